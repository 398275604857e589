/*
 * Binds the four children of the dialog_manor_common_list layout: a close image, a
 * PullRefreshLayout, a RecyclerView and a title text. inflate creates the layout unattached and
 * calls bind, which resolves the children in field-name order and throws naming the first absent
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.favo.R;

public final class DialogManorCommonListBinding {
    public final ImageView closeImg;
    public final PullRefreshLayout pullRefresh;
    public final ConstraintLayout rootView;
    public final RecyclerView rvList;
    public final TextView titleTxt;

    public DialogManorCommonListBinding(ConstraintLayout constraintLayout, ImageView imageView, PullRefreshLayout pullRefreshLayout, RecyclerView recyclerView, TextView textView) {
        this.rootView = constraintLayout;
        this.closeImg = imageView;
        this.pullRefresh = pullRefreshLayout;
        this.rvList = recyclerView;
        this.titleTxt = textView;
    }

    public static DialogManorCommonListBinding bind(View view) {
        String missingId = "closeImg";
        ImageView imageView = (ImageView) view.findViewById(R.id.close_img);
        if (imageView != null) {
            missingId = "pullRefresh";
            // pull_refresh and rv_list are each searched from the root, so the list is found
            // whether or not it sits inside the refresh layout; bind does not check how they are
            // nested.
            PullRefreshLayout pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.pull_refresh);
            if (pullRefreshLayout != null) {
                missingId = "rvList";
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
                if (recyclerView != null) {
                    missingId = "titleTxt";
                    TextView textView = (TextView) view.findViewById(R.id.title_txt);
                    if (textView != null) {
                        return new DialogManorCommonListBinding((ConstraintLayout) view, imageView, pullRefreshLayout, recyclerView, textView);
                    }
                }
            }
        }
        // If close_img is absent, missingId still holds its initial value, so the message ends in
        // closeImg.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogManorCommonListBinding inflate(LayoutInflater layoutInflater) {
        // Equivalent to passing a null parent and false; the root comes back detached.
        return inflate(layoutInflater, null, false);
    }

    public static DialogManorCommonListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_manor_common_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

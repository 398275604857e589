/*
 * Binds the five children of the dialog_update_tips layout: a close image, content text, header
 * image, a Space and an update text. inflate creates the layout detached and calls bind, which
 * checks each child in field-name order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class DialogUpdateTipsBinding {
    public final ImageView closeImg;
    public final TextView contentTxt;
    public final ImageView ivDialogHeader;
    public final ConstraintLayout rootView;
    /**
     * A Space draws nothing, yet bind treats it as required like the others, so removing it from
     * the layout makes bind throw with space.
     */
    public final Space space;
    public final TextView updateTxt;

    public DialogUpdateTipsBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ImageView imageView2, Space space, TextView textView2) {
        this.rootView = constraintLayout;
        this.closeImg = imageView;
        this.contentTxt = textView;
        this.ivDialogHeader = imageView2;
        this.space = space;
        this.updateTxt = textView2;
    }

    public static DialogUpdateTipsBinding bind(View view) {
        String missingId = "closeImg";
        // close_img is looked up first, so a layout lacking it fails with closeImg whichever other
        // views exist.
        ImageView imageView = (ImageView) view.findViewById(R.id.close_img);
        if (imageView != null) {
            missingId = "contentTxt";
            TextView textView = (TextView) view.findViewById(R.id.content_txt);
            if (textView != null) {
                missingId = "ivDialogHeader";
                ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_dialog_header);
                if (imageView2 != null) {
                    missingId = "space";
                    Space space = (Space) view.findViewById(R.id.space);
                    if (space != null) {
                        missingId = "updateTxt";
                        TextView textView2 = (TextView) view.findViewById(R.id.update_txt);
                        if (textView2 != null) {
                            return new DialogUpdateTipsBinding((ConstraintLayout) view, imageView, textView, imageView2, space, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogUpdateTipsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogUpdateTipsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A true attachToParent with a null viewGroup throws from addView after inflation; the
        // single-argument overload avoids this by passing false.
        View inflate = layoutInflater.inflate(R.layout.dialog_update_tips, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

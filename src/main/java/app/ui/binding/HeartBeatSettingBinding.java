/*
 * Wraps the heart-beat settings dialog layout, holding a content container, a select-all image, a
 * pull-to-refresh view, a list, and clear and close texts. Bindings come from the three-argument
 * inflate, where callers must state the parent and whether to attach, or from bind on a view that
 * already exists. bind checks all six children before it creates the binding and throws, naming
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.favo.R;

public final class HeartBeatSettingBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; it is a different object from csContent.
     */
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout csContent;

    @NonNull
    public final ImageView ivSelectAll;

    /**
     * pullRefresh and rvList are each looked up from the root by id, not through one another.
     * Their nesting in the layout does not matter as long as both are descendants of the root.
     */
    @NonNull
    public final PullRefreshLayout pullRefresh;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvClear;

    @NonNull
    public final TextView tvClose;

    /**
     * Assigns the views unchecked; bind performs the null checks before calling this.
     */
    public HeartBeatSettingBinding(ConstraintLayout root,
            @NonNull ConstraintLayout csContent, @NonNull ImageView ivSelectAll,
            @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList,
            @NonNull TextView tvClear, @NonNull TextView tvClose) {
        this.root = root;
        this.csContent = csContent;
        this.ivSelectAll = ivSelectAll;
        this.pullRefresh = pullRefresh;
        this.rvList = rvList;
        this.tvClear = tvClear;
        this.tvClose = tvClose;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeartBeatSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here because the inflater never attaches. A null
        // parent with attachToParent false gives a detached root, while attachToParent true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_heart_beat_settingt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeartBeatSettingBinding bind(@NonNull View rootView) {
        // Holds the name of the first required view that is missing.
        String missingId;
        // missingId is overwritten before each lookup, so a break leaves the name of the view that
        // was not found.
        missingId: {
            missingId = "csContent";
            // This id is in camelCase while the later ones use snake_case; the layout must use
            // these exact ids.
            ConstraintLayout csContent = rootView.findViewById(R.id.csContent);
            if (csContent == null) {
                break missingId;
            }

            missingId = "ivSelectAll";
            ImageView ivSelectAll = rootView.findViewById(R.id.iv_select_all);
            if (ivSelectAll == null) {
                break missingId;
            }

            missingId = "pullRefresh";
            PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
            if (pullRefresh == null) {
                break missingId;
            }

            missingId = "rvList";
            RecyclerView rvList = rootView.findViewById(R.id.rv_list);
            if (rvList == null) {
                break missingId;
            }

            missingId = "tvClear";
            TextView tvClear = rootView.findViewById(R.id.tv_clear);
            if (tvClear == null) {
                break missingId;
            }

            missingId = "tvClose";
            TextView tvClose = rootView.findViewById(R.id.tv_close);
            if (tvClose == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a dialog layout with another root type
            // fails with ClassCastException.
            return new HeartBeatSettingBinding((ConstraintLayout) rootView, csContent, ivSelectAll,
                    pullRefresh, rvList, tvClear, tvClose);
        }
        // Example: if csContent, ivSelectAll and pullRefresh are found but rv_list is not, the
        // message ends in "rvList" and the later views are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

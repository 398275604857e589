/*
 * Binds the include_layout_item_edit layout, which exposes only its ConstraintLayout root and no
 * children by id. inflate parses the layout and hands the root to bind. bind checks only that
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class IncludeLayoutItemEditBinding {
    public final ConstraintLayout rootView;

    public IncludeLayoutItemEditBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static IncludeLayoutItemEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeLayoutItemEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_layout_item_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Rejects a null root with a NullPointerException whose message is just "rootView". A non-null
     * root that is not a ConstraintLayout fails at the cast with ClassCastException. No child
     * lookups are made, so this bind cannot fail on a missing view.
     */
    public static IncludeLayoutItemEditBinding bind(View rootView) {
        if (rootView != null) {
            return new IncludeLayoutItemEditBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}

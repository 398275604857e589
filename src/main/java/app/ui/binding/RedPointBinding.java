/*
 * Wraps the layout_red_point layout, whose root is an ImageView, together with the ImageView found
 * under iv_red_point.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lannenia.favo.R;

public final class RedPointBinding {

    /**
     * Typed ImageView, so bind throws ClassCastException if the layout root is any other view.
     * There is no getRoot accessor, so callers read this field directly.
     */
    public final ImageView root;

    public final ImageView redPoint;

    public RedPointBinding(ImageView rootView, ImageView redPoint) {
        this.root = rootView;
        this.redPoint = redPoint;
    }

    public static RedPointBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RedPointBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.layout_red_point, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * If the root itself carries iv_red_point, findViewById returns the root and both fields hold
     * one object. A missing id is reported as ivRedPoint, not redPoint.
     */
    public static RedPointBinding bind(View rootView) {
        int id;

        id = R.id.iv_red_point;
        final ImageView redPoint = rootView.findViewById(id);
        if (redPoint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivRedPoint"));
        }

        return new RedPointBinding((ImageView) rootView, redPoint);
    }
}

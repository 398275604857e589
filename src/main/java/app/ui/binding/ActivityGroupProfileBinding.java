/*
 * Wraps the view tree of the group profile activity layout, holding a container frame, a
 * status-bar view and a nested title-bar binding as final fields. The inflate methods build the
 * layout and pass its root to bind. Callers can also give bind a root view they already have. bind
 * looks up each required child under that root and builds the object only once every lookup
 * succeeds; otherwise it throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.favo.R;

public final class ActivityGroupProfileBinding {
    /**
     * The same view bind received, cast to ConstraintLayout; getRoot hands back this object.
     */
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final View viewStatusBar;

    /**
     * Copies the views as given without checking them; only bind checks each one for null before
     * calling here.
     */
    public ActivityGroupProfileBinding(ConstraintLayout root, @NonNull FrameLayout flContainer,
            @NonNull TitleBarBinding titleBar, @NonNull View viewStatusBar) {
        this.root = root;
        this.flContainer = flContainer;
        this.titleBar = titleBar;
        this.viewStatusBar = viewStatusBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the new root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Passing parent still lets it build layout
        // params from that parent, and attaching is done by hand below. With attachToParent true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_group_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGroupProfileBinding bind(@NonNull View rootView) {
        // Holds the name of the first required view that is missing.
        String missingId;
        // missingId is set before each lookup, so a break out of this block leaves it naming the
        // view that was not found.
        missingId: {
            missingId = "flContainer";
            FrameLayout flContainer = rootView.findViewById(R.id.fl_container);
            if (flContainer == null) {
                break missingId;
            }

            // The reported name follows the include id, not the titleBar field, so an absent
            // include shows up as "includeTitleBar".
            missingId = "includeTitleBar";
            View titleBarView = rootView.findViewById(R.id.include_title_bar);
            if (titleBarView == null) {
                break missingId;
            }
            // The nested binding is built from the included view only after that view has been
            // found.
            TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);

            missingId = "viewStatusBar";
            View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
            if (viewStatusBar == null) {
                break missingId;
            }

            // The root itself is cast, so a layout whose root is not a ConstraintLayout fails here
            // with ClassCastException.
            return new ActivityGroupProfileBinding((ConstraintLayout) rootView, flContainer, titleBar,
                    viewStatusBar);
        }
        // Reached only through a break. Example: if fl_container and include_title_bar are found
        // but view_status_bar is not, the message ends in "viewStatusBar".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

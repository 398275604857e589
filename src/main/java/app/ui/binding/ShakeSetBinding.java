/*
 * Wraps the shake settings dialog layout, holding a close image, an inner container, two Switch
 * toggles with their texts, and a heading text. Either inflate method builds the layout and hands
 * its root to bind. bind looks up the seven children in order and builds the binding only when
 * every lookup returns a view; otherwise it throws with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class ShakeSetBinding {
    /**
     * The dialog root, cast to ConstraintLayout by bind and returned by getRoot; csRoot is a
     * separate child container.
     */
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final ConstraintLayout csRoot;

    /**
     * Typed as android.widget.Switch, so the views with these ids must be that class or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final Switch shakeAutoSwitch;

    @NonNull
    public final TextView shakeAutoTxt;

    @NonNull
    public final TextView shakeSetTxt;

    @NonNull
    public final Switch shakeSoundSwitch;

    @NonNull
    public final TextView shakeSoundTxt;

    /**
     * Parameters are positional, and three TextViews and two Switches share types. Reordering the
     * matching call in bind would compile while binding views to the wrong fields.
     */
    public ShakeSetBinding(ConstraintLayout root, @NonNull ImageView closeImg,
            @NonNull ConstraintLayout csRoot, @NonNull Switch shakeAutoSwitch,
            @NonNull TextView shakeAutoTxt, @NonNull TextView shakeSetTxt,
            @NonNull Switch shakeSoundSwitch, @NonNull TextView shakeSoundTxt) {
        this.root = root;
        this.closeImg = closeImg;
        this.csRoot = csRoot;
        this.shakeAutoSwitch = shakeAutoSwitch;
        this.shakeAutoTxt = shakeAutoTxt;
        this.shakeSetTxt = shakeSetTxt;
        this.shakeSoundSwitch = shakeSoundSwitch;
        this.shakeSoundTxt = shakeSoundTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShakeSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root that has no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShakeSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachToParent true adds the root by hand and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_shake_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShakeSetBinding bind(@NonNull View rootView) {
        // Holds the name of the first required view that is missing.
        String missingId;
        // Each name is assigned before its lookup, so the value left after a break identifies the
        // absent view.
        missingId: {
            missingId = "closeImg";
            ImageView closeImg = rootView.findViewById(R.id.close_img);
            if (closeImg == null) {
                break missingId;
            }

            missingId = "csRoot";
            ConstraintLayout csRoot = rootView.findViewById(R.id.cs_root);
            if (csRoot == null) {
                break missingId;
            }

            // The auto and sound switches are found by separate ids, so both must exist even if a
            // screen uses only one.
            missingId = "shakeAutoSwitch";
            Switch shakeAutoSwitch = rootView.findViewById(R.id.shake_auto_switch);
            if (shakeAutoSwitch == null) {
                break missingId;
            }

            missingId = "shakeAutoTxt";
            TextView shakeAutoTxt = rootView.findViewById(R.id.shake_auto_txt);
            if (shakeAutoTxt == null) {
                break missingId;
            }

            missingId = "shakeSetTxt";
            TextView shakeSetTxt = rootView.findViewById(R.id.shake_set_txt);
            if (shakeSetTxt == null) {
                break missingId;
            }

            missingId = "shakeSoundSwitch";
            Switch shakeSoundSwitch = rootView.findViewById(R.id.shake_sound_switch);
            if (shakeSoundSwitch == null) {
                break missingId;
            }

            missingId = "shakeSoundTxt";
            TextView shakeSoundTxt = rootView.findViewById(R.id.shake_sound_txt);
            if (shakeSoundTxt == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a dialog layout with a different root type
            // throws ClassCastException here.
            return new ShakeSetBinding((ConstraintLayout) rootView, closeImg, csRoot,
                    shakeAutoSwitch, shakeAutoTxt, shakeSetTxt, shakeSoundSwitch, shakeSoundTxt);
        }
        // Example: a layout missing shake_sound_switch passes the first five checks and reports
        // "shakeSoundSwitch", and shake_sound_txt is never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

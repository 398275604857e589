/*
 * Binds the dialog_shake_pay layout: close and pay images, an inner ConstraintLayout, positive and
 * negative action texts, a title and a description. inflate builds the tree and delegates to bind.
 * bind checks seven ids in a fixed order and constructs the binding only when each is found,
 * otherwise it throws with the first missing name.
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

import cn.lannenia.favo.R;

public final class DialogShakePayBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImg;

    /**
     * Found by cs_root and distinct from root unless the inflated root itself has that id, in
     * which case findViewById returns the root and both fields point at the same view.
     */
    @NonNull
    public final ConstraintLayout csRoot;

    /**
     * From shake_negative_txt, while positiveTxt comes from shake_positive_txt. Both are
     * TextViews, so exchanging the ids in the layout would bind without error and swap the
     * buttons.
     */
    @NonNull
    public final TextView negativeTxt;

    @NonNull
    public final ImageView payImg;

    @NonNull
    public final TextView positiveTxt;

    @NonNull
    public final TextView titleTxt;

    /**
     * From shaking_desc_txt, not a shake_ id, so a missing description is reported as
     * "shakingDescTxt".
     */
    @NonNull
    public final TextView descTxt;

    /**
     * The parameter order is the order bind finds the views; no null checks are done here.
     */
    public DialogShakePayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImg,
            @NonNull ConstraintLayout csRoot, @NonNull TextView negativeTxt, @NonNull ImageView payImg,
            @NonNull TextView positiveTxt, @NonNull TextView titleTxt, @NonNull TextView descTxt) {
        this.root = rootView;
        this.closeImg = closeImg;
        this.csRoot = csRoot;
        this.negativeTxt = negativeTxt;
        this.payImg = payImg;
        this.positiveTxt = positiveTxt;
        this.titleTxt = titleTxt;
        this.descTxt = descTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogShakePayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShakePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater uses parent only for layout params; the addView below needs a non-null
        // parent when attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_shake_pay, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogShakePayBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the name of the first missing view.
        String id;
        missingId: {
            // A view under close_img that is not an ImageView fails with ClassCastException at
            // this assignment.
            ImageView closeImg = rootView.findViewById(R.id.close_img);
            if (closeImg == null) {
                id = "closeImg";
                break missingId;
            }

            ConstraintLayout csRoot = rootView.findViewById(R.id.cs_root);
            if (csRoot == null) {
                id = "csRoot";
                break missingId;
            }

            TextView shakeNegativeTxt = rootView.findViewById(R.id.shake_negative_txt);
            if (shakeNegativeTxt == null) {
                id = "shakeNegativeTxt";
                break missingId;
            }

            ImageView shakePayImg = rootView.findViewById(R.id.shake_pay_img);
            if (shakePayImg == null) {
                id = "shakePayImg";
                break missingId;
            }

            TextView shakePositiveTxt = rootView.findViewById(R.id.shake_positive_txt);
            if (shakePositiveTxt == null) {
                id = "shakePositiveTxt";
                break missingId;
            }

            TextView shakeTitleTxt = rootView.findViewById(R.id.shake_title_txt);
            if (shakeTitleTxt == null) {
                id = "shakeTitleTxt";
                break missingId;
            }

            TextView shakingDescTxt = rootView.findViewById(R.id.shaking_desc_txt);
            if (shakingDescTxt == null) {
                id = "shakingDescTxt";
                break missingId;
            }

            // Three of the trailing arguments are TextViews, so a reordering here would compile
            // and silently mislabel the title, description or buttons.
            return new DialogShakePayBinding((ConstraintLayout) rootView, closeImg, csRoot, shakeNegativeTxt, shakePayImg,
                    shakePositiveTxt, shakeTitleTxt, shakingDescTxt);
        }
        // Reached only via a break, so id is always set; for example, a layout without cs_root
        // produces "Missing required view with ID: csRoot".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}

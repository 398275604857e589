/*
 * Gives typed access to the views of the group golden dialog layout. inflate builds
 * R.layout.dialog_group_golden and passes its root to bind. bind resolves eight child views (two
 * images, a content container and five text views) by id, in the order they are written. It builds
 * the object only when all eight are present. The first absent view ends the method with a
 * NullPointerException that carries that field's name.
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

public final class DialogGroupGoldenBinding {
    /**
     * Dialog's top-level view, taken by casting the view passed to bind rather than by an id
     * lookup.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final ConstraintLayout csContent;

    @NonNull
    public final TextView donateTipTxt;

    @NonNull
    public final TextView goldenCountTxt;

    @NonNull
    public final TextView goldenDonateTxt;

    @NonNull
    public final ImageView goldenImg;

    @NonNull
    public final TextView titleTxt;

    @NonNull
    public final TextView wealthDetailTxt;

    /**
     * Assigns each view without checks. bind is the path that guarantees non-null, correctly typed
     * arguments.
     */
    public DialogGroupGoldenBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeImg,
                                    @NonNull ConstraintLayout csContent, @NonNull TextView donateTipTxt,
                                    @NonNull TextView goldenCountTxt, @NonNull TextView goldenDonateTxt,
                                    @NonNull ImageView goldenImg, @NonNull TextView titleTxt,
                                    @NonNull TextView wealthDetailTxt) {
        this.root = root;
        this.closeImg = closeImg;
        this.csContent = csContent;
        this.donateTipTxt = donateTipTxt;
        this.goldenCountTxt = goldenCountTxt;
        this.goldenDonateTxt = goldenDonateTxt;
        this.goldenImg = goldenImg;
        this.titleTxt = titleTxt;
        this.wealthDetailTxt = wealthDetailTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogGroupGoldenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root's layout attributes cannot be turned into layout
        // params, and the caller must add the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGroupGoldenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attach is passed as false so inflate returns the dialog root itself and not the parent.
        // The parent, when given, is used only to build layout params.
        View root = inflater.inflate(R.layout.dialog_group_golden, parent, false);
        // A null parent combined with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGroupGoldenBinding bind(@NonNull View rootView) {
        // Each lookup records the field name reported when that view is missing.
        String missingId;
        // A break leaves this block with missingId still set to the view just looked up. If
        // golden_img is missing, for example, the message ends with "goldenImg" and the later
        // lookups are never run.
        missingId:
        {
            missingId = "closeImg";
            ImageView closeImg = rootView.findViewById(R.id.close_img);
            if (closeImg == null) {
                break missingId;
            }

            missingId = "csContent";
            ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
            if (csContent == null) {
                break missingId;
            }

            missingId = "donateTipTxt";
            TextView donateTipTxt = rootView.findViewById(R.id.donate_tip_txt);
            if (donateTipTxt == null) {
                break missingId;
            }

            missingId = "goldenCountTxt";
            TextView goldenCountTxt = rootView.findViewById(R.id.golden_count_txt);
            if (goldenCountTxt == null) {
                break missingId;
            }

            missingId = "goldenDonateTxt";
            TextView goldenDonateTxt = rootView.findViewById(R.id.golden_donate_txt);
            if (goldenDonateTxt == null) {
                break missingId;
            }

            missingId = "goldenImg";
            ImageView goldenImg = rootView.findViewById(R.id.golden_img);
            if (goldenImg == null) {
                break missingId;
            }

            missingId = "titleTxt";
            TextView titleTxt = rootView.findViewById(R.id.title_txt);
            if (titleTxt == null) {
                break missingId;
            }

            missingId = "wealthDetailTxt";
            TextView wealthDetailTxt = rootView.findViewById(R.id.wealth_detail_txt);
            if (wealthDetailTxt == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed, regardless of whether
            // the child lookups passed.
            return new DialogGroupGoldenBinding((ConstraintLayout) rootView, closeImg, csContent,
                    donateTipTxt, goldenCountTxt, goldenDonateTxt, goldenImg, titleTxt, wealthDetailTxt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

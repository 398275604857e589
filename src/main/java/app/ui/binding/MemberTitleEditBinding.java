/*
 * Wraps the dialog_member_title_edit layout in an object holding its root ConstraintLayout and
 * eight required children: two nested ConstraintLayouts, two ImageViews, three TextViews and one
 * EditText. Callers either inflate through one of the two inflate methods or pass an existing tree
 * to bind. Both paths end in bind, which resolves the ids in a fixed order and either returns a
 * filled instance or throws a NullPointerException naming the first field it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class MemberTitleEditBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout clContainer;

    public final ImageView closeIv;

    public final ConstraintLayout editCs;

    public final ImageView ivClear;

    public final TextView saveTv;

    public final TextView tipsTv;

    /**
     * bind casts the view under R.id.title_et to EditText, so a plain TextView with that id fails
     * with ClassCastException instead of the missing-view message.
     */
    public final EditText titleEt;

    public final TextView titleTv;

    public MemberTitleEditBinding(ConstraintLayout rootView, ConstraintLayout clContainer,
            ImageView closeIv, ConstraintLayout editCs, ImageView ivClear, TextView saveTv,
            TextView tipsTv, EditText titleEt, TextView titleTv) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.closeIv = closeIv;
        this.editCs = editCs;
        this.ivClear = ivClear;
        this.saveTv = saveTv;
        this.tipsTv = tipsTv;
        this.titleEt = titleEt;
        this.titleTv = titleTv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MemberTitleEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MemberTitleEditBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Adding the view by hand after inflating with attachToRoot false keeps root pointing at
        // the layout's own root, which bind needs; passing true would make inflate return the
        // parent. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_member_title_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MemberTitleEditBinding bind(View rootView) {
        // Each lookup records the field name first, so the error names the first missing view.
        String missingId;
        missingView: {
            missingId = "clContainer";
            ConstraintLayout clContainer = (ConstraintLayout) rootView.findViewById(R.id.cl_container);
            if (clContainer == null) {
                break missingView;
            }

            missingId = "closeIv";
            ImageView closeIv = (ImageView) rootView.findViewById(R.id.close_iv);
            if (closeIv == null) {
                break missingView;
            }

            missingId = "editCs";
            ConstraintLayout editCs = (ConstraintLayout) rootView.findViewById(R.id.edit_cs);
            if (editCs == null) {
                break missingView;
            }

            missingId = "ivClear";
            ImageView ivClear = (ImageView) rootView.findViewById(R.id.iv_clear);
            if (ivClear == null) {
                break missingView;
            }

            missingId = "saveTv";
            TextView saveTv = (TextView) rootView.findViewById(R.id.save_tv);
            if (saveTv == null) {
                break missingView;
            }

            missingId = "tipsTv";
            TextView tipsTv = (TextView) rootView.findViewById(R.id.tips_tv);
            if (tipsTv == null) {
                break missingView;
            }

            missingId = "titleEt";
            EditText titleEt = (EditText) rootView.findViewById(R.id.title_et);
            if (titleEt == null) {
                break missingView;
            }

            missingId = "titleTv";
            TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
            if (titleTv == null) {
                break missingView;
            }

            // rootView is cast only here, after all eight lookups, so a root that is not a
            // ConstraintLayout surfaces as ClassCastException rather than as a missing-view
            // message.
            return new MemberTitleEditBinding((ConstraintLayout) rootView, clContainer, closeIv,
                    editCs, ivClear, saveTv, tipsTv, titleEt, titleTv);
        }
        // Example: if close_iv is absent, clContainer has already been found and missingId holds
        // closeIv, so the exception reads Missing required view with ID: closeIv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

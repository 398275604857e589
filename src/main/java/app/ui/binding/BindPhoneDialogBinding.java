/*
 * Holds direct references to the views of the phone-binding dialog layout, so callers need not
 * search the tree again. inflate builds the view tree from the layout resource and hands its root
 * to bind. bind looks up each required child by id in a fixed order and either returns a fully
 * populated binding or throws NullPointerException naming the first id it could not find. All
 * fields are final and are set once in the constructor.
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

/**
 * 绑定手机号弹窗
 */
public final class BindPhoneDialogBinding {
    /**
     * The dialog's top-level view; bind obtains it by casting the view it is given, so that view
     * must be a ConstraintLayout.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout codeLayout;

    public final EditText codeEdit;

    public final EditText phoneEdit;

    public final ImageView closeImage;

    public final TextView bindText;

    public final TextView codeText;

    public final TextView contentText;

    public final TextView titleText;

    public BindPhoneDialogBinding(
            ConstraintLayout root,
            ConstraintLayout codeLayout,
            EditText codeEdit,
            EditText phoneEdit,
            ImageView closeImage,
            TextView bindText,
            TextView codeText,
            TextView contentText,
            TextView titleText) {
        this.root = root;
        this.codeLayout = codeLayout;
        this.codeEdit = codeEdit;
        this.phoneEdit = phoneEdit;
        this.closeImage = closeImage;
        this.bindText = bindText;
        this.codeText = codeText;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static BindPhoneDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the layout attributes of the root element get no container
        // to build layout params from, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static BindPhoneDialogBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root rather than the
        // parent; attachment, when requested, happens by hand below. Passing parent still lets the
        // inflater build layout params from it. With attachToParent true the parent must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BindPhoneDialogBinding bind(View rootView) {
        // missingId always holds the camel-case name of the view currently being looked up; a
        // break out of the labelled block skips the return and lands on the throw. For example, if
        // et_phone is absent, cs_code and et_code are found, missingId is then "etPhone", and the
        // message reads Missing required view with ID: etPhone.
        String missingId;
        missingId:
        {
            missingId = "csCode";
            ConstraintLayout codeLayout = rootView.findViewById(R.id.cs_code);
            if (codeLayout == null) {
                break missingId;
            }

            missingId = "etCode";
            EditText codeEdit = rootView.findViewById(R.id.et_code);
            if (codeEdit == null) {
                break missingId;
            }

            missingId = "etPhone";
            EditText phoneEdit = rootView.findViewById(R.id.et_phone);
            if (phoneEdit == null) {
                break missingId;
            }

            missingId = "ivClose";
            ImageView closeImage = rootView.findViewById(R.id.iv_close);
            if (closeImage == null) {
                break missingId;
            }

            missingId = "tvBind";
            TextView bindText = rootView.findViewById(R.id.tv_bind);
            if (bindText == null) {
                break missingId;
            }

            missingId = "tvCode";
            TextView codeText = rootView.findViewById(R.id.tv_code);
            if (codeText == null) {
                break missingId;
            }

            missingId = "tvContent";
            TextView contentText = rootView.findViewById(R.id.tv_content);
            if (contentText == null) {
                break missingId;
            }

            missingId = "tvTitle";
            TextView titleText = rootView.findViewById(R.id.tv_title);
            if (titleText == null) {
                break missingId;
            }

            // The cast of rootView happens only after all eight lookups succeed, so a root of
            // another type throws ClassCastException, not the missing-id exception.
            return new BindPhoneDialogBinding(
                    (ConstraintLayout) rootView,
                    codeLayout,
                    codeEdit,
                    phoneEdit,
                    closeImage,
                    bindText,
                    codeText,
                    contentText,
                    titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

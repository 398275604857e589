/*
 * Maps the activity_teen_mode layout to typed fields under a ConstraintLayout root. The fields are
 * four TextViews, a VerificationCodeView and a nested TitleBarBinding for the included title bar.
 * The inflate overloads build the hierarchy and hand its root to bind. bind checks the ids in
 * order and throws a NullPointerException naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.verify.VerificationCodeView;

import app.titlebar.TitleBarBinding;

/**
 * <p>Class - teenage.
 * 类 - 青少年
 */
public final class TeenModeBinding {
    /**
     * The cast in bind requires the layout's top element to be a ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final TextView teenContactTxt;

    public final TextView teenTipTxt;

    public final TextView teenTitleTxt;

    /**
     * Nested binding for the included title bar. Its own children are reached through this object,
     * not through fields here.
     */
    public final TitleBarBinding titleBar;

    public final VerificationCodeView verifyCodeView;

    public final TextView verifyErrorTxt;

    public TeenModeBinding(ConstraintLayout rootView, TextView teenContactTxt,
                           TextView teenTipTxt, TextView teenTitleTxt,
                           TitleBarBinding titleBar, VerificationCodeView verifyCodeView,
                           TextView verifyErrorTxt) {
        this.rootView = rootView;
        this.teenContactTxt = teenContactTxt;
        this.teenTipTxt = teenTipTxt;
        this.teenTitleTxt = teenTitleTxt;
        this.titleBar = titleBar;
        this.verifyCodeView = verifyCodeView;
        this.verifyErrorTxt = verifyErrorTxt;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TeenModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Because inflation never attaches, the value passed to bind is always the layout root.
     * Attachment, when requested, is done with addView and requires a non-null parent.
     */
    public static TeenModeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_teen_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TeenModeBinding bind(View rootView) {
        int id;
        String missingId;
        missingId : {
            id = R.id.teen_contact_txt;
            TextView teenContactTxt = rootView.findViewById(id);
            if (teenContactTxt == null) {
                missingId = "teenContactTxt";
                break missingId;
            }

            id = R.id.teen_tip_txt;
            TextView teenTipTxt = rootView.findViewById(id);
            if (teenTipTxt == null) {
                missingId = "teenTipTxt";
                break missingId;
            }

            id = R.id.teen_title_txt;
            TextView teenTitleTxt = rootView.findViewById(id);
            if (teenTitleTxt == null) {
                missingId = "teenTitleTxt";
                break missingId;
            }

            id = R.id.title_bar;
            // Fetched as a plain View first, so that a missing title_bar produces this method's
            // named error instead of a failure inside the nested bind.
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                missingId = "titleBar";
                break missingId;
            }
            // Any exception from TitleBarBinding.bind propagates from here, and then
            // verify_code_view and verify_error_txt are not looked up.
            TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

            id = R.id.verify_code_view;
            VerificationCodeView verifyCodeView = rootView.findViewById(id);
            if (verifyCodeView == null) {
                missingId = "verifyCodeView";
                break missingId;
            }

            id = R.id.verify_error_txt;
            TextView verifyErrorTxt = rootView.findViewById(id);
            if (verifyErrorTxt == null) {
                missingId = "verifyErrorTxt";
                break missingId;
            }

            // Reached only after all six lookups and the nested bind succeed.
            return new TeenModeBinding((ConstraintLayout) rootView, teenContactTxt, teenTipTxt, teenTitleTxt,
                    binding_titleBar, verifyCodeView, verifyErrorTxt);
        }
        // Reachable only through a break, so missingId is always set to the first missing view's
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

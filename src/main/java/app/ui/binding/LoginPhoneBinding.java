/*
 * Holds references to the root and twelve named children of the activity_login_phone layout, so
 * callers reach them as typed fields instead of repeated id lookups. inflate creates the view tree
 * and passes its root to bind, and bind can also be used on a root obtained elsewhere. bind
 * resolves the children in alphabetical field order and stops at the first one that is absent,
 * throwing with its field name. Only when all twelve are found does it call the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

/**
 * View binding for R.layout.activity_login_phone.
 * <p>
 * All views are available as public fields; bind() throws if any of them is missing.
 */
public final class LoginPhoneBinding {
    public final ConstraintLayout rootView;

    public final IconButtonTextView btnBack;

    public final CheckBox cbChoose;

    public final ConstraintLayout csCode;

    public final EditText etCode;

    public final EditText etPhone;

    public final ImageView ivAgreeNotice;

    public final LoadingView loadingView;

    public final TextView tvCode;

    public final ImageView tvLogo;

    public final TextView tvNext;

    public final TextView tvProtocol;

    public final TextView tvWechatLogin;

    /**
     * Assigns each argument unchecked, so a binding built directly here can hold nulls, unlike one
     * produced by bind.
     */
    public LoginPhoneBinding(ConstraintLayout rootView, IconButtonTextView btnBack,
                             CheckBox cbChoose, ConstraintLayout csCode, EditText etCode, EditText etPhone,
                             ImageView ivAgreeNotice, LoadingView loadingView, TextView tvCode,
                             ImageView tvLogo, TextView tvNext, TextView tvProtocol, TextView tvWechatLogin) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.cbChoose = cbChoose;
        this.csCode = csCode;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ivAgreeNotice = ivAgreeNotice;
        this.loadingView = loadingView;
        this.tvCode = tvCode;
        this.tvLogo = tvLogo;
        this.tvNext = tvNext;
        this.tvProtocol = tvProtocol;
        this.tvWechatLogin = tvWechatLogin;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the returned root has no container
     * layout params until it is added somewhere.
     */
    public static LoginPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot is passed as false on purpose: with true the inflater would return parent,
        // and bind would then search and cast the parent instead of the login layout root.
        View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
        // Attaching is done by hand after inflation; a null parent together with attachToParent
        // true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginPhoneBinding bind(View rootView) {
        String missingId;
        // The block label shares the name of the string variable, and every break out of it leaves
        // the name stored last, so the throw reports exactly the lookup that failed.
        missingId: {
            missingId = "btnBack";
            IconButtonTextView btnBack = rootView.findViewById(R.id.btn_back);
            if (btnBack == null) {
                break missingId;
            }

            missingId = "cbChoose";
            CheckBox cbChoose = rootView.findViewById(R.id.cb_choose);
            if (cbChoose == null) {
                break missingId;
            }

            missingId = "csCode";
            ConstraintLayout csCode = rootView.findViewById(R.id.cs_code);
            if (csCode == null) {
                break missingId;
            }

            missingId = "etCode";
            EditText etCode = rootView.findViewById(R.id.et_code);
            if (etCode == null) {
                break missingId;
            }

            missingId = "etPhone";
            EditText etPhone = rootView.findViewById(R.id.et_phone);
            if (etPhone == null) {
                break missingId;
            }

            missingId = "ivAgreeNotice";
            ImageView ivAgreeNotice = rootView.findViewById(R.id.iv_agree_notice);
            if (ivAgreeNotice == null) {
                break missingId;
            }

            missingId = "loadingView";
            LoadingView loadingView = rootView.findViewById(R.id.loading_view);
            if (loadingView == null) {
                break missingId;
            }

            missingId = "tvCode";
            TextView tvCode = rootView.findViewById(R.id.tv_code);
            if (tvCode == null) {
                break missingId;
            }

            missingId = "tvLogo";
            // tvLogo is looked up as an ImageView; the generic findViewById casts on assignment,
            // so a layout whose R.id.tv_logo is not an ImageView throws ClassCastException rather
            // than the missing-view error.
            ImageView tvLogo = rootView.findViewById(R.id.tv_logo);
            if (tvLogo == null) {
                break missingId;
            }

            missingId = "tvNext";
            TextView tvNext = rootView.findViewById(R.id.tv_next);
            if (tvNext == null) {
                break missingId;
            }

            missingId = "tvProtocol";
            TextView tvProtocol = rootView.findViewById(R.id.tv_protocol);
            if (tvProtocol == null) {
                break missingId;
            }

            missingId = "tvWechatLogin";
            TextView tvWechatLogin = rootView.findViewById(R.id.tv_wechat_login);
            if (tvWechatLogin == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the root cast to ConstraintLayout
            // comes last, so a wrong root type surfaces only when every child exists.
            return new LoginPhoneBinding((ConstraintLayout) rootView, btnBack, cbChoose, csCode, etCode, etPhone,
                    ivAgreeNotice, loadingView, tvCode, tvLogo, tvNext, tvProtocol, tvWechatLogin);
        }
        // A layout lacking R.id.et_phone, for example, produces "Missing required view with ID:
        // etPhone", which carries the field name rather than the id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

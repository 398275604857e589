/*
 * Binds the layout_float_screen_msg layout, whose root is a FrameLayout, to typed fields. One
 * field is a nested CoupleLoveBinding for an included subtree. inflate produces the hierarchy and
 * passes the root to bind. bind looks up each id in order and either builds the instance or throws
 * a NullPointerException naming the first view not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

/**
 * <p>Class floating-screen for cp message.
 * 浮屏 - CP消息
 */
public final class FloatScreenMsgBinding {
    /**
     * bind casts its argument to FrameLayout, so the layout's top element must be of that class or
     * a ClassCastException follows.
     */
    public final FrameLayout rootView;

    public final NetImageView bgIv;

    public final ConstraintLayout csContent;

    public final FrameLayout floatScreenMsgFl;

    /**
     * Holds a binding for the included subtree rather than the raw view, so that subtree's
     * children are reached through it.
     */
    public final CoupleLoveBinding includeCpUser;

    public final NetImageView ivIcon;

    public final TextView tvMessage;

    public FloatScreenMsgBinding(FrameLayout rootView, NetImageView bgIv,
                                 ConstraintLayout csContent, FrameLayout floatScreenMsgFl,
                                 CoupleLoveBinding includeCpUser, NetImageView ivIcon,
                                 TextView tvMessage) {
        this.rootView = rootView;
        this.bgIv = bgIv;
        this.csContent = csContent;
        this.floatScreenMsgFl = floatScreenMsgFl;
        this.includeCpUser = includeCpUser;
        this.ivIcon = ivIcon;
        this.tvMessage = tvMessage;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FloatScreenMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches. The root is added to parent afterwards, and only when
     * attachToParent is true; parent must then be non-null.
     */
    public static FloatScreenMsgBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_float_screen_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FloatScreenMsgBinding bind(View rootView) {
        int id;
        String missingId;
        missingId : {
            id = R.id.bg_iv;
            NetImageView bgIv = rootView.findViewById(id);
            if (bgIv == null) {
                missingId = "bgIv";
                break missingId;
            }

            id = R.id.cs_content;
            ConstraintLayout csContent = rootView.findViewById(id);
            if (csContent == null) {
                missingId = "csContent";
                break missingId;
            }

            id = R.id.float_screen_msg_fl;
            FrameLayout floatScreenMsgFl = rootView.findViewById(id);
            if (floatScreenMsgFl == null) {
                missingId = "floatScreenMsgFl";
                break missingId;
            }

            id = R.id.include_cp_user;
            // The include is first fetched as a plain View so that its absence is reported by name
            // like any other view.
            View includeCpUser = rootView.findViewById(id);
            if (includeCpUser == null) {
                missingId = "includeCpUser";
                break missingId;
            }
            // CoupleLoveBinding.bind resolves the included subtree's own children. If it throws,
            // the exception leaves this method before iv_icon and tv_message are looked up.
            CoupleLoveBinding binding_includeCpUser = CoupleLoveBinding.bind(includeCpUser);

            id = R.id.iv_icon;
            NetImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                missingId = "ivIcon";
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                missingId = "tvMessage";
                break missingId;
            }

            // Reached only after every lookup and the nested bind succeed.
            return new FloatScreenMsgBinding((FrameLayout) rootView, bgIv, csContent, floatScreenMsgFl,
                    binding_includeCpUser, ivIcon, tvMessage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

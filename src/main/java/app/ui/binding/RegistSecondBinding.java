/*
 * Binds the activity_regist_second layout into typed references: two EditTexts, a NetImageView, a
 * LoadingView, several TextViews and a nested TitleBarBinding for an included title bar. inflate
 * builds the tree and delegates to bind. bind looks up each id in order and throws
 * NullPointerException naming the first missing field. It also wraps the include view through
 * TitleBarBinding.bind before constructing the holder. All fields are final and fixed at
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class RegistSecondBinding {

    public final ConstraintLayout root;

    public final ConstraintLayout csNick;

    public final EditText etInviteCode;

    public final EditText etNickName;

    /**
     * Not a view but another binding object, built from the view found under include_title_bar;
     * the bar's own children are reached through it.
     */
    public final TitleBarBinding titleBar;

    public final NetImageView ivAvatar;

    public final LoadingView loadingView;

    public final TextView tvAvatarNotice;

    public final TextView tvInviteCode;

    public final TextView tvNext;

    public final TextView tvNickTitle;

    public final TextView tvTitle;

    /**
     * No argument is checked here; a binding created directly with nulls keeps them.
     */
    public RegistSecondBinding(ConstraintLayout rootView, ConstraintLayout csNick,
                               EditText etInviteCode, EditText etNickName,
                               TitleBarBinding titleBar, NetImageView ivAvatar,
                               LoadingView loadingView, TextView tvAvatarNotice,
                               TextView tvInviteCode, TextView tvNext,
                               TextView tvNickTitle, TextView tvTitle) {
        this.root = rootView;
        this.csNick = csNick;
        this.etInviteCode = etInviteCode;
        this.etNickName = etNickName;
        this.titleBar = titleBar;
        this.ivAvatar = ivAvatar;
        this.loadingView = loadingView;
        this.tvAvatarNotice = tvAvatarNotice;
        this.tvInviteCode = tvInviteCode;
        this.tvNext = tvNext;
        this.tvNickTitle = tvNickTitle;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Uses no parent, so the root stays detached and its layout attributes are not resolved
     * against a container.
     */
    public static RegistSecondBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false keeps the returned view the layout root. A later addView attaches it,
     * which needs a non-null parent when attachToParent is true.
     */
    public static RegistSecondBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.activity_regist_second, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Eleven ids are checked before construction, and a failure early in the list hides any later
     * missing ids. The include is fetched as a plain View because a binding is created from it
     * rather than storing the view itself.
     */
    public static RegistSecondBinding bind(View rootView) {
        int id;

        id = R.id.cs_nick;
        final ConstraintLayout csNick = rootView.findViewById(id);
        if (csNick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("csNick"));
        }

        id = R.id.et_invite_code;
        final EditText etInviteCode = rootView.findViewById(id);
        if (etInviteCode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("etInviteCode"));
        }

        id = R.id.et_nick_name;
        final EditText etNickName = rootView.findViewById(id);
        if (etNickName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("etNickName"));
        }

        // The include is checked before TitleBarBinding.bind runs, so a missing include is
        // reported as includeTitleBar. Whatever TitleBarBinding.bind throws surfaces from this
        // method before iv_avatar and the later ids are checked.
        id = R.id.include_title_bar;
        final View includeTitleBar = rootView.findViewById(id);
        if (includeTitleBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("includeTitleBar"));
        }
        final TitleBarBinding titleBar = TitleBarBinding.bind(includeTitleBar);

        id = R.id.iv_avatar;
        final NetImageView ivAvatar = rootView.findViewById(id);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivAvatar"));
        }

        id = R.id.loading_view;
        final LoadingView loadingView = rootView.findViewById(id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("loadingView"));
        }

        id = R.id.tv_avatar_notice;
        final TextView tvAvatarNotice = rootView.findViewById(id);
        if (tvAvatarNotice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvAvatarNotice"));
        }

        id = R.id.tv_invite_code;
        final TextView tvInviteCode = rootView.findViewById(id);
        if (tvInviteCode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvInviteCode"));
        }

        id = R.id.tv_next;
        final TextView tvNext = rootView.findViewById(id);
        if (tvNext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvNext"));
        }

        id = R.id.tv_nick_title;
        final TextView tvNickTitle = rootView.findViewById(id);
        if (tvNickTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvNickTitle"));
        }

        id = R.id.tv_title;
        final TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }

        // The root cast is the last step, so a root that is not a ConstraintLayout is detected
        // only after all eleven lookups and the nested bind.
        return new RegistSecondBinding((ConstraintLayout) rootView, csNick, etInviteCode, etNickName,
                titleBar, ivAvatar, loadingView, tvAvatarNotice, tvInviteCode, tvNext, tvNickTitle,
                tvTitle);
    }
}

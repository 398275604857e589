/*
 * Binds the grey registration screen layout to a root ConstraintLayout and nineteen child fields,
 * one of which is a nested TitleBarBinding for an included title bar rather than a view. The
 * inflate overloads build the tree from activity_regist_grey and pass it to bind. bind walks the
 * children in field order, wraps the include's root in its own binding as soon as it is found, and
 * constructs this binding only after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class RegistGreyBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csBirthday;

  @NonNull
  public final ConstraintLayout csNick;

  @NonNull
  public final ConstraintLayout csRegisterTip;

  @NonNull
  public final EditText etNickName;

  /**
   * Unlike every other field, this holds a binding, not a view, so title bar children are reached
   * through its own fields.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final NetImageView ivAvatar;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ConstraintLayout sexCs;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tvAvatarNotice;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayTitle;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNickTitle;

  /**
   * Nineteen child parameters follow the root, with includeTitleBar the only non-View. Same-typed
   * neighbours, such as the eight TextViews at the end, can be swapped without a compile error, so
   * keep the order matched to bind.
   */
  public RegistGreyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csBirthday, @NonNull ConstraintLayout csNick,
      @NonNull ConstraintLayout csRegisterTip, @NonNull EditText etNickName,
      @NonNull TitleBarBinding includeTitleBar, @NonNull NetImageView ivAvatar,
      @NonNull ImageView ivRefresh, @NonNull LinearLayout llFemale, @NonNull LinearLayout llMale,
      @NonNull LoadingView loadingView, @NonNull ConstraintLayout sexCs, @NonNull TextView tipsTv,
      @NonNull TextView tvAvatarNotice, @NonNull TextView tvBirthday,
      @NonNull TextView tvBirthdayTitle, @NonNull TextView tvFemale, @NonNull TextView tvMale,
      @NonNull TextView tvNext, @NonNull TextView tvNickTitle) {
    this.rootView = rootView;
    this.csBirthday = csBirthday;
    this.csNick = csNick;
    this.csRegisterTip = csRegisterTip;
    this.etNickName = etNickName;
    this.includeTitleBar = includeTitleBar;
    this.ivAvatar = ivAvatar;
    this.ivRefresh = ivRefresh;
    this.llFemale = llFemale;
    this.llMale = llMale;
    this.loadingView = loadingView;
    this.sexCs = sexCs;
    this.tipsTv = tipsTv;
    this.tvAvatarNotice = tvAvatarNotice;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvNext = tvNext;
    this.tvNickTitle = tvNickTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistGreyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach yields a standalone root without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistGreyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching below keeps the inflated ConstraintLayout as the
    // value bind receives. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_regist_grey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistGreyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String name;
    missingId: {
      name = "csBirthday";
      // This is the first check. Because lookups run in field order, a layout missing several
      // views always reports the earliest of csBirthday through tvNickTitle.
      ConstraintLayout csBirthday = rootView.findViewById(R.id.cs_birthday);
      if (csBirthday == null) {
        break missingId;
      }

      name = "csNick";
      ConstraintLayout csNick = rootView.findViewById(R.id.cs_nick);
      if (csNick == null) {
        break missingId;
      }

      name = "csRegisterTip";
      ConstraintLayout csRegisterTip = rootView.findViewById(R.id.cs_register_tip);
      if (csRegisterTip == null) {
        break missingId;
      }

      name = "etNickName";
      EditText etNickName = rootView.findViewById(R.id.et_nick_name);
      if (etNickName == null) {
        break missingId;
      }

      name = "includeTitleBar";
      // The include is looked up as a plain View by its root's ID. Only that root's presence is
      // checked here, and nothing about its children.
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Wrapping happens immediately, before the remaining lookups, so any exception
      // TitleBarBinding.bind throws surfaces before the checks on ivAvatar and later views run.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      name = "ivAvatar";
      NetImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      name = "ivRefresh";
      ImageView ivRefresh = rootView.findViewById(R.id.iv_refresh);
      if (ivRefresh == null) {
        break missingId;
      }

      name = "llFemale";
      // llFemale and llMale are LinearLayouts distinct from tvFemale and tvMale further down; all
      // four are required.
      LinearLayout llFemale = rootView.findViewById(R.id.ll_female);
      if (llFemale == null) {
        break missingId;
      }

      name = "llMale";
      LinearLayout llMale = rootView.findViewById(R.id.ll_male);
      if (llMale == null) {
        break missingId;
      }

      name = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      name = "sexCs";
      ConstraintLayout sexCs = rootView.findViewById(R.id.sex_cs);
      if (sexCs == null) {
        break missingId;
      }

      name = "tipsTv";
      TextView tipsTv = rootView.findViewById(R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      name = "tvAvatarNotice";
      TextView tvAvatarNotice = rootView.findViewById(R.id.tv_avatar_notice);
      if (tvAvatarNotice == null) {
        break missingId;
      }

      name = "tvBirthday";
      TextView tvBirthday = rootView.findViewById(R.id.tv_birthday);
      if (tvBirthday == null) {
        break missingId;
      }

      name = "tvBirthdayTitle";
      TextView tvBirthdayTitle = rootView.findViewById(R.id.tv_birthday_title);
      if (tvBirthdayTitle == null) {
        break missingId;
      }

      name = "tvFemale";
      TextView tvFemale = rootView.findViewById(R.id.tv_female);
      if (tvFemale == null) {
        break missingId;
      }

      name = "tvMale";
      TextView tvMale = rootView.findViewById(R.id.tv_male);
      if (tvMale == null) {
        break missingId;
      }

      name = "tvNext";
      TextView tvNext = rootView.findViewById(R.id.tv_next);
      if (tvNext == null) {
        break missingId;
      }

      name = "tvNickTitle";
      TextView tvNickTitle = rootView.findViewById(R.id.tv_nick_title);
      if (tvNickTitle == null) {
        break missingId;
      }

      // The constructor stores the nested binding_includeTitleBar, not the raw include view. The
      // root cast requires a ConstraintLayout.
      return new RegistGreyBinding((ConstraintLayout) rootView, csBirthday, csNick, csRegisterTip,
          etNickName, binding_includeTitleBar, ivAvatar, ivRefresh, llFemale, llMale, loadingView,
          sexCs, tipsTv, tvAvatarNotice, tvBirthday, tvBirthdayTitle, tvFemale, tvMale, tvNext,
          tvNickTitle);
    }
    // name is the first missing field, so a tree lacking et_nick_name reports etNickName, and a
    // missing title bar include reports includeTitleBar.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

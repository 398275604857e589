/*
 * Gives typed access to the nineteen named views of the activity_user_auth layout: ID-card and
 * nickname inputs, three card images with close buttons, a loading view and two included
 * sub-layouts. Both inflate overloads call bind. bind looks the ids up in a fixed order and wraps
 * each include in its own binding object. The first id it cannot find ends binding with a
 * NullPointerException that names it. The root is a RelativeLayout, unlike the other bindings in
 * this package.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

/** ViewBinding for R.layout.activity_user_auth. */
@SuppressWarnings("all")
public final class UserAuthActivityBinding {

  /**
   * The layout root, typed RelativeLayout because bind casts rootView to that class.
   */
  @NonNull public final RelativeLayout root;

  @NonNull public final NetImageView backCardIv;

  @NonNull public final ImageView closeBackIv;

  @NonNull public final ImageView closeFrontIv;

  @NonNull public final ImageView closeHoldIv;

  @NonNull public final ConstraintLayout csCardId;

  @NonNull public final ConstraintLayout csNick;

  @NonNull public final TextView cardIdTv;

  @NonNull public final TextView cardPicHoldTv;

  @NonNull public final TextView cardPicTv;

  /**
   * Found through R.id.et_card_id. Failures report etCardId; the error names come from ids, not
   * from these field names.
   */
  @NonNull public final EditText cardIdEt;

  @NonNull public final NetImageView frontCardIv;

  @NonNull public final NetImageView holdCardIv;

  @NonNull public final TextView nickTitleTv;

  @NonNull public final EditText nickNameEt;

  @NonNull public final TextView commitTv;

  @NonNull public final TextView fillInfoTv;

  @NonNull public final LoadingView loadingView;

  /**
   * Built from the include under R.id.include_title_bar by TitleBarBinding.bind, so it exposes the
   * title bar as its own binding.
   */
  @NonNull public final TitleBarBinding titleBarInclude;

  /**
   * Wraps the include under R.id.include_user_auth through UserAuthIncludeBinding.bind.
   */
  @NonNull public final UserAuthIncludeBinding userAuthInclude;


  /**
   * The parameter order differs from the field order: layouts, edits and includes come first, then
   * the images, the loading view and the texts. bind must match this sequence exactly. Several
   * parameters share a type, such as the three NetImageViews, so a swapped pair would compile and
   * silently mix up the fields.
   */
  public UserAuthActivityBinding(@NonNull RelativeLayout root, @NonNull ConstraintLayout csCardId,
      @NonNull ConstraintLayout csNick, @NonNull EditText cardIdEt, @NonNull EditText nickNameEt,
      @NonNull TitleBarBinding titleBarInclude, @NonNull UserAuthIncludeBinding userAuthInclude,
      @NonNull NetImageView backCardIv, @NonNull ImageView closeBackIv,
      @NonNull ImageView closeFrontIv, @NonNull ImageView closeHoldIv,
      @NonNull NetImageView frontCardIv, @NonNull NetImageView holdCardIv,
      @NonNull LoadingView loadingView, @NonNull TextView cardIdTv, @NonNull TextView cardPicTv,
      @NonNull TextView cardPicHoldTv, @NonNull TextView commitTv, @NonNull TextView fillInfoTv,
      @NonNull TextView nickTitleTv) {
    this.root = root;
    this.backCardIv = backCardIv;
    this.closeBackIv = closeBackIv;
    this.closeFrontIv = closeFrontIv;
    this.closeHoldIv = closeHoldIv;
    this.csCardId = csCardId;
    this.csNick = csNick;
    this.cardIdTv = cardIdTv;
    this.cardPicHoldTv = cardPicHoldTv;
    this.cardPicTv = cardPicTv;
    this.cardIdEt = cardIdEt;
    this.frontCardIv = frontCardIv;
    this.holdCardIv = holdCardIv;
    this.nickTitleTv = nickTitleTv;
    this.nickNameEt = nickNameEt;
    this.commitTv = commitTv;
    this.fillInfoTv = fillInfoTv;
    this.loadingView = loadingView;
    this.titleBarInclude = titleBarInclude;
    this.userAuthInclude = userAuthInclude;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done just below; parent must be non-null whenever attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAuthActivityBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the lookup that follows it fails.
    int id;
    String idName;
    // Each step records its id and name before looking up. A null result breaks out here, skips
    // the remaining steps and carries that step's name to the throw.
    missingId: {
      id = R.id.cs_card_id;
      idName = "csCardId";
      ConstraintLayout csCardId = rootView.findViewById(id);
      if (csCardId == null) {
        break missingId;
      }

      id = R.id.cs_nick;
      idName = "csNick";
      ConstraintLayout csNick = rootView.findViewById(id);
      if (csNick == null) {
        break missingId;
      }

      id = R.id.et_card_id;
      idName = "etCardId";
      EditText cardIdEt = rootView.findViewById(id);
      if (cardIdEt == null) {
        break missingId;
      }

      id = R.id.et_nick_name;
      idName = "etNickName";
      EditText nickNameEt = rootView.findViewById(id);
      if (nickNameEt == null) {
        break missingId;
      }

      id = R.id.include_title_bar;
      idName = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Only the include's root is checked for null here; TitleBarBinding.bind turns it into the
      // nested binding.
      TitleBarBinding titleBarInclude = TitleBarBinding.bind(includeTitleBar);

      id = R.id.include_user_auth;
      idName = "includeUserAuth";
      View includeUserAuth = rootView.findViewById(id);
      if (includeUserAuth == null) {
        break missingId;
      }
      UserAuthIncludeBinding userAuthInclude = UserAuthIncludeBinding.bind(includeUserAuth);

      id = R.id.iv_back_card;
      idName = "ivBackCard";
      // A NetImageView; if the view under R.id.iv_back_card has another class, this assignment
      // throws ClassCastException, not the missing-view error.
      NetImageView backCardIv = rootView.findViewById(id);
      if (backCardIv == null) {
        break missingId;
      }

      id = R.id.iv_close_back;
      idName = "ivCloseBack";
      ImageView closeBackIv = rootView.findViewById(id);
      if (closeBackIv == null) {
        break missingId;
      }

      id = R.id.iv_close_front;
      idName = "ivCloseFront";
      ImageView closeFrontIv = rootView.findViewById(id);
      if (closeFrontIv == null) {
        break missingId;
      }

      id = R.id.iv_close_hold;
      idName = "ivCloseHold";
      ImageView closeHoldIv = rootView.findViewById(id);
      if (closeHoldIv == null) {
        break missingId;
      }

      id = R.id.iv_front_card;
      idName = "ivFrontCard";
      NetImageView frontCardIv = rootView.findViewById(id);
      if (frontCardIv == null) {
        break missingId;
      }

      id = R.id.iv_hold_card;
      idName = "ivHoldCard";
      NetImageView holdCardIv = rootView.findViewById(id);
      if (holdCardIv == null) {
        break missingId;
      }

      id = R.id.loading_view;
      idName = "loadingView";
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_card_id;
      idName = "tvCardId";
      TextView cardIdTv = rootView.findViewById(id);
      if (cardIdTv == null) {
        break missingId;
      }

      id = R.id.tv_card_pic;
      idName = "tvCardPic";
      TextView cardPicTv = rootView.findViewById(id);
      if (cardPicTv == null) {
        break missingId;
      }

      id = R.id.tv_card_pic_hold;
      idName = "tvCardPicHold";
      TextView cardPicHoldTv = rootView.findViewById(id);
      if (cardPicHoldTv == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      idName = "tvCommit";
      TextView commitTv = rootView.findViewById(id);
      if (commitTv == null) {
        break missingId;
      }

      id = R.id.tv_fill_info;
      idName = "tvFillInfo";
      TextView fillInfoTv = rootView.findViewById(id);
      if (fillInfoTv == null) {
        break missingId;
      }

      id = R.id.tv_nick_title;
      idName = "tvNickTitle";
      TextView nickTitleTv = rootView.findViewById(id);
      if (nickTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or ClassCastException is thrown
      // after every lookup has passed.
      return new UserAuthActivityBinding((RelativeLayout) rootView, csCardId, csNick, cardIdEt,
          nickNameEt, titleBarInclude, userAuthInclude, backCardIv, closeBackIv, closeFrontIv,
          closeHoldIv, frontCardIv, holdCardIv, loadingView, cardIdTv, cardPicTv, cardPicHoldTv,
          commitTv, fillInfoTv, nickTitleTv);
    }
    // Reached only through a break. A layout without tv_commit, for example, produces "Missing
    // required view with ID: tvCommit", and the later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}

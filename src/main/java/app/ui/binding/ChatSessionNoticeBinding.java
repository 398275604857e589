/*
 * Binds the chat session notice dialog layout to a root ConstraintLayout plus eight children:
 * three NetImageViews, four TextViews and one plain View. The inflate overloads create the tree
 * from dialog_chat_session_notice and delegate to bind, which resolves each child by ID and builds
 * the instance. The fields are final, so one binding always refers to the same view objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class ChatSessionNoticeBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView avatarImg;

  @NonNull
  public final TextView cancelButtonTxt;

  @NonNull
  public final TextView confirmButtonTxt;

  @NonNull
  public final TextView descTxt;

  @NonNull
  public final View noticeBgView;

  @NonNull
  public final NetImageView noticeImg;

  @NonNull
  public final NetImageView realAuthImg;

  @NonNull
  public final TextView titleTxt;

  public ChatSessionNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView avatarImg, @NonNull TextView cancelButtonTxt,
      @NonNull TextView confirmButtonTxt, @NonNull TextView descTxt, @NonNull View noticeBgView,
      @NonNull NetImageView noticeImg, @NonNull NetImageView realAuthImg,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.cancelButtonTxt = cancelButtonTxt;
    this.confirmButtonTxt = confirmButtonTxt;
    this.descTxt = descTxt;
    this.noticeBgView = noticeBgView;
    this.noticeImg = noticeImg;
    this.realAuthImg = realAuthImg;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, cast to ConstraintLayout; on the inflate path that is the
    // freshly inflated root, not the parent.
    return rootView;
  }

  @NonNull
  public static ChatSessionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSessionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chat_session_notice, parent, false);
    // Adding the view here, instead of through the inflater's attach flag, keeps the inflated root
    // as the value passed to bind rather than the parent. A null parent with attachToParent true
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSessionNoticeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String name;
    missingId: {
      name = "avatarImg";
      NetImageView avatarImg = rootView.findViewById(R.id.avatar_img);
      if (avatarImg == null) {
        break missingId;
      }

      name = "cancelButtonTxt";
      TextView cancelButtonTxt = rootView.findViewById(R.id.cancel_button_txt);
      if (cancelButtonTxt == null) {
        break missingId;
      }

      name = "confirmButtonTxt";
      TextView confirmButtonTxt = rootView.findViewById(R.id.confirm_button_txt);
      if (confirmButtonTxt == null) {
        break missingId;
      }

      name = "descTxt";
      TextView descTxt = rootView.findViewById(R.id.desc_txt);
      if (descTxt == null) {
        break missingId;
      }

      name = "noticeBgView";
      // Looked up as a plain View, so any widget type carrying this ID satisfies the check.
      View noticeBgView = rootView.findViewById(R.id.notice_bg_view);
      if (noticeBgView == null) {
        break missingId;
      }

      name = "noticeImg";
      NetImageView noticeImg = rootView.findViewById(R.id.notice_img);
      if (noticeImg == null) {
        break missingId;
      }

      name = "realAuthImg";
      NetImageView realAuthImg = rootView.findViewById(R.id.real_auth_img);
      if (realAuthImg == null) {
        break missingId;
      }

      name = "titleTxt";
      TextView titleTxt = rootView.findViewById(R.id.title_txt);
      if (titleTxt == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The three NetImageViews and
      // four TextViews share types, so a swap would compile but wire the wrong views.
      return new ChatSessionNoticeBinding((ConstraintLayout) rootView, avatarImg, cancelButtonTxt,
          confirmButtonTxt, descTxt, noticeBgView, noticeImg, realAuthImg, titleTxt);
    }
    // name holds the field of the first null lookup: a missing desc_txt yields "Missing required
    // view with ID: descTxt" even if later views are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

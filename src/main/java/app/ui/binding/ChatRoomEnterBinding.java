/*
 * Holds typed references to the views of the chat-room entry layout, so callers can reach them
 * without repeated lookups. inflate builds R.layout.layout_chat_room_enter and hands its root to
 * bind. bind can also take a view inflated elsewhere: it finds fourteen child views by ID and
 * passes them, with the root, to the constructor. Every field is final and set once, and getRoot
 * returns the same root view that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.example.work.view.AvatarView;

public final class ChatRoomEnterBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, so this is the same object the caller
   * inflated.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final ImageView ivRedHint;

  @NonNull
  public final ImageView ivRedPacket;

  /**
   * Typed as the app's NetImageView rather than ImageView, so the layout must declare iv_tag with
   * that class for the typed lookup in bind to succeed.
   */
  @NonNull
  public final NetImageView ivTag;

  @NonNull
  public final ImageView ivUnnoticed;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final ConstraintLayout onlineTipCs;

  @NonNull
  public final TextView onlineTipTxt;

  @NonNull
  public final TextView tvHintBt;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOfficial;

  @NonNull
  public final TextView tvTime;

  /**
   * Only stores the references and checks nothing; bind is the path that confirms each one is
   * non-null before calling this.
   */
  public ChatRoomEnterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarView, @NonNull ConstraintLayout csContent,
      @NonNull ImageView ivRedHint, @NonNull ImageView ivRedPacket, @NonNull NetImageView ivTag,
      @NonNull ImageView ivUnnoticed, @NonNull LinearLayout llTags,
      @NonNull ConstraintLayout onlineTipCs, @NonNull TextView onlineTipTxt,
      @NonNull TextView tvHintBt, @NonNull TextView tvMessage, @NonNull TextView tvNickName,
      @NonNull TextView tvOfficial, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.csContent = csContent;
    this.ivRedHint = ivRedHint;
    this.ivRedPacket = ivRedPacket;
    this.ivTag = ivTag;
    this.ivUnnoticed = ivUnnoticed;
    this.llTags = llTags;
    this.onlineTipCs = onlineTipCs;
    this.onlineTipTxt = onlineTipTxt;
    this.tvHintBt = tvHintBt;
    this.tvMessage = tvMessage;
    this.tvNickName = tvNickName;
    this.tvOfficial = tvOfficial;
    this.tvTime = tvTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ChatRoomEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root receives layout params suited to it.
    // Attaching is done separately with addView when attachToParent is true, and the view is bound
    // either way.
    View root = inflater.inflate(R.layout.layout_chat_room_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in field order and stops at the first missing one. The cast of rootView
   * requires it to be a ConstraintLayout, otherwise a ClassCastException is thrown.
   */
  @NonNull
  public static ChatRoomEnterBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so the exception can report which one is missing.
    String missingId;
    // Any break leaves this labeled block and skips the return, landing on the throw with
    // missingId naming the failed view. For example, if R.id.iv_red_packet is absent, avatarView
    // through ivRedHint are found and the message ends in ivRedPacket.
    missingId: {
      missingId = "avatarView";
      AvatarView avatarView = rootView.findViewById(R.id.avatar_view);
      if (avatarView == null) {
        break missingId;
      }

      missingId = "csContent";
      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      missingId = "ivRedHint";
      ImageView ivRedHint = rootView.findViewById(R.id.iv_red_hint);
      if (ivRedHint == null) {
        break missingId;
      }

      missingId = "ivRedPacket";
      ImageView ivRedPacket = rootView.findViewById(R.id.iv_red_packet);
      if (ivRedPacket == null) {
        break missingId;
      }

      missingId = "ivTag";
      NetImageView ivTag = rootView.findViewById(R.id.iv_tag);
      if (ivTag == null) {
        break missingId;
      }

      missingId = "ivUnnoticed";
      ImageView ivUnnoticed = rootView.findViewById(R.id.iv_unnoticed);
      if (ivUnnoticed == null) {
        break missingId;
      }

      missingId = "llTags";
      LinearLayout llTags = rootView.findViewById(R.id.ll_tags);
      if (llTags == null) {
        break missingId;
      }

      missingId = "onlineTipCs";
      ConstraintLayout onlineTipCs = rootView.findViewById(R.id.online_tip_cs);
      if (onlineTipCs == null) {
        break missingId;
      }

      missingId = "onlineTipTxt";
      TextView onlineTipTxt = rootView.findViewById(R.id.online_tip_txt);
      if (onlineTipTxt == null) {
        break missingId;
      }

      missingId = "tvHintBt";
      TextView tvHintBt = rootView.findViewById(R.id.tv_hint_bt);
      if (tvHintBt == null) {
        break missingId;
      }

      missingId = "tvMessage";
      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }

      missingId = "tvNickName";
      TextView tvNickName = rootView.findViewById(R.id.tv_nick_name);
      if (tvNickName == null) {
        break missingId;
      }

      missingId = "tvOfficial";
      TextView tvOfficial = rootView.findViewById(R.id.tv_official);
      if (tvOfficial == null) {
        break missingId;
      }

      missingId = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new ChatRoomEnterBinding((ConstraintLayout) rootView, avatarView, csContent,
          ivRedHint, ivRedPacket, ivTag, ivUnnoticed, llTags, onlineTipCs, onlineTipTxt, tvHintBt,
          tvMessage, tvNickName, tvOfficial, tvTime);
    }
    // The message carries the field name, such as tvNickName, not the resource name, such as
    // tv_nick_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

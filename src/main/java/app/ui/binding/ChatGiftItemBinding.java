/*
 * Binds an already-built chat gift item view: its ConstraintLayout root, a network image, three
 * numbered ImageViews, a tag image and a name text. This class has no inflate method, so the
 * caller creates the view tree and passes its root to bind. bind walks the six IDs in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

/**
 * Binding class for a chat gift item / ChatGiftItemBinding
 *
 */
public final class ChatGiftItemBinding {

  public final ConstraintLayout rootView;

  public final NetImageView ivChatGift;

  public final ImageView ivNumFirst;

  public final ImageView ivNumSecond;

  public final ImageView ivNumThird;

  public final ImageView ivTag;

  public final TextView tvChatGiftName;

  /**
   * Stores the seven references unchecked. bind passes them in the same order as the field
   * declarations.
   */
  public ChatGiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull NetImageView ivChatGift,
                              @NonNull ImageView ivNumFirst, @NonNull ImageView ivNumSecond,
                              @NonNull ImageView ivNumThird, @NonNull ImageView ivTag,
                              @NonNull TextView tvChatGiftName) {
    this.rootView = rootView;
    this.ivChatGift = ivChatGift;
    this.ivNumFirst = ivNumFirst;
    this.ivNumSecond = ivNumSecond;
    this.ivNumThird = ivNumThird;
    this.ivTag = ivTag;
    this.tvChatGiftName = tvChatGiftName;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }


  /**
   * rootView must be the item's ConstraintLayout root. Otherwise the cast at the end fails, even
   * when all six children are found.
   */
  @NonNull
  public static ChatGiftItemBinding bind(@NonNull View rootView) {
    String missingId;
    // When one lookup fails, the later lookups never run. For example, if iv_num_second is
    // missing, the message ends with ivNumSecond and iv_num_third is never searched.
    missingId: {
      missingId = "ivChatGift";
      NetImageView ivChatGift = rootView.findViewById(R.id.iv_chat_gift);
      if (ivChatGift == null) {
        break missingId;
      }

      missingId = "ivNumFirst";
      // The three numbered image views are separate fields, each looked up on its own, and none of
      // them is optional.
      ImageView ivNumFirst = rootView.findViewById(R.id.iv_num_first);
      if (ivNumFirst == null) {
        break missingId;
      }

      missingId = "ivNumSecond";
      ImageView ivNumSecond = rootView.findViewById(R.id.iv_num_second);
      if (ivNumSecond == null) {
        break missingId;
      }

      missingId = "ivNumThird";
      ImageView ivNumThird = rootView.findViewById(R.id.iv_num_third);
      if (ivNumThird == null) {
        break missingId;
      }

      missingId = "ivTag";
      ImageView ivTag = rootView.findViewById(R.id.iv_tag);
      if (ivTag == null) {
        break missingId;
      }

      missingId = "tvChatGiftName";
      TextView tvChatGiftName = rootView.findViewById(R.id.tv_chat_gift_name);
      if (tvChatGiftName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ChatGiftItemBinding((ConstraintLayout) rootView, ivChatGift, ivNumFirst,
          ivNumSecond, ivNumThird, ivTag, tvChatGiftName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

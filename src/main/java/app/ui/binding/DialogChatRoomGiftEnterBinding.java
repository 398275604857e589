/*
 * Resolves the sixteen views of R.layout.dialog_chat_room_gift_enter beneath a ConstraintLayout
 * root and keeps them as public final fields. inflate builds the tree and passes its root to bind.
 * bind can also take a tree built elsewhere. It finds each view by id in field order and either
 * returns a fully populated binding or throws, naming the first view it could not find.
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

public final class DialogChatRoomGiftEnterBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final ConstraintLayout giftRewardBottomCs;

  @NonNull
  public final ConstraintLayout giftRewardTopCs;

  @NonNull
  public final NetImageView ivAvatar;

  @NonNull
  public final NetImageView ivImage;

  /**
   * ivNumFirst, ivNumSecond and ivNumThird are three separate ImageViews under three ids, and bind
   * requires all three to be present.
   */
  @NonNull
  public final ImageView ivNumFirst;

  @NonNull
  public final ImageView ivNumSecond;

  @NonNull
  public final ImageView ivNumThird;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final ImageView rewardBottomImg;

  @NonNull
  public final TextView rewardBottomTxt;

  @NonNull
  public final ImageView rewardTopImg;

  @NonNull
  public final TextView rewardTopTxt;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNick;

  /**
   * Assigns the views as given; nothing here rejects null, so the non-null guarantee holds only
   * for bindings built through bind.
   */
  public DialogChatRoomGiftEnterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImg, @NonNull ConstraintLayout giftRewardBottomCs,
      @NonNull ConstraintLayout giftRewardTopCs, @NonNull NetImageView ivAvatar,
      @NonNull NetImageView ivImage, @NonNull ImageView ivNumFirst,
      @NonNull ImageView ivNumSecond, @NonNull ImageView ivNumThird, @NonNull ImageView ivTag,
      @NonNull LinearLayout llCount, @NonNull ImageView rewardBottomImg,
      @NonNull TextView rewardBottomTxt, @NonNull ImageView rewardTopImg,
      @NonNull TextView rewardTopTxt, @NonNull TextView tvContent, @NonNull TextView tvNick) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.giftRewardBottomCs = giftRewardBottomCs;
    this.giftRewardTopCs = giftRewardTopCs;
    this.ivAvatar = ivAvatar;
    this.ivImage = ivImage;
    this.ivNumFirst = ivNumFirst;
    this.ivNumSecond = ivNumSecond;
    this.ivNumThird = ivNumThird;
    this.ivTag = ivTag;
    this.llCount = llCount;
    this.rewardBottomImg = rewardBottomImg;
    this.rewardBottomTxt = rewardBottomTxt;
    this.rewardTopImg = rewardTopImg;
    this.rewardTopTxt = rewardTopTxt;
    this.tvContent = tvContent;
    this.tvNick = tvNick;
  }

  /**
   * Returns the exact view object that bind received, not a new lookup.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached and without layout
   * params derived from a parent.
   */
  @NonNull
  public static DialogChatRoomGiftEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomGiftEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_chat_room_gift_enter, parent, false);
    if (attachToParent) {
      // Needs a non-null parent here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree; rootView must be a ConstraintLayout and must contain
   * a view for every one of the sixteen ids.
   */
  @NonNull
  public static DialogChatRoomGiftEnterBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the exception names the first missing view.
    String missingId;
    // Any break leaves this block and lands on the throw; success leaves only through the return
    // at its end.
    missingId: {
      missingId = "bgImg";
      ImageView bgImg = rootView.findViewById(R.id.bg_img);
      if (bgImg == null) {
        break missingId;
      }

      missingId = "giftRewardBottomCs";
      // A view under this id that is not a ConstraintLayout throws ClassCastException at this
      // assignment, since findViewById takes its return type from the variable.
      ConstraintLayout giftRewardBottomCs = rootView.findViewById(R.id.gift_reward_bottom_cs);
      if (giftRewardBottomCs == null) {
        break missingId;
      }

      missingId = "giftRewardTopCs";
      ConstraintLayout giftRewardTopCs = rootView.findViewById(R.id.gift_reward_top_cs);
      if (giftRewardTopCs == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      NetImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivImage";
      // ivAvatar and ivImage share the NetImageView type, so only their ids tell them apart; the
      // type check cannot catch two ids being swapped in the layout.
      NetImageView ivImage = rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      missingId = "ivNumFirst";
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

      missingId = "llCount";
      LinearLayout llCount = rootView.findViewById(R.id.ll_count);
      if (llCount == null) {
        break missingId;
      }

      missingId = "rewardBottomImg";
      ImageView rewardBottomImg = rootView.findViewById(R.id.reward_bottom_img);
      if (rewardBottomImg == null) {
        break missingId;
      }

      missingId = "rewardBottomTxt";
      TextView rewardBottomTxt = rootView.findViewById(R.id.reward_bottom_txt);
      if (rewardBottomTxt == null) {
        break missingId;
      }

      missingId = "rewardTopImg";
      ImageView rewardTopImg = rootView.findViewById(R.id.reward_top_img);
      if (rewardTopImg == null) {
        break missingId;
      }

      missingId = "rewardTopTxt";
      TextView rewardTopTxt = rootView.findViewById(R.id.reward_top_txt);
      if (rewardTopTxt == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvNick";
      TextView tvNick = rootView.findViewById(R.id.tv_nick);
      if (tvNick == null) {
        break missingId;
      }

      // All sixteen locals are non-null here; the root cast is the last check and throws
      // ClassCastException if the root is some other view class.
      return new DialogChatRoomGiftEnterBinding((ConstraintLayout) rootView, bgImg,
          giftRewardBottomCs, giftRewardTopCs, ivAvatar, ivImage, ivNumFirst, ivNumSecond, ivNumThird,
          ivTag, llCount, rewardBottomImg, rewardBottomTxt, rewardTopImg, rewardTopTxt, tvContent,
          tvNick);
    }
    // For example, with reward_top_txt absent the message reads Missing required view with ID:
    // rewardTopTxt, the field name rather than the id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

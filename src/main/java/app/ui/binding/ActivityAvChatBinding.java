/*
 * Wraps the inflated call-page layout, whose constructor looks up each child by id once, so every
 * field belongs to this one inflation. inflate builds the tree with no parent and hands its root
 * straight to the constructor; the nested call-info binding is built from its include's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.image.NetImageView;

import cn.lannenia.favo.R;

/**
 * Holds the children of activity_av_chat, the call page.
 */
public final class ActivityAvChatBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRemoteViewContainer;

  @NonNull
  public final FrameLayout flLocalVideoContainer;

  @NonNull
  public final LayoutAvCallInfoBinding layoutCallInfo;

  @NonNull
  public final ImageView ivChatCancel;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivChatMini;

  /** The call's parts, under the same ids as the call binding AvChattingBinding. */
  @NonNull public final ConstraintLayout redPackageCs;
  @NonNull public final TextView redPackageStatusTv;
  @NonNull public final TextView redPackageRewardTipsTv;
  @NonNull public final ConstraintLayout oneKeyGiftCs;
  @NonNull public final NetImageView oneKeyGiftImg;
  @NonNull public final TextView oneKeyGiftTxt;
  @NonNull public final ImageView ivChatGame;
  @NonNull public final TextView tvChatGame;
  @NonNull public final TextView gameEntryTipsTv;
  @NonNull public final FrameLayout truthOrDareGameVs;
  @NonNull public final RecyclerView rvEmotion;

  public ActivityAvChatBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the whole inflated tree from the root. The field's type must match the
    // view the layout declares for that id, or the assignment throws a ClassCastException.
    this.flRemoteViewContainer = rootView.findViewById(R.id.fl_remote_view_container);
    this.flLocalVideoContainer = rootView.findViewById(R.id.fl_local_video_container);
    // The include is found by its include id, and its root is wrapped in a nested binding whose
    // bind does its own lookups inside that subtree.
    this.layoutCallInfo = LayoutAvCallInfoBinding.bind(rootView.findViewById(R.id.layout_call_info));
    this.ivChatCancel = rootView.findViewById(R.id.iv_chat_cancel);
    this.ivAccept = rootView.findViewById(R.id.iv_accept);
    this.ivChatMini = rootView.findViewById(R.id.iv_chat_mini);
    this.redPackageCs = rootView.findViewById(R.id.red_package_cs);
    this.redPackageStatusTv = rootView.findViewById(R.id.red_package_status_tv);
    this.redPackageRewardTipsTv = rootView.findViewById(R.id.red_package_reward_tips_tv);
    this.oneKeyGiftCs = rootView.findViewById(R.id.one_key_gift_cs);
    this.oneKeyGiftImg = rootView.findViewById(R.id.one_key_gift_img);
    this.oneKeyGiftTxt = rootView.findViewById(R.id.one_key_gift_txt);
    this.ivChatGame = rootView.findViewById(R.id.iv_chat_game);
    this.tvChatGame = rootView.findViewById(R.id.tv_chat_game);
    this.gameEntryTipsTv = rootView.findViewById(R.id.game_entry_tips_tv);
    this.truthOrDareGameVs = rootView.findViewById(R.id.truth_or_dare_game_vs);
    this.rvEmotion = rootView.findViewById(R.id.rv_emotion);
  }

  @NonNull
  public FrameLayout getRoot() {
    // This is the same FrameLayout that every field was looked up under.
    return rootView;
  }

  @NonNull
  public static ActivityAvChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the inflater returns the layout's own root,
    // which must be a FrameLayout for the cast. That root gets no layout params from a container.
    return new ActivityAvChatBinding((FrameLayout) inflater.inflate(R.layout.activity_av_chat, null, false));
  }
}

/*
 * Holds typed references to the views of a chat input layout whose root is a ConstraintLayout. The
 * static bind method is the only way shown to build one. It looks up each child by resource ID
 * under a view that is already inflated, then either returns an instance with every field filled
 * or throws, naming the first view it could not find. Once built, the object only hands out these
 * references and does no further lookups. Unlike the other bindings it has no inflate or getRoot,
 * so a caller must pass in a view, as GroupChatBinding.bind does for its included layout.
 */
package im.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.im.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ChatInputBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; every other field is a view found under it
   * by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout csAction;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final TextView interactiveActionTxt;

  @NonNull
  public final FrameLayout interactiveLayout;

  @NonNull
  public final TextView interactiveTipTxt;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivAudioRecord;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivGame;

  @NonNull
  public final ImageView ivGiftRedPoint;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final ImageView ivSecret;

  @NonNull
  public final ImageView ivSecretGuide;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llMuteTip;

  @NonNull
  public final LottieAnimationView lottieGift;

  @NonNull
  public final TextView tvAudioRecord;

  @NonNull
  public final TextView tvMuteTip;

  @NonNull
  public final TextView tvSend;

  /**
   * Stores each reference as given, with no checks. Only bind guarantees none is null, so a direct
   * caller must honour the NonNull annotations itself.
   */
  public ChatInputBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout csAction, @NonNull ConstraintLayout csContent,
      @NonNull EditText etMessage, @NonNull TextView interactiveActionTxt,
      @NonNull FrameLayout interactiveLayout, @NonNull TextView interactiveTipTxt,
      @NonNull ImageView ivAudio, @NonNull ImageView ivAudioRecord, @NonNull ImageView ivEmoji,
      @NonNull ImageView ivGame, @NonNull ImageView ivGiftRedPoint, @NonNull ImageView ivImage,
      @NonNull ImageView ivPlus, @NonNull ImageView ivRedPacket, @NonNull ImageView ivSecret,
      @NonNull ImageView ivSecretGuide, @NonNull ImageView ivTop, @NonNull ImageView ivVideo,
      @NonNull LinearLayout llMuteTip, @NonNull LottieAnimationView lottieGift,
      @NonNull TextView tvAudioRecord, @NonNull TextView tvMuteTip, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.csAction = csAction;
    this.csContent = csContent;
    this.etMessage = etMessage;
    this.interactiveActionTxt = interactiveActionTxt;
    this.interactiveLayout = interactiveLayout;
    this.interactiveTipTxt = interactiveTipTxt;
    this.ivAudio = ivAudio;
    this.ivAudioRecord = ivAudioRecord;
    this.ivEmoji = ivEmoji;
    this.ivGame = ivGame;
    this.ivGiftRedPoint = ivGiftRedPoint;
    this.ivImage = ivImage;
    this.ivPlus = ivPlus;
    this.ivRedPacket = ivRedPacket;
    this.ivSecret = ivSecret;
    this.ivSecretGuide = ivSecretGuide;
    this.ivTop = ivTop;
    this.ivVideo = ivVideo;
    this.llMuteTip = llMuteTip;
    this.lottieGift = lottieGift;
    this.tvAudioRecord = tvAudioRecord;
    this.tvMuteTip = tvMuteTip;
    this.tvSend = tvSend;
  }

  /**
   * Looks up all 24 children in a fixed order, one findViewById call each, and stops at the first
   * null. So only one missing ID is ever reported, even when several are absent. Example: if both
   * et_message and tv_send were missing, the message names etMessage, because it is checked fourth
   * and tv_send last.
   */
  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Any break leaves this labelled block and drops to the throw below; only the return at the
    // end of the block avoids it.
    missingId: {
      // The name is set before each lookup, so at any break it matches the view that just came
      // back null.
      missingId = "barrier";
      // findViewById takes its target type from the local variable. A view with this ID but of
      // another class fails with ClassCastException at the assignment, not at the null check.
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      missingId = "csAction";
      ConstraintLayout csAction = rootView.findViewById(R.id.cs_action);
      if (csAction == null) {
        break missingId;
      }

      missingId = "csContent";
      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      missingId = "etMessage";
      // The text field is required like every other child; a layout variant without it cannot be
      // bound at all.
      EditText etMessage = rootView.findViewById(R.id.et_message);
      if (etMessage == null) {
        break missingId;
      }

      missingId = "interactiveActionTxt";
      TextView interactiveActionTxt = rootView.findViewById(R.id.interactive_action_txt);
      if (interactiveActionTxt == null) {
        break missingId;
      }

      missingId = "interactiveLayout";
      FrameLayout interactiveLayout = rootView.findViewById(R.id.interactive_layout);
      if (interactiveLayout == null) {
        break missingId;
      }

      missingId = "interactiveTipTxt";
      TextView interactiveTipTxt = rootView.findViewById(R.id.interactive_tip_txt);
      if (interactiveTipTxt == null) {
        break missingId;
      }

      missingId = "ivAudio";
      ImageView ivAudio = rootView.findViewById(R.id.iv_audio);
      if (ivAudio == null) {
        break missingId;
      }

      missingId = "ivAudioRecord";
      ImageView ivAudioRecord = rootView.findViewById(R.id.iv_audio_record);
      if (ivAudioRecord == null) {
        break missingId;
      }

      missingId = "ivEmoji";
      ImageView ivEmoji = rootView.findViewById(R.id.iv_emoji);
      if (ivEmoji == null) {
        break missingId;
      }

      missingId = "ivGame";
      ImageView ivGame = rootView.findViewById(R.id.iv_game);
      if (ivGame == null) {
        break missingId;
      }

      missingId = "ivGiftRedPoint";
      ImageView ivGiftRedPoint = rootView.findViewById(R.id.iv_gift_red_point);
      if (ivGiftRedPoint == null) {
        break missingId;
      }

      missingId = "ivImage";
      ImageView ivImage = rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      missingId = "ivPlus";
      ImageView ivPlus = rootView.findViewById(R.id.iv_plus);
      if (ivPlus == null) {
        break missingId;
      }

      missingId = "ivRedPacket";
      ImageView ivRedPacket = rootView.findViewById(R.id.iv_red_packet);
      if (ivRedPacket == null) {
        break missingId;
      }

      missingId = "ivSecret";
      ImageView ivSecret = rootView.findViewById(R.id.iv_secret);
      if (ivSecret == null) {
        break missingId;
      }

      missingId = "ivSecretGuide";
      ImageView ivSecretGuide = rootView.findViewById(R.id.iv_secret_guide);
      if (ivSecretGuide == null) {
        break missingId;
      }

      missingId = "ivTop";
      ImageView ivTop = rootView.findViewById(R.id.iv_top);
      if (ivTop == null) {
        break missingId;
      }

      missingId = "ivVideo";
      ImageView ivVideo = rootView.findViewById(R.id.iv_video);
      if (ivVideo == null) {
        break missingId;
      }

      missingId = "llMuteTip";
      LinearLayout llMuteTip = rootView.findViewById(R.id.ll_mute_tip);
      if (llMuteTip == null) {
        break missingId;
      }

      missingId = "lottieGift";
      // The Lottie view gets the same null check as the plain Android views, so a layout that
      // omits it fails here even if every earlier lookup succeeded.
      LottieAnimationView lottieGift = rootView.findViewById(R.id.lottie_gift);
      if (lottieGift == null) {
        break missingId;
      }

      missingId = "tvAudioRecord";
      TextView tvAudioRecord = rootView.findViewById(R.id.tv_audio_record);
      if (tvAudioRecord == null) {
        break missingId;
      }

      missingId = "tvMuteTip";
      TextView tvMuteTip = rootView.findViewById(R.id.tv_mute_tip);
      if (tvMuteTip == null) {
        break missingId;
      }

      missingId = "tvSend";
      TextView tvSend = rootView.findViewById(R.id.tv_send);
      if (tvSend == null) {
        break missingId;
      }

      // The cast means bind accepts only a ConstraintLayout root. Any other root type throws
      // ClassCastException here, after all 24 children were found.
      return new ChatInputBinding((ConstraintLayout) rootView, barrier, csAction, csContent,
          etMessage, interactiveActionTxt, interactiveLayout, interactiveTipTxt, ivAudio,
          ivAudioRecord, ivEmoji, ivGame, ivGiftRedPoint, ivImage, ivPlus, ivRedPacket, ivSecret,
          ivSecretGuide, ivTop, ivVideo, llMuteTip, lottieGift, tvAudioRecord, tvMuteTip, tvSend);
    }
    // Reached only through a break. For example, a missing tv_send gives a message ending in
    // tvSend, which is the field-style name, not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

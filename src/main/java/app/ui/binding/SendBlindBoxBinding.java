/*
 * Binds the activity_send_blind_box layout, resolving nineteen child views and wrapping the
 * include_title_bar view in a TitleBarBinding. inflate builds the tree from the layout and routes
 * it through bind. bind looks up each ID in alphabetical field order and exits to a single
 * NullPointerException naming the first missing one. The resulting object holds only final
 * references and adds no behavior beyond getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class SendBlindBoxBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionAudioTv;

  @NonNull
  public final ConstraintLayout actionBtnCs;

  @NonNull
  public final TextView actionImgTv;

  @NonNull
  public final LinearLayout actionMiddleLl;

  @NonNull
  public final TextView actionTipsTv;

  @NonNull
  public final TextView actionTitleTv;

  @NonNull
  public final TextView actionVideoTv;

  @NonNull
  public final ImageView addImageOrVideoIv;

  @NonNull
  public final NetImageView imageIv;

  /**
   * A nested binding rather than a view, created by TitleBarBinding.bind on the include_title_bar
   * view once that view is found.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView quoteDownIv;

  @NonNull
  public final ImageView quoteUpIv;

  @NonNull
  public final Chronometer recordDurationTv;

  @NonNull
  public final ImageView recordStatusIv;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final TextView sendTv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final ConstraintLayout topActionCs;

  @NonNull
  public final RoundedImageView videoPlayIv;

  public SendBlindBoxBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionAudioTv,
      @NonNull ConstraintLayout actionBtnCs, @NonNull TextView actionImgTv,
      @NonNull LinearLayout actionMiddleLl, @NonNull TextView actionTipsTv,
      @NonNull TextView actionTitleTv, @NonNull TextView actionVideoTv,
      @NonNull ImageView addImageOrVideoIv, @NonNull NetImageView imageIv,
      @NonNull TitleBarBinding includeTitleBar, @NonNull LoadingView loadingView,
      @NonNull ImageView quoteDownIv, @NonNull ImageView quoteUpIv,
      @NonNull Chronometer recordDurationTv, @NonNull ImageView recordStatusIv,
      @NonNull TextView retryTv, @NonNull TextView sendTv, @NonNull TextView tipsTv,
      @NonNull ConstraintLayout topActionCs, @NonNull RoundedImageView videoPlayIv) {
    // Only stores references. Nothing here looks up or checks a view, so direct callers must
    // supply real, non-null views themselves.
    this.rootView = rootView;
    this.actionAudioTv = actionAudioTv;
    this.actionBtnCs = actionBtnCs;
    this.actionImgTv = actionImgTv;
    this.actionMiddleLl = actionMiddleLl;
    this.actionTipsTv = actionTipsTv;
    this.actionTitleTv = actionTitleTv;
    this.actionVideoTv = actionVideoTv;
    this.addImageOrVideoIv = addImageOrVideoIv;
    this.imageIv = imageIv;
    this.includeTitleBar = includeTitleBar;
    this.loadingView = loadingView;
    this.quoteDownIv = quoteDownIv;
    this.quoteUpIv = quoteUpIv;
    this.recordDurationTv = recordDurationTv;
    this.recordStatusIv = recordStatusIv;
    this.retryTv = retryTv;
    this.sendTv = sendTv;
    this.tipsTv = tipsTv;
    this.topActionCs = topActionCs;
    this.videoPlayIv = videoPlayIv;
  }

  /**
   * Returns the same root that bind received, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no layout params from any
   * container.
   */
  @NonNull
  public static SendBlindBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the inflater build layout params for
    // that parent. The addView below attaches the root only on request, and a null parent with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.activity_send_blind_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendBlindBoxBinding bind(@NonNull View rootView) {
    // Each lookup names its view first, so a missing one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "actionAudioTv";
      TextView actionAudioTv = rootView.findViewById(R.id.action_audio_tv);
      if (actionAudioTv == null) {
        break missingId;
      }

      missingId = "actionBtnCs";
      ConstraintLayout actionBtnCs = rootView.findViewById(R.id.action_btn_cs);
      if (actionBtnCs == null) {
        break missingId;
      }

      missingId = "actionImgTv";
      TextView actionImgTv = rootView.findViewById(R.id.action_img_tv);
      if (actionImgTv == null) {
        break missingId;
      }

      missingId = "actionMiddleLl";
      LinearLayout actionMiddleLl = rootView.findViewById(R.id.action_middle_ll);
      if (actionMiddleLl == null) {
        break missingId;
      }

      missingId = "actionTipsTv";
      TextView actionTipsTv = rootView.findViewById(R.id.action_tips_tv);
      if (actionTipsTv == null) {
        break missingId;
      }

      missingId = "actionTitleTv";
      TextView actionTitleTv = rootView.findViewById(R.id.action_title_tv);
      if (actionTitleTv == null) {
        break missingId;
      }

      missingId = "actionVideoTv";
      TextView actionVideoTv = rootView.findViewById(R.id.action_video_tv);
      if (actionVideoTv == null) {
        break missingId;
      }

      missingId = "addImageOrVideoIv";
      ImageView addImageOrVideoIv = rootView.findViewById(R.id.add_image_or_video_iv);
      if (addImageOrVideoIv == null) {
        break missingId;
      }

      missingId = "imageIv";
      NetImageView imageIv = rootView.findViewById(R.id.image_iv);
      if (imageIv == null) {
        break missingId;
      }

      // Fetched as a plain View and wrapped right after the null check, so TitleBarBinding.bind
      // runs before any later lookup. An exception from it ends bind early.
      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "quoteDownIv";
      ImageView quoteDownIv = rootView.findViewById(R.id.quote_down_iv);
      if (quoteDownIv == null) {
        break missingId;
      }

      missingId = "quoteUpIv";
      ImageView quoteUpIv = rootView.findViewById(R.id.quote_up_iv);
      if (quoteUpIv == null) {
        break missingId;
      }

      missingId = "recordDurationTv";
      // findViewById casts to the declared type, so record_duration_tv must be a Chronometer. Any
      // other view type throws ClassCastException here instead of taking the missing-ID path.
      Chronometer recordDurationTv = rootView.findViewById(R.id.record_duration_tv);
      if (recordDurationTv == null) {
        break missingId;
      }

      missingId = "recordStatusIv";
      ImageView recordStatusIv = rootView.findViewById(R.id.record_status_iv);
      if (recordStatusIv == null) {
        break missingId;
      }

      missingId = "retryTv";
      TextView retryTv = rootView.findViewById(R.id.retry_tv);
      if (retryTv == null) {
        break missingId;
      }

      missingId = "sendTv";
      TextView sendTv = rootView.findViewById(R.id.send_tv);
      if (sendTv == null) {
        break missingId;
      }

      missingId = "tipsTv";
      TextView tipsTv = rootView.findViewById(R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      missingId = "topActionCs";
      ConstraintLayout topActionCs = rootView.findViewById(R.id.top_action_cs);
      if (topActionCs == null) {
        break missingId;
      }

      missingId = "videoPlayIv";
      RoundedImageView videoPlayIv = rootView.findViewById(R.id.video_play_iv);
      if (videoPlayIv == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several neighbours share a
      // type, so swapping quoteDownIv and quoteUpIv, or any of retryTv, sendTv and tipsTv, would
      // compile but bind the wrong views.
      return new SendBlindBoxBinding((ConstraintLayout) rootView, actionAudioTv, actionBtnCs,
          actionImgTv, actionMiddleLl, actionTipsTv, actionTitleTv, actionVideoTv,
          addImageOrVideoIv, imageIv, binding_includeTitleBar, loadingView, quoteDownIv, quoteUpIv,
          recordDurationTv, recordStatusIv, retryTv, sendTv, tipsTv, topActionCs, videoPlayIv);
    }
    // When several IDs are absent, only the first in lookup order is reported. For example,
    // missing both retry_tv and send_tv yields "Missing required view with ID: retryTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

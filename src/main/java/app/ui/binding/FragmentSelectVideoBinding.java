/*
 * Inflates fragment_select_video and exposes its ConstraintLayout root with ten descendants: a
 * LottieAnimationView record button, a FrameLayout video container, three images, a LoadingView
 * and four text views. Both inflate overloads produce the tree and pass its root to bind. Bind
 * resolves the ten children by ID in a fixed order and stops at the first absent one; otherwise it
 * casts the root and constructs the holder. The fields are final, so each inflated tree needs its
 * own binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentSelectVideoBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView buttonRecordVideo;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivAgain;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final TextView tvBlur;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvRecordTip;

  /**
   * Eleven references assigned as passed; the argument order must match bind's constructor call,
   * since the four TextView parameters share a type and a swap would still compile.
   */
  public FragmentSelectVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView buttonRecordVideo, @NonNull FrameLayout flVideo,
      @NonNull ImageView ivAgain, @NonNull ImageView ivBlur, @NonNull ImageView ivOk,
      @NonNull LoadingView loadingView, @NonNull TextView tvAgain, @NonNull TextView tvBlur,
      @NonNull TextView tvCountDown, @NonNull TextView tvRecordTip) {
    this.rootView = rootView;
    this.buttonRecordVideo = buttonRecordVideo;
    this.flVideo = flVideo;
    this.ivAgain = ivAgain;
    this.ivBlur = ivBlur;
    this.ivOk = ivOk;
    this.loadingView = loadingView;
    this.tvAgain = tvAgain;
    this.tvBlur = tvBlur;
    this.tvCountDown = tvCountDown;
    this.tvRecordTip = tvRecordTip;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false flag: the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned rather than parent; addView below
    // attaches it on request.
    View root = inflater.inflate(R.layout.fragment_select_video, parent, false);
    // True requires a non-null parent, else addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "buttonRecordVideo";
      // The generic findViewById is typed by this assignment, so a view with this ID that is not a
      // LottieAnimationView fails with ClassCastException instead of the missing-view error.
      LottieAnimationView buttonRecordVideo = rootView.findViewById(R.id.button_record_video);
      if (buttonRecordVideo == null) {
        break missingId;
      }

      missingId = "flVideo";
      FrameLayout flVideo = rootView.findViewById(R.id.fl_video);
      if (flVideo == null) {
        break missingId;
      }

      missingId = "ivAgain";
      ImageView ivAgain = rootView.findViewById(R.id.iv_again);
      if (ivAgain == null) {
        break missingId;
      }

      missingId = "ivBlur";
      ImageView ivBlur = rootView.findViewById(R.id.iv_blur);
      if (ivBlur == null) {
        break missingId;
      }

      missingId = "ivOk";
      ImageView ivOk = rootView.findViewById(R.id.iv_ok);
      if (ivOk == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "tvAgain";
      TextView tvAgain = rootView.findViewById(R.id.tv_again);
      if (tvAgain == null) {
        break missingId;
      }

      missingId = "tvBlur";
      TextView tvBlur = rootView.findViewById(R.id.tv_blur);
      if (tvBlur == null) {
        break missingId;
      }

      missingId = "tvCountDown";
      TextView tvCountDown = rootView.findViewById(R.id.tv_count_down);
      if (tvCountDown == null) {
        break missingId;
      }

      missingId = "tvRecordTip";
      TextView tvRecordTip = rootView.findViewById(R.id.tv_record_tip);
      if (tvRecordTip == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeed; the root cast then needs the layout root to be
      // a ConstraintLayout.
      return new FragmentSelectVideoBinding((ConstraintLayout) rootView, buttonRecordVideo, flVideo,
          ivAgain, ivBlur, ivOk, loadingView, tvAgain, tvBlur, tvCountDown, tvRecordTip);
    }
    // E.g. if iv_blur and tv_count_down are both missing, the block breaks at the fourth lookup
    // and the message names ivBlur.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

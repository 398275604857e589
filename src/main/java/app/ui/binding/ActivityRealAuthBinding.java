/*
 * Holds typed references to the views of the R.layout.activity_real_auth layout: the root
 * ConstraintLayout plus fifteen views found by id beneath it. Both inflate overloads build the
 * view tree and hand its root to bind, which is the only place the fields are resolved. bind can
 * also be called on a tree inflated elsewhere. An instance exists only after every lookup has
 * returned a view, so callers may read any field without a null check; otherwise bind throws and
 * no binding is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.camera.ClipTextureView;

public final class ActivityRealAuthBinding {
  /**
   * The view passed to bind, which getRoot returns as is; the other fields are views found by id
   * within it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconButtonTextView btnBack;

  @NonNull
  public final ConstraintLayout csAction;

  @NonNull
  public final ConstraintLayout csExample;

  @NonNull
  public final NetImageView ivImage;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final ClipTextureView rtvPreview;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNotice1;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCover;

  public ActivityRealAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconButtonTextView btnBack, @NonNull ConstraintLayout csAction,
      @NonNull ConstraintLayout csExample, @NonNull NetImageView ivImage,
      @NonNull LoadingView loadView, @NonNull ClipTextureView rtvPreview, @NonNull TextView tvAuth,
      @NonNull TextView tvNotice, @NonNull TextView tvNotice1, @NonNull TextView tvOk,
      @NonNull TextView tvRetry, @NonNull TextView tvTakePhoto, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull View viewCover) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.csAction = csAction;
    this.csExample = csExample;
    this.ivImage = ivImage;
    this.loadView = loadView;
    this.rtvPreview = rtvPreview;
    this.tvAuth = tvAuth;
    this.tvNotice = tvNotice;
    this.tvNotice1 = tvNotice1;
    this.tvOk = tvOk;
    this.tvRetry = tvRetry;
    this.tvTakePhoto = tvTakePhoto;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewCover = viewCover;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, no parent exists to turn the root's layout_ attributes into layout params,
   * and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityRealAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because with true the inflater would
    // return parent instead of the inflated root, and bind needs that root; parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_real_auth, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches rootView itself, not only its descendants; a binding is returned
   * only when all fifteen ids are present.
   */
  @NonNull
  public static ActivityRealAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the exception names the first missing view.
    String missingId;
    // A break skips the return below and falls through to the throw; otherwise the block is left
    // only through that return.
    missingId: {
      missingId = "btnBack";
      // findViewById is generic, so a view with this id that is not an IconButtonTextView fails
      // here with ClassCastException rather than with the missing-view exception.
      IconButtonTextView btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      missingId = "csAction";
      ConstraintLayout csAction = rootView.findViewById(R.id.cs_action);
      if (csAction == null) {
        break missingId;
      }

      missingId = "csExample";
      ConstraintLayout csExample = rootView.findViewById(R.id.cs_example);
      if (csExample == null) {
        break missingId;
      }

      missingId = "ivImage";
      NetImageView ivImage = rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "rtvPreview";
      ClipTextureView rtvPreview = rootView.findViewById(R.id.rtv_preview);
      if (rtvPreview == null) {
        break missingId;
      }

      missingId = "tvAuth";
      TextView tvAuth = rootView.findViewById(R.id.tv_auth);
      if (tvAuth == null) {
        break missingId;
      }

      missingId = "tvNotice";
      TextView tvNotice = rootView.findViewById(R.id.tv_notice);
      if (tvNotice == null) {
        break missingId;
      }

      missingId = "tvNotice1";
      // The message carries the field name, not the resource name: if tv_notice_1 is absent the
      // exception reads Missing required view with ID: tvNotice1.
      TextView tvNotice1 = rootView.findViewById(R.id.tv_notice_1);
      if (tvNotice1 == null) {
        break missingId;
      }

      missingId = "tvOk";
      TextView tvOk = rootView.findViewById(R.id.tv_ok);
      if (tvOk == null) {
        break missingId;
      }

      missingId = "tvRetry";
      TextView tvRetry = rootView.findViewById(R.id.tv_retry);
      if (tvRetry == null) {
        break missingId;
      }

      missingId = "tvTakePhoto";
      TextView tvTakePhoto = rootView.findViewById(R.id.tv_take_photo);
      if (tvTakePhoto == null) {
        break missingId;
      }

      missingId = "tvTips";
      TextView tvTips = rootView.findViewById(R.id.tv_tips);
      if (tvTips == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "viewCover";
      View viewCover = rootView.findViewById(R.id.view_cover);
      if (viewCover == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so an absent view is reported before a
      // root that is not a ConstraintLayout, which would throw ClassCastException here.
      return new ActivityRealAuthBinding((ConstraintLayout) rootView, btnBack, csAction, csExample,
          ivImage, loadView, rtvPreview, tvAuth, tvNotice, tvNotice1, tvOk, tvRetry, tvTakePhoto,
          tvTips, tvTitle, viewCover);
    }
    // Reached only by a break, with missingId naming the first lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

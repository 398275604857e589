/*
 * Inflates or wraps the activity_select_video_photo layout and exposes its root ConstraintLayout
 * plus 11 child views as non-null fields. These are a bottom ConstraintLayout, a FrameLayout
 * container, a close image, four text views and four plain views. Both inflate overloads pass the
 * built tree to bind. bind finds each child by ID in a fixed order and returns a complete
 * instance, or throws naming the first view not found.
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

import cn.lannenia.favo.R;

public final class SelectVideoPhotoBinding {
  @NonNull
  public final ConstraintLayout csBottom;

  /**
   * This is typed as FrameLayout, so bind requires the view at fl_container to be a FrameLayout or
   * a subclass.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvSelectVideo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideo;

  /**
   * viewPhoto and the three View fields after it are bound without a cast. The layout may use any
   * view class at those IDs.
   */
  @NonNull
  public final View viewPhoto;

  @NonNull
  public final View viewSelectPhoto;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final View viewVideo;

  /**
   * The constructor only assigns fields and does no null checks. Several parameters share the
   * types TextView or View, so callers must keep the argument order exact.
   */
  public SelectVideoPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csBottom, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivClose, @NonNull TextView tvPhoto, @NonNull TextView tvSelectVideo,
      @NonNull TextView tvTitle, @NonNull TextView tvVideo, @NonNull View viewPhoto,
      @NonNull View viewSelectPhoto, @NonNull View viewStatusBar, @NonNull View viewVideo) {
    this.root = rootView;
    this.csBottom = csBottom;
    this.flContainer = flContainer;
    this.ivClose = ivClose;
    this.tvPhoto = tvPhoto;
    this.tvSelectVideo = tvSelectVideo;
    this.tvTitle = tvTitle;
    this.tvVideo = tvVideo;
    this.viewPhoto = viewPhoto;
    this.viewSelectPhoto = viewSelectPhoto;
    this.viewStatusBar = viewStatusBar;
    this.viewVideo = viewVideo;
  }

  /**
   * This is the tree's top view, cast to ConstraintLayout in bind. getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectVideoPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attach, so the root is neither given layout parameters
    // from a container nor added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, parent must be non-null
    // or the addView below fails.
    View root = inflater.inflate(R.layout.activity_select_video_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVideoPhotoBinding bind(@NonNull View rootView) {
    // Holds the binding name of the view looked up last, reported if it is missing.
    String missingId;
    // Lookups stop at the first absent view, so only that one name is reported. If view_photo and
    // view_video are both missing, the message names viewPhoto.
    missingId: {
      missingId = "csBottom";
      ConstraintLayout csBottom = (ConstraintLayout) rootView.findViewById(R.id.cs_bottom);
      if (csBottom == null) {
        break missingId;
      }

      missingId = "flContainer";
      // Casting a null result is allowed, so absence is caught by the check below. A present view
      // of another class throws ClassCastException here instead.
      FrameLayout flContainer = (FrameLayout) rootView.findViewById(R.id.fl_container);
      if (flContainer == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "tvPhoto";
      TextView tvPhoto = (TextView) rootView.findViewById(R.id.tv_photo);
      if (tvPhoto == null) {
        break missingId;
      }

      missingId = "tvSelectVideo";
      TextView tvSelectVideo = (TextView) rootView.findViewById(R.id.tv_select_video);
      if (tvSelectVideo == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvVideo";
      TextView tvVideo = (TextView) rootView.findViewById(R.id.tv_video);
      if (tvVideo == null) {
        break missingId;
      }

      missingId = "viewPhoto";
      // There is no cast here, so only absence at view_photo can fail this step.
      View viewPhoto = rootView.findViewById(R.id.view_photo);
      if (viewPhoto == null) {
        break missingId;
      }

      missingId = "viewSelectPhoto";
      View viewSelectPhoto = rootView.findViewById(R.id.view_select_photo);
      if (viewSelectPhoto == null) {
        break missingId;
      }

      missingId = "viewStatusBar";
      // Like the other plain View lookups, this accepts any view class at view_status_bar.
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      missingId = "viewVideo";
      View viewVideo = rootView.findViewById(R.id.view_video);
      if (viewVideo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. The arguments follow the
      // same order as the lookups above.
      return new SelectVideoPhotoBinding((ConstraintLayout) rootView, csBottom, flContainer,
          ivClose, tvPhoto, tvSelectVideo, tvTitle, tvVideo, viewPhoto, viewSelectPhoto,
          viewStatusBar, viewVideo);
    }
    // This is reached only through a break. For example, if tv_title is absent but the six lookups
    // before it succeed, the message is "Missing required view with ID: tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an existing video-invite view tree whose root is a ConstraintLayout and keeps its eight
 * child views in public final fields. There is no inflate method, so callers pass the root of a
 * layout built elsewhere to bind. bind searches the ids in a fixed order under that root. It
 * returns a new instance only if all eight are found. Otherwise it throws a NullPointerException
 * naming the first missing field. After construction no field changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class VideoInviteBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both this view and csVideoInviteContainer are found by id under rootView, so either may be
   * rootView itself if the root carries that id.
   */
  @NonNull
  public final ConstraintLayout csVideoInvite;

  @NonNull
  public final ConstraintLayout csVideoInviteContainer;

  @NonNull
  public final ImageView ivNoInviteVideo;

  @NonNull
  public final NetImageView ivVideoInviteAvatar;

  @NonNull
  public final ImageView ivVideoInviteClose;

  @NonNull
  public final TextView tvVideoInviteCount;

  @NonNull
  public final TextView tvVideoInviteShow;

  @NonNull
  public final TextView tvVideoInviteTitle;

  /**
   * Stores the arguments without checking them. Three parameters are TextViews and two are
   * ImageViews, so a swapped argument of the same type would still compile; bind's call must keep
   * this order.
   */
  public VideoInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csVideoInvite, @NonNull ConstraintLayout csVideoInviteContainer,
      @NonNull ImageView ivNoInviteVideo, @NonNull NetImageView ivVideoInviteAvatar,
      @NonNull ImageView ivVideoInviteClose, @NonNull TextView tvVideoInviteCount,
      @NonNull TextView tvVideoInviteShow, @NonNull TextView tvVideoInviteTitle) {
    this.rootView = rootView;
    this.csVideoInvite = csVideoInvite;
    this.csVideoInviteContainer = csVideoInviteContainer;
    this.ivNoInviteVideo = ivNoInviteVideo;
    this.ivVideoInviteAvatar = ivVideoInviteAvatar;
    this.ivVideoInviteClose = ivVideoInviteClose;
    this.tvVideoInviteCount = tvVideoInviteCount;
    this.tvVideoInviteShow = tvVideoInviteShow;
    this.tvVideoInviteTitle = tvVideoInviteTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses findViewById on rootView, which searches rootView and all its descendants. A
   * view found under an id but of the wrong type fails with ClassCastException at its assignment.
   */
  @NonNull
  public static VideoInviteBinding bind(@NonNull View rootView) {
    // Holds the field name of the current lookup, so the throw after the block reports the view
    // whose check caused the break.
    String missingId;
    // break leaves this block and skips the return. If all eight lookups pass, the method returns
    // from inside the block and the throw is never reached.
    missingId: {
      missingId = "csVideoInvite";
      ConstraintLayout csVideoInvite = rootView.findViewById(R.id.cs_video_invite);
      if (csVideoInvite == null) {
        break missingId;
      }

      missingId = "csVideoInviteContainer";
      ConstraintLayout csVideoInviteContainer = rootView.findViewById(R.id.cs_video_invite_container);
      if (csVideoInviteContainer == null) {
        break missingId;
      }

      missingId = "ivNoInviteVideo";
      ImageView ivNoInviteVideo = rootView.findViewById(R.id.iv_no_invite_video);
      if (ivNoInviteVideo == null) {
        break missingId;
      }

      missingId = "ivVideoInviteAvatar";
      NetImageView ivVideoInviteAvatar = rootView.findViewById(R.id.iv_video_invite_avatar);
      if (ivVideoInviteAvatar == null) {
        break missingId;
      }

      missingId = "ivVideoInviteClose";
      ImageView ivVideoInviteClose = rootView.findViewById(R.id.iv_video_invite_close);
      if (ivVideoInviteClose == null) {
        break missingId;
      }

      missingId = "tvVideoInviteCount";
      TextView tvVideoInviteCount = rootView.findViewById(R.id.tv_video_invite_count);
      if (tvVideoInviteCount == null) {
        break missingId;
      }

      missingId = "tvVideoInviteShow";
      TextView tvVideoInviteShow = rootView.findViewById(R.id.tv_video_invite_show);
      if (tvVideoInviteShow == null) {
        break missingId;
      }

      missingId = "tvVideoInviteTitle";
      TextView tvVideoInviteTitle = rootView.findViewById(R.id.tv_video_invite_title);
      if (tvVideoInviteTitle == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded. The cast then requires rootView to be a
      // ConstraintLayout.
      return new VideoInviteBinding((ConstraintLayout) rootView, csVideoInvite,
          csVideoInviteContainer, ivNoInviteVideo, ivVideoInviteAvatar, ivVideoInviteClose,
          tvVideoInviteCount, tvVideoInviteShow, tvVideoInviteTitle);
    }
    // If tv_video_invite_count were the first id missing, the five earlier lookups would pass and
    // this would report "Missing required view with ID: tvVideoInviteCount".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

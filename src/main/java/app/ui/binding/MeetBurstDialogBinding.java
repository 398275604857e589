/*
 * Holds typed references for the dialog_meet_burst layout: an avatar NetImageView, three
 * TextViews, a close image and a background image under a ConstraintLayout root. Callers get an
 * instance from inflate, which builds the tree and then calls bind, or from bind on a tree they
 * already have. bind checks six IDs in a fixed order and constructs the holder only once every
 * lookup succeeds, so fields are never null when built through it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class MeetBurstDialogBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The ID of this view is burst_avatar_img
   */
  @NonNull
  public final NetImageView burstAvatarImg;

  /**
   * The ID of this view is burst_desc_txt
   */
  @NonNull
  public final TextView burstDescTxt;

  /**
   * The ID of this view is burst_name_txt
   */
  @NonNull
  public final TextView burstNameTxt;

  /**
   * The ID of this view is burst_txt
   */
  @NonNull
  public final TextView burstTxt;

  /**
   * The ID of this view is close_img
   */
  @NonNull
  public final ImageView closeImg;

  /**
   * The ID of this view is view_bg
   */
  @NonNull
  public final ImageView viewBg;

  /**
   * Assigns each argument to its final field without checks; bind is the path that guarantees none
   * of them is null.
   */
  public MeetBurstDialogBinding(@NonNull ConstraintLayout root,
      @NonNull NetImageView burstAvatarImg, @NonNull TextView burstDescTxt,
      @NonNull TextView burstNameTxt, @NonNull TextView burstTxt, @NonNull ImageView closeImg,
      @NonNull ImageView viewBg) {
    this.root = root;
    this.burstAvatarImg = burstAvatarImg;
    this.burstDescTxt = burstDescTxt;
    this.burstNameTxt = burstNameTxt;
    this.burstTxt = burstTxt;
    this.closeImg = closeImg;
    this.viewBg = viewBg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeetBurstDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetBurstDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation. Attachment happens in the next step,
    // and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_meet_burst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Trace for a layout missing close_img: the avatar and three text lookups succeed, missingId
   * becomes closeImg, and findViewById returns null. The break then skips the constructor, and the
   * exception reads Missing required view with ID: closeImg. viewBg is never looked up in that
   * case.
   */
  @NonNull
  public static MeetBurstDialogBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name for the error message.
    String missingId;
    missingId: {
      missingId = "burstAvatarImg";
      NetImageView burstAvatarImg = rootView.findViewById(R.id.burst_avatar_img);
      if (burstAvatarImg == null) {
        break missingId;
      }

      missingId = "burstDescTxt";
      TextView burstDescTxt = rootView.findViewById(R.id.burst_desc_txt);
      if (burstDescTxt == null) {
        break missingId;
      }

      missingId = "burstNameTxt";
      TextView burstNameTxt = rootView.findViewById(R.id.burst_name_txt);
      if (burstNameTxt == null) {
        break missingId;
      }

      missingId = "burstTxt";
      TextView burstTxt = rootView.findViewById(R.id.burst_txt);
      if (burstTxt == null) {
        break missingId;
      }

      missingId = "closeImg";
      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      missingId = "viewBg";
      ImageView viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      return new MeetBurstDialogBinding((ConstraintLayout) rootView, burstAvatarImg, burstDescTxt,
          burstNameTxt, burstTxt, closeImg, viewBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the seven named views of the dialog_meet_red_package_record layout,
 * including a Lottie animation view. inflate produces the tree and passes it to bind. bind checks
 * the ids one at a time in a fixed order and returns a binding only when every one resolves.
 * Otherwise it throws a NullPointerException that names the first id it could not find.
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

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

/** ViewBinding for R.layout.dialog_meet_red_package_record. */
@SuppressWarnings("all")
public final class MeetRedPackageRecordDialogBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView closeIv;

  /**
   * Its resource id is the camelCase R.id.csTop, unlike the other ids here, and a failed lookup
   * reports csTop.
   */
  @NonNull public final ConstraintLayout csTop;

  /**
   * Held as a LottieAnimationView; starting or stopping playback is up to the caller.
   */
  @NonNull public final LottieAnimationView recordAnimationLottieView;

  @NonNull public final ImageView recordIv;

  @NonNull public final TextView recordTipsTv;

  @NonNull public final TextView tipsTv;

  @NonNull public final TextView titleTv;


  /**
   * The arguments follow field order. recordIv and closeIv are both ImageView, as are the three
   * text views among themselves, so swapping two of them would compile and silently mix up the
   * fields.
   */
  public MeetRedPackageRecordDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeIv, @NonNull ConstraintLayout csTop,
      @NonNull LottieAnimationView recordAnimationLottieView, @NonNull ImageView recordIv,
      @NonNull TextView recordTipsTv, @NonNull TextView tipsTv, @NonNull TextView titleTv) {
    this.root = root;
    this.closeIv = closeIv;
    this.csTop = csTop;
    this.recordAnimationLottieView = recordAnimationLottieView;
    this.recordIv = recordIv;
    this.recordTipsTv = recordTipsTv;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeetRedPackageRecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetRedPackageRecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens just below; passing attachToParent true with a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_meet_red_package_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetRedPackageRecordDialogBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the lookup that follows it fails.
    int id;
    String idName;
    // A null result at any step breaks out here with that step's id and idName. Later steps are
    // skipped, and no binding is built.
    missingId: {
      id = R.id.close_iv;
      idName = "closeIv";
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.csTop;
      idName = "csTop";
      ConstraintLayout csTop = rootView.findViewById(id);
      if (csTop == null) {
        break missingId;
      }

      id = R.id.record_animation_lottie_view;
      idName = "recordAnimationLottieView";
      LottieAnimationView recordAnimationLottieView = rootView.findViewById(id);
      if (recordAnimationLottieView == null) {
        break missingId;
      }

      id = R.id.record_iv;
      idName = "recordIv";
      ImageView recordIv = rootView.findViewById(id);
      if (recordIv == null) {
        break missingId;
      }

      id = R.id.record_tips_tv;
      idName = "recordTipsTv";
      TextView recordTipsTv = rootView.findViewById(id);
      if (recordTipsTv == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      idName = "tipsTv";
      TextView tipsTv = rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      idName = "titleTv";
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MeetRedPackageRecordDialogBinding((ConstraintLayout) rootView, closeIv, csTop,
          recordAnimationLottieView, recordIv, recordTipsTv, tipsTv, titleTv);
    }
    // Reached only by a break. A layout lacking record_tips_tv, for example, yields "Missing
    // required view with ID: recordTipsTv".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}

/*
 * Gathers typed references to the views of the voice signature recording layout, including a
 * nested title bar binding, a ConstraintLayout Group and a Chronometer. The inflate overloads
 * inflate the layout unattached, optionally add it to a parent, and call bind. bind resolves each
 * child by ID in a fixed order, wraps the included title bar in its own binding, and returns the
 * holder. If any lookup fails, it throws with that view's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class VoiceSignatureRecordBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group; visibility set on it is applied to every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupRetryAndSave;

  /**
   * A binding for the included title bar rather than a view, built in bind from the view under
   * include_title_bar.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Typed as Chronometer despite the tv prefix, so callers get its timing methods as well as text.
   */
  @NonNull
  public final Chronometer tvDuration;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSceneChange;

  @NonNull
  public final TextView tvSceneDesc;

  @NonNull
  public final TextView tvSceneTitle;

  @NonNull
  public final TextView tvStatus;

  public VoiceSignatureRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupRetryAndSave, @NonNull TitleBarBinding includeTitleBar,
      @NonNull ImageView ivAction, @NonNull ImageView ivRetry, @NonNull ImageView ivSave,
      @NonNull LoadingView loadingView, @NonNull Chronometer tvDuration, @NonNull TextView tvRetry,
      @NonNull TextView tvSave, @NonNull TextView tvSceneChange, @NonNull TextView tvSceneDesc,
      @NonNull TextView tvSceneTitle, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.groupRetryAndSave = groupRetryAndSave;
    this.includeTitleBar = includeTitleBar;
    this.ivAction = ivAction;
    this.ivRetry = ivRetry;
    this.ivSave = ivSave;
    this.loadingView = loadingView;
    this.tvDuration = tvDuration;
    this.tvRetry = tvRetry;
    this.tvSave = tvSave;
    this.tvSceneChange = tvSceneChange;
    this.tvSceneDesc = tvSceneDesc;
    this.tvSceneTitle = tvSceneTitle;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceSignatureRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceSignatureRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root that bind needs. A given
    // parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.layout_voice_signature_record, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceSignatureRecordBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by name.
    String missingId;
    // Each failed lookup jumps out of this block to the throw, with missingId still holding the
    // name set just before it. If iv_retry and tv_status are both absent, ivRetry is reported.
    missingId: {
      missingId = "groupRetryAndSave";
      Group groupRetryAndSave = rootView.findViewById(R.id.group_retry_and_save);
      if (groupRetryAndSave == null) {
        break missingId;
      }

      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Lookups inside the title bar happen in TitleBarBinding.bind; anything it throws ends this
      // method before the later views are checked.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "ivAction";
      ImageView ivAction = rootView.findViewById(R.id.iv_action);
      if (ivAction == null) {
        break missingId;
      }

      missingId = "ivRetry";
      ImageView ivRetry = rootView.findViewById(R.id.iv_retry);
      if (ivRetry == null) {
        break missingId;
      }

      missingId = "ivSave";
      ImageView ivSave = rootView.findViewById(R.id.iv_save);
      if (ivSave == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "tvDuration";
      // findViewById is generic, so a view under tv_duration that is not a Chronometer fails with
      // ClassCastException here instead of taking the null branch.
      Chronometer tvDuration = rootView.findViewById(R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      missingId = "tvRetry";
      TextView tvRetry = rootView.findViewById(R.id.tv_retry);
      if (tvRetry == null) {
        break missingId;
      }

      missingId = "tvSave";
      TextView tvSave = rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      missingId = "tvSceneChange";
      TextView tvSceneChange = rootView.findViewById(R.id.tv_scene_change);
      if (tvSceneChange == null) {
        break missingId;
      }

      missingId = "tvSceneDesc";
      TextView tvSceneDesc = rootView.findViewById(R.id.tv_scene_desc);
      if (tvSceneDesc == null) {
        break missingId;
      }

      missingId = "tvSceneTitle";
      TextView tvSceneTitle = rootView.findViewById(R.id.tv_scene_title);
      if (tvSceneTitle == null) {
        break missingId;
      }

      missingId = "tvStatus";
      TextView tvStatus = rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all thirteen children and the included title bar were resolved. The root
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      return new VoiceSignatureRecordBinding((ConstraintLayout) rootView, groupRetryAndSave,
          binding_includeTitleBar, ivAction, ivRetry, ivSave, loadingView, tvDuration, tvRetry,
          tvSave, tvSceneChange, tvSceneDesc, tvSceneTitle, tvStatus);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

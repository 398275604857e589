/*
 * Holds typed references to every child view of the layout_audio_fate_record layout, so screen
 * code can reach them without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds each child by ID, wraps the included title bar in its own
 * TitleBarBinding, and passes all the results to the constructor. A binding from bind or inflate
 * has all fourteen children, because bind throws on the first one it cannot find.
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

public final class AudioFateRecordBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so setting its visibility changes the views it references together
   * instead of one view.
   */
  @NonNull
  public final Group retryAndSaveGroup;

  /**
   * Not a view but a nested binding built from the included title bar view; that bar's children
   * are reached through its own fields.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LoadingView loadingView;

  /**
   * A Chronometer, which shows the time elapsed from its base value once it is started, instead of
   * fixed text.
   */
  @NonNull
  public final Chronometer tvDuration;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvScene;

  @NonNull
  public final TextView tvSceneChange;

  @NonNull
  public final TextView tvSceneDesc;

  @NonNull
  public final TextView tvSceneTitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only stores the references and checks none of them, so bind is the path that makes sure each
   * one was found.
   */
  public AudioFateRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group retryAndSaveGroup, @NonNull TitleBarBinding titleBar,
      @NonNull ImageView ivAction, @NonNull ImageView ivRetry, @NonNull ImageView ivSave,
      @NonNull LoadingView loadingView, @NonNull Chronometer tvDuration, @NonNull TextView tvRetry,
      @NonNull TextView tvSave, @NonNull TextView tvScene, @NonNull TextView tvSceneChange,
      @NonNull TextView tvSceneDesc, @NonNull TextView tvSceneTitle, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.retryAndSaveGroup = retryAndSaveGroup;
    this.titleBar = titleBar;
    this.ivAction = ivAction;
    this.ivRetry = ivRetry;
    this.ivSave = ivSave;
    this.loadingView = loadingView;
    this.tvDuration = tvDuration;
    this.tvRetry = tvRetry;
    this.tvSave = tvSave;
    this.tvScene = tvScene;
    this.tvSceneChange = tvSceneChange;
    this.tvSceneDesc = tvSceneDesc;
    this.tvSceneTitle = tvSceneTitle;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the same view that bind received, already cast to ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * a caller adds it.
   */
  @NonNull
  public static AudioFateRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFateRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it always returns the layout's own root, which bind
    // needs, and never the parent; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_audio_fate_record, parent, false);
    // Attaching happens here after inflation instead; parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants by ID in field order; rootView itself must
   * be a ConstraintLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static AudioFateRecordBinding bind(@NonNull View rootView) {
    // The first required view that is not found is reported by its field name.
    String missingId;
    missingId: {
      // This entry is reported as groupRetryAndSave, which differs from the field name
      // retryAndSaveGroup.
      missingId = "groupRetryAndSave";
      Group retryAndSaveGroup = rootView.findViewById(R.id.group_retry_and_save);
      if (retryAndSaveGroup == null) {
        break missingId;
      }

      missingId = "includeTitleBar";
      // The include is looked up as a plain View and bound only afterwards, so a missing include
      // is reported under includeTitleBar before TitleBarBinding.bind ever runs.
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding titleBar = TitleBarBinding.bind(includeTitleBar);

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

      missingId = "tvScene";
      TextView tvScene = rootView.findViewById(R.id.tv_scene);
      if (tvScene == null) {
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

      // Reached only when every lookup above has succeeded.
      return new AudioFateRecordBinding((ConstraintLayout) rootView, retryAndSaveGroup, titleBar,
          ivAction, ivRetry, ivSave, loadingView, tvDuration, tvRetry, tvSave, tvScene, tvSceneChange,
          tvSceneDesc, tvSceneTitle, tvStatus);
    }
    // Reached only through a break, when missingId holds the label set just before the failed
    // lookup; for example, if every view up to tvSave is found but tv_scene is not, the message
    // ends in tvScene.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

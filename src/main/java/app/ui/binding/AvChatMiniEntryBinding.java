/*
 * Holds direct references to the mini chat entry layout's root ConstraintLayout and its six child
 * views, so callers reach them without repeated findViewById calls. Both inflate overloads build
 * the view tree and hand it to bind. bind finds each child by resource ID and constructs the
 * instance, and code that already owns the tree calls bind directly.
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

public final class AvChatMiniEntryBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView audioEntryTv;

  @NonNull
  public final ConstraintLayout entryCs;

  @NonNull
  public final FrameLayout localVideoEntryFl;

  @NonNull
  public final TextView maskTipTv;

  @NonNull
  public final FrameLayout remoteVideoEntryFl;

  @NonNull
  public final ImageView videoBgIv;

  public AvChatMiniEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioEntryTv, @NonNull ConstraintLayout entryCs,
      @NonNull FrameLayout localVideoEntryFl, @NonNull TextView maskTipTv,
      @NonNull FrameLayout remoteVideoEntryFl, @NonNull ImageView videoBgIv) {
    // No null check happens here; bind is the path that guarantees each argument was actually
    // found.
    this.rootView = rootView;
    this.audioEntryTv = audioEntryTv;
    this.entryCs = entryCs;
    this.localVideoEntryFl = localVideoEntryFl;
    this.maskTipTv = maskTipTv;
    this.remoteVideoEntryFl = remoteVideoEntryFl;
    this.videoBgIv = videoBgIv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvChatMiniEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvChatMiniEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce layout parameters for the root, and
    // attaching is done explicitly below. If attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_av_chat_mini_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvChatMiniEntryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String name;
    missingId: {
      name = "audioEntryTv";
      TextView audioEntryTv = rootView.findViewById(R.id.audio_entry_tv);
      if (audioEntryTv == null) {
        break missingId;
      }

      name = "entryCs";
      ConstraintLayout entryCs = rootView.findViewById(R.id.entry_cs);
      if (entryCs == null) {
        break missingId;
      }

      name = "localVideoEntryFl";
      FrameLayout localVideoEntryFl = rootView.findViewById(R.id.local_video_entry_fl);
      if (localVideoEntryFl == null) {
        break missingId;
      }

      name = "maskTipTv";
      TextView maskTipTv = rootView.findViewById(R.id.mask_tip_tv);
      if (maskTipTv == null) {
        break missingId;
      }

      name = "remoteVideoEntryFl";
      FrameLayout remoteVideoEntryFl = rootView.findViewById(R.id.remote_video_entry_fl);
      if (remoteVideoEntryFl == null) {
        break missingId;
      }

      name = "videoBgIv";
      ImageView videoBgIv = rootView.findViewById(R.id.video_bg_iv);
      if (videoBgIv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown, and only after every child lookup has succeeded.
      return new AvChatMiniEntryBinding((ConstraintLayout) rootView, audioEntryTv, entryCs,
          localVideoEntryFl, maskTipTv, remoteVideoEntryFl, videoBgIv);
    }
    // Reached only through a break, so name is the field name of the first failed lookup: with
    // mask_tip_tv absent, the message ends in maskTipTv.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

/*
 * Binds the pickup audio dialog layout to a root ConstraintLayout, a nested ConstraintLayout, an
 * ImageView, a RecyclerView, three TextViews and a ViewStub. The inflate overloads create the tree
 * from dialog_pickup_audio and delegate to bind, which resolves every child by ID before
 * constructing the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

public final class PickupAudioBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAudioRecord;

  @NonNull
  public final TextView tvPickupTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Refers to the stub as found at bind time. Once ViewStub.inflate runs, the stub removes itself
   * from the hierarchy and this field keeps pointing at the detached stub, so the inflated content
   * must be reached through the view that inflate returns.
   */
  @NonNull
  public final ViewStub viewStubAudioRecord;

  public PickupAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csContent, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAudioRecord,
      @NonNull TextView tvPickupTip, @NonNull TextView tvTitle,
      @NonNull ViewStub viewStubAudioRecord) {
    this.rootView = rootView;
    this.csContent = csContent;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvAudioRecord = tvAudioRecord;
    this.tvPickupTip = tvPickupTip;
    this.tvTitle = tvTitle;
    this.viewStubAudioRecord = viewStubAudioRecord;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is created standalone, with no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickupAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching manually keeps the returned view as the
    // layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.dialog_pickup_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupAudioBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String name;
    missingId: {
      name = "csContent";
      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      name = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      name = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      name = "tvAudioRecord";
      TextView tvAudioRecord = rootView.findViewById(R.id.tv_audio_record);
      if (tvAudioRecord == null) {
        break missingId;
      }

      name = "tvPickupTip";
      TextView tvPickupTip = rootView.findViewById(R.id.tv_pickup_tip);
      if (tvPickupTip == null) {
        break missingId;
      }

      name = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      name = "viewStubAudioRecord";
      // This lookup requires the stub to still be in the tree, so bind must run before the stub is
      // inflated.
      ViewStub viewStubAudioRecord = rootView.findViewById(R.id.view_stub_audio_record);
      if (viewStubAudioRecord == null) {
        break missingId;
      }

      return new PickupAudioBinding((ConstraintLayout) rootView, csContent, ivClose, recyclerView,
          tvAudioRecord, tvPickupTip, tvTitle, viewStubAudioRecord);
    }
    // name is the field of the first failing lookup, so a tree lacking tv_pickup_tip reports
    // tvPickupTip.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

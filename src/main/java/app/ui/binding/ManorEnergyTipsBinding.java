/*
 * Binds the manor energy tips dialog layout, exposing its root ConstraintLayout and eight
 * children: two nested ConstraintLayouts, an ImageView, a RecyclerView and four TextViews. The
 * inflate overloads build the tree from dialog_manor_energy_tips and pass it to bind, which finds
 * each child by ID and constructs the binding.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

public final class ManorEnergyTipsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * contentCs and csContent are separate views bound from the distinct IDs content_cs and
   * cs_content. Mixing them up compiles but targets the wrong container.
   */
  @NonNull
  public final ConstraintLayout contentCs;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final TextView getBoxTv;

  @NonNull
  public final ImageView ivClose;

  /**
   * This class sets nothing on the RecyclerView; any adapter must be attached by the code that
   * uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tvTitle;

  public ManorEnergyTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentCs, @NonNull ConstraintLayout csContent,
      @NonNull TextView getBoxTv, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView,
      @NonNull TextView shareTv, @NonNull TextView tipsTv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentCs = contentCs;
    this.csContent = csContent;
    this.getBoxTv = getBoxTv;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.shareTv = shareTv;
    this.tipsTv = tipsTv;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManorEnergyTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManorEnergyTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at the inflater, so the inflated root, not the parent, is what
    // bind receives; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_manor_energy_tips, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManorEnergyTipsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String name;
    missingId: {
      name = "contentCs";
      ConstraintLayout contentCs = rootView.findViewById(R.id.content_cs);
      if (contentCs == null) {
        break missingId;
      }

      name = "csContent";
      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      name = "getBoxTv";
      TextView getBoxTv = rootView.findViewById(R.id.get_box_tv);
      if (getBoxTv == null) {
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

      name = "shareTv";
      TextView shareTv = rootView.findViewById(R.id.share_tv);
      if (shareTv == null) {
        break missingId;
      }

      name = "tipsTv";
      TextView tipsTv = rootView.findViewById(R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      name = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is the last step, so a wrong root type surfaces as
      // ClassCastException only after every child was found.
      return new ManorEnergyTipsBinding((ConstraintLayout) rootView, contentCs, csContent, getBoxTv,
          ivClose, recyclerView, shareTv, tipsTv, tvTitle);
    }
    // With both cs_content and tv_title absent, only csContent is reported, because the block
    // exits at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

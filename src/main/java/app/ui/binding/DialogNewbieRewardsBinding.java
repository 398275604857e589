/*
 * Inflates dialog_newbie_rewards and bundles its ConstraintLayout root with an action text, an
 * inner csContent container, a close image, a RecyclerView and a title. Each inflate path hands
 * the fresh root to bind, which checks the five children in declaration order and builds the
 * holder only after all are present.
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

public final class DialogNewbieRewardsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  /**
   * Field assignment only; the constructor trusts the caller, so bind is the checked way to obtain
   * an instance.
   */
  public DialogNewbieRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTv, @NonNull ConstraintLayout csContent, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.csContent = csContent;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogNewbieRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewbieRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_newbie_rewards, parent, false);
    // A true flag with a null parent throws NullPointerException from addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewbieRewardsBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "actionTv";
      TextView actionTv = rootView.findViewById(R.id.action_tv);
      if (actionTv == null) {
        break missingId;
      }

      missingId = "csContent";
      // This lookup uses the camel-case ID csContent, unlike the snake-case IDs around it, so the
      // layout must declare exactly that name.
      ConstraintLayout csContent = rootView.findViewById(R.id.csContent);
      if (csContent == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogNewbieRewardsBinding((ConstraintLayout) rootView, actionTv, csContent,
          ivClose, recyclerView, titleTv);
    }
    // E.g. if csContent and iv_close are both absent, the break after the csContent lookup fires
    // first and the message names csContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

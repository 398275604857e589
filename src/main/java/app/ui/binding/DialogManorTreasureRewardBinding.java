/*
 * Binds the layout named by R.layout.dialog_manor_treasure_reward, holding a title, a description,
 * a reward list, a button text and a close image. Either inflate overload builds the tree and
 * passes it to bind, which finds six children by id in a fixed order. The first lookup that finds
 * nothing raises a NullPointerException naming the field, so a constructed object always has all
 * six views.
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

import cn.lannenia.common.view.MaxHeightRecyclerView;
import cn.lannenia.favo.R;

public final class DialogManorTreasureRewardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonTxt;

  @NonNull
  public final ImageView closeImg;

  /**
   * A ConstraintLayout found under cs_content inside the tree, separate from rootView, which is
   * the top of the tree.
   */
  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final TextView descTxt;

  /**
   * Held as MaxHeightRecyclerView rather than a plain list type, so callers get that class's own
   * members without a cast.
   */
  @NonNull
  public final MaxHeightRecyclerView rewardRecyclerView;

  @NonNull
  public final TextView titleTxt;

  public DialogManorTreasureRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonTxt, @NonNull ImageView closeImg,
      @NonNull ConstraintLayout csContent, @NonNull TextView descTxt,
      @NonNull MaxHeightRecyclerView rewardRecyclerView, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.buttonTxt = buttonTxt;
    this.closeImg = closeImg;
    this.csContent = csContent;
    this.descTxt = descTxt;
    this.rewardRecyclerView = rewardRecyclerView;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManorTreasureRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked. When attachToParent is true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static DialogManorTreasureRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_manor_treasure_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManorTreasureRewardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each null check breaks to the single throw below; the return runs only after all six views
    // are found.
    missingId: {
      id = R.id.button_txt;
      TextView buttonTxt = rootView.findViewById(id);
      if (buttonTxt == null) {
        missingId = "buttonTxt";
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = rootView.findViewById(id);
      if (closeImg == null) {
        missingId = "closeImg";
        break missingId;
      }

      id = R.id.cs_content;
      ConstraintLayout csContent = rootView.findViewById(id);
      if (csContent == null) {
        missingId = "csContent";
        break missingId;
      }

      id = R.id.desc_txt;
      TextView descTxt = rootView.findViewById(id);
      if (descTxt == null) {
        missingId = "descTxt";
        break missingId;
      }

      id = R.id.reward_recycler_view;
      MaxHeightRecyclerView rewardRecyclerView = rootView.findViewById(id);
      if (rewardRecyclerView == null) {
        missingId = "rewardRecyclerView";
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        missingId = "titleTxt";
        break missingId;
      }

      // The cast requires the top of the tree to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogManorTreasureRewardBinding((ConstraintLayout) rootView, buttonTxt, closeImg,
          csContent, descTxt, rewardRecyclerView, titleTxt);
    }
    // For a tree lacking both close_img and title_txt, buttonTxt is found, the second check
    // breaks, and only closeImg is named in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

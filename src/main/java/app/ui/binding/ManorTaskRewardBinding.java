/*
 * Exposes the dialog_manor_task_reward layout as typed fields: the root, five direct child views,
 * and an ItemEnergyBinding wrapping the included item_manor_energy view. inflate creates the tree
 * and then calls bind. bind resolves the IDs in a fixed order, binds the nested item through
 * ItemEnergyBinding.bind, and only then calls the constructor.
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

public final class ManorTaskRewardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonTxt;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final TextView descTxt;

  /**
   * Holds a nested binding rather than a View, built in bind from the item_manor_energy view.
   */
  @NonNull
  public final ItemEnergyBinding itemManorEnergy;

  @NonNull
  public final TextView titleTxt;

  public ManorTaskRewardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonTxt,
      @NonNull ImageView closeImg, @NonNull ConstraintLayout csContent, @NonNull TextView descTxt,
      @NonNull ItemEnergyBinding itemManorEnergy, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.buttonTxt = buttonTxt;
    this.closeImg = closeImg;
    this.csContent = csContent;
    this.descTxt = descTxt;
    this.itemManorEnergy = itemManorEnergy;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManorTaskRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManorTaskRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false during inflation. When attachToParent is true, the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_manor_task_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManorTaskRewardBinding bind(@NonNull View rootView) {
    // Each lookup names its view first, so a missing one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "buttonTxt";
      TextView buttonTxt = rootView.findViewById(R.id.button_txt);
      if (buttonTxt == null) {
        break missingId;
      }

      missingId = "closeImg";
      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      missingId = "csContent";
      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      missingId = "descTxt";
      TextView descTxt = rootView.findViewById(R.id.desc_txt);
      if (descTxt == null) {
        break missingId;
      }

      missingId = "itemManorEnergy";
      // Fetched as a plain View because only ItemEnergyBinding.bind uses it; that call comes after
      // the null check, so it never receives null from here.
      View itemManorEnergy = rootView.findViewById(R.id.item_manor_energy);
      if (itemManorEnergy == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates unchanged, and titleTxt is then never
      // looked up.
      ItemEnergyBinding binding_itemManorEnergy = ItemEnergyBinding.bind(itemManorEnergy);

      missingId = "titleTxt";
      TextView titleTxt = rootView.findViewById(R.id.title_txt);
      if (titleTxt == null) {
        break missingId;
      }

      // Casts the root, so bind fails with ClassCastException when called on a view that is not a
      // ConstraintLayout.
      return new ManorTaskRewardBinding((ConstraintLayout) rootView, buttonTxt, closeImg, csContent,
          descTxt, binding_itemManorEnergy, titleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

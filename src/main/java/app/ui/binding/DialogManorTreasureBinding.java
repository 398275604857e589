/*
 * Binds the treasure dialog layout into one holder. It holds a close image, a content container,
 * an action area, eight treasure slots, a marquee image, an open-treasure image, the slot
 * container and a warehouse text. inflate builds the tree from dialog_manor_treasure, and bind
 * looks up each child by id. The action area and each slot are found as plain views and passed to
 * TreasureActionBinding.bind or ItemTreasureBinding.bind, so each slot carries its own nested
 * holder. A NullPointerException stops binding at the first id not found, and the holder is built
 * only after all sixteen child lookups succeed.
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

/**
 * <p>
 * <b>Description:</b> <br>
 * 宝箱弹窗/treasure pop <br>
 * <p>
 */
public final class DialogManorTreasureBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final ConstraintLayout csContent;

  /**
   * Wraps the view found under include_button through TreasureActionBinding.bind, not the raw
   * view.
   */
  @NonNull
  public final TreasureActionBinding includeButton;

  /**
   * treasure0 through treasure7 come from include_treasure0 through include_treasure7
   * respectively, each wrapped by ItemTreasureBinding. The index in the field name matches the
   * index in the id.
   */
  @NonNull
  public final ItemTreasureBinding treasure0;

  @NonNull
  public final ItemTreasureBinding treasure1;

  @NonNull
  public final ItemTreasureBinding treasure2;

  @NonNull
  public final ItemTreasureBinding treasure3;

  @NonNull
  public final ItemTreasureBinding treasure4;

  @NonNull
  public final ItemTreasureBinding treasure5;

  @NonNull
  public final ItemTreasureBinding treasure6;

  @NonNull
  public final ItemTreasureBinding treasure7;

  @NonNull
  public final ImageView marqueeImg;

  @NonNull
  public final ImageView openTreasureImg;

  @NonNull
  public final ConstraintLayout treasureListCs;

  @NonNull
  public final TextView warehouseTxt;

  public DialogManorTreasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImg, @NonNull ConstraintLayout csContent,
      @NonNull TreasureActionBinding includeButton, @NonNull ItemTreasureBinding treasure0,
      @NonNull ItemTreasureBinding treasure1, @NonNull ItemTreasureBinding treasure2,
      @NonNull ItemTreasureBinding treasure3, @NonNull ItemTreasureBinding treasure4,
      @NonNull ItemTreasureBinding treasure5, @NonNull ItemTreasureBinding treasure6,
      @NonNull ItemTreasureBinding treasure7, @NonNull ImageView marqueeImg,
      @NonNull ImageView openTreasureImg, @NonNull ConstraintLayout treasureListCs,
      @NonNull TextView warehouseTxt) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.csContent = csContent;
    this.includeButton = includeButton;
    this.treasure0 = treasure0;
    this.treasure1 = treasure1;
    this.treasure2 = treasure2;
    this.treasure3 = treasure3;
    this.treasure4 = treasure4;
    this.treasure5 = treasure5;
    this.treasure6 = treasure6;
    this.treasure7 = treasure7;
    this.marqueeImg = marqueeImg;
    this.openTreasureImg = openTreasureImg;
    this.treasureListCs = treasureListCs;
    this.warehouseTxt = warehouseTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManorTreasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManorTreasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation; addView runs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_manor_treasure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManorTreasureBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups follow the order of the constructor arguments, so the first absent id in that
    // sequence is the one reported. For example, if include_treasure3 and marquee_img are both
    // missing, the message ends in includeTreasure3.
    missingId: {
      id = R.id.close_img;
      ImageView closeImg = (ImageView) rootView.findViewById(id);
      if (closeImg == null) {
        missingId = "closeImg";
        break missingId;
      }

      id = R.id.cs_content;
      ConstraintLayout csContent = (ConstraintLayout) rootView.findViewById(id);
      if (csContent == null) {
        missingId = "csContent";
        break missingId;
      }

      id = R.id.include_button;
      View includeButton = rootView.findViewById(id);
      if (includeButton == null) {
        missingId = "includeButton";
        break missingId;
      }
      // The nested holder is bound only after the include view was found, so
      // TreasureActionBinding.bind never receives null from this path.
      TreasureActionBinding includeButton_ = TreasureActionBinding.bind(includeButton);

      id = R.id.include_treasure0;
      View treasure0 = rootView.findViewById(id);
      if (treasure0 == null) {
        // The reported name is includeTreasure0, taken from the id, while the field is treasure0.
        // Search for the include name when tracing this error.
        missingId = "includeTreasure0";
        break missingId;
      }
      ItemTreasureBinding treasure0_ = ItemTreasureBinding.bind(treasure0);

      id = R.id.include_treasure1;
      View treasure1 = rootView.findViewById(id);
      if (treasure1 == null) {
        missingId = "includeTreasure1";
        break missingId;
      }
      ItemTreasureBinding treasure1_ = ItemTreasureBinding.bind(treasure1);

      id = R.id.include_treasure2;
      View treasure2 = rootView.findViewById(id);
      if (treasure2 == null) {
        missingId = "includeTreasure2";
        break missingId;
      }
      ItemTreasureBinding treasure2_ = ItemTreasureBinding.bind(treasure2);

      id = R.id.include_treasure3;
      View treasure3 = rootView.findViewById(id);
      if (treasure3 == null) {
        missingId = "includeTreasure3";
        break missingId;
      }
      ItemTreasureBinding treasure3_ = ItemTreasureBinding.bind(treasure3);

      id = R.id.include_treasure4;
      View treasure4 = rootView.findViewById(id);
      if (treasure4 == null) {
        missingId = "includeTreasure4";
        break missingId;
      }
      ItemTreasureBinding treasure4_ = ItemTreasureBinding.bind(treasure4);

      id = R.id.include_treasure5;
      View treasure5 = rootView.findViewById(id);
      if (treasure5 == null) {
        missingId = "includeTreasure5";
        break missingId;
      }
      ItemTreasureBinding treasure5_ = ItemTreasureBinding.bind(treasure5);

      id = R.id.include_treasure6;
      View treasure6 = rootView.findViewById(id);
      if (treasure6 == null) {
        missingId = "includeTreasure6";
        break missingId;
      }
      ItemTreasureBinding treasure6_ = ItemTreasureBinding.bind(treasure6);

      id = R.id.include_treasure7;
      View treasure7 = rootView.findViewById(id);
      if (treasure7 == null) {
        missingId = "includeTreasure7";
        break missingId;
      }
      // After this line all eight slots are bound; the remaining lookups are plain views with
      // casts.
      ItemTreasureBinding treasure7_ = ItemTreasureBinding.bind(treasure7);

      id = R.id.marquee_img;
      ImageView marqueeImg = (ImageView) rootView.findViewById(id);
      if (marqueeImg == null) {
        missingId = "marqueeImg";
        break missingId;
      }

      id = R.id.open_treasure_img;
      ImageView openTreasureImg = (ImageView) rootView.findViewById(id);
      if (openTreasureImg == null) {
        missingId = "openTreasureImg";
        break missingId;
      }

      id = R.id.treasure_list_cs;
      ConstraintLayout treasureListCs = (ConstraintLayout) rootView.findViewById(id);
      if (treasureListCs == null) {
        missingId = "treasureListCs";
        break missingId;
      }

      id = R.id.warehouse_txt;
      TextView warehouseTxt = (TextView) rootView.findViewById(id);
      if (warehouseTxt == null) {
        missingId = "warehouseTxt";
        break missingId;
      }

      // Arguments must follow the constructor's parameter order: close image, content, action
      // holder, slots 0 to 7, marquee, open image, slot container, warehouse text. Moving a slot
      // argument would silently store it in the wrong field, since all eight share one type.
      return new DialogManorTreasureBinding((ConstraintLayout) rootView, closeImg, csContent,
          includeButton_, treasure0_, treasure1_, treasure2_, treasure3_, treasure4_, treasure5_,
          treasure6_, treasure7_, marqueeImg, openTreasureImg, treasureListCs, warehouseTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the description, time and title texts, the image, and a selection view of one treasure
 * item. It has no inflate methods: callers inflate the item layout themselves and pass its root to
 * bind. bind resolves the five children and throws an exception naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class ItemTreasureBinding {
  public final ConstraintLayout rootView;

  public final TextView descTxt;

  public final TextView timeTxt;

  public final TextView titleTxt;

  public final NetImageView treasureImg;

  public final View viewSelect;

  public ItemTreasureBinding(ConstraintLayout rootView, TextView descTxt,
      TextView timeTxt, TextView titleTxt, NetImageView treasureImg,
      View viewSelect) {
    this.rootView = rootView;
    this.descTxt = descTxt;
    this.timeTxt = timeTxt;
    this.titleTxt = titleTxt;
    this.treasureImg = treasureImg;
    this.viewSelect = viewSelect;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The given view must already contain the item layout, and its root must be a ConstraintLayout.
   * The children are checked in field order, and the first null ends the search.
   */
  public static ItemTreasureBinding bind(View rootView) {
    // Keeps the field name of the view being looked up so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "descTxt";
      TextView descTxt = (TextView) rootView.findViewById(R.id.desc_txt);
      if (descTxt == null) {
        break missingId;
      }

      missingId = "timeTxt";
      TextView timeTxt = (TextView) rootView.findViewById(R.id.time_txt);
      if (timeTxt == null) {
        break missingId;
      }

      missingId = "titleTxt";
      TextView titleTxt = (TextView) rootView.findViewById(R.id.title_txt);
      if (titleTxt == null) {
        break missingId;
      }

      missingId = "treasureImg";
      NetImageView treasureImg = (NetImageView) rootView.findViewById(R.id.treasure_img);
      if (treasureImg == null) {
        break missingId;
      }

      missingId = "viewSelect";
      // viewSelect is looked up as a plain View, so any view class with this id satisfies the
      // check.
      View viewSelect = rootView.findViewById(R.id.view_select);
      if (viewSelect == null) {
        break missingId;
      }

      return new ItemTreasureBinding((ConstraintLayout) rootView, descTxt, timeTxt, titleTxt,
          treasureImg, viewSelect);
    }
    // For example, if treasure_img is missing the message is "Missing required view with ID:
    // treasureImg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

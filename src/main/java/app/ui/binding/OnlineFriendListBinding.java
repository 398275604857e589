/*
 * Holds the views of the dialog_online_friend_list layout: a close image, an EmptyView, a pick-up
 * row with its text, a RecyclerView, an inner layout and a title. inflate always routes to bind.
 * bind resolves all seven ids in order and throws NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;

public final class OnlineFriendListBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeImg;

  public final EmptyView emptyView;

  public final ConstraintLayout pickUpCs;

  public final TextView pickUpTxt;

  public final RecyclerView recyclerView;

  /**
   * Found by id under the root. findViewById also tests the root itself, so this is the same
   * object as rootView if the root carries root_cs.
   */
  public final ConstraintLayout rootCs;

  public final TextView titleTxt;

  /**
   * No validation happens here; only bind ensures all seven views are non-null.
   */
  public OnlineFriendListBinding(ConstraintLayout rootView, ImageView closeImg,
      EmptyView emptyView, ConstraintLayout pickUpCs, TextView pickUpTxt,
      RecyclerView recyclerView, ConstraintLayout rootCs,
      TextView titleTxt) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.emptyView = emptyView;
    this.pickUpCs = pickUpCs;
    this.pickUpTxt = pickUpTxt;
    this.recyclerView = recyclerView;
    this.rootCs = rootCs;
    this.titleTxt = titleTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OnlineFriendListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnlineFriendListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so root is always the layout's own top view, which is
    // handed to bind below.
    View root = inflater.inflate(R.layout.dialog_online_friend_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnlineFriendListBinding bind(View rootView) {
    // Every child view is required; the first one missing is reported by name.
    String missingId;
    missingId: {
      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        missingId = "closeImg";
        break missingId;
      }

      // The typed assignment casts the result. A different view class under empty_view throws
      // ClassCastException, not the missing-view error.
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        missingId = "emptyView";
        break missingId;
      }

      ConstraintLayout pickUpCs = rootView.findViewById(R.id.pick_up_cs);
      if (pickUpCs == null) {
        missingId = "pickUpCs";
        break missingId;
      }

      TextView pickUpTxt = rootView.findViewById(R.id.pick_up_txt);
      if (pickUpTxt == null) {
        missingId = "pickUpTxt";
        break missingId;
      }

      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }

      ConstraintLayout rootCs = rootView.findViewById(R.id.root_cs);
      if (rootCs == null) {
        missingId = "rootCs";
        break missingId;
      }

      TextView titleTxt = rootView.findViewById(R.id.title_txt);
      if (titleTxt == null) {
        missingId = "titleTxt";
        break missingId;
      }

      // Reached only when all seven lookups returned views. The cast requires a ConstraintLayout
      // root.
      return new OnlineFriendListBinding((ConstraintLayout) rootView, closeImg, emptyView,
          pickUpCs, pickUpTxt, recyclerView, rootCs, titleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

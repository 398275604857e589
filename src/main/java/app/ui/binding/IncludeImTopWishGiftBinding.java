/*
 * Binds the wish gift header layout, include_im_top_wish_gift, to a background image and a list.
 * inflate builds the tree and bind finds both children by id. A missing child ends binding with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

public final class IncludeImTopWishGiftBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView wishGiftListBgIv;

  @NonNull
  public final RecyclerView wishGiftRecycleView;

  public IncludeImTopWishGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView wishGiftListBgIv, @NonNull RecyclerView wishGiftRecycleView) {
    this.rootView = rootView;
    this.wishGiftListBgIv = wishGiftListBgIv;
    this.wishGiftRecycleView = wishGiftRecycleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeImTopWishGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeImTopWishGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only; addView attaches the view when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_im_top_wish_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeImTopWishGiftBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // wish_gift_list_bg_iv is checked before wish_gift_recycle_view, so with both absent the error
    // names wishGiftListBgIv.
    missingId: {
      id = R.id.wish_gift_list_bg_iv;
      ImageView wishGiftListBgIv = (ImageView) rootView.findViewById(id);
      if (wishGiftListBgIv == null) {
        missingId = "wishGiftListBgIv";
        break missingId;
      }

      id = R.id.wish_gift_recycle_view;
      RecyclerView wishGiftRecycleView = (RecyclerView) rootView.findViewById(id);
      if (wishGiftRecycleView == null) {
        missingId = "wishGiftRecycleView";
        break missingId;
      }

      // The root is cast to ConstraintLayout to match rootView.
      return new IncludeImTopWishGiftBinding((ConstraintLayout) rootView, wishGiftListBgIv,
          wishGiftRecycleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

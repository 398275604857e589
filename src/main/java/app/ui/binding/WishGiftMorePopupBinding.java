/*
 * Binds the three children of the popup_wish_gift_more layout, a LinearLayout and two text views,
 * so popup code can use them without repeated lookups. inflate builds the tree and passes its root
 * to bind. bind resolves each child by ID and throws a NullPointerException naming the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class WishGiftMorePopupBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A LinearLayout inside the root; lookups search the whole subtree, so the two text views may
   * sit inside it or beside it.
   */
  @NonNull
  public final LinearLayout moreLl;

  @NonNull
  public final TextView rulesTv;

  @NonNull
  public final TextView switchWishGiftTv;

  public WishGiftMorePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout moreLl, @NonNull TextView rulesTv,
      @NonNull TextView switchWishGiftTv) {
    this.rootView = rootView;
    this.moreLl = moreLl;
    this.rulesTv = rulesTv;
    this.switchWishGiftTv = switchWishGiftTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishGiftMorePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishGiftMorePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root and not the parent, which only
    // provides layout params.
    View root = inflater.inflate(R.layout.popup_wish_gift_more, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishGiftMorePopupBinding bind(@NonNull View rootView) {
    // The first required view that is not found is reported by its field name.
    String missingId;
    missingId: {
      missingId = "moreLl";
      LinearLayout moreLl = rootView.findViewById(R.id.more_ll);
      if (moreLl == null) {
        break missingId;
      }

      missingId = "rulesTv";
      TextView rulesTv = rootView.findViewById(R.id.rules_tv);
      if (rulesTv == null) {
        break missingId;
      }

      missingId = "switchWishGiftTv";
      TextView switchWishGiftTv = rootView.findViewById(R.id.switch_wish_gift_tv);
      if (switchWishGiftTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root is another type.
      return new WishGiftMorePopupBinding((ConstraintLayout) rootView, moreLl, rulesTv,
          switchWishGiftTv);
    }
    // Reached only through a break; for example, missingId is rulesTv when more_ll exists but
    // rules_tv does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

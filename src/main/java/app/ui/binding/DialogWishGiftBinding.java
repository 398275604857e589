/*
 * Gives typed access to the dialog_wish_gift layout: a LinearLayout root plus seven child views,
 * among them a paging indicator, a ViewPager and a RecyclerView. The inflate overloads create the
 * tree and delegate to bind. bind resolves each child by ID in declaration order and builds the
 * immutable holder only when all of them are found. Nothing here links the indicator to the pager;
 * callers wire them after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogWishGiftBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The ID of this view is close_iv
   */
  @NonNull
  public final ImageView closeIv;

  /**
   * The ID of this view is confirm_tv
   */
  @NonNull
  public final TextView confirmTv;

  /**
   * The ID of this view is indicator
   */
  @NonNull
  public final MagicIndicator indicator;

  /**
   * The ID of this view is rv_count
   */
  @NonNull
  public final RecyclerView rvCount;

  /**
   * The ID of this view is title_tv
   */
  @NonNull
  public final TextView titleTv;

  /**
   * The ID of this view is tv_else
   */
  @NonNull
  public final TextView tvElse;

  /**
   * The ID of this view is view_pager
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the given views as they are. The root must be the LinearLayout from the same inflation
   * for getRoot to match the children.
   */
  public DialogWishGiftBinding(@NonNull LinearLayout root, @NonNull ImageView closeIv,
      @NonNull TextView confirmTv, @NonNull MagicIndicator indicator,
      @NonNull RecyclerView rvCount, @NonNull TextView titleTv, @NonNull TextView tvElse,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.indicator = indicator;
    this.rvCount = rvCount;
    this.titleTv = titleTv;
    this.tvElse = tvElse;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogWishGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWishGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually lets the root take the
    // parent's layout params while the caller chooses whether to attach. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_wish_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent ID, so a layout missing both close_iv and view_pager reports
   * only closeIv. findViewById searches the root and all its descendants, so nesting depth in the
   * layout does not matter.
   */
  @NonNull
  public static DialogWishGiftBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name for the error message.
    String missingId;
    missingId: {
      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "confirmTv";
      TextView confirmTv = rootView.findViewById(R.id.confirm_tv);
      if (confirmTv == null) {
        break missingId;
      }

      missingId = "indicator";
      MagicIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "rvCount";
      RecyclerView rvCount = rootView.findViewById(R.id.rv_count);
      if (rvCount == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      missingId = "tvElse";
      TextView tvElse = rootView.findViewById(R.id.tv_else);
      if (tvElse == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogWishGiftBinding((LinearLayout) rootView, closeIv, confirmTv, indicator,
          rvCount, titleTv, tvElse, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the dialog_av_chat_rating layout and holds its ConstraintLayout root with five
 * children: a close image, three text views and a RecyclerView. Inflate produces the tree and
 * delegates to bind, which resolves every child by ID and fails fast with a NullPointerException
 * naming the first one it cannot find. The holder's fields are final, so each inflated tree needs
 * its own binding.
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

public final class DialogAvChatRatingBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Takes the views as given with no checks; only bind verifies they exist before calling it.
   */
  public DialogAvChatRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView countDownTv,
      @NonNull RecyclerView recyclerView, @NonNull TextView tipsTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.countDownTv = countDownTv;
    this.recyclerView = recyclerView;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogAvChatRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvChatRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attaching, when asked, happens through addView so
    // bind still sees the inflated root.
    View root = inflater.inflate(R.layout.dialog_av_chat_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvChatRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "countDownTv";
      TextView countDownTv = rootView.findViewById(R.id.count_down_tv);
      if (countDownTv == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "tipsTv";
      TextView tipsTv = rootView.findViewById(R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      // Last required child; once it is found the block returns and the throw below is skipped.
      if (titleTv == null) {
        break missingId;
      }

      return new DialogAvChatRatingBinding((ConstraintLayout) rootView, closeIv, countDownTv,
          recyclerView, tipsTv, titleTv);
    }
    // For example, a layout lacking recycler_view produces "Missing required view with ID:
    // recyclerView" even if tips_tv is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

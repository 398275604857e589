/*
 * Binds the first recharge reward dialog layout to typed fields: a close image, three text views
 * and a list. inflate produces the tree from dialog_fisrt_recharge_reward, and bind resolves each
 * id in turn before building the holder. If any lookup fails, bind throws a NullPointerException
 * carrying that view's name, and no holder is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

/**
 * <p>
 * <b>Description:</b> <br>
 * 首充奖励/First recharge reward <br>
 * <p>
 */
public final class DialogFisrtRechargeRewardBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final TextView getTipsTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView titleTv;

  public DialogFisrtRechargeRewardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull TextView getTipsTv,
      @NonNull RecyclerView recyclerView, @NonNull TextView tipsTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.getTipsTv = getTipsTv;
    this.recyclerView = recyclerView;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFisrtRechargeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFisrtRechargeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps layout parameters from the parent
    // while leaving attachment to the flag. A true flag with a null parent cannot be served.
    View root = inflater.inflate(R.layout.dialog_fisrt_recharge_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFisrtRechargeRewardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The ids are checked in the order close_iv, get_tips_tv, recycler_view, tips_tv, title_tv,
    // and the labeled break skips the constructor on the first miss. If only title_tv is absent,
    // the message ends in titleTv.
    missingId: {
      id = R.id.close_iv;
      // The close view is cast to AppCompatImageView, so the layout must provide that class or a
      // subclass under close_iv.
      AppCompatImageView closeIv = (AppCompatImageView) rootView.findViewById(id);
      if (closeIv == null) {
        missingId = "closeIv";
        break missingId;
      }

      id = R.id.get_tips_tv;
      TextView getTipsTv = (TextView) rootView.findViewById(id);
      if (getTipsTv == null) {
        missingId = "getTipsTv";
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = (TextView) rootView.findViewById(id);
      if (tipsTv == null) {
        missingId = "tipsTv";
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        missingId = "titleTv";
        break missingId;
      }

      // The root must be a LinearLayout to match the rootView field type.
      return new DialogFisrtRechargeRewardBinding((LinearLayout) rootView, closeIv, getTipsTv,
          recyclerView, tipsTv, titleTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

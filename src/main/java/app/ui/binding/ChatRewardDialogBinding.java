/*
 * Holds the views of the dialog_chat_reward layout, one final field per child, so callers skip
 * their own lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds each child by ID, stops at the first one absent, and only then calls the constructor.
 * getRoot returns the top view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class ChatRewardDialogBinding {
  public final ConstraintLayout rootView;

  public final TextView rewardBtnTxt;

  public final ImageView rewardCloseImg;

  public final TextView rewardContentTxt;

  public final NetImageView rewardImg;

  public final TextView rewardTipTxt;

  public final TextView rewardTitleTxt;

  /**
   * Stores the views without checks, since bind passes only non-null ones. Four arguments are
   * TextViews, so a swapped order would still compile but wire the wrong views.
   */
  public ChatRewardDialogBinding(ConstraintLayout rootView,
      TextView rewardBtnTxt, ImageView rewardCloseImg,
      TextView rewardContentTxt, NetImageView rewardImg,
      TextView rewardTipTxt, TextView rewardTitleTxt) {
    this.rootView = rootView;
    this.rewardBtnTxt = rewardBtnTxt;
    this.rewardCloseImg = rewardCloseImg;
    this.rewardContentTxt = rewardContentTxt;
    this.rewardImg = rewardImg;
    this.rewardTipTxt = rewardTipTxt;
    this.rewardTitleTxt = rewardTitleTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChatRewardDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatRewardDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the result is the layout's own root rather
    // than the parent. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_chat_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatRewardDialogBinding bind(View rootView) {
    String missingId;
    // Each step sets the name before its lookup, so a break reports the first view absent. If
    // reward_close_img is missing, the message ends in rewardCloseImg and the later lookups never
    // run.
    missingId: {
      missingId = "rewardBtnTxt";
      TextView rewardBtnTxt = (TextView) rootView.findViewById(R.id.reward_btn_txt);
      if (rewardBtnTxt == null) {
        break missingId;
      }

      missingId = "rewardCloseImg";
      ImageView rewardCloseImg = (ImageView) rootView.findViewById(R.id.reward_close_img);
      if (rewardCloseImg == null) {
        break missingId;
      }

      missingId = "rewardContentTxt";
      TextView rewardContentTxt = (TextView) rootView.findViewById(R.id.reward_content_txt);
      if (rewardContentTxt == null) {
        break missingId;
      }

      missingId = "rewardImg";
      NetImageView rewardImg = (NetImageView) rootView.findViewById(R.id.reward_img);
      if (rewardImg == null) {
        break missingId;
      }

      missingId = "rewardTipTxt";
      TextView rewardTipTxt = (TextView) rootView.findViewById(R.id.reward_tip_txt);
      if (rewardTipTxt == null) {
        break missingId;
      }

      missingId = "rewardTitleTxt";
      TextView rewardTitleTxt = (TextView) rootView.findViewById(R.id.reward_title_txt);
      if (rewardTitleTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all six
      // children are present.
      return new ChatRewardDialogBinding((ConstraintLayout) rootView, rewardBtnTxt, rewardCloseImg,
          rewardContentTxt, rewardImg, rewardTipTxt, rewardTitleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

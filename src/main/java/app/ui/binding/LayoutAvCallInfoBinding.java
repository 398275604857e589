/*
 * Binds the call-info layout from an existing root view. It looks up the peer name, state tip,
 * chat time and countdown text views by id and keeps them in final fields for the call page to
 * update.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lannenia.favo.R;

/**
 * Holds the children of layout_av_call_info: the call page's peer, state, call time and paid time left.
 */
public final class LayoutAvCallInfoBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCallingNick;

  @NonNull
  public final TextView tvCallingTips;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvCountdown;

  public LayoutAvCallInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCallingNick,
      @NonNull TextView tvCallingTips, @NonNull TextView tvChatTime, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.tvCallingNick = tvCallingNick;
    this.tvCallingTips = tvCallingTips;
    this.tvChatTime = tvChatTime;
    this.tvCountdown = tvCountdown;
  }

  @NonNull
  public static LayoutAvCallInfoBinding bind(@NonNull View rootView) {
    // The NonNull annotations are not enforced here: an id missing from the layout passes null
    // into the constructor. A root that is not a LinearLayout throws on the cast.
    return new LayoutAvCallInfoBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_calling_nick), rootView.findViewById(R.id.tv_calling_tips),
        rootView.findViewById(R.id.tv_chat_time), rootView.findViewById(R.id.tv_countdown));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.lannenia.favo.R;

/**
 * Holds the children of activity_av_chat, the call page.
 */
public final class ActivityAvChatBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRemoteViewContainer;

  @NonNull
  public final FrameLayout flLocalVideoContainer;

  @NonNull
  public final LayoutAvCallInfoBinding layoutCallInfo;

  @NonNull
  public final ImageView ivChatCancel;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivChatMini;

  public ActivityAvChatBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.flRemoteViewContainer = rootView.findViewById(R.id.fl_remote_view_container);
    this.flLocalVideoContainer = rootView.findViewById(R.id.fl_local_video_container);
    this.layoutCallInfo = LayoutAvCallInfoBinding.bind(rootView.findViewById(R.id.layout_call_info));
    this.ivChatCancel = rootView.findViewById(R.id.iv_chat_cancel);
    this.ivAccept = rootView.findViewById(R.id.iv_accept);
    this.ivChatMini = rootView.findViewById(R.id.iv_chat_mini);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvChatBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityAvChatBinding((FrameLayout) inflater.inflate(R.layout.activity_av_chat, null, false));
  }
}

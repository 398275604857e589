/*
 * Binds the online user list dialog layout, dialog_voice_room_online_user_list, to typed fields.
 * These are a content container, an empty view, a close icon, a pull-to-refresh wrapper, a list
 * and two text views. Only the three-argument inflate exists, so callers always state the parent
 * and the attach flag. bind resolves each id in order and throws a NullPointerException naming the
 * first view that is not found.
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

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;

/**
 * <p>
 * <b>Description:</b> <br>
 * 语聊房 在线用户列表/voice room online user list <br>
 * <p>
 */
public final class DialogLantaRenOnlineUserListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSendGift;

  @NonNull
  public final TextView tvTitle;

  public DialogLantaRenOnlineUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csContent, @NonNull EmptyView emptyView,
      @NonNull ImageView ivClose, @NonNull PullRefreshLayout pullRefresh,
      @NonNull RecyclerView rvList, @NonNull TextView tvSendGift, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.csContent = csContent;
    this.emptyView = emptyView;
    this.ivClose = ivClose;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
    this.tvSendGift = tvSendGift;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLantaRenOnlineUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is dialog_voice_room_online_user_list. The parent only shapes
    // layout parameters unless attachToParent asks for addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_voice_room_online_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLantaRenOnlineUserListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The search order is csContent, emptyView, ivClose, pull_refresh, rv_list, tv_send_gift,
    // tv_title. Ids mix camel case and underscores, and the reported names are the field names, so
    // a missing pull_refresh is reported as pullRefresh.
    missingId: {
      id = R.id.csContent;
      ConstraintLayout csContent = (ConstraintLayout) rootView.findViewById(id);
      if (csContent == null) {
        missingId = "csContent";
        break missingId;
      }

      id = R.id.emptyView;
      // The view under emptyView must be an EmptyView; another type fails with ClassCastException
      // rather than a missing-view error.
      EmptyView emptyView = (EmptyView) rootView.findViewById(id);
      if (emptyView == null) {
        missingId = "emptyView";
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.pull_refresh;
      // The pull_refresh view is cast to PullRefreshLayout, so swapping in another refresh
      // container in the layout breaks this cast.
      PullRefreshLayout pullRefresh = (PullRefreshLayout) rootView.findViewById(id);
      if (pullRefresh == null) {
        missingId = "pullRefresh";
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        missingId = "rvList";
        break missingId;
      }

      id = R.id.tv_send_gift;
      TextView tvSendGift = (TextView) rootView.findViewById(id);
      if (tvSendGift == null) {
        missingId = "tvSendGift";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching the type of rootView and getRoot.
      return new DialogLantaRenOnlineUserListBinding((ConstraintLayout) rootView, csContent,
          emptyView, ivClose, pullRefresh, rvList, tvSendGift, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

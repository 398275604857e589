/*
 * Holds typed references to the views of the sollatix message list screen. inflate creates the
 * tree from activity_sollatix_message_list and hands it to bind. bind first finds the title bar
 * under include_title_bar and wraps it with TitleBarBinding, then looks up the create icon, the
 * empty view, the list and the two title texts. An absent id stops binding with a
 * NullPointerException naming that view, so a returned object has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.titlebar.TitleBarBinding;
import cn.lannenia.favo.R;

/**
 * <p>
 * <b>Description:</b> <br>
 * 搭讪消息列表/sollatix message list <br>
 * <p>
 */
public final class ActivitySollatixMessageListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreateSollatixMessage;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final RecyclerView rvSollatixMessageList;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView tvSollatixTitle;

  @NonNull
  public final TextView tvSollatixTitleHint;

  /**
   * The parameter order differs from the field order above: titleBar comes second, right after
   * rootView, and callers of this constructor must pass the arguments in this order.
   */
  public ActivitySollatixMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarBinding titleBar, @NonNull ImageView ivCreateSollatixMessage,
      @NonNull LinearLayout llEmptyView, @NonNull RecyclerView rvSollatixMessageList,
      @NonNull TextView tvSollatixTitle, @NonNull TextView tvSollatixTitleHint) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivCreateSollatixMessage = ivCreateSollatixMessage;
    this.llEmptyView = llEmptyView;
    this.rvSollatixMessageList = rvSollatixMessageList;
    this.tvSollatixTitle = tvSollatixTitle;
    this.tvSollatixTitleHint = tvSollatixTitleHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySollatixMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySollatixMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; the view joins it through
    // addView, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sollatix_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySollatixMessageListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run with the title bar first and then in the order below. The first id not found
    // sets missingId and jumps to the throw. For example, a layout lacking both
    // iv_create_sollatix_message and tv_sollatix_title reports ivCreateSollatixMessage.
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        missingId = "includeTitleBar";
        break missingId;
      }
      TitleBarBinding titleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.iv_create_sollatix_message;
      // Each cast assumes the view under this id has the stated type. A different widget there
      // throws ClassCastException instead of the missing-view error.
      ImageView ivCreateSollatixMessage = (ImageView) rootView.findViewById(id);
      if (ivCreateSollatixMessage == null) {
        missingId = "ivCreateSollatixMessage";
        break missingId;
      }

      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = (LinearLayout) rootView.findViewById(id);
      if (llEmptyView == null) {
        missingId = "llEmptyView";
        break missingId;
      }

      id = R.id.rv_sollatix_message_list;
      RecyclerView rvSollatixMessageList = (RecyclerView) rootView.findViewById(id);
      if (rvSollatixMessageList == null) {
        missingId = "rvSollatixMessageList";
        break missingId;
      }

      id = R.id.tv_sollatix_title;
      TextView tvSollatixTitle = (TextView) rootView.findViewById(id);
      if (tvSollatixTitle == null) {
        missingId = "tvSollatixTitle";
        break missingId;
      }

      id = R.id.tv_sollatix_title_hint;
      TextView tvSollatixTitleHint = (TextView) rootView.findViewById(id);
      if (tvSollatixTitleHint == null) {
        missingId = "tvSollatixTitleHint";
        break missingId;
      }

      // The root is cast to ConstraintLayout, the type getRoot returns, so the layout's top
      // element must be one.
      return new ActivitySollatixMessageListBinding((ConstraintLayout) rootView, titleBar,
          ivCreateSollatixMessage, llEmptyView, rvSollatixMessageList, tvSollatixTitle, tvSollatixTitleHint
          );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bottom area of the single chat screen, layout_single_chat_bottom, to a payment notice
 * container with its description and title texts and a quick chat list. inflate creates the tree
 * and bind looks up the four children by id in that order. The first id not found stops binding
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

public final class LayoutSingleChatBottomBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout payNoticeCs;

  @NonNull
  public final TextView payNoticeDescTxt;

  @NonNull
  public final TextView payNoticeTitleTxt;

  @NonNull
  public final RecyclerView quickChatRecyclerView;

  public LayoutSingleChatBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout payNoticeCs, @NonNull TextView payNoticeDescTxt,
      @NonNull TextView payNoticeTitleTxt, @NonNull RecyclerView quickChatRecyclerView) {
    this.rootView = rootView;
    this.payNoticeCs = payNoticeCs;
    this.payNoticeDescTxt = payNoticeDescTxt;
    this.payNoticeTitleTxt = payNoticeTitleTxt;
    this.quickChatRecyclerView = quickChatRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleChatBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleChatBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only to build layout parameters; the view joins it through addView
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_single_chat_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleChatBottomBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The order is pay_notice_cs, pay_notice_desc_txt, pay_notice_title_txt,
    // quick_chat_recycler_view. For example, if the notice container is absent, payNoticeCs is
    // reported even when the list is missing too.
    missingId: {
      id = R.id.pay_notice_cs;
      ConstraintLayout payNoticeCs = (ConstraintLayout) rootView.findViewById(id);
      if (payNoticeCs == null) {
        missingId = "payNoticeCs";
        break missingId;
      }

      id = R.id.pay_notice_desc_txt;
      TextView payNoticeDescTxt = (TextView) rootView.findViewById(id);
      if (payNoticeDescTxt == null) {
        missingId = "payNoticeDescTxt";
        break missingId;
      }

      id = R.id.pay_notice_title_txt;
      TextView payNoticeTitleTxt = (TextView) rootView.findViewById(id);
      if (payNoticeTitleTxt == null) {
        missingId = "payNoticeTitleTxt";
        break missingId;
      }

      id = R.id.quick_chat_recycler_view;
      RecyclerView quickChatRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (quickChatRecyclerView == null) {
        missingId = "quickChatRecyclerView";
        break missingId;
      }

      // The root is cast to ConstraintLayout, the type held in rootView and returned by getRoot.
      return new LayoutSingleChatBottomBinding((ConstraintLayout) rootView, payNoticeCs,
          payNoticeDescTxt, payNoticeTitleTxt, quickChatRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the recent-contact header layout, including an included
 * sub-layout wrapped in its own GroupChatEnterBinding. inflate builds
 * R.layout.layout_rencent_contact_header, optionally attaches it to a parent, and hands the root
 * to bind. bind finds ten children by ID, binding one of them further through
 * GroupChatEnterBinding.bind, and passes them with the root to the constructor. The fields are
 * final, and getRoot returns the bound root.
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

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.favo.R;

public final class RecentContactHeaderBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clRecyclerLayout;

  @NonNull
  public final RecyclerView combineRecyclerView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Not a view but a binding built over the included layout's root, so that layout's children are
   * reached through this nested object rather than through fields of this class.
   */
  @NonNull
  public final GroupChatEnterBinding layoutGroupChatEnter;

  @NonNull
  public final LinearLayout llChatRoomContainer;

  @NonNull
  public final LinearLayout llGroupChatContainer;

  @NonNull
  public final LinearLayout llMeetRoomContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public RecentContactHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout clRecyclerLayout, @NonNull RecyclerView combineRecyclerView,
      @NonNull ImageView ivClose, @NonNull GroupChatEnterBinding layoutGroupChatEnter,
      @NonNull LinearLayout llChatRoomContainer, @NonNull LinearLayout llGroupChatContainer,
      @NonNull LinearLayout llMeetRoomContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.clRecyclerLayout = clRecyclerLayout;
    this.combineRecyclerView = combineRecyclerView;
    this.ivClose = ivClose;
    this.layoutGroupChatEnter = layoutGroupChatEnter;
    this.llChatRoomContainer = llChatRoomContainer;
    this.llGroupChatContainer = llGroupChatContainer;
    this.llMeetRoomContainer = llMeetRoomContainer;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root; attaching happens through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rencent_contact_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in field order and stops at the first missing one; rootView must be a
   * ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static RecentContactHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so the exception can report which one is missing.
    String missingId;
    // Any break skips the return and reaches the throw. For example, if R.id.recycler_view is
    // absent, the eight earlier lookups pass and the message ends in recyclerView.
    missingId: {
      missingId = "banner";
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      missingId = "clRecyclerLayout";
      ConstraintLayout clRecyclerLayout = rootView.findViewById(R.id.cl_recycler_layout);
      if (clRecyclerLayout == null) {
        break missingId;
      }

      missingId = "combineRecyclerView";
      RecyclerView combineRecyclerView = rootView.findViewById(R.id.combine_recycler_view);
      if (combineRecyclerView == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "layoutGroupChatEnter";
      // Looked up as a plain View first, so a null result is reported as layoutGroupChatEnter
      // before the nested bind is reached.
      View layoutGroupChatEnter = rootView.findViewById(R.id.layout_group_chat_enter);
      if (layoutGroupChatEnter == null) {
        break missingId;
      }
      // Runs before the lookups below, so whatever this nested bind throws surfaces ahead of a
      // later missing view in this layout.
      GroupChatEnterBinding binding_layoutGroupChatEnter = GroupChatEnterBinding.bind(layoutGroupChatEnter);

      missingId = "llChatRoomContainer";
      LinearLayout llChatRoomContainer = rootView.findViewById(R.id.ll_chat_room_container);
      if (llChatRoomContainer == null) {
        break missingId;
      }

      missingId = "llGroupChatContainer";
      LinearLayout llGroupChatContainer = rootView.findViewById(R.id.ll_group_chat_container);
      if (llGroupChatContainer == null) {
        break missingId;
      }

      missingId = "llMeetRoomContainer";
      LinearLayout llMeetRoomContainer = rootView.findViewById(R.id.ll_meet_room_container);
      if (llMeetRoomContainer == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw included view.
      return new RecentContactHeaderBinding((ConstraintLayout) rootView, banner, clRecyclerLayout,
          combineRecyclerView, ivClose, binding_layoutGroupChatEnter, llChatRoomContainer,
          llGroupChatContainer, llMeetRoomContainer, recyclerView, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the fragment_date layout in one object of final fields, so callers reach each
 * child without doing their own lookups. Both inflate overloads turn the layout into a view tree
 * and hand its root to bind. bind looks up every required child by ID in a fixed order, then
 * either builds the binding or throws, naming the first child it could not find. The nested invite
 * area is not stored as a plain view; it is wrapped by its own VideoInviteBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;

public final class FragmentDateBinding {

  /**
   * The root passed to bind, cast to ConstraintLayout. It is a different view from rootContent,
   * which is the child carrying R.id.root_view.
   */
  public final ConstraintLayout rootView;

  public final IconButtonTextView btnBack;

  public final VideoInviteBinding inviteContainer;

  public final EmptyView emptyView;

  public final LoadingView loadView;

  public final ConstraintLayout rootContent;

  public final RecyclerView rvList;

  public final ConstraintLayout titleBar;

  public final TextView tvTitle;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none of them
   * is null.
   */
  public FragmentDateBinding(ConstraintLayout rootView, IconButtonTextView btnBack,
      VideoInviteBinding inviteContainer, EmptyView emptyView, LoadingView loadView,
      ConstraintLayout rootContent, RecyclerView rvList, ConstraintLayout titleBar,
      TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.inviteContainer = inviteContainer;
    this.emptyView = emptyView;
    this.loadView = loadView;
    this.rootContent = rootContent;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDateBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  public static FragmentDateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params that fit it, but
    // attaching is always left to the explicit addView below. When attachToParent is true the
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  public static FragmentDateBinding bind(View rootView) {
    int id;
    // Name of the first required view that is missing, used in the exception message
    String missingId;
    // Each lookup first records its ID and name, so a break out of this labeled block leaves
    // missingId naming the first absent view in this order. The return, which skips the throw,
    // runs only when all eight lookups succeed.
    missingId: {
      id = R.id.btn_back;
      missingId = "btnBack";
      // findViewById is generic, so a view with this ID but of another class fails here with
      // ClassCastException rather than the missing-view exception.
      IconButtonTextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cs_video_invite_container;
      missingId = "csVideoInviteContainer";
      // Fetched as a plain View because only its children are kept. VideoInviteBinding.bind then
      // resolves them, and any failure there surfaces from that call before emptyView is checked.
      View inviteContainer = rootView.findViewById(id);
      if (inviteContainer == null) {
        break missingId;
      }
      VideoInviteBinding binding_inviteContainer = VideoInviteBinding.bind(inviteContainer);

      id = R.id.empty_view;
      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.load_view;
      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.root_view;
      // The reported name is "rootView" even though the value lands in rootContent.
      missingId = "rootView";
      ConstraintLayout rootContent = rootView.findViewById(id);
      if (rootContent == null) {
        break missingId;
      }

      id = R.id.rv_list;
      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      missingId = "titleBar";
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentDateBinding((ConstraintLayout) rootView, btnBack, binding_inviteContainer,
          emptyView, loadView, rootContent, rvList, titleBar, tvTitle);
    }
    // The message carries the view's name, not the numeric ID held in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

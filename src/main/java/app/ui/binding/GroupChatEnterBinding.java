/*
 * Wraps an already inflated group-chat entry layout. bind casts the given root to ConstraintLayout
 * and looks up the icon, title and content views by id once, storing them in final fields so
 * callers never search the tree again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

/**
 * Binding of the group-chat entry include (layout_group_chat_enter) in the recent-contacts
 * header: the entry's icon, title and content line.
 */
public final class GroupChatEnterBinding {
  @NonNull
  public final ConstraintLayout root;

  public final NetImageView iconView;

  public final TextView titleView;

  public final TextView contentView;

  public GroupChatEnterBinding(@NonNull ConstraintLayout root, NetImageView iconView,
      TextView titleView, TextView contentView) {
    this.root = root;
    this.iconView = iconView;
    this.titleView = titleView;
    this.contentView = contentView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupChatEnterBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a ConstraintLayout. The three child
    // lookups are not checked, so an id absent from the layout leaves its field null.
    return new GroupChatEnterBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.icon_view), rootView.findViewById(R.id.title_view),
        rootView.findViewById(R.id.content_view));
  }
}

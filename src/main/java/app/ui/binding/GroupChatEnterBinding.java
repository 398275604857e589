package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the group-chat entry include in the recent-contacts header; its views are looked
 * up by the outer binding.
 */
public final class GroupChatEnterBinding {
  @NonNull
  public final ConstraintLayout root;

  public GroupChatEnterBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @NonNull
  public static GroupChatEnterBinding bind(@NonNull View rootView) {
    return new GroupChatEnterBinding((ConstraintLayout) rootView);
  }
}

package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the matching include in the call screen (include_av_chat_matching); its views are looked
 * up by the outer binding.
 */
public final class AvChatMatchingBinding {
  @NonNull
  public final ConstraintLayout root;

  public AvChatMatchingBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @NonNull
  public static AvChatMatchingBinding bind(@NonNull View rootView) {
    return new AvChatMatchingBinding((ConstraintLayout) rootView);
  }
}

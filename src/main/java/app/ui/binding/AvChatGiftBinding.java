package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the gift include in the call screen (include_av_chat_gift); its views are looked
 * up by the outer binding.
 */
public final class AvChatGiftBinding {
  @NonNull
  public final ConstraintLayout root;

  public AvChatGiftBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @NonNull
  public static AvChatGiftBinding bind(@NonNull View rootView) {
    return new AvChatGiftBinding((ConstraintLayout) rootView);
  }
}

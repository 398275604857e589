package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the identity-card include in activity_user_auth; its views are looked up by the
 * outer binding.
 */
public final class UserAuthIncludeBinding {
  @NonNull
  public final ConstraintLayout root;

  public UserAuthIncludeBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @NonNull
  public static UserAuthIncludeBinding bind(@NonNull View rootView) {
    return new UserAuthIncludeBinding((ConstraintLayout) rootView);
  }
}

/*
 * Wraps a view that is the whole layout, a bare ConstraintLayout with no child lookups. bind
 * rejects null with a NullPointerException and casts, throwing ClassCastException for any other
 * root type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintRootBinding {
  @NonNull
  public final ConstraintLayout root;

  public ConstraintRootBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ConstraintRootBinding((ConstraintLayout) rootView);
  }
}

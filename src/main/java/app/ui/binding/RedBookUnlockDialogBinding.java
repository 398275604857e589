/*
 * Gives typed access to the one SVGA animation view in the dialog_red_book_unlock layout. bind
 * either returns a binding holding it or throws a NullPointerException naming flowSvga.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.opensource.svgaplayer.SVGAImageView;

/** ViewBinding for R.layout.dialog_red_book_unlock. */
@SuppressWarnings("all")
public final class RedBookUnlockDialogBinding {

  @NonNull public final ConstraintLayout root;

  /**
   * An SVGAImageView found through R.id.flow_svga. Loading and playing an animation in it is left
   * to the caller.
   */
  @NonNull public final SVGAImageView flowSvga;


  public RedBookUnlockDialogBinding(@NonNull ConstraintLayout root, @NonNull SVGAImageView flowSvga) {
    this.root = root;
    this.flowSvga = flowSvga;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RedBookUnlockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedBookUnlockDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; with attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_red_book_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedBookUnlockDialogBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the lookup that follows it fails.
    int id;
    String idName;
    missingId: {
      id = R.id.flow_svga;
      idName = "flowSvga";
      SVGAImageView flowSvga = rootView.findViewById(id);
      if (flowSvga == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout for the cast.
      return new RedBookUnlockDialogBinding((ConstraintLayout) rootView, flowSvga);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}

/*
 * Gives typed access to the single text view of the include_login_warning_text layout. bind throws
 * a NullPointerException naming tvContent when that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

/** ViewBinding for R.layout.include_login_warning_text. */
@SuppressWarnings("all")
public final class LoginWarningTextBinding {

  @NonNull public final ConstraintLayout root;

  /**
   * Found through R.id.tv_content; a failed lookup reports tvContent, not content.
   */
  @NonNull public final TextView content;


  public LoginWarningTextBinding(@NonNull ConstraintLayout root, @NonNull TextView content) {
    this.root = root;
    this.content = content;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginWarningTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginWarningTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.include_login_warning_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginWarningTextBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the lookup that follows it fails.
    int id;
    String idName;
    missingId: {
      id = R.id.tv_content;
      idName = "tvContent";
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout for this cast to succeed.
      return new LoginWarningTextBinding((ConstraintLayout) rootView, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}

/*
 * Gives typed access to the single unread-count text view of the layout_unread_count layout. If
 * that view is missing, bind throws a NullPointerException naming unreadTxt.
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

/** ViewBinding for R.layout.layout_unread_count. */
@SuppressWarnings("all")
public final class UnreadCountBinding {

  @NonNull public final ConstraintLayout root;

  /**
   * Found through R.id.unread_txt; the text it shows is set by the caller.
   */
  @NonNull public final TextView unreadTxt;


  public UnreadCountBinding(@NonNull ConstraintLayout root, @NonNull TextView unreadTxt) {
    this.root = root;
    this.unreadTxt = unreadTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UnreadCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnreadCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView runs on parent just below, so parent must not be null.
    View root = inflater.inflate(R.layout.layout_unread_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnreadCountBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the lookup that follows it fails.
    int id;
    String idName;
    missingId: {
      id = R.id.unread_txt;
      idName = "unreadTxt";
      TextView unreadTxt = rootView.findViewById(id);
      if (unreadTxt == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new UnreadCountBinding((ConstraintLayout) rootView, unreadTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}

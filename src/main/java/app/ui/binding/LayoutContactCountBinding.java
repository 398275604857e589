/*
 * Binds the unread count layout, layout_contact_count, to its single text view. bind finds
 * unread_txt and builds the holder, or throws a NullPointerException naming it when the view is
 * absent.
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

/**
 * <p>
 * <b>Description:</b> <br>
 * 联系人未读消息数量/Contacts Number of unread messages <br>
 * <p>
 */
public final class LayoutContactCountBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView unreadTxt;

  public LayoutContactCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView unreadTxt) {
    this.rootView = rootView;
    this.unreadTxt = unreadTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attachment goes through addView when the
    // flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_contact_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactCountBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.unread_txt;
      TextView unreadTxt = (TextView) rootView.findViewById(id);
      if (unreadTxt == null) {
        missingId = "unreadTxt";
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails with
      // ClassCastException even when unread_txt is present.
      return new LayoutContactCountBinding((ConstraintLayout) rootView, unreadTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

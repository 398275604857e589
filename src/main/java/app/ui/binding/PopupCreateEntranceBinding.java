/*
 * Holds the entries of the create popup: three texts and two divider views under a
 * ConstraintLayout root. The inflate overloads build the layout and pass it to bind. bind resolves
 * the five children in order and throws an exception naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class PopupCreateEntranceBinding {
  public final ConstraintLayout rootView;

  public final TextView groupChatCreateTxt;

  public final TextView groupCreateTxt;

  public final View viewLine;

  public final View viewLine2;

  public final TextView lantaRenCreateTxt;

  public PopupCreateEntranceBinding(ConstraintLayout rootView,
      TextView groupChatCreateTxt, TextView groupCreateTxt,
      View viewLine, View viewLine2, TextView lantaRenCreateTxt) {
    this.rootView = rootView;
    this.groupChatCreateTxt = groupChatCreateTxt;
    this.groupCreateTxt = groupCreateTxt;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.lantaRenCreateTxt = lantaRenCreateTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PopupCreateEntranceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopupCreateEntranceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout resource is referenced as popup_create_entrence, which is spelled differently
    // from this class name. Renaming either one must keep the R reference in step.
    View root = inflater.inflate(R.layout.popup_create_entrence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupCreateEntranceBinding bind(View rootView) {
    // Keeps the field name of the view being looked up so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "groupChatCreateTxt";
      TextView groupChatCreateTxt = (TextView) rootView.findViewById(R.id.group_chat_create_txt);
      if (groupChatCreateTxt == null) {
        break missingId;
      }

      missingId = "groupCreateTxt";
      TextView groupCreateTxt = (TextView) rootView.findViewById(R.id.group_create_txt);
      if (groupCreateTxt == null) {
        break missingId;
      }

      missingId = "viewLine";
      // Both divider lines are plain Views, so their lookups cannot fail on type, only on absence.
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      missingId = "viewLine2";
      View viewLine2 = rootView.findViewById(R.id.view_line2);
      if (viewLine2 == null) {
        break missingId;
      }

      missingId = "lantaRenCreateTxt";
      // The field lantaRenCreateTxt is bound to the id voice_room_create_txt. A missing view is
      // reported by the field label, so the message does not contain the id to search for.
      TextView lantaRenCreateTxt = (TextView) rootView.findViewById(R.id.voice_room_create_txt);
      if (lantaRenCreateTxt == null) {
        break missingId;
      }

      return new PopupCreateEntranceBinding((ConstraintLayout) rootView, groupChatCreateTxt,
          groupCreateTxt, viewLine, viewLine2, lantaRenCreateTxt);
    }
    // For example, without view_line2 the message reads "Missing required view with ID:
    // viewLine2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

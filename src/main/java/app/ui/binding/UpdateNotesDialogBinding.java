/*
 * Holds the views of the dialog_update_notes layout in final fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind checks the five children in order, throws on
 * the first absent one, and otherwise builds the object. getRoot returns the top view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class UpdateNotesDialogBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout csTop;

  public final TextView newVersionTv;

  public final ScrollView scrollView;

  public final TextView tipsTv;

  public final TextView titleTv;

  /**
   * Assigns without null checks. The three TextView parameters sit apart in the list, so their
   * order must match bind's call by position.
   */
  public UpdateNotesDialogBinding(ConstraintLayout rootView,
      ConstraintLayout csTop, TextView newVersionTv,
      ScrollView scrollView, TextView tipsTv, TextView titleTv) {
    this.rootView = rootView;
    this.csTop = csTop;
    this.newVersionTv = newVersionTv;
    this.scrollView = scrollView;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UpdateNotesDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UpdateNotesDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the return is the layout's own root. A
    // null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.dialog_update_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UpdateNotesDialogBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "csTop";
      ConstraintLayout csTop = (ConstraintLayout) rootView.findViewById(R.id.csTop);
      if (csTop == null) {
        break missingId;
      }

      missingId = "newVersionTv";
      TextView newVersionTv = (TextView) rootView.findViewById(R.id.new_version_tv);
      if (newVersionTv == null) {
        break missingId;
      }

      missingId = "scrollView";
      // Cast to android.widget.ScrollView, so any other class at scroll_view gives
      // ClassCastException rather than the missing-view message.
      ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      missingId = "tipsTv";
      TextView tipsTv = (TextView) rootView.findViewById(R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      // If only title_tv is absent, the four earlier lookups succeed and the throw below reports
      // titleTv.
      missingId = "titleTv";
      TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      return new UpdateNotesDialogBinding((ConstraintLayout) rootView, csTop, newVersionTv,
          scrollView, tipsTv, titleTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

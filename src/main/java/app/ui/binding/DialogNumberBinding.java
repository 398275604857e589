/*
 * Keeps typed references to the container, number input and send label of the number dialog
 * layout. The inflate overloads build the layout and delegate to bind. bind resolves the three
 * children by ID in the order clLayout, etNumber, tvSendNumber and fails on the first one that is
 * absent. References are final and fixed at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class DialogNumberBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clLayout;

  public final EditText etNumber;

  public final TextView tvSendNumber;

  public DialogNumberBinding(ConstraintLayout rootView,
      ConstraintLayout clLayout, EditText etNumber,
      TextView tvSendNumber) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.etNumber = etNumber;
    this.tvSendNumber = tvSendNumber;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogNumberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNumberBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. It is added to parent afterwards only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogNumberBinding bind(View rootView) {
    // Looks up each child view in turn; the first one missing is named in the exception.
    String missingName;
    missingId: {
      missingName = "clLayout";
      ConstraintLayout clLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_layout);
      if (clLayout == null) {
        break missingId;
      }

      missingName = "etNumber";
      // Cast to EditText, so a view of another type under et_number throws ClassCastException
      // rather than the missing-view exception.
      EditText etNumber = (EditText) rootView.findViewById(R.id.et_number);
      if (etNumber == null) {
        break missingId;
      }

      missingName = "tvSendNumber";
      TextView tvSendNumber = (TextView) rootView.findViewById(R.id.tv_send_number);
      if (tvSendNumber == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type would be.
      return new DialogNumberBinding((ConstraintLayout) rootView, clLayout, etNumber,
          tvSendNumber);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

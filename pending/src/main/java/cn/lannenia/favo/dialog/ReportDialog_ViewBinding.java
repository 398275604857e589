/*
 * Wires ReportDialog's layout to its fields and click handlers. The constructor looks up each view
 * by id and fails if one is missing or of the wrong type, then routes both the ok and cancel
 * buttons to onViewClicked through debouncing listeners. unbind reverses this by nulling the
 * fields and detaching the listeners, and it can run only once.
 */
package cn.lannenia.favo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

import com.google.android.flexbox.FlexboxLayout;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  /**
   * The button views are kept only so unbind can detach their click listeners.
   */
  private View okView;

  private View cancelView;

  public ReportDialog_ViewBinding(ReportDialog target, View source) {
    this.target = target;

    View view;
    target.mFlexReasonLayout = Utils.findRequiredViewAsType(source, R.id.flex_reason_layout, "field 'mFlexReasonLayout'", FlexboxLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mListPhoto = Utils.findRequiredViewAsType(source, R.id.list_photo, "field 'mListPhoto'", RecyclerView.class);
    // tv_ok is both a field and a click target, so it is found once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLetterHint = Utils.findRequiredViewAsType(source, R.id.tv_letter_hint, "field 'mTvLetterHint'", TextView.class);
    target.mEditView = Utils.findRequiredView(source, R.id.edit_view, "field 'mEditView'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlexReasonLayout = null;
    target.mEtContent = null;
    target.mListPhoto = null;
    target.mTvOk = null;
    target.mTvLetterHint = null;
    target.mEditView = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

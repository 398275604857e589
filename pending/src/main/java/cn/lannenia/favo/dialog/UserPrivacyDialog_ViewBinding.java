/*
 * Binds UserPrivacyDialog's content text field and sends clicks on both privacy buttons to its
 * onClick through debouncing listeners; each view must exist in the layout or binding fails.
 * unbind clears the field and both listeners, and throws if it is called a second time.
 */
package cn.lannenia.favo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class UserPrivacyDialog_ViewBinding implements Unbinder {
  private UserPrivacyDialog target;

  /**
   * The button views are held only so unbind can remove their listeners.
   */
  private View privacyCancelView;

  private View privacyConfirmView;

  public UserPrivacyDialog_ViewBinding(final UserPrivacyDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_cancel, "method 'onClick'");
    privacyCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_confirm, "method 'onClick'");
    privacyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserPrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    privacyCancelView.setOnClickListener(null);
    privacyCancelView = null;
    privacyConfirmView.setOnClickListener(null);
    privacyConfirmView = null;
  }
}

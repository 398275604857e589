/*
 * Fills the view fields of BaseFragmentActivity from an inflated source view and attaches a
 * debouncing click listener to the back button that calls clickBack. A required lookup fails with
 * the quoted description when an id is missing or has the wrong type. unbind nulls the fields,
 * removes the back listener, and may run only once.
 */
package cn.lannenia.maybe.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  public BaseFragmentActivity target;

  public View viewBtnBack;

  public BaseFragmentActivity_ViewBinding(final BaseFragmentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_status_bar, "field 'statusBar'");
    target.statusBar = view;
    // Only the back button is both a field and a click source, so its view is also kept in
    // viewBtnBack for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'clickBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", IconButtonTextView.class);
    viewBtnBack = view;
    // Debounced so that a quick double tap does not call clickBack twice before the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    // The more button gets only a field here and no listener, so taps on it do nothing unless code
    // elsewhere adds one.
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", IconButtonTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvTitleRight'", TextView.class);
    target.mBgTopImg = Utils.findRequiredViewAsType(source, R.id.bg_top_img, "field 'mBgTopImg'", ImageView.class);
    target.mBgFullScreenImg = Utils.findRequiredViewAsType(source, R.id.bg_full_screen_img, "field 'mBgFullScreenImg'", NetImageView.class);
  }

  @Override
  public void unbind() {
    BaseFragmentActivity target = this.target;
    // Throws if the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.btnBack = null;
    target.btnMore = null;
    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mBgTopImg = null;
    target.mBgFullScreenImg = null;

    // Detaching the listener lets the back button stop holding the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

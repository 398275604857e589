/*
 * Fills the view fields of BaseAppFragmentActivity from an inflated source view, wires the back
 * and more buttons to its onClick, and undoes both in unbind. Each lookup is of a required id and
 * fails with the quoted description if the id is missing or the view has the wrong type. The two
 * click-wired views are kept in their own fields so that unbind can remove their listeners.
 */
package cn.lannenia.maybe.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public class BaseAppFragmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already released.
   */
  public BaseAppFragmentActivity target;

  public View viewBtnBack;

  public View viewBtnMore;

  public BaseAppFragmentActivity_ViewBinding(final BaseAppFragmentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_status_bar, "field 'statusBar'");
    target.statusBar = view;
    // The description names both the field and the method, so a failed lookup says what needed
    // this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", IconButtonTextView.class);
    viewBtnBack = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first is
    // handled, then forwards the clicked view to target.onClick, which picks the hook by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvTitleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", IconButtonTextView.class);
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBgTopImg = Utils.findRequiredViewAsType(source, R.id.bg_top_img, "field 'mBgTopImg'", ImageView.class);
    target.mBgFullScreenImg = Utils.findRequiredViewAsType(source, R.id.bg_full_screen_img, "field 'mBgFullScreenImg'", NetImageView.class);
    target.flContainerRight = Utils.findRequiredViewAsType(source, R.id.fl_container_right, "field 'flContainerRight'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseAppFragmentActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.btnBack = null;
    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.btnMore = null;
    target.mBgTopImg = null;
    target.mBgFullScreenImg = null;
    target.flContainerRight = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
  }
}

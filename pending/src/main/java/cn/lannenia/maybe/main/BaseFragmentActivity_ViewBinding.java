package cn.lannenia.maybe.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.c.b_2;
import b.c.c_2;

import butterknife.Unbinder;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  public BaseFragmentActivity target;

  public View viewBtnBack;

  /**
   * Only the back button gets a click listener, which calls clickBack.
   */
  public BaseFragmentActivity_ViewBinding(final BaseFragmentActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.a(source, R.id.view_status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = c_2.a(source, R.id.btn_back, "field 'btnBack' and method 'clickBack'");
    target.btnBack = c_2.a(view, R.id.btn_back, "field 'btnBack'", IconButtonTextView.class);
    viewBtnBack = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.clickBack(v);
      }
    });
    target.btnMore = c_2.b(source, R.id.btn_more, "field 'btnMore'", IconButtonTextView.class);
    target.mTvTitle = c_2.b(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleRight = c_2.b(source, R.id.tv_right_title, "field 'mTvTitleRight'", TextView.class);
    target.mBgTopImg = c_2.b(source, R.id.bg_top_img, "field 'mBgTopImg'", ImageView.class);
    target.mBgFullScreenImg = c_2.b(source, R.id.bg_full_screen_img, "field 'mBgFullScreenImg'", NetImageView.class);
  }

  @Override
  public void unbind() {
    BaseFragmentActivity target = this.target;
    // A second unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.btnBack = null;
    target.btnMore = null;
    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mBgTopImg = null;
    target.mBgFullScreenImg = null;

    // Detaches the back listener so it no longer reaches the finished activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

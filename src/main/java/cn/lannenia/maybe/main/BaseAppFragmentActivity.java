/*
 * Hosts one fragment inside a shared title-bar layout, for activities driven by a presenter and an
 * MVP view. onCreate runs the parent setup first and then setupFragment. setupFragment inflates
 * the layout, shows or hides the title bar through isTitleBarVisible, and puts the fragment from
 * createFragment into the frame with the launching intent's extras as its arguments. The annotated
 * view fields are filled by the binding class, and the helper setters read them, so the setters
 * must only run once the layout is set and bound. Back and more taps go through onClick to hooks
 * that subclasses can override.
 */
package cn.lannenia.maybe.main;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.util2.AppUtils;

import app.base.fragment.BaseFragment;
import app.base.presenter.Presenter;
import app.mvp.view.MvpView;

import cn.lannenia.base.mvp.ui.activity.BaseAppActivity;
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public abstract class BaseAppFragmentActivity<T extends Presenter, K extends MvpView> extends BaseAppActivity<T, K> {

    @BindView(R.id.view_status_bar)
    public View statusBar;
    @BindView(R.id.btn_back)
    public IconButtonTextView btnBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_right_title)
    public TextView mTvTitleRight;

    @BindView(R.id.btn_more)
    public IconButtonTextView btnMore;

    @BindView(R.id.bg_top_img)
    public ImageView mBgTopImg;

    @BindView(R.id.bg_full_screen_img)
    public NetImageView mBgFullScreenImg;

    @BindView(R.id.fl_container_right)
    public FrameLayout flContainerRight;

    /**
     * 替代onCreate
     */
    public void setupFragment() {
        // Must come before the findViewById below and before any bound field is used, since this
        // layout supplies the title bar, the frame_layout container and every bound view.
        setContentView(R.layout.activity_framelayout);
        View titleBarContainer = findViewById(R.id.include_title_bar);
        // The layout may lack the included title bar; then the visibility hook is not consulted at
        // all.
        if (titleBarContainer != null) {
            titleBarContainer.setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
        }
        //Fragment管理
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // If createFragment returns null, the container stays empty and the transaction is never
        // committed.
        Fragment fragment = createFragment();
        if (fragment != null) {
            Bundle bundle = getIntent().getExtras();
            // Extras replace the fragment's arguments as a whole; with no extras, the fragment
            // keeps whatever arguments createFragment gave it.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            // replace removes any fragment already in the container, and tagging with the class
            // name lets the fragment be looked up later with findFragmentByTag.
            transaction.replace(R.id.frame_layout, fragment, fragment.getClass().getName());
            // Commits even after the state has been saved, so this does not throw
            // IllegalStateException; the transaction can then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    public void showTopBg() {
        mBgTopImg.setVisibility(View.VISIBLE);
        mBgTopImg.setImageResource(R.drawable.bg_img_tab_top);
    }

    public void adjustStatusBar() {
        statusBar.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the status bar height so the content below starts beneath the
        // system bar.
        statusBar.getLayoutParams().height = AppUtils.getStatusBarHeight(this);
    }

    public void setTitleWithGravity(String title, int gravity) {
        mTvTitle.setText(title);
        mTvTitle.setGravity(gravity);
    }

    /**
     * Subclasses return false to hide the whole title bar; it is read only in setupFragment, so
     * changing the answer later has no effect.
     */
    public boolean isTitleBarVisible() {
        return true;
    }

    public void setMoreIcon(int resId) {
        btnMore.setImageResource(resId);
        btnMore.setVisibility(View.VISIBLE);
    }

    /**
     * Empty hook for the more button; the button is only shown once setMoreIcon has been called.
     */
    public void onMoreClick() {
    }

    /**
     * Default back action delegates to closeActivity from the base class; override this to
     * intercept back taps.
     */
    public void onBackClick() {
        closeActivity();
    }

    @OnClick({R.id.btn_back, R.id.btn_more})
    public void onClick(View view) {
        // Receives taps from the two buttons wired in the binding class and sends each to its hook
        // by view id; other ids are ignored.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackClick();
                break;
            case R.id.btn_more:
                onMoreClick();
                break;
            default:
                break;
        }
    }

    /**
     * 创建相应的Fragment
     */
    public abstract BaseFragment createFragment();

    /**
     * The parent's onCreate runs first, so its setup is done before the layout and fragment are
     * installed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }


    public void onTitleRightClick(View.OnClickListener onClickListener) {
        // A null listener is ignored rather than clearing one set earlier.
        if (onClickListener == null) return;
        mTvTitleRight.setOnClickListener(onClickListener);
    }

    public void setRightView(View view) {
        if (null == view) return;
        // Only one custom right view is kept: the previous one is removed before the new one is
        // added.
        flContainerRight.removeAllViews();
        flContainerRight.addView(view);
        flContainerRight.setVisibility(View.VISIBLE);
    }

    // 设置页面background图片（非顶部，全屏）
    public void setFullScreenBg(String uri) {
        // An empty or null uri hides the background and clears any image already shown.
        if (TextUtils.isEmpty(uri)) {
            mBgFullScreenImg.setVisibility(View.GONE);
            mBgFullScreenImg.clearImage();
        } else {
            // Visibility is left unchanged until the load callback decides: visible on success,
            // gone on failure.
            mBgFullScreenImg.loadWithCallback(uri, 0, new NetImageView.LoadCallback() {
                @Override
                public void onLoadFailed() {
                    mBgFullScreenImg.setVisibility(View.GONE);
                }

                @Override
                public void onLoadSuccess() {
                    mBgFullScreenImg.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

}

/*
 * Hosts one fragment inside the shared title-bar layout, for activities built on BaseActivity with
 * no presenter. onCreate runs the parent setup and then setupFragment, which inflates the layout,
 * applies isTitleBarVisible and installs the fragment from createFragment with the intent extras
 * as its arguments. Setters and getters give access to the bound title-bar views: title text and
 * color, the back button, the right-hand text and the more button. Only the back button has a
 * click handler, and it routes to clickBackToFinish.
 */
package cn.lannenia.maybe.main;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.util2.AppUtils;

import app.base.fragment.BaseFragment;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public abstract class BaseFragmentActivity extends BaseActivity {

    @BindView(R.id.view_status_bar)
    public View statusBar;
    @BindView(R.id.btn_back)
    public IconButtonTextView btnBack;

    @BindView(R.id.btn_more)
    public IconButtonTextView btnMore;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_right_title)
    public TextView mTvTitleRight;

    @BindView(R.id.bg_top_img)
    public ImageView mBgTopImg;

    @BindView(R.id.bg_full_screen_img)
    public NetImageView mBgFullScreenImg;

    /**
     * 替代onCreate
     */
    public void setupFragment() {
        // The layout must be set first: the title-bar lookup and every bound field depend on it.
        setContentView(R.layout.activity_framelayout);
        View titleBarContainer = findViewById(R.id.include_title_bar);
        if (titleBarContainer != null) {
            titleBarContainer.setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
        }
        //Fragment管理
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A null fragment skips the transaction, leaving frame_layout empty.
        Fragment fragment = createFragment();
        if (fragment != null) {
            Bundle bundle = getIntent().getExtras();
            // With no extras, the fragment keeps any arguments createFragment already set.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            // The class name is the tag, so the hosted fragment can be found with
            // findFragmentByTag.
            transaction.replace(R.id.frame_layout, fragment, fragment.getClass().getName());
            // Allows commit after the state is saved, at the cost of possibly losing the change on
            // restore.
            transaction.commitAllowingStateLoss();
        }
    }

    public void showTopBg() {
        mBgTopImg.setVisibility(View.VISIBLE);
        mBgTopImg.setImageResource(R.drawable.bg_img_tab_top);
    }

    public void adjustStatusBar() {
        statusBar.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = AppUtils.getStatusBarHeight(this);
    }

    public void setTitleWithGravity(String title, int gravity) {
        mTvTitle.setText(title);
        mTvTitle.setGravity(gravity);
    }

    public void setBackButtonType(int type) {
        // The type value is handed to IconButtonTextView unchanged, and its meaning is defined
        // there.
        btnBack.setButtonType(type);
    }

    public void setBackVisibility(int visibility) {
        // Expects a View visibility constant such as View.GONE.
        btnBack.setVisibility(visibility);
    }

    public void setTitleRightColor(int color) {
        // Takes a color resource id, not a color value; getColor resolves it against the current
        // resources.
        mTvTitleRight.setTextColor(getResources().getColor(color));
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(getResources().getColor(color));
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    /**
     * Bound with a debouncing listener by the binding class; forwarding to clickBackToFinish lets
     * subclasses change the back action without rebinding.
     */
    @OnClick(R.id.btn_back)
    public void clickBack(View view) {
        clickBackToFinish(view);
    }

    /**
     * Default back action finishes the activity.
     */
    public void clickBackToFinish(View view) {
        finish();
    }

    /**
     * 创建相应的Fragment
     */
    public abstract BaseFragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }


    public void onTitleRightClick(View.OnClickListener onClickListener) {
        // A null listener is ignored, so this cannot remove a listener that is already set.
        if (onClickListener == null) return;
        mTvTitleRight.setOnClickListener(onClickListener);
    }

    // 设置页面background图片（非顶部，全屏）
    public void setFullScreenBg(String uri) {
        // An empty or null uri hides the full-screen background and clears its image.
        if (TextUtils.isEmpty(uri)) {
            mBgFullScreenImg.setVisibility(View.GONE);
            mBgFullScreenImg.clearImage();
        } else {
            // The view becomes visible only after a successful load and is hidden if the load
            // fails.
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


    public void setTitleRightText(String title) {
        // Empty or null text leaves the right title as it was, visibility included, so this method
        // cannot hide it.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setText(title);
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    /**
     * The getters expose the bound views for further customization; they return null once unbind
     * has run.
     */
    public IconButtonTextView getMoreButton() {
        return btnMore;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }
}

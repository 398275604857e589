package cn.lannenia.common.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import cn.lannenia.common.R;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import framework.basic.toast.Toaster;
import framework.core.common.ActivityStack;
import framework.core.common.ScreenUtil;
import framework.core.common.mvp.view.base.IBaseView;
import framework.core.common.swipeback.SwipeBackHelper;
import framework.core.common.swipeback.SwipeBackListener;
import framework.core.common.swipeback.SwipeBackPage;
import framework.core.page.PageInfoProvider;

import ui.immersion.bar.StatusBarManager;

import org.json.JSONObject;

/**
 * Common base for screens: tracks the activity in ActivityStack, sets up the status bar after each
 * setContentView and optionally enables edge swipe-back.
 */
public class BaseActivity extends RxAppCompatActivity implements IBaseView, SwipeBackListener, PageInfoProvider {

    static {
        // Allow vector drawables to be inflated from resources on older platforms
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public ActivityStack eventRegistry;
    public StatusBarManager statusBarManager;

    public final String className = getClass().getSimpleName();
    public Activity activity;

    @Override
    public String getComponentClassName() {
        return getComponentName().getClassName();
    }

    /**
     * With swipe-back on, finishing goes through SwipeBackHelper so its page state is released;
     * otherwise finish is skipped if already finishing.
     */
    public void closeActivity() {
        if (isSwipeBackEnabled()) {
            SwipeBackHelper.finish(this);
        } else {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Has no effect until initStatusBar has created the manager, or when isStatusBarInitEnabled
     * returns false.
     */
    public void applyStatusBarMode(boolean darkFont) {
        if (statusBarManager != null) {
            statusBarManager.statusBarDarkFont(darkFont);
            statusBarManager.init();
        }
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        eventRegistry = ActivityStack.getInstance();
        // Added here and removed in both onPause (when finishing) and onDestroy, so the entry goes
        // early on a normal finish and still goes if onPause did not remove it.
        eventRegistry.add(this);
        if (isSwipeBackEnabled()) {
            SwipeBackHelper.onCreate(this);
            SwipeBackPage slideBack = SwipeBackHelper.getCurrentPage(this);
            // Swipe only begins within 20% of the screen width from the edge; setEdgeOnly keeps
            // that limit in force.
            slideBack.setSwipeEdgePercent(0.2f);
            slideBack.setSwipeRelateEnable(false);
            slideBack.setSwipeBackEnable(true);
            slideBack.setEdgeOnly(true);
            slideBack.addListener(this);
        }
    }

    /**
     * Called by every setContentView override, so views are bound after the layout exists; binding
     * also happens when status bar setup is disabled.
     */
    public final void initStatusBar() {
        ButterKnife.bind(this);
        if (!isStatusBarInitEnabled()) {
            return;
        }
        statusBarManager = StatusBarManager.with(this);
        // With a title view the bar is drawn behind it; without one, fitsSystemWindows pads
        // content under the bar instead.
        if (getStatusBarBackgroundView() != null) {
            statusBarManager.titleBar(getStatusBarBackgroundView());
            statusBarManager.statusBarColor(getStatusBarColor());
            statusBarManager.statusBarDarkFont(isStatusBarDarkFont());
            statusBarManager.keyboardEnable(true, getStatusBarGravity());
            statusBarManager.init();
        } else {
            statusBarManager.fitsSystemWindows(shouldFitStatusBar());
            statusBarManager.statusBarColor(getStatusBarColor());
            statusBarManager.statusBarDarkFont(isStatusBarDarkFont());
            statusBarManager.keyboardEnable(true, getStatusBarGravity());
            statusBarManager.init();
        }
    }

    public int getStatusBarGravity() {
        return Gravity.LEFT | Gravity.TOP;
    }

    public int getStatusBarColor() {
        // A color resource id, not a color value, passed straight to statusBarColor.
        return android.R.color.transparent;
    }

    public View getStatusBarBackgroundView() {
        return null;
    }

    public boolean isStatusBarInitEnabled() {
        return true;
    }

    @Override
    public JSONObject getExtraParams() {
        return null;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras rather than
        // the launch ones.
        setIntent(intent);
    }

    public void showToast(String msg) {
        Toaster.show(activity, msg);
    }

    public boolean shouldFitStatusBar() {
        return true;
    }

    public void onViewReady() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupStatusBarPadding();
        if (isSwipeBackEnabled()) {
            SwipeBackHelper.onPostCreate(this);
        }
    }

    public void onLazyLoad() {

    }

    public boolean shouldSetStatusBarPadding() {
        return true;
    }

    /**
     * Runs from onPostCreate, after the content view is set, so the status_bar view from the
     * layout can be found.
     */
    public final void setupStatusBarPadding() {
        if (!shouldSetStatusBarPadding()) {
            return;
        }
        if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        ) {
            View statusBar = findViewById(R.id.status_bar);
            // A layout-supplied status_bar view wins: it is sized to the real status bar height,
            // painted white and no extra view is added.
            if (statusBar != null) {
                statusBar.setFitsSystemWindows(true);
                statusBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight(this);
                statusBar.setBackgroundColor(Color.WHITE);
                return;
            }
            if (!shouldFitStatusBar()) {
                return;
            }
            Window window = getWindow();
            // A bar-high blank view is placed at the top of the decor view to cover the status bar
            // area.
            View view = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.getStatusBarHeight(this));
            params.gravity = Gravity.TOP;
            view.setLayoutParams(params);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(view);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes a finishing activity from the stack before onDestroy, which may come later.
        if (isFinishing()) {
            eventRegistry.remove(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventRegistry.remove(this);
        if (isSwipeBackEnabled()) {
            SwipeBackHelper.onDestroy(this);
        }
    }

    @Override
    public void onSlideStart() {

    }

    @Override
    public void onSlideProgress(float fractionAnchor, int breakPoint) {

    }

    @Override
    public void onSlideEnd() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}

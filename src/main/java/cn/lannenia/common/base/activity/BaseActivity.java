/*
 * Common base for screens. It registers each instance in a shared activity stack, optionally
 * attaches edge swipe-to-close, styles the status bar with ImmersionBar and pads the layout for
 * it, and adapts the activity to the MvpView callbacks that presenters call. Order matters:
 * onCreate registers the activity and sets up swipe back, each setContentView call binds
 * ButterKnife views and applies the status bar, and onPostCreate adds status bar padding once the
 * layout exists. Subclasses change behaviour by overriding the boolean and value hooks rather than
 * these lifecycle methods.
 */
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

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.util.toast.ToastUtils;
import app.util2.ActivityStackManager;
import app.util2.AppUtils;
import app.mvp.view.MvpView;
import app.swipeback.SwipeBackManager;
import app.swipeback.SwipeListener;
import app.swipeback.SwipeBackHelper;
import analytics.core.ScreenTrackable;

import com.gyf.immersionbar.ImmersionBar;

import org.json.JSONObject;

public class BaseActivity extends RxAppCompatActivity implements MvpView, SwipeListener, ScreenTrackable {

    static {
        // Allow vector drawables to be inflated from resources on older platforms
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /** The screen's log tag (its subclasses log under TAG). */
    public final String TAG = getClass().getSimpleName();
    /**
     * Shared stack that onCreate pushes this activity onto; onPause (when finishing) and onDestroy
     * remove it.
     */
    public ActivityStackManager eventRegistry;
    /**
     * Created by initStatusBar only when status bar init is enabled, otherwise null, which
     * applyStatusBarMode tolerates.
     */
    public ImmersionBar statusBarManager;

    public final String className = getClass().getSimpleName();
    /**
     * Set to this in onCreate; showToast uses it as the toast context.
     */
    public Activity mActivity;

    @Override
    public String getScreenUrl() {
        // The fully qualified class name serves as this screen's id for tracking.
        return getComponentName().getClassName();
    }

    public void closeActivity() {
        // With swipe back on, the page scrolls away to finish; otherwise finish is skipped if the
        // activity is already finishing, so it is not called twice.
        if (isSwipeBackEnabled()) {
            SwipeBackManager.scrollToFinish(this);
        } else {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Changes only the font darkness after setup and does nothing before initStatusBar has created
     * the manager.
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
        this.mActivity = this;
        eventRegistry = ActivityStackManager.getInstance();
        eventRegistry.pushActivity(this);
        if (getKeyboardMode() != 0) {
            getWindow().setSoftInputMode(getKeyboardMode());
        }
        if (isSwipeBackEnabled()) {
            // The helper must be attached before getHelper can return it. The gesture starts from
            // an edge area sized at 0.2, and this activity is added as listener so the swipe
            // callbacks below receive events.
            SwipeBackManager.attachHelper(this);
            SwipeBackHelper slideBack = SwipeBackManager.getHelper(this);
            slideBack.setEdgeSizePercent(0.2f);
            slideBack.setTranslucent(false);
            slideBack.setGestureEnabled(true);
            slideBack.addListener(this);
        }
    }

    /** The window's soft-input mode for pages that set one (input pages); 0 leaves the theme's. */
    public int getKeyboardMode() {
        return 0;
    }

    /**
     * Called from every setContentView override, so views are bound after the layout is inflated;
     * binding happens even when status bar init is disabled.
     */
    public final void initStatusBar() {
        ButterKnife.bind(this);
        if (!isStatusBarInitEnabled()) {
            return;
        }
        statusBarManager = ImmersionBar.with(this);
        // With a title view, ImmersionBar pads that view under the status bar; without one, it
        // applies fitsSystemWindows to the window. Both branches otherwise set the same colour,
        // font and keyboard options.
        if (getStatusBarBackgroundView() != null) {
            statusBarManager.titleBar(getStatusBarBackgroundView());
            statusBarManager.statusBarColor(getStatusBarColor());
            statusBarManager.statusBarDarkFont(isStatusBarDarkFont());
            statusBarManager.keyboardEnable(true, getStatusBarGravity());
            statusBarManager.init();
        } else {
            statusBarManager.fitsSystemWindows(fitsSystemWindows());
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
        // A colour resource id, not a colour value.
        return android.R.color.transparent;
    }

    public View getStatusBarBackgroundView() {
        return null;
    }

    /**
     * Paints the page behind the layout (a drawable or colour resource), on the content view's
     * root.
     */
    public void setBackgroundDrawable(int resId) {
        ViewGroup content = findViewById(android.R.id.content);
        // Falls back to the content frame itself when no layout has been set yet.
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        root.setBackgroundResource(resId);
    }

    public boolean isStatusBarInitEnabled() {
        return true;
    }

    public JSONObject getExtraParams() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() {
        // Tracking properties come from getExtraParams, which defaults to null.
        return getExtraParams();
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras, not the
        // launch intent.
        setIntent(intent);
    }

    public void showToast(String msg) {
        ToastUtils.showToast(mActivity, msg);
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToastMessage(String message) {
        showToast(message);
    }

    @Override
    public void closeView() {
        closeActivity();
    }

    @Override
    public void onLoadData() {
        // Forwards the presenter's load request to onLazyLoad, a no-op hook by default.
        onLazyLoad();
    }

    @Override
    public LifecycleProvider getRxProvider() {
        // The activity itself is the Rx lifecycle provider, so presenter subscriptions can bind to
        // its lifecycle.
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    public boolean shouldFitStatusBar() {
        return true;
    }

    /**
     * Defaults to shouldFitStatusBar and is used both by ImmersionBar and by the decor padding
     * view in setupStatusBarPadding.
     */
    public boolean fitsSystemWindows() {
        return shouldFitStatusBar();
    }

    public void onViewReady() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and setContentView, so the layout's status_bar view can already be
        // found here.
        setupStatusBarPadding();
        if (isSwipeBackEnabled()) {
            SwipeBackManager.refreshHelper(this);
        }
    }

    public void onLazyLoad() {

    }

    public boolean shouldSetStatusBarPadding() {
        return true;
    }

    public final void setupStatusBarPadding() {
        if (!shouldSetStatusBarPadding()) {
            return;
        }
        if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        ) {
            // A layout with a status_bar view gets that view sized to the status bar height and
            // painted white, and no decor view is added.
            View statusBar = findViewById(R.id.status_bar);
            if (statusBar != null) {
                statusBar.setFitsSystemWindows(true);
                statusBar.getLayoutParams().height = AppUtils.getStatusBarHeight(this);
                statusBar.setBackgroundColor(Color.WHITE);
                return;
            }
            // Otherwise, and only when the window fits system windows, a plain view of status bar
            // height is laid over the top of the decor view.
            if (!fitsSystemWindows()) {
                return;
            }
            Window window = getWindow();
            View view = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.getStatusBarHeight(this));
            params.gravity = Gravity.TOP;
            view.setLayoutParams(params);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(view);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant finishes by running initStatusBar.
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
        // A finishing page leaves the stack as soon as it pauses; onDestroy removes it again.
        if (isFinishing()) {
            eventRegistry.removeActivity(this, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventRegistry.removeActivity(this, false);
        if (isSwipeBackEnabled()) {
            SwipeBackManager.detachHelper(this);
        }
    }

    /**
     * Swipe callbacks for the listener added in onCreate, left empty so subclasses can override
     * them.
     */
    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScroll(float fractionAnchor, int breakPoint) {

    }

    @Override
    public void onScrollToClose() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}

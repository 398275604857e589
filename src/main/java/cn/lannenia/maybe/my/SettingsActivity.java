/*
 * Builds the settings screen, whose rows each open another routed screen or web page, and handles
 * the title bar and logout taps. The clear-cache row shows the cache size read once at creation
 * and empties it after a short delay. Tapping the title five times within one second opens a
 * dialog of build and device details. Logout first tears down the session, chat, push binding and
 * tracking IDs through the static logout method, then opens the login screen in a fresh task and
 * closes this activity.
 */
package cn.lannenia.maybe.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import analytics.core.AnalyticsTracker;
import app.chat.filter.ChatHelper;
import app.util2.AppUtils;
import app.util2.FileDigest;
import app.util2.UiUtils;
import app.util2.VibrateUtils;
import app.util2.model.VersionInfo;
import app.util.toast.ToastUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.dravino.CallState;
import app.util4.ChannelHelper;
import app.ui.binding.ActivitySettingsBinding;
import app.dialog.ConfirmDialog;
import app.dialog.DialogCallbackBase;
import app.events.LogoutPayload;
import app.legal.ApiEndpoints;
import app.userprofile.CacheTimeManager;
import app.userprofile.SettingItemHolder;
import app.push.PushHelper;
import app.router.AppRouter;
import app.fingerprint.DeviceFingerprintCache;
import app.bundle.BundleFactory;
import org.greenrobot.eventbus.EventBus;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.SetCache;
import cn.lannenia.maybe.debug.DebugActivity;
import cn.lannenia.maybe.login.LoginPhoneActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The router opens this screen by the path in the annotation; the same path style is used by the
 * rows below to reach other screens.
 */
@Route(path = "/setting/setting")
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Start time of the current burst of title taps, kept by showDebugInfo; it is set only when a
     * burst starts, not on every tap.
     */
    public long lastClickTime = 0;
    /**
     * Number of extra title taps inside the current one-second burst; the first tap of a burst
     * leaves it at zero.
     */
    public int count = 0;
    public ActivitySettingsBinding mBinding;

    /**
     * Static so other screens can log out without this activity. It posts LogoutPayload to
     * EventBus before the chat, push and session teardown, so subscribers run while the session
     * still exists.
     */
    public static void logout(Context context) {

        // 关闭震动
        VibrateUtils.cancelVibrate();
        // 发送退出登录事件
        EventBus.getDefault().post(new LogoutPayload());
        ChatHelper.logout();
        // 取消绑定
        PushHelper.unbindAlias(context);
        // Clears the stored session; the crash reporter's user ID and the analytics ID are reset
        // after it so later events are not tied to this account.
        UserSession.signOut();
        CrashReport.setUserId("");
        AnalyticsTracker.getInstance(context).resetDistinctId();
        AppPrefs.clearGuideState();
    }

    /**
     * Static for the same reason as logout; callers usually run logout first.
     */
    public static void navigateToLogin(Context context) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, so the pair below replaces the
        // whole back stack with the login screen and Back cannot return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * With system window fitting turned off, onCreate pads the root view by the status bar height
     * instead.
     */
    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView and setupItems, because both read views
        // from it.
        mBinding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setBackgroundDrawable(R.color.color_f6f6f6);
        setContentView(mBinding.getRoot());
        setupItems();
        mBinding.rootView.setPadding(0, AppUtils.getStatusBarHeight(mActivity), 0, 0);
        // The right title stays hidden, so its DebugActivity branch in onClick cannot be tapped
        // while it is GONE.
        mBinding.titleBar.tvRightTitle.setVisibility(View.GONE);
    }

    /**
     * Every row is a SettingItemHolder built on an included layout with the same arguments apart
     * from the title. Each click goes to a router path, and a null bundle means no extras.
     */
    public final void setupItems() {
        mBinding.titleBar.tvTitle.setText(R.string.settings);
        new SettingItemHolder(mBinding.layoutSettingAccount.getRoot(), 0,
                getString(R.string.account_safe), "", 0, true)
                .setItemClickListener(view -> AppRouter.navigateRoute("/setting/account", null));

        //隐私推荐开关
        new SettingItemHolder(mBinding.layoutPrivacySwitcher.getRoot(), 0,
                getString(R.string.privacy_switcher), "", 0, true)
                .setItemClickListener(view -> AppRouter.navigateRoute("/setting/privacy/switcher", null));

        //消息提醒
        new SettingItemHolder(mBinding.layoutMessageNotice.getRoot(), 0,
                getString(R.string.message_notice), "", 0, true)
                .setItemClickListener(view -> AppRouter.navigateRoute("/setting/message_notice", null));

        //屏蔽设置
        new SettingItemHolder(mBinding.layoutTrendBlock.getRoot(), 0,
                getString(R.string.shield_set_title), "", 0, true)
                .setItemClickListener(view -> AppRouter.navigateRoute("/me/shield_set_list", null));

        // The two agreement rows open the same web route, and a bundle carries the page URL.
        new SettingItemHolder(mBinding.layoutUserProtocol.getRoot(), 0,
                getString(R.string.user_service_agreement2), "", 0, true)
                .setItemClickListener(view -> AppRouter.navigateRoute("/web/activity", BundleFactory.forUrl(ApiEndpoints.WebPages.apiHostUrl)));

        new SettingItemHolder(mBinding.layoutPrivacyProtocol.getRoot(), 0,
                getString(R.string.user_privacy_agreement2), "", 0, true)
                .setItemClickListener(view -> AppRouter.navigateRoute("/web/activity", BundleFactory.forUrl(ApiEndpoints.WebPages.h5HostUrl)));

        //设置隐私
        new SettingItemHolder(mBinding.layoutSettingPrivacy.getRoot(), 0,
                getString(R.string.setting_privacy), "", 0, true)
                .setItemClickListener(view -> AppRouter.navigateRoute("/setting/privacy", null));

        new SettingItemHolder(mBinding.layoutAboutUs.getRoot(), 0,
                getString(R.string.about_us), "", 0, true)
                .setItemClickListener(view -> AppRouter.navigateRoute("/setting/about_us", null));

        // 青少年模式
        new SettingItemHolder(mBinding.layoutTeenMode.getRoot(), 0,
                getString(R.string.teen_mode), "", 0, true)
                .setItemClickListener(view -> AppRouter.navigateRoute("/setting/teen_mode", null));

        // The cache size is read once, so the hint shows the value from screen creation and is not
        // refreshed while the screen is open.
        SetCache cache = CacheTimeManager.updateCache();
        SettingItemHolder clearCacheItem = new SettingItemHolder(mBinding.layoutClearCache.getRoot(), 0,
                getString(R.string.clear_cache), cache.getCacheString(), 0, true);
        // The hint is blanked at once. The clearing then runs after 200 ms when nothing was
        // cached, or after 2000 ms otherwise. The posted runnable is tied to the row's view.
        clearCacheItem.setItemClickListener((view -> {
            clearCacheItem.setHint("");
            view.postDelayed(() -> {
                clearCacheItem.setHint("");
                ToastUtils.showToast(mActivity, "");
                CacheTimeManager.clearCache();
                cache.clear();
            }, cache.noCache() ? 200 : 2000);
        }));

        // Taps on the title count toward the debug dialog; the other three listeners send their
        // taps to onClick.
        mBinding.titleBar.tvTitle.setOnClickListener(this);
        mBinding.titleBar.btnBack.setOnClickListener(this);
        mBinding.titleBar.tvRightTitle.setOnClickListener(this);
        mBinding.tvQuitLogin.setOnClickListener(this);
    }

    /**
     * Example: taps at 0, 200, 400, 600 and 800 ms give count 0, 1, 2, 3 and 4, and the fifth tap
     * opens the dialog. A sixth tap at 900 ms makes count 5, so no second dialog appears. A tap at
     * 1100 ms is more than 1000 ms after lastClickTime, so a new burst begins.
     */
    public final void showDebugInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        //当两次点击间隔大于1s，则不及的这两次点击事件
        if ((currentTimeMillis - lastClickTime) > 1000L) {
            lastClickTime = currentTimeMillis;
            count = 0;
        } else {
            count++;
        }
        if (count == 4) {
            VersionInfo versionInfo = UiUtils.getVersionInfo(mActivity);
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            // The Dfid line shows a hex digest of the cached device fingerprint bytes, not the raw
            // fingerprint.
            String text =
                    TextUtils.concat("", getPackageName(),
                            "\nchannel\uff1a", ChannelHelper.loadChannelFromManifest(getApplicationContext()),
                            "", versionInfo.versionName,
                            "", String.valueOf(versionInfo.versionCode),
                            "", "6100",
                            "\nOSVersion\uff1a", String.valueOf(UiUtils.getSystemVersion()),
                            "\nUid\uff1a", String.valueOf(UserSession.getUid()),
                            "\nNetDebug\uff1a", String.valueOf(false),
                            "\nBuildTime\uff1a", "",
                            "\nDfid\uff1a", FileDigest.digestHex(DeviceFingerprintCache.getFingerprintFromCache(mActivity).getBytes()))
                            .toString();
            dialog.setTitleText("");
            dialog.setContentText(text);
            dialog.setContentTextSize(15);
            dialog.setCancelVisible(false);
            dialog.setCloseVisible(false);
            dialog.setConfirmText("");
            dialog.show();
            // The text is made selectable so the details can be copied.
            dialog.getContentView().setTextIsSelectable(true);
        }
    }

    /**
     * Logout is refused during an audio or video call; a toast is shown and no dialog opens.
     */
    public final void showLogoutDialog() {
        if (CallState.getInstance().isInCall()) {
            ToastUtils.showToast(mActivity, R.string.av_chatting_tip);
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentText("\u786e\u8ba4\u9000\u51fa\u767b\u5f55\u5417\uff1f");
        dialog.setCancelText("");
        dialog.setConfirmText("");
        dialog.setDialogCallback(new DialogCallbackBase() {
            @Override
            public void onConfirm() {
                // Session teardown runs before the login screen opens, and finish then closes this
                // activity.
                logout(SettingsActivity.this);
                navigateToLogin(SettingsActivity.this);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Clicks are sent by view ID; IDs with no case here are ignored.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_quit_login:
                showLogoutDialog();
                break;
            case R.id.tv_title:
                showDebugInfo();
                break;
            case R.id.tv_right_title:
                startActivity(new Intent(mActivity, DebugActivity.class));
                break;
            default:
                break;
        }
    }
}

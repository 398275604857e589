/*
 * Decides where the app goes right after launch. It waits for privacy consent, then starts the
 * init-config and launch-ad requests. Next it either shows the cached launch ad with a countdown
 * or waits, and finally routes logged-in users to the main (or teen-mode) page and everyone else
 * to one-key or phone login. Skip, countdown expiry, ad tap and shake all funnel into
 * navigateNext, which cancels pending timers and picks the target. One-key SDK callbacks, WeChat
 * auth results arriving on EventBus and LoginHelper's AccountCallback all finish this activity,
 * and listeners registered during setup are released in onDestroy.
 */
package cn.lannenia.maybe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.util2.ActivityLifecycleLogger;
import app.util2.ActivityStackManager;
import app.util2.AppUtils;
import app.util2.InitConfig;
import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.log.Logger;
import app.util2.ThreadPoolManager;
import app.util2.VibrateUtils;
import app.util2.image.ImageLoader;
import app.json.JsonUtils;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.tracking.EventTracker;
import app.util.toast.ToastUtils;
import app.window.CutoutWindow;
import app.account.login.AccountCallback;
import app.account.login.LoginHelper;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.ui.binding.SplashBinding;
import app.dialog.DialogCallbackBase;
import app.events.WxLoginEnabledPayload;
import app.events.IntentPayload;
import app.events.LoginFlowFinishedPayload;
import app.events.TextTriplePayload;
import app.events.OneKeyLoginResultPayload;
import app.util4.OneKeyLoginHelper;
import app.util4.ShakeDetector;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.push.PushReceiver;
import app.router.AppRouter;
import app.snapshot.SnapShotManager;
import app.wechat.auth.WxShare;
import app.lifecycle.LifecycleBinder;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.common.bean.InitInfoBean;
import cn.lannenia.common.bean.SnapshotStrategy;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LaunchScreen;
import app.dialog.UserPrivacyConfirmDialog;
import cn.lannenia.maybe.login.LoginPhoneActivity;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.my.TeenModeListActivity;

import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements OpenLoginAuthListener, OneKeyLoginListener, ActionListener, AccountCallback, ShakeDetector.ShakeListener {

    /**
     * Main-thread handler holding both delayed jumps; releaseListeners clears every pending
     * message on it in onDestroy.
     */
    public final Handler handler = new Handler();
    /**
     * Created in initialize with this activity as both context and AccountCallback, so login
     * results land in onSuccess/onFailure.
     */
    public LoginHelper loginManager;
    /**
     * Fallback jump for a user who is not logged in and has no cached launch ad; posted with a
     * 3000 ms delay and removed again by navigateNext.
     */
    public final Runnable jumpRunnable = () -> navigateNext(false);
    /**
     * Final hop for a logged-in user. Teen mode opens the teen list instead of the main route.
     * Otherwise an IM push intent carried by this launch is re-posted so the main page can handle
     * it, then the splash closes.
     */
    public final Runnable navigateRunnable = () -> {
        if (UserSession.isTeenMode()) {
            TeenModeListActivity.launcher.start(mActivity);
        } else {
            AppRouter.navigateRoute("/main/main", null);

            if(PushReceiver.handleImIntent(mActivity.getIntent(), true)) {
                EventBus.getDefault().post(new IntentPayload(getIntent()));
            }
        }
        finish();
    };
    /**
     * Last privacy-agreement checkbox state reported by the one-key page (event 2); the WeChat
     * button (event -2) only proceeds when it is true.
     */
    public boolean wxAuthorized;
    /**
     * Launch ad cached from the previous launch; the request in fetchStartupData only refreshes
     * the cache for the next launch.
     */
    public LaunchScreen launchScreen;
    /**
     * Registered on the whole application, so it sees the one-key SDK pages and MainActivity even
     * though they are separate activities.
     */
    public final ActivityLifecycleLogger lifecycleCallbacks = new ActivityLifecycleLogger() {
        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            // Both SDK page classes are treated as the one-key login page for page-view tracking.
            if (activity instanceof ShanYanOneKeyActivity || activity instanceof CmccLoginActivity) {
                trackOneKeyPage(activity, true);
            }
            // Once the main page resumes, the one-key page and this splash are no longer needed,
            // whichever login path reached it.
            if (activity instanceof MainActivity) {
                OneKeyLoginHelper.finishOneKeyLogin();
                finish();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            if (activity instanceof ShanYanOneKeyActivity || activity instanceof CmccLoginActivity) {
                trackOneKeyPage(activity, false);
            }
        }
    };
    /**
     * Null until onCreate takes the normal launch branch; the brought-to-front branch never
     * inflates it.
     */
    public SplashBinding binding;
    /**
     * Created once and reused, so a second showLaunchScreen call restarts the same timer instead
     * of stacking another.
     */
    public CountDownTimer countDownTimer;
    public ShakeDetector shakeManager = null;
    /**
     * Set by every navigateNext call; onShake checks it so a shake after skip or timeout does not
     * navigate twice.
     */
    public boolean navigated = false;

    /**
     * Runs only after privacy consent, either directly from onCreate or from the dialog's agree
     * callback, because it starts network requests and SDK work.
     */
    public final void initialize() {
        // 在子线程中预加载偏好设置
        ThreadPoolManager.getInstance().execute(UserSession::loadAccount);
        // 创建一个登录Manager类处理登录
        loginManager = new LoginHelper(this, this);
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // The requests run in parallel with the branch below; they only update caches and config
        // for later use.
        fetchStartupData();
        initChatGuideFlag();
        launchScreen = loadCachedLaunchScreen();
        JsonBuilder builder = JsonBuilder.create();
        builder.put("action", "start_login_status");
        // Logged in: go to the main page at once (after a 1500 ms delay via timeOut=true) or after
        // the ad countdown. Not logged in: same ad handling, but the fallback jump is the 3 s
        // runnable.
        if (UserSession.isLoginStatusOn()) {
            builder.put("status", "login");
            if (launchScreen == null) {
                navigateNext(true);
            } else {
                showLaunchScreen();
            }
        } else {
            builder.put("status", "not_login");
            if (launchScreen == null) {
                // 如果无缓存开屏广告并且没有登录, 3秒后跳转登录
                handler.postDelayed(jumpRunnable, 3 * 1000);
            } else {
                showLaunchScreen();
            }
            // 获取本机号码认证
            OneKeyLoginHelper.fetchLocalPhoneNumber();
        }
    }
    /**
     * Returns null when nothing is cached, which makes initialize skip the ad and jump directly.
     */
    public final LaunchScreen loadCachedLaunchScreen() {
        String json = KvStore.getString("KEY_LAUNCH_SCREEN");
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, LaunchScreen.class);
    }

    /**
     * Wires up the ad view: image, skip button, either a shake prompt or a tappable link, and the
     * countdown that ends in navigateNext.
     */
    public final void showLaunchScreen() {
        if (launchScreen == null) {
            return;
        }
        binding.splashIv.setVisibility(View.VISIBLE);
        binding.ignoreTv.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = binding.ignoreTv.getLayoutParams();
        // Pushes the skip button below the status bar, because fitsSystemWindows returns false and
        // the layout draws under it.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += AppUtils.getStatusBarHeight(this);
        }
        binding.splashIv.load(launchScreen.getImage());
        binding.ignoreTv.setOnClickListener(v -> {
            // Disabling the button blocks a second tap before the activity finishes.
            v.setEnabled(false);
            navigateNext(false);
        });
        // 摇一摇开屏
        if (launchScreen.isShake()) {
            JsonBuilder builder = JsonBuilder.create();
            binding.schemaCs.setVisibility(View.GONE);
            binding.schemaShakeCs.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(launchScreen.getSchema_title())) {
                binding.shakeTitleTxt.setVisibility(View.VISIBLE);
                binding.shakeTitleTxt.setText(launchScreen.getSchema_title());
                // The schema title doubles as the tracking extra "type", so enter and leave events
                // carry the same payload.
                builder.put("type", launchScreen.getSchema_title());
            }
            if (!TextUtils.isEmpty(launchScreen.getSchema_text())) {
                binding.shakeDescTxt.setVisibility(View.VISIBLE);
                binding.shakeDescTxt.setText(launchScreen.getSchema_text());
            }
            binding.shakeLottie.setAnimation("lottie_shake_phone.json");
            binding.shakeLottie.playAnimation();
            if (shakeManager == null) {
                shakeManager = ShakeDetector.getInstance();
            }
            shakeManager.bindShakeListener(this);

            if (launchScreen.getId() != null) {
                EventTracker.trackEnterWithExtra(this, launchScreen.getId(), 10, builder.getJson().toString());
            }
            binding.schemaShakeCs.setOnClickListener(v -> {
                openSchema(v, TextUtils.isEmpty(launchScreen.getSchema()) ?
                    "wlmaybe://shake/home?shake_source=OPEN_SCREEN" : launchScreen.getSchema());
                if (launchScreen.getId() != null) {
                    EventTracker.trackLeaveWithExtra(this, launchScreen.getId(), 10, builder.getJson().toString());
                }
            });
        } else {
            // A plain tappable link is shown only when both a schema and its text exist; otherwise
            // both link panels stay hidden and the ad only counts down.
            if (!TextUtils.isEmpty(launchScreen.getSchema()) && !TextUtils.isEmpty(launchScreen.getSchema_text())) {
                binding.schemaCs.setVisibility(View.VISIBLE);
                binding.schemaShakeCs.setVisibility(View.GONE);
                if (launchScreen.getId() != null) {
                    EventTracker.trackEnter(this, launchScreen.getId(), 10);
                }
                binding.schemaCs.setOnClickListener(v -> {
                    if (launchScreen.getId() != null) {
                        EventTracker.trackLeave(this, launchScreen.getId(), 10);
                    }
                    openSchema(v, launchScreen.getSchema());
                });
            } else {
                binding.schemaCs.setVisibility(View.GONE);
                binding.schemaShakeCs.setVisibility(View.GONE);
            }
        }
        if (countDownTimer == null) {
            // Defaults to 3 seconds when the ad has no view_time.
            int time = 3;
            if (launchScreen.getView_time() != null) {
                time = launchScreen.getView_time();
            }
            // Ticks every second for time*1000 ms. With view_time 5, a tick at about 4990 ms left
            // shows 4+1 = 5, so the label counts 5, 4, 3, 2, 1 instead of starting at 4.
            countDownTimer = new CountDownTimer(time * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.ignoreTv.setText(SplashActivity.this.getString(R.string.waiting_ignore_ad, String.valueOf(millisUntilFinished / 1000 + 1)));
                }

                @Override
                public void onFinish() {
                    navigateNext(false);
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void getOpenLoginAuthStatus(int code, String result) {
        Logger.log(OneKeyLoginHelper.TAG, "code:" + code + " result:" + result);
        if (code == 1000) {
            // 预取号成功
            EventTracker.trackEnter(this, -101L, 10);
            EventTracker.trackEnter(this, -102L, 10);
            EventTracker.trackEnter(this, -301L, 10);
        } else {
            // 预取号失败，走验证码登录
            openLogin(true);
        }
    }

    public final void openLogin(boolean finish) {
        openLoginPhone(finish, null);
    }

    /**
     * Single exit point for every navigation trigger. timeOut only affects the logged-in delay
     * (1500 ms vs 0).
     */
    public final void navigateNext(boolean timeOut) {
        navigated = true;
        // Stops the countdown so onFinish cannot call back in after a skip or link tap.
        if(countDownTimer!= null) {
            countDownTimer.cancel();
        }
        if (UserSession.isLoginStatusOn()) {
            if (handler != null) {
                // 移除尚未执行的跳转
                handler.removeCallbacksAndMessages(navigateRunnable);
                // 已经登录， 跳转主界面
                handler.postDelayed(navigateRunnable, timeOut ? 1500 : 0);
            }
        } else {
            // Drops the 3 s fallback jump so it cannot open login a second time.
            handler.removeCallbacks(jumpRunnable);
            // The sticky result is consumed and removed, so a later call falls back to phone login
            // unless a new 1022 result is posted.
            OneKeyLoginResultPayload payload = EventBus.getDefault().getStickyEvent(OneKeyLoginResultPayload.class);
            EventBus.getDefault().removeStickyEvent(OneKeyLoginResultPayload.class);
            if (payload != null && payload.getValue() == 1022) {
                // 一键登录
                OneKeyLoginHelper.showOneKeyLoginPage(this,false, this, this, this);
            } else {
                openLogin(false);
            }
        }
    }

    /**
     * Resets the chat-guide counter to 0 when the stored value is negative; non-negative values
     * are left untouched.
     */
    public final void initChatGuideFlag() {
        long flag = KvStore.getLong("NEXT_SHOW_CHAT_GUIDE_DIALOG");
        if (flag < 0) KvStore.putInt("NEXT_SHOW_CHAT_GUIDE_DIALOG", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A normal cold start shows the splash. If the task was only brought to front or the app
        // is already in foreground, the else branch forwards any push intent and closes without
        // UI.
        if (((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0)
                && !ActivityStackManager.getInstance().isAppForeground()) {
            CutoutWindow.applyCutoutMode(getWindow());
            binding = SplashBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            // Registered before the privacy dialog so the WeChat and login-finished events reach
            // this activity.
            EventBus.getDefault().register(this);
            if (AppPrefs.isPrivacyAgreed()) {
                initialize();
            } else {
                new UserPrivacyConfirmDialog(this, new DialogCallbackBase() {
                    @Override
                    public void onAgree() {
                        AppPrefs.markPrivacyAgreed();
                        // SDKs are initialised only after consent, before initialize starts using
                        // them.
                        MainApplication.getAppContext().initSdks();
                        initialize();
                    }

                    @Override
                    public void onDismiss(boolean agree) {
                        // Called on dismiss whether or not the user agreed; the agree path has
                        // already run initialize first.
                        finish();
                    }
                }).show();
            }
        } else {
            // 被带到前台或应用已在前台时，只转发推送/跳转路由，然后关闭自身
            if(PushReceiver.handleImIntent(intent, true)) {
                EventBus.getDefault().post(new IntentPayload(intent));
            }
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextTriplePayload event) {
        if (event == null) return;
        if(TextUtils.equals("WX_STATE_GET_AUTH_ONE_KEY_LOGIN", event.primaryText)){
            if (TextUtils.isEmpty(event.secondaryText) || TextUtils.isEmpty(event.tertiaryText)) {
                ToastUtils.showToast(this, "微信授权失败，请用其他方式登录");
                return;
            }
            JsonBuilder builder = JsonBuilder.create();
            builder.put("action_type", "1");
            builder.put("login_type", 1);
            builder.put("access_token", event.secondaryText);
            builder.put("openid", event.tertiaryText);
            JSONObject jsonObject = builder.getJson();
            // 微信登录
            loginManager.loginWithWeChat(mActivity, true, jsonObject.toString(), event);
        }
    }

    public final void releaseListeners() {
        // The null token removes every pending runnable, including jumpRunnable and
        // navigateRunnable, so nothing navigates after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public final void fetchStartupData() {
        Map<String, Object> params = new CommonParams.Builder().build(getApplicationContext());
        // Bound to the application context's lifecycle, so the request is not tied to this
        // activity's short life.
        new LifecycleBinder(getApplicationContext()).subscribeUntilDestroy(
                ApiClient.getInstance().request(ApiEndpoints.configInitInfoUrl, params, new ResponseTypeToken(InitInfoBean.class)),
                new DefaultObserver<InitInfoBean>() {
            @Override
            public void onNext(InitInfoBean initInfoBean) {
                // 保存Init信息
                InitConfig.saveInitInfo(initInfoBean);
                if(initInfoBean == null) {
                    return;
                }
                // 发送微信登录状态
                EventBus.getDefault().post(new WxLoginEnabledPayload(InitConfig.hasWxLogin(initInfoBean)));
                // 缓存截屏频率
                SnapshotStrategy strategy = initInfoBean.snapshot;
                if(strategy != null) {
                    SnapShotManager manager = SnapShotManager.getInstance();
                    manager.saveSnapShotInterval(strategy.snapshot_interval_time_strategy);
                    manager.saveSnapShotSet(strategy.snapshot_set_time_strategy);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
        new LifecycleBinder(getApplicationContext()).subscribeUntilDestroy(
                ApiClient.getInstance().request(ApiEndpoints.launchOpenScreenUrl, params, new ResponseTypeToken(LaunchScreen.class)),
                new DefaultObserver<LaunchScreen>() {
            @Override
            public void onNext(LaunchScreen launchScreen) {
                super.onNext(launchScreen);
                if (launchScreen != null && !TextUtils.isEmpty(launchScreen.getImage())) {
                    // 预加载开屏图片
                    ImageLoader.display(MainApplication.getAppContext(), launchScreen.getImage(), null);
                }
                // Whatever arrived is cached for the next launch's loadCachedLaunchScreen; the ad
                // shown now is the previously cached one.
                KvStore.putString("KEY_LAUNCH_SCREEN", JsonUtils.toJson(launchScreen));
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A failed request clears the cache, so the next launch shows no ad.
                KvStore.remove("KEY_LAUNCH_SCREEN");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave during the countdown or login hand-off.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFlowFinishedPayload rsv) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is skipped while privacy consent is still pending.
        if (!MainApplication.getAppContext().privacyPending) {
            EventTracker.trackPageEnter(this, -1, 10);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!MainApplication.getAppContext().privacyPending) {
            EventTracker.trackPageLeave(this, -1, 10);
        }
        if (shakeManager != null) {
            // Stops listening for shakes once the splash is no longer in front; showLaunchScreen
            // binds it again.
            shakeManager.unBindShakeListener(this);
        }
    }

    /**
     * Unregisters from EventBus first, so WeChat results are no longer handled here once phone
     * login takes over. The splash finishes only when the flag is true; otherwise it stays until
     * LoginFlowFinishedPayload, the main page or onDestroy ends it.
     */
    public final void openLoginPhone(boolean oneKeyLogin, String message) {
        EventBus.getDefault().unregister(this);
        Intent intent = new Intent(this, LoginPhoneActivity.class);
        intent.putExtra("one_key_login", !oneKeyLogin);
        ToastUtils.showToast(this, message);
        startActivity(intent);
        if (oneKeyLogin) {
            finish();
        }
    }

    public final void openSchema(View view, String schema) {
        if (view != null) {
            view.setEnabled(false);
        }
        // The chosen link travels with the launch intent on EventBus, and navigateNext then moves
        // on to main or login.
        IntentPayload payload = new IntentPayload(getIntent(), schema);
        EventBus.getDefault().post(payload);
        navigateNext(false);
    }

    @Override
    public void getOneKeyLoginStatus(int code, String result) {
        if (code == 1000) {
            Logger.log(OneKeyLoginHelper.TAG, "code:" + code + " result:" + result);
            String loginToken = "";
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("token")) {
                    loginToken = jsonObject.optString("token");
                }
            } catch (JSONException e) {
                // A malformed result leaves loginToken empty, which leads to the phone-login
                // fallback below.
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(loginToken)) {
                JsonBuilder builder = JsonBuilder.create();
                builder.put("login_type", 3);
                builder.put("access_token", loginToken);
                builder.put("openid", "YOUR_APP_ID");
                JSONObject jsonObject = builder.getJson();
                loginManager.loginWithWeChat(this, false, jsonObject.toString(), null);
            } else {
                OneKeyLoginHelper.finishOneKeyLogin();
                openLogin(true);
            }
        } else if (code == 1011) {
            OneKeyLoginHelper.finishOneKeyLogin();
            finish();
        } else {
            OneKeyLoginHelper.finishOneKeyLogin();
            openLogin(true);
        }
    }

    @Override
    public void ActionListner(int event, int value, String result) {
        switch (event) {
            case 2:
                // 协议勾选状态
                wxAuthorized = value == 1;
                break;
            case -2:
                if (wxAuthorized) {
                    AppPrefs.markLoginAgreementChecked();
                    EventTracker.trackLeave(this, -301L, 10);
                    WxShare.getInstance().sendAuthRequest("WX_STATE_GET_AUTH_ONE_KEY_LOGIN");
                } else {
                    ToastUtils.showToastRes(this, R.string.please_choose_first);
                }
                break;
            case 3:
                AppPrefs.markLoginAgreementChecked();
                EventTracker.trackLeave(this, -101L, 10);
                break;
            case -1:
                EventTracker.trackLeave(this, -102L, 10);
                openLogin(false);
                break;
        }
    }

    @Override
    public void onSuccess(AccountInfo accountInfo) {
        ToastUtils.showToast(this, "登录成功");
        EventTracker.trackEvent((Context) this, "login_suc", -10L, 10, 1, "", "");
        UserSession.saveAccount(accountInfo, true);
        LoginHelper.openMainPage(this);
        OneKeyLoginHelper.finishOneKeyLogin();
        finish();
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        OneKeyLoginHelper.finishOneKeyLogin();
        openLoginPhone(true, errorMsg);
    }

    /**
     * Called from the application-wide lifecycle callbacks with the SDK activity, so the page view
     * is tracked against that page rather than this splash.
     */
    public void trackOneKeyPage(Activity activity, boolean show) {
        if (show) {
            EventTracker.trackPageEnter(activity, -10, 10);
        } else {
            EventTracker.trackPageLeave(activity, -10, 10);
        }
    }

    @Override
    public void onShake(double speed) {
        if (navigated) return;
        VibrateUtils.vibrate(true);
        openSchema(null, TextUtils.isEmpty(launchScreen.getSchema()) ?
            "wlmaybe://shake/home?shake_source=OPEN_SCREEN" : launchScreen.getSchema());
        if (launchScreen.getId() != null) {
            String extra = "";
            if (!TextUtils.isEmpty(launchScreen.getSchema_title())) {
                JsonBuilder builder = JsonBuilder.create();
                builder.put("type", launchScreen.getSchema_title());
                extra = builder.getJson().toString();
            }
            EventTracker.trackLeaveWithExtra(this, launchScreen.getId(), 10, extra);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }
}

package app.util4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import app.events.ValuePayload;
import app.legal.ApiEndpoints;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.util2.DensityUtils;
import app.util2.InitConfig;
import app.util2.JsonBuilder;
import app.log.Logger;
import app.tracking.EventTracker2;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;

import d.e.a.a_2;
import d.e.a.g.g_2;
import d.e.a.g.h_2;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {

    public static final String TAG = a_2.class.getName();

    /**
     * Does nothing once a session is logged in, so the SDK is only prepared for signed-out users.
     */
    public static void initOneKeyLogin(Context context) {
        if (UserSession.isLoggedIn()) {
            return;
        }
        a_2.d().a(3);
        // The callback only reports the init outcome; code and result go into a tracking event and
        // the log, and nothing else depends on them here.
        a_2.d().a(context, "YOUR_APP_ID", (code, result) -> {
            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.put("action", "one_key_login_init");
            jsonBuilder.put("type", "one_key");
            jsonBuilder.put("error_msg", result);
            jsonBuilder.put("error_code", code + "");
            EventTracker2.trackEvent(context, "info", "login", "一键登录初始化", jsonBuilder.getJson().toString());
            Logger.log(TAG, "code:" + code + " result:" + result);
        });

    }

    /**
     * Prefetch step for one-key login, skipped once logged in, like initialization.
     */
    public static void fetchLocalPhoneNumber() {
        if (UserSession.isLoggedIn()) {
            return;
        }
        a_2.d().a((code, result) -> {
            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.put("action", "one_key_login_get");
            jsonBuilder.put("type", "one_key");
            jsonBuilder.put("error_msg", result);
            jsonBuilder.put("error_code", code + "");
            EventTracker2.trackEvent(MainApplication.getAppContext(), "info", "login", "一键登录获取手机号", jsonBuilder.getJson().toString());
            Logger.log(TAG, "code:" + code + " result:" + result);

            // The outcome is posted as an event stamped with the current time, so subscribers see
            // every attempt, failures included.
            ValuePayload valuePayload = new ValuePayload(System.currentTimeMillis(), code, result);
            EventBus.getDefault().postSticky(valuePayload);
        });
    }

    /**
     * Builds the full authorization page configuration, then hands it to the SDK. The
     * configuration must be applied before the page is opened, and the result callback is
     * registered last.
     */
    public static void showOneKeyLoginPage(Context context, boolean eActivity, h_2 authListener, g_2 appContextHolder, d.e.a.g.a_2 resultCallback) {

        a_2 oneKeyLoginSdk = a_2.d();

        // Resources and views use the application context so the page configuration holds no
        // reference to the calling screen.
        Context applicationContext = context.getApplicationContext();

        d.e.a.h.b_2.b_3 builder = new d.e.a.h.b_2.b_3();
        builder.a(new ColorDrawable(0xFFFFFFFF));
        builder.s(0);
        builder.j(false);
        builder.b(false);
        builder.b("");
        builder.d(true);
        builder.e(ContextCompat.getDrawable(applicationContext, R.drawable.bar_icon_back_black));
        builder.f(true);
        builder.l(0xFFFFFFFF);
        builder.n(ContextCompat.getColor(applicationContext, R.color.color_393939));
        builder.o(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        builder.m(10);
        // Half the screen width in pixels, converted to dp; on a 1080 px wide screen the value
        // passed on is pxToDp(540).
        int logoWidth = DensityUtils.pxToDp(applicationContext, (1.0f * applicationContext.getResources().getDisplayMetrics().widthPixels / 2));
        builder.d(ContextCompat.getDrawable(applicationContext, R.drawable.img_splash_dark));
        builder.h(logoWidth);
        builder.f(80);
        builder.g(40);
        builder.j(ContextCompat.getColor(applicationContext, R.color.black));
        builder.e(true);
        builder.k(30);
        builder.i(155);
        builder.r(13);
        builder.q(ContextCompat.getColor(applicationContext, R.color.color_999999));
        builder.p(195);
        builder.i(true);
        builder.a(50);
        builder.e(265);
        builder.b(248);
        builder.a("本机号码一键登录");
        builder.c(ContextCompat.getDrawable(applicationContext, R.drawable.shape_gradient_button_r30));
        builder.c(true);
        builder.c(0xFFFFFFFF);
        builder.d(16);
        builder.a("用户协议", ApiEndpoints.WebPages.apiHostUrl);
        builder.b("个人信息保护政策", ApiEndpoints.WebPages.h5HostUrl);
        builder.a("请先同意并勾选 ", "、", "和", "、", "");
        builder.a(ContextCompat.getColor(applicationContext, R.color.color_666666), ContextCompat.getColor(applicationContext, R.color.color_ff3543));
        builder.b(ContextCompat.getDrawable(applicationContext, R.drawable.icon_checked_red));
        builder.f(ContextCompat.getDrawable(applicationContext, R.drawable.icon_uncheck_grey));
        builder.a(0, 0, 3, 15);
        // The agreement box starts checked only if the user already agreed once or the config
        // auto-agrees.
        builder.g(AppPrefs.isLoginAgreementChecked() || InitConfig.isAutoAgreeProtocol());
        builder.a(false);
        builder.c(applicationContext.getString(R.string.please_choose_first));
        LayoutInflater inflater = LayoutInflater.from(applicationContext);
        LoadingView loadingView = new LoadingView(applicationContext);
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.startLoading();
        // Inflated with no parent, since the SDK attaches the view itself.
        View customView = inflater.inflate(R.layout.layout_custom_login, null);
        View tv_phone_login = customView.findViewById(R.id.tv_phone_login);
        View tv_wechat_login = customView.findViewById(R.id.tv_wechat_login);
        // Both alternative-login buttons are optional in the layout, so each is null-checked
        // before wiring.
        if (tv_phone_login != null) {
            tv_phone_login.setOnClickListener((view) -> {
                // Negative codes are used to tell the caller "switch to another login method"
                // apart from SDK results: -1 for phone-code login, -2 for WeChat.
                if (resultCallback != null) resultCallback.a(-1, -1, applicationContext.getString(R.string.identify_login));
            });
        }
        if (tv_wechat_login != null) {
            // The WeChat entry is hidden entirely when WeChat login is disabled, not just
            // disabled.
            int visible = InitConfig.isWxLoginEnabled() ? View.VISIBLE : View.GONE;
            tv_wechat_login.setVisibility(visible);
            tv_wechat_login.setOnClickListener((view) -> {
                if (resultCallback != null) resultCallback.a(-2, -1, applicationContext.getString(R.string.wechat_login));
            });
        }
        builder.a(customView, false, 0, 0, 0, 0, null);
        builder.a(loadingView);
        builder.h(true);


        oneKeyLoginSdk.a(builder.a());
        oneKeyLoginSdk.a(eActivity, authListener, appContextHolder);
        oneKeyLoginSdk.a(resultCallback);
    }

    /**
     * Closes the authorization page and tears down the SDK state in this fixed order.
     */
    public static void finishOneKeyLogin() {
        a_2 oneKeyLoginSdk = a_2.d();
        oneKeyLoginSdk.b();
        oneKeyLoginSdk.c();
        oneKeyLoginSdk.a();


    }
}

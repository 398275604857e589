/*
 * Login screen that offers WeChat login and one-key phone login, both gated by a privacy checkbox,
 * and falls back to the phone-login route when a step fails. A WeChat authorization arrives as a
 * WXAuthEvent over EventBus, is kept in accessToken and openId, and is passed to LoginPresenter.
 * The overridden a(int,String), a(int,int,String) and b(int,String) handle result codes from the
 * flow opened by OneKeyLoginHelper.openAuthPage, which receives this activity three times.
 * LoginPresenter answers through onLoginSuccess or onLoginFailed, and handleLoginStep then either
 * enters the app or starts phone binding. A non-empty accessToken means any later phone step also
 * carries the WeChat credentials.
 */
package cn.lannenia.favo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.favo.bean.UserInfo;
import cn.lannenia.favo.dialog.BaseDialog;
import cn.lannenia.favo.event.WXAuthEvent;
import cn.lannenia.favo.login.bean.Phone;
import cn.lannenia.favo.login.bean.Third;
import cn.lannenia.favo.ui.main.MainActivity;
import cn.lannenia.favo.webview.WebViewActivity;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import app.module.common.ActivityLifecycleAdapter;
import app.module.common.LogUtil;
import app.module.common.ObjectCache;
import app.module.common.span.ColorClickSpan;
import app.module.common.span.SpanBuilder;
import app.module.common.stats.StatisticsReporter;
import app.module.common.stats.StatisticsUtils;
import app.module.main.account.UserSession;
import app.module.main.config.UrlConfig;
import app.dialog.ConfirmDialog;
import app.module.main.dialog.DialogClickListener;
import app.module.main.login.OneKeyLoginHelper;
import app.module.main.login.presenter.LoginPresenter;
import app.module.main.login.view.LoginView;
import app.module.main.wechat.WeChatHelper;
import app.module.route.nav.ChatArgsBuilder;
import app.module.route.nav.Router;

import g.e.a.f.g_2;
import g.e.a.f.h_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLoginActivity extends BaseActivity implements h_2, g_2, g.e.a.f.a, LoginView {

    /**
     * These three views are assigned by WeChatLoginActivity_ViewBinding and must be bound before
     * initView runs.
     */
    public CheckBox rbPrivacy;
    public LoadingView loadingView;
    public ImageView ivNotice;

    /**
     * Created in initView with this activity as both arguments; its results come back through
     * onLoginSuccess and onLoginFailed.
     */
    public LoginPresenter mLoginPresenter;
    public String accessToken; //第三方token
    /**
     * Set together with accessToken from WXAuthEvent and cleared together with it; a non-empty
     * accessToken is the test the login branches use to decide whether to send WeChat credentials
     * along.
     */
    public String openId;
    /**
     * Registered on the Application in initView, so it sees every activity's lifecycle, and
     * unregistered in onDestroy.
     */
    public ActivityLifecycleAdapter mLifecycleCallback;

    @Override
    public JSONObject getExtraParams() {
        return StatisticsUtils.buildParams(-1L, 10, "", "");
    }

    @Override
    public void onViewReady() {
        loadingView.a();
    }

    @Override
    public void showLoading() {
        loadingView.c();
    }

    @Override
    public boolean shouldFitStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wechat);
        // A session that is already logged in but has no gender is routed to the gender page
        // before this screen finishes setting up.
        if (UserSession.isLogin() && !UserSession.isGenderSet()) {
            Router.navigate("/login/improve_gender", null);
        }
        // Binding must come before initView, which reads rbPrivacy, and before EventBus
        // registration lets onWeChatLogin touch views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreate and initView; otherwise the Application would
        // keep holding the callback and, through it, this activity.
        EventBus.getDefault().unregister(this);
        getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallback);
    }

    public final void initView() {
        mLoginPresenter = new LoginPresenter(this, this);
        mLifecycleCallback = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                // Pausing and resuming the SDK's one-key page is reported through
                // setShanYanPageVisible.
                if (activity instanceof ShanYanOneKeyActivity) {
                    setShanYanPageVisible(activity, false);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                if (activity instanceof ShanYanOneKeyActivity) {
                    setShanYanPageVisible(activity, true);
                }

                // Reaching MainActivity means login has completed elsewhere, so the auth page is
                // closed and this screen is finished.
                if (activity instanceof MainActivity) {
                    OneKeyLoginHelper.finishAuthPage();
                    WeChatLoginActivity.this.finish();
                }
            }
        };

        getApplication().registerActivityLifecycleCallbacks(mLifecycleCallback);

        rbPrivacy.setText(buildPrivacyText(activity));
        rbPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // The notice icon is visible exactly while the privacy box is unchecked.
        rbPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                hideNotice();
            } else {
                showNotice();
            }
        });

        // oneKeyLogin and handleLoginStep still check isInitialized and fall back to phone login
        // if it stays false.
        if (!OneKeyLoginHelper.isInitialized()) {
            OneKeyLoginHelper.init();
        }
    }

    public final void hideNotice() {
        ivNotice.setVisibility(View.GONE);
    }

    public final void showNotice() {
        ivNotice.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_wechat:
                StatisticsReporter.trackEvent(activity, -102L, 10);
                // Neither login starts until the privacy box is checked; otherwise the dialog is
                // shown with 0 for WeChat or 1 for phone, and its confirm resumes that login.
                if (rbPrivacy.isChecked()) {
                    WeChatHelper.getInstance().login();
                } else {
                    showPrivacyDialog(0);
                }
                break;
            case R.id.iv_login_phone:
                StatisticsReporter.trackEvent(activity, -103L, 10);
                if (rbPrivacy.isChecked()) {
                    oneKeyLogin();
                } else {
                    showPrivacyDialog(1);
                }
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WeChatLoginActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //接收微信登录回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLogin(WXAuthEvent event) {
        // A null event is ignored; otherwise the credentials are cached and kept so later
        // phone-binding steps can reuse them.
        if (event != null) {
            ObjectCache.put("wx_info", event);
            accessToken = event.accessToken;
            openId = event.openId;

            Third third = new Third();
            third.setType("WX");
            third.setAccess_token(accessToken);
            third.setOpen_id(openId);

            // The first login attempt carries only the WeChat credentials, with no phone part.
            mLoginPresenter.login(null, third);
        }
    }

    @Override
    public void a(int code, String result) {
        // Only code 1000 continues to a login request; 1011 only closes the auth page, and every
        // other code closes it and opens phone login, finishing this screen.
        if (code == 1000) {
            // the result carries the login token, so only the code is logged
            LogUtil.log(OneKeyLoginHelper.TAG, "code:" + code);

            String token = "";
            try {
                // Invalid JSON or a missing "token" key leaves token empty, which takes the
                // fallback just below.
                JSONObject object = new JSONObject(result);
                if (object.has("token")) {
                    token = object.optString("token");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(token)) {
                OneKeyLoginHelper.finishAuthPage();
                routeToPhoneLogin(true);
                return;
            }

            showLoading();

            // With stored WeChat credentials the phone token and the WeChat pair go in one
            // request; without them only the phone part is sent.
            if (!TextUtils.isEmpty(accessToken)) {
                Phone phone = new Phone();
                phone.setAccess_token(token);
                phone.setOpen_id("SHANYAN_APP_ID");
                phone.setType("CHUANG_LAN");

                Third third = new Third();
                third.setType("WX");
                third.setAccess_token(accessToken);
                third.setOpen_id(openId);

                mLoginPresenter.login(phone, third);
            } else {
                Phone phone = new Phone();
                phone.setAccess_token(token);
                phone.setOpen_id("SHANYAN_APP_ID");
                phone.setType("CHUANG_LAN");
                mLoginPresenter.login(phone, null);
            }
        } else if (code == 1011) {
            //关闭授权页
            OneKeyLoginHelper.finishAuthPage();
        } else {
            OneKeyLoginHelper.finishAuthPage();
            routeToPhoneLogin(true);
        }
    }

    @Override
    public void a(int code, int subCode, String innerCode) {
        // Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
        // text gives false.
        boolean isOneKeyLogin = Boolean.parseBoolean(innerCode);
        if (code == 3) {
            //押点-授权页页面展示
            if (!isOneKeyLogin) {
                StatisticsReporter.trackEvent(this, -201L, 10);
            }
        } else if (code == -1) {
            //押点-授权页页面关闭点击
            if (!isOneKeyLogin) {
                StatisticsReporter.trackEvent(this, -202L, 10);
            }
            // Closing the page goes to phone login without finishing this screen, passing the
            // parsed flag as isWXLogin.
            openPhoneLogin(false, isOneKeyLogin);
        }
    }

    @Override
    public void onLoginFailed(String s) {
        onViewReady();
        showToast(TextUtils.isEmpty(s) ? "登录失败" : s);
        OneKeyLoginHelper.finishAuthPage();

        // openPhoneLogin reads accessToken and openId to build its arguments, so they are cleared
        // only after it returns; a later failure then takes the plain routeToPhoneLogin path.
        if (!TextUtils.isEmpty(accessToken)) {
            openPhoneLogin(false, true);
            accessToken = "";
            openId = "";
        } else {
            routeToPhoneLogin(true);
        }
    }

    @Override
    public void b(int code, String result) {
        LogUtil.log(OneKeyLoginHelper.TAG, "code:" + code + " result:" + result);
        // Any code other than 1000 sends the user to phone login and finishes this screen; code
        // 1000 only logs.
        if (code != 1000) {
            routeToPhoneLogin(true);
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        onViewReady();
        // The session is saved and afterLogin runs only for a non-null userInfo, but the next step
        // is chosen either way.
        OneKeyLoginHelper.finishAuthPage();
        if (userInfo != null) {
            UserSession.saveUserInfo(userInfo);
            LoginPresenter.afterLogin(this);
        }

        // A null userInfo is treated as not needing the phone-binding step.
        boolean bindPhone = userInfo != null && userInfo.bind_phone;
        // When bindPhone is true this screen stays open as the base for the auth page or
        // phone-login route; otherwise handleLoginStep has already started the next screen and
        // this one finishes.
        handleLoginStep(bindPhone);

        if (!bindPhone) {
            finish();
        }
    }

    /**
     * @param isCheck 点击登录按钮的类型
     */
    public final void showPrivacyDialog(int isCheck) {
        SpanBuilder builder = new SpanBuilder();
        builder.append("是否同意");
        builder.append("《用户协议》");
        builder.setClickSpan(new ColorClickSpan(c.i.b.b_2.a(activity, R.color.color_login_highlight_text)) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebViewActivity.start3(activity, UrlConfig.Web.USER_AGREEMENT);
            }
        });
        builder.append("和");
        builder.append("《个人信息保护政策》");
        builder.setClickSpan(new ColorClickSpan(c.i.b.b_2.a(activity, R.color.color_login_highlight_text)) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebViewActivity.start3(activity, UrlConfig.Web.PRIVACY_POLICY);
            }
        });
        BaseDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText("温馨提示");
        dialog.setMessageText(builder.build());
        dialog.setMessageCentered(false);
        dialog.setCancelText("取消");
        dialog.setConfirmText("同意");
        dialog.setCallback(new DialogClickListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // Checking the box also fires its change listener, which hides the notice; isCheck
                // 0 then starts WeChat login, and any other value starts one-key login.
                rbPrivacy.setChecked(true);
                if (isCheck == 0) {
                    WeChatHelper.getInstance().login();
                } else {
                    launchOneKeyLogin(WeChatLoginActivity.this);
                }
            }
        });
        dialog.build();
    }

    /**
     * Static and driven only by its argument, so it depends on no field of this screen; it builds
     * the same two links as the dialog, coloured with a different resource.
     */
    public static SpannableStringBuilder buildPrivacyText(final Activity activity) {
        SpanBuilder builder = new SpanBuilder();
        builder.append("已阅读并同意");
        builder.append("《用户协议》");
        builder.setClickSpan(new ColorClickSpan(c.i.b.b_2.a(activity, R.color.color_login_click_text)) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebViewActivity.start3(activity, UrlConfig.Web.USER_AGREEMENT);
            }
        });
        builder.append("和");
        builder.append("《个人信息保护政策》");
        builder.setClickSpan(new ColorClickSpan(c.i.b.b_2.a(activity, R.color.color_login_click_text)) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebViewActivity.start3(activity, UrlConfig.Web.PRIVACY_POLICY);
            }
        });
        return builder.build();
    }

    //授权页事件
    public void setShanYanPageVisible(Activity activity, boolean isVisible) {
        // The same id -2 goes to trackExposure when the page is shown and to trackEvent when it is
        // hidden.
        if (isVisible) {
            StatisticsReporter.trackExposure(activity, -2, 10);
        } else {
            StatisticsReporter.trackEvent(activity, -2, 10);
        }
    }

    /******************************* 登录状态判断 *************************************************/
    public final void handleLoginStep(boolean hasInvitingCode) {
        if (!hasInvitingCode) {
            accessToken = "";
            openId = "";

            if (UserSession.isGenderSet()) {
                startActivity(new Intent(activity, MainActivity.class));
            } else {
                Router.navigate("/login/improve_gender", null);
            }

        } else {
            //进入手机号登录流程
            if (OneKeyLoginHelper.isInitialized()) {
                // If opening the auth page throws, phone login opens instead and this screen stays
                // open.
                try {
                    OneKeyLoginHelper.openAuthPage(this, false, true, this, this, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    routeToPhoneLogin(false);
                }
            } else {
                // Without the one-key helper the phone-login route receives the WeChat pair
                // directly, even if it is empty.
                Third third = new Third();
                third.setType("WX");
                third.setAccess_token(accessToken);
                third.setOpen_id(openId);

                Router.navigate("/login/phone_login", ChatArgsBuilder.build(third));
            }
        }
    }

    /**
     * For example, accessToken "t" with openId "o" makes openPhoneLogin pass a WX Third holding
     * both; an empty accessToken opens phone login with no arguments.
     */
    public final void routeToPhoneLogin(boolean needFinish) {
        openPhoneLogin(needFinish, !TextUtils.isEmpty(accessToken));
    }

    /**
     * @param isWXLogin 是否通过其他方式登录
     */
    public final void openPhoneLogin(boolean finish, boolean isWXLogin) {
        if (isWXLogin) {
            Third third = new Third();
            third.setType("WX");
            third.setAccess_token(accessToken);
            third.setOpen_id(openId);

            Router.navigate("/login/phone_login", ChatArgsBuilder.build(third));
        } else {
            Router.navigate("/login/phone_login", null);
        }

        if (finish) {
            finish();
        }
    }

    /**
     * Delegates to oneKeyLogin; used by the privacy dialog's confirm path.
     */
    public static void launchOneKeyLogin(WeChatLoginActivity activity) {
        activity.oneKeyLogin();
    }

    public final void oneKeyLogin() {
        boolean isInit = OneKeyLoginHelper.isInitialized();
        if (isInit) {
            try {//调用登录页
                // If opening the page throws, or the helper is not initialized,
                // routeToPhoneLogin(false) opens phone login and this screen stays open.
                OneKeyLoginHelper.openAuthPage(this, false, false, this, this, this);
            } catch (Exception e) {
                e.printStackTrace();
                routeToPhoneLogin(false);
            }
        } else {
            //走其他登录方式
            routeToPhoneLogin(false);
        }
    }
}

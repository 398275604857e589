/*
 * Logs a user in either through AccountRepository's account-info request (WeChat when wxInfo is
 * given, otherwise quick-phone/one-key) or through a phone ticket, then decides what happens next.
 * The loggingIn flag is shared by both login methods and makes a new call return at once while it
 * is set. On a result, routeToRegister and showLoginError run first and return true when they have
 * taken over the flow (opening registration or showing a dialog); only otherwise does the
 * AccountCallback get onSuccess or onFailure. Every failure is also reported as two tracking
 * events. openMainPage is a separate static step that identifies the session user and opens either
 * the teen-mode list or the main route.
 */
package app.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import analytics.core.AnalyticsTracker;
import app.chat.filter.ChatHelper;
import app.chat.session.PanelStateListener;
import app.dialog.ConfirmDialog;
import app.dialog.MatchDialogCallback;
import app.events.TextTriplePayload;
import app.mine.provider.UserApi;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.tracking.EventTracker;
import app.ui.binding.LoginWarningTextBinding;
import app.util.toast.ToastUtils;
import app.util2.JsonBuilder;
import app.wechat.auth.WxAuthRepository;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.WXUserInfoBean;
import cn.lannenia.maybe.login.RegisterFirstActivity;
import cn.lannenia.maybe.login.RegisterGreyActivity;
import cn.lannenia.maybe.my.TeenModeListActivity;

import com.tencent.bugly.crashreport.CrashReport;

import com.trello.rxlifecycle2.LifecycleProvider;

public class LoginHelper {
    /**
     * Sends the login requests; it is built from the same LifecycleProvider as accountService.
     */
    public AccountRepository loginService;
    public AccountCallback listener;
    /**
     * Optional and null when the two-argument constructor is used, which is why every hide call is
     * null-guarded.
     */
    public LoadingView loadingView;
    /**
     * Re-entry guard: set before a request starts and cleared in the result callbacks, so taps
     * during a pending login are ignored.
     */
    public boolean loggingIn;
    /**
     * Used only by routeToRegister, to fetch WeChat user info before the registration screen
     * opens.
     */
    public WxAuthRepository accountService;


    public LoginHelper(LifecycleProvider lifecycleProvider, AccountCallback listener) {
        this(lifecycleProvider, listener, null);
    }

    public LoginHelper(LifecycleProvider lifecycleProvider, AccountCallback listener, LoadingView loadingView) {
        this.loginService = new AccountRepository(lifecycleProvider);
        this.accountService = new WxAuthRepository(lifecycleProvider);
        this.listener = listener;
        this.loadingView = loadingView;
    }

    /**
     * A non-null wxInfo marks a WeChat login and null means quick-phone/one-key; this decides both
     * the register type and the tracking labels. body goes to the request and is also copied into
     * the failure event.
     */
    public void loginWithWeChat(final Context context, boolean isAutoLogin, final String body, final TextTriplePayload wxInfo) {
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        loginService.fetchAccountInfo(context, isAutoLogin, body, new DefaultObserver<AccountInfo>() {
            @Override
            public void onNext(AccountInfo info) {
                super.onNext(info);
                // Cleared before routing, so a later login attempt is accepted even when
                // registration opens instead of onSuccess.
                loggingIn = false;
                if (loadingView != null) {
                    loadingView.hide();
                }
                // Example: info with user_info null and wxInfo null opens registration with type
                // quick_phone, and onSuccess is skipped.
                if (routeToRegister(context, info, wxInfo, wxInfo != null ? "wechat" : "quick_phone")) {
                    return;
                }
                listener.onSuccess(info);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loggingIn = false;
                if (loadingView != null) {
                    loadingView.hide();
                }
                // Each failure is reported twice: once as a generic login event that includes the
                // request body, and once as a login_fail action. loginWithPhone does the same with
                // the account instead of the body.
                JsonBuilder hashMap = JsonBuilder.create();
                hashMap.put("action", "login_fail");
                hashMap.put("type", wxInfo != null ? "wechat" : "one_key");
                hashMap.put("error_code", e.getCode() + "");
                hashMap.put("error_msg", e.getMessage());
                hashMap.put("body", body);
                EventTracker.reportEvent(context, "login", "登录失败", hashMap.build().toString());

                JsonBuilder loginFail = JsonBuilder.create();
                loginFail.put("fail_reason", e == null ? "server_error" : e.getMessage());
                loginFail.put("login_from", wxInfo == null ? "quick_phone" : "wechat");
                EventTracker.reportAction(context, "login_fail", -999L, 10, 1, "", loginFail.build().toString());
                // Code 3101, and code 3103 with AccountInfo data, end here with a dialog, so the
                // listener gets no onFailure for them.
                if (showLoginError(context, e)) {
                    return;
                }
                // The null branch reports code 0 with an empty message.
                if (e == null) {
                    listener.onFailure(0, "");
                } else {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * Ticket-based phone login. account is sent with the ticket and recorded in the failure event.
     */
    public void loginWithPhone(final Context context, final String account, String ticket) {
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        loginService.loginWithTicket(context, account, ticket, new DefaultObserver<AccountInfo>() {
            @Override
            public void onNext(AccountInfo info) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                // loggingIn is cleared only when registration opens; on the onSuccess path it
                // stays true, so this helper ignores later phone or WeChat login calls.
                if (routeToRegister(context, info, null, "phone")) {
                    loggingIn = false;
                    return;
                }
                listener.onSuccess(info);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                JsonBuilder hashMap = JsonBuilder.create();
                hashMap.put("action", "login_fail");
                hashMap.put("type", "phone");
                hashMap.put("error_code", e.getCode() + "");
                hashMap.put("error_msg", e.getMessage());
                hashMap.put("account", account);
                EventTracker.reportEvent(context, "login", "登录失败", hashMap.build().toString());
                loggingIn = false;
                JsonBuilder loginFail = JsonBuilder.create();
                loginFail.put("fail_reason", e == null ? "server_error" : e.getMessage());
                loginFail.put("login_from", "phone");
                EventTracker.reportAction(context, "login_fail", -999L, 10, 1, "", loginFail.build().toString());
                if (showLoginError(context, e)) {
                    return;
                }
                if (e == null) {
                    listener.onFailure(0, "");
                } else {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    // Opens the registration flow when the account has no user info yet; returns true if it did.
    public final boolean routeToRegister(final Context context, final AccountInfo info, TextTriplePayload wxInfo, final String type) {
        // A null info, or one that already has user_info, counts as a normal login and returns
        // false, so the caller goes on to onSuccess.
        if (info == null) {
            return false;
        }
        if (info.user_info != null) {
            return false;
        }
        // A positive uid gets a mid-registration event and becomes the analytics identity before
        // the profile is completed.
        if (info.uid > 0) {
            JsonBuilder eventInfo = JsonBuilder.create();
            eventInfo.put("regist_from", type);
            EventTracker.reportAction(context, "mid_regist_suc", -324L, 10, 1, "", eventInfo.build().toString());
            AnalyticsTracker.getInstance(context)
                    .identify(String.valueOf(info.uid));
        }
        // Without WeChat data the registration screen opens at once. With it, the screen opens
        // only after fetchUserInfo emits. true is returned immediately in both cases.
        if (wxInfo == null) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", info.uid);
            bundle.putString("login_type", type);
            bundle.putString("access_token", info.acctk);
            bundle.putString("avatar", info.default_male_avatar);
            bundle.putBoolean("open_live_detection", info.open_live_detection);
            Intent intent;
            // is_grey above zero selects RegisterGreyActivity and adds the optional hl texts, the
            // nickname list and is_grey itself as type. Zero or below uses RegisterFirstActivity
            // with the base extras only.
            if (info.is_grey > 0) {
                if (info.male_hl_text != null) {
                    bundle.putParcelable("male_hl", info.male_hl_text);
                }
                if (info.female_hl_text != null) {
                    bundle.putParcelable("female_hl", info.female_hl_text);
                }
                if (info.random_nicks != null) {
                    bundle.putStringArrayList("list", info.random_nicks);
                }
                bundle.putInt("type", info.is_grey);
                intent = new Intent(context, RegisterGreyActivity.class);
            } else {
                intent = new Intent(context, RegisterFirstActivity.class);
            }

            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // tertiaryText and secondaryText are the fetch arguments. Only onNext is overridden
            // here, so a fetch that never emits opens no screen, even though the caller already
            // treats the login as handled.
            accountService.fetchUserInfo(context, wxInfo.tertiaryText, wxInfo.secondaryText, new DefaultObserver<WXUserInfoBean>() {
                @Override
                public void onNext(WXUserInfoBean userInfo) {

                    Bundle bundle = new Bundle();
                    bundle.putLong("uid", info.uid);
                    bundle.putString("login_type", type);
                    bundle.putString("access_token", info.acctk);
                    bundle.putBoolean("open_live_detection", info.open_live_detection);
                    bundle.putString("avatar", info.default_male_avatar);
                    // The fetched WeChat profile is the only extra that this bundle has beyond the
                    // non-WeChat one.
                    bundle.putParcelable("user_info", userInfo);

                    Intent intent;
                    if (info.is_grey > 0) {
                        if (info.male_hl_text != null) {
                            bundle.putParcelable("male_hl", info.male_hl_text);
                        }
                        if (info.female_hl_text != null) {
                            bundle.putParcelable("female_hl", info.female_hl_text);
                        }
                        if (info.random_nicks != null) {
                            bundle.putStringArrayList("list", info.random_nicks);
                        }
                        bundle.putInt("type", info.is_grey);
                        intent = new Intent(context, RegisterGreyActivity.class);
                    } else {
                        intent = new Intent(context, RegisterFirstActivity.class);
                    }

                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return true;
    }

    /**
     * Returns true when it has shown a dialog for the error, which tells the caller to skip the
     * listener. A null error or any other code returns false.
     */
    public final boolean showLoginError(final Context context, final ApiException error) {
        if (error == null) {
            return false;
        }

        // 3101: warning message, the second line (if any) is shown as detail text
        if (error.getCode() == 3101) {
            if (loadingView != null) {
                loadingView.hide();
            }
            // Example: the message "A\nB" puts A in the dialog content and B in the custom warning
            // view. "A" alone leaves content null, so no custom view is set.
            String[] loginErrorInfos = error.getMessage().split("\n");
            String content = null;
            if (loginErrorInfos.length > 1) {
                content = loginErrorInfos[1];
            }
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitleText("警告");
            dialog.setContentText(loginErrorInfos[0]);
            dialog.setDismissible(false);
            LoginWarningTextBinding warningView = LoginWarningTextBinding.inflate(LayoutInflater.from(context));
            if (!TextUtils.isEmpty(content)) {
                warningView.content.setText(content);
                dialog.setCustomView(warningView.getRoot());
            }
            dialog.display();
            return true;
        } else if (error.getCode() == 3103 && error.getData() instanceof AccountInfo) {
            // 3103: account is being cancelled, offer to revoke the cancellation
            if (loadingView != null) {
                loadingView.hide();
            }
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setContentText(context.getString(R.string.cancel_account_notice));
            dialog.setShowCancel(true);
            dialog.setCancelText("我再想想");
            dialog.setConfirmText("确认撤销");
            // The revoke request runs from MatchDialogCallback.onCancel, using acctk and uid from
            // the AccountInfo carried in the error, with 0 as the first argument.
            dialog.setListener(new MatchDialogCallback() {
                @Override
                public void onCancel() {
                    AccountInfo info = (AccountInfo) error.getData();
                    new UserApi(context).requestVerifyToken(0, info.acctk, info.uid,
                            new DefaultObserver<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    super.onError(e);
                                    ToastUtils.showToast(context, e == null ? context.getString(R.string.server_error) : e.getMessage());
                                }

                                @Override
                                public void onNext(String s) {
                                    ToastUtils.showToast(context, "撤销成功");
                                    // On success the listener gets onComplete rather than
                                    // onSuccess. The dialog is dismissed only here; a failure
                                    // shows only a toast.
                                    listener.onComplete();
                                    dialog.dismiss();
                                }
                            });
                }
            });
            dialog.showDialog();
            return true;
        }
        return false;
    }

    /**
     * Reads the uid from UserSession rather than from a login result, so the session must already
     * hold the logged-in user.
     */
    public static void openMainPage(Context context) {
        String uid = String.valueOf(UserSession.getUid());
        AnalyticsTracker.getInstance(context)
                .identify(uid);
        CrashReport.setUserId(uid);
        // Teen mode goes straight to TeenModeListActivity and skips both the chat login and the
        // main route.
        if (UserSession.isTeenMode()) {
            TeenModeListActivity.launcher.start(context);
        } else {
            ChatHelper.login((PanelStateListener) null);
            AppRouter.navigateRoute("/main/main", null);
        }
    }
}

/*
 * Phone-number and SMS-code login screen, with optional WeChat login. onCreate sets up the view
 * binding, a LoginHelper that reports back through the AccountCallback methods, the agreement
 * checkbox and the input filters, then registers on EventBus until onDestroy. Every tap goes
 * through onClick: except for back, it first requires the agreement to be accepted, then either
 * requests an SMS code or passes phone and code to loginHelper. Once phone and code are both long
 * enough, refreshLoginButton clicks tv_next by itself, and submittedInput keeps the same input
 * from being sent twice. WeChat authorisation results arrive as TextTriplePayload events and go to
 * loginHelper.loginWithWeChat.
 */
package cn.lannenia.maybe.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util2.ActivityStackManager;
import app.util2.InitConfig;
import app.util2.JsonBuilder;
import app.util2.StringUtils;
import app.util2.UiUtils;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.DefaultObserver;
import app.net.error.ApiException;
import app.span.ClickableSpanWrapper;
import app.span.DialogMessage;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.prefs.UserSession;
import app.prefs.AppPrefs;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.ui.binding.LoginPhoneBinding;
import app.ui.binding.LoginWarningTextBinding;
import app.dialog.ConfirmDialog;
import app.dialog.DialogCallbackBase;
import app.events.LoginFlowFinishedPayload;
import app.events.TextTriplePayload;
import app.events.WxLoginEnabledPayload;
import app.account.login.AccountCallback;
import app.account.login.LoginHelper;
import app.router.AppRouter;
import app.wechat.auth.WxShare;
import app.util4.PhoneNumberWatcher;
import app.lifecycle.LifecycleBinder;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.BaseDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Map;

import app.bundle.BundleFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录页面
 */
@Route(path = "/login/login")
public class LoginPhoneActivity extends BaseActivity implements AccountCallback, View.OnClickListener {

    /**
     * Assigned in onCreate; all view access, including from the EventBus handlers, goes through
     * it.
     */
    public LoginPhoneBinding binding;

    /**
     * Created in onCreate with this activity as the callback and the loading view, which onFailure
     * hides again.
     */
    public LoginHelper loginHelper;

    /**
     * True while a code request is in flight; the get-code branch returns early while it is set,
     * and both request callbacks reset it.
     */
    public boolean sendingCode;

    /**
     * Digits-only phone followed by the code that was last auto-submitted; null until the first
     * auto-submit, and cleared each time a new code is sent.
     */
    public String submittedInput;

    public CountDownTimer countDownTimer;

    //过滤输入框禁止输入除"-"和数字之外的字符
    public final void setupInputFilters() {
        // Rejects the whole inserted chunk if any character is not a digit or '-'. For example,
        // pasting "138a" inserts nothing at all, not "138". Returning source keeps the input
        // unchanged.
        InputFilter stopInputFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = 0; i < source.length(); i++) {

                char ch = source.charAt(i);
                if (!isAllowedPhoneChar(ch)) {
                    //当前字符不合法，则拒绝本次输入
                    return "";
                }
            }
            return source;
        };
        // 13 characters leaves room for 11 digits plus two '-' separators; the length filter runs
        // before the character filter.
        InputFilter lengthFilter = new InputFilter.LengthFilter(13);
        binding.etPhone.setFilters(new InputFilter[]{lengthFilter, stopInputFilter});

        binding.etPhone.setTypeface(UiUtils.getDinBoldTypeface(mActivity));

        binding.etPhone.addTextChangedListener(new PhoneNumberWatcher(binding.etPhone) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Uses a 16 dp font while the field is empty and 22 dp once it holds text, then
                // rechecks the login button.
                binding.etPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, s.length() == 0 ? 16 : 22);
                refreshLoginButton();
            }
        });

        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //验证码文本变化的Listener
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 手机号数字判断
     */
    public final boolean isAllowedPhoneChar(char ch) {
        return (ch >= '0' && ch <= '9') || ch == '-';
    }


    public final void refreshLoginButton() {
        String phone = binding.etPhone.getText().toString().trim();
        // Dashes are removed so the length checks below count digits only.
        phone = phone.replaceAll("-", "");
        String code = binding.etCode.getText().toString().trim();

        // The selected state is cleared on every call and set again only when both fields are
        // complete.
        binding.tvNext.setSelected(false);
        // The agreement notice shows while the box is unchecked; the checkbox listener calls this
        // method, so it updates whenever the box is toggled.
        binding.ivAgreeNotice.setVisibility(binding.cbChoose.isChecked() ? View.GONE : View.VISIBLE);

        //手机号和验证码都已填写完整时自动提交登录
        if (!TextUtils.isEmpty(phone)
                && phone.length() >= 11
                && !TextUtils.isEmpty(code)
                && code.length() >= 4) {

            binding.tvNext.setSelected(true);
            // performClick goes through onClick, so the agreement check and phone validation still
            // apply to this automatic submit.
            // A phone and code already submitted, or that code with more digits typed after it,
            // is not submitted again.
            if (submittedInput == null || !(phone + code).startsWith(submittedInput)) {
                // Example: phone 13800000000 with code 1234 stores "138000000001234" and clicks.
                // Typing a fifth code digit gives "1380000000012345", which starts with the stored
                // value, so nothing is sent. Changing the code to 1235 sends it again.
                submittedInput = phone + code;
                binding.tvNext.performClick();
            }
        }
    }

    @Override
    public boolean fitsSystemWindows() {
        // This screen does not apply system-window insets through the base activity.
        return false;
    }

    public boolean isOneKeyLogin() {
        // Read from the launching intent and false when missing; it controls only whether the back
        // button is visible.
        return getIntent().getBooleanExtra("one_key_login", false);
    }

    @Override
    public void onSuccess(AccountInfo accountInfo) {
        // Saves the returned account with the flag set to true, then follows the shared success
        // path.
        UserSession.saveAccount(accountInfo, true);

        onLoginSuccess();
    }

    public final void onLoginSuccess() {
        //登录成功
        showToast("登录成功");

        // Opens the main page, then closes this screen.
        LoginHelper.openMainPage(this);

        finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        // Hides the loading view; an empty message gives plain failure text without a reason.
        binding.loadingView.hide();
        showToast(TextUtils.isEmpty(msg) ? "登录失败" : ("登录失败：" + msg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result for request code 1000 is treated as a finished login.
        if (requestCode == 1000
                && resultCode == RESULT_OK) {
            onLoginSuccess();
        }
    }

    public final void setupAgreement() {
        // Builds the agreement line: each bracketed title gets a white clickable span that opens
        // /web/activity with its own page URL.
        DialogMessage html = new DialogMessage();
        html.append("我已阅读并同意");
        html.append("《用户协议》");
        html.setClickSpan(new ClickableSpanWrapper(ContextCompat.getColor(mActivity, R.color.white), true) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                AppRouter.navigateRoute("/web/activity", BundleFactory.createWebBundle(ApiEndpoints.WebPages.apiHostUrl));
            }
        });
        html.append("和");
        html.append("《个人信息保护政策》");
        html.setClickSpan(new ClickableSpanWrapper(ContextCompat.getColor(mActivity, R.color.white), true) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                AppRouter.navigateRoute("/web/activity", BundleFactory.createWebBundle(ApiEndpoints.WebPages.h5HostUrl));
            }
        });
        binding.tvProtocol.setText(html.build());
        // LinkMovementMethod is needed so taps on the clickable spans in the TextView are
        // delivered.
        binding.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // The listener is attached before setChecked, so if restoring the saved or auto-agree
        // state changes the box, refreshLoginButton runs and updates the notice.
        binding.cbChoose.setOnCheckedChangeListener((buttonView, isChecked) -> refreshLoginButton());
        binding.cbChoose.setChecked(AppPrefs.isLoginAgreementChecked() || InitConfig.isAutoAgreeProtocol());
        // Sets the starting WeChat visibility from InitConfig; a sticky WxLoginEnabledPayload can
        // change it later.
        binding.tvWechatLogin.setVisibility(InitConfig.isWxLoginEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        ActivityStackManager.getInstance().exitApp();
    }

    /**
     * Splits the message on newlines: the first line becomes the dialog message and the second, if
     * present, fills the custom content view; any later lines are dropped. For example, "A\nB\nC"
     * shows A with B below it. An empty message shows nothing.
     */
    public final void showWarningDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String subMsg = null;
        String[] split = msg.split("\n");
        if (split.length > 1) {
            subMsg = split[1];
        }
        LoginWarningTextBinding viewRoot = LoginWarningTextBinding.inflate(getLayoutInflater());
        if (!TextUtils.isEmpty(subMsg)) {
            viewRoot.content.setText(subMsg);
        }
        BaseDialog dialog = new ConfirmDialog(mActivity);
        dialog.setTitleText("警告");
        dialog.setMessage(split[0]);
        dialog.setMessageColor(R.color.color_333333);
        dialog.setCancelVisible(false);
        dialog.setPositiveText("知道了");
        dialog.setCustomView(viewRoot.getRoot());
        dialog.showDialog();
    }

    @Override
    public void onClick(final View v) {
        UiUtils.hideKeyboard(binding.etPhone);
        // 未勾选协议时先弹窗确认，同意后重新触发本次点击
        if (!binding.cbChoose.isChecked()
                && v != binding.btnBack) {
            // On confirm, acceptance is saved, the box is checked and the same view is clicked
            // again, so onClick runs once more and now passes this check.
            BaseDialog dialog = new ConfirmDialog(mActivity, new DialogCallbackBase() {
                @Override
                public void onConfirm(Object data) {
                    AppPrefs.markLoginAgreementChecked();
                    binding.cbChoose.setChecked(true);
                    v.performClick();
                }
            });
            dialog.setTitleText("提示");
            dialog.setMessage(getString(R.string.please_choose_first));
            dialog.setMessageTextSize(16);
            dialog.setOutsideTouchCancel(true);
            dialog.setNegativeText("不同意");
            dialog.setPositiveText("同意");
            dialog.showDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_wechat_login: {
                EventTracker.track(mActivity, -300L, 10);
                // This state string is the one the TextTriplePayload handler compares against, so
                // only results for this request are handled there.
                WxShare.getInstance().sendAuthRequest("WX_STATE_GET_AUTH_PHONE_LOGIN");
            }
            break;
            case R.id.tv_next:
            case R.id.tv_code: {
                // tv_next and tv_code share the phone checks; isGetCode chooses between sending a
                // code and logging in.
                final boolean isGetCode = v.getId() == R.id.tv_code;
                if (isGetCode) {
                    EventTracker.track(mActivity, -111L, 10);
                } else {
                    EventTracker.track(mActivity, -112L, 10);
                }
                String phone = binding.etPhone.getText().toString().trim();
                // Dashes are removed before both the empty check and isPhoneNumber.
                phone = phone.replaceAll("-", "");
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                phone = phone.replaceAll("-", "");
                if (!StringUtils.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }

                if (isGetCode) {
                    // Ignores taps while a code request is in flight, so only one request runs at
                    // a time.
                    if (sendingCode) {
                        return;
                    }
                    sendingCode = true;

                    // Asking for a code also records that the agreement was accepted.
                    AppPrefs.markLoginAgreementChecked();

                    CommonParams.Builder args = new CommonParams.Builder();
                    args.put("phone", phone);
                    args.put("type", "sms");
                    Map<String, Object> params = args.build(this);
                    new LifecycleBinder(this, this).subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.loginTicketUrl, params, new ResponseTypeToken<>(String.class)), new DefaultObserver<String>() {
                        @Override
                        public void onError(ApiException exception) {
                            sendingCode = false;
                            if (null == exception) {
                                showToast("获取失败: 请重新获取");
                                return;
                            }

                            // Server error code 3101 shows its message in the warning dialog; any
                            // other error is shown as a toast.
                            if (exception.getCode() == 3101) {
                                showWarningDialog(exception.getMessage());
                            } else {
                                showToast("获取失败: " + exception.getMessage());
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            sendingCode = false;
                            // Clearing submittedInput lets auto-submit fire for the new code, even
                            // if it repeats the digits of an earlier one.
                            submittedInput = null;
                            showToast("验证码已发送");
                            startCountdown();
                        }
                    });
                } else {
                    // Only emptiness is checked here, while auto-submit waits for at least 4
                    // characters.
                    String code = binding.etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                        return;
                    }

                    AppPrefs.markLoginAgreementChecked();
                    // The result comes back through onSuccess or onFailure.
                    loginHelper.loginWithPhone(this, phone, code);
                }
            }
            break;
            case R.id.btn_back:
                ActivityStackManager.getInstance().exitApp();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LoginPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loginHelper = new LoginHelper(this, this, binding.loadingView);

        binding.btnBack.setOnClickListener(this);
        binding.tvCode.setOnClickListener(this);
        binding.tvNext.setOnClickListener(this);
        binding.tvWechatLogin.setOnClickListener(this);

        setupAgreement();
        setupInputFilters();

        // The back button is shown only for the one-key-login flow; the back key exits the app
        // either way.
        binding.btnBack.setVisibility(isOneKeyLogin() ? View.VISIBLE : View.GONE);

        EventTracker.trackEnd(mActivity, -111L, 10);
        EventTracker.trackEnd(mActivity, -112L, 10);
        EventTracker.trackEnd(mActivity, -300L, 10);

        // Registering last means a sticky WxLoginEnabledPayload is delivered after setupAgreement
        // has set the WeChat button from InitConfig, so the event's flag wins.
        EventBus.getDefault().register(this);
    }

    @Override
    public JSONObject getTrackProperties() {
        return EventTracker.buildProperties(-11L, 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        binding.loadingView.hide();

        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFlowFinishedPayload event) {
        // When the login flow is reported as finished, this screen closes.
        finish();
    }

    @Override
    public void onComplete() {
        if (null != countDownTimer) {
            // Calls the timer's onFinish directly to restore the tv_code label and enable it.
            countDownTimer.onFinish();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(WxLoginEnabledPayload event) {
        if (null == event) {
            return;
        }
        // The sticky event is removed once it has been used, so later subscribers do not apply it
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        binding.tvWechatLogin.setVisibility(event.flag ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextTriplePayload event) {
        if (null == event) {
            return;
        }

        // Ignores results whose state does not match the one sent from the WeChat button.
        if (!TextUtils.equals("WX_STATE_GET_AUTH_PHONE_LOGIN", event.primaryText)) {
            return;
        }

        // A missing access token or openid goes through onFailure with an empty message, which
        // shows the plain failure toast.
        if (TextUtils.isEmpty(event.secondaryText)
                || TextUtils.isEmpty(event.tertiaryText)) {
            onFailure(0, "");
            return;
        }

        // Takes the access token from secondaryText and the openid from tertiaryText, and sends
        // them as a JSON string along with fixed action and login types.
        JsonBuilder args = JsonBuilder.create();
        args.put("action_type", "1");
        args.put("login_type", 1);
        args.put("access_token", event.secondaryText);
        args.put("openid", event.tertiaryText);
        JSONObject param = args.getJson();

        loginHelper.loginWithWeChat(mActivity, true, param.toString(), event);
    }

    /**
     * 验证码
     */
    public final void startCountdown() {
        // Same timer as in the bind screen: 60 s in 1 s ticks, built once, and restarted from the
        // full time by cancel then start.
        if (countDownTimer == null) {
            // 对倒计时效果的操作
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.tvCode.setEnabled(false);
                    // The label shows whole seconds left; for example, 7 900 ms left shows 7.
                    binding.tvCode.setText(getString(R.string.second_holder_again, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    binding.tvCode.setText(R.string.get_verify_code);
                    binding.tvCode.setEnabled(true);
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public final void showToast(String msg) {
        // Shows the message centred, using the application context.
        ToastUtils.show(MainApplication.getAppContext(), msg, Gravity.CENTER);
    }

}

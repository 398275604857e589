/*
 * Login screen where the user types the SMS code sent to the number in the "phone" extra. Once
 * every box is filled, the code goes to LoginHelper for phone login. onCreate treats the code as
 * already requested, so it only shows the tip and starts the 60-second countdown that keeps the
 * resend button disabled. Resending goes through sendVerifyCode, which calls the ticket endpoint
 * and restarts the countdown on success. LoginHelper answers through the AccountCallback methods:
 * success stores the account and finishes with RESULT_OK, failure clears the input and re-enables
 * resend.
 */
package cn.lannenia.maybe.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util2.UiUtils;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.prefs.UserSession;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.ui.binding.LoginWarningTextBinding;
import app.dialog.ConfirmDialog;
import app.events.LoginFlowFinishedPayload;
import app.account.login.AccountCallback;
import app.account.login.LoginHelper;
import app.lifecycle.LifecycleBinder;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.view.verify.VerificationCodeView;

import java.text.MessageFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录验证码界面;
 */
public class VerifyCodeActivity extends BaseActivity implements AccountCallback {
    @BindView(R.id.verification_code_view)
    public VerificationCodeView mVerificationCodeView;
    @BindView(R.id.tv_send_verify_code)
    public TextView mTvSendVerifyCode;
    @BindView(R.id.send_tips)
    public TextView mTvSendTips;
    /**
     * Single reusable timer: startCountDown creates it once and restarts it, and onDestroy cancels
     * and clears it.
     */
    public CountDownTimer countDownTimer;

    public String phone;
    /**
     * Created in onCreate only after the phone check passes.
     */
    public LoginHelper presenter;

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        // Fires when all code boxes are filled, and the code is submitted straight away without a
        // confirm button.
        mVerificationCodeView.setInputFinishedListener(new VerificationCodeView.InputFinishedListener() {
            @Override
            public void onInputFinished(String code) {
                submitVerifyCode(phone, code);
            }
        });
        mVerificationCodeView.setInputType(InputType.TYPE_CLASS_PHONE);
        mVerificationCodeView.setCursorRes(R.drawable.shape_cursor_white);
        mVerificationCodeView.setTypeface(UiUtils.getDinBoldTypeface(mActivity));
        mVerificationCodeView.setup();
        phone = getIntent().getStringExtra("phone");
        // Without a number nothing can be sent or checked, so the screen closes before the timer,
        // presenter and EventBus registration are set up.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            finish();
            return;
        }
        updateSendTips();
        // No request is made here; the toast and countdown treat the code as already sent by the
        // previous screen.
        showToast("验证码已发送");
        startCountDown();
        //加载登录管理类
        presenter = new LoginHelper(this, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops further onTick and onFinish calls from touching the views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFlowFinishedPayload data) {
        finish();
    }

    /**
     * Splits the number into one-character arguments so MessageFormat can group them 3-4-4, e.g.
     * 12345678901 shows as 123 4567 8901. The pattern has 11 placeholders: a shorter number leaves
     * unused ones as literal {n} text, and extra characters are dropped.
     */
    public void updateSendTips() {
        Object[] args = new Object[phone.length()];
        for (int i = 0; i < phone.length(); i++) {
            args[i] = phone.charAt(i);
        }
        mTvSendTips.setText("验证码已发送到 " +
                MessageFormat.format("{0}{1}{2} {3}{4}{5}{6} {7}{8}{9}{10}",
                        args));
    }

    @OnClick({R.id.btn_back, R.id.tv_send_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Only this manual resend passes isResend true, which adds the "resent" toast on
            // success.
            case R.id.tv_send_verify_code:
                sendVerifyCode(phone, true);
                break;
        }
    }

    public final void startCountDown() {
        if (countDownTimer == null) {
            // Runs 60 seconds with one tick per second. Each tick disables the button and shows
            // the remaining whole seconds through R.string.second_holder.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvSendVerifyCode.setEnabled(false);
                    mTvSendVerifyCode.setText(phone + "111");
                    mTvSendVerifyCode.setText(getString(R.string.second_holder, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    mTvSendVerifyCode.setText(R.string.identify_again);
                    mTvSendVerifyCode.setEnabled(true);
                }
            };
        }
        // Cancelling before start makes a running countdown restart from 60 seconds instead of
        // being started twice.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public void submitVerifyCode(String mobile, String verifyCode) {
            // The result comes back through onSuccess, onFailure and onComplete, since this
            // activity implements AccountCallback and is handed to LoginHelper.
            presenter.loginWithPhone(this, mobile, verifyCode);
    }

    /**
     * 获取验证码
     * @param mobile 目标号码
     */
    public final void sendVerifyCode(String mobile, boolean isResend) {
        // The button stays disabled while the request runs. Only onNext, through the countdown,
        // and the generic error branch give it back.
        mTvSendVerifyCode.setText(R.string.identify_sending);
        mTvSendVerifyCode.setEnabled(false);

        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("phone", mobile);
        builder.put("type", "sms");
        Map<String, Object> params = builder.build(this);

        new LifecycleBinder(this, this)
                .subscribeUntilDestroy(ApiClient.getInstance()
                        .request(ApiEndpoints.loginTicketUrl, params, new ResponseTypeToken<String>(String.class)),
                        new DefaultObserver<String>() {

                    @Override
                    public void onNext(String result) {
                        if (isResend) {
                            showToast("已重新发送验证码");
                        }
                        startCountDown();
                    }

                    @Override
                    public void onError(ApiException error) {
                        // A null error only shows a toast; the button keeps its sending text and
                        // stays disabled.
                        if (error == null) {
                            showToast("获取失败: 请重新获取");
                            return;
                        }
                        // Code 3101 shows a non-cancelable warning dialog instead of a toast. The
                        // first message line becomes the content and an optional second line goes
                        // into a custom text view; the resend button is left disabled.
                        if (error.getCode() == 3101) {
                            String[] msgTexts = error.getMessage().split("\n");
                            String subContent = null;
                            if (msgTexts.length > 1) {
                                subContent = msgTexts[1];
                            }
                            ConfirmDialog confirmDialog = new ConfirmDialog(mActivity);
                            confirmDialog.setTitle("警告");
                            confirmDialog.setContent(msgTexts[0]);
                            confirmDialog.setCancelable(false);
                            LoginWarningTextBinding warningBinding = LoginWarningTextBinding.inflate(LayoutInflater.from(mActivity));
                            if (!TextUtils.isEmpty(subContent)) {
                                warningBinding.content.setText(subContent);
                                confirmDialog.setCustomView(warningBinding.getRoot());
                            }
                            confirmDialog.show();
                            return;
                        }
                        showToast("获取失败: " + error.getMessage());
                        // All other errors restore the resend button at once so the user can
                        // retry.
                        mTvSendVerifyCode.setText(R.string.identify_again);
                        mTvSendVerifyCode.setEnabled(true);
                    }
                });
    }

    public final void showToast(String message) {
        ToastUtils.showToast(mActivity, message, Gravity.CENTER);
    }

    @Override
    public void onSuccess(AccountInfo accountInfo) {
        // Hides the keyboard, tracks the login, stores the account, then reports RESULT_OK to the
        // caller and closes.
        UiUtils.hideKeyboard(mVerificationCodeView);
        EventTracker.track(mActivity, "login_suc", -12L, 10,
                1, "", "");
        UserSession.saveAccount(accountInfo, true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        showToast("登录失败：" + errMsg);
        // Clearing the boxes lets a fresh code be typed, which triggers submitVerifyCode again
        // once complete.
        mVerificationCodeView.clearInput();
        mTvSendVerifyCode.setText(R.string.identify_again);
        mTvSendVerifyCode.setEnabled(true);
    }

    @Override
    public void onComplete() {
        if (countDownTimer != null) {
            // Reuses the timer's onFinish to reset the button text and enable resending.
            countDownTimer.onFinish();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        return EventTracker.pageProperties(-12L, 10);
    }
}

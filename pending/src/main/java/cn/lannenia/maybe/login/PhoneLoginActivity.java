/*
 * Runs phone-number login by SMS code: the user enters a number and taps to request a code, then
 * enters the code, and LoginPresenter sends the login and reports back through the LoginView
 * callbacks. onClick handles both buttons. It validates the number, then either posts the SMS
 * request or calls the presenter. refreshLoginButton also triggers onClick on its own once both
 * fields are long enough. The fields codeSending, submittedInput and countDownTimer carry state
 * between these calls. A successful login posts LoginSuccessEvent on EventBus, and this activity,
 * registered in onCreate, finishes when it receives that event.
 */
package cn.lannenia.maybe.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import app.lib.network.request.RequestHelper;
import app.lib.base.PhoneUtils;
import app.lib.base.SpHelper;
import app.lib.base.ViewUtils;
import app.lib.base.http.core.HttpManager;
import app.lib.base.http.core.ResponseType;
import app.lib.base.http.callback.HttpCallback;
import app.lib.base.http.error.HttpError;
import app.tracking.EventTracker;
import app.lib.base.track.TrackPageInfo;
import app.util.toast.ToastUtils;
import app.lib.feature.widget.EditTextWatcher;
import app.lib.feature.account.UserManager;
import app.lib.feature.databinding.ActivityPhoneLoginBinding;
import app.lib.feature.databinding.DialogContentBinding;
import app.dialog.ConfirmDialog;
import app.lib.feature.event.LoginSuccessEvent;
import app.lib.feature.login.LoginPresenter;
import app.lib.feature.login.LoginView;
import app.lib.feature.api.ApiUrls;
import app.lib.feature.api.RequestParams;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.BaseDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/login/login_phone")
public class PhoneLoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    /**
     * True from the moment a code request is posted until its success or error callback runs; taps
     * on tv_code in between return early, so only one code request is in flight.
     */
    public boolean codeSending;
    /**
     * Phone digits joined with the code last auto-submitted, e.g. "13800138000" + "1234" gives
     * "138001380001234". It is null until the first auto-submit and is reset to null when a new
     * code is sent, so the same pair can be submitted again for the new code.
     */
    public String submittedInput;
    public LoginPresenter loginPresenter;
    /**
     * Created on the first successful code request and reused after that; cancelled and cleared in
     * onDestroy.
     */
    public CountDownTimer countDownTimer;
    public ActivityPhoneLoginBinding binding;

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any branch, so it is also hidden when an automatic submit
        // arrives through performClick.
        ViewUtils.hideSoftInput(binding.etPhone);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_next:
            case R.id.tv_code:
                boolean sendCode = view.getId() == R.id.tv_code;
                if (sendCode) {
                    EventTracker.trackClick(context, -111L, 10);
                } else {
                    EventTracker.trackClick(context, -112L, 10);
                }
                // Dashes are stripped, so "138-0013-8000" is validated as "13800138000".
                String mobile = binding.etPhone.getText().toString().trim().replaceAll("-", "");
                if (TextUtils.isEmpty(mobile)) {
                    showToast("手机号码不能为空");
                    return;
                }
                mobile = mobile.replaceAll("-", "");
                if (!PhoneUtils.isPhoneNumber(mobile)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (sendCode) {
                    if (codeSending) {
                        return;
                    }
                    codeSending = true;
                    SpHelper.putBoolean("login_agreement_checked", true);
                    RequestParams.Builder build = new RequestParams.Builder();
                    build.put("phone", mobile);
                    build.put("type", "sms");
                    RequestHelper requestHelper = new RequestHelper(PhoneLoginActivity.this, PhoneLoginActivity.this);
                    // The callback clears codeSending on both success and error, so a failed
                    // request does not block later taps on tv_code.
                    requestHelper.execute(HttpManager.getInstance().createRequest(ApiUrls.SEND_SMS_CODE, build.build(PhoneLoginActivity.this), new ResponseType(String.class)), new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            codeSending = false;
                            submittedInput = null;
                            showToast("验证码已发送");
                            // The 60 second lockout on tv_code starts only after the request
                            // succeeds, never on error.
                            triggerCountDown();
                        }

                        @Override
                        public void onError(HttpError httpError) {
                            codeSending = false;
                            if (httpError == null) {
                                showToast("获取失败: 请重新获取");
                            } else {
                                // Error code 3101 shows a dialog built from the error message
                                // instead of a toast; a null error gets only a generic toast.
                                if (httpError.getCode() == 3101) {
                                    buildAlertDialog(httpError.getMessage());
                                } else {
                                    showToast("获取失败: " + httpError.getMessage());
                                }
                            }
                        }
                    });
                } else {
                    // This branch only checks that the code is non-empty; the 4-character minimum
                    // applies only to the automatic submit in refreshLoginButton.
                    String code = binding.etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                        return;
                    }
                    SpHelper.putBoolean("login_agreement_checked", true);
                    loginPresenter.login(this, mobile, code);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated first because the presenter, the listeners and
        // setupInputListeners all read its views.
        binding = ActivityPhoneLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.tvTitle.setText("手机号登录");
        loginPresenter = new LoginPresenter(PhoneLoginActivity.this, this, binding.loadingView);
        binding.titleBar.btnBack.setOnClickListener(this);
        binding.tvCode.setOnClickListener(this);
        binding.tvNext.setOnClickListener(this);
        setupInputListeners();
        EventTracker.trackExposure(context, -111L, 10);
        EventTracker.trackExposure(context, -112L, 10);
        // Paired with unregister in onDestroy, so onEvent finishes this screen when any
        // LoginSuccessEvent is posted, including the one from onLoginSuccess.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.loadingView.hide();
        // Cancelling stops onTick from writing to tv_code after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public final void setupInputListeners() {
        // If any inserted character is not a digit or dash, the whole insertion is rejected, so
        // pasting "138 0013" inserts nothing rather than just the digits.
        InputFilter filter = (source, i, i1, spanned, dstart, dend) -> {
            for (int index = 0; index < source.length(); index++) {
                if (!isPhoneCharacter(source.charAt(index))) {
                    return "";
                }
            }
            return source;
        };
        // The limit of 13 characters includes dashes; once dashes are removed, the number must
        // still reach the 11 digits that refreshLoginButton waits for.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(13);
        binding.etPhone.setFilters(new InputFilter[]{lengthFilter, filter});
        binding.etPhone.setTypeface(ViewUtils.getTypeface(context));
        binding.etPhone.addTextChangedListener(new EditTextWatcher(binding.etPhone) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Text size is 16dp while the field is empty and 22dp once anything is typed.
                binding.etPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, s.length() == 0 ? 16 : 22);
                refreshLoginButton();
            }
        });
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public final boolean isPhoneCharacter(char c) {
        return (c >= '0' && c <= '9') || c == '-';
    }

    // Submits automatically once both the phone number and the code are long enough
    public final void refreshLoginButton() {
        String mobile = binding.etPhone.getText().toString().trim().replaceAll("-", "");
        String code = binding.etCode.getText().toString().trim();
        binding.tvNext.setSelected(false);
        // Example: phone "13800138000" (11 digits) with code "123" leaves tv_next unselected;
        // typing "4" brings the code to length 4, so tv_next is selected and submitted.
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11 && !TextUtils.isEmpty(code) && code.length() >= 4) {
            binding.tvNext.setSelected(true);
            // performClick routes through onClick with the tv_next id, so an automatic submit runs
            // the same checks, tracking and soft-input hiding as a tap. A phone and code already
            // submitted, or that code with more digits typed after it, is not submitted again.
            if (submittedInput == null || !(mobile + code).startsWith(submittedInput)) {
                submittedInput = mobile + code;
                binding.tvNext.performClick();
            }
        }
    }

    public final void showToast(String msg) {
        ToastUtils.show(MainApplication.getContext(), msg, Gravity.CENTER);
    }

    public final void buildAlertDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Only the first two lines are used: "A\nB\nC" gives message "A" and hint "B". A single
        // line leaves tvHint with its layout text.
        String[] arr = msg.split("\n");
        String hint = null;
        if (arr.length > 1) {
            hint = arr[1];
        }
        DialogContentBinding dialogContentBinding = DialogContentBinding.inflate(getLayoutInflater());
        if (!TextUtils.isEmpty(hint)) {
            dialogContentBinding.tvHint.setText(hint);
        }
        BaseDialog alertDialog = new ConfirmDialog(context);
        alertDialog.setTitle("警告");
        alertDialog.setMessage(arr[0]);
        alertDialog.setMessageColor(R.color.color_333333);
        alertDialog.setShowCancel(false);
        alertDialog.setConfirmText("知道了");
        alertDialog.addCustomView(dialogContentBinding.getRoot());
        alertDialog.showDialog();
    }


    public final void triggerCountDown() {
        if (countDownTimer == null) {
            // Runs 60000 ms with a tick every 1000 ms; the label shows millisUntilFinished / 1000
            // rounded down, so 59400 ms shows 59.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.tvCode.setEnabled(false);
                    binding.tvCode.setText(getString(R.string.second_holder_again, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    binding.tvCode.setText(R.string.get_verify_code);
                    binding.tvCode.setEnabled(true);
                }
            };
        }
        // Cancel before start makes a new code request restart the same timer from 60 seconds,
        // even while a count is running.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

    /**
     * 跟踪页面ID
     */
    @Override
    public JSONObject getPageInfo() {
        return TrackPageInfo.create(-11L, 10);
    }

    @Override
    public void onLoginSuccess(AccountInfo info) {
        showToast("登录成功");
        // The account is saved before handleLoginSuccess runs and before the event that finishes
        // this screen is posted.
        UserManager.saveAccount(info, true);
        LoginPresenter.handleLoginSuccess(PhoneLoginActivity.this);
        EventBus.getDefault().post(new LoginSuccessEvent());
    }

    @Override
    public void onLoginFailed(int errorCode, String msg) {
        // The loading view is hidden so the form can be used again; with no server message the
        // toast shows only the generic failure text.
        binding.loadingView.hide();
        String tip = TextUtils.isEmpty(msg) ? "登录失败" : "登录失败：" + msg;
        showToast(tip);
    }

    @Override
    public void finishCountDown() {
        if (countDownTimer != null) {
            // Calls onFinish directly, which restores the label and re-enables tv_code at once.
            countDownTimer.onFinish();
        }
    }
}

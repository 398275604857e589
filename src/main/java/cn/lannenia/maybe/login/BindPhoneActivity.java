/*
 * Binds a phone number to the account. The user enters a phone number, asks for an SMS code from
 * the login-ticket endpoint, then submits phone and code through
 * AccountRepository.verifyPhoneCode. onCreate inflates the view binding and makes this activity
 * the click listener for back, skip, get-code and bind, so every tap goes through onClick, which
 * dispatches on the view id. A successful code request starts the reusable 60-second
 * countDownTimer, and a failed bind cancels it. A successful bind stores the phone in UserSession,
 * opens the main page and finishes the activity.
 */
package cn.lannenia.maybe.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import app.util2.ActivityStackManager;
import app.util2.InitConfig;
import app.util2.StringUtils;
import app.util2.UiUtils;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.DefaultObserver;
import app.net.error.ApiException;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.prefs.UserSession;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.ui.binding.ActivityBindPhoneBinding;
import app.account.login.AccountRepository;
import app.account.login.LoginHelper;
import app.router.AppRouter;
import app.lifecycle.LifecycleBinder;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Map;

import org.json.JSONObject;

@Route(path = "/login/bind_phone")
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate; every other method reads its views through it, so none of them may run
     * before onCreate.
     */
    public ActivityBindPhoneBinding binding;

    /**
     * Created lazily by startCountdown and reused after that; null until the first code is sent,
     * and null again after onDestroy.
     */
    public CountDownTimer countDownTimer;

    @Override
    public JSONObject getTrackProperties() {
        // Gives the base activity the tracking properties for this page, built from fixed ids.
        return EventTracker.buildProperties(-32L, 10);
    }

    /**
     * Shows the message centred, using the application context rather than this activity.
     */
    public final void showToast(String msg) {
        ToastUtils.show(MainApplication.getAppContext(), msg, Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        // Back goes to ActivityStackManager.exitApp instead of the default finish, so it never
        // returns to an earlier screen.
        ActivityStackManager.getInstance().exitApp();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the switch, so back and skip taps also dismiss it.
        UiUtils.hideKeyboard(binding.etPhone);
        switch (v.getId()) {
            case R.id.btn_back:
                ActivityStackManager.getInstance().exitApp();
                break;
            case R.id.tv_right_title:
                // Skipping opens the main route without binding a phone, and this activity is not
                // finished here.
                AppRouter.navigateRoute("/main/main", null);
                break;
            case R.id.tv_code:
                EventTracker.track(this, -323L, 10);
                // The trimmed number is checked for emptiness first and then for format; either
                // failure shows a toast and returns before any request is made.
                String phone = binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (!StringUtils.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }

                CommonParams.Builder args = new CommonParams.Builder();
                args.put("phone", phone);
                args.put("type", "sms");
                Map<String, Object> params = args.build(this);
                // subscribeUntilDestroy ties the ticket request to this activity; the observer
                // only shows toasts and starts the timer.
                new LifecycleBinder(this, this).subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.loginTicketUrl, params, new ResponseTypeToken<>(String.class)), new DefaultObserver<String>() {
                    @Override
                    public void onError(ApiException exception) {
                        // A null exception gets a generic retry message, so getMessage is never
                        // called on null.
                        if (null == exception) {
                            showToast("获取失败: 请重新获取");
                            return;
                        }
                        showToast("获取失败: " + exception.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("验证码已发送");
                        // The countdown starts only once the server accepts the request, so a
                        // failed request leaves tv_code enabled for another try.
                        startCountdown();
                    }
                });
                break;
            case R.id.tv_bind:
                // Bind checks the phone again in the same way, then requires a non-empty code; the
                // code's length is not checked.
                String bindPhone = binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(bindPhone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (!StringUtils.isPhoneNumber(bindPhone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                String code = binding.etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }

                // 正在提交中，忽略重复点击
                if (binding.loadingView.getVisibility() == View.VISIBLE) {
                    return;
                }

                EventTracker.track(mActivity, -320L, 10);

                // Showing the loading view is what the visibility check above tests for, so it
                // must happen before the request starts; both callbacks hide it again.
                binding.loadingView.show();

                new AccountRepository(mActivity).verifyPhoneCode(this, bindPhone, code, new DefaultObserver<String>() {
                    @Override
                    public void onError(ApiException exception) {
                        binding.loadingView.hide();
                        // A null exception falls back to the server_error string instead of a
                        // server message.
                        showToast(null == exception ? getString(R.string.server_error) : exception.getMessage());
                        // After a failure the code is cleared, tv_code is re-enabled and the timer
                        // is cancelled, so a new code can be requested at once.
                        binding.etCode.setText("");
                        binding.tvCode.setText(R.string.get_verify_code);
                        binding.tvCode.setEnabled(true);

                        if (null != countDownTimer) {
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("绑定成功");
                        binding.loadingView.hide();
                        EventTracker.trackEvent(mActivity, "bind_suc", -322L, 10, 1, "", "");

                        // Saves the phone captured when the button was tapped, not the field's
                        // current text.
                        UserSession.setPhone(bindPhone);

                        //打开首页
                        LoginHelper.openMainPage(mActivity);

                        // The main page is opened first, then this screen is closed.
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 验证码
     */
    public final void startCountdown() {
        // Builds the timer only once: 60 000 ms in total, ticking every 1000 ms. Calling cancel
        // before start restarts the full 60 s even if a countdown is already running.
        if (countDownTimer == null) {
            // 对倒计时效果的操作
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick disables tv_code again and shows the remaining whole seconds; for
                    // example, 42 500 ms left gives 42500 / 1000 = 42.
                    binding.tvCode.setEnabled(false);
                    binding.tvCode.setText(getString(R.string.second_holder_again, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the label is restored and the view is clickable
                    // again.
                    binding.tvCode.setText(R.string.get_verify_code);
                    binding.tvCode.setEnabled(true);
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.includeTitleBar.tvTitle.setText("绑定手机号");

        // The tip from InitConfig replaces the layout's text only when it is non-empty.
        String bindTip = InitConfig.getBindPhoneTip();
        if (!TextUtils.isEmpty(bindTip)) {
            binding.tvContent.setText(bindTip);
        }

        // Both fields call refreshSubmit on every change, so the bind button's look always follows
        // their current contents.
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //电话号码文本变化的Listener
                refreshSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //验证码文本变化的Listener
                refreshSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.includeTitleBar.tvRightTitle.setOnClickListener(this);
        binding.includeTitleBar.btnBack.setOnClickListener(this);

        binding.tvCode.setOnClickListener(this);
        binding.tvBind.setOnClickListener(this);
        // Ends the tracking span for the id that bind taps track.
        EventTracker.trackEnd(mActivity, -320L, 10);
    }

    public final void refreshSubmit() {
        String phone = binding.etPhone.getText().toString().trim();
        String code = binding.etCode.getText().toString().trim();

        // Only the alpha changes (1.0 when both fields are filled, otherwise 0.2). tv_bind stays
        // clickable, and onClick does its own checks.
        binding.tvBind.setAlpha(!TextUtils.isEmpty(phone) &&
                !TextUtils.isEmpty(code) ? 1.0f : 0.2f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A CountDownTimer keeps firing until it is cancelled, so it is stopped here to keep ticks
        // from touching this destroyed activity's views.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

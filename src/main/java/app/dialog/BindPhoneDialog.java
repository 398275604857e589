/*
 * Binds a phone number to the account in two steps. The code button checks the number and requests
 * an SMS code, starting a 60-second countdown on success. The bind button checks the number and
 * code and submits them through AccountRepository. On success the phone is stored in UserSession,
 * passed to the callback and the dialog closes; on failure the code field and code button are
 * reset. Text watchers on both fields keep the bind button's opacity in step with the input, and
 * dismiss cancels any running countdown.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.account.login.AccountRepository;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.ui.binding.BindPhoneDialogBinding;
import app.util.toast.ToastUtils;
import app.util2.Callback;
import app.util2.InitConfig;
import app.util2.JsonBuilder;
import app.log.Logger;
import app.util2.StringUtils;
import app.util2.UiUtils;
import app.tracking.EventTracker;

import cn.lannenia.favo.R;

import java.util.Map;

/**
 * 绑定手机弹窗
 */
public class BindPhoneDialog extends BaseWindowDialog implements View.OnClickListener {

    public Callback<String> callback;
    public CountDownTimer countDownTimer;
    public BindPhoneDialogBinding binding;
    //## 追踪
    public String trackInfo = "";
    public Activity activity;

    public BindPhoneDialog(Activity activity, Callback<String> callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The timer is cancelled even when the base dismiss returns early because the context is
        // no longer alive.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BindPhoneDialogBinding.inflate(getLayoutInflater());
        // Going through the overridden setContentView also applies the base class's gravity and
        // size to the window.
        setContentView(binding.getRoot());
        // Only outside touches are disabled here; the dialog otherwise keeps its cancelable
        // setting.
        setCanceledOnTouchOutside(false);

        try {
            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.put("from_activity", activity.getClass().getName());
            trackInfo = jsonBuilder.getJson().toString();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        // The layout's default text stays when the configured tip is null or empty.
        String contentText = InitConfig.getBindPhoneTip();
        if (!TextUtils.isEmpty(contentText)) {
            binding.contentText.setText(contentText);
        }

        //手机号输入
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //验证码输入
        binding.codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.closeImage.setOnClickListener(this);
        binding.codeText.setOnClickListener(this);
        binding.bindText.setOnClickListener(this);

        //埋点
        EventTracker.trackShow(context, -41L, 10);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the branch on the view id runs.
        UiUtils.hideKeyboard(binding.phoneEdit);

        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_bind) {
            EventTracker.trackClick(context, -41L, 10);

            String phone = binding.phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }

            // Both buttons check the number in the same order, empty first and then
            // StringUtils.isPhoneNumber, each with its own toast.
            if (!StringUtils.isPhoneNumber(phone)) {
                showToast("请输入正确的手机号");
                return;
            }

            String code = binding.codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            AccountRepository repository = new AccountRepository(context);
            repository.verifyPhoneCode(context, phone, code, new DefaultObserver<String>() {
                @Override
                public void onError(ApiException e) {
                    // A null error falls back to the generic server-error string.
                    showToast(e == null ? context.getString(R.string.server_error) : e.getMessage());
                    // The code must be entered again and the code button becomes usable at once;
                    // the timer object is kept, so startCountdownTimer can restart it.
                    binding.codeEdit.setText("");
                    binding.codeText.setText(R.string.get_verify_code);
                    binding.codeText.setEnabled(true);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onNext(String s) {
                    showToast("绑定成功");
                    UserSession.setPhone(phone);
                    if (callback != null) {
                        callback.onSuccess(phone);
                    }

                    EventTracker.trackEvent(context, "bind_suc", -325L, 10, 0, "", trackInfo);
                    // Closing also cancels the countdown through the overridden dismiss.
                    BindPhoneDialog.this.dismiss();
                }
            });
        } else if (id == R.id.tv_code) {
            //埋点
            EventTracker.trackClick(context, -40L, 10);

            String phone = binding.phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }

            if (!StringUtils.isPhoneNumber(phone)) {
                showToast("请输入正确的手机号");
                return;
            }

            //构造参数
            CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
            builder.put("phone", phone);
            builder.put("type", "sms");
            // The phone and type entries are merged into the parameter map that CommonParams
            // builds for the context.
            Map<String, Object> map = builder.build(context);

            //请求验证码
            ApiClient client = ApiClient.getInstance();
            // The request's subscription is tied to the context through
            // LifecycleBinder.subscribeUntilDestroy.
            new LifecycleBinder(context).subscribeUntilDestroy(client.request(ApiEndpoints.LOGIN_TICKET_URL,
                    map, new ResponseTypeToken(String.class)), new DefaultObserver<String>() {
                @Override
                public void onError(ApiException e) {
                    if (e == null) {
                        showToast("获取失败: 请重新获取");
                        return;
                    }
                    showToast("获取失败: " + e.getMessage());
                }

                @Override
                public void onNext(String s) {
                    showToast("验证码已发送");
                    // Only a successful send starts the countdown; an error leaves the code button
                    // enabled for another try.
                    startCountdownTimer();
                }
            });
        }
    }

    public final void refreshButtonState() {
        // Only opacity changes: the button stays clickable at 0.2, and the click handler repeats
        // the empty checks. Full opacity needs both trimmed fields to be non-empty, so a phone
        // field holding only spaces keeps it at 0.2.
        binding.bindText.setAlpha(!TextUtils.isEmpty(binding.phoneEdit.getText().toString().trim()) &&
                !TextUtils.isEmpty(binding.codeEdit.getText().toString().trim()) ? 1.0f : 0.2f);
    }

    /**
     * 启动倒计时
     */
    public final void startCountdownTimer() {
        // The timer is created once and reused; cancel followed by start restarts the count from
        // 60 seconds even while a previous countdown is running.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The button is disabled on every tick, so taps cannot request another code
                    // until onFinish enables it again.
                    binding.codeText.setEnabled(false);
                    // millisUntilFinished is divided by 1000 and truncated; for example, 59400 ms
                    // shows 59.
                    binding.codeText.setText(context.getString(R.string.second_holder_again, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    binding.codeText.setText(R.string.get_verify_code);
                    binding.codeText.setEnabled(true);
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void show() {
        // On the first display, super.show runs onCreate, which builds trackInfo before it is sent
        // here.
        super.show();
        //埋点
        EventTracker.trackShow(context, -42L, 10, trackInfo);
    }

    public final void showToast(String message) {
        ToastUtils.showToast(context, message);
    }
}

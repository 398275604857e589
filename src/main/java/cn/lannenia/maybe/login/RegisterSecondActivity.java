/*
 * Finishes registering a new account. It reads nickname and invite code from its own fields, and
 * sex, birthday, avatar and login details from the extras the previous step passed, then posts
 * them to the profile endpoint. The static submit holds the checks and the request, so
 * RegisterGreyActivity can call it with its own values. A successful answer becomes the saved
 * session and the main page opens. A LoginFlowFinishedPayload then closes this screen and the
 * other registration screens that listen for it.
 */
package cn.lannenia.maybe.login;

import android.os.Bundle;
import android.text.TextUtils;

import app.account.login.LoginHelper;
import app.events.LoginFlowFinishedPayload;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.ui.binding.RegistSecondBinding;
import app.util.toast.ToastUtils;
import app.util2.JsonBuilder;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册第二步 填写昵称、邀请码: completes the account that the first step (sex, birthday) began, and
 * on success saves the session and opens the main page, closing the login screens.
 */
public class RegisterSecondActivity extends BaseActivity {
    public RegistSecondBinding binding;
    public Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegistSecondBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        binding.titleBar.btnBack.setOnClickListener(v -> finish());
        binding.ivAvatar.loadAvatar(extras.getString("avatar"), R.drawable.icon_avatar_default);
        // Sex and birthday are not edited here; a missing "sex" extra gives -1 and a missing
        // birthday gives null, and submit rejects both.
        binding.tvNext.setOnClickListener(v -> submit(this, extras, binding.etNickName.getText().toString().trim(),
                extras.getInt("sex", -1), extras.getString("birthday"),
                binding.etInviteCode.getText().toString().trim(), binding.loadingView));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFlowFinishedPayload data) {
        finish();
    }

    /**
     * Sends the new profile (sex 0 female / 1 male, birthday yyyyMMdd) for the account the login
     * returned, signed with that login's token; the answer is the completed account.
     */
    public static void submit(BaseActivity activity, Bundle extras, String nickName, int sex, String birthday,
                              String inviteCode, LoadingView loadingView) {
        // The nickname arrives trimmed, so spaces alone count as empty.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(activity, "请输入昵称");
            return;
        }
        if (sex < 0 || TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast(activity, "请选择性别和出生日期");
            return;
        }
        // uid and auth_token go into the common query parameters, while the profile itself goes
        // into the JSON body.
        Map<String, Object> params = new CommonParams.CommonParamsBuilder()
                .put("uid", extras.getLong("uid"))
                .put("auth_token", extras.getString("access_token"))
                .build(activity);
        JsonBuilder body = JsonBuilder.create();
        body.put("nick_name", nickName);
        // The client's 1 for male stays 1; every other value, including 0 for female, is sent as
        // 2.
        body.put("sex", sex == 1 ? 1 : 2);
        body.put("birthday", birthday);
        body.put("avatar", extras.getString("avatar"));
        // An empty invite code is sent as null rather than as an empty string.
        body.put("invite_code", TextUtils.isEmpty(inviteCode) ? null : inviteCode);
        body.put("login_type", extras.getString("login_type"));
        // The loading view is hidden again on both the success and the error path.
        loadingView.show();
        new LifecycleBinder(activity, activity).subscribeUntilDestroy(
                ApiClient.getInstance().post(ApiEndpoints.profileUrl, body.getJson().toString(), params,
                        new ResponseTypeToken<>(AccountInfo.class)),
                new DefaultObserver<AccountInfo>() {
                    @Override
                    public void onNext(AccountInfo info) {
                        loadingView.hide();
                        // The session is saved before the main page opens and before the finish
                        // event is posted, so the next screen starts with the new account.
                        UserSession.saveAccount(info, true);
                        LoginHelper.openMainPage(activity);
                        EventBus.getDefault().post(new LoginFlowFinishedPayload());
                    }

                    @Override
                    public void onError(ApiException e) {
                        loadingView.hide();
                        // Without an exception object, the generic server_error string is shown.
                        ToastUtils.showToast(activity, e == null ? activity.getString(R.string.server_error) : e.getMessage());
                    }
                });
    }
}

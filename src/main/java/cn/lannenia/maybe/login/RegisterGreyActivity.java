/*
 * Collects sex and nickname on one screen and submits them with a fixed birthday through
 * RegisterSecondActivity.submit, reusing the same extras. Nicknames come from the "list" extra and
 * cycle when the refresh button is tapped. Choosing a sex also swaps in a tip text taken from the
 * extras. The screen listens on EventBus for the end of the login flow and closes itself then.
 */
package cn.lannenia.maybe.login;

import android.os.Bundle;
import android.view.View;

import app.events.LoginFlowFinishedPayload;
import app.ui.binding.RegistGreyBinding;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.favo.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The one-page registration of the accounts the server marks grey (is_grey, passed as "type"): sex,
 * nickname (offered from the server's random nicknames) and avatar at once; the birthday keeps the
 * first step's default. Completes the account as the second step does.
 */
public class RegisterGreyActivity extends BaseActivity {
    public RegistGreyBinding binding;
    public Bundle extras;
    // 0:女， 1：男
    public int gender = -1;
    public ArrayList<String> nicks;
    public int nickIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegistGreyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        nicks = extras.getStringArrayList("list");
        binding.includeTitleBar.btnBack.setOnClickListener(v -> finish());
        binding.ivAvatar.loadAvatar(extras.getString("avatar"), R.drawable.icon_avatar_default);
        binding.tvBirthday.setText("1995.01.01");
        binding.llMale.setOnClickListener(v -> selectGender(1));
        binding.llFemale.setOnClickListener(v -> selectGender(0));
        // Without nicknames the refresh button is hidden and nextNick changes nothing.
        binding.ivRefresh.setVisibility(nicks == null || nicks.isEmpty() ? View.GONE : View.VISIBLE);
        binding.ivRefresh.setOnClickListener(v -> nextNick());
        nextNick();
        // The birthday sent is always 19950101, matching the 1995.01.01 shown, and no invite code
        // is passed.
        binding.tvNext.setOnClickListener(v -> RegisterSecondActivity.submit(this, extras,
                binding.etNickName.getText().toString().trim(), gender, "19950101", null, binding.loadingView));
        EventBus.getDefault().register(this);
    }

    public final void selectGender(int gender) {
        this.gender = gender;
        binding.llMale.setSelected(gender == 1);
        binding.llFemale.setSelected(gender == 0);
        // If the extras hold no tip for the chosen sex, the tip text is cleared.
        HighLightTextBean tip = extras.getParcelable(gender == 1 ? "male_hl" : "female_hl");
        binding.tipsTv.setText(tip == null ? "" : tip.text);
    }

    public final void nextNick() {
        if (nicks != null && !nicks.isEmpty()) {
            // The index wraps by modulo: with three nicknames, taps show entries 0, 1, 2, then 0
            // again. The first call in onCreate uses entry 0.
            binding.etNickName.setText(nicks.get(nickIndex++ % nicks.size()));
        }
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
}

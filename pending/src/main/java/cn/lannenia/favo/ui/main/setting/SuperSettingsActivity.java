/*
 * Shows one switch that mirrors the signed-in user's ice_cold_status, with 1 shown as checked.
 * initViews sets the title, makes the whole row toggle the switch, loads the stored state, and
 * only then starts listening for changes. Each change goes through toggleSuperLike, which locks
 * the controls and sends the new value through SuperLikeViewModel. On failure it flips the switch
 * back without re-sending and shows a retry toast; on success it hands a SuperLikeChangedEvent to
 * c_2.d().a.
 */
package cn.lannenia.favo.ui.main.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.n.c0;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;
import cn.lannenia.favo.bean.UserInfo;

import appcore.kit.toast.ToastUtils;
import appcore.modules.app.account.UserSession;
import appcore.modules.app.event.SuperLikeChangedEvent;
import appcore.modules.app.ui.pages.setting.SettingItem;
import appcore.modules.app.ui.pages.setting.SuperLikeViewModel;

import o.a.a.c_2;

/**
 * 超级喜欢 设置页面
 *
 */
public class SuperSettingsActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.setting_item_title)
    public TextView mTvTitle;
    @BindView(R.id.setting_layout_no_super_like)
    public View mLayoutNoSuperLike;
    @BindView(R.id.rui_switch)
    public SwitchCompat mSwitchNoSuperLike;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_settings_activity);
        // Binding has to come before initViews, which uses all three bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This activity is registered as the listener on the switch alone, so the check only
        // guards against other sources.
        if (buttonView == mSwitchNoSuperLike) {
            toggleSuperLike();
        }
    }

    public final void initViews() {
        mTvTitle.setText(R.string.setting_no_super_like);
        SettingItem dislikeItem =
                new SettingItem(mLayoutNoSuperLike, 0, getString(R.string.no_super_like_tip), "", 0.0F, false, 0);
        // Once the listener is attached, toggle fires onCheckedChanged, so a row click takes the
        // same path as tapping the switch.
        dislikeItem.setItemClickListener(v -> {
            //toggle 超级喜欢开关
            mSwitchNoSuperLike.toggle();
        });
        // The state is loaded before the listener is set, so the initial setChecked sends no
        // update request.
        refreshSuperLikeSwitch();
        mSwitchNoSuperLike.setOnCheckedChangeListener(this);
    }

    /**
     * 同步超级喜欢开关状态
     */
    public final void refreshSuperLikeSwitch() {
        UserInfo info = UserSession.getUserInfo();
        // If any part of the profile is null, the switch keeps its layout default.
        if (info != null && info.user_info != null && info.user_info.base != null) {
            int iceColdStatus = info.user_info.base.ice_cold_status;
            mSwitchNoSuperLike.setChecked(iceColdStatus == 1);
        }
    }

    public final void toggleSuperLike() {
        // Both controls stay disabled until the result arrives, so no second request can start
        // meanwhile.
        mLayoutNoSuperLike.setEnabled(false);
        mSwitchNoSuperLike.setEnabled(false);
        SuperLikeViewModel viewModel = new c0(this).a(SuperLikeViewModel.class);
        // The switch has already flipped, so its current state is the value to send: checked sends
        // 1, unchecked 0.
        viewModel.updateSuperLikeStatus(this, mSwitchNoSuperLike.isChecked() ? 1 : 0).a(this, success -> {
            if (!success) {
                //failed, revert status
                mSwitchNoSuperLike.setOnCheckedChangeListener(null);
                mSwitchNoSuperLike.toggle();
                mSwitchNoSuperLike.setOnCheckedChangeListener(this);
                ToastUtils.show(SuperSettingsActivity.this, "请重试");
            } else {
                //success, post event
                c_2.d().a(new SuperLikeChangedEvent());
            }
            // Runs on both outcomes, releasing the lock taken before the request.
            mLayoutNoSuperLike.setEnabled(true);
            mSwitchNoSuperLike.setEnabled(true);
        });
    }

    @OnClick({R.id.back_button})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        }
    }
}

/*
 * Binds views from the root view onto SettingsActivity's fields; each helper call gets the root
 * view, a resource id and a label naming the field or method. The title, right-hand title, back
 * button and right icon get listeners that all forward the clicked view to the one target method,
 * onViewClicked. The other fields are assigned without listeners.
 */
package cn.lannenia.favo.ui.main.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.lannenia.favo.R;

import e.b.b_2;
import e.b.c_2;

public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        View view;
        // The title view is fetched once for both roles: first under a label covering field and
        // method, then as a TextView for the field, then given its listener.
        view = c_2.a(source, R.id.setting_item_title, "field 'mTvTitle' and method 'onViewClicked'");
        target.mTvTitle = c_2.a(view, R.id.setting_item_title, "field 'mTvTitle'", TextView.class);
        // The anonymous b_2 overrides a(View) only to forward the clicked view, so the shared
        // onViewClicked can branch on its id.
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutUserProtocol = c_2.a(source, R.id.setting_layout_user_protocol, "field 'mLayoutUserProtocol'");
        target.mLayoutCancelAccount = c_2.a(source, R.id.setting_layout_cancel_account, "field 'mLayoutCancelAccount'");
        target.mLayoutPrivacyProtocol = c_2.a(source, R.id.setting_layout_privacy_protocol, "field 'mLayoutPrivacyProtocol'");
        target.mLayoutClearCache = c_2.a(source, R.id.setting_layout_clear_cache, "field 'mLayoutClearCache'");
        target.mLayoutSettingPrivacy = c_2.a(source, R.id.setting_layout_setting_privacy, "field 'mLayoutSettingPrivacy'");
        target.mLayoutNoSuperLike = c_2.a(source, R.id.setting_layout_no_super_like, "field 'mLayoutNoSuperLike'");
        view = c_2.a(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'onViewClicked'");
        target.mTvRightTitle = c_2.a(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switch gets no listener here, so nothing in this binding reacts to its checked
        // state.
        target.mSwitchNoSuperLike = c_2.b(source, R.id.rui_switch, "field 'mSwitchNoSuperLike'", SwitchCompat.class);
        target.mLayoutService = c_2.a(source, R.id.layout_service, "field 'mLayoutService'");
        // The back button and right icon are not stored in fields; only their listeners are
        // attached.
        c_2.a(source, R.id.back_button, "method 'onViewClicked'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked(p0);
            }
        });
        c_2.a(source, R.id.setting_item_right_ic, "method 'onViewClicked'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Empty body, so after unbind the target keeps every field and listener set by the
     * constructor.
     */
    public void unbind() {
    }
}

/*
 * Assigns SuperSettingsActivity's three bound fields from the root view and routes back-button
 * clicks to onViewClicked, matching the activity's @BindView and @OnClick annotations.
 */
package cn.lannenia.favo.ui.main.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.lannenia.favo.R;

import e.b.b_2;
import e.b.c_2;

public class SuperSettingsActivity_ViewBinding implements Unbinder {
    public SuperSettingsActivity_ViewBinding(final SuperSettingsActivity target, View source) {
        target.mTvTitle = c_2.b(source, R.id.setting_item_title, "field 'mTvTitle'", TextView.class);
        target.mLayoutNoSuperLike = c_2.a(source, R.id.setting_layout_no_super_like, "field 'mLayoutNoSuperLike'");
        target.mSwitchNoSuperLike = c_2.b(source, R.id.rui_switch, "field 'mSwitchNoSuperLike'", SwitchCompat.class);
        c_2.a(source, R.id.back_button, "method 'onViewClicked'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Empty, so the fields and the back-button listener stay in place after unbind.
     */
    public void unbind() {
    }
}

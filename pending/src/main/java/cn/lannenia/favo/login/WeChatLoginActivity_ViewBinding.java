/*
 * Connects WeChatLoginActivity's three view fields and its two login buttons to the inflated
 * layout. Each lookup fails if its view is missing, and both buttons route to onViewClicked
 * through a debouncing listener that drops rapid repeat taps.
 */
package cn.lannenia.favo.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public class WeChatLoginActivity_ViewBinding implements Unbinder {

    public WeChatLoginActivity_ViewBinding(WeChatLoginActivity target, View source) {
        target.rbPrivacy = Utils.findRequiredViewAsType(source, R.id.rb_privacy, "field 'rbPrivacy'", CheckBox.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
        // Both buttons share onViewClicked, which tells them apart by view id.
        Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        Utils.findRequiredView(source, R.id.iv_login_phone, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Nothing is released: the target's fields and click listeners stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}

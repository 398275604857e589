/*
 * Connects a MessageFragment to the views of its layout. The constructor looks up each view by id
 * in source, casts it to the field's type and stores it on the target, and it attaches click
 * listeners that forward to target.clickToFriend. unbind reverses this by nulling the target's
 * view fields and removing the listeners, and it may run only once per binding. The description
 * strings passed to Utils appear in the exception that ButterKnife raises when a required view is
 * missing or has the wrong type.
 */
package cn.lannenia.maybe.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageFragment_ViewBinding implements Unbinder {
    public MessageFragment target;

    /**
     * These three fields exist only so unbind can remove the click listeners.
     */
    public View viewIvStatus;
    public View viewIvOneKeyPickup;
    public View viewIvNotice;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        target.tv_notice_count = Utils.findRequiredViewAsType(source, R.id.tv_notice_count, "field 'tv_notice_count'", TextView.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);

        View view = Utils.findRequiredView(source, R.id.iv_status, "field 'mIvStatus' and method 'clickToFriend'");
        target.mIvStatus = Utils.castView(view, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
        viewIvStatus = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast
        // double tap reaches clickToFriend once. The clicked view is passed along to the shared
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickToFriend(clicked);
            }
        });
        target.mIvStatusGuide = Utils.findRequiredViewAsType(source, R.id.iv_status_guide, "field 'mIvStatusGuide'", ImageView.class);
        target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
        view = Utils.findRequiredView(source, R.id.iv_one_key_pickup, "field 'ivOneKeyPickup' and method 'clickToFriend'");
        target.ivOneKeyPickup = Utils.castView(view, R.id.iv_one_key_pickup, "field 'ivOneKeyPickup'", ImageView.class);
        viewIvOneKeyPickup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickToFriend(clicked);
            }
        });
        target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
        target.tvInformTitle = Utils.findRequiredViewAsType(source, R.id.tv_inform_title, "field 'tvInformTitle'", TextView.class);
        target.tvInformContent = Utils.findRequiredViewAsType(source, R.id.tv_inform_content, "field 'tvInformContent'", TextView.class);
        target.tvInformOpen = Utils.findRequiredViewAsType(source, R.id.tv_inform_open, "field 'tvInformOpen'", TextView.class);
        target.ivInformClose = Utils.findRequiredViewAsType(source, R.id.iv_inform_close, "field 'ivInformClose'", ImageView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);

        // iv_notice is bound for its click only and has no field on the target, so viewIvNotice is
        // its sole reference here.
        view = Utils.findRequiredView(source, R.id.iv_notice, "method 'clickToFriend'");
        viewIvNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickToFriend(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // Nulling target before clearing anything else makes a second unbind throw, instead of
        // calling setOnClickListener on the already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_notice_count = null;
        target.view_pager = null;
        target.mIvStatus = null;
        target.mIvStatusGuide = null;
        target.mViewStatusBar = null;
        target.ivOneKeyPickup = null;
        target.clLayout = null;
        target.tvInformTitle = null;
        target.tvInformContent = null;
        target.tvInformOpen = null;
        target.ivInformClose = null;
        target.indicator = null;

        // Each listener references the target fragment, so removing it stops the views from
        // keeping the fragment reachable.
        viewIvStatus.setOnClickListener(null);
        viewIvStatus = null;
        viewIvOneKeyPickup.setOnClickListener(null);
        viewIvOneKeyPickup = null;
        viewIvNotice.setOnClickListener(null);
        viewIvNotice = null;
    }
}

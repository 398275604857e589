/*
 * Fills BaseDialog's view fields from the inflated tree and routes clicks on both buttons to
 * dialog.click. Every lookup is required, so a missing id or a view of the wrong type throws
 * instead of leaving a null field. DebouncingOnClickListener suppresses rapid repeated clicks.
 */
package cn.lannenia.favo.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class BaseDialog_ViewBinding implements Unbinder {
    public BaseDialog_ViewBinding(final BaseDialog dialog, View view) {
        dialog.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        dialog.mTvMessage = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        // One view serves as both the mTvConfirm field and the click source; click tells the two
        // buttons apart by view id.
        View confirmView = Utils.findRequiredView(view, R.id.tv_confirm, "field 'mTvConfirm' and method 'click'");
        dialog.mTvConfirm = Utils.castView(confirmView, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.click(v);
            }
        });
        View cancelView = Utils.findRequiredView(view, R.id.tv_cancel, "field 'mTvCancel' and method 'click'");
        dialog.mTvCancel = Utils.castView(cancelView, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.click(v);
            }
        });
        dialog.mCheckBox = Utils.findRequiredViewAsType(view, com.bun.miitmdid.R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {

    }
}

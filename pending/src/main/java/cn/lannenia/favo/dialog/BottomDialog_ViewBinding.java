/*
 * Assigns BottomDialog's item container and cancel button from the inflated tree, and routes
 * cancel clicks through a debouncing listener to cancelClick. Both lookups are required, so a
 * missing id or wrong view type throws during binding.
 */
package cn.lannenia.favo.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class BottomDialog_ViewBinding implements Unbinder {
    public BottomDialog_ViewBinding(final BottomDialog dialog, View view) {
        dialog.mContent = Utils.findRequiredViewAsType(view, R.id.content, "field 'mContent'", LinearLayoutCompat.class);
        View cancelView = Utils.findRequiredView(view, R.id.tv_cancel, "field 'mTvCancel' and method 'cancelClick'");
        dialog.mTvCancel = Utils.castView(cancelView, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.cancelClick(v);
            }
        });
    }

    @Override
    public void unbind() {

    }
}

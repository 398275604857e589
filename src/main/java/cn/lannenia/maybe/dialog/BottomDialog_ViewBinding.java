/*
 * Binds a BottomDialog to its views. The constructor finds the item list, top container and cancel
 * button by id, and routes cancel taps through a debouncing listener to cancelClick. unbind clears
 * those fields, detaches the listener, and throws if the bindings were already cleared.
 */
package cn.lannenia.maybe.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class BottomDialog_ViewBinding implements Unbinder {
    public BottomDialog target;
    public View tvCancelView;

    public BottomDialog_ViewBinding(final BottomDialog bottomDialog, View view) {
        this.target = bottomDialog;
        bottomDialog.mContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'mContent'", LinearLayout.class);
        bottomDialog.mFlTopContainer = Utils.findRequiredViewAsType(view, R.id.fl_top_container, "field 'mFlTopContainer'", FrameLayout.class);
        // The cancel button is both a field and a click target, so it is kept in tvCancelView for
        // unbind.
        View cancelView = Utils.findRequiredView(view, R.id.tv_cancel, "field 'mTvCancel' and method 'cancelClick'");
        bottomDialog.mTvCancel = Utils.castView(cancelView, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        this.tvCancelView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                bottomDialog.cancelClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BottomDialog bottomDialog = this.target;
        if (bottomDialog != null) {
            this.target = null;
            bottomDialog.mContent = null;
            bottomDialog.mFlTopContainer = null;
            bottomDialog.mTvCancel = null;
            this.tvCancelView.setOnClickListener(null);
            this.tvCancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

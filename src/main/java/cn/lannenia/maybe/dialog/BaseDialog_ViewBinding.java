/*
 * Binds a BaseDialog to its views. The constructor looks up the close icon, help link, title,
 * message, confirm and cancel views and the root layout by id, and stores them in the dialog's
 * fields. It attaches a debouncing listener to the four clickable views, each forwarding to
 * BaseDialog.click, which tells them apart by id. unbind reverses this once, and a second call
 * throws.
 */
package cn.lannenia.maybe.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class BaseDialog_ViewBinding implements Unbinder {
    public BaseDialog target;
    /**
     * One reference per clickable view, kept so unbind can detach its listener.
     */
    public View ivCloseView;
    public View tvHelpView;
    public View tvConfirmView;
    public View tvCancelView;

    public BaseDialog_ViewBinding(final BaseDialog baseDialog, View view) {
        this.target = baseDialog;
        // findRequiredView throws if the id is missing from the view tree, using the given
        // description in the message. castView then checks that the view is an ImageView.
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "field 'mIvClose' and method 'click'");
        baseDialog.mIvClose = Utils.castView(closeView, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        this.ivCloseView = closeView;
        // Repeat taps in quick succession are dropped, so one burst cannot dismiss and report
        // twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                baseDialog.click(v);
            }
        });
        View helpView = Utils.findRequiredView(view, R.id.tv_help, "field 'mTvHelp' and method 'click'");
        baseDialog.mTvHelp = Utils.castView(helpView, R.id.tv_help, "field 'mTvHelp'", TextView.class);
        this.tvHelpView = helpView;
        helpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                baseDialog.click(v);
            }
        });
        // Title and message are bound without listeners.
        baseDialog.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        baseDialog.mTvMessage = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        View confirmView = Utils.findRequiredView(view, R.id.tv_confirm, "field 'mTvConfirm' and method 'click'");
        baseDialog.mTvConfirm = Utils.castView(confirmView, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        this.tvConfirmView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                baseDialog.click(v);
            }
        });
        View cancelView = Utils.findRequiredView(view, R.id.tv_cancel, "field 'mTvCancel' and method 'click'");
        baseDialog.mTvCancel = Utils.castView(cancelView, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        this.tvCancelView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                baseDialog.click(v);
            }
        });
        // The root layout that onCreate gives a rounded background for bottom-sheet styles.
        baseDialog.mRooView = Utils.findRequiredViewAsType(view, R.id.root_view, "field 'mRooView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        BaseDialog baseDialog = this.target;
        if (baseDialog != null) {
            // target is cleared first so a second unbind reaches the exception below.
            this.target = null;
            baseDialog.mIvClose = null;
            baseDialog.mTvHelp = null;
            baseDialog.mTvTitle = null;
            baseDialog.mTvMessage = null;
            baseDialog.mTvConfirm = null;
            baseDialog.mTvCancel = null;
            baseDialog.mRooView = null;
            // Each listener is removed before its reference is dropped.
            this.ivCloseView.setOnClickListener(null);
            this.ivCloseView = null;
            this.tvHelpView.setOnClickListener(null);
            this.tvHelpView = null;
            this.tvConfirmView.setOnClickListener(null);
            this.tvConfirmView = null;
            this.tvCancelView.setOnClickListener(null);
            this.tvCancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Connects UpdateDialog to its inflated layout. The constructor looks up the three views by id,
 * stores them in the dialog's fields, and routes clicks on the update text and close icon to
 * onViewClicked. It keeps the dialog and both clickable views so that unbind can later clear the
 * fields and listeners.
 */
package cn.lannenia.maybe.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class UpdateDialog_ViewBinding implements Unbinder {
    public UpdateDialog target;
    public View textUpdateView;
    public View imageCloseView;

    public UpdateDialog_ViewBinding(UpdateDialog updateDialog, View view) {
        this.target = updateDialog;
        updateDialog.mTvUpdateContent = Utils.b(view, R.id.text_update_content, "field 'mTvUpdateContent'", TextView.class);
        View textUpdate = Utils.findRequiredView(view, R.id.text_update, "field 'mTextUpdate' and method 'onViewClicked'");
        updateDialog.mTextUpdate = Utils.a(textUpdate, R.id.text_update, "field 'mTextUpdate'", TextView.class);
        this.textUpdateView = textUpdate;
        // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked,
        // so one tap cannot start two downloads.
        textUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                updateDialog.onViewClicked(clicked);
            }
        });
        View imageClose = Utils.findRequiredView(view, R.id.image_close, "field 'mIvClose' and method 'onViewClicked'");
        updateDialog.mIvClose = Utils.a(imageClose, R.id.image_close, "field 'mIvClose'", ImageView.class);
        imageCloseView = imageClose;
        imageClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                updateDialog.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateDialog updateDialog = this.target;
        // A second unbind finds target null and throws, so it must be called exactly once.
        if (updateDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        updateDialog.mTvUpdateContent = null;
        updateDialog.mTextUpdate = null;
        updateDialog.mIvClose = null;
        // Listeners are removed before the view references are dropped, since each listener holds
        // the dialog.
        this.textUpdateView.setOnClickListener(null);
        this.textUpdateView = null;
        this.imageCloseView.setOnClickListener(null);
        this.imageCloseView = null;
    }
}

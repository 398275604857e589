/*
 * Binds the dialog's views from its inflated layout. The constructor assigns ivPreview and wires
 * the request button to onViewClicked through a debouncing listener, and unbind clears both. Each
 * binding can be unbound only once, and a second call throws.
 */
package cn.lannenia.maybe.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class AVChatPermissionDialog_ViewBinding implements Unbinder {
    public AVChatPermissionDialog target;

    public View requestButton;

    public AVChatPermissionDialog_ViewBinding(final AVChatPermissionDialog target, View source) {
        this.target = target;

        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        requestButton = Utils.findRequiredView(source, R.id.tv_request, "method 'onViewClicked'");
        requestButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AVChatPermissionDialog target = this.target;
        // target also serves as the bound flag: it is nulled below, so a repeated unbind fails
        // here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivPreview = null;

        // Removing the listener drops the anonymous listener's hold on target.
        requestButton.setOnClickListener(null);
        requestButton = null;

    }
}

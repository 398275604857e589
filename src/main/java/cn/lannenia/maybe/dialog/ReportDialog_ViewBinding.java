/*
 * Binds ReportDialog's views and routes clicks on the ok button and the close icon to
 * onViewClicked. It implements Unbinder directly instead of extending a base binding. unbind nulls
 * the view fields, detaches both click listeners and throws if run a second time.
 */
package cn.lannenia.maybe.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lannenia.favo.R;

import com.google.android.flexbox.FlexboxLayout;

public class ReportDialog_ViewBinding implements Unbinder {
    public ReportDialog target;

    public View tvOkView;
    public View closeView;

    public ReportDialog_ViewBinding(ReportDialog target, View view) {
        this.target = target;

        target.mFlexReasonLayout = Utils.findRequiredViewAsType(view, R.id.flex_reason_layout, "field 'mFlexReasonLayout'", FlexboxLayout.class);
        target.mEtContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mListPhoto = Utils.findRequiredViewAsType(view, R.id.list_photo, "field 'mListPhoto'", RecyclerView.class);
        // The ok view is fetched untyped because it serves both as the mTvOk field, via castView,
        // and as a click source; it is kept in tvOkView for unbind.
        View viewTvOk = Utils.findRequiredView(view, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = Utils.castView(viewTvOk, R.id.tv_ok, "", TextView.class);
        tvOkView = viewTvOk;
        // Butterknife's debouncing listener drops rapid repeat clicks, which keeps a double tap
        // from running submit twice.
        viewTvOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTvLetterHint = Utils.findRequiredViewAsType(view, R.id.tv_letter_count, "field 'mTvLetterHint'", TextView.class);
        target.agreeChatMsgCb = Utils.findRequiredViewAsType(view, R.id.agree_chat_msg_cb, "field 'agreeChatMsgCb'", CheckBox.class);
        // The close icon has only a click method and no field; it is kept in closeView so unbind
        // can detach it.
        View viewIvClose = Utils.findRequiredView(view, R.id.iv_close, "method 'onViewClicked'");
        closeView = viewIvClose;
        viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        ReportDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlexReasonLayout = null;
        target.mEtContent = null;
        target.mListPhoto = null;
        target.mTvOk = null;
        target.mTvLetterHint = null;
        target.agreeChatMsgCb = null;

        // Detaching the listeners drops their references to the target, and nulling the views
        // makes a second unbind fail on the target check above.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

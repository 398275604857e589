package cn.lannenia.maybe.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.c.b_2;
import b.c.c_2;

import butterknife.Unbinder;

import cn.lannenia.favo.R;

import com.google.android.flexbox.FlexboxLayout;

public class ReportDialog_ViewBinding implements Unbinder {
    public ReportDialog target;

    public View tvOkView;
    public View closeView;

    public ReportDialog_ViewBinding(ReportDialog target, View view) {
        this.target = target;

        target.mFlexReasonLayout = c_2.b(view, R.id.flex_reason_layout, "field 'mFlexReasonLayout'", FlexboxLayout.class);
        target.mEtContent = c_2.b(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mListPhoto = c_2.b(view, R.id.list_photo, "field 'mListPhoto'", RecyclerView.class);
        View viewTvOk = c_2.a(view, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = c_2.a(viewTvOk, R.id.tv_ok, "", TextView.class);
        tvOkView = viewTvOk;
        viewTvOk.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTvLetterHint = c_2.b(view, R.id.tv_letter_count, "field 'mTvLetterHint'", TextView.class);
        target.agreeChatMsgCb = c_2.b(view, R.id.agree_chat_msg_cb, "field 'agreeChatMsgCb'", CheckBox.class);
        View viewIvClose = c_2.a(view, R.id.iv_close, "method 'onViewClicked'");
        closeView = viewIvClose;
        viewIvClose.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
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

        tvOkView.setOnClickListener(null);
        tvOkView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

/*
 * The super call binds the shared title, message, buttons and checkbox, then et_content and
 * tv_letter_count are looked up; these are found because BaseDialog inflates the content layout
 * before binding.
 */
package cn.lannenia.favo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class CommonEditDialog_ViewBinding extends BaseDialog_ViewBinding {
    public CommonEditDialog_ViewBinding(final CommonEditDialog target, View source) {
        super(target, source);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvLetterCount = Utils.findRequiredViewAsType(source, R.id.tv_letter_count, "field 'tvLetterCount'", TextView.class);
    }
}

/*
 * Binds the edit dialog's text field and letter-count view onto the dialog after the base binding
 * runs. unbind clears both before handing off to the base, and a second unbind throws because
 * target is already null.
 */
package cn.lannenia.maybe.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class CommonEditDialog_ViewBinding extends BaseDialog_ViewBinding {
    public CommonEditDialog target;

    public CommonEditDialog_ViewBinding(CommonEditDialog target, View view) {
        super(target, view);
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is absent from the
        // view or the view has another type.
        target.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvLetterCount = Utils.findRequiredViewAsType(view, R.id.tv_letter_count, "field 'tvLetterCount'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonEditDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.tvLetterCount = null;

        super.unbind();
    }
}

/*
 * Binds the left and right wheel views of the select dialog after the base binding runs. unbind
 * clears both and then calls the base unbind, and it throws when called a second time.
 */
package cn.lannenia.maybe.dialog;

import android.view.View;

import butterknife.internal.Utils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.wheel.WheelView;

public class CommonSelectDialog_ViewBinding extends BaseDialog_ViewBinding {
    public CommonSelectDialog target;

    public CommonSelectDialog_ViewBinding(CommonSelectDialog target, View view) {
        super(target, view);
        this.target = target;

        // The right wheel is bound in every mode, even though single mode only hides it.
        target.wheelViewLeft = Utils.findRequiredViewAsType(view, R.id.wheel_view_left, "field 'wheelViewLeft'", WheelView.class);
        target.wheelViewRight = Utils.findRequiredViewAsType(view, R.id.wheel_view_right, "field 'wheelViewRight'", WheelView.class);
    }

    @Override
    public void unbind() {
        CommonSelectDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelViewLeft = null;
        target.wheelViewRight = null;

        super.unbind();
    }
}

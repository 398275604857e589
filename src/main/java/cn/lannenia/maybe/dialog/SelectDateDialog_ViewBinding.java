/*
 * Attaches SelectDateDialog's three wheel views from the inflated layout and detaches them again.
 * The constructor looks up each view by id and fails if one is missing or has the wrong type.
 * unbind clears the fields and then lets the base binding clear its own.
 */
package cn.lannenia.maybe.dialog;

import android.view.View;

import butterknife.internal.Utils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.wheel.WheelView;

public class SelectDateDialog_ViewBinding extends BaseDialog_ViewBinding {
    public SelectDateDialog target;

    public SelectDateDialog_ViewBinding(SelectDateDialog target, View view) {
        super(target, view);
        this.target = target;

        target.wheelViewYear = Utils.findRequiredViewAsType(view, R.id.wheel_view_year, "field 'wheelViewYear'", WheelView.class);
        target.wheelViewMonth = Utils.findRequiredViewAsType(view, R.id.wheel_view_month, "field 'wheelViewMonth'", WheelView.class);
        target.wheelViewDay = Utils.findRequiredViewAsType(view, R.id.wheel_view_day, "field 'wheelViewDay'", WheelView.class);
    }

    @Override
    public void unbind() {
        SelectDateDialog target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelViewYear = null;
        target.wheelViewMonth = null;
        target.wheelViewDay = null;

        super.unbind();
    }
}

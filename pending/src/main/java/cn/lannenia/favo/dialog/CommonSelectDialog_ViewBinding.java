/*
 * Sets the wheelViewLeft and wheelViewRight fields of a CommonSelectDialog from the source view,
 * after the base binding has run on the same target.
 */
package cn.lannenia.favo.dialog;

import android.view.View;

import cn.lannenia.favo.view.wheel.WheelView;

import e.b.c_2;

public class CommonSelectDialog_ViewBinding extends BaseDialog_ViewBinding {
    public CommonSelectDialog_ViewBinding(CommonSelectDialog target, View source) {
        super(target, source);
        // Each lookup passes a resource id, a description naming the target field, and the
        // expected WheelView class.
        target.wheelViewLeft = c_2.b(source,  2131297303, "field 'wheelViewLeft'", WheelView.class);
        target.wheelViewRight = c_2.b(source,  2131297304, "field 'wheelViewRight'", WheelView.class);
    }
}

/*
 * Assigns the title and the three wheels of CommonLinkedSelectDialog from the inflated tree, and
 * sends clicks on the confirm and cancel buttons to the same onClick, which tells them apart by
 * view id. Every lookup is required, so a missing id or wrong type throws during binding. Both
 * listeners are debouncing, so rapid repeated taps are suppressed.
 */
package cn.lannenia.favo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;
import cn.lannenia.favo.view.wheel.WheelView;

public class CommonLinkedSelectDialog_ViewBinding implements Unbinder {
    public CommonLinkedSelectDialog_ViewBinding(final CommonLinkedSelectDialog dialog, View view) {
        dialog.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        dialog.wheelViewLeft = Utils.findRequiredViewAsType(view, R.id.wheel_view_left, "field 'wheelViewLeft'", WheelView.class);
        dialog.wheelViewRight = Utils.findRequiredViewAsType(view, R.id.wheel_view_right, "field 'wheelViewRight'", WheelView.class);
        dialog.wheelViewThree = Utils.findRequiredViewAsType(view, R.id.wheel_view_three, "field 'wheelViewThree'", WheelView.class);
        // Only the click listener is kept for the buttons; no field is assigned for them.
        Utils.findRequiredView(view, R.id.btn_confirm, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick(v);
            }
        });
        Utils.findRequiredView(view, R.id.btn_cancel, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

    }
}

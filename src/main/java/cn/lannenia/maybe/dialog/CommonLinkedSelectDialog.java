/*
 * Bottom-anchored two-wheel picker where the right wheel lists the sub-list of the item the left
 * wheel shows. setData must run before the dialog becomes ready, because onDialogReady builds both
 * adapters from the stored items. A change listener on the left wheel then rebuilds the right
 * adapter and moves it back to its first row. The result is the value at the right wheel's current
 * row.
 */
package cn.lannenia.maybe.dialog;

import android.content.Context;
import android.view.Gravity;

import butterknife.BindView;

import app.util4.WheelPositions;
import app.dialog.DialogCallbackBase;
import app.dialog.DialogEvent;
import app.core.main.dialog.LinkedItem;
import app.core.main.dialog.DisplayNameFormatter;
import app.core.main.dialog.WheelAdapter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.wheel.WheelView;

import java.util.List;

public class CommonLinkedSelectDialog<T extends LinkedItem> extends BaseDialog {
    @BindView(R.id.wheel_view_left)
    public WheelView wheelViewLeft;
    @BindView(R.id.wheel_view_right)
    public WheelView wheelViewRight;

    /**
     * Shared by onDialogReady and the left-wheel listener; each item's getSubList fills the right
     * wheel.
     */
    public List<T> items;
    public WheelAdapter leftAdapter;
    public WheelAdapter rightAdapter;
    public DisplayNameFormatter nameFormatter;

    /**
     * Read only in onDialogReady, so it must be set before the dialog becomes ready.
     */
    public int visibleItemCount = 3;

    public CommonLinkedSelectDialog(Context context) {
        this(context, null);
    }

    public CommonLinkedSelectDialog(Context context, DialogCallbackBase callback) {
        super(context, R.style.dialog_bottom_anim, callback);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_extra_select;
    }

    public CommonLinkedSelectDialog setData(List<T> items, DisplayNameFormatter nameFormatter) {
        this.items = items;
        this.nameFormatter = nameFormatter;
        return this;
    }

    @Override
    public void onDialogReady(DialogEvent event) {
        // Disabled indexes are applied before the empty-data return, so they take effect even with
        // no items.
        wheelViewLeft.setDisabledIndexes(leftDisabledIndexes);
        wheelViewRight.setDisabledIndexes(rightDisabledIndexes);
        // With null or empty items this returns before any adapter or listener is created.
        if (items == null || items.size() == 0) return;
        // The left wheel's row at this moment picks which sub-list fills the right wheel first.
        int leftSelectedIndex = wheelViewLeft.getCurrentItem();
        leftAdapter = new WheelAdapter(context, items, nameFormatter);
        rightAdapter = new WheelAdapter(context, items.get(leftSelectedIndex).getSubList(), nameFormatter);
        wheelViewLeft.setAdapter(leftAdapter);
        wheelViewLeft.setVisibleItems(visibleItemCount);
        wheelViewRight.setAdapter(rightAdapter);
        wheelViewRight.setVisibleItems(visibleItemCount);

        wheelViewLeft.addChangingListener((wheel, oldValue, newValue) -> {
            // newValue is the newly selected left row; moving from row 0 to row 2 loads
            // items.get(2).getSubList() into the right wheel.
            rightAdapter = new WheelAdapter(context, items.get(newValue).getSubList(), nameFormatter);
            wheelViewRight.setAdapter(rightAdapter);
            // 左边切换后刷新右边数据，并把右边重置到第一项
            wheelViewRight.reset(0, 0);
            wheelViewRight.setCurrentItem(0);
        });
    }

    @Override
    public Object getResult() {
        return getSelectedValue();
    }

    public Object getSelectedValue() {
        // Reads from the right adapter that the last left-wheel change installed.
        return rightAdapter.getValue(wheelViewRight.getCurrentItem());
    }

    public WheelPositions getSelectPosition() {
        return getSelectedPosition();
    }

    public WheelPositions getSelectedPosition() {
        // Left and right rows as a pair; right after the left wheel moves to its third row this
        // gives (2, 0).
        return new WheelPositions(wheelViewLeft.getCurrentItem(), wheelViewRight.getCurrentItem());
    }
}

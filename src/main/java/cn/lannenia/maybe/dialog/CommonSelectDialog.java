/*
 * Bottom-anchored picker with one wheel (MODE_SINGLE) or two (MODE_DOUBLE). The wheels are fed
 * either from an integer range with a format string (dataType 1) or from a list (dataType 2). The
 * setters only store configuration, and onDialogReady builds the adapters, turns preselected items
 * into indexes and configures the wheels. In double mode with list data, both wheels show the same
 * list. getResult pairs both wheels' values, and with no right adapter the right part is a
 * constant.
 */
package cn.lannenia.maybe.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import app.util4.WheelPositions;
import app.util4.TextPair;
import app.dialog.DialogCallbackBase;
import app.dialog.DialogEvent;
import app.core.main.dialog.DisplayNameFormatter;
import app.core.main.dialog.WheelAdapter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.wheel.WheelView;

import java.util.List;

/**
 * 底部选择框
 */
public class CommonSelectDialog extends BaseDialog {
    /**
     * Values for setMode; any mode other than MODE_SINGLE shows the right wheel in onDialogReady.
     */
    public static int MODE_SINGLE = 0;
    public static int MODE_DOUBLE = 1;
    @BindView(R.id.wheel_view_left)
    public WheelView wheelViewLeft;
    @BindView(R.id.wheel_view_right)
    public WheelView wheelViewRight;

    public WheelAdapter leftAdapter;
    public WheelAdapter rightAdapter;

    public int mode = MODE_SINGLE;

    /**
     * Preselected items, turned into row indexes with indexOf in onDialogReady; selectedRight has
     * no setter and is set by assigning the field.
     */
    public Object selectedLeft, selectedRight;
    /**
     * Rows passed to setCurrentItem when the wheels are configured; the default 0 selects the
     * first row.
     */
    public int leftSelectedIndex = 0;
    public int rightSelectedIndex = 0;

    /**
     * 1 selects range data; any other value, including the default 0, takes the list branch in
     * onDialogReady.
     */
    public int dataType;
    public List listData;
    public DisplayNameFormatter nameFormatter;

    //范围选择
    public String leftFormat;
    public int leftRangeStart;
    public int leftRangeEnd;
    public String rightFormat;
    public int rightRangeStart;
    public int rightRangeEnd;

    public int visibleItemCount = 3;

    public CommonSelectDialog(Context context) {
        this(context, null);
    }

    public CommonSelectDialog(Context context, DialogCallbackBase callback) {
        super(context, R.style.dialog_bottom_anim, callback);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_extra_select;
    }

    public CommonSelectDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public CommonSelectDialog setListData(List listData) {
        return setListData(listData, null);
    }

    public CommonSelectDialog setListData(List listData, DisplayNameFormatter nameFormatter) {
        this.listData = listData;
        this.nameFormatter = nameFormatter;
        // Whichever of setListData and setRangeData runs last decides the source that
        // onDialogReady uses.
        this.dataType = 2;
        return this;
    }

    public CommonSelectDialog setRangeData(int leftStart, int leftEnd, int rightStart, int rightEnd, String leftFormat, String rightFormat) {
        this.leftRangeStart = leftStart;
        this.leftRangeEnd = leftEnd;
        this.rightRangeStart = rightStart;
        this.rightRangeEnd = rightEnd;
        this.leftFormat = leftFormat;
        this.rightFormat = rightFormat;
        this.dataType = 1;
        return this;
    }

    /**
     * Before onDialogReady, leftAdapter is null, so the item is only stored and resolved later.
     * Afterwards its row is looked up and the wheel moves at once. A null item clears selectedLeft
     * and leaves the wheel where it is.
     */
    public CommonSelectDialog setSelectedItem(Object item) {
        selectedLeft = item;
        if (leftAdapter != null && selectedLeft != null) {
            leftSelectedIndex = leftAdapter.indexOf(item);
            wheelViewLeft.setCurrentItem(leftSelectedIndex);
        }
        return this;
    }

    public CommonSelectDialog setSelected(Object item) {
        return setSelectedItem(item);
    }

    public Object getSelectValue() {
        return getSelectedItem();
    }

    public Object getSelectItem() {
        return getSelectedValue();
    }

    public WheelPositions getSelectPosition() {
        return getSelectedPosition();
    }

    public Object getSelectedItem() {
        // In double mode this returns the item at the smaller of the two rows, from that wheel's
        // adapter, with ties going to the left. With left 4 and right 1 it returns right item 1;
        // with left 1 and right 4 it returns left item 1.
        if (mode == MODE_DOUBLE) {
            int leftIndex = wheelViewLeft.getCurrentItem();
            int rightIndex = wheelViewRight.getCurrentItem();
            if (leftIndex > rightIndex) {
                return rightAdapter.getItem(rightIndex);
            } else {
                return leftAdapter.getItem(leftIndex);
            }
        } else {
            int leftIndex = wheelViewLeft.getCurrentItem();
            return leftAdapter.getItem(leftIndex);
        }
    }

    @Override
    public void onDialogReady(DialogEvent event) {
        if (dataType == 1) {
            // rightAdapter is created only in double mode, so in single mode it stays as it was.
            leftAdapter = new WheelAdapter(context, leftRangeStart, leftRangeEnd, leftFormat);
            if (mode == MODE_DOUBLE) {
                rightAdapter = new WheelAdapter(context, rightRangeStart, rightRangeEnd, rightFormat);
            }
        } else {
            leftAdapter = new WheelAdapter(context, listData, nameFormatter);
            if (mode == MODE_DOUBLE) {
                rightAdapter = new WheelAdapter(context, listData, nameFormatter);
            }
        }

        // Preselected objects can be resolved only now that the adapters exist; the indexOf
        // results are used as they come.
        if (selectedLeft != null) {
            leftSelectedIndex = leftAdapter.indexOf(selectedLeft);
        }
        // The null check on rightAdapter covers single mode, where no right adapter is built.
        if (selectedRight != null && rightAdapter != null) {
            rightSelectedIndex = rightAdapter.indexOf(selectedRight);
        }

        wheelViewLeft.setDisabledIndexes(leftDisabledIndexes);
        wheelViewRight.setDisabledIndexes(rightDisabledIndexes);
        wheelViewLeft.setVisibleItems(visibleItemCount);
        wheelViewLeft.setAdapter(leftAdapter);
        wheelViewLeft.setCurrentItem(leftSelectedIndex);
        // Single mode only hides the right wheel; its adapter and position are left untouched.
        if (mode == MODE_SINGLE) {
            wheelViewRight.setVisibility(View.GONE);
        } else {
            wheelViewRight.setVisibility(View.VISIBLE);
            wheelViewRight.setAdapter(rightAdapter);
            wheelViewRight.setCurrentItem(rightSelectedIndex);
            wheelViewRight.setVisibleItems(visibleItemCount);
        }
    }

    @Override
    public Object getResult() {
        return getSelectedValue();
    }

    public Object getSelectedValue() {
        // Each part is the adapter value at that wheel's current row, wrapped in a TextPair.
        return new TextPair(leftAdapter.getValue(wheelViewLeft.getCurrentItem()),
                rightAdapter == null ? "" : rightAdapter.getValue(wheelViewRight.getCurrentItem()));
    }

    public WheelPositions getSelectedPosition() {
        // In single mode the right position is -1, for example (3, -1).
        return new WheelPositions(wheelViewLeft.getCurrentItem(),
                rightAdapter == null ? -1 : wheelViewRight.getCurrentItem());
    }
}

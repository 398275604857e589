/*
 * Shows up to three linked wheels over a tree of LinkedItem. The left wheel lists items, the right
 * wheel lists the sublist of the selected left entry, and the third lists the sublist of the
 * selected right entry when that entry is itself a LinkedItem. Changing the left wheel reloads the
 * right and third wheels at index 0; changing the right wheel reloads the third. Confirm reports
 * only the right wheel's current item to OnSelectListener, and getSelection gives all three
 * indices. onCreate reads title, items, formatter and visibleItems, so they need to be set before
 * the dialog is created.
 */
package cn.lannenia.favo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lannenia.favo.R;
import cn.lannenia.favo.view.wheel.WheelView;

import lib.common.ui.dialog.BaseCustomDialog;
import lib.common.ui.dialog.LinkedItem;
import lib.common.ui.dialog.LinkedWheelAdapter;
import lib.common.ui.dialog.OnSelectListener;
import lib.common.ui.model.LinkedPosition;
import lib.common.ui.widget.wheel.ItemFormatter;
import lib.common.util.LogUtil;

import java.util.List;

public class CommonLinkedSelectDialog<T extends LinkedItem> extends BaseCustomDialog {

    public WheelView wheelViewLeft;
    public WheelView wheelViewRight;
    public WheelView wheelViewThree;
    /**
     * Applied to all three wheels in onCreate.
     */
    public int visibleItems = 3;
    public TextView tvTitle;
    public List<T> items;
    public String title = "";
    /**
     * Stays null when the first right-level entry is not a LinkedItem, in which case the third
     * wheel gets a null adapter.
     */
    public LinkedWheelAdapter threeAdapter;
    public LinkedWheelAdapter rightAdapter;
    public LinkedWheelAdapter leftAdapter;
    public ItemFormatter formatter;
    public OnSelectListener callback;

    public CommonLinkedSelectDialog(Context context) {
        this(context, null);
    }

    public CommonLinkedSelectDialog(Context context, OnSelectListener callback) {
        super(context, 2131821270);
        setWindowGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet anchored at the
        // bottom.
        setWindowSize(-1, -2);
        this.callback = callback;
    }

    public CommonLinkedSelectDialog setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        return this;
    }

    public CommonLinkedSelectDialog setCallback(OnSelectListener callback) {
        this.callback = callback;
        return this;
    }

    public CommonLinkedSelectDialog setTitleText(String title) {
        this.title = title;
        return this;
    }


    public CommonLinkedSelectDialog setItems(List<T> items, ItemFormatter formatter) {
        this.items = items;
        this.formatter = formatter;
        return this;
    }

    /**
     * Cancel dismisses without any callback; confirm reports the selection first and then
     * dismisses.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_confirm:
                if (callback != null) {
                    callback.onSelected(getSelectedItem());
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns null until onCreate has built the adapters, which includes the case where items was
     * null or empty.
     */
    public Object getSelectedItem() {
        if (rightAdapter == null) {
            return null;
        }
        return rightAdapter.getItem(wheelViewRight.getCurrentItem());
    }

    public LinkedPosition getSelection() {
        return new LinkedPosition(wheelViewLeft.getCurrentItem(), wheelViewRight.getCurrentItem(), wheelViewThree.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492955);

        ButterKnife.bind(this);

        // With no items, onCreate stops before setting the title or any adapter, so the wheels
        // stay empty and getSelectedItem returns null.
        if (items == null || items.size() == 0) {
            return;
        }

        tvTitle.setText(title);

        // The starting indices come from the wheels' current positions before any adapter is
        // attached.
        int mProvinceIndex = wheelViewLeft.getCurrentItem();
        int mCityIndex = wheelViewRight.getCurrentItem();
        leftAdapter = new LinkedWheelAdapter(context, items, formatter);
        rightAdapter = new LinkedWheelAdapter(context, items.get(mProvinceIndex).getSubList(), formatter);
        List cityList = items.get(mProvinceIndex).getSubList();
        if (cityList != null) {
            // Requires the selected left entry's sublist to have an element at the right wheel's
            // index; unlike the listeners below, this step has no catch.
            if (cityList.get(mCityIndex) instanceof LinkedItem) {
                threeAdapter = new LinkedWheelAdapter(context, ((LinkedItem) cityList.get(mCityIndex)).getSubList(), formatter);
            }
        }
        wheelViewLeft.setAdapter(leftAdapter);
        wheelViewLeft.setVisibleItems(visibleItems);
        wheelViewRight.setAdapter(rightAdapter);
        wheelViewRight.setVisibleItems(visibleItems);
        wheelViewThree.setAdapter(threeAdapter);
        wheelViewThree.setVisibleItems(visibleItems);

        // When the left wheel changes, the right wheel gets the new entry's sublist and is reset
        // to index 0, and the third wheel is refilled from the first element of that sublist.
        wheelViewLeft.addChangingListener((wheel, oldValue, newValue) -> {
            try {
                if (rightAdapter != null) {
                    rightAdapter.setData(items.get(newValue).getSubList());
                    wheelViewRight.scroll(0, 0);
                    wheelViewRight.setCurrentItem(0);
                }

                List cityList1 = items.get(newValue).getSubList();
                if (cityList1 != null) {
                    if (cityList1.get(0) instanceof LinkedItem) {
                        threeAdapter.setData(((LinkedItem) cityList1.get(0)).getSubList());
                        wheelViewThree.scroll(0, 0);
                        wheelViewThree.setCurrentItem(0);
                    }
                }
            } catch (Exception e) {
                LogUtil.error("CommonLinkedSelectDialo", e.getMessage());
            }
        });

        wheelViewRight.addChangingListener((wheel, oldValue, newValue) -> {
            try {
                if (threeAdapter != null) {
                    // The third-level list is found through the left wheel's current index,
                    // because this listener only receives the right wheel's index.
                    int index = wheelViewLeft.getCurrentItem();
                    List cityList4 = items.get(index).getSubList();
                    if (cityList4 != null) {
                        if (cityList4.get(newValue) instanceof LinkedItem) {
                            threeAdapter.setData(((LinkedItem) cityList4.get(newValue)).getSubList());
                        }
                    }
                    // The third wheel is reset to 0 even when the new right entry is not a
                    // LinkedItem and its data was left unchanged.
                    wheelViewThree.scroll(0, 0);
                    wheelViewThree.setCurrentItem(0);
                }
            } catch (Exception e) {
                LogUtil.error("CommonLinkedSelectDialo", e.getMessage());
            }
        });
    }
}

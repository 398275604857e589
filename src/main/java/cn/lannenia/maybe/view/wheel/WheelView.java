package cn.lannenia.maybe.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import app.core.main.dialog.WheelAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A picker wheel over the platform's NumberPicker: it shows the adapter's labels, its current item
 * is the picker's value, and changing listeners hear each move.
 */
public class WheelView extends NumberPicker {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    public int visibleItems = 3;
    public final Set<Integer> disabledIndexes = new HashSet<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldValue, newValue) -> {
            // A disabled item can't be picked: the wheel goes back to where it was.
            if (disabledIndexes.contains(newValue)) {
                setValue(oldValue);
                return;
            }
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, oldValue, newValue);
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = adapter.getValue(i);
        }
        // The displayed values must never be shorter than the range, so they are cleared first.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
    }

    public void setDisabledIndexes(int[] indexes) {
        disabledIndexes.clear();
        if (indexes != null) {
            for (int index : indexes) {
                disabledIndexes.add(index);
            }
        }
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Back to the given item, as after a new adapter.
     */
    public void reset(int item, int offset) {
        setCurrentItem(item);
    }
}

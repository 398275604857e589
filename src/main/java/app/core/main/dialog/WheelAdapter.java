package app.core.main.dialog;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one picker wheel: either the whole numbers from start to end (labels from the
 * format, or the number itself when it is empty), or a list whose labels the name formatter gives
 * (toString when there is none).
 */
public class WheelAdapter {
    public final Context context;
    public final List<Object> items = new ArrayList<>();
    public final List<String> labels = new ArrayList<>();

    public WheelAdapter(Context context, int start, int end, String format) {
        this.context = context;
        for (int value = start; value <= end; value++) {
            items.add(value);
            labels.add(TextUtils.isEmpty(format) ? String.valueOf(value) : String.format(format, value));
        }
    }

    public WheelAdapter(Context context, List<?> list, DisplayNameFormatter nameFormatter) {
        this.context = context;
        if (list != null) {
            for (Object item : list) {
                items.add(item);
                labels.add(nameFormatter != null ? nameFormatter.getDisplayName(item) : String.valueOf(item));
            }
        }
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public String getValue(int index) {
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }

    /**
     * The index of the item, or 0 when the adapter doesn't hold it.
     */
    public int indexOf(Object item) {
        return Math.max(items.indexOf(item), 0);
    }
}

/*
 * Shows an action list anchored to the bottom of the window. Callers queue Items with addItem
 * before showing. onCreate sets the layout, binds views, stretches the window full width at the
 * bottom, then calls addItems, which adds one 60dp row per item and sets up the cancel button from
 * cancelItem. A row click runs the item's own listener, then Listener.onItemClick with the row's
 * index, then dismisses. addItems appends without clearing, so calling it again duplicates every
 * row.
 */
package cn.lannenia.favo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;

import cn.lannenia.favo.R;

import lib.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部显示的 Dialog
 */
public class BottomDialog extends Dialog {

    public LinearLayoutCompat mContent;
    public TextView mTvCancel;

    public List<Item> items = new ArrayList<>();
    /**
     * No setter is shown. If set, its tag is unboxed as a boolean in addItems, so it must be a
     * non-null Boolean: true shows the cancel button and false hides it.
     */
    public Item cancelItem = null;

    public Listener listener;

    public BottomDialog(Context context) {
        super(context, 2131821270);
    }

    public final void addItems() {
        if (cancelItem != null) {
            mTvCancel.setText(Item.getText(cancelItem));
            mTvCancel.setVisibility((boolean) Item.getTag(cancelItem) ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            mContent.addView(createItemView(item, i), createItemParams());
        }
    }

    public final ViewGroup.LayoutParams createItemParams() {
        // -1 is MATCH_PARENT, so each row fills the width and is 60dp tall.
        return new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(getContext(), 60));
    }

    public final View createItemView(Item item, int pos) {
        View itemView = getLayoutInflater().inflate(2131492926, null, false);
        TextView textView = itemView.findViewById(R.id.tv_title);
        textView.setText(Item.getText(item));
        // An iconRes of 0 means no icon; otherwise the icon is drawn at the start edge of the
        // text.
        if (Item.getIconRes(item) != 0) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(Item.getIconRes(item), 0, 0, 0);
        }
        // The item's tag is stored on the row view so that listeners can read it back with
        // v.getTag().
        itemView.setTag(Item.getTag(item));
        // The text colour depends only on whether the item has its own click listener.
        if (Item.getListener(item) != null) {
            textView.setTextColor(getContext().getResources().getColor(2131099753));
        } else {
            textView.setTextColor(getContext().getResources().getColor(2131099805));
        }
        // pos is captured when the row is built and equals the item's index in items at that
        // moment.
        itemView.setOnClickListener(v -> {
            if (Item.getListener(item) != null) {
                Item.getListener(item).onClick(v);
            }
            if (listener != null) {
                listener.onItemClick(pos, v);
            }
            dismiss();
        });
        return itemView;
    }

    /**
     * The order here is the reverse of a row click: Listener.onCancel runs before cancelItem's own
     * listener, then the dialog is dismissed.
     */
    public void cancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        if (cancelItem != null && Item.getListener(cancelItem) != null) {
            Item.getListener(cancelItem).onClick(v);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492949);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to
            // the content.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);
        }
        addItems();
    }

    public BottomDialog addItem(String text, View.OnClickListener listener) {
        // Adds a text-only item with no icon and a null tag.
        return addItem(text, 0, null, listener);
    }

    public BottomDialog addItem(String text, int iconRes, Object tag, View.OnClickListener listener) {
        items.add(new Item(text, iconRes, listener, tag));
        return this;
    }

    public interface Listener {
        void onItemClick(int pos, View view);

        void onCancel();
    }

    public static class Item {
        public String text;
        public int iconRes;
        public View.OnClickListener clickListener;
        public Object tag;

        public Item(String text, int iconRes, View.OnClickListener clickListener, Object tag) {
            this.text = text;
            this.clickListener = clickListener;
            this.iconRes = iconRes;
            this.tag = tag;
        }

        public static String getText(Item item) {
            return item.text;
        }

        public static int getIconRes(Item item) {
            return item.iconRes;
        }

        public static View.OnClickListener getListener(Item item) {
            return item.clickListener;
        }

        public static Object getTag(Item item) {
            return item.tag;
        }
    }
}

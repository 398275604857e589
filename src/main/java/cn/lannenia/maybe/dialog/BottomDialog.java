/*
 * A bottom action sheet. Callers add items, an optional cancel entry and an optional top view,
 * then show it. onCreate sets the layout, binds views, stretches the window to full width at the
 * bottom, and calls renderContent, which builds one 50dp text row per item in insertion order. A
 * row tap sets the item's tag on the view, calls the item's listener, calls the dialog-wide
 * ItemListener with the row index, then dismisses. Items must be added before the first show,
 * because rows are built only in onCreate.
 */
package cn.lannenia.maybe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util2.DensityUtils;

import cn.lannenia.favo.R;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends Dialog {
    /**
     * Optional. It is notified after each item's own listener.
     */
    public ItemListener callback;
    @BindView(R.id.ll_content)
    public LinearLayout mContent;
    @BindView(R.id.fl_top_container)
    public FrameLayout mFlTopContainer;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    /**
     * While null, the cancel button keeps the text and visibility from the layout.
     */
    public Item cancelItem = null;
    public List<Item> items = new ArrayList<>();
    /**
     * When set, it replaces whatever the top container holds.
     */
    public View topView;

    public interface ItemListener {
        void onCancel();

        void onItemClick(int position, View view);
    }

    public void setTopView(View view) {
        this.topView = view;
    }

    /**
     * The color comes second here but last in the four-argument form.
     */
    public BottomDialog addItem(String text, int textColor, View.OnClickListener onClickListener) {
        return addItem(text, (Object) null, onClickListener, textColor);
    }

    public BottomDialog addItem(String text, View.OnClickListener onClickListener) {
        return addItem(text, (Object) null, onClickListener, 0);
    }

    public BottomDialog addItem(String text, Object tag, View.OnClickListener onClickListener) {
        return addItem(text, tag, onClickListener, 0);
    }

    /**
     * textColor is a color value, not a resource id; 0 means the default dark text color.
     */
    public BottomDialog addItem(String text, Object tag, View.OnClickListener onClickListener, int textColor) {
        this.items.add(new Item(text, onClickListener, tag, textColor));
        return this;
    }

    public BottomDialog setCancelItem(String text, boolean visible, View.OnClickListener onClickListener) {
        // The visibility flag is stored in the item's tag as a Boolean, and renderContent reads it
        // back with a cast.
        this.cancelItem = new Item(text, onClickListener, Boolean.valueOf(visible), 0);
        return this;
    }

    public static class Item {
        public String text;
        public View.OnClickListener listener;
        public Object tag;
        public int textColor;

        public static String getText(Item item) {
            return item.text;
        }

        public static Object getTag(Item item) {
            return item.tag;
        }

        public static int getTextColor(Item item) {
            return item.textColor;
        }

        public static View.OnClickListener getListener(Item item) {
            return item.listener;
        }

        public Item(String text, View.OnClickListener onClickListener, Object tag, int textColor) {
            this.text = text;
            this.listener = onClickListener;
            this.tag = tag;
            this.textColor = textColor;
        }
    }

    public BottomDialog(Context context) {
        super(context, R.style.dialog_bottom_anim);
    }

    /**
     * Appends rows without clearing mContent; onCreate is its only caller here.
     */
    public final void renderContent() {
        int size = this.items.size();
        int i = 0;
        // With no items the sheet dismisses at once, even if a cancel item or top view is set.
        if (size == 0) {
            dismiss();
            return;
        }
        if (this.cancelItem != null) {
            this.mTvCancel.setText(Item.getText(this.cancelItem));
            this.mTvCancel.setVisibility(((Boolean) Item.getTag(this.cancelItem)).booleanValue() ? View.VISIBLE : View.GONE);
        }
        while (i < this.items.size()) {
            Item item = this.items.get(i);
            this.mContent.addView(createItemView(item, i), createItemLayoutParams());
            i++;
        }
        if (this.topView != null) {
            this.mFlTopContainer.removeAllViews();
            this.mFlTopContainer.addView(this.topView);
        }
    }

    public final TextView createItemView(final Item item, final int index) {
        TextView textView = new TextView(getContext());
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(Item.getText(item));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.selector_background);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        // 0 selects the default color resource. Any other value is used directly as a color, so a
        // resource id passed here would be read as a color.
        if (Item.getTextColor(item) != 0) {
            textView.setTextColor(Item.getTextColor(item));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
        // index is captured per row, so onItemClick receives the item's position in items. For
        // example, the third item added reports 2.
        textView.setOnClickListener(view -> {
            // The tag is set at tap time, so the item's listener can read it through
            // view.getTag().
            view.setTag(Item.getTag(item));
            if (Item.getListener(item) != null) {
                Item.getListener(item).onClick(view);
            }
            ItemListener itemListener = this.callback;
            if (itemListener != null) {
                itemListener.onItemClick(index, view);
            }
            // Every row tap dismisses, whether or not any listener is set.
            dismiss();
        });
        return textView;
    }

    public final ViewGroup.LayoutParams createItemLayoutParams() {
        // Full width, 50dp tall.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 50.0f));
    }

    @OnClick(R.id.tv_cancel)
    public void cancelClick(View view) {
        // onCancel runs before the cancel item's own listener. This is the reverse of the row
        // order, where the item's listener comes first.
        ItemListener itemListener = this.callback;
        if (itemListener != null) {
            itemListener.onCancel();
        }
        Item item = this.cancelItem;
        if (!(item == null || Item.getListener(item) == null)) {
            Item.getListener(this.cancelItem).onClick(view);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_bottom);
        ButterKnife.bind(this);
        Window window = getWindow();
        // With no window, the default size and gravity stay in place.
        if (window != null) {
            // Full width, wrap-content height, pinned to the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // Runs after bind, because renderContent uses the bound mContent, mTvCancel and
        // mFlTopContainer.
        renderContent();
    }
}

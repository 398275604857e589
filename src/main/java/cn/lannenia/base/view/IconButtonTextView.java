package cn.lannenia.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lannenia.base.R;

/**
 * The title bar's icon button (back, more, close). Its button type picks the icon's colour: the
 * light types (3 and 6) are for dark or coloured title bars, the others draw it dark.
 */
public class IconButtonTextView extends AppCompatImageView {
    private static final int TYPE_LIGHT = 3;
    private static final int TYPE_LIGHT_MORE = 6;

    private int buttonType = 1;

    public IconButtonTextView(Context context) {
        this(context, null);
    }

    public IconButtonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconButtonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null) {
            setImageResource(R.drawable.icon_button_back);
        }
        setButtonType(buttonType);
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int type) {
        buttonType = type;
        boolean light = type == TYPE_LIGHT || type == TYPE_LIGHT_MORE;
        setColorFilter(light ? Color.WHITE : Color.parseColor("#333333"));
    }
}

/*
 * Text view that, after the normal constructor work, reads an integer fontType attribute and
 * applies a bold typeface loaded from the app assets when the value is 1.
 */
package cn.lannenia.maybe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lannenia.maybe.R;

public class TypeFontTextView extends AppCompatTextView {
    /**
     * Defaults to 1 so views built in code without attributes also get the asset font.
     */
    public int fontType = 1;

    public TypeFontTextView(Context context) {
        super(context);
        applyFontAttributes(null);
    }

    public TypeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(attrs);
    }

    public TypeFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(attrs);
    }

    public void applyFontAttributes(AttributeSet attrs) {

        // 获取字体属性
        if (attrs != null) {
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.TypeFontTextView);
            fontType = ta.getInt(R.styleable.TypeFontTextView_fontType, 1);
            ta.recycle();
        }
        // Any other value keeps the superclass typeface; each call with value 1 loads the font
        // file from assets again.
        if (fontType == 1) {
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "din_alternate_bold.ttf"));
        }
    }

}

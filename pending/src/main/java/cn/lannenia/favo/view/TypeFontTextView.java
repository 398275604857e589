/*
 * Draws the text in a bundled asset font unless an XML attribute chooses otherwise. fontType
 * starts at 1, and attribute index 0 can override it. applyFont runs in every constructor, so
 * views built in code without attributes also get the asset font.
 */
package cn.lannenia.favo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lannenia.favo.R;

/**
 * TextView for font type
 */
public class TypeFontTextView extends AppCompatTextView {
    public int fontType = 1;

    public TypeFontTextView(Context context) {
        super(context);
        applyFont(null);
    }

    public TypeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public TypeFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    public void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TypeFontTextView);
            // A missing attribute keeps the value 1, which selects the asset font.
            fontType = typedArray.getInt(0, 1);
            typedArray.recycle();
        }
        // Any value other than 1 leaves the typeface AppCompatTextView already set.
        if (fontType == 1) {
            // The typeface is loaded from the app's assets each time a view is built.
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "din_alternate_bold.ttf"));
        }
    }
}

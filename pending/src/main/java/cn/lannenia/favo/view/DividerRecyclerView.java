/*
 * Attaches a drawable divider to the list, read from the view's XML attributes or passed in later.
 * The attribute and two-argument constructors read the styled attribute and, if it is set, hand
 * the drawable to setDivider. That method wraps it in a DrawableDivider item decoration. The
 * one-argument constructor reads no attributes, so a list built in code shows no divider until
 * setDivider is called.
 */
package cn.lannenia.favo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

import common.core.ui.decoration.DrawableDivider;

/**
 * RecyclerView for show line
 */
public class DividerRecyclerView extends RecyclerView {

    public DividerRecyclerView(Context context) {
        super(context);
    }

    public DividerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public DividerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attrs) {
        // Index 0 is the only attribute read. The array must be recycled afterwards, which is why
        // the recycle sits outside the check.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DividerRecyclerView);
        if (typedArray.hasValue(0)) {
            Drawable drawable = typedArray.getDrawable(0);
            setDivider(drawable);
        }
        typedArray.recycle();
    }

    /**
     * Each call adds another decoration and never replaces one, so calling it twice draws both
     * dividers.
     */
    public void setDivider(Drawable divider) {
        DrawableDivider drawableDivider = new DrawableDivider(divider);
        addItemDecoration(drawableDivider);
    }
}

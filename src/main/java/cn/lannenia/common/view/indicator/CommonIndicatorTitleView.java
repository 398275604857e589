package cn.lannenia.common.view.indicator;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title for IndicatorHelper: the selected title is bold in the selected colour, the others
 * take the normal colour and the typeface given to setOnDeselected. Colours are resource ids,
 * paddings pixels.
 */
public class CommonIndicatorTitleView extends AppCompatTextView implements IPagerTitleView {
    private final int normalColor;
    private final int selectedColor;
    private Typeface deselectedTypeface = Typeface.DEFAULT;

    public CommonIndicatorTitleView(Context context, int normalColor, int selectedColor, int paddingLeft, int paddingRight) {
        super(context);
        this.normalColor = ContextCompat.getColor(context, normalColor);
        this.selectedColor = ContextCompat.getColor(context, selectedColor);
        setGravity(Gravity.CENTER);
        setPadding(paddingLeft, 0, paddingRight, 0);
        setTextColor(this.normalColor);
    }

    public void setOnDeselected(Typeface typeface) {
        deselectedTypeface = typeface == null ? Typeface.DEFAULT : typeface;
    }

    /** A badge was set on or taken off this title: it measures again. */
    public void onBadgeChanged() {
        requestLayout();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTypeface(deselectedTypeface);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}

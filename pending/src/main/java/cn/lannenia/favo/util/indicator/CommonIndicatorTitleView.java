/*
 * Pager tab title with bold white text whose size grows from a normal to a selected pixel size as
 * the pager scrolls. Each scroll callback runs the inherited color transition first, then sets the
 * interpolated size. The content edges report the text's own width, so an indicator that follows
 * them spans only the text.
 */
package cn.lannenia.favo.util.indicator;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 通用指示器TitleView
 */
public class CommonIndicatorTitleView extends ColorTransitionPagerTitleView {

    public float normalTextSize;
    public float selectedTextSize;

    public CommonIndicatorTitleView(Context context) {
        super(context);
        // Sizes are stored in pixels, which is why onEnter and onLeave apply them with
        // COMPLEX_UNIT_PX.
        normalTextSize = getResources().getDimensionPixelSize(R.dimen.dp_16);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.dp_22);
        // Both colors come from the same resource, so the inherited color transition shows no
        // visible change.
        setNormalColor(ContextCompat.getColor(context, R.color.color_ffffff));
        setSelectedColor(ContextCompat.getColor(context, R.color.color_ffffff));
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
    }

    @Override
    public int getContentLeft() {
        return getLeft() + getPaddingLeft();
    }

    @Override
    public int getContentRight() {
        // The right edge is content left plus the measured text bounds width, not the view width,
        // so an indicator following these edges spans the text alone.
        Rect bounds = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bounds);
        int contentWidth = bounds.width();
        return getContentLeft() + contentWidth;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear growth: with 48 px normal and 66 px selected, an enterPercent of 0.5 gives 48 + 9
        // = 57 px.
        float extentSize = enterPercent * (selectedTextSize - normalTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize + extentSize);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: a leavePercent of 0.5 with the same sizes gives 66 - 9 = 57 px, so a
        // title halfway in and one halfway out match.
        float endSize = leavePercent * (selectedTextSize - normalTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize - endSize);
    }
}

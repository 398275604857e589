/*
 * Builds MagicIndicator navigators and links them to a ViewPager through ViewPagerHelper.bind, so
 * page scrolls drive the indicator and taps on a title or dot call setCurrentItem. The title
 * variants use a CommonNavigator whose adapter wraps each title view in a BadgePagerTitleView.
 * showBadge and hideBadge later find those wrappers by index to attach or remove a badge view. The
 * badge methods do nothing unless the indicator already holds a CommonNavigator with an adapter
 * and the index is below its count, so they must run after a bind method. Color arguments are
 * resource ids resolved with ContextCompat.getColor.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.util2.DensityUtils;

import cn.lannenia.common.R;
import cn.lannenia.common.view.indicator.CommonIndicatorTitleView;
import cn.lannenia.common.view.indicator.LinePagerIndicator;
import cn.lannenia.common.view.indicator.SimplePagerTitleView;
import cn.lannenia.common.view.indicator.WrapPagerIndicator;
import cn.lannenia.favo.util.indicator.LineNavigator;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * MagicIndicator 辅助工具类（标题 圆点 和徽标）
 */
public class IndicatorHelper {

    /**
     * 绑定 MagicIndicator 的标题指示器和 ViewPager
     * @param context         上下文语境
     * @param indicator       需要配合使用的 MagicIndicator 控件
     * @param viewPager       需要配合使用的 ViewPager 控件
     * @param titles          MagicIndicator 需要显示的标题列表
     * @param adjustMode      MagicIndicator 是否固定全部标题在屏幕内
     * @param bgColor         指示器线条的颜色资源
     * @param yOffset         指示器距离底部的偏移
     * @param normalColor     普通的颜色
     * @param selectedColor   选中的颜色
     * @param paddingLeft     标题左边的像素大小
     * @param paddingRight    标题右边的像素大小
     * @param style           显示的式样
     * @param textSize        指示器线条高度(dp), 不大于 0 时为 4
     */
    public static void bindTitleIndicator(Context context, MagicIndicator indicator, ViewPager viewPager, List<String> titles, boolean adjustMode, int bgColor, int yOffset, int normalColor, int selectedColor, int paddingLeft, int paddingRight, Typeface style, int textSize) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // The adapter reads titles on each getCount and getTitleView call, so it sees the list
        // object the caller passed, not a snapshot.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            /**
             * 获取标题
             * @param context               上下文语境
             * @param index                 标题的位置
             * @return IPagerTitleView       返回带徽章的标题 View
             */
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title sits inside a BadgePagerTitleView, so showBadge can later add a badge
                // without rebuilding the navigator.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                CommonIndicatorTitleView indicatorTitleView = new CommonIndicatorTitleView(context, normalColor, selectedColor, paddingLeft, paddingRight);
                indicatorTitleView.setText(titles.get(index));
                indicatorTitleView.setOnDeselected(style);
                // The click handler captures its own index, so tapping a title jumps the ViewPager
                // to that page.
                indicatorTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(indicatorTitleView);
                return badgePagerTitleView;
            }

            /**
             * 获取指示器
             * @param context 上下文语境
             * @return 返回 IPagerIndicator
             */
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Width is a fixed 12dp with MODE_EXACTLY, while the height comes from textSize.
                // With textSize 0, as the shorter overload passes, the line is 4dp high.
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setLineHeight(textSize > 0 ? UIUtil.dip2px(context, textSize) : UIUtil.dip2px(context, 4));
                // bgColor is resolved as a color resource id; this method has no rule that 0 means
                // a default.
                indicator.setColors(ContextCompat.getColor(context,bgColor));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // yOffset goes through unconverted, while the other sizes here are converted from
                // dp.
                indicator.setYOffset(yOffset);
                return indicator;
            }
        });
        // Adjust mode is set before setNavigator because CommonNavigator lays out its title
        // container when it is attached to the MagicIndicator.
        commonNavigator.setAdjustMode(adjustMode);
        indicator.setNavigator(commonNavigator);

        // Binding last registers the ViewPager page-change listener that feeds scroll and
        // selection events to the navigator.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    public static void bindTitleIndicator(Context context, MagicIndicator indicator, ViewPager viewPager, List<String> titles, boolean adjustMode, int bgColor, int yOffset, int normalColor, int selectedColor, int paddingLeft, int paddingRight, Typeface style) {
        // Passes 0 for the line height, which getIndicator turns into the 4dp default.
        bindTitleIndicator(context, indicator, viewPager, titles, adjustMode, bgColor, yOffset, normalColor, selectedColor, paddingLeft, paddingRight, style, 0);
    }


    /**
     * 底部显示圆点的和 ViewPager 的绑定方法
     * @param context         上下文语境
     * @param indicator       需要配合使用的 MagicIndicator 控件
     * @param viewPager       需要配合使用的 ViewPager 控件
     * @param count           需要显示的圆点数量
     * @param selectedColor   选中的颜色(默认 color_feb800)
     * @param normalColor     普通的颜色 (默认 color_eaeaea)
     */
    public static void bindCircleIndicator(Context context, MagicIndicator indicator, ViewPager viewPager, int count, int selectedColor, int normalColor) {
        // Unlike the title variants, a missing view or context or a non-positive count makes this
        // a no-op.
        if (viewPager == null || context == null || indicator == null || count <= 0) {
            return;
        }
        LineNavigator lineNavigator = new LineNavigator(context);
        lineNavigator.setCircleCount(count);
        lineNavigator.setStrokeWidth(0);
        // A color argument of 0 selects the default color resource; any other value must be a
        // valid color resource id.
        lineNavigator.setSelectedColor(ContextCompat.getColor(context, selectedColor == 0 ? R.color.color_feb800 : selectedColor));
        lineNavigator.setNormalColor(ContextCompat.getColor(context, normalColor == 0 ? R.color.color_eaeaea : normalColor));
        // The method reference hands the tapped dot's position straight to setCurrentItem, so dot
        // positions must match page indexes.
        lineNavigator.setCircleClickListener(viewPager::setCurrentItem);
        indicator.setNavigator(lineNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * 标题指示器 style 2
     * @param context       上下文语境
     * @param indicator     需要配合使用的 MagicIndicator 控件
     * @param viewPager     需要配合使用的 ViewPager 控件
     * @param titles        MagicIndicator 需要显示的标题列表
     * @param normalColor   标题普通的颜色(默认 color_eaeaea)
     * @param selectedColor 标题选中的颜色(默认 color_feb800)
     * @param bgColor       指示器普通的颜色(默认 color_666666)
     * @param fillColor     指示器填充的颜色(默认 color_666666)
     */
    public static void bindWrapTitleIndicator(Context context, MagicIndicator indicator, ViewPager viewPager, List<String> titles, int normalColor, int selectedColor, int bgColor, int fillColor) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // A scroll pivot of 0.35 keeps the selected title about a third of the way from the left
        // edge when the title strip scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context, UIUtil.dip2px(context, 18));
                simplePagerTitleView.setText(titles.get(index));
                // Titles are bold and, like the indicator colors below, fall back to default color
                // resources when a color argument is 0.
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, normalColor == 0 ? R.color.color_eaeaea : normalColor));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, selectedColor == 0 ? R.color.color_feb800 : selectedColor));
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setNormalColor(ContextCompat.getColor(context, bgColor == 0 ? R.color.color_666666 : bgColor));
                indicator.setFillColor(ContextCompat.getColor(context, fillColor == 0 ? R.color.color_666666 : fillColor));
                return indicator;
            }
        });
        // No adjust mode is set, so the navigator keeps CommonNavigator's default layout.
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * 隐藏指定位置的 IPagerTitleView 的红点
     * @param targetIndicator 需要设置的 MagicIndicator
     * @param indicatorIndex  需要设置的 IPagerTitleView 的位置
     */
    public static void hideBadge(MagicIndicator targetIndicator, int indicatorIndex) {
        // Negative indexes, indexes at or past the adapter count and navigators other than
        // CommonNavigator are ignored.
        if (targetIndicator == null || indicatorIndex < 0) {
            return;
        }
        IPagerNavigator navigator = targetIndicator.getNavigator();
        if (!(navigator instanceof CommonNavigator)) {
            return;
        }
        CommonNavigator commonNavigator = (CommonNavigator) navigator;
        CommonNavigatorAdapter adapter = commonNavigator.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getCount() <= indicatorIndex) {
            return;
        }
        // If this returns null, the instanceof test fails and nothing happens.
        IPagerTitleView iPagerTitleView = commonNavigator.getPagerTitleView(indicatorIndex);
        if (iPagerTitleView instanceof BadgePagerTitleView) {
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) iPagerTitleView;
            // Clearing the badge view removes the badge. The inner title is then notified through
            // onBadgeChanged, but only for the two known title types.
            badgePagerTitleView.setBadgeView(null);
            IPagerTitleView iPagerTitleView2 = badgePagerTitleView.getInnerPagerTitleView();
            if (iPagerTitleView2 instanceof CommonIndicatorTitleView) {
                CommonIndicatorTitleView indicatorTitleView = (CommonIndicatorTitleView) iPagerTitleView2;
                indicatorTitleView.onBadgeChanged();
            } else if (iPagerTitleView2 instanceof SimplePagerTitleView) {
                SimplePagerTitleView indicatorTitleView = (SimplePagerTitleView) iPagerTitleView2;
                indicatorTitleView.onBadgeChanged();
            }
        }
    }

    /**
     * 在指定位置显示 IPagerTitleView 的红点
     * @param context   上下文语境
     * @param indicator 目标 MagicIndicator
     * @param index     被显示红点的 IPagerTitleView 的位置
     * @param badge     显示的徽标 View
     */
    public static void showBadge(Context context, MagicIndicator indicator, int index, View badge) {
        // Same guards as hideBadge, plus a null badge view is ignored.
        if (indicator == null || index < 0 || badge == null) {
            return;
        }
        IPagerNavigator navigator = indicator.getNavigator();
        if (!(navigator instanceof CommonNavigator)) {
            return;
        }
        CommonNavigator commonNavigator = (CommonNavigator) navigator;
        CommonNavigatorAdapter adapter = commonNavigator.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getCount() <= index) {
            return;
        }
        IPagerTitleView iPagerTitleView = commonNavigator.getPagerTitleView(index);
        if (iPagerTitleView instanceof BadgePagerTitleView) {
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) iPagerTitleView;
            badgePagerTitleView.setBadgeView(badge);

            // Badge placement depends on the inner title type. CommonIndicatorTitleView and any
            // unknown type get a 6dp top offset, while SimplePagerTitleView gets none. Only the
            // two known types supply a right padding for the horizontal offset.
            int xOffset = 0;
            IPagerTitleView iPagerTitleView2 = badgePagerTitleView.getInnerPagerTitleView();
            if (iPagerTitleView2 instanceof CommonIndicatorTitleView) {
                CommonIndicatorTitleView indicatorTitleView = (CommonIndicatorTitleView) iPagerTitleView2;
                indicatorTitleView.onBadgeChanged();
                xOffset = indicatorTitleView.getPaddingRight();
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.TOP, DensityUtils.dip2px(context, 6)));
            } else if (iPagerTitleView2 instanceof SimplePagerTitleView) {
                SimplePagerTitleView indicatorTitleView = (SimplePagerTitleView) iPagerTitleView2;
                indicatorTitleView.onBadgeChanged();
                xOffset = indicatorTitleView.getPaddingRight();
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.TOP, 0));
            } else {
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.TOP, DensityUtils.dip2px(context, 6)));
            }

            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED specs gives the badge's natural width before any layout
            // pass, which the horizontal rule needs now.
            badge.measure(widthSpec, heightSpec);
            int badgeWidth = badge.getMeasuredWidth();


            // The badge is anchored to the right edge and shifted left by the larger of
            // padding-right and badge width, e.g. padding 20px and badge 30px give -30.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.RIGHT, -Math.max(xOffset, badgeWidth)));
            // Turning off auto-cancel keeps the badge when its tab is selected, so it stays until
            // hideBadge clears it.
            badgePagerTitleView.setAutoCancelBadge(false);
        }
    }

}

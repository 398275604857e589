/*
 * Builds a three-page ViewPager of plain views and a MagicIndicator in a vertical layout, binds
 * them with IndicatorHelper, and reaches the generated titles through the CommonNavigator. Each
 * title is a BadgePagerTitleView wrapping a TextView, and its text color shows whether it is
 * selected. The test checks that the first title starts selected and that clicking the third moves
 * the pager and swaps the colors. It also checks that a badge attached to the second title
 * survives a page change until hideBadge removes it.
 */
package app.ui.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.R;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A title strip bound by IndicatorHelper: a title click switches the pager, the selected title
 * follows the pager, and a badge shown on a title stays until hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorHelperTest {
    @Test
    public void titleClickSwitchesPageAndBadgesStayUntilHidden() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter: each page is an empty View added on instantiate and removed on
        // destroy. isViewFromObject compares identity because the page object is the view itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        MagicIndicator indicator = new MagicIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT; the heights are fixed at 120 and 600 pixels.
        root.addView(indicator, new LinearLayout.LayoutParams(-1, 120));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 600));
        activity.setContentView(root);

        // The assertions below show color_666666 as the unselected title color and color_feb800 as
        // the selected one.
        IndicatorHelper.bindTitleIndicator(activity, indicator, pager, Arrays.asList("a", "b", "c"), false,
                R.color.color_333333, 0, R.color.color_666666, R.color.color_feb800, 10, 10, Typeface.DEFAULT);
        CommonNavigator navigator = (CommonNavigator) indicator.getNavigator();
        TextView first = (TextView) ((BadgePagerTitleView) navigator.getPagerTitleView(0)).getInnerPagerTitleView();
        BadgePagerTitleView second = (BadgePagerTitleView) navigator.getPagerTitleView(1);
        TextView third = (TextView) ((BadgePagerTitleView) navigator.getPagerTitleView(2)).getInnerPagerTitleView();
        // Page 0 is current after binding, so the first title starts in the selected color.
        assertEquals(ContextCompat.getColor(activity, R.color.color_feb800), first.getCurrentTextColor());

        // Clicking the inner TextView reaches the title's click handling, which sets the pager to
        // index 2 and recolors both titles.
        third.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(activity, R.color.color_feb800), third.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.color_666666), first.getCurrentTextColor());

        View badge = new View(activity);
        IndicatorHelper.showBadge(activity, indicator, 1, badge);
        // Selecting the badged page must not detach the badge, which is what staying until hidden
        // means here.
        pager.setCurrentItem(1);
        assertSame(second, badge.getParent());
        IndicatorHelper.hideBadge(indicator, 1);
        // hideBadge detaches the view from its title, leaving it with no parent.
        assertNull(badge.getParent());
        controller.pause().stop().destroy();
    }
}

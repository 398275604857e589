/*
 * Hosts a two-page pager of trend lists and a publish button, and reports page start, page end and
 * view events as pages show or hide. onViewCreated builds the titles, the adapter and a page
 * listener. onVisible, onInvisible and the listener each call requestTrends with currentTab. The
 * listener ends tracking for the old page before updating currentTab and starting tracking for the
 * new page. Page 0 holds the "follow" list and page 1 the "all" list, and both list fragments are
 * created once and cached in fields.
 */
package app.chat2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.fragment.BaseFragment;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.tracking.EventTracker;
import app.ui.indicator.IndicatorHelper;
import app.ui.binding.TrendTabBinding;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.media.grid.TrendListFragment;

import cn.lannenia.favo.R;

import java.util.ArrayList;
import java.util.List;

public class FollowTrendFragment extends BaseFragment implements View.OnClickListener {

    public TrendTabBinding binding;

    public TrendListFragment followFragment;
    public TrendListFragment allFragment;
    public List<String> tabTitles;

    /**
     * Starts at 1, so the "all" page is the one selected first. onClick, onVisible and onInvisible
     * read it, and only onPageSelected changes it.
     */
    public int currentTab = 1;

    @Override
    public int getLayoutId() {
        // The view does not come from a layout id; onCreateView below inflates it through the
        // binding.
        return 0;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Ends tracking only for the page that is current when the fragment is hidden; onVisible
        // restarts tracking for that same page.
        requestTrends(currentTab, false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        requestTrends(currentTab, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_post:
                // The click event id follows the page: on page 0 it is -217, otherwise -207. These
                // are the same ids that requestTrends passes to trackView.
                EventTracker.trackClick(context, currentTab == 0 ? -217L : -207L, 7);
                AppRouter.navigateRoute("/trend/publish_trend", null);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TrendTabBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the placeholder view to the status bar height so the content below starts under
        // the system bar.
        binding.viewStatusBar.getLayoutParams().height = AppUtils.getStatusBarHeight(context);
        // The order of the titles fixes the page positions: 0 is 关注 and 1 is 动态. getCount uses
        // this list's size, and getItem returns the "all" fragment for every position other than
        // 0.
        tabTitles = new ArrayList<>();
        tabTitles.add("关注");
        tabTitles.add("动态");
        binding.viewPager.setAdapter(new TrendPagerAdapter(getChildFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 取消上一个的
                requestTrends(currentTab, false);
                // currentTab must change between the two calls so the end event goes to the old
                // page and the start event to the new one. For example, swiping from 1 to 0 ends
                // page id -20, then starts -21 and logs view -217.
                currentTab = position;
                requestTrends(currentTab, true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binds the tab title indicator to the pager with the shared titles, colours, a 4dp line,
        // 15dp and 20dp sizes, and bold text.
        IndicatorHelper.bindTitleIndicator(context, binding.indicator, binding.viewPager, tabTitles, false
                , R.color.color_333333, DensityUtils.dp2px(context, 4), R.color.color_666666, R.color.color_333333,
                DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 20), Typeface.DEFAULT_BOLD);
        binding.viewPager.setCurrentItem(currentTab);
        binding.tvPost.setOnClickListener(this);
    }

    public class TrendPagerAdapter extends FragmentPagerAdapter {
        public TrendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created lazily on first request and then reused, so both fields
            // keep pointing at the instances the pager shows.
            if (position == 0) {
                if (followFragment == null) {
                    followFragment = new TrendListFragment("follow");
                }
                return followFragment;
            } else {
                if (allFragment == null) {
                    allFragment = new TrendListFragment("all");
                }
                return allFragment;
            }
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE. It tells the ViewPager that every page position is
            // invalid after notifyDataSetChanged, so pages are rebuilt through getItem.
            return -2;
        }
    }

    /**
     * 页面可见性变化时上报埋点
     *
     * @param position     页面位置
     * @param visibleState true 为可见
     */
    public void requestTrends(int position, boolean visibleState) {
        // Negative positions are ignored, and positions above 1 match no case and do nothing.
        if (position < 0) {
            return;
        }
        switch (position) {
            case 0:
                // Page 0 tracks page id -21 and view id -217. Page 1 below uses -20 and -207.
                if (visibleState) {
                    //访问页面
                    EventTracker.trackPageStart(FollowTrendFragment.this, -21, 7, "", UserSession.buildSexParamsString());
                    EventTracker.trackView(context, -217L, 7);
                } else {
                    EventTracker.trackPageEnd(FollowTrendFragment.this, -21, 7);
                }
                break;
            case 1:
                if (visibleState) {
                    //访问页面
                    EventTracker.trackPageStart(FollowTrendFragment.this, -20, 7, "", UserSession.buildSexParamsString());
                    EventTracker.trackView(context, -207L, 7);
                } else {
                    EventTracker.trackPageEnd(FollowTrendFragment.this, -20, 7);
                }
                break;
        }
    }
}

package app.chat2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.fragment.BaseFragment;
import app.callrecord.ui.CallRecordFragment;
import app.callrecord.ui.FriendListFragment;
import app.prefs.UserSession;
import app.starmark.view.StarTargetMessageFragment;
import app.tracking.EventTracker;
import app.ui.binding.MessageInnerBinding;
import app.ui.binding.UnreadCountBinding;
import app.ui.indicator.IndicatorHelper;
import app.util2.JsonBuilder;

import cn.lannenia.favo.R;

import java.util.ArrayList;
import java.util.List;

public class ConversationTabFragment extends BaseFragment {
    public StarTargetMessageFragment intimateFragment;
    public StarTargetMessageFragment starFragment;
    public FriendListFragment interactFragment;
    public CallRecordFragment avChatFragment;
    public List<String> tabTitles;
    public List<String> tabKeys;
    public int currentIndex = 0;
    public String currentTab;
    public int unreadCount;
    public MessageInnerBinding binding;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        reportTabVisibility(currentIndex, false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // 收集上报
        reportTabVisibility(currentIndex, true);

        // Data is refreshed only if the interact page is the one currently visible.
        if (interactFragment != null && interactFragment.isVisible()) {
            interactFragment.refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MessageInnerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabTitles = new ArrayList<>();
        tabKeys = new ArrayList<>();
        tabTitles.add("互动过");
        tabKeys.add("INTERACT");

        tabTitles.add("密友");
        tabKeys.add("INTIMATE");


        tabTitles.add("星标");
        tabKeys.add("STAR");

        tabTitles.add("通话记录");
        tabKeys.add("AV_CHAT");
        binding.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // The limit equals the tab count, so all four pages stay attached and keep their state
        // while switching tabs.
        binding.viewPager.setOffscreenPageLimit(tabTitles.size());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // 离开
                reportTabVisibility(currentIndex, false);
                // 标记
                currentIndex = position;
                // tabKeys and tabTitles share indexes, so both lists must be kept in the same
                // order when adding a tab.
                currentTab = tabKeys.get(position);
                // 进入
                reportTabVisibility(currentIndex, true);
            }
        });
        IndicatorHelper.bindWrapTitleIndicator(context, binding.indicator, binding.viewPager, tabTitles,
                R.color.color_333333, R.color.color_ff3543, R.color.color_white, R.color.color_ff4747_20);
        // check state
        binding.viewPager.setCurrentItem(currentIndex);
        // A count set before the view existed is stored in unreadCount and applied here.
        setUnreadCount(unreadCount);
    }

    public void reportTabVisibility(int index, boolean entry) {
        // A negative index means no tab is selected yet, so nothing is reported.
        if (index < 0) {
            // 数据还未加载、不处理（上报）
            return;
        }
        if (entry) {
            JsonBuilder builder = JsonBuilder.create();
            // Session sex 0 is reported as "2" and everything else as "1".
            builder.put("sex", UserSession.getSex() == 0 ? "2" : "1");
            builder.put("tab", tabTitles.get(index));
            EventTracker.trackEnter(this, -10, 5,
                    "", builder.getJson().toString());
        } else {
            EventTracker.trackExit(this, -10, 5);
        }
    }

    /**
     * @param unreadCount 消息未读数
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        // 没有初始化、直接返回
        if (tabKeys == null) {
            return;
        }
        int tabIndex = tabKeys.indexOf("INTERACT");
        // The badge lives on the INTERACT tab. If that tab is removed, the count is kept but never
        // shown.
        if (tabIndex < 0) {
            return;
        }
        if (unreadCount <= 0) {
            IndicatorHelper.hideBadge(binding.indicator, tabIndex);
        } else {
            UnreadCountBinding bindingUnread = UnreadCountBinding.inflate(getLayoutInflater());
            // Counts above 99 show holder_99, matching the per-row badge rule.
            if (unreadCount > 99) {
                bindingUnread.unreadTxt.setText(R.string.holder_99);
            } else {
                bindingUnread.unreadTxt.setText(String.valueOf(unreadCount));
            }
            IndicatorHelper.showBadge(context, binding.indicator, tabIndex, bindingUnread.getRoot());
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is created once and cached in a field, so later calls return the same
            // instance. Unknown keys fall back to the interact list.
            String type = tabKeys.get(position);
            switch (type) {
                case "AV_CHAT":
                    if (avChatFragment == null) {
                        avChatFragment = new CallRecordFragment();
                    }
                    return avChatFragment;
                case "INTERACT":
                default:
                    if (interactFragment == null) {
                        interactFragment = new FriendListFragment();
                    }
                    return interactFragment;
                case "STAR":
                    if (starFragment == null) {
                        starFragment = new StarTargetMessageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "STAR_MARK");
                        starFragment.setArguments(bundle);
                    }
                    return starFragment;
                case "INTIMATE":
                    if (intimateFragment == null) {
                        intimateFragment = new StarTargetMessageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "INTIMATE_FRIEND");
                        intimateFragment.setArguments(bundle);
                    }
                    return intimateFragment;
            }
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }
    }

    public void refreshInteract() {
        // Scrolling only happens while the list fragment is on screen. Otherwise the call is
        // ignored.
        if (interactFragment != null && interactFragment.isVisible()) {
            interactFragment.scrollToFirstUnread();
        }
    }
}

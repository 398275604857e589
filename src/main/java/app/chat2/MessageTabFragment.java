package app.chat2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.fragment.BaseFragment;
import app.events.CountFlagPayload;
import app.net.observer.DefaultObserver;
import app.ui.binding.FragmentMessageBinding;
import app.ui.indicator.IndicatorHelper;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.ChattedPickUpUserResult;
import cn.lannenia.maybe.dialog.OnlineFriendListDialog;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen's message tab (fragment_message): its pager holds the recent contacts and the
 * conversation tabs (interacted, intimate friends, star marks, call records). Each time
 * the tab is shown the contacts reload; with them come the online users already chatted with,
 * offered in a list to greet.
 */
public class MessageTabFragment extends BaseFragment {
    public FragmentMessageBinding binding;
    public RecentContactFragment recentContactFragment;
    public ConversationTabFragment conversationTabFragment;
    public List<String> tabTitles = Arrays.asList("消息", "好友");
    public PickupPresenter presenter;
    public OnlineFriendListDialog onlineFriendDialog;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMessageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new PickupPresenter(context, this);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    if (conversationTabFragment == null) {
                        conversationTabFragment = new ConversationTabFragment();
                    }
                    return conversationTabFragment;
                }
                if (recentContactFragment == null) {
                    recentContactFragment = new RecentContactFragment();
                }
                return recentContactFragment;
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });
        IndicatorHelper.bindWrapTitleIndicator(context, binding.indicator, binding.viewPager, tabTitles,
                R.color.color_333333, R.color.color_ff3543, R.color.color_white, R.color.color_ff4747_20);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** The interacted list's unread total (enabled; the main screen's total is not) goes on its tab's badge. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CountFlagPayload payload) {
        if (payload.enabled && conversationTabFragment != null) {
            conversationTabFragment.setUnreadCount(payload.count);
        }
    }

    /** Called by the main screen each time it switches to this tab: the contacts reload. */
    public void onTabShown() {
        if (recentContactFragment != null && recentContactFragment.isAdded()) {
            recentContactFragment.refresh();
        }
    }

    /**
     * Fetches the online users already chatted with and, when there are any, lists them to greet;
     * the greeted ones are reported back.
     */
    public void loadChattedPickUpUsers() {
        if (presenter == null || (onlineFriendDialog != null && onlineFriendDialog.isShowing())) {
            return;
        }
        presenter.getChattedPickUpUsers(new DefaultObserver<ChattedPickUpUserResult>() {
            @Override
            public void onNext(ChattedPickUpUserResult result) {
                if (result == null || result.isEmpty() || !isAdded()) {
                    return;
                }
                onlineFriendDialog = new OnlineFriendListDialog(context);
                OnlineFriendListDialog dialog = onlineFriendDialog;
                dialog.showChattedUsers(result, (uids, closeAfter) -> {
                    presenter.reportUidList(uids, new FriendInviteSubscriber(MessageTabFragment.this, closeAfter, dialog));
                    return Unit.INSTANCE;
                });
            }
        });
    }
}

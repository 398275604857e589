/*
 * Drives the main screen's bottom tab bar: it binds the tab views from a root view, turns taps
 * into selected or reselected callbacks, and shows the selected tab by playing its Lottie icon and
 * marking its label. A tap never changes the selection by itself; dispatchTabChange only compares
 * the tapped index with selectedTabIndex and reports to the TabListener, and the highlight moves
 * only when selectTab is called. setCurrentTab and setUnreadCount share currentTabIndex and
 * unreadCount, and each passes their sum to PageRouter together with the splash activity's class
 * name.
 */
package cn.lannenia.maybe.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util2.ClickUtil;
import app.lib.util.PageRouter;
import app.prefs.UserSession;
import app.events.MessageTabFastTapPayload;
import app.tabs.TabMessageBadge;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.SplashActivity;
import cn.lannenia.maybe.bean.UserInfo;

import com.airbnb.lottie.LottieAnimationView;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页底部Tab
 */
public class MainBottomTabHelper {

    @BindView(R.id.cs_tab_message)
    public ViewGroup tabMessage;
    /**
     * Voice-room tab container; it is hidden at construction unless the user is flagged as old,
     * and while hidden it cannot be tapped.
     */
    @BindView(R.id.cs_tab_voice_room)
    public ViewGroup tabLantaRen;

    @BindView(R.id.iv_trend_icon)
    public LottieAnimationView ivTrendIcon;

    @BindView(R.id.iv_message_icon)
    public LottieAnimationView ivMessageIcon;

    @BindView(R.id.iv_mine_icon)
    public LottieAnimationView ivMineIcon;

    @BindView(R.id.iv_make_friends_icon)
    public LottieAnimationView ivMakeFriendsIcon;

    @BindView(R.id.iv_voice_room_icon)
    public LottieAnimationView ivLantaRenIcon;

    @BindView(R.id.tv_new_follower_and_visitor_count)
    public TextView tvNewFollowerAndVisitorCount;

    @BindView(R.id.tv_message)
    public TextView mTvMessage;

    @BindView(R.id.tv_make_friends)
    public TextView mTvMakeFriends;

    @BindView(R.id.tv_mine)
    public TextView mTvMine;

    @BindView(R.id.tv_trend)
    public TextView mTvTrend;

    @BindView(R.id.tv_voice_room)
    public TextView mTvLantaRen;

    /**
     * Passed to PageRouter as the activity for openPage.
     */
    public Activity hostActivity;

    public TabMessageBadge messageBadge;
    public TabListener tabListener;

    /**
     * Last position given to setCurrentTab; kept apart from selectedTabIndex and 0 until first
     * set.
     */
    public int currentTabIndex;

    /**
     * Tab indices shared by selectTab, dispatchTabChange and the listener; selectTab with any
     * other value leaves every tab deselected.
     */
    public static final int TAB_MESSAGE = 0;
    public static final int TAB_TREND = 1;
    public static final int TAB_MINE = 2;
    public static final int TAB_MAKE_FRIENDS = 3;
    public static final int TAB_VOICE_ROOM = 4;


    public MainBottomTabHelper(Activity activity, View rootView, boolean isOldUser, TabListener tabListener) {
        // Binding must come first, since the badge and the visibility call below use bound views.
        ButterKnife.bind(this, rootView);
        this.hostActivity = activity;
        this.tabListener = tabListener;
        messageBadge = new TabMessageBadge(tabMessage);
        tabLantaRen.setVisibility(isOldUser ? View.VISIBLE : View.GONE);
    }

    public final void dispatchTabChange(int index) {
        // selectedTabIndex is -1 before any selectTab call, so the first tap is always reported as
        // a selection.
        if (selectedTabIndex == index) {
            tabListener.onTabReselected(index);
        } else {
            tabListener.onTabSelected(index);
        }
    }

    /**
     * -1 means no tab is selected yet; only selectTab changes it.
     */
    public int selectedTabIndex = -1;


    /**
     * 当前只使用 Lottie 播放动画
     */
    public void selectTab(int index) {
        // Selecting the tab that is already selected does nothing, so its animation is not
        // restarted.
        if (index == selectedTabIndex) {
            return;
        }
        // Every tab is reset first (animation cancelled, rewound to frame 0, label unselected), so
        // at most one tab ends up highlighted.
        ivMakeFriendsIcon.cancelAnimation();
        ivMakeFriendsIcon.setProgress(0);
        mTvMakeFriends.setSelected(false);

        ivTrendIcon.cancelAnimation();
        ivTrendIcon.setProgress(0);
        mTvTrend.setSelected(false);

        ivLantaRenIcon.cancelAnimation();
        ivLantaRenIcon.setProgress(0);
        mTvLantaRen.setSelected(false);

        ivMessageIcon.cancelAnimation();
        ivMessageIcon.setProgress(0);
        mTvMessage.setSelected(false);
        ivMineIcon.cancelAnimation();
        ivMineIcon.setProgress(0);
        mTvMine.setSelected(false);


        // An unknown index leaves all tabs reset but is still stored; for example selectTab(7)
        // clears the bar, and a second selectTab(7) then returns early.
        switch (index) {
            case TAB_MESSAGE:
                ivMessageIcon.playAnimation();
                mTvMessage.setSelected(true);
                break;
            case TAB_TREND:
                ivTrendIcon.playAnimation();
                mTvTrend.setSelected(true);
                break;
            case TAB_MINE:
                ivMineIcon.playAnimation();
                mTvMine.setSelected(true);
                break;
            case TAB_MAKE_FRIENDS:
                ivMakeFriendsIcon.playAnimation();
                mTvMakeFriends.setSelected(true);
                break;
            case TAB_VOICE_ROOM:
                ivLantaRenIcon.playAnimation();
                mTvLantaRen.setSelected(true);
                break;
            default:
                break;
        }
        selectedTabIndex = index;
    }

    @OnClick({R.id.cs_tab_trend, R.id.cs_tab_message, R.id.cs_tab_mine, R.id.cs_tab_voice_room,R.id.cs_tab_make_friends})
    public void onClick(View view) {
        // Without a listener, taps are ignored entirely, including the fast-tap event.
        if (tabListener == null) return;
        switch (view.getId()) {
            case R.id.cs_tab_message:
                dispatchTabChange(TAB_MESSAGE);
                // A fast repeat tap on the message tab also posts a MessageTabFastTapPayload event,
                // after the tab change has been dispatched.
                if (ClickUtil.isFastClick()) {
                    EventBus.getDefault().post(new MessageTabFastTapPayload());
                }
                break;
            case R.id.cs_tab_trend:
                dispatchTabChange(TAB_TREND);
                break;
            case R.id.cs_tab_mine:
                dispatchTabChange(TAB_MINE);
                break;
            case R.id.cs_tab_make_friends:
                dispatchTabChange(TAB_MAKE_FRIENDS);
                break;
            case R.id.cs_tab_voice_room:
                dispatchTabChange(TAB_VOICE_ROOM);
                break;
            default:
                break;
        }
    }

    public void setCurrentTab(int position, boolean hasMessage) {
        if (messageBadge != null) {
            // The badge receives the position and flag before the index is stored.
            messageBadge.showMessageCount(position, hasMessage);
        }
        currentTabIndex = position;
        // Sends the sum of the tab position and the last unread count; for example, position 2
        // with unreadCount 3 sends 5.
        PageRouter.getInstance().openPage(hostActivity, currentTabIndex + unreadCount, SplashActivity.class.getName());
    }

    /**
     * Last count computed by setUnreadCount; 0 until that method has run with non-null info.
     */
    public int unreadCount;

    public void setUnreadCount(UserInfo userInfo) {
        // Null info leaves the label and unreadCount unchanged and opens no page.
        if (null == userInfo) {
            return;
        }
        // The session flag picks the counter: active_task_red_cnt when it is set, otherwise
        // new_visitors.
        int count = UserSession.isQyUnlocked() ? userInfo.active_task_red_cnt : userInfo.new_visitors;
        // A zero or negative count hides the label, but the count is still stored below.
        if (count > 0) {
            tvNewFollowerAndVisitorCount.setText(String.valueOf(count));
            tvNewFollowerAndVisitorCount.setVisibility(View.VISIBLE);
        } else {
            tvNewFollowerAndVisitorCount.setVisibility(View.GONE);
        }
        unreadCount = count;
        // Same call as in setCurrentTab but with the fresh count; for example, currentTabIndex 1
        // and count 4 sends 5.
        PageRouter.getInstance().openPage(hostActivity, currentTabIndex + unreadCount, SplashActivity.class.getName());
    }

    /**
     * Receives tab taps; onTabReselected fires when the tapped index equals selectedTabIndex,
     * otherwise onTabSelected.
     */
    public interface TabListener {

        void onTabSelected(int index);

        void onTabReselected(int index);
    }
}

/*
 * Runs the message screen: a tab strip over a ViewPager of conversation lists, plus floating entry
 * points for one-tap pickup, female video matching, a chat red-pack progress bubble, video
 * invitations and a banner that asks the user to enable notifications or location. onViewCreated
 * builds the tab list from the config mode, wires the pager and indicator, registers for EventBus
 * events and starts the red-pack load, the invite panel and the banner; onDestroyView unregisters.
 * Optional panels sit in ViewStubs that are inflated the first time they are needed and are only
 * shown or hidden afterwards. EventBus handlers run on the main thread and update the notice
 * badge, the red-pack progress and the invite entrance. Tab exposure is reported through
 * trackTabShow start and end pairs keyed by the selected position.
 */
package cn.lannenia.maybe.message;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.fragment.BaseFragment;
import app.core.common.DisplayUtils;
import app.core.common.JsonBuilder;
import app.core.common.LocationHelper;
import app.core.common.http.callback.HttpCallback;
import app.core.common.http.error.HttpError;
import app.util.toast.ToastUtils;
import app.core.common.PermissionUtils;
import app.core.common.StatusBarUtils;
import app.core.common.SpinAnimation;
import app.core.common.LogUtils;
import app.core.common.track.TrackUtils;
import app.core.common.indicator.util.IndicatorUtils;
import app.core.im.util.ImMessageUtils;
import app.core.im.event.ImMessageEvent;
import app.core.main.redpack.RedPackManager;
import app.core.main.redpack.ChatRedPackManager;
import app.core.main.redpack.RedPackMessageManager;
import app.core.main.event.InteractReadEvent;
import app.core.main.event.NoticeSummaryEvent;
import app.core.main.event.StatusGuideEvent;
import app.core.main.event.VideoInviteEntranceShow;
import app.core.main.event.RedPackageMsgReceive;
import app.core.main.call.CallManager;
import app.core.main.message.record.list.AvChatFragment;
import app.core.main.message.record.list.InteractFragment;
import app.core.main.message.friend.list.FriendListFragment;
import app.core.main.message.notice.NoticeSummary;
import app.core.main.message.RedPackPresenter;
import app.core.main.message.PickupPresenter;
import app.core.main.message.FallbackFragment;
import app.core.main.invite.VideoInvitePresenter;
import app.core.main.invite.VideoInviteRequest;
import app.core.main.config.AppConfig;
import app.core.main.config.PickupSettings;
import app.core.main.match.AVMatchHelper;
import app.router.AppRouter;
import app.core.main.call.user.UserProfile;

import cn.lannenia.favo.R;
import cn.lannenia.im.custom.command.ChatTakePayMsgAttachment;
import cn.lannenia.maybe.bean.AVMatchBean;
import cn.lannenia.maybe.bean.AudioPickupInfoResult;
import cn.lannenia.maybe.bean.ChatRedPackageBean;
import cn.lannenia.maybe.bean.CommonRedPackageBean;
import cn.lannenia.maybe.bean.EarnTagBean;
import cn.lannenia.maybe.bean.MakeFriendsItemBean;
import cn.lannenia.maybe.bean.VideoInviteEntranceBean;
import cn.lannenia.maybe.bean.VideoInviteUserBean;
import cn.lannenia.maybe.dialog.AudioPickupDialog;
import cn.lannenia.maybe.dialog.StatusSwitchDialog;
import cn.lannenia.maybe.view.CircleProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {
    @BindView
    public MagicIndicator indicator;
    @BindView
    public ViewPager view_pager;
    @BindView
    public TextView tv_notice_count;
    @BindView
    public ImageView mIvStatus;
    @BindView
    public View mViewStatusBar;
    @BindView
    public ImageView mIvStatusGuide;
    //  互动过的 密友 星标
    private FriendListFragment starFragment;
    /**
     * Tab fragments are created lazily by the pager adapter and cached in these fields, so getItem
     * returns the same instance for a key and the red-pack event handler can reach them directly.
     */
    private InteractFragment interactFragment;
    private FriendListFragment intimateFragment;
    private AvChatFragment avChatFragment;
    private FallbackFragment fallbackFragment;
    /**
     * Key of the selected page; onStop and onPageSelected compare it with "MESSAGE" to decide
     * whether the notification banner applies.
     */
    private String currentTab = "MESSAGE";
    /**
     * Index of the selected page, starting at 0; onPageSelected must read the old value before
     * overwriting it so the end of the previous tab's exposure is tracked.
     */
    private int position = 0;
    /**
     * Set when the user leaves for settings from the banner, or when the fragment stops on the
     * message tab; onResume then re-runs the banner check once and clears it.
     */
    private boolean resumeRefresh = false;
    /**
     * Parallel to tabKeys: index i gives the displayed title and the key of page i, and both lists
     * must stay the same length.
     */
    private List<String> titles;
    private List<String> tabKeys;
    // 通知弹窗
    @BindView
    public TextView tvInformOpen;
    @BindView
    public ImageView ivInformClose;
    @BindView
    public ConstraintLayout clLayout;
    @BindView
    public TextView tvInformTitle;
    @BindView
    public TextView tvInformContent;
    /**
     * Set by the banner's close button; once true, showNotificationInform returns at once for the
     * rest of this fragment instance's life.
     */
    private boolean informClosed = false;
    private NoticeSummary noticeSummary;
    /**
     * Captured in onViewCreated and used for the window flag and for the pickup dialog.
     */
    private Activity activity;
    // 一键搭讪
    @BindView
    public ImageView ivOneKeyPickup;
    /**
     * Stays null until the female-match ViewStub is inflated, which is what initFemaleMatchView
     * tests to inflate only once.
     */
    private View femaleMatchView;
    private ImageView femaleMatchImage;
    private LottieAnimationView femaleMatchLottie;
    private ConstraintLayout femaleMatchLayout;
    // 红包
    private View redPackView;
    /**
     * These views and the three red-pack managers stay null until setRedPackVisible(true) inflates
     * the red-pack stub; updateRedPackProgress and showRedPackGuide check for null first.
     */
    private ImageView redPackGuide;
    private ImageView redPackOpenGuide;
    private ImageView redPackIcon;
    private CircleProgressBar redPackProgress;
    private RedPackManager redPackManager;
    private ChatRedPackManager chatRedPackManager;
    private RedPackMessageManager redPackMessageManager;
    private RedPackPresenter redPackPresenter;
    // 搭讪相关
    private PickupPresenter pickupPresenter;
    // 邀请展示区
    private View inviteView;
    /**
     * Only created for gender 1 by initVideoInvite.
     */
    private VideoInvitePresenter videoInvitePresenter;
    /**
     * Result of the last notification permission check; true means the banner switches to the
     * location prompt.
     */
    private boolean notificationEnabled = false;
    /**
     * Created on the first accepted invitation and reused afterwards.
     */
    private CallManager callManager;
    /**
     * Held as one instance so showRedPackGuide can remove a pending hide before posting a new one.
     */
    private Runnable hideGuideTask = new Runnable() {
        @Override
        public void run() {
            if (redPackGuide != null) {
                redPackGuide.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pairs with the register call in onViewCreated, so each recreated view registers once and
     * unregisters once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the status-button guide arrow when another component posts StatusGuideEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(StatusGuideEvent event) {
        showStatusGuide();
    }

    /**
     * Re-checks the banner only when resumeRefresh was set, for example after returning from
     * notification settings; the flag is cleared either way so later resumes skip the check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeRefresh) {
            showNotificationInform();
        }
        resumeRefresh = false;
    }

    /**
     * Only the message tab shows the banner, so only a stop on that tab asks onResume to re-check
     * permissions.
     */
    @Override
    public void onStop() {
        super.onStop();
        if ("MESSAGE".equals(currentTab)) {
            resumeRefresh = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // FLAG_SECURE blocks screenshots and screen recording of the window; a null activity makes
        // getWindow throw, which is caught and logged.
        if (!AppConfig.isScreenshotAllowed()) {
            // 禁止截屏
            try {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
        // Sizes the spacer to the status bar height so the content starts below it.
        mViewStatusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(context);
        pickupPresenter = new PickupPresenter(context, this);
        titles = new ArrayList<>();
        tabKeys = new ArrayList<>();
        // Lite mode offers two tabs (message and CP); otherwise there are five. Each title is
        // paired with a key that getItem switches on.
        if (AppConfig.isLiteMode()) {
            titles.add("消息");
            tabKeys.add("MESSAGE");
            titles.add("CP");
            tabKeys.add("INTIMATE");
        } else {
            titles.add("消息");
            tabKeys.add("MESSAGE");
            titles.add("互动过");
            tabKeys.add("INTERACT");
            titles.add("密友");
            tabKeys.add("INTIMATE");
            titles.add("星标");
            tabKeys.add("STAR");
            titles.add("通话记录");
            tabKeys.add("AV_CHAT");
        }
        // Builds pages from tabKeys rather than from position numbers, so the same adapter serves
        // both the two-tab and five-tab layouts.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            // POSITION_NONE makes the pager treat every page as changed when the data set changes,
            // so pages are re-requested from getItem.
            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            public Fragment getItem(int position) {
                // "MESSAGE" has no case of its own and falls through to the default branch, so the
                // first tab is the FallbackFragment.
                String key = tabKeys.get(position);
                switch (key) {
                    case "INTERACT":
                        if (interactFragment == null) {
                            interactFragment = new InteractFragment();
                        }
                        return interactFragment;
                    case "INTIMATE":
                        if (intimateFragment == null) {
                            intimateFragment = new FriendListFragment();
                            Bundle args = new Bundle();
                            // The "type" argument selects which list FriendListFragment shows;
                            // INTIMATE and STAR reuse the same class with different values.
                            args.putString("type", "INTIMATE_FRIEND");
                            intimateFragment.setArguments(args);
                        }
                        return intimateFragment;
                    case "STAR":
                        if (starFragment == null) {
                            starFragment = new FriendListFragment();
                            Bundle args = new Bundle();
                            args.putString("type", "STAR_MARK");
                            starFragment.setArguments(args);
                        }
                        return starFragment;
                    case "AV_CHAT":
                        if (avChatFragment == null) {
                            avChatFragment = new AvChatFragment();
                        }
                        return avChatFragment;
                    default:
                        if (fallbackFragment == null) {
                            fallbackFragment = new FallbackFragment();
                        }
                        return fallbackFragment;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        view_pager.setAdapter(adapter);
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // destroy and rebuild the lists.
        view_pager.setOffscreenPageLimit(titles.size());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Ends exposure for the previous index, updates position and currentTab, then
                // starts exposure for the new one; swapping these steps would end and start the
                // same tab.
                trackTabShow(position, false);
                position = i;
                currentTab = tabKeys.get(i);
                trackTabShow(position, true);
                if ("MESSAGE".equals(currentTab)) {
                    showNotificationInform();
                } else {
                    // The banner belongs to the message tab only, so other tabs hide it.
                    clLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Links the indicator to the pager with the given colours, indicator height and title
        // sizes in dp converted to pixels.
        IndicatorUtils.setup(context,
                         indicator, view_pager, titles,
                         false, R.color.color_333333, DisplayUtils.dp2px(context, 4f),
                         R.color.color_666666, R.color.color_333333,
                         DisplayUtils.dp2px(context, 15f),
                         DisplayUtils.dp2px(context, 20f),
                         Typeface.DEFAULT_BOLD);
        // Selects the stored position, which is 0 on first creation.
        view_pager.setCurrentItem(position);
        // Registration must come before the loads below so events they trigger are received.
        EventBus.getDefault().register(this);
        // Initial load shows the bubble and progress with the guide pop-up, but opens no red-pack
        // dialog.
        loadRedPackInfo(false, true);
        initVideoInvite();
        // INVISIBLE rather than GONE keeps the button's space in the layout; showStatusGuide
        // returns early unless it is VISIBLE.
        if (AppConfig.getConfig().show_user_control) {
            mIvStatus.setVisibility(View.VISIBLE);
            mIvStatus.setEnabled(true);
        } else {
            mIvStatus.setVisibility(View.INVISIBLE);
            mIvStatus.setEnabled(false);
        }
        // Initial banner check; later checks come from tab selection and onResume.
        showNotificationInform();
    }

    /**
     * One handler for the pickup, notice and status buttons, dispatched by view id.
     */
    @OnClick
    public void clickToFriend(View selectView) {
        switch (selectView.getId()) {
            case R.id.iv_one_key_pickup:
                pickupPresenter.loadPickupInfo(new HttpCallback<AudioPickupInfoResult>() {
                    @Override
                    public void onError(HttpError error) {
                        super.onError(error);
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioPickupInfoResult infoResult) {
                        // A null or empty recommendation list is reported as a server error and no
                        // dialog opens.
                        if (infoResult.pickup_recommend_infos == null || infoResult.pickup_recommend_infos.isEmpty()) {
                            ToastUtils.show(context, R.string.server_error);
                            return;
                        }
                        AudioPickupDialog dialog = new AudioPickupDialog(activity);
                        // The dialog returns the recorded voice file and its duration; a null path
                        // means no recording, so nothing is sent.
                        dialog.showUsers(infoResult.pickup_recommend_infos, (filePath, duration) -> {
                            dialog.dismiss();
                            if (filePath == null) {
                                return;
                            }
                            // Sends the same voice message to every recommended user who has an IM
                            // account; users without one are skipped.
                            for (MakeFriendsItemBean bean : infoResult.pickup_recommend_infos) {
                                if (bean.getIm_account() == null) {
                                    continue;
                                }
                                Map<String, Object> map = new HashMap<>();
                                // Gender 0 tags the message as a female pickup, any other value as
                                // a male pickup.
                                map.put("msg_env", AppConfig.getGender() == 0 ? "audio_pick_up_female" : "audio_pick_up_male");
                                IMMessage imMessage = ImMessageUtils.createAudioMessage(bean.getIm_account().accid, filePath, duration, map,
                                                                       SessionTypeEnum.P2P);
                                // Looks up the sender's profile from the message's from-account;
                                // the message is sent only when that profile is found, carrying
                                // its name, avatar and a female flag.
                                NimUserInfo userInfo = ImMessageUtils.getUserInfo(imMessage.getFromAccount());
                                if (userInfo != null) {
                                    ImMessageUtils.sendMessage(imMessage, userInfo.getName(), userInfo.getAvatar(),
                                                     userInfo.getGenderEnum() == GenderEnum.FEMALE, false);
                                }
                            }
                            // After the loop the presenter records the send and the button hides,
                            // even if some users were skipped.
                            pickupPresenter.onPickupSent();
                            ivOneKeyPickup.setVisibility(View.GONE);
                            ToastUtils.show(context, "搭讪成功！已发出搭讪语音消息");
                        });
                    }
                });
                break;
            // Opens the interactive list, hides the unread badge and posts InteractReadEvent.
            case R.id.iv_notice:
                AppRouter.navigateRoute("/message/interactive/list", null);
                tv_notice_count.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new InteractReadEvent());
                break;
            // Hides the guide arrow before showing the status switch dialog.
            case R.id.iv_status:
                if (mIvStatusGuide != null) {
                    mIvStatusGuide.setVisibility(View.GONE);
                }
                StatusSwitchDialog.Companion.show(getChildFragmentManager(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Only shows the arrow when the status button is visible, because the arrow is placed relative
     * to it.
     */
    private void showStatusGuide() {
        if (mIvStatus == null || mIvStatus.getVisibility() != View.VISIBLE) {
            return;
        }
        // Posting waits for layout so getLeft and getWidth hold real values.
        mIvStatus.post(() -> {
            if (mIvStatus != null && mIvStatusGuide != null) {
                // 指引箭头对准状态按钮中心
                int right = DisplayUtils.getScreenWidth(context) - mIvStatus.getLeft() - mIvStatus.getWidth() / 2;
                // The right margin lines the arrow up with the button's centre: with a 1080 px
                // screen, left 900 and width 80, the centre lies 140 px from the right edge, and
                // subtracting 22 dp (66 px at density 3) gives a margin of 74 px.
                int ml = right - DisplayUtils.dp2px(context, 22f);
                ((ConstraintLayout.LayoutParams)mIvStatusGuide.getLayoutParams()).rightMargin = ml;
                mIvStatusGuide.setVisibility(View.VISIBLE);
                // The arrow hides itself 3000 ms after it is shown.
                mIvStatusGuide.postDelayed(() -> mIvStatusGuide.setVisibility(View.GONE), 3000);
            }
        });
    }

    /**
     * Inflates the female-match stub on the first call only, then just shows it; the click handler
     * and match listener are attached during that first inflation.
     */
    private void initFemaleMatchView() {
        if (femaleMatchView == null) {
            ViewStub vs = rootView.findViewById(R.id.female_match_vs);
            femaleMatchView = vs.inflate();
            femaleMatchImage = femaleMatchView.findViewById(R.id.female_match_iv);
            femaleMatchLottie = femaleMatchView.findViewById(R.id.female_matching_lottie_view);
            femaleMatchLayout = femaleMatchView.findViewById(R.id.female_match_cs);
            femaleMatchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracks the click with status "2" when the user's status is on and "1"
                    // otherwise, then starts a video match.
                    String status = UserProfile.getInstance().isStatusOn() ? "2" : "1";
                    JsonBuilder builder = JsonBuilder.create();
                    builder.put("status", status);
                    String params = builder.build().toString();
                    TrackUtils.trackClick(context, -1815L, 5, params);
                    AVMatchHelper.manager.getInstance().startMatch("VIDEO", true, false);
                }
            });
            // Registered once with the match helper; while matching, the static image is swapped
            // for the playing Lottie animation, and when matching stops the image comes back.
            AVMatchHelper.manager.getInstance().addMatchListener(new AVMatchHelper.MatchListener() {
                @Override
                public void onMatchStateChanged(boolean isMatching, AVMatchBean bean){
                    if (isMatching) {
                        if (femaleMatchImage != null){
                            femaleMatchImage.setVisibility(View.GONE);
                        }
                        if (femaleMatchLottie != null) {
                            femaleMatchLottie.setVisibility(View.VISIBLE);
                            femaleMatchLottie.playAnimation();
                        }
                    } else {
                        if (femaleMatchImage != null){
                            femaleMatchImage.setVisibility(View.VISIBLE);
                        }
                        if (femaleMatchLottie != null) {
                            femaleMatchLottie.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // The image is shown initially because no match is running yet.
            femaleMatchImage.setVisibility(View.VISIBLE);
        }
        femaleMatchView.setVisibility(View.VISIBLE);
    }

    /**
     * enable=false only refreshes the bubble and progress; enable=true, used by tapping the
     * progress ring, also opens a red-pack dialog. showPop lets the text guide appear when nothing
     * is ready to open.
     */
    private void loadRedPackInfo(boolean enable, boolean showPop) {
        if (redPackPresenter == null) {
            redPackPresenter = new RedPackPresenter(this);
        }
        redPackPresenter.loadChatRedPackage(context, new HttpCallback<ChatRedPackageBean>() {
            @Override
            public void onError(HttpError error) {
                // A failed request hides the bubble.
                super.onError(error);
                //隐藏气泡
                setRedPackVisible(false);
            }

            @Override
            public void onSuccess(ChatRedPackageBean data) {
                if (data != null) {
                    //这里通过接口数据控制气泡的显示和隐藏
                    setRedPackVisible(data.getHas_permission());
                    //更新红包剩余进度
                    updateRedPackProgress(data.getLeft_msg_cnt(), data.getPer_red_pack_msg_cnt(),
                                          data.getLeft_red_pack() > 0, showPop);
                    // The steps below open a dialog and run only for enable=true, which comes from
                    // the progress ring's click listener; that listener exists only after
                    // setRedPackVisible(true) has created the managers.
                    if (!enable) {
                        return;
                    }

                    // A positive count of remaining red packs opens the chat red-pack dialog,
                    // whose confirm action claims one; otherwise the general earn-by-chatting
                    // dialog shows the full data.
                    if (data.getLeft_red_pack() > 0) {
                        CommonRedPackageBean bean = new CommonRedPackageBean("", "聊天红包", "红包最多金额20元",
                                                                             data.getTip_msg(),
                                                                             "", "", "", "");
                        chatRedPackManager.show(bean, "TYPE_CHAT",
                                             () -> {
                                                 redPackPresenter.openChatRedPackage(context, new HttpCallback<EarnTagBean>() {
                                                     @Override
                                                     public void onError(HttpError error) {
                                                         ToastUtils.show(context, error.getMessage());
                                                     }

                                                     @Override
                                                     public void onSuccess(EarnTagBean data) {
                                                         // Only a tag of 1 shows the success toast; other
                                                         // tags show nothing.
                                                         if (data.getTag() == 1) {
                                                             ToastUtils.show(context, "恭喜您获得聊天红包！");
                                                         }
                                                     }
                                                 });
                                                 return null;
                                             });
                    } else {
                        //展示聊天赚钱红包弹窗
                        redPackManager.show(data);
                    }
                } else {
                    // 隐藏气泡
                    setRedPackVisible(false);
                }
            }
        });
    }

    /**
     * The first true value inflates the stub, finds its views and creates the managers; later
     * calls only toggle visibility. A false value before inflation does nothing.
     */
    private void setRedPackVisible(boolean hasPermission) {
        if (hasPermission) {
            if (redPackView == null) {
                ViewStub vs = rootView.findViewById(R.id.chatRedPackageVs);
                redPackView = vs.inflate();
                redPackProgress = redPackView.findViewById(R.id.progressBar);
                redPackGuide = redPackView.findViewById(R.id.ivRedPackageGuide);
                redPackOpenGuide = redPackView.findViewById(R.id.ivRedPackageOpenGuide);
                redPackIcon = redPackView.findViewById(R.id.iv_red_package_icon);
                redPackManager = new RedPackManager(context);
                chatRedPackManager = new ChatRedPackManager(context);
                redPackMessageManager = new RedPackMessageManager(context);
                // Tapping the ring reloads with enable=true, which opens a dialog.
                redPackProgress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRedPackInfo(true, false);
                    }
                });
            }
            redPackView.setVisibility(View.VISIBLE);
        } else {
            if (redPackView != null) {
                redPackView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the ring as currentCnt out of totalCnt messages. gotOrReach shows the "open" guide and
     * spins the icon; otherwise the guide hides, the spin stops, and showAnimation may flash the
     * text guide.
     */
    private void updateRedPackProgress(int currentCnt, int totalCnt, boolean gotOrReach, boolean showAnimation) {
        if (redPackProgress == null || redPackOpenGuide == null || redPackIcon == null) {
            return;
        }

        // A zero or negative total leaves the ring unchanged, which also avoids the modulo by zero
        // below.
        if (totalCnt > 0) {
            redPackProgress.setLineCount(totalCnt);
            redPackProgress.setMax(totalCnt);
            // Counts beyond the total wrap so the ring shows progress in the current cycle: total
            // 10 with 23 gives 3, while 20 gives 0, which is shown as a full ring of 10.
            if (currentCnt > totalCnt) {
                int realProgress = currentCnt % totalCnt;
                if (realProgress == 0) {
                    realProgress = totalCnt;
                }
                redPackProgress.setProgress(realProgress);
            } else {
                redPackProgress.setProgress(currentCnt);
            }
        }
        // 显示 开 指引
        if (gotOrReach) {
            redPackOpenGuide.setVisibility(View.VISIBLE);
            //开启动画
            Animation animation = new SpinAnimation();
            animation.setRepeatMode(-1);
            // The spin repeats without end at 1200 ms per turn until the else branch cancels it.
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(1200);
            redPackIcon.startAnimation(animation);
        } else {
            redPackOpenGuide.setVisibility(View.GONE);
            if (showAnimation) {
                showRedPackGuide();
            }
            // Only cancels when an animation is attached, since getAnimation returns null
            // otherwise.
            if (redPackIcon.getAnimation() != null) {
                redPackIcon.getAnimation().cancel();
            }
        }
    }

    // 红包展示状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(RedPackageMsgReceive msg) {
        // Gender 0 users also get the text guide. The refresh goes to FallbackFragment when it is
        // visible, otherwise to InteractFragment if that is visible, and to neither if both are
        // hidden.
        if (msg ==  null) {
            return;
        }
        if (AppConfig.getGender() == 0) {
            showRedPackGuide();
        }
        if (fallbackFragment == null || !fallbackFragment.isVisible()) {
            if (interactFragment != null && interactFragment.isVisible()) {
                interactFragment.refreshRedPackage();
            }
        } else {
            fallbackFragment.refreshRedPackage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(ImMessageEvent event) {
        // Only IM commands carrying a ChatTakePayMsgAttachment update the ring; any other event is
        // ignored.
        if (event == null || event.getCommand() == null || !(event.getCommand().getData() instanceof ChatTakePayMsgAttachment)) {
            return;
        }
        ChatTakePayMsgAttachment attachment = (ChatTakePayMsgAttachment)event.getCommand().getData();
        // Reaching the per-pack count marks a pack as ready: 10 of 10 starts the spin, 9 of 10
        // does not. No text guide is shown for these updates.
        updateRedPackProgress(attachment.getRedPackMsgCnt(),
                              attachment.getPerRedPackMsgCnt(),
                              attachment.getRedPackMsgCnt() >= attachment.getPerRedPackMsgCnt(),
                              false);
    }

    /**
     *  显示文字提示
     */
    private void showRedPackGuide() {
        // Does nothing before the red-pack stub is inflated.
        if (redPackGuide == null) {
            return;
        }
        // Removing the pending hide first restarts the 3000 ms timer on repeated calls, so an
        // older hide cannot cut a new display short.
        redPackGuide.removeCallbacks(hideGuideTask);
        redPackGuide.setVisibility(View.VISIBLE);
        redPackGuide.postDelayed(hideGuideTask, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(NoticeSummaryEvent event) {
        // Stores the summary and updates the unread badge.
        if (event == null || event.summary == null) {
            return;
        }
        noticeSummary = event.summary;
        int unreadNum = noticeSummary.getUnreadNum();
        tv_notice_count.setVisibility(unreadNum > 0 ? View.VISIBLE : View.INVISIBLE);
        // Counts from 1 to 99 are shown as numbers; 100 and above use the holder_99 string. Zero
        // hides the badge.
        if (unreadNum < 100) {
            tv_notice_count.setText(String.valueOf(unreadNum));
        } else {
            tv_notice_count.setText(R.string.holder_99);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(VideoInviteEntranceShow event) {
        // Forwards a new entrance to the presenter built in initVideoInvite.
        if (event == null || event.entrance == null) {
            return;
        }
        videoInvitePresenter.setEntrance(event.entrance);
    }

    /**
     * Ends exposure tracking for the current tab when the whole page is hidden.
     */
    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
        trackTabShow(position, false);
    }

    /**
     * Restarts tracking and re-evaluates which entry point to show each time the page becomes
     * visible.
     */
    @Override
    public void onPageVisible() {
        super.onPageVisible();
        trackTabShow(position, true);
        refreshFemaleMatchOrPickup();
    }

    /**
     * The female-match entry wins when the config enables it; otherwise it is hidden and the
     * pickup button shows only when pickup is enabled and the next allowed pickup time has already
     * passed.
     */
    private void refreshFemaleMatchOrPickup() {
        if (AppConfig.getConfig().showFemaleMatch()) {
            initFemaleMatchView();
        } else {
            if (femaleMatchView != null) {
                femaleMatchView.setVisibility(View.GONE);
            }
            if (AppConfig.isPickupEnabled()) {
                long expireTime = PickupSettings.getNextPickupTime();
                // An expiry earlier than the current time means the cooldown is over.
                if (expireTime < System.currentTimeMillis()) {
                    //显示
                    ivOneKeyPickup.setVisibility(View.VISIBLE);
                } else {
                    ivOneKeyPickup.setVisibility(View.GONE);
                }
            } else {
                ivOneKeyPickup.setVisibility(View.GONE);
            }
        }
    }

    private void initVideoInvite() {
        // Only gender 1 gets the invite panel; for other values an already inflated panel is
        // hidden.
        if (AppConfig.getGender() == 1) {
            if (inviteView == null) {
                ViewStub stub = rootView.findViewById(R.id.vs_video_invite);
                inviteView = stub.inflate();
            }
            // The listener maps presenter requests to network loads and room entry; results are
            // dropped if the presenter is gone.
            videoInvitePresenter = new VideoInvitePresenter(inviteView, new VideoInvitePresenter.Listener() {
                @Override
                public void onRefreshUsers() {
                    // 刷新列表
                    TrackUtils.trackClick(context, -172L, 5);
                    // Tracks the refresh, loads the invite users, then ends the refreshing state
                    // and hands the list to the presenter.
                    VideoInviteRequest.INSTANCE.loadInviteUsers(context, MessageFragment.this,
                                         new HttpCallback<List<VideoInviteUserBean>>() {
                                             @Override
                                             public void onSuccess(List<VideoInviteUserBean> data) {
                                                 super.onSuccess(data);
                                                 if (videoInvitePresenter != null) {
                                                     videoInvitePresenter.setRefreshing(false);
                                                     videoInvitePresenter.setUsers(data);
                                                 }
                                             }

                                             @Override
                                             public void onError(HttpError error) {
                                                 super.onError(error);
                                             }
                                         });
                }

                @Override
                public void onRefreshEntrance() {
                    //刷新视频邀请项
                    VideoInviteRequest.INSTANCE.loadEntrance(context, MessageFragment.this,
                                         new HttpCallback<VideoInviteEntranceBean>() {
                                             // Records an exposure and passes the loaded entrance
                                             // to the presenter.
                                             @Override
                                             public void onSuccess(VideoInviteEntranceBean data) {
                                                 super.onSuccess(data);
                                                 TrackUtils.trackExposure(context, -172L, 5);
                                                 if (videoInvitePresenter != null) {
                                                     videoInvitePresenter.setEntrance(data);
                                                 }
                                             }

                                             @Override
                                             public void onError(HttpError error) {
                                                 super.onError(error);
                                             }
                                         });
                }

                @Override
                public void onAcceptInvite(long uuid, String audiencePath) {
                    // 接受邀请
                    String roomPosition;
                    boolean isLive;
                    // "VOICE" enters the audio meeting tab as non-live, "VIDEO" enters the video
                    // tab as live, and any other path ignores the invitation.
                    if ("VOICE".equals(audiencePath)) {
                        roomPosition = "MEETING_TAB_AUDIO";
                        isLive = false;
                    } else if ("VIDEO".equals(audiencePath)) {
                        roomPosition = "VIDEO_TAB";
                        isLive = true;
                    } else {
                        return;
                    }

                    if (callManager == null) {
                        callManager = new CallManager(context, MessageFragment.this);
                    }
                    // enterRoom needs an AppCompatActivity, so other hosts skip entering the room.
                    if (getActivity() instanceof AppCompatActivity) {
                        callManager.enterRoom((AppCompatActivity) getActivity(), uuid, roomPosition, isLive);
                    }
                }

                @Override
                public void onClose() {

                }
            });
            videoInvitePresenter.start();
        } else {
            if (inviteView != null) {
                inviteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses one banner for two prompts: notifications first, then location once notifications are
     * on. Closing it or lite mode stops both.
     */
    private void showNotificationInform() {
        if (informClosed || AppConfig.isLiteMode()) {
            return;
        }
        // With notifications on the banner hides here and the location check below may show it
        // again.
        if (PermissionUtils.isNotificationEnabled(context)) {
            clLayout.setVisibility(View.GONE);
            notificationEnabled = true;
        } else {
            JsonBuilder builder = JsonBuilder.create();
            builder.put("title", "开启通知，及时接受新消息");
            String params = builder.build().toString();
            TrackUtils.trackExposure(context, -1173L, 5, params);
            notificationEnabled = false;
            clLayout.setVisibility(View.VISIBLE);
            tvInformTitle.setText("开启通知，及时接受新消息");
            tvInformContent.setText("交友成功率提升5倍");
            // Tapping opens notification settings and sets resumeRefresh, so onResume re-checks
            // after the user returns.
            clLayout.setOnClickListener(v -> {
                TrackUtils.trackClick(context, -1173L, 5, params);
                PermissionUtils.openNotificationSettings(getActivity());
                resumeRefresh = true;
            });
            // Closing hides the banner and sets informClosed, which stops later checks for this
            // fragment instance.
            ivInformClose.setOnClickListener(v -> {
                clLayout.setVisibility(View.GONE);
                informClosed = true;
            });
        }
        // 通知已开启时改为提示开启定位
        if (notificationEnabled) {
            // Reached only when notifications are enabled.
            showLocationInform();
        }
    }

    private void showLocationInform() {
        // With location already on the banner stays hidden.
        if (LocationHelper.isLocationEnabled(context)) {
            clLayout.setVisibility(View.GONE);
            return;
        }
        JsonBuilder builder = JsonBuilder.create();
        builder.put("title", "开启定位，获得更多优质曝光");
        String params = builder.build().toString();
        TrackUtils.trackExposure(context, -1173L, 5, params);
        clLayout.setVisibility(View.VISIBLE);
        tvInformTitle.setText("开启定位，获得更多优质曝光");
        tvInformContent.setText("开启定位曝光率提高200%");
        // The same tracking id as the notification prompt is used, told apart by the title in
        // params; tapping opens location settings and asks onResume to re-check.
        clLayout.setOnClickListener(v -> {
            TrackUtils.trackClick(context, -1173L, 5, params);
            LocationHelper.openLocationSettings(context);
            resumeRefresh = true;
        });
        ivInformClose.setOnClickListener(v -> {
            clLayout.setVisibility(View.GONE);
            informClosed = true;
        });
    }

    /**
     * A negative position is ignored. Start events carry the user's sex and the tab title; end
     * events carry only the page identifiers.
     */
    public void trackTabShow(int position, boolean startTrack) {
        if (position < 0) {
            return;
        }
        if (startTrack) {
            JsonBuilder builder = JsonBuilder.create();
            // Gender 0 is reported as "2" and any other value as "1".
            builder.put("sex", AppConfig.getGender() == 0 ? "2" : "1");
            builder.put("tab", titles.get(position));
            TrackUtils.trackPageStart(this, -10, 5, "", builder.build().toString());
        } else {
            TrackUtils.trackPageEnd(this, -10, 5);
        }
    }
}

/*
 * Shows a bottom-sheet dialog where the user picks a gift, a count and one or more recipients,
 * then sends the gift through GiftRequests. Every public show method ends in showSendFull, which
 * records the target, loads the tabs, preset counts and balance from the server, and builds a tab
 * pager whose pages each hold an inner pager of eight-gift grids. The chosen gift is kept in the
 * static currentGift and giftIndex, which the static nested adapters read and write through
 * SelectedGiftTracker, and dismiss clears both. A send checks stock, balance and recipients, picks
 * a send type, and may open a timed series-send bar that closes through cancelSeriesSend. The seat
 * entry points also show a moderation panel whose actions call LantaRenApi and report back through
 * SeatActionListener, while EventBus keeps the diamond label current while the dialog is attached.
 */
package cn.lannenia.maybe.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.filter.ChatRoomHelper;
import app.prefs.UserSession;
import app.ui.binding.GiftSendDialogBinding;
import app.ui.binding.RedPointBinding;
import app.dialog.BaseWindowDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DialogCallbackBase;
import app.dialog.GiftCountDialog;
import app.dialog.MatchDialogCallback;
import app.dialog.RechargeDialog;
import app.events.DiamondBalancePayload;
import app.gift.GiftRequests;
import app.lantaren.manager.LantaRenApi;
import app.router.AppRouter;
import app.router.SchemeRouter;
import app.anim.EmptyErrorView;
import app.util2.Callback;
import app.util2.DensityUtils;
import app.util2.JsonBuilder;
import app.util2.UiUtils;
import app.ui.indicator.IndicatorHelper;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.im.lantaren.model.LantaRenUser;
import cn.lannenia.maybe.bean.GiftClickResultBean;
import cn.lannenia.maybe.bean.GiftCombineBean;
import cn.lannenia.maybe.bean.GiftNewFlagEvent;
import cn.lannenia.maybe.bean.GiftTabListBean;
import cn.lannenia.maybe.bean.WalletBean;
import cn.lannenia.maybe.message.group.bean.GroupMemberBean;
import cn.lannenia.maybe.message.group.bean.GroupMemberSelectListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.work.bean.keep.GiftBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftSendDialog extends BaseWindowDialog implements View.OnClickListener {

    /**
     * Created in onCreate. showSendFull calls super.show() before it touches any view, and that
     * first show is what runs onCreate. The static nested adapters get this same binding through
     * their constructors.
     */
    private GiftSendDialogBinding binding;
    private AppCompatActivity activity;
    private long chatRoomId;
    private long teamId;
    /**
     * Passed as the operator to removeOnlineUser, operateSeatUser and blockUserInChat. It is set
     * only by the voice-room constructor.
     */
    private long operatorUid;
    /**
     * The single recipient. Callers pass -1 when recipients come from the member picker or the
     * seat list instead, and sendGift requires either this or targetUids to be positive or
     * non-empty.
     */
    private long targetUid;
    private String nickName;
    private String avatar;
    private boolean isVideo;
    private String chatType;
    /**
     * Recipients for sends to several people. setMembers fills it for teams and sendGift fills it
     * from the selected seats. showSendFull clears it, and sendGift clears it again when teamId is
     * not positive, so only team sends keep the picker's list.
     */
    private List<Long> targetUids = new ArrayList<>();
    /**
     * The tab_type whose tab opens first. A later tab that the server marks as selected can
     * replace it in setupGiftTabs.
     */
    private String defaultTabType;

    /**
     * Static, so every dialog instance and the static pager adapters share one selection.
     * setupGiftTabs sets it from the server's selected flag, SelectedGiftTracker.select sets it on
     * taps, and dismiss sets it to null.
     */
    private static GiftBean currentGift;
    /**
     * Position of the preselected gift inside its tab's list. bindTab divides it by pageSize to
     * choose the grid page to open, so index 10 opens page 10 / 8 = 1, the second page.
     */
    private static int giftIndex;
    /**
     * Starts at 1. A preset count tap or the custom-count dialog changes it, and the custom value
     * is capped at 9999.
     */
    private int giftCount = 1;
    private GiftTabPagerAdapter tabAdapter;
    private int tabIndex = 0;
    private LifecycleProvider lifecycleOwner;
    private long lantaRenId;
    private String nimRoomId;
    /**
     * The set-manager action sends its negation to operateSeatUser and to setMicEnabled, and
     * updateSeatPanel uses the flag to choose the label of that button.
     */
    private boolean isMicOn;
    private GroupMemberSelectListBean selectedMembers;
    private GiftCountAdapter countAdapter;
    private List<Integer> giftCounts = new ArrayList<>();
    /**
     * Non-empty while a series-send window is open. sendGift sends it with the next request so the
     * server can join the sends, and cancelSeriesSend resets it to an empty string.
     */
    private String seriesSendId;
    /**
     * Drives the series-send progress bar. Only one runs at a time because startSeriesCountDown
     * and cancelSeriesSend stop the old one.
     */
    private ValueAnimator countDownAnimator;
    /**
     * Cursor into the GIFT tab's list for SVGA preloading. cancelSeriesSend sets it to
     * Integer.MAX_VALUE, so the next preloadGifts step sees it past the end and stops the chain.
     */
    private int preloadIndex = 0;
    private LantaRenUser seatUser;
    /**
     * Chooses the direction of setUserForbidden (it sends !isMuted) and the toast shown
     * afterwards. showForSeat copies it from its isAnchor argument.
     */
    private boolean isMuted = false;
    private LantaRenSeat seat;
    /**
     * Toggled by the all-seats button and handed to selectAllSeats, which sets every seat's select
     * flag to match.
     */
    private boolean allSeatsSelected = false;
    /**
     * Seat indexes sent with the gift. sendGift rebuilds the list on every send, either from all
     * selected seats or from the single seat.
     */
    private List<Integer> seatIndexes = new ArrayList<>();

    private LantaRenApi lantaRenController;
    /**
     * Number of gifts on one grid page. The grid has 4 columns, so a full page is two rows.
     */
    private static int pageSize = 8;
    /**
     * Set only when a show call passes a listener. A later call that passes null hides the button
     * but keeps the old reference.
     */
    private ProfileClickListener profileListener;
    private LantaRenSeatAdapter seatAdapter;
    private SeatActionListener seatListener;
    /**
     * Filled from showSendFull's giftStyle argument and passed to requestGiftSend unchanged.
     */
    private long extraId;


    /**
     * Clearing the static selection here means the next dialog opened does not preselect a gift
     * left over from this one. The dismiss listener set in onCreate also runs cancelSeriesSend.
     */
    @Override
    public void dismiss() {
        currentGift = null;
        giftIndex = 0;
        tabIndex = 0;
        super.dismiss();
    }

    /**
     * Called from the profile button after the dialog has been dismissed, with the current
     * target's uid, avatar and nickname.
     */
    public interface ProfileClickListener {
        void onProfileClick(long uid, String avatar, String name);
    }

    /**
     * Callbacks the host implements to apply seat changes after the moderation actions in onClick
     * and kickUser succeed or are picked.
     */
    public interface SeatActionListener {
        void updateSeatUser(LantaRenSeat seat, LantaRenUser seatUser, String json);

        void setMicEnabled(LantaRenUser seatUser, boolean enbaled);

        void onUserInvited(String accid);

        void kickFromSeat(LantaRenSeat seat);

        void muteSeat(LantaRenSeat seat);
    }

    /**
     * Uses the non-transparent bottom animation style.
     */
    public GiftSendDialog(AppCompatActivity activity, LifecycleProvider lifecycleOwner) {
        this(activity, lifecycleOwner, false);
    }

    /**
     * trans chooses between the two bottom animation styles. The window sits at the bottom, full
     * width, with its height wrapping the content.
     */
    public GiftSendDialog(AppCompatActivity activity, LifecycleProvider lifecycleOwner, boolean trans) {
        super(activity, trans ? R.style.trans_dialog_bottom_anim : R.style.dialog_bottom_anim);
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        setGravity(Gravity.BOTTOM);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes the transparent style. showSendFull overwrites chatRoomId with its own argument, so
     * the value set here lasts only through paths that pass this.chatRoomId back in, as showSeats
     * and showForSeat do.
     */
    public GiftSendDialog(AppCompatActivity activity, LifecycleProvider lifecycleOwner, long chatRoomId) {
        this(activity, lifecycleOwner, true);
        this.chatRoomId = chatRoomId;
    }

    /**
     * Voice-room constructor. The ids stored here are used by the seat moderation calls, and a
     * non-empty nimRoomId makes the send button check the user's chat-room mute state before
     * sending.
     */
    public GiftSendDialog(AppCompatActivity activity, LifecycleProvider lifecycleOwner, long lantaRenId, long operatorUid, long chatRoomId, String nimRoomId) {
        this(activity, lifecycleOwner, true);
        this.lantaRenId = lantaRenId;
        this.operatorUid = operatorUid;
        this.chatRoomId = chatRoomId;
        this.nimRoomId = nimRoomId;
    }

    /**
     * Runs on the first show. The dismiss listener registered here ends any series-send window and
     * SVGA preload chain when the dialog closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GiftSendDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // Shows the cached balance at once, and showSendFull replaces it when the server reply
        // arrives.
        binding.tvDiamondCount.setText(String.valueOf(UserSession.getDiamond()));
        binding.llCharge.setOnClickListener(this);
        binding.tvSend.setOnClickListener(this);
        binding.tvUserProfile.setOnClickListener(this);
        binding.tvElse.setOnClickListener(this);
        setOnDismissListener(dialog -> cancelSeriesSend());
    }


    /**
     * Subscribing only while attached means onMainEvent gets balance events only while the window
     * exists, and onDetachedFromWindow undoes it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds the horizontal list of preset counts and preselects the current giftCount. A null
     * list leaves the old counts in place. The copy in giftCounts sets how many items the
     * custom-count path notifies.
     */
    private void showGiftCounts(List<Integer> gift_num_list) {
        if (gift_num_list == null) {
            return;
        }
        giftCounts.clear();
        giftCounts.addAll(gift_num_list);
        binding.rvCount.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        countAdapter = new GiftCountAdapter(gift_num_list, giftCount);
        binding.rvCount.setAdapter(countAdapter);
        // A preset tap hides the series-send bar, stores the count, redraws the highlight, and
        // deselects the custom-count button so only one count source is marked.
        countAdapter.setOnItemClickListener((adapter1, view, position) -> {
            binding.csSeriesSend.setVisibility(View.GONE);
            // The adapter's items are Integers, so getItem unboxes to the chosen count.
            giftCount = (int) adapter1.getItem(position);
            countAdapter.setSelectedCount(giftCount);
            adapter1.notifyDataSetChanged();
            binding.tvElse.setSelected(false);
        });
    }

    /**
     * One-to-one entry with no avatar or nickname. The -1 values for chatRoomId and teamId make
     * showSendFull hide the recipient strip.
     */
    public void showSend(String chatType, long targetUid, boolean isVideo, String defaultTabType) {
        showSendFull(chatType, targetUid, isVideo, "", "", -1, -1, -1, defaultTabType, 0, "", 0, null);
    }

    /**
     * groupId reaches requestGiftCombine as its uid argument, tabType as giftTypes, and extraId
     * becomes the extraId field that is sent with each gift.
     */
    public void showSendWithIds(String chatType, long targetUid, boolean isVideo, String defaultTabType, long groupId, String tabType, long extraId) {
        showSendFull(chatType, targetUid, isVideo, "", "", -1, -1, -1, defaultTabType, groupId, tabType, extraId, null);
    }

    /**
     * Team entry with no chosen member. targetUid -1 makes the strip show only the
     * select-recipient button.
     */
    public void showSendTo(String chatType, long teamId) {
        showSendWithCount(chatType, -1, "", "", -1, teamId);
    }

    /**
     * Chat-room or seat entry. A non-null listener shows the profile button. teamId is -1, so only
     * a positive chatRoomId shows the single-recipient strip.
     */
    public void showSendWithProfile(String chatType, long targetUid, String avatar, String nick,
                                    long chatRoomId, ProfileClickListener profileClickListener) {
        showSendWithCallback(chatType, targetUid, avatar, nick, chatRoomId, -1, profileClickListener);
    }

    public void showSendWithCallback(String chatType, long targetUid, String avatar, String nick,
                                     long chatRoomId, long teamId, ProfileClickListener profileClickListener) {
        showSendFull(chatType, targetUid, false, avatar, nick,
                chatRoomId, teamId, -1, "", 0, "", 0, profileClickListener);
    }

    /**
     * Team entry that preselects one member. gender 1 files that member under men_members and any
     * other value under women_members.
     */
    public void showSendWithCount(String chatType, long targetUid, String avatar, String nick,
                                  int gender, long teamId) {
        showSendFull(chatType, targetUid, false, avatar, nick,
                -1, teamId, gender, "", 0, "", 0, null);
    }

    /**
     * Central show path. It shows the window first so that onCreate has built binding, then resets
     * the per-show state, lays out the recipient strip, and asks the server for tabs, counts and
     * balance. chatRoomId is checked before teamId, so a dialog with both positive shows the
     * single-recipient strip.
     */
    private void showSendFull(String chatType, long targetUid, boolean isVideo, String avatar,
                              String nickName, long chatRoomId, long teamId, int gender,
                              String defaultTabType, long uid, String giftTypes, long giftStyle,
                              ProfileClickListener profileListener) {
        super.show();
        this.extraId = giftStyle;
        this.chatType = chatType;
        this.targetUid = targetUid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.isVideo = isVideo;
        this.chatRoomId = chatRoomId;
        this.teamId = teamId;
        this.defaultTabType = defaultTabType;
        if (null != targetUids) {
            targetUids.clear();
        }
        // A new selection on each show, so the member picker opens holding only the member
        // preselected below, if there is one.
        selectedMembers = new GroupMemberSelectListBean(new ArrayList<>(), new ArrayList<>());
        if (profileListener != null) {
            this.profileListener = profileListener;
            EventTracker.trackShow(context, -2112L, 13);
            binding.tvUserProfile.setVisibility(View.VISIBLE);
        } else {
            binding.tvUserProfile.setVisibility(View.GONE);
        }
        if (TextUtils.equals(chatType, "AUDIO_VIDEO")) {
            EventTracker.trackShow(context, -304L, isVideo ? 9 : 11);
        } else if (TextUtils.equals(chatType, "VOICE_ROOM")) {
            EventTracker.trackShow(context, -211L, 13);
        }
        // Chat-room layout: one avatar and the nickname of the fixed recipient.
        if (chatRoomId > 0) {
            binding.csSendTarget.setVisibility(View.VISIBLE);
            binding.ivSendTargetAvatar.loadSquare(avatar, R.drawable.icon_avatar_default);
            binding.tvSendTargetNick.setText(nickName);
        } else if (teamId > 0) {
            binding.csSendTarget.setVisibility(View.VISIBLE);
            binding.ivSendTargetAvatar.setVisibility(View.GONE);
            binding.ivSendTargetAvatar1.setVisibility(View.GONE);
            binding.ivSendTargetAvatar2.setVisibility(View.GONE);
            binding.ivSendTargetAvatar3.setVisibility(View.GONE);
            binding.tvSendTargetNick.setVisibility(View.GONE);
            binding.tvSelectUser.setVisibility(View.VISIBLE);
            if (targetUid > 0) {
                binding.tvSelectUser.setText("\u91cd\u65b0\u9009\u62e9");
                // Builds a picker entry for the passed member so that the picker shows them as
                // already chosen.
                GroupMemberBean groupUserBean = new GroupMemberBean(0, avatar, false, nickName,
                        false, gender, "",
                        targetUid, new ArrayList<>(), false, "",
                        0, false, true,
                        "", "");
                if (gender == 1) {
                    if (selectedMembers.getMen_members() == null) {
                        selectedMembers.setMen_members(new ArrayList<>());
                    }
                    selectedMembers.getMen_members().add(groupUserBean);
                } else {
                    if (selectedMembers.getWomen_members() == null) {
                        selectedMembers.setWomen_members(new ArrayList<>());
                    }
                    selectedMembers.getWomen_members().add(groupUserBean);
                }
                binding.ivSendTargetAvatar.setVisibility(View.VISIBLE);
                binding.tvSendTargetNick.setVisibility(View.VISIBLE);
                binding.ivSendTargetAvatar.loadSquare(avatar, R.drawable.icon_avatar_default);
                binding.tvSendTargetNick.setText(nickName);
            } else {
                binding.tvSelectUser.setText("\u9009\u62e9\u9001\u793c\u5bf9\u8c61");
            }
            // The click listener for the select button is set only in this team branch, so that
            // button does nothing in other layouts.
            binding.tvSelectUser.setOnClickListener(this);
        } else {
            binding.csSendTarget.setVisibility(View.GONE);
        }
        // Hides the seat list, series bar and moderation panel on every show. showSeats and
        // showForSeat show their own panels again after this method returns.
        binding.csAllSeats.setVisibility(View.GONE);
        binding.csSeriesSend.setVisibility(View.GONE);
        binding.llLantaRenAnchorAction.setVisibility(View.GONE);

        // The answer arrives later. A null reply or null tab list shows an error toast and
        // dismisses the dialog, and so does any request error. On success the balance is stored in
        // UserSession and shown, and the tabs and counts are built.
        GiftRequests.requestGiftCombine(context, lifecycleOwner, chatType, targetUid, uid, giftTypes, new DefaultObserver<GiftCombineBean>() {
            @Override
            public void onNext(GiftCombineBean giftCombineBean) {
                if (giftCombineBean == null || giftCombineBean.gift_tab_list == null) {
                    ToastUtils.showToast(context, R.string.server_error);
                    dismiss();
                    return;
                }
                UserSession.setDiamond(giftCombineBean.diamond_balance);
                binding.tvDiamondCount.setText(String.valueOf(giftCombineBean.diamond_balance));
                setupGiftTabs(giftCombineBean.gift_tab_list);
                showGiftCounts(giftCombineBean.gift_num_list);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showToast(context, e == null ? context.getString(R.string.server_error) : e.getMessage());
                dismiss();
            }
        });
    }

    /**
     * Finds the opening tab and any preselected gift, binds the title indicator and new-gift
     * badges, attaches the tab pager, and starts SVGA preloading for the GIFT tab. tabIndex is not
     * reset first, so when no tab matches it keeps its earlier value.
     */
    private void setupGiftTabs(List<GiftTabListBean> gift_tab_list) {
        if (gift_tab_list == null) {
            return;
        }
        List<String> tabNameList = new ArrayList<>();
        boolean hasNewGift = false;
        int giftTabIndex = -1;
        // Later matches overwrite earlier ones, so the last qualifying tab in list order wins.
        // With the default tab at 2 and a server-selected tab at 0 the result is 2, but with the
        // selected tab at 3 the result is 3. Inside a selected tab the last selected gift wins.
        for (int i = 0; i < gift_tab_list.size(); i++) {
            GiftTabListBean tab = gift_tab_list.get(i);
            tabNameList.add(tab.tab_name);
            // The position is stored on the bean so that GiftPagerAdapter can hide this tab's
            // badge by index later.
            tab.index = i;
            if (TextUtils.equals(tab.tab_type, defaultTabType)) {
                tabIndex = i;
            }
            if (TextUtils.equals("GIFT", tab.tab_type)) {
                giftTabIndex = i;
            }
            if (tab.new_gift_flag) {
                hasNewGift = true;
            }
            if (tab.selected && tab.gift_list != null && tab.gift_list.size() > 0) {
                tabIndex = i;
                for (int k = 0; k < tab.gift_list.size(); k++) {
                    if (tab.gift_list.get(k).selected) {
                        currentGift = tab.gift_list.get(k);
                        giftIndex = k;
                    }
                }
            }
        }
        IndicatorHelper.bindTitleIndicator(context, binding.indicatorTab, binding.viewPager,
                tabNameList, false, R.color.color_333333, DensityUtils.dp2px(context, 4),
                R.color.color_999999, R.color.color_393939, DensityUtils.dp2px(context, 15),
                DensityUtils.dp2px(context, 18), Typeface.DEFAULT_BOLD);
        // Adds a red-dot badge to each tab flagged as having new gifts.
        // GiftPagerAdapter.onItemClick hides it once the server reports the tab clear.
        if (hasNewGift) {
            for (int k = 0; k < gift_tab_list.size(); k++) {
                GiftTabListBean tab = gift_tab_list.get(k);
                if (tab.new_gift_flag) {
                    IndicatorHelper.showBadge(context, binding.indicatorTab, k, RedPointBinding.inflate(getLayoutInflater()).redPoint);
                }
            }
        }

        // targetUid is passed in the slot named roomId and ends up as the room argument of
        // requestGiftClick.
        tabAdapter = new GiftTabPagerAdapter(binding, gift_tab_list, chatType, isVideo, chatRoomId, targetUid);
        binding.viewPager.setAdapter(tabAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible tab and sends a tab-view event with that tab's name.
                tabIndex = position;
                String tabName = tabNameList.get(position);
                trackTabClick(tabIndex, tabName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the adapter is attached so the pager can move to the chosen tab.
        binding.viewPager.setCurrentItem(tabIndex);

        // Only the tab with type GIFT is preloaded. The cursor is reset so the chain starts at
        // that tab's first gift with a fresh parser.
        if (giftTabIndex >= 0) {
            preloadIndex = 0;
            SVGAParser parser = new SVGAParser(context);
            preloadGifts(parser, gift_tab_list.get(giftTabIndex).gift_list);
        }
    }

    /**
     * Sends a view event for a tab with its name in JSON. A negative index sends nothing, and chat
     * types not named here also send nothing.
     */
    public void trackTabClick(int click_index, String tabName) {
        if (click_index < 0) {
            return;
        }
        JsonBuilder data = JsonBuilder.create();
        data.put("tab", tabName);
        String dataJson = data.getJson().toString();
        if (TextUtils.equals(chatType, "GROUP_CHAT")) {
            EventTracker.trackShow(activity, -1042L, 14, dataJson);
        } else if (TextUtils.equals(chatType, "CHAT")) {
            EventTracker.trackShow(activity, -120L, 5, dataJson);
        } else if (TextUtils.equals(chatType, "AUDIO_VIDEO")) {
            EventTracker.trackShow(activity, -304L, isVideo ? 9 : 11, dataJson);
        } else if (TextUtils.equals(chatType, "CHAT_ROOM")) {
            EventTracker.trackShow(activity, -1687L, 5, dataJson);
        } else if (TextUtils.equals(chatType, "VOICE_ROOM")) {
            EventTracker.trackShow(activity, -211L, 13, dataJson);
        }
    }

    /**
     * Ends the series-send window. It reports the current id to the server, even when empty, hides
     * the bar, pauses and cancels the animator, and stops the preload chain. It is run on dismiss,
     * on seat taps, on the all-seats toggle and when the countdown runs out.
     */
    private void cancelSeriesSend() {
        GiftRequests.requestSeriesSend(context, lifecycleOwner, seriesSendId);
        binding.csSeriesSend.setVisibility(View.GONE);
        seriesSendId = "";
        if (countDownAnimator != null) {
            countDownAnimator.pause();
            countDownAnimator.cancel();
        }
        preloadIndex = Integer.MAX_VALUE;
    }

    /**
     * Copies the wallet's remaining count onto a backpack gift. It acts only when the gift is a
     * backpack item with the same back_pack_id and, if the wallet names a goods_type, the same
     * goods_type. A negative count is raised to 0.
     */
    private void updateGiftCount(WalletBean walletBean, GiftBean giftBean) {
        if (giftBean == null || giftBean.back_pack_id <= 0) {
            return;
        }
        if (walletBean.back_pack_id != giftBean.back_pack_id) {
            return;
        }

        if (!TextUtils.isEmpty(walletBean.goods_type) && !walletBean.goods_type.equals(giftBean.goods_type)) {
            return;
        }

        giftBean.gift_num = walletBean.gift_num;

        if (giftBean.gift_num < 0) {
            giftBean.gift_num = 0;
        }

        // A count of 0 asks the tab adapter to remove the gift. For example, holding 3 and sending
        // 3 makes the wallet report 0, and the item leaves the grid.
        if (tabAdapter != null) {
            tabAdapter.refreshGiftCount(giftBean.gift_num == 0, giftBean);
        }


    }

    /**
     * Handles every button in the dialog. The series-send bar is routed here by
     * startSeriesCountDown, and the moderation buttons by updateSeatPanel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_charge:

                // The event ids depend on whether this is an AUDIO_VIDEO dialog, a chat room, or
                // anything else. The recharge dialog opens in all three cases.
                if (TextUtils.equals(chatType, "AUDIO_VIDEO")) {
                    EventTracker.trackClick(context, -305L, isVideo ? 9 : 11, UserSession.buildSexParamsString());
                } else if (chatRoomId > 0) {
                    EventTracker.trackClick(context, -169L, 5, UserSession.buildSexParamsString());
                } else {
                    EventTracker.trackClick(context, -121L, 5, UserSession.buildSexParamsString());
                }

                RechargeDialog.Companion.show(activity.getSupportFragmentManager());
                break;
            case R.id.tv_send:
            case R.id.cs_series_send:
                // tabAdapter is created only after the gift list loads, so a tap before the server
                // answers does nothing.
                if (tabAdapter == null) {
                    return;
                }

                // Without a chat room id there is no mute state to check, so the gift is sent
                // right away.
                if (TextUtils.isEmpty(nimRoomId)) {
                    sendGift(false);
                    return;
                }
                //聊天室获取成员信息，用于校验聊天室禁言
                ChatRoomHelper.fetchRoomMember(nimRoomId, UserSession.getImAccid(), new Callback<ChatRoomMember>() {
                    @Override
                    public void onSuccess(ChatRoomMember res) {
                        // A null member result counts as not muted. A temporary or permanent mute
                        // shows a toast and does not send.
                        if (res == null || !(res.isTempMuted() || res.isMuted())) {
                            sendGift(false);
                        } else {
                            ToastUtils.showToast(context, "\u4f60\u5df2\u88ab\u7981\u8a00\uff0c\u65e0\u6cd5\u53d1\u9001\u793c\u7269");
                        }
                    }

                    @Override
                    public void onBegin() {
                        sendGift(false);
                    }
                });
                break;
            case R.id.tv_else:
                // The button's current text is offered as the dialog's starting value only when it
                // is all digits. Other text opens the dialog empty.
                String giftCountText = binding.tvElse.getText().toString();//自定义数量
                if (TextUtils.isEmpty(giftCountText)) {
                    return;
                }
                new GiftCountDialog(activity).showWithText(giftCountText.matches("[0-9]+") ? giftCountText : "", newCount -> {
                    // Entries above 9999 are capped, so 12000 becomes 9999.
                    int giftCount = newCount > 9999 ? 9999 : newCount;
                    binding.tvElse.setText(giftCount + "");
                    binding.tvElse.setSelected(true);
                    this.giftCount = giftCount;
                    // Sends PAYLOAD_SELECT to every preset count item.
                    // GiftCountAdapter.convertPayloads clears their highlight, so only the custom
                    // button looks chosen.
                    for (int k = 0; k < giftCounts.size(); k++) {
                        countAdapter.notifyItemChanged(k, GiftCountAdapter.PAYLOAD_SELECT);
                    }
                });
                break;
            case R.id.tv_select_user:
                // Opens the group member picker with the current selection. setMembers is the
                // public method that applies a new pick to this dialog.
                AppRouter.openGroupMemberSelect(activity, teamId, selectedMembers);
                break;
            case R.id.tv_user_profile:
                EventTracker.trackClick(context, -2112L, 13);
                // The dialog closes before the listener runs, so the profile the host opens is not
                // covered by it.
                dismiss();
                if (profileListener != null) {
                    profileListener.onProfileClick(targetUid, avatar, nickName);
                }
                break;
            case R.id.tv_voice_room_invite_seat: {
                if (null != lantaRenController) {
                    // Calls removeOnlineUser for the target. On success the seat listener gets the
                    // seat user's accid, a toast is shown and the dialog closes. Errors show the
                    // server message or the generic network text.
                    lantaRenController.removeOnlineUser(lantaRenId, targetUid, operatorUid, new DefaultObserver<String>() {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                ToastUtils.showToast(context, e.getMessage());
                            } else {
                                ToastUtils.showToast(context, R.string.net_error);
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            if (seatListener != null && seatUser != null) {
                                seatListener.onUserInvited(seatUser.accid);
                            }
                            ToastUtils.showToast(context, "\u9080\u8bf7\u6210\u529f");
                            dismiss();
                        }
                    });
                }
            }
            break;
            case R.id.tv_voice_room_mute_user: {
                if (null != lantaRenController) {
                    // Sends the opposite of isMuted, and on success the toast matches the
                    // direction: mute cancelled when isMuted was true, muted otherwise.
                    lantaRenController.setUserForbidden(!isMuted, lantaRenId, targetUid, new DefaultObserver<String>() {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                ToastUtils.showToast(context, e.getMessage());
                            } else {
                                ToastUtils.showToast(context, R.string.net_error);
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            if (isMuted) {
                                ToastUtils.showToast(context, R.string.mute_cancel_success);
                            } else {
                                ToastUtils.showToast(context, R.string.mute_success);
                            }
                            dismiss();
                        }
                    });
                }
            }
            break;
            // Seat mute and seat kick are left to the host listener, and the dialog closes whether
            // or not a listener is set.
            case R.id.tv_voice_room_seat_mute: {
                if (seatListener != null) {
                    seatListener.muteSeat(seat);
                }
                dismiss();
            }
            break;
            case R.id.tv_voice_room_kick_seat: {
                if (seatListener != null) {
                    seatListener.kickFromSeat(seat);
                }
                dismiss();
            }
            break;
            case R.id.tv_voice_room_kick_user: {
                // This dialog closes before the confirm dialog opens. The no-argument onConfirm
                // kicks without blacklisting, and the checkbox variant blacklists only when the
                // box is checked.
                dismiss();
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setMessage("\u662f\u5426\u5c06\u6b64\u7528\u6237\u52a0\u5165\u9ed1\u540d\u5355\uff1f");
                confirmDialog.setCheckBoxVisible(true);
                confirmDialog.setConfirmText("\u8e22\u51fa\u623f\u95f4");
                confirmDialog.setCancelText("\u8e22\u51fa\u5e76\u62c9\u9ed1");
                confirmDialog.setCheckBoxChecked(true);
                confirmDialog.setCallback(new DialogCallbackBase() {
                    @Override
                    public void onConfirm() {
                        kickUser(false);
                    }

                    @Override
                    public void onConfirm(boolean checkBoxResult) {
                        super.onConfirm(checkBoxResult);
                        if (checkBoxResult) {
                            kickUser(true);
                        }
                    }
                });
                confirmDialog.show();
            }
            break;
            case R.id.tv_voice_room_set_manager: {
                if (null != lantaRenController) {
                    // Sends the opposite of isMicOn, and on success tells the listener the new
                    // state for the seat user.
                    lantaRenController.operateSeatUser(!isMicOn, operatorUid, targetUid, new DefaultObserver<String>() {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                ToastUtils.showToast(context, e.getMessage());
                            } else {
                                ToastUtils.showToast(context, R.string.net_error);
                            }
                        }

                        @Override
                        public void onNext(String json) {
                            super.onNext(json);
                            if (seatListener != null && seatUser != null) {
                                seatListener.setMicEnabled(seatUser, !isMicOn);
                            }
                            dismiss();
                        }
                    });
                }
            }
            break;
            case R.id.tv_all_seat_user: {
                // Any open series window is ended first, because changing recipients starts a new
                // series.
                cancelSeriesSend();
                EventTracker.trackClick(context, -2114L, 13);
                allSeatsSelected = !allSeatsSelected;
                selectAllSeats(allSeatsSelected);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Calls blockUserInChat for the target in this chat room. addToBlacklist says whether to
     * blacklist as well as kick, and the server's JSON reply goes to updateSeatUser before the
     * dialog closes.
     */
    private void kickUser(boolean addToBlacklist) {
        if (null != lantaRenController) {
            lantaRenController.blockUserInChat(addToBlacklist, chatRoomId, operatorUid, targetUid, new DefaultObserver<String>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showToast(context, e.getMessage());
                    } else {
                        ToastUtils.showToast(context, R.string.net_error);
                    }
                }

                @Override
                public void onNext(String json) {
                    super.onNext(json);
                    if (seatListener != null) {
                        seatListener.updateSeatUser(seat, seatUser, json);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Checks the selection, count, backpack stock and diamond balance, then may show the gift's
     * confirm popup. After that it picks the send type and recipients and sends. noEvent true
     * skips the popup, and the popup's onCancel callback re-enters with true.
     */
    private void sendGift(boolean noEvent) {
        if (currentGift == null || currentGift.id <= 0) {
            ToastUtils.showToast(context, "\u8bf7\u5148\u9009\u62e9\u793c\u7269");
            return;
        }
        if (giftCount <= 0) {
            ToastUtils.showToast(context, "\u8bf7\u9009\u62e9\u793c\u7269\u6570\u91cf");
            return;
        }
        // A backpack gift is limited by its stock: with gift_num 2 and giftCount 5 the send stops
        // with a toast. Gifts bought with diamonds skip this check.
        if (currentGift.back_pack_id > 0 && giftCount > currentGift.gift_num) {
            ToastUtils.showToast(context, "\u793c\u7269\u6570\u91cf\u4e0d\u8db3");
            return;
        }
        if (currentGift.back_pack_id <= 0) {
            // The cost is price times count, so a price of 10 at count 99 needs 990 diamonds. A
            // false result from checkDiamondEnough stops the send.
            if (!UserSession.checkDiamondEnough((AppCompatActivity) context, currentGift.price * giftCount, null)) {
                return;
            }
        }
        //送礼前弹确认框
        if (!noEvent && currentGift.popup != null && !TextUtils.isEmpty(currentGift.popup.getTitle())) {
            ConfirmDialog giftDialog = new ConfirmDialog(context);
            giftDialog.setMessage(currentGift.popup.getTitle());
            giftDialog.setCancelText(currentGift.popup.getCancel_btn_txt());
            giftDialog.setConfirmText(currentGift.popup.getConfirm_btn_txt());
            giftDialog.setCallback(new MatchDialogCallback() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    if (currentGift.popup.getCid() != 0 && currentGift.popup.getMid() != 0) {
                        EventTracker.trackClick(context, currentGift.popup.getCid(), currentGift.popup.getMid());
                    }
                    sendGift(true);
                }
            });
            giftDialog.showDialog();
            if (currentGift.popup.getCid() != 0 && currentGift.popup.getMid() != 0) {
                EventTracker.trackShow(context, currentGift.popup.getCid(), currentGift.popup.getMid());
            }
            return;
        }
        // This JSON is only the tracking payload for the click events below, not the send request.
        JsonBuilder builder = JsonBuilder.create();
        builder.put("gift_id", String.valueOf(currentGift.id));

        builder.put("sex", UserSession.getSex() == 1 ? "1" : "2");
        String data = builder.getJson().toString();
        // Send type precedence, from lowest to highest: CHAT or CHAT_ROOM by chatRoomId, then
        // VOICE_ROOM when lantaRenId > 0, then TEAM when teamId > 0, then VIDEO or AUDIO for an
        // AUDIO_VIDEO dialog, and SEEK_HELP or CLAIM (applied at the end) overrides all of these.
        String chatType = chatRoomId > 0 ? "CHAT_ROOM" : "CHAT";
        // In a voice room the event depends on whether a series id is already open, which marks a
        // repeat send, or not, which marks a first send that also logs the gift id.
        if (lantaRenId > 0) {
            if (!TextUtils.isEmpty(seriesSendId)) {
                EventTracker.trackClick(context, -2115L, 13);
            } else {
                JsonBuilder callbackParams = JsonBuilder.create();
                callbackParams.put("gift_id", currentGift.id);
                EventTracker.trackClick(context, -2113L, 13,
                        callbackParams.getJson().toString());
            }
            chatType = "VOICE_ROOM";
        }
        // Team sends keep the recipients chosen by setMembers. Every other send starts with an
        // empty list that only selected seats can fill.
        if (teamId > 0) {
            chatType = "TEAM";
        } else {
            if (targetUids == null) {
                targetUids = new ArrayList<>();
            } else {
                targetUids.clear();
            }
        }
        if (TextUtils.equals(this.chatType, "AUDIO_VIDEO")) {
            chatType = isVideo ? "VIDEO" : "AUDIO";
            EventTracker.trackClick(context, -306L, isVideo ? 9 : 11, data);
        } else if (chatRoomId > 0) {
            EventTracker.trackClick(context, -170L, 5, data);
        } else {
            EventTracker.trackClick(context, -122L, 5, data);
        }
        if (seatIndexes == null) {
            seatIndexes = new ArrayList<>();
        } else {
            seatIndexes.clear();
        }
        // The seat list counts only while its panel is visible. Selected seats with a user add
        // that uid, and every selected seat adds its index, even one with no user. Otherwise the
        // single seat from showForSeat gives its index.
        if (binding.csAllSeats.getVisibility() == View.VISIBLE && seatAdapter != null) {
            for (LantaRenSeat seat : seatAdapter.getData()) {
                if (seat.select) {
                    if (seat.getUser() != null) {
                        targetUids.add(seat.getUser().uid);
                    }
                    seatIndexes.add(seat.getIndex());
                }
            }
        } else if (seat != null) {
            seatIndexes.add(seat.getIndex());
        }
        // At least one of targetUid or targetUids must name someone before the request is made.
        if (targetUid <= 0 && targetUids.size() <= 0) {
            ToastUtils.showToast(context, "\u8bf7\u9009\u62e9\u4e00\u4e2a\u9001\u793c\u5bf9\u8c61");
            return;
        }
        if (UserSession.getUid() == targetUid) {
            ToastUtils.showToast(context, "\u4e0d\u80fd\u9001\u7ed9\u81ea\u5df1");
            return;
        }
        // A list that holds only the current user is refused. In a longer list the current user is
        // removed by value next, so [self, 42] sends to 42 alone.
        if (targetUids.size() == 1 && targetUids.contains(UserSession.getUid())) {
            ToastUtils.showToast(context, "\u4e0d\u80fd\u9001\u7ed9\u81ea\u5df1");
            return;
        }
        targetUids.remove(Long.valueOf(UserSession.getUid()));

        if ("SEEK_HELP".equals(this.chatType)
                || "CLAIM".equals(this.chatType)) {
            chatType = this.chatType;
        }
        // requestGiftSend gets the send type, the ids, the gift, the count, the recipients, the
        // current series id, the seat indexes and extraId.
        GiftRequests.requestGiftSend(context, lifecycleOwner, chatRoomId, teamId, chatType,
                currentGift.id, giftCount, targetUid, currentGift.back_pack_id, lantaRenId,
                targetUids, this.seriesSendId, seatIndexes,
                currentGift.goods_type, this.extraId, new DefaultObserver<WalletBean>() {
                    @Override
                    public void onNext(WalletBean walletBean) {
                        // A reply with a series id starts the countdown bar in place of the
                        // success toast. Any non-null reply also updates the backpack count and
                        // the balance.
                        if (walletBean != null) {
                            updateGiftCount(walletBean, currentGift);
                            if (!TextUtils.isEmpty(walletBean.series_send_id)) {
                                seriesSendId = walletBean.series_send_id;
                                startSeriesCountDown(seriesSendId, walletBean.series_count_down_seconds);
                            } else {
                                ToastUtils.showToast(context, "\u8d60\u9001\u6210\u529f");
                            }
                            UserSession.setDiamond(walletBean.diamond);
                            binding.tvDiamondCount.setText(String.valueOf(walletBean.diamond));
                        } else {
                            ToastUtils.showToast(context, "\u8d60\u9001\u6210\u529f");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (e == null) {
                            ToastUtils.showToast(context, R.string.offer_failed);
                        } else {
                            // This error code shows the coin-shortage toast and opens the recharge
                            // dialog. Other errors show the server's message.
                            if (e.getCode() == 6600) {
                                ToastUtils.showToast(context, R.string.coin_is_not_enough);
                                RechargeDialog.Companion.showDiamondNotEnough(activity.getSupportFragmentManager());
                            } else {
                                ToastUtils.showToast(context, e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Balance events that arrive while the dialog is hidden are ignored, and showSendFull reloads
     * the balance on the next show anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(DiamondBalancePayload event) {
        /**
         * 监听账户金额变动
         */
        if (isShowing()) {
            binding.tvDiamondCount.setText(String.valueOf(event.diamonds));
        }
    }

    /**
     * Shows the series-send bar and animates it over the window the server gave. A missing or zero
     * length becomes 30 seconds. An empty id closes the window at once.
     */
    private void startSeriesCountDown(String seriesSendId, int seconds) {
        if (!TextUtils.isEmpty(seriesSendId)) {
            binding.csSeriesSend.setVisibility(View.VISIBLE);
            EventTracker.trackShow(context, -2115L, 13);
            // The bar uses the same click path as the send button, so tapping it sends again with
            // the open series id.
            binding.csSeriesSend.setOnClickListener(this::onClick);
            if (seconds <= 0) {
                seconds = 30;
            }
            binding.pbContinuousSend.setLineCount(seconds);
            binding.pbContinuousSend.setMax(seconds);
            binding.pbContinuousSend.setProgress(0.0f);
            if (countDownAnimator != null) {
                countDownAnimator.pause();
                countDownAnimator.cancel();
            }
            float maxValue = seconds;
            // With 5 seconds the value runs from 0.3 to 5.0 over 5000 ms. The frame that reaches
            // 5.0 ends the window through cancelSeriesSend, and earlier frames post their progress
            // to the bar.
            countDownAnimator = ValueAnimator.ofFloat(0.3f, maxValue);
            countDownAnimator.setDuration(seconds * 1000);
            countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // If something else hid the bar, such as a gift or count change, the next
                    // frame ends the window, so the animator does not run on behind a hidden bar.
                    if (binding.csSeriesSend.getVisibility() != View.VISIBLE) {
                        cancelSeriesSend();
                        return;
                    }
                    float progress = (float) valueAnimator.getAnimatedValue();
                    if (progress >= maxValue) {
                        cancelSeriesSend();
                    } else {
                        binding.pbContinuousSend.post(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.csSeriesSend.getVisibility() != View.VISIBLE) {
                                    cancelSeriesSend();
                                    return;
                                }
                                binding.pbContinuousSend.setProgress(progress);
                            }
                        });
                    }
                }
            });
            countDownAnimator.start();
        } else {
            cancelSeriesSend();
        }
    }

    /**
     * Seat entry point. When the seat has a user, that user becomes the recipient and the profile
     * button is enabled. this.seat is assigned before updateSeatPanel because that method reads
     * the field to choose between seat actions and user actions.
     */
    public void showForSeat(boolean isOwner, boolean isMicOn, boolean isAnchor, String usertype, LantaRenSeat seat, SeatActionListener listener, ProfileClickListener profileListener) {
        chatType = "VOICE_ROOM";
        if (seat != null && seat.getUser() != null) {
            showSendWithProfile(chatType, seat.getUser().uid, seat.getUser().avatar, seat.getUser().nick, chatRoomId, profileListener);
            this.seatUser = seat.getUser();
        }
        this.seat = seat;
        this.isMicOn = isMicOn;
        updateSeatPanel(isOwner, seat.isMute(), isMicOn, isAnchor, usertype);
        // isMuted comes from isAnchor, which also picks the mute-user label in updateSeatPanel.
        this.isMuted = isAnchor;
        this.seatListener = listener;
    }

    /**
     * Lays out the moderation panel for the viewer's role. ANCHOR gets the panel with the manager
     * toggle, a non-owner MANAGER gets it without the toggle, and an owner MANAGER or any other
     * role gets no panel and leaves early, with no LantaRenApi created.
     */
    private void updateSeatPanel(boolean isOwner, boolean isMute, boolean isMicOn, boolean isAnchor, String usertype) {
        binding.csAllSeats.setVisibility(View.GONE);
        if ("ANCHOR".equals(usertype)) {
            binding.llLantaRenAnchorAction.setVisibility(View.VISIBLE);
            if (isMicOn) {
                binding.tvLantaRenSetManager.setText("\u53d6\u6d88\u7ba1\u7406\u5458");
            } else {
                binding.tvLantaRenSetManager.setText("\u8bbe\u4e3a\u7ba1\u7406\u5458");
            }
            binding.tvLantaRenSetManager.setVisibility(View.VISIBLE);
        } else if ("MANAGER".equals(usertype)) {
            if (isOwner) {
                binding.llLantaRenAnchorAction.setVisibility(View.GONE);
                return;
            } else {
                binding.llLantaRenAnchorAction.setVisibility(View.VISIBLE);
            }
            binding.tvLantaRenSetManager.setVisibility(View.GONE);
        } else {
            binding.llLantaRenAnchorAction.setVisibility(View.GONE);
            return;
        }
        // A seat with a non-negative index offers seat mute and seat kick. Otherwise the user is
        // not on a seat, so invite and mute-user are offered.
        if (seat != null && seat.getIndex() >= 0) {
            binding.tvLantaRenInviteSeat.setVisibility(View.GONE);
            binding.tvLantaRenMuteUser.setVisibility(View.GONE);
            binding.tvLantaRenKickSeat.setVisibility(View.VISIBLE);
            binding.tvLantaRenSeatMute.setVisibility(View.VISIBLE);
            if (isMute) {
                binding.tvLantaRenSeatMute.setText("\u5f00\u9ea6");
            } else {
                binding.tvLantaRenSeatMute.setText("\u7981\u9ea6");
            }
            binding.tvLantaRenSeatMute.setOnClickListener(this);
            binding.tvLantaRenKickSeat.setOnClickListener(this);
        } else {
            binding.tvLantaRenKickSeat.setVisibility(View.GONE);
            binding.tvLantaRenSeatMute.setVisibility(View.GONE);
            binding.tvLantaRenInviteSeat.setVisibility(View.VISIBLE);
            binding.tvLantaRenMuteUser.setVisibility(View.VISIBLE);
            binding.tvLantaRenInviteSeat.setOnClickListener(this);
            binding.tvLantaRenMuteUser.setOnClickListener(this);
        }
        binding.tvLantaRenMuteUser.setOnClickListener(this);
        binding.tvLantaRenKickUser.setOnClickListener(this);
        binding.tvLantaRenSetManager.setOnClickListener(this);
        // The API client is made once, the first time a role reaches this point, and the
        // moderation callbacks in onClick need it to be non-null.
        if (null == lantaRenController) {
            lantaRenController = new LantaRenApi(context);
        }
        if (isAnchor) {
            binding.tvLantaRenMuteUser.setText(R.string.mute_cancel);
        } else {
            binding.tvLantaRenMuteUser.setText(R.string.mute);
        }
    }

    /**
     * Applies a member-picker result: women first, then men, joined into one list whose uids
     * replace targetUids. The first four members fill the avatar slots, and the label shows the
     * first nickname plus the total when there is more than one. An empty result leaves an empty
     * nickname.
     */
    public void setMembers(GroupMemberSelectListBean targetMembers) {
        this.selectedMembers = targetMembers;
        List<GroupMemberBean> members = new ArrayList();
        if (targetMembers.getWomen_members() != null) {
            members.addAll(targetMembers.getWomen_members());
        }
        if (targetMembers.getMen_members() != null) {
            members.addAll(targetMembers.getMen_members());
        }
        binding.ivSendTargetAvatar.setVisibility(View.GONE);
        binding.ivSendTargetAvatar1.setVisibility(View.GONE);
        binding.ivSendTargetAvatar2.setVisibility(View.GONE);
        binding.ivSendTargetAvatar3.setVisibility(View.GONE);
        binding.tvSendTargetNick.setVisibility(View.GONE);
        targetUids.clear();
        String nick = "";
        for (int k = 0; k < members.size(); k++) {
            GroupMemberBean member = members.get(k);
            targetUids.add(member.getUid());
            if (k == 0) {
                nick = member.getNick();
                binding.ivSendTargetAvatar.setVisibility(View.VISIBLE);
                binding.ivSendTargetAvatar.loadImage(member.getAvatar(), R.drawable.icon_avatar_default);
            } else if (k == 1) {
                binding.ivSendTargetAvatar1.setVisibility(View.VISIBLE);
                binding.ivSendTargetAvatar1.loadImage(member.getAvatar(), R.drawable.icon_avatar_default);
            } else if (k == 2) {
                binding.ivSendTargetAvatar2.setVisibility(View.VISIBLE);
                binding.ivSendTargetAvatar2.loadImage(member.getAvatar(), R.drawable.icon_avatar_default);
            } else if (k == 3) {
                binding.ivSendTargetAvatar3.setVisibility(View.VISIBLE);
                binding.ivSendTargetAvatar3.loadImage(member.getAvatar(), R.drawable.icon_avatar_default);
            }
        }
        binding.tvSendTargetNick.setText(members.size() > 1 ? nick + "\u7b49" + members.size() + "\u4eba" : nick);
        binding.tvSendTargetNick.setVisibility(View.VISIBLE);
        binding.tvSelectUser.setText("\u91cd\u65b0\u9009\u62e9");
    }

    /**
     * Sets every seat's select flag to the given value, relabels the toggle and redraws the list.
     * Without a seat adapter nothing happens.
     */
    private void selectAllSeats(boolean selected) {
        if (seatAdapter == null) {
            return;
        }
        if (selected) {
            binding.tvAllSeatUser.setText("\u53d6\u6d88");
        } else {
            binding.tvAllSeatUser.setText("\u5168\u9ea6");
        }
        List<LantaRenSeat> seatList = seatAdapter.getData();
        if (seatList != null) {
            for (LantaRenSeat seat : seatList) {
                seat.select = selected;
            }
            seatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Whole-room entry with no fixed recipient and no profile button. Recipients come from the
     * seat list built next.
     */
    public void showSeats(List<LantaRenSeat> mSeatList) {
        showSendWithProfile("VOICE_ROOM", -1,
                "", "", chatRoomId, null);
        setupSeatList(mSeatList);
    }

    /**
     * Shows the seat list in place of the recipient strip and preselects only the first seat. A
     * seat tap ends any series window and toggles that seat, and sendGift reads the flags when
     * sending.
     */
    private void setupSeatList(List<LantaRenSeat> seatList) {
        if (seatList == null) {
            return;
        }
        EventTracker.trackShow(context, -2114L, 13);
        binding.llLantaRenAnchorAction.setVisibility(View.GONE);
        binding.csAllSeats.setVisibility(View.VISIBLE);
        binding.csSendTarget.setVisibility(View.GONE);
        binding.tvAllSeatUser.setOnClickListener(this);
        binding.rvSeatUsers.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        for (int i = 0; i < seatList.size(); i++) {
            seatList.get(i).select = i == 0;
        }
        seatAdapter = new LantaRenSeatAdapter(seatList);
        binding.rvSeatUsers.setAdapter(seatAdapter);
        seatAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object object = adapter.getItem(position);
            if (object instanceof LantaRenSeat) {
                cancelSeriesSend();
                LantaRenSeat seat = (LantaRenSeat) object;
                seat.select = !seat.select;
                adapter.notifyItemChanged(position, LantaRenSeatAdapter.PAYLOAD_SELECT);
            }
        });
    }

    /**
     * Preloads SVGA animations one gift at a time. Each step moves the cursor and calls itself,
     * right away for gifts that need no preload or are already cached, or from the parser's
     * completion or error callback after a download. Any exception, such as a malformed URL, ends
     * the chain.
     */
    private void preloadGifts(SVGAParser parser, List<GiftBean> giftList) {
        try {
            if (preloadIndex >= giftList.size()) {
                return;
            }
            GiftBean gift = giftList.get(preloadIndex);
            if (!gift.pre_load_ani || !TextUtils.equals(gift.ani_type, "SVGA") || TextUtils.isEmpty(gift.ani_url)) {
                preloadIndex++;
                preloadGifts(parser, giftList);
                return;
            }
            String key = SVGACache.INSTANCE.buildCacheKey(gift.ani_url);
            if (!SVGACache.INSTANCE.isCached(key)) {
                URL url = new URL(gift.ani_url);
                parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        preloadIndex++;
                        preloadGifts(parser, giftList);
                    }

                    @Override
                    public void onError() {
                        preloadIndex++;
                        preloadGifts(parser, giftList);
                    }
                }, null);
            } else {
                preloadIndex++;
                preloadGifts(parser, giftList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager with one page per server tab. Each page holds an inner ViewPager of GiftPagerAdapter
     * grids plus a dot indicator. It is static, so it reaches the dialog's views only through the
     * binding it is given.
     */
    private static class GiftTabPagerAdapter extends PagerAdapter implements BaseQuickAdapter.OnItemClickListener {
        private List<GiftTabListBean> tabs;
        private GiftSendDialogBinding binding;
        private String chatType;
        private boolean isVideo;
        private long chatRoomId;
        private long roomId;
        private SparseArray<View> views;
        private View currentView;
        private int currentPosition;

        GiftTabPagerAdapter(GiftSendDialogBinding binding, List<GiftTabListBean> tabs, String chatType, boolean isVideo, long chatRoomId, long roomId) {
            this.tabs = tabs;
            this.binding = binding;
            this.chatType = chatType;
            this.isVideo = isVideo;
            this.chatRoomId = chatRoomId;
            this.roomId = roomId;
            views = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * Remembers the visible tab page and its position so that refreshGiftCount can find the
         * inner pager that is on screen.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            currentView = (View) object;
            currentPosition = position;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            if (view == null) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_gift_tab, container, false);
                bindTab(view, position);
            }
            container.addView(view, MATCH_PARENT, MATCH_PARENT);
            return view;
        }

        /**
         * Builds the inner pager for one tab. An empty list gets one placeholder GiftBean with id
         * 0, so pageCount is 1 and GiftPagerAdapter shows its empty view on that page. The dot
         * indicator appears only when there is more than one page.
         */
        private void bindTab(View view, int position) {
            ViewPager viewPager = view.findViewById(R.id.view_pager);
            MagicIndicator indicator = view.findViewById(R.id.indicator);
            GiftTabListBean tab = tabs.get(position);
            if (tab == null) {
                tab = new GiftTabListBean();
            }
            if (tab.gift_list == null) {
                tab.gift_list = new ArrayList<>();
            }
            if (tab.gift_list.isEmpty()) {
                tab.gift_list.add(new GiftBean());
            }
            int pageCount = pageCount(tab.gift_list.size());
            if (pageCount > 1) {
                IndicatorHelper.bindCircleIndicator(view.getContext(), indicator, viewPager, pageCount, R.color.color_333333, R.color.color_d8d8d8);
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
            // The static giftIndex applies to every tab, so with giftIndex 9 each tab opens on
            // page 1.
            int selectedPage = giftIndex / pageSize;
            viewPager.setAdapter(new GiftPagerAdapter(binding, tab, chatType, isVideo, chatRoomId, roomId, selectedPage));
            viewPager.setCurrentItem(selectedPage);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Updates the visible tab after a backpack count change. With giftRemoved it takes the
         * gift out of the list, rebuilds the tab page, clears the selection if the removed gift
         * was selected, and clears the banner and price. Otherwise it redraws the highlight when
         * the changed gift is the selected one.
         */
        public void refreshGiftCount(boolean giftRemoved, GiftBean giftBean) {
            if (currentView == null) {
                return;
            }
            ViewPager viewPager = currentView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                return;
            }
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            if (!(pagerAdapter instanceof GiftPagerAdapter)) {
                return;
            }
            if (giftRemoved && giftBean != null) {
                GiftPagerAdapter giftAdatper = (GiftPagerAdapter) pagerAdapter;
                // remove compares with equals. If the gift is not in this tab, nothing changes.
                if (!giftAdatper.removeGift(giftBean)) return;
                bindTab(currentView, currentPosition);
                if (giftAdatper.tracker != null && giftAdatper.tracker.isSelected(giftBean)) {
                    giftAdatper.tracker.select(null, null);
                }
                bindBanner(binding, null);
                bindPrice(binding, null);
            } else {
                GiftPagerAdapter giftAdatper = (GiftPagerAdapter) pagerAdapter;
                if (null != giftAdatper.tracker && null != giftAdatper.tracker.selectedAdapter && giftAdatper.tracker.isSelected(giftBean)) {
                    // 当前选中的是背包礼品，并且数量等于0
                    if (null != currentGift && currentGift.back_pack_id > 0 && currentGift.gift_num <= 0) {
                        currentGift = null;
                        giftAdatper.tracker.selectedAdapter.setSelectedGift(currentGift);
                    } else {
                        giftAdatper.tracker.selectedAdapter.setSelectedGift(currentGift);
                    }
                    giftAdatper.tracker.selectedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Splits one tab's gifts into pages of pageSize and shows each as a 4-column grid. Built pages
     * are kept in views and reused when the pager asks for them again. Its tracker keeps one
     * highlighted gift across the pages.
     */
    private static class GiftPagerAdapter extends PagerAdapter implements BaseQuickAdapter.OnItemClickListener {

        private GiftTabListBean tab;
        private GiftSendDialogBinding binding;
        private SparseArray<View> views;
        SelectedGiftTracker tracker;
        private String chatType;
        private boolean isVideo;
        private long chatRoomId;
        private long roomId;
        private int selectedPage;

        GiftPagerAdapter(GiftSendDialogBinding binding, GiftTabListBean tab, String chatType,
                         boolean isVideo, long chatRoomId, long roomId, int selectedPage) {
            this.binding = binding;
            this.tab = tab;
            this.views = new SparseArray<>();
            tracker = new SelectedGiftTracker();
            this.chatType = chatType;
            this.isVideo = isVideo;
            this.chatRoomId = chatRoomId;
            this.roomId = roomId;
            this.selectedPage = selectedPage;
        }

        @Override
        public int getCount() {
            return pageCount(tab.gift_list.size());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            if (view == null) {
                // With 19 gifts, page 2 runs from 16 to 24, cut to 19, so it holds 3 gifts, and
                // pageCount gives 3 pages.
                int from = pageSize * position;
                int to = from + pageSize;
                if (to > tab.gift_list.size()) {
                    to = tab.gift_list.size();
                }
                List<GiftBean> giftPages = tab.gift_list.subList(from, to);
                // A page whose gifts all have ids of 0 or below, such as bindTab's placeholder,
                // becomes an empty list so the grid shows the empty-state view.
                boolean isAllEmpty = true;
                for (GiftBean gift : giftPages) {
                    if (gift.id > 0) {
                        isAllEmpty = false;
                        break;
                    }
                }
                if (isAllEmpty) {
                    giftPages = new ArrayList<>();
                }
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_gift_list, container, false);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
                recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
                GiftAdapter adapter = new GiftAdapter(giftPages, currentGift);
                if (giftPages.size() == 0) {
                    EmptyErrorView emptyErrorView = new EmptyErrorView(container.getContext(), "\u80cc\u5305\u4e2d\u6682\u65e0\u793c\u7269", R.drawable.default_img_no_people);
                    emptyErrorView.show();
                    adapter.setEmptyView(emptyErrorView.getView());
                }
                recyclerView.setAdapter(adapter);
                // Only the page that opens first is registered with the tracker at creation, so
                // selecting a gift later can clear the highlight on that page.
                if (position == selectedPage) {
                    tracker.select(currentGift, adapter);
                }
                adapter.setOnItemClickListener(this);
                views.put(position, view);
            }
            container.addView(view, MATCH_PARENT, MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * On a tap, a gift flagged as new is first reported to the server, and the reply clears
         * its dot, updates the tab badge and posts the total new-gift flag. A tap on the gift
         * already selected stops after that. Any other gift becomes the selection and fills the
         * banner and price.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!(adapter.getItem(position) instanceof GiftBean)) {
                return;
            }
            GiftBean item = (GiftBean) adapter.getItem(position);
            if (item.new_gift_flag) {
                GiftRequests.requestGiftClick(view.getContext(), item.id, tab.tab_type, chatType, roomId, new DefaultObserver<GiftClickResultBean>() {
                    @Override
                    public void onNext(GiftClickResultBean giftClickResultBean) {
                        item.new_gift_flag = false;
                        adapter.notifyItemChanged(position);
                        if (giftClickResultBean != null) {
                            tab.new_gift_flag = giftClickResultBean.tab_new_gift_flag;
                            if (!tab.new_gift_flag) {
                                IndicatorHelper.hideBadge(binding.indicatorTab, tab.index);
                            }
                            EventBus.getDefault().post(new GiftNewFlagEvent(giftClickResultBean.total_new_gift_flag));
                        }
                    }
                });
            }
            if (tracker.isSelected(item)) {
                return;
            }
            //埋点
            JsonBuilder data = JsonBuilder.create();
            data.put("gift_id", item.id);
            // Sex 0 is logged as 2, and any other value as 1.
            data.put("sex", UserSession.getSex() == 0 ? "2" : "1");
            String dataJson = data.getJson().toString();
            if (TextUtils.equals(chatType, "AUDIO_VIDEO")) {
                EventTracker.trackClick(view.getContext(), -3041L, isVideo ? 9 : 11, dataJson);
            } else if (chatRoomId > 0) {
                EventTracker.trackClick(view.getContext(), -168L, 5, dataJson);
            } else {
                EventTracker.trackClick(view.getContext(), -123L, 5, dataJson);
            }
            // Choosing a new gift hides the series bar, so the next send does not join the old
            // series.
            binding.csSeriesSend.setVisibility(View.GONE);
            tracker.select(item, (GiftAdapter) adapter);
            bindBanner(binding, item);
            bindPrice(binding, item);
        }

        public boolean removeGift(GiftBean gift) {
            return tab.gift_list.remove(gift);
        }
    }

    /**
     * Grid adapter for one page of gifts. Items with an id of 0 or below are made invisible but
     * keep their grid cell. The selection border is set by comparing references to selectedGift,
     * and isStyle1 picks the other border drawable.
     */
    public static class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

        private GiftBean selectedGift;
        private boolean isStyle1;

        public GiftAdapter(@Nullable List<GiftBean> data, GiftBean selectedGift) {
            this(data, selectedGift, false);
        }

        public GiftAdapter(@Nullable List<GiftBean> data, GiftBean selectedGift, boolean isStyle1) {
            super(R.layout.item_gift, data);
            this.selectedGift = selectedGift;
            this.isStyle1 = isStyle1;
        }

        public void setSelectedGift(GiftBean giftBean) {
            this.selectedGift = giftBean;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GiftBean giftBean) {
            ConstraintLayout rootView = (ConstraintLayout) baseViewHolder.getView(R.id.cs_root);
            if (giftBean.id > 0) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.INVISIBLE);
                return;
            }
            NetImageView ivImage = (NetImageView) baseViewHolder.getView(R.id.iv_image);
            TextView tvTitle = (TextView) baseViewHolder.getView(R.id.tv_title);
            ImageView ivRedPoint = baseViewHolder.getView(R.id.iv_red_point);
            TextView tvPrice = baseViewHolder.getView(R.id.tv_price);
            TextView tvCount = baseViewHolder.getView(R.id.tv_count);
            NetImageView tv_tag = baseViewHolder.getView(R.id.iv_tag);
            NetImageView qualifiedView = baseViewHolder.getView(R.id.qualified_iv);
            if (TextUtils.isEmpty(giftBean.qualified_img)) {
                qualifiedView.setVisibility(View.GONE);
            } else {
                qualifiedView.setVisibility(View.VISIBLE);
                qualifiedView.loadDefault(giftBean.qualified_img);
            }

            // Only backpack gifts show a stock count.
            if (giftBean.back_pack_id > 0) {
                tvCount.setText("x" + giftBean.gift_num);
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
            }

            tvTitle.setText(giftBean.name);
            // Locked gifts get a lock icon before the name, and the else branch removes it because
            // recycled rows may still carry one.
            if (giftBean.lock) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_lock, 0, 0, 0);
                tvTitle.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 2));
            } else {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            ivRedPoint.setVisibility(giftBean.new_gift_flag ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(giftBean.price_with_unit)) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(giftBean.price_with_unit);
            } else {
                tvPrice.setVisibility(View.INVISIBLE);
            }
            ivImage.loadImage(giftBean.icon, R.drawable.img_loading_placeholder);
            if (TextUtils.isEmpty(giftBean.tag_icon)) {
                tv_tag.setVisibility(View.GONE);
            } else {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.loadDefault(giftBean.tag_icon);
            }
            if (isStyle1) {
                rootView.setBackgroundResource(selectedGift == giftBean ? R.drawable.shape_empty_r15_border_fe4f70 : R.drawable.trans);
            } else {
                rootView.setBackgroundResource(selectedGift == giftBean ? R.drawable.shape_empty_feb800_r4_s2 : R.drawable.trans);
            }

        }
    }

    /**
     * Horizontal list of seats for choosing several recipients. Index 0 gets a fixed label,
     * positive indexes show their number, and negative indexes show nothing. The first adapter
     * position gets a wider label, 27 dp against 12 dp.
     */
    private static class LantaRenSeatAdapter extends BaseQuickAdapter<LantaRenSeat, BaseViewHolder> {
        public static String PAYLOAD_SELECT = "NOTIFY_SELECT";

        LantaRenSeatAdapter(@Nullable List<LantaRenSeat> data) {
            super(R.layout.item_send_gift_seat, data);
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void convert(BaseViewHolder holder, LantaRenSeat item) {
            NetImageView iv_avatar = holder.getView(R.id.iv_avatar);
            if (item.getUser() != null) {
                iv_avatar.loadSquare(item.getUser().avatar, R.drawable.icon_avatar_default);
            }
            TextView tv_seat_no = holder.getView(R.id.tv_seat_no);
            tv_seat_no.setText(item.getIndex() == 0 ? "\u4e3b\u6301" : (item.getIndex() > 0 ? item.getIndex() + "" : ""));
            if (holder.getAdapterPosition() == 0) {
                tv_seat_no.setWidth(DensityUtils.dp2px(mContext, 27));
            } else {
                tv_seat_no.setWidth(DensityUtils.dp2px(mContext, 12));
            }
            updateSeatView(tv_seat_no, holder, item);
        }


        /**
         * A PAYLOAD_SELECT update redraws only the selection marks, so a seat toggle does not
         * reload the avatar.
         */
        @Override
        public void convertPayloads(BaseViewHolder holder, LantaRenSeat item, List<Object> payloads) {
            super.convertPayloads(holder, item, payloads);
            for (Object payload : payloads) {
                if (payload instanceof String && payload.equals(PAYLOAD_SELECT)) {
                    updateSeatView(holder.getView(R.id.tv_seat_no), holder, item);
                }
            }
        }

        /**
         * setGone with false hides the marker. A selected seat shows the marker and the
         * highlighted label background.
         */
        private void updateSeatView(TextView tv_seat_no, BaseViewHolder holder, LantaRenSeat item) {
            if (item.select) {
                holder.setVisible(R.id.view_select, true);
                tv_seat_no.setBackgroundResource(R.drawable.shape_ff4a5e_r5);
            } else {
                holder.setGone(R.id.view_select, false);
                tv_seat_no.setBackgroundResource(R.drawable.shape_bbbbb_r5);
            }
        }
    }

    /**
     * Adapter for the preset counts. A full bind highlights the item equal to selectedCount. The
     * PAYLOAD_SELECT update only clears the highlight, which the custom-count path uses to
     * deselect every preset.
     */
    private static class GiftCountAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public static String PAYLOAD_SELECT = "NOTIFY_SELECT";

        private int selectedCount;

        GiftCountAdapter(@Nullable List<Integer> data, int selectedCount) {
            super(R.layout.item_gift_count, data);
            this.selectedCount = selectedCount;
        }

        public void setSelectedCount(int selectedCount) {
            this.selectedCount = selectedCount;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Integer item) {
            TextView tvCount = baseViewHolder.getView(R.id.tv_count);
            tvCount.setText(item + "");
            // The Integer is unboxed for the comparison, so the item matching the stored count is
            // highlighted.
            tvCount.setSelected(selectedCount == item);
        }

        @Override
        public void convertPayloads(BaseViewHolder holder, Integer item, List<Object> payloads) {
            super.convertPayloads(holder, item, payloads);
            for (Object payload : payloads) {
                if (payload instanceof String && payload.equals(PAYLOAD_SELECT)) {
                    TextView tvCount = holder.getView(R.id.tv_count);
                    tvCount.setSelected(false);
                }
            }
        }
    }

    /**
     * Clears the old banner image and then shows the gift's banner, or hides all banner views when
     * there is no gift or no banner_img. A tap on the banner passes banner_url to SchemeRouter.
     */
    private static void bindBanner(GiftSendDialogBinding binding, GiftBean giftBean) {
        try {
            binding.ivImage.clearImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (giftBean == null || TextUtils.isEmpty(giftBean.banner_img)) {
            binding.ivImage.setVisibility(View.GONE);
            binding.bannerContentCs.setVisibility(View.GONE);
            binding.bannerTitleCs.setVisibility(View.GONE);
        } else {
            binding.ivImage.setVisibility(View.VISIBLE);
            binding.ivImage.loadImage(giftBean.banner_img, R.drawable.img_banner_holder);
            binding.ivImage.setOnClickListener(v -> SchemeRouter.handleUri(giftBean.banner_url, null));
            bindBannerContent(binding, giftBean);
        }
    }

    /**
     * Without banner_content it shows a title and description strip with the gift icon, each part
     * only when its text is non-empty, and the icon loads once. With banner_content it fills the
     * left and right panels, each only when it has an avatar, and uses a default colour when no
     * title colour is given.
     */
    private static void bindBannerContent(GiftSendDialogBinding binding, GiftBean giftBean) {

        if (giftBean.banner_content == null) {
            binding.bannerContentCs.setVisibility(View.GONE);
            binding.bannerTitleCs.setVisibility(View.GONE);
            binding.bannerTitleTxt.setVisibility(View.GONE);
            binding.bannerDescTxt.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(giftBean.banner_title)) {
                binding.bannerTitleCs.setVisibility(View.VISIBLE);
                binding.bannerTitleTxt.setVisibility(View.VISIBLE);
                binding.bannerTitleTxt.setText(giftBean.banner_title);
                binding.bannerGiftImg.setVisibility(View.VISIBLE);
                binding.bannerGiftImg.loadImage(giftBean.icon, R.drawable.img_loading_placeholder);
            }
            if (!TextUtils.isEmpty(giftBean.banner_desc)) {
                binding.bannerTitleCs.setVisibility(View.VISIBLE);
                binding.bannerDescTxt.setVisibility(View.VISIBLE);
                binding.bannerDescTxt.setText(giftBean.banner_desc);
                if (binding.bannerGiftImg.getVisibility() == View.GONE) {
                    binding.bannerGiftImg.setVisibility(View.VISIBLE);
                    binding.bannerGiftImg.loadImage(giftBean.icon, R.drawable.img_loading_placeholder);
                }
            }
        } else {
            binding.bannerContentCs.setVisibility(View.VISIBLE);
            if (giftBean.banner_content.getLeft_avatar() != null) {
                binding.leftCs.setVisibility(View.VISIBLE);
                binding.leftAvatarIv.loadSimple(giftBean.banner_content.getLeft_avatar());
                binding.leftTitleTv.setText(giftBean.banner_content.getLeft_title());
                binding.leftNameTv.setText(giftBean.banner_content.getLeft_name());
                if (!TextUtils.isEmpty(giftBean.banner_content.getLeft_title_color())) {
                    binding.leftTitleTv.setTextColor(UiUtils.parseColorSafe(giftBean.banner_content.getLeft_title_color()));
                } else {
                    binding.leftTitleTv.setTextColor(binding.leftTitleTv.getContext().getResources().getColor(R.color.color_F5FF00));
                }
            } else {
                binding.leftCs.setVisibility(View.GONE);
            }

            if (giftBean.banner_content.getRight_avatar() != null) {
                binding.rightCs.setVisibility(View.VISIBLE);
                binding.rightAvatarIv.loadSimple(giftBean.banner_content.getRight_avatar());
                binding.rightTitleTv.setText(giftBean.banner_content.getRight_title());
                binding.rightNameTv.setText(giftBean.banner_content.getRight_name());
                if (!TextUtils.isEmpty(giftBean.banner_content.getRight_title_color())) {
                    binding.rightTitleTv.setTextColor(UiUtils.parseColorSafe(giftBean.banner_content.getRight_title_color()));
                } else {
                    binding.rightTitleTv.setTextColor(binding.rightTitleTv.getContext().getResources().getColor(R.color.color_F5FF00));
                }
            } else {
                binding.rightCs.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The discount strip shows the pre-discount price with the gift icon only when
     * pre_price_with_unit is set. A null gift hides it.
     */
    private static void bindPrice(GiftSendDialogBinding binding, GiftBean giftBean) {
        if (giftBean == null || TextUtils.isEmpty(giftBean.pre_price_with_unit)) {
            binding.discountCs.setVisibility(View.GONE);
        } else {
            binding.discountCs.setVisibility(View.VISIBLE);
            binding.prePriceTxt.setText(giftBean.pre_price_with_unit);
            binding.prePriceImg.loadDefault(giftBean.icon);
        }
    }

    /**
     * One per GiftPagerAdapter. It writes the static currentGift and remembers which grid holds
     * the highlight. isSelected compares references. select removes the highlight from the old
     * grid, then highlights the new grid, and select(null, null) clears the selection.
     */
    private static class SelectedGiftTracker {

        GiftAdapter selectedAdapter;

        boolean isSelected(GiftBean giftBean) {
            return currentGift == giftBean;
        }

        void select(GiftBean giftBean, GiftAdapter adapter) {
            currentGift = giftBean;
            if (selectedAdapter != null) {
                selectedAdapter.setSelectedGift(null);
                selectedAdapter.notifyDataSetChanged();
            }
            this.selectedAdapter = adapter;
            if (adapter != null) {
                selectedAdapter.setSelectedGift(currentGift);
                selectedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ceiling of count divided by pageSize: 16 gives 2, 17 gives 3, and 0 gives 0.
     */
    private static int pageCount(int count) {
        return count / pageSize + (count % pageSize == 0 ? 0 : 1);
    }

}

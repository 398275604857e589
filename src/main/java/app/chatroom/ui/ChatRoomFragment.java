/*
 * Runs a chat room screen, from reading the room ids to tearing down its popups. onCreate reads
 * the chat and IM room ids from the fragment arguments. onViewCreated builds a session object, a
 * message list and an input panel around the IM room id, and applies any room config that arrived
 * earlier. Incoming non-notification messages pass through the session's onReceiveMessage. There
 * they are checked for per-user visibility, diverted to onReceiveFilterMsg if filtered, handled as
 * gift, emoji, entry or invite commands, and then appended and broadcast on EventBus. Outgoing
 * text, @-messages, emoticons and images are sent through ChatRoomHelper, shown at once, and
 * counted against the room's send quota. Entry banners, birthday notices and gift banners each
 * come from a queue that shows one item at a time and pulls the next when the current one closes.
 */
package app.chatroom.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.base.fragment.BaseFragment;
import app.media.image.ImageLoader;
import app.util2.DensityUtils;
import app.util2.KvStore;
import app.log.Logger;
import app.util2.SchemeClickListener;
import app.util2.ImagePicker;
import app.util2.UiUtils;
import app.util2.Callback;
import app.util2.PermissionHelper;
import app.util2.InitConfig;
import app.util2.JsonBuilder;
import app.reflect.RandomUtils;
import com.zhihu.matisse.Matisse;
import app.option.PermissionCallback;
import app.tracking.EventTracker;
import app.util.toast.ToastUtils;
import app.net.observer.DefaultObserver;
import app.net.error.ApiException;
import app.chat.filter.ChatRoomHelper;
import app.chat.filter.ChatServiceManager;
import app.chat.filter.MessageFilter;
import app.chat.session.BaseSession;
import app.chat.session.ChatInputView;
import app.chat.session.ChatRoomSession;
import app.chat.session.BaseMessageListPanel;
import app.chat.session.PanelStateListener;
import app.chat.session.SessionInfo;
import chat.message.list.input.ActionListener;
import app.chat.ChatListItem;
import app.chat.BaseMessageItem;
import app.chat.ChatRoomItem;
import app.chat.AtInfo;
import app.chat.SenderInfo;
import app.sound.Silenceable;
import app.request.callback.Condition;
import im.model.TimedMessage;
import im.model.UserIdHolder;
import chat.meetroom.voice.AudioPlayHelper;
import app.ui.binding.ChatRoomVoiceTopBinding;
import app.ui.binding.IncludeChatRoomBinding;
import app.util4.SendMsgLimitHandler;
import app.util4.SendFrequencyLimiter;
import app.dialog.LuckyRedPacketDialog;
import app.dialog.GiftBannerPopup;
import app.dialog.UserRecommendPopup;
import app.popup.BirthdayFlowPopup;
import app.dialog.InputRoomPasswordDialog;
import app.dialog.TradeGoodsInfoDialog;
import app.dialog.LuckyRedPackageOpenDialog;
import app.dravino.CallState;
import app.lantaren.manager.LantaRenManager;
import app.lantaren.manager.LantaRenMiniEntryManager;
import app.lantaren.manager.LantaRenApi;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.router.SchemeRouter;
import app.trade.model.TradeModel;
import redpacket.RedPacketRequest;
import lib.ui.core.SvgaDialogQueue;
import app.bundle.BundleFactory;
import org.greenrobot.eventbus.EventBus;

import cn.lannenia.common.bean.EmoticonBean;
import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.common.bean.IncomeBG;
import cn.lannenia.common.bean.SVGADialogBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.GiftAniBean;
import cn.lannenia.im.bean.keep.GiftAttBean;
import cn.lannenia.im.bean.keep.GiftBirthdayBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomBaseAttachment;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.ChatRoomTopMsgAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import cn.lannenia.im.custom.command.TradeGoodsShareAttachment;
import cn.lannenia.im.custom.command.LantaRenInviteAttachment;
import cn.lannenia.maybe.bean.ChatRoomBean;
import cn.lannenia.maybe.bean.RedPackageBean;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.dialog.BottomDialog;
import cn.lannenia.maybe.dialog.GiftSendDialog;
import cn.lannenia.maybe.main.BaseFragmentActivity;
import cn.lannenia.maybe.message.chatroom.ChatRoomActivity;
import cn.lannenia.maybe.message.lantaren.model.bean.EmoticonCombineBean;
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean;

import cn.lannenia.maybe.bean.func.SendMsgLimit;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the input and message-list action listener for this room, and as a scheme click
 * listener whose onResult hands ids to SchemeRouter.
 */
public class ChatRoomFragment extends BaseFragment implements ActionListener, SchemeClickListener {

    /**
     * Cached from getActivity() in onCreate and used as the host for dialogs, routing, tracking
     * and the image picker.
     */
    public AppCompatActivity activity;
    // IM 房间 id
    public long imRoomId;
    // 房间 id
    public long roomId;
    /**
     * Created in initViews, so it stays null until the view exists; onBackPressed and onDestroy
     * check it first.
     */
    public ChatInputView inputPanel;
    /**
     * Session callbacks created in initViews and bound to the chat service. Every received room
     * message enters here, and locally built emoticon and entry messages are fed through its
     * onReceiveMessage too.
     */
    public BaseSession mAVChatPanel;
    /**
     * List panel built on the fragment root in initViews; outgoing messages are added with
     * insertItem and received ones with appendItem.
     */
    public BaseMessageListPanel messageListPanel;
    /**
     * Pending birthday notices. showBirthdayPopup shows the head of this queue, and the popup's
     * dismiss listener pulls the next one.
     */
    public LinkedList<GiftBirthdayBean> birthdayQueue;
    /**
     * Pending entry banners, created lazily by enqueueEnterMessage and drained one per 2000 ms
     * display.
     */
    public LinkedList<ChatRoomItem> enterQueue;
    // 弹框
    public GiftBannerPopup giftPopupLeft;
    /**
     * The left and right gift banners run side by side. Each shows one series list taken from
     * giftQueues and refills from it on dismiss.
     */
    public GiftBannerPopup giftPopupRight;
    /**
     * Waiting gift series. Each inner list holds gifts that share a series_send_id, and its first
     * item decides the series. A gift without a series id always gets a list of its own.
     */
    public LinkedList<LinkedList<ChatListItem>> giftQueues;

    public BirthdayFlowPopup birthdayPopup;
    /**
     * Created on the first CHAT_ROOM_TOP_MSG command and reused for later ones; dismissed in
     * onDestroy.
     */
    public UserRecommendPopup topMsgPopup;
    /**
     * Latest room config. It can be set before the view exists; updateRoomView then only stores
     * it, and onViewCreated applies it later.
     */
    public ChatRoomBean roomBean;
    public TradeModel tradeGoodsHelper;
    /**
     * Lazily created queue of full-screen SVGA animations, shared by gift and entry effects. It is
     * released and nulled in onDestroy, so a later effect creates a fresh one.
     */
    public SvgaDialogQueue svgaDialog;
    // icon 标签
    public ViewGroup centerContainer;

    /**
     * Root of the entry banner. enqueueEnterMessage reads its visibility as the busy flag: while
     * VISIBLE, new entries only wait in the queue.
     */
    public ConstraintLayout cs_people_enter_root;
    public ConstraintLayout cs_people_enter;
    public NetImageView iv_wealth;
    public NetImageView iv_image_start;
    public NetImageView iv_image_end;
    public TextView tv_content;

    /**
     * Set to true in onCreate and cleared by sendIncomeEnterMessage, so the user's own entry
     * effect is sent at most once per fragment instance.
     */
    public boolean needShowIncomeAni;

    /**
     * Inflated once on the first updateRoomView and re-attached on later calls; onDestroyView
     * hides its CP rank view.
     */
    public IncludeChatRoomBinding headerBinding;


    /**
     * Created the first time the room has more than one say-hello image and reused after that; it
     * re-posts itself every 3000 ms.
     */
    public Runnable helloRunnable;

    /**
     * Created lazily by whichever red packet action runs first, and shared by the query, open and
     * send paths.
     */
    public RedPacketRequest redPacketHelper;

    /**
     * Created in onViewCreated before initViews, because initViews records the page entry through
     * it.
     */
    public ChatRoomModel model;

    /**
     * Returns a checker that reports silenced exactly while CallState says a call is active;
     * initViews hands it to the message list.
     */
    @Override
    public Silenceable getCallChecker() {
        return new Silenceable() {
            @Override
            public boolean isSilenced() {
                if (CallState.getInstance().isInCall()) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Consumes the back press only to collapse an open input panel. It returns false otherwise so
     * that the host handles the back press.
     */
    public boolean onBackPressed() {
        if (inputPanel != null && inputPanel.isPanelShown()) {
            inputPanel.resetPanel();
            return true;
        }

        return false;
    }

    /**
     * With no arguments both ids stay at their default of 0. A missing key also gives 0, because
     * Bundle.getLong defaults to 0.
     */
    public final void readArguments() {
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        roomId = arg.getLong("room_id");
        imRoomId = arg.getLong("im_room_id");

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated: readArguments sets the ids that initViews turns into the
        // session id and the room used for tracking.
        activity = (AppCompatActivity) getActivity();
        readArguments();
        needShowIncomeAni = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the session from the chat service first, so no new messages arrive while the
        // panels, popups and queues are torn down below.
        ChatServiceManager.unbindChatService(context, mAVChatPanel);
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
        if (inputPanel != null) {
            inputPanel.onPanelReset();
        }

        // Nulling after release means any later gift or entry effect builds a new queue through
        // the lazy checks.
        if (svgaDialog != null) {
            svgaDialog.release();
            svgaDialog = null;
        }

        if (topMsgPopup != null) {
            topMsgPopup.dismiss();
        }

        if (birthdayPopup != null) {
            birthdayPopup.dismiss();
        }

        // Clears the waiting gift series before dismissing the banners, so their dismiss listeners
        // find an empty queue and show nothing new.
        if (giftQueues != null) {
            giftQueues.clear();
        }

        if (giftPopupLeft != null) {
            giftPopupLeft.dismiss();
        }

        if (giftPopupRight != null) {
            giftPopupRight.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the CP rank view, clears and dismisses the birthday notices, records the page exit
        // and stops voice playback.
        if (headerBinding != null) {
            headerBinding.cpRankView.hide();
        }
        if (birthdayQueue != null) {
            birthdayQueue.clear();
        }
        if (birthdayPopup != null) {
            birthdayPopup.dismiss();
        }
        // Pairs with the IN_PAGE record made in initViews. model is set in onViewCreated, so this
        // assumes the view was created.
        model.trackPage(roomId, "OUT_PAGE");
        AudioPlayHelper.stopPlayer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 100 comes from the gallery picker and
        // 200 from the camera, both started in onItemClick.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 100) {
            if (data != null) {
                // The picker returns file paths, which are compressed before sending. Each
                // compressed file the callback receives is sent as an image message, and null
                // results are skipped.
                List<String> paths = Matisse.obtainPathResult(data);

                ImagePicker.compressFiles(activity, paths, new Callback<File>() {
                    @Override
                    public void onBegin() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file == null) {
                            return;
                        }

                        // Sends the image to the IM room, shows it in the list at once, broadcasts
                        // it with the room id and takes one send from the quota.
                        ChatRoomItem messageItem = ChatRoomHelper.sendImageMessage(String.valueOf(imRoomId), file, true, getChatRoomInfo(), null);
                        messageListPanel.insertItem(messageItem, true);
                        EventBus.getDefault().post(new TimedMessage(messageItem, roomId));
                        decrementSendLimit();
                    }
                });
            }
        } else if (requestCode == 200) {

            // The camera flow keeps its output path under the take_photo key; an empty value means
            // there is no photo to send.
            String tempPath = KvStore.getString("take_photo");
            if (TextUtils.isEmpty(tempPath)) {
                return;
            }
            ImagePicker.compressFile(activity, new File(tempPath), new Callback<File>() {
                @Override
                public void onBegin() {

                }

                @Override
                public void onSuccess(File file) {
                    if (file == null) {
                        return;
                    }
                    // 发送消息
                    ChatRoomItem messageItem = ChatRoomHelper.sendImageMessage(String.valueOf(imRoomId), file, true, getChatRoomInfo(), null);
                    messageListPanel.insertItem(messageItem, true);
                    // Same steps as the gallery branch: show the image locally, broadcast it, then
                    // decrement the send quota.
                    EventBus.getDefault().post(new TimedMessage(messageItem, roomId));

                    decrementSendLimit();

                }
            });
        }
    }

    @Override
    public void onOpenRedPackage(BaseMessageItem item) {

        if (!(item instanceof ChatRoomItem)) {
            return;
        }

        ChatRoomItem message = (ChatRoomItem) item;

        if (redPacketHelper == null) {
            // Reuses the helper created by any earlier red packet action.
            redPacketHelper = new RedPacketRequest(this);
        }

        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean command = ((CommandAttachment) attachment).getData();

            if (command instanceof ChatRoomRedPackageAttachment) {
                // The status query takes the attachment's group id, 0, and its red packet id.
                redPacketHelper.queryRedPacketStatus(context, ((ChatRoomRedPackageAttachment) command).getGroupId(), 0L, ((ChatRoomRedPackageAttachment) command).getRedPackageId(), new DefaultObserver<RedPackageBean>() {
                    @Override
                    public void onNext(RedPackageBean redPackageBean) {
                        super.onNext(redPackageBean);

                        // Refreshes the tapped row from the status before branching, so an expired
                        // or emptied packet is marked even when no dialog appears.
                        updateRedPacketStatus(redPackageBean, message);

                        if (redPackageBean.canOpen()) {
                            // The open action uses the ids returned by the server rather than
                            // those in the attachment.
                            new LuckyRedPackageOpenDialog(context).showRedPacket(redPackageBean, () -> {
                                openRedPacket(message, redPackageBean.getGroup_id(), redPackageBean.getRed_packet_id());
                                return null;
                            });
                        } else {
                            openRedPacketDetail(message, redPackageBean);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Shows the server's message when it has one, and otherwise a generic
                        // claim-failed toast.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showToast(context, e.getMessage());
                        } else {
                            ToastUtils.showToast(context, "领取失败");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onReceiveFilterMsg(ChatListItem message) {
        if (message == null) {
            return;
        }
        IAttachmentBean command = CommandAttachmentUtil.getCommand(message);

        if (command == null) {
            return;
        }

        // The casts below trust that the message and command types match the msg type; a mismatch
        // throws here, and the exception is only printed.
        try {

            switch (command.getMsgType()) {
                case "CHAT_ROOM_TOP_MSG":
                    if (topMsgPopup == null) {
                        topMsgPopup = new UserRecommendPopup(context);
                    }
                    topMsgPopup.showUserCard(rootView, (ChatRoomItem) message, ((ChatRoomTopMsgAttachment) command).max_show_seconds);
                    // 处理点击
                    topMsgPopup.setListener(ChatRoomFragment.this::showUserMenu);
                    break;
                case "CHAT_ROOM_REFRESH_MSG":
                    // Reloading is delegated to the host activity with the current room and IM
                    // room ids; other hosts do nothing.
                    if (activity instanceof ChatRoomActivity) {
                        ChatRoomActivity chatRoomActivity = (ChatRoomActivity) activity;
                        chatRoomActivity.loadRoom(roomId, imRoomId);
                    }
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set in onViewCreated. updateRoomView checks it and defers all view work while it is false.
     */
    public boolean viewCreated = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters. model must exist before initViews records the page, and initViews
        // must build the panels and find the views before updateRoomView uses them. Passing
        // roomBean applies any config that arrived before the view existed.
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        model = new ChatRoomModel(activity, this);
        initViews(view);
        updateRoomView(roomBean);
    }

    /**
     * Returns true when the message must not be appended to the list. A gift with series_send_id
     * set and series_stop false only animates and queues a banner. The closing gift of a series,
     * or a gift without a series, also goes into the list. Entry commands never reach the list.
     */
    public final boolean handleCommandAttachment(ChatListItem message, IAttachmentBean command) {
        if (command instanceof GiftChatRoomAttachment) {

            GiftChatRoomAttachment command1 = (GiftChatRoomAttachment) command;
            GiftAttBean gift = command1.gift;
            // A gift command without a gift body is appended like an ordinary message.
            if (gift == null) {
                return false;
            }
            // 显示礼物动画
            if (gift.gift_ani != null && !gift.isIgnoreAni(UserSession.getUid())) {
                for (int i = 0; i < command1.gift.gift_ani.size(); i++) {
                    GiftAniBean item = command1.gift.gift_ani.get(i);
                    if (item.isSVGA() && !TextUtils.isEmpty(item.getAni_url())) {
                        if (svgaDialog == null) {
                            svgaDialog = new SvgaDialogQueue(context);
                        }
                        svgaDialog.add(new SVGADialogBean(item.getAni_url(), item.getAni_adjust_method()));
                    }
                }
            }

            // 显示弹框
            queueGiftMessage((ChatRoomItem) message, command1);

            // Example: series_send_id "s1" with series_stop false returns true; the same id with
            // series_stop true falls through and returns false.
            if (!TextUtils.isEmpty(command1.series_send_id) && !command1.series_stop) {
                return true;
            }

        } else if (command instanceof ChatRoomEmojiAttachment) {
            // 显示动画
            ((ChatRoomEmojiAttachment) command).isFirst = true;
        } else if (command instanceof ChatRoomEnterAttachment) {
            // The entry command is shown only as a banner or animation, so returning true keeps it
            // out of the list.
            playEnterAnimation(message);
            return true;
        } else if (command instanceof LantaRenInviteAttachment) {
            ((LantaRenInviteAttachment) command).chatType = 1;
        }
        // Emoji and invite commands are only flagged above and are still appended to the list.
        return false;
    }

    /**
     * The banner views are looked up on the fragment's rootView, while the panels below are built
     * on the root passed in.
     */
    public void initViews(View root) {
        // 标签
        centerContainer = rootView.findViewById(R.id.center_container);
        cs_people_enter_root = rootView.findViewById(R.id.cs_people_enter_root);
        cs_people_enter = rootView.findViewById(R.id.cs_people_enter);
        iv_wealth = rootView.findViewById(R.id.iv_wealth);
        iv_image_start = rootView.findViewById(R.id.iv_image_start);
        iv_image_end = rootView.findViewById(R.id.iv_image_end);
        tv_content = rootView.findViewById(R.id.tv_content);

        ChatRoomFragment fragment = this;
        // The anonymous session is where avatar taps, incoming messages, gift replies and outgoing
        // text are handled for this room.
        mAVChatPanel = new BaseSession(String.valueOf(imRoomId), this) {
            @Override
            public void onClickAvatar(BaseMessageItem item) {
                // A tap on an avatar records a click event and then opens the user menu.
                super.onClickAvatar(item);
                if (item == null) {
                    return;
                }
                // 单击头像
                EventTracker.track(activity, -162L, 5, UserSession.buildSexParamsString());
                showUserMenu(item);
            }

            @Override
            public void onPanelNoneChange(boolean isNone) {

            }

            @Override
            public void onReceiveMessage(ChatListItem message) {
                super.onReceiveMessage(message);
                // After the base handling, notification messages go no further: they are not
                // filtered, handled or appended here.
                if (message.getMessageType() == MsgTypeEnum.notification.getValue()) {
                    return;
                }

                // The command is pulled once and reused by the visibility check, the filter and
                // handleCommandAttachment.
                CommandAttachment commandAttachment = CommandAttachmentUtil.getCommandAttachment(message);
                IAttachmentBean command = CommandAttachmentUtil.getCommand(commandAttachment);

                // 如果需要被过滤掉
                if (command instanceof ChatRoomBaseAttachment) {
                    ChatRoomBaseAttachment chatRoomBaseAttachment = (ChatRoomBaseAttachment) command;
                    List<Long> visible_uids = chatRoomBaseAttachment.visible_uids;
                    // A null or empty visible_uids means everyone sees the message; otherwise only
                    // the listed uids do. Example: with [7, 9] and current uid 5, the message is
                    // dropped.
                    if (visible_uids != null && visible_uids.size() > 0 && !visible_uids.contains(UserSession.getUid())) {
                        return;
                    }
                }

                // Filtered commands bypass the list entirely and go to onReceiveFilterMsg instead.
                if (MessageFilter.shouldFilterCommand(context, commandAttachment)) {
                    ChatRoomFragment.this.onReceiveFilterMsg(message);
                    return;
                }

                // Gifts in an unfinished series and entry commands stop here, after their
                // animations or banners are queued.
                if (handleCommandAttachment(message, command)) {
                    return;
                }

                // A message carrying the current user's uid is marked outgoing and passed with
                // isInsert true, the same flag local sends use.
                boolean isInsert = false;
                if (message.getUid() == UserSession.getUid()) {
                    isInsert = true;
                    ((ChatRoomItem) message).setDirect(MsgDirectionEnum.Out.getValue());
                }
                if (messageListPanel != null) {
                    // The list may be null before initViews finishes; the broadcast below still
                    // goes out with the room id.
                    messageListPanel.appendItem(message, isInsert);
                }
                // 发广播
                EventBus.getDefault().post(new TimedMessage(message, roomId));
            }

            @Override
            public void onShowSendGiftDialog(BaseMessageItem item) {
                super.onShowSendGiftDialog(item);

                if (!(item instanceof ChatRoomItem)) {
                    return;
                }
                MsgAttachment attachment = item.getAttachment();
                if (!(attachment instanceof CommandAttachment)) {
                    return;
                }

                IAttachmentBean command = ((CommandAttachment) attachment).getData();

                if (!(command instanceof GiftChatRoomAttachment)) {
                    return;
                }

                IMUserInfo target_user = ((GiftChatRoomAttachment) command).target_user;
                // Gifts without a target user cannot be answered, so nothing opens.
                if (target_user == null) {
                    return;
                }

                GiftSendDialog giftSendDialog = new GiftSendDialog(activity, fragment, roomId);

                if (target_user.uid == UserSession.getUid()) {
                    EventTracker.track(context, -1226L, 5);
                    giftSendDialog.showSendWithProfile("CHAT_ROOM",
                            item.getUid(), ((ChatRoomItem) item).getAvatar(), ((ChatRoomItem) item).getName(), roomId, null);
                } else {
                    // The event id here depends on whether the current user sent the original
                    // gift.
                    EventTracker.track(context, item.getUid() == UserSession.getUid() ? -1225L : -1227L, 5);
                    giftSendDialog.showSendWithProfile("CHAT_ROOM",
                            target_user.uid, target_user.avatar, target_user.nick_name, roomId, null);
                }

            }

            @Override
            public void sendTextAtMessage(String content, String contentShort, List<String> subscribeAtAlias, List<Long> subscribeAtUids) {
                super.sendTextAtMessage(content, contentShort, subscribeAtAlias, subscribeAtUids);

                if (!canSendMessage(content)) {
                    return;
                }

                AtInfo atInfo = new AtInfo(subscribeAtUids, subscribeAtAlias);
                ChatRoomItem messageItem = ChatRoomHelper.sendTextMessageWithAt(String.valueOf(imRoomId), contentShort, true, atInfo, getChatRoomInfo(), new PanelStateListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {
                        // Runs after the send completes, reporting the full text and mentioned
                        // uids to the server for this room.
                        model.sendAtMessage(roomId, content, subscribeAtUids);
                    }
                });
                if (messageListPanel != null) {
                    messageListPanel.insertItem(messageItem, true);
                }
                EventBus.getDefault().post(new TimedMessage(messageItem, roomId));
                // One @-message uses one unit of the send quota, the same as plain text.
                decrementSendLimit();
            }

            @Override
            public void sendTextMessage(String text, boolean selected) {
                // A selected message is a pinned message. It goes only through
                // model.sendTopMessage, and only if the diamond balance check passes. It is never
                // sent as a normal room message and does not touch the quota here.
                super.sendTextMessage(text, selected);

                if (!canSendMessage(text)) {
                    return;
                }

                if (selected) {
                    // 置顶消息
                    if (UserSession.checkDiamondEnough(activity, "金币余额不足，无法发送置顶消息")) {
                        model.sendTopMessage(activity, roomId, text);
                    }
                    return;
                }

                // Plain text is sent to the IM room, inserted locally, broadcast and counted
                // against the quota.
                ChatRoomItem messageItem = ChatRoomHelper.sendTextMessage(String.valueOf(imRoomId), text, true, getChatRoomInfo(), null);
                if (messageListPanel != null) {
                    messageListPanel.insertItem(messageItem, true);
                }
                EventBus.getDefault().post(new TimedMessage(messageItem, roomId));
                decrementSendLimit();
            }
        };

        // One SessionInfo feeds both the list and the input panel, so they share the IM room id
        // and the ChatRoom session type.
        SessionInfo sessionInfo = new SessionInfo(mAVChatPanel, String.valueOf(imRoomId), SessionTypeEnum.ChatRoom);

        messageListPanel = new ChatRoomSession(sessionInfo, root, this);
        messageListPanel.setAvChecker(getCallChecker());
        // The session gets its list panel before bindChatService runs, so it is fully wired when
        // it is bound.
        mAVChatPanel.setSession(messageListPanel);

        inputPanel = new ChatInputView(sessionInfo, root, this, "CHAT_ROOM");

        ChatServiceManager.bindChatService(context, mAVChatPanel);

        // 记录当前房间id
        EventBus.getDefault().post(new UserIdHolder(roomId));

        model.trackPage(roomId, "IN_PAGE");

        LantaRenApi lantaRenApi = new LantaRenApi(activity);
        // Emoticons for the chat room load asynchronously; the input panel has none from this
        // source until onNext arrives.
        lantaRenApi.getEmoticons("CHAT_ROOM", new DefaultObserver<EmoticonCombineBean>() {
            @Override
            public void onNext(EmoticonCombineBean emoticonCombineBean) {
                if (emoticonCombineBean != null) {
                    inputPanel.setEmoticons(emoticonCombineBean.getEmoticon_info(), new ChatInputView.EmoticonClickListener() {
                        @Override
                        public void onEmoticonClick(EmoticonBean emoji) {
                            if (emoji == null) {
                                return;
                            }

                            // An empty string is passed, since an emoticon has no text of its own;
                            // the quota and frequency limits still apply.
                            if (!canSendMessage("")) {
                                return;
                            }

                            ChatRoomEmojiAttachment att = new ChatRoomEmojiAttachment();
                            // When an emoticon has variant icons, one is chosen by a random index
                            // below the list size and written into icon_url before sending, so
                            // each send may show a different variant.
                            if (emoji.spec_icon_urls != null && emoji.spec_icon_urls.size() > 0) {
                                int randomIndex = RandomUtils.randomBelow(emoji.spec_icon_urls.size());
                                emoji.icon_url = emoji.spec_icon_urls.get(randomIndex);
                            }
                            att.emoji = emoji;

                            ChatRoomItem item = ChatRoomHelper.sendCustomMessage(String.valueOf(imRoomId), att.getDesc(true), att, true, getChatRoomInfo(), null);
                            // The emoticon is fed through the session's onReceiveMessage instead
                            // of insertItem, so it goes through the same filter and command
                            // handling as incoming messages.
                            mAVChatPanel.onReceiveMessage(item);
                            decrementSendLimit();
                        }
                    });
                }
            }
        });

    }

    /**
     * 播放进入动画
     */
    public final void playEnterAnimation(ChatListItem message) {
        // An entry command can carry a banner background, a full-screen animation URL, or both;
        // each part is handled on its own.
        if (message == null) {
            return;
        }
        IAttachmentBean command = CommandAttachmentUtil.getCommand(message);
        if (!(command instanceof ChatRoomEnterAttachment)) {
            return;
        }

        ChatRoomEnterAttachment chatRoomEnterAttachment = (ChatRoomEnterAttachment) command;

        if (chatRoomEnterAttachment.income_bg != null) {
            // Only entries with a background go into the banner queue; entries with only an
            // animation skip the banner.
            enqueueEnterMessage((ChatRoomItem) message);
        }

        if (!TextUtils.isEmpty(chatRoomEnterAttachment.income_ani_url)) {
            if (svgaDialog == null) {
                svgaDialog = new SvgaDialogQueue(context);
            }
            SVGADialogBean bean = new SVGADialogBean(chatRoomEnterAttachment.income_ani_url, chatRoomEnterAttachment.income_ani_adjust_method);
            // The animation is labelled with the entering user's icon URL and name.
            bean.wealth_pic = ((ChatRoomItem) message).getIconUrl();
            bean.nick = ((ChatRoomItem) message).getName();
            svgaDialog.add(bean);
        }
    }

    /**
     * Called with a message to enqueue it, or with null to advance the queue. Items that are not
     * entry commands or lack income_bg are skipped by recursing with null. Example: the queue
     * holds [bad, good]; bad is polled and skipped, and the recursion then shows good.
     */
    public final void enqueueEnterMessage(ChatRoomItem data) {
        if (enterQueue == null) {
            enterQueue = new LinkedList<>();
        }
        if (data != null) {
            enterQueue.offer(data);
        }
        // 队列未存放数据，或者当前正在展示布局,不做处理
        if (enterQueue.isEmpty() || cs_people_enter_root.getVisibility() == View.VISIBLE) {
            return;
        }
        // The return above covers two cases: an empty queue, or a banner still showing, in which
        // case the item waits for the hide step.
        ChatRoomItem item = enterQueue.poll();
        if (item == null) {
            enqueueEnterMessage(null);
            return;
        }
        String iconUrl = item.getIconUrl();
        String name = item.getName();
        IAttachmentBean command = CommandAttachmentUtil.getCommand(item);
        if (!(command instanceof ChatRoomEnterAttachment)) {
            enqueueEnterMessage(null);
            return;
        }

        ChatRoomEnterAttachment chatRoomEnterAttachment = (ChatRoomEnterAttachment) command;

        if (chatRoomEnterAttachment.income_bg == null) {
            enqueueEnterMessage(null);
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_left_in_with_alpha);
        cs_people_enter_root.startAnimation(animation);
        // Making the root visible marks the banner as busy, so entries that arrive during the 2000
        // ms display only queue up.
        cs_people_enter_root.setVisibility(View.VISIBLE);

        // After 2000 ms the banner is hidden and cleared, then the queue is advanced. Exceptions
        // are printed so a failure in this delayed step does not crash.
        cs_people_enter_root.postDelayed(() -> {
            try {
                cs_people_enter_root.setVisibility(View.GONE);
                cs_people_enter_root.clearAnimation();
                iv_image_start.clearImage();
                iv_image_end.clearImage();
                iv_wealth.clearImage();
                tv_content.setText("");
                // 再次执行方法
                enqueueEnterMessage(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 2000);

        HighLightTextBean highLightTextBean = new HighLightTextBean();
        // Names longer than 4 characters are cut to their first 4 characters plus an ellipsis, so
        // "Alexander" shows as "Alex..." before the suffix; the highlight list holds the name.
        highLightTextBean.text = ((name.length() > 4 ? name.substring(0, 4) + "..." : name) + " 来了");
        List<String> hlParts = new ArrayList<>();
        hlParts.add(name);
        highLightTextBean.hl_parts = hlParts;
        tv_content.setText(UiUtils.highlightBean(context, highLightTextBean, R.color.white));

        // A parsed colour value of 0 is treated as unset by the checks below.
        int start_color = UiUtils.parseColorSafe(chatRoomEnterAttachment.income_bg.start_color);
        int end_color = UiUtils.parseColorSafe(chatRoomEnterAttachment.income_bg.end_color);
        int border_color = UiUtils.parseColorSafe(chatRoomEnterAttachment.income_bg.border_color);

        // A gradient with 20 dp corners needs both end colours, and a 1 dp border is added only if
        // the border colour is non-zero; otherwise a fixed rounded background is used.
        if (start_color != 0 && end_color != 0) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start_color, end_color});
            gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 20f));
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            if (border_color != 0) {
                gradientDrawable.setStroke(DensityUtils.dp2px(context, 1f), border_color);
            }
            cs_people_enter.setBackground(gradientDrawable);
        } else {
            cs_people_enter.setBackgroundResource(R.drawable.shape_black_20_r20);
        }

        // The wealth icon and the two side images are hidden when their URL is empty, so stale
        // images from the last banner never show.
        if (TextUtils.isEmpty(iconUrl)) {
            iv_wealth.setVisibility(View.GONE);
        } else {
            iv_wealth.setVisibility(View.VISIBLE);
            iv_wealth.loadDefault(iconUrl);
        }

        if (TextUtils.isEmpty(chatRoomEnterAttachment.income_bg.start_img)) {
            iv_image_start.setVisibility(View.GONE);
        } else {
            iv_image_start.setVisibility(View.VISIBLE);
            iv_image_start.loadDefault(chatRoomEnterAttachment.income_bg.start_img);
        }

        if (TextUtils.isEmpty(chatRoomEnterAttachment.income_bg.end_img)) {
            iv_image_end.setVisibility(View.GONE);
        } else {
            iv_image_end.setVisibility(View.VISIBLE);
            iv_image_end.loadDefault(chatRoomEnterAttachment.income_bg.end_img);
        }
    }

    /**
     * Places a gift in a series. A gift whose series_send_id matches the gift a showing banner
     * displays joins that banner's own queue. Otherwise it joins a waiting list with the same
     * series, or starts a new list. Idle banners then pull the next waiting series.
     */
    public final void queueGiftMessage(ChatRoomItem item, GiftChatRoomAttachment command) {
        if (item == null || command == null || command.gift == null) {
            return;
        }

        // A birthday notice on the gift starts its own popup queue, separate from the gift
        // banners.
        GiftBirthdayBean birthdayBean = command.gift.birthday_notice;
        if (birthdayBean != null) {
            showBirthdayPopup(birthdayBean);
        }

        if (giftQueues == null) {
            giftQueues = new LinkedList<>();
        }

        // 弹框不存在
        if (giftPopupLeft == null) {
            giftPopupLeft = new GiftBannerPopup(activity);
        }

        if (giftPopupRight == null) {
            giftPopupRight = new GiftBannerPopup(activity);
        }

        // Stays false for gifts without a series id, so every such gift becomes its own waiting
        // list.
        boolean findMarch = false;
        // 检测当前正在展示，还是添加到指定的列表
        if (!TextUtils.isEmpty(command.series_send_id)) {
            if (giftPopupLeft.isShowing()) {
                ChatListItem item2 = giftPopupLeft.getCurrentGift();
                if (item2 != null) {
                    IAttachmentBean giftCommand = CommandAttachmentUtil.getCommand(item2);
                    if (giftCommand instanceof GiftChatRoomAttachment && TextUtils.equals(command.series_send_id, ((GiftChatRoomAttachment) giftCommand).series_send_id)) {
                        if (giftPopupLeft.getGiftQueue() == null) {
                            giftPopupLeft.setGiftQueue(new LinkedList<ChatListItem>());
                        }
                        giftPopupLeft.getGiftQueue().offer(item);
                        // The gift is handed straight to the left banner, which is already playing
                        // this series, so nothing is added to giftQueues.
                        giftPopupLeft.setPlaying(true);
                        return;
                    }
                }
            }
            if (giftPopupRight.isShowing()) {
                ChatListItem item2 = giftPopupRight.getCurrentGift();
                if (item2 != null) {
                    IAttachmentBean giftCommand = CommandAttachmentUtil.getCommand(item2);
                    if (giftCommand instanceof GiftChatRoomAttachment && TextUtils.equals(command.series_send_id, ((GiftChatRoomAttachment) giftCommand).series_send_id)) {
                        if (giftPopupRight.getGiftQueue() == null) {
                            giftPopupRight.setGiftQueue(new LinkedList<ChatListItem>());
                        }
                        giftPopupRight.getGiftQueue().offer(item);
                        giftPopupRight.setPlaying(true);
                        return;
                    }
                }
            }

            // The first item of each waiting list decides its series; the search stops at the
            // first match.
            for (LinkedList<ChatListItem> temp : giftQueues) {
                ChatListItem item2 = temp.getFirst();
                if (item2 == null) {
                    continue;
                }
                IAttachmentBean giftCommand = CommandAttachmentUtil.getCommand(item2);
                if (giftCommand instanceof GiftChatRoomAttachment && TextUtils.equals(command.series_send_id, ((GiftChatRoomAttachment) giftCommand).series_send_id)) {
                    temp.offer(item);
                    findMarch = true;
                    break;
                }
            }
        }

        // No showing banner or waiting list had this series, so it is queued as a new one-item
        // series.
        if (!findMarch) {
            LinkedList<ChatListItem> temp = new LinkedList<>();
            temp.offer(item);
            giftQueues.offer(temp);
        }

        // 左右弹框正在展示，不做额外处理
        if (giftPopupLeft.isShowing() && giftPopupRight.isShowing()) {
            return;
        }

        // The left banner is filled before the right, so a single waiting series goes to the left
        // banner.
        if (!giftPopupLeft.isShowing()) {
            LinkedList<ChatListItem> temp = giftQueues.poll();
            giftPopupLeft.showGifts(rootView, temp, 1);
        }

        if (!giftPopupRight.isShowing()) {
            LinkedList<ChatListItem> temp = giftQueues.poll();
            giftPopupRight.showGifts(rootView, temp, 2);
        }

        // The dismiss listeners are set again on every call. When the left banner closes, it takes
        // the next series and also fills the right one if that is idle.
        giftPopupLeft.setOnDismissListener(() -> {
            if (giftQueues == null || giftQueues.isEmpty()) {
                return;
            }
            LinkedList<ChatListItem> temp = giftQueues.poll();
            giftPopupLeft.showGifts(rootView, temp, 1);
            if (!giftPopupRight.isShowing()) {
                temp = giftQueues.poll();
                giftPopupRight.showGifts(rootView, temp, 2);
            }
        });

        // The mirror of the left listener, except that it fills an idle left banner first and then
        // itself.
        giftPopupRight.setOnDismissListener(() -> {
            if (giftQueues == null || giftQueues.isEmpty()) {
                return;
            }
            if (!giftPopupLeft.isShowing()) {
                LinkedList<ChatListItem> temp = giftQueues.poll();
                giftPopupLeft.showGifts(rootView, temp, 1);
            }

            LinkedList<ChatListItem> temp = giftQueues.poll();
            giftPopupRight.showGifts(rootView, temp, 2);
        });
    }

    /**
     * Called with a notice to enqueue it, or with null to advance the queue; only one birthday
     * popup shows at a time.
     */
    public void showBirthdayPopup(GiftBirthdayBean data) {
        if (birthdayQueue == null) {
            birthdayQueue = new LinkedList<>();
        }

        if (data != null) {
            birthdayQueue.offer(data);
        }

        if (birthdayQueue.isEmpty() || (birthdayPopup != null && birthdayPopup.isShowing())) {
            return;
        }

        GiftBirthdayBean temp = birthdayQueue.poll();
        // A null entry in the queue is skipped by recursing with null.
        if (temp == null) {
            showBirthdayPopup(null);
            return;
        }
        if (birthdayPopup == null) {
            birthdayPopup = new BirthdayFlowPopup(context);
        }

        // Records an exposure when the popup shows; tapping it records a click and opens the gift
        // dialog aimed at the birthday user.
        EventTracker.trackExposure(context, -1312L, 5);
        birthdayPopup.showGift(temp, rootView, () -> {

            EventTracker.track(context, -1312L, 5);
            GiftSendDialog giftSendDialog = new GiftSendDialog(activity, this, roomId);
            giftSendDialog.showSendWithProfile("CHAT_ROOM", temp.uid, temp.avatar, temp.nick, roomId, null);

            return null;
        });
        // While the popup is shown, a BaseFragmentActivity host uses the notice's chat_topic_bg as
        // its full-screen background. On dismiss it is set back to empty and the next notice is
        // shown.
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).setFullScreenBg(temp.chat_topic_bg);
        }
        birthdayPopup.setOnDismissListener(() -> {
            if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).setFullScreenBg("");
            }
            ChatRoomFragment.this.showBirthdayPopup(null);
        });
    }

    /**
     * Always stores the bean. View work runs only after onViewCreated, which calls back with the
     * stored bean, so a config that arrives early is not lost.
     */
    public void updateRoomView(ChatRoomBean bean) {

        if (bean == null) {
            return;
        }

        roomBean = bean;

        if (!this.viewCreated) {
            return;
        }

        if (inputPanel != null) {
            // The input limit and the pinned-message hint both come from the room config.
            inputPanel.setMaxInputLength(roomBean.max_msg_length);
            inputPanel.setTopHint(bean.top_msg_placeholder_tip);
        }

        if (headerBinding == null) {
            headerBinding = IncludeChatRoomBinding.inflate(getLayoutInflater());
        }
        // The header is re-parented on each update because an Android view may have only one
        // parent; addView would throw if the old parent still held it.
        if (headerBinding.getRoot().getParent() instanceof ViewGroup) {
            ((ViewGroup) headerBinding.getRoot().getParent()).removeView(headerBinding.getRoot());
        }
        centerContainer.addView(headerBinding.getRoot());

        // 填充广告信息
        if (bean.ad_list == null || bean.ad_list.isEmpty()) {
            // Without ads, both the banner and its close button are hidden.
            headerBinding.banner.setVisibility(View.GONE);
            headerBinding.bannerCloseImg.setVisibility(View.GONE);
        } else {
            headerBinding.banner.setVisibility(View.VISIBLE);
            headerBinding.bannerCloseImg.setVisibility(View.VISIBLE);

            // Uses a play interval of 6 and loads each ad into a new CENTER_INSIDE image view.
            headerBinding.banner.setPlayInterval(6);
            headerBinding.banner.setData(bean.ad_list);
            headerBinding.banner.setImageLoader(new ImageLoader<NetImageView>() {
                @Override
                public void load(Context context, String path, boolean forceReload, NetImageView imageView) {
                    imageView.loadObject((Object) path, 0);
                }

                @Override
                public NetImageView createView(Context context) {
                    NetImageView imageView = new NetImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    return imageView;
                }
            });
            headerBinding.banner.start();

            // 滑动
            headerBinding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // 埋点
                    try {
                        // The ad id doubles as the tracking id for exposures; a bad position is
                        // logged instead of thrown.
                        EventTracker.trackExposure(activity, bean.ad_list.get(position).id, 5);
                    } catch (Exception e) {
                        Logger.logError(e.getMessage());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // 单击
            headerBinding.banner.setOnBannerClickListener(position -> {
                try {
                    // Opens the ad's link through the scheme router and then records a click with
                    // the ad id.
                    SchemeRouter.handleUri(bean.ad_list.get(position).link, null);
                    // 埋点
                    EventTracker.track(activity, bean.ad_list.get(position).id, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // 单击关闭
            headerBinding.bannerCloseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing hides the banner only in this header; a later updateRoomView with
                    // ads shows it again.
                    headerBinding.banner.setVisibility(View.GONE);
                    headerBinding.bannerCloseImg.setVisibility(View.GONE);
                }
            });
        }

        // cp榜
        headerBinding.cpRankView.setData(bean.cp_rank);
        // 击招呼
        if (bean.local_say_hello_imgs == null || bean.local_say_hello_imgs.isEmpty()) {
            headerBinding.localHelloCard.setVisibility(View.GONE);
            // Any pending rotation is cancelled when the card is hidden.
            headerBinding.helloAvatarImg.removeCallbacks(helloRunnable);
        } else {
            EventTracker.trackExposure(context, -229L, 5, UserSession.buildSexParamsString());
            headerBinding.localHelloCard.setVisibility(View.VISIBLE);
            // Pending rotation is removed before showing the first image, so repeated updates do
            // not stack runnables.
            headerBinding.helloAvatarImg.removeCallbacks(helloRunnable);
            headerBinding.helloAvatarImg.loadImage(bean.local_say_hello_imgs.get(0), R.drawable.icon_avatar_default);
            if (bean.local_say_hello_imgs.size() > 1) {
                // The index is a one-element array so the anonymous Runnable can change it. With 3
                // images, the shown index runs 1, 2, 0, 1 every 3000 ms after the first image,
                // each run re-posting itself.
                final int[] index = new int[1];
                // The runnable is built only once and reused by later updates.
                if (helloRunnable == null) {
                    helloRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 轮播图片
                            index[0]++;
                            if (index[0] >= bean.local_say_hello_imgs.size()) {
                                index[0] = 0;
                            }
                            headerBinding.helloAvatarImg.loadDefault(bean.local_say_hello_imgs.get(index[0]));
                            headerBinding.helloAvatarImg.postDelayed(this, 3000);
                        }
                    };
                }
                headerBinding.helloAvatarImg.postDelayed(helloRunnable, 3000);
            }

            headerBinding.localHelloCard.setOnClickListener(v -> {
                EventTracker.track(context, -229L, 5, UserSession.buildSexParamsString());
                // Tapping the card records a click and asks for the member list with 1 and the
                // room id; SayHelloCallback handles the reply.
                model.requestMemberList(1, roomId, new SayHelloCallback(this));
            });
        }

        // Each room update may trigger the user's own entry effect, but the flag inside lets it
        // happen only once.
        sendIncomeEnterMessage();
    }

    /**
     * Sends the current user's own entry effect, built from the stored animation and background.
     * It runs only if the room allows income animation, the effect has not been sent yet and the
     * session exists.
     */
    public final void sendIncomeEnterMessage() {
        if (roomBean == null) {
            return;
        }

        if (!roomBean.show_income_animation) {
            return;
        }

        if (!needShowIncomeAni) {
            return;
        }

        if (mAVChatPanel == null) {
            return;
        }

        // Cleared before the stored values are read, so a user with no effect is also not checked
        // again.
        needShowIncomeAni = false;

        ChatRoomEnterAttachment customAttachment = null;
        String income_animation = UserSession.getIncomeAnimation();
        if (!TextUtils.isEmpty(income_animation)) {
            // 进直播间资源
            customAttachment = new ChatRoomEnterAttachment();
            customAttachment.income_ani_url = income_animation;
            customAttachment.income_ani_adjust_method = UserSession.getIncomeAnimationAdjustMethod();
        }

        IncomeBG incomeBg = UserSession.getIncomeBg();
        if (incomeBg != null) {
            // 进直播间背景
            if (customAttachment == null) {
                customAttachment = new ChatRoomEnterAttachment();
            }

            customAttachment.income_bg = incomeBg;
        }

        // With neither an animation nor a background there is nothing to send.
        if (customAttachment == null) {
            return;
        }

        ChatRoomItem chatRoomItem = ChatRoomHelper.sendCustomMessage(String.valueOf(imRoomId), "", customAttachment, false, getChatRoomInfo(), null);

        // Feeding the sent message back through onReceiveMessage makes the user see their own
        // entry via handleCommandAttachment and playEnterAnimation, unless MessageFilter diverts
        // it.
        mAVChatPanel.onReceiveMessage(chatRoomItem);
    }

    @Override
    public SenderInfo getChatRoomInfo() {
        String avatarDress = UserSession.getAvatarDress();

        try {
            if (!TextUtils.isEmpty(avatarDress)) {
                avatarDress = avatarDress.replace(InitConfig.getImPrefix(), "");
            }
        } catch (Exception e) {
            avatarDress = "";
        }

        String nickColor = UserSession.getNickDress();


        try {
            if (!TextUtils.isEmpty(nickColor)) {
                nickColor = nickColor.replace(InitConfig.getImPrefix(), "");
            }
        } catch (Exception e) {
            nickColor = "";
        }

        // This local roomId is the voice room id from LantaRenManager, not the chat room field; it
        // stays 0 when none applies.
        long roomId = 0;
        String ownName = "";
        int inCallType = 0;

        try {
            // inCallType is 1 when the manager reports isNotMeetRoom, along with the voice room id
            // and owner name. Being on a seat or the current anchor sets 2, overriding 1;
            // otherwise it stays 0. An exception keeps whatever was set before it.
            if (LantaRenManager.Companion.getInstance().isNotMeetRoom()) {
                roomId = LantaRenManager.Companion.getInstance().getCombineInfo().getVoice_room().getVoice_room_id();
                ownName = LantaRenManager.Companion.getInstance().getCombineInfo().getRoom_owner().nick_name;
                inCallType = 1;
            }

            if (LantaRenManager.Companion.getInstance().isOnSeat() || LantaRenManager.Companion.getInstance().isCurrentAnchor()) {
                inCallType = 2;
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }

        return new SenderInfo(UserSession.getUid(),
                UserSession.getNickName(),
                UserSession.getNickColor(),
                UserSession.getAvatar(),
                UserSession.getImAccid(),
                UserSession.getSex(),
                UserSession.getAge(),
                avatarDress,
                nickColor,
                roomId,
                inCallType,
                ownName,
                UserSession.getChatBubbleInfo());
    }

    @Override
    public boolean canSendMessage(String content) {

        if (roomBean == null) {
            return true;
        }

        // showLimitDialog returning true means the quota blocks this send; it is checked only when
        // the room has a limit.
        if (roomBean.send_msg_limit != null && SendMsgLimitHandler.showLimitDialog(activity, roomBean.send_msg_limit, false)) {
            return false;
        }

        // The frequency limiter uses the room's send_msg_frequency and blocks when it returns
        // true.
        if (SendFrequencyLimiter.getInstance().checkFrequency(context, roomBean.send_msg_frequency)) {
            return false;
        }

        return true;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room;
    }

    @Override
    public void onShowMoreAction() {

    }

    /**
     * Does nothing at fragment level; gift dialogs from messages are opened by the session's
     * override in initViews.
     */
    @Override
    public void onShowSendGiftDialog(BaseMessageItem item) {

    }

    @Override
    public void onItemClick(String action, BaseMessageItem data, View view) {

        // Dispatches the input panel actions: image from camera or gallery, red packet, and trade
        // goods share.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
            case "action_photo":
            case "action_image":
                // Image sending is open only to female users; everyone else gets a not-open toast.
                if (!UserSession.isFemale()) {
                    ToastUtils.showToast(context, "该功能暂未开放");
                    return;
                }

                // The quota and frequency checks run before any picker opens, so a blocked user
                // never picks a file.
                if (!canSendMessage("")) {
                    return;
                }

                if (TextUtils.equals(action, "action_photo")) {
                    // The camera opens only after the CAMERA permission is granted; its result
                    // comes back with code 200.
                    PermissionHelper.requestFragmentPermissions(this, new PermissionCallback() {
                        @Override
                        public void onPermissionResult(boolean granted) {
                            super.onPermissionResult(granted);
                            if (!granted) {
                                return;
                            }
                            ImagePicker.startCameraForResult(activity, 200);
                        }
                    }, new String[]{Manifest.permission.CAMERA});
                } else {
                    // The gallery picker is started with 1 and request code 100, which
                    // onActivityResult handles.
                    ImagePicker.pickImageFromFragment(this, 1, 100);
                }

                break;
            case "action_send_red_packet":
                // 发送红包
                EventTracker.track(activity, -161L, 5, UserSession.buildSexParamsString());
                LuckyRedPacketDialog luckyRedPacketDialog = new LuckyRedPacketDialog(context);
                // The dialog gets the room's gift_red_pack_price, or 0 without a room bean. Its
                // submit sends the packet for this room, and SendRedPacketCallback gets the dialog
                // to act on the result.
                luckyRedPacketDialog.showLuckyPacket(roomBean != null ? roomBean.gift_red_pack_price : 0, (content, coinCount, packetsCount, imgUrl) -> {
                    if (redPacketHelper == null) {
                        redPacketHelper = new RedPacketRequest(this);
                    }
                    redPacketHelper.sendRedPacket(context, roomId, 0L, imgUrl, coinCount, packetsCount, content, new SendRedPacketCallback(this, luckyRedPacketDialog));
                    return null;
                });
                break;
            case "action_trade_goods_share":
                IAttachmentBean command = CommandAttachmentUtil.getCommand(data);
                if (command instanceof TradeGoodsShareAttachment) {
                    TradeGoodsShareAttachment att = (TradeGoodsShareAttachment) command;
                    // A share without a trade id does nothing.
                    if (att.getTradeId() == null) {
                        return;
                    }
                    if (tradeGoodsHelper == null) {
                        tradeGoodsHelper = new TradeModel(context);
                    }
                    tradeGoodsHelper.getTradeGoodsById(att.getTradeId(), new DefaultObserver<TradeGoodsBean>() {
                        @Override
                        public void onNext(TradeGoodsBean tradeGoodsBean) {
                            super.onNext(tradeGoodsBean);
                            TradeGoodsInfoDialog tradeGoodsInfoDialog = new TradeGoodsInfoDialog(context);
                            // Shows the fetched goods in a dialog, tagged with the chat room type
                            // and the room id as text.
                            tradeGoodsInfoDialog.bindTradeGoods(tradeGoodsBean, TradeModel.ChatType.CHAT_ROOM.name(), roomId + "");
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // Shows the server's message, or a network error string when it has
                            // none.
                            if (e.getMessage() != null) {
                                ToastUtils.showToast(context, e.getMessage());
                            } else {
                                ToastUtils.showToast(context, R.string.net_error);
                            }
                        }
                    });
                }
                break;
            default:
        }
    }

    public final void showUserMenu(BaseMessageItem item) {
        // A uid of 0 or the user's own uid opens the user's own profile instead of the menu.
        if (item.getUid() == 0 || item.getUid() == UserSession.getUid()) {
            AppRouter.navigateRoute("/me/info", BundleFactory.ofUid(UserSession.getUid()));
            return;
        }
        // Gift and @ options are always added. Profile and private chat are added only when the
        // gender is known (0 or more) and differs from the user's own. Cancel comes last. Each
        // option records an exposure when added and a click when tapped.
        BottomDialog dialog = new BottomDialog(context);
        EventTracker.trackExposure(activity, -163L, 5, UserSession.buildSexParamsString());
        dialog.addItem("送礼物", view -> {
            EventTracker.track(activity, -163L, 5, UserSession.buildSexParamsString());
            GiftSendDialog giftSendDialog = new GiftSendDialog(activity, this, roomId);
            giftSendDialog.showSendWithProfile("CHAT_ROOM", item.getUid(), (String) item.getAvatar(), (String) item.getName(), roomId, null);
        });
        EventTracker.trackExposure(activity, -164L, 5, UserSession.buildSexParamsString());
        dialog.addItem("@TA", view -> {
            EventTracker.track(activity, -164L, 5, UserSession.buildSexParamsString());
            // Adds the user to the input as an @-mention for the next text message.
            inputPanel.setAtMember(item);
        });
        if (item.getGender() >= 0 && item.getGender() != UserSession.getSex()) {
            EventTracker.trackExposure(activity, -165L, 5, UserSession.buildSexParamsString());
            dialog.addItem("查看资料", view -> {
                EventTracker.track(activity, -165L, 5, UserSession.buildSexParamsString());
                AppRouter.navigateRoute("/me/info", BundleFactory.ofUid(item.getUid()));
            });
            EventTracker.trackExposure(activity, -166L, 5, UserSession.buildSexParamsString());
            dialog.addItem("私信", view -> {
                EventTracker.track(activity, -166L, 5, UserSession.buildSexParamsString());
                AppRouter.startChat((String) item.getName(), (String) item.getAvatar(), item.getContactId(), item.getUid(), null, "CHAT_ROOM_AVATAR");
            });
        }

        dialog.addItem("取消", true, view -> {
            dialog.dismiss();
        });

        // A user inside a voice room gets a header card in the menu; tapping it tries to join that
        // room.
        if (item.isInLantaRen()) {
            // 埋点
            JsonBuilder params = JsonBuilder.create();
            // getSequence serves as the voice room id here, both for tracking and for joining.
            params.put("room_id", "" + item.getSequence());
            EventTracker.trackExposure(context, -1621L, 8, params.getJson().toString());
            ChatRoomVoiceTopBinding topBinding = ChatRoomVoiceTopBinding.inflate(getLayoutInflater());
            topBinding.ivAvatar.loadSquare((String) item.getAvatar(), R.drawable.icon_avatar_default);
            if (!TextUtils.isEmpty(item.getPlaceholder())) {
                topBinding.tvMessage.setText("TA正在" + item.getPlaceholder() + "的房间");
            } else {
                topBinding.tvMessage.setText("TA正在房间中");
            }
            topBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 埋点
                    EventTracker.track(context, "chat_head_menu");
                    EventTracker.track(context, -1621L, 8, params.getJson().toString());
                    dialog.dismiss();
                    LantaRenApi lantaRenApi = new LantaRenApi(context);

                    // First tries an empty password. Error code 5150 opens the password dialog for
                    // the same room; other errors show a toast.
                    lantaRenApi.checkRoomPassword(item.getSequence(), "", new DefaultObserver<LantaRenCombineInfo>() {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            if (e.getCode() == 5150) {
                                new InputRoomPasswordDialog(context).showOrJoin(item.getSequence());
                                return;
                            }
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                ToastUtils.showToast(context, e.getMessage());
                            } else {
                                ToastUtils.showToast(context, getString(R.string.net_error));
                            }
                        }

                        @Override
                        public void onNext(LantaRenCombineInfo info) {
                            super.onNext(info);
                            // Opens the room with a check that asks LantaRenMiniEntryManager
                            // whether the switch is allowed; an exception makes the check false.
                            AppRouter.openLantaRen(info, 0L, () -> {
                                boolean flag = false;
                                try {
                                    flag = LantaRenMiniEntryManager.Companion.getInstance().checkRoomSwitch(activity, info.getVoice_room().getVoice_room_id());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return flag;
                            });
                        }
                    });
                }
            });
            dialog.setTopView(topBinding.getRoot());
        }

        dialog.show();
    }

    @Override
    public void onMessageReceived(IMMessage message) {

    }

    @Override
    public void resetInputState() {

    }

    @Override
    public void showAnimDialog(String previous, String content) {

    }

    /**
     * Returns null; this screen supplies no input bridge.
     */
    @Override
    public Condition getInputBridge() {
        return null;
    }

    @Override
    public void onAttachmentSelected(ChatListItem message, IAttachmentBean command) {

    }

    @Override
    public void onSendLimitReached(SendMsgLimit sendMsgLimit) {

    }

    @Override
    public void decrementSendLimit() {
        // Counts left_msg_cnt down by one and stops at 0. Example: 1 becomes 0, and later sends
        // leave it at 0. Nothing happens without a room bean or a limit.
        if (roomBean == null) {
            return;
        }

        if (roomBean.send_msg_limit == null) {
            return;
        }

        if (roomBean.send_msg_limit.left_msg_cnt > 0) {
            roomBean.send_msg_limit.left_msg_cnt -= 1;
        }
    }

    @Override
    public void onResult(String id) {
        // The id from a scheme click is routed as a URI.
        SchemeRouter.handleUri(id, null);
    }

    /**
     * Opens the packet for this room and refreshes its row. If the result is opened, its
     * detail_url is followed; otherwise, for red packet messages, the detail path is tried.
     */
    public final void openRedPacket(ChatRoomItem item, long groupId, long redid) {
        if (redPacketHelper == null) {
            redPacketHelper = new RedPacketRequest(this);
        }

        redPacketHelper.openRedPacket(context, roomId, 0L, redid, new DefaultObserver<RedPackageBean>() {
            @Override
            public void onNext(RedPackageBean redPackageBean) {
                super.onNext(redPackageBean);

                updateRedPacketStatus(redPackageBean, item);

                if (redPackageBean.hasOpen()) {
                    SchemeRouter.handleUri(redPackageBean.getDetail_url(), null);
                } else {
                    MsgAttachment attachment = item.getAttachment();
                    if (attachment instanceof CommandAttachment) {
                        IAttachmentBean command = ((CommandAttachment) attachment).getData();
                        if (command instanceof ChatRoomRedPackageAttachment) {
                            // 查看红包详情
                            openRedPacketDetail(item, redPackageBean);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Any failure shows the generic claim-failed toast, without the server message.
                ToastUtils.showToast(context, "领取失败");
            }
        });
    }

    public final void updateRedPacketStatus(RedPackageBean redPackageBean, ChatRoomItem item) {
        // Marks the row found by the message uuid as finished when the packet can no longer be
        // opened, along with its status text.
        if (redPackageBean == null || item == null) {
            return;
        }

        if (messageListPanel != null) {
            messageListPanel.updateRedPackageStatus(item.getUuid(), !redPackageBean.canOpen(), redPackageBean.getStatusStr(true));
        }

    }

    /**
     * Navigates to the detail URL only when the packet can no longer be opened and a message is
     * given; routing errors are printed.
     */
    public final void openRedPacketDetail(ChatRoomItem item, RedPackageBean redPackageBean) {
        if (redPackageBean == null) {
            return;
        }

        if (redPackageBean.canOpen()) {
            return;
        }
        if (item != null) {
            try {
                SchemeRouter.handleUri(redPackageBean.getDetail_url(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Runs a one-to-one chat screen on the NIM SDK. It reads the peer id from its arguments, and
 * initViews then builds the session, input view and message list panel. Outgoing text, audio,
 * emoji and resent messages all pass through prepareAndSend, which fills the remote extension,
 * sends through MessageUtils and inserts the item into the list. Incoming items arrive through
 * onReceiveMessage, which sends a read receipt, filters the item, lets handleAttachment consume
 * some command attachments and then appends the rest. The ActionListener set by setInputListener
 * links the screen to its host, and chatInfo, set by showChatInfo, decides whether sends are
 * payment-gated and how gender tags are written.
 */
package chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.base.fragment.BaseFragment;
import app.chat.filter.ChatHelper;
import app.chat.filter.ChatServiceManager;
import app.chat.filter.MessageFilter;
import im.model.CommandPayload;
import im.model.ImMessageHolder;
import app.chat.BaseMessageItem;
import app.chat.ChatListItem;
import app.chat.NimMessageItem;
import app.chat.SenderInfo;
import app.chat.session.ChatInputView;
import app.chat.session.SingleChatMessageListPanel;
import app.chat.session.BaseMessageListPanel;
import app.chat.session.MessagePanelListener;
import app.chat.session.MessageUtils;
import app.chat.session.SessionInfo;
import chat.message.list.input.ActionListener;
import app.im.adapter.gameshare.GameHelpMessageManager;
import chat.meetroom.voice.AudioPlayHelper;
import app.ui.popup.ChatRewardPopup;
import app.ui.popup.FloatTipPopup;
import app.util2.AppUtils;
import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.log.Logger;
import app.reflect.RandomUtils;
import app.tracking.EventTracker;

import cn.lannenia.common.bean.EmoticonBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.DelaySendMessageBean;
import cn.lannenia.im.bean.keep.GiftAniBean;
import cn.lannenia.im.bean.keep.GiftAttBean;
import cn.lannenia.im.bean.keep.SingleChatInfo;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.custom.command.ChatTakePayMsgAttachment;
import cn.lannenia.im.custom.command.CpExpressAttach;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.custom.command.QuestionAttachment;
import cn.lannenia.im.custom.command.QuestionEmojiAttachment;
import cn.lannenia.im.custom.command.QuestionOptionAttachment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleChatFragment extends BaseFragment implements ChatView, MessagePanelListener {
    /**
     * Peer user id from the "uid" argument, 0 when absent; readArguments also uses it as a
     * fallback for chatId.
     */
    public long uid;
    /**
     * Peer NIM account and P2P session id; incoming pay commands and the stored delayed message
     * are only handled when they name this id.
     */
    public String chatId;

    /**
     * Entry source; when it is non-empty and chatInfo is known, it becomes the prefix of the
     * msg_env extension on each sent message.
     */
    public String from = "";
    /**
     * Copied into the chat_source extension of every message sent while it is non-empty.
     */
    public String chatSource = "";
    /**
     * Null until initViews runs, so most uses check it first.
     */
    public BaseMessageListPanel presenter;
    public ChatInputView inputPanel;
    public ActionListener callback;
    public SessionInfo messageSender;
    /**
     * Null until showChatInfo supplies it; while it is null and a callback exists, needsPayment
     * reports true, so sends are routed to the callback as paid messages.
     */
    public SingleChatInfo chatInfo;
    /**
     * Created lazily by showChatInfo and reused for later tips; dismissed in onDestroyView.
     */
    public FloatTipPopup inputTipWindow;

    /**
     * Holds the delayed send, the tip auto-close and the posted scrolls; onDestroyView clears all
     * of them at once.
     */
    public Handler handler = new Handler();
    /**
     * Set only by closeUI after its own release, so the release call that onDestroy makes later
     * returns at once instead of unregistering a second time.
     */
    public boolean finished;

    /**
     * Arguments are read in onCreate under the keys uid, nim_id, from and chat_source.
     */
    public static SingleChatFragment newInstance(Bundle extras) {
        SingleChatFragment fragment = new SingleChatFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public final void release() {
        // Only closeUI sets finished, so after a plain destroy this guard does not stop the body
        // from running.
        if (finished) {
            return;
        }
        // Undoes the registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
        ChatServiceManager.unbindChatService(context, this);
        if (presenter != null) {
            presenter.onPause();
        }
        if (inputPanel != null) {
            inputPanel.onPanelReset();
        }
    }

    @Override
    public void onClickAvatar(BaseMessageItem message) {
    }

    @Override
    public boolean onBackPressed() {
        // While the input panel has a panel open, the back press closes it and is consumed.
        if (inputPanel != null && inputPanel.isPanelShown()) {
            inputPanel.resetPanel();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so chatId is ready when initViews builds the session from
        // it.
        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops audio playback tied to this screen when its views go away.
        AudioPlayHelper.stopPlayer();
        GameHelpMessageManager.INSTANCE.release();
        // Passing null removes every pending runnable, including the 500 ms delayed send and the
        // tip auto-close, so none of them runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        if (inputTipWindow != null) {
            inputTipWindow.dismiss();
        }
    }

    @Override
    public void onMessageStatusChange(IMMessage message) {
        if (presenter != null) {
            presenter.refreshMessage(message);
        }
    }

    @Override
    public void onAttachmentProgressChange(AttachmentProgress attachmentProgress) {
        if (presenter != null) {
            presenter.onAttachmentProgress(attachmentProgress);
        }
    }

    @Override
    public void onPanelNoneChange(boolean none) {
    }

    @Override
    public void onReceiveMessage(ChatListItem messageItem) {
        // The receipt is sent for every SDK message before filtering, so even items that are
        // filtered out count as read.
        Object rawMessage = messageItem.getRawMessage();
        if (rawMessage instanceof IMMessage) {
            NIMClient.getService(MsgService.class).sendMessageReceipt(
                    messageItem.getContactId(), (IMMessage) rawMessage);
        }

        // A filtered item goes only to the callback; it is never shown and does not change the
        // send limit.
        if (MessageFilter.shouldFilterItem(context, messageItem)) {
            if (callback != null) {
                callback.onReceiveFilterMsg(messageItem);
            }
            return;
        }

        // A true result means handleAttachment consumed the item, for example a gift series still
        // in progress, so it is neither appended nor counted.
        if (handleAttachment(messageItem)) {
            return;
        }

        if (presenter != null) {
            // Whether the item is outgoing is passed as the second flag, so only outgoing items get
            // the true behaviour of appendItem.
            presenter.appendItem(messageItem, messageItem.getDirect() == MsgDirectionEnum.Out.getValue());
        }

        if (callback != null) {
            // Runs once for each item that reaches the list, whatever its direction.
            callback.decrementSendLimit();
        }
    }

    @Override
    public void onClickMsgResend(BaseMessageItem message) {
        if (message instanceof NimMessageItem) {
            // Only SDK-backed items can be resent; other item types are ignored.
            IMMessage msg = ((NimMessageItem) message).message;
            if (msg == null) {
                return;
            }
            try {
                Map<String, Object> ext = msg.getRemoteExtension();
                // When the chat must be paid for, or the failed message was already marked
                // LESS_DIAMOND_MSG, it is tagged CHAT_PAY and given to the host instead of being
                // resent directly.
                if (needsPayment() || (ext != null && ext.containsKey("LESS_DIAMOND_MSG"))) {
                    ext.put("TYPE", "CHAT_PAY");
                    callback.onMessageReceived(msg);
                } else {
                    // removeMessageByUuid removes the list item whose uuid matches, so the resent message
                    // does not show twice.
                    removeMessageByUuid(msg.getUuid());
                    // Deletes the stored copy of the failed message and resets its config, so that
                    // prepareAndSend can send it again as a fresh resend.
                    MessageUtils.deleteChattingHistory(msg, false);
                    msg.setConfig(MessageUtils.createDefaultConfig());
                    prepareAndSend(msg, true);
                }
            } catch (Exception e) {
                // Any exception in the resend path is logged and swallowed, so a failed resend
                // leaves the list as it was.
                Logger.error(e.getMessage());
            }
        }
    }

    @Override
    public void onClickAction(String action, BaseMessageItem item, View view) {
        // Clicks arriving after the activity is gone are dropped.
        if (!AppUtils.isContextAlive(getActivity())) {
            return;
        }
        switch (action) {
            case "action_audio_record":
                if (chatInfo != null) {
                    JsonBuilder builder = JsonBuilder.create();
                    // Sex 0 is reported as "2" and any other value as "1"; for example
                    // chatInfo.sex 0 is tracked as {"sex":"2"}.
                    builder.put("sex", chatInfo.sex == 0 ? "2" : "1");
                    EventTracker.track(context, -1105L, 10, builder.getJson().toString());
                } else {
                    EventTracker.track(context, -1105L, 10, "");
                }
                break;
            default:
                // Every action except audio recording is forwarded to the host.
                if (callback != null) {
                    callback.onItemClick(action, item, view);
                }
                break;
        }
    }

    @Override
    public void onReceiveReceipt(List<MessageReceipt> list) {
        if (presenter != null) {
            presenter.onReceiptsUpdated(list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(chatId)) {
            // Marks this P2P session as the one on screen while the fragment is resumed; onPause
            // clears it again with MSG_CHATTING_ACCOUNT_NONE.
            NIMClient.getService(MsgService.class).setChattingAccount(chatId,
                    SessionTypeEnum.P2P);
            // Sent after the chatting account changes so that unread-count listeners refresh for
            // this session.
            MessageUtils.broadcastUnreadCountChange();
        }
    }

    @Override
    public void onRevokeMessages(IMMessage message) {
        if (presenter != null) {
            presenter.addMessage(message);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(chatId)) {
            NIMClient.getService(MsgService.class).setChattingAccount(
                    MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        }
        if (null != inputPanel) {
            // The input panel is torn down on every pause, not only when the fragment is
            // destroyed.
            inputPanel.onDestroy();
        }
    }

    @Override
    public void onMessageAdded(IMMessage message) {
        // Messages built elsewhere go through the same extension filling and sending as typed
        // ones.
        sendMessage(message);
    }

    @Override
    public void onShowSendGiftDialog(BaseMessageItem baseMessageItem) {
        if (callback != null) {
            callback.onShowSendGiftDialog(baseMessageItem);
        }
    }

    @Override
    public void onShowMoreAction() {
        if (callback != null) {
            callback.onShowMoreAction();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_chat;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showChatInfo later looks up the et_message anchor through rootView.
        this.rootView = view;
        initViews(view);
        // Must follow initViews, because the posted send uses messageSender and the list panel.
        sendDelayedMessage();

        // The check prevents a second registration when the view is recreated, since the fragment
        // only unregisters when it is destroyed or closed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // 用户信息更新
        if (o instanceof NimUserInfo) {
            // Only NimUserInfo updates are forwarded; any other observed value is ignored.
            if (presenter != null) {
                NimUserInfo userInfo = (NimUserInfo) o;
                presenter.onUserInfoUpdated(userInfo);
            }
        }
    }

    @Override
    public void sendTextMessage(String text, boolean retainInput) {
        // canSend is true when sending is blocked, so true here ends the method without sending
        // anything.
        if (canSend(text)) {
            return;
        }

        // Paid chats do not send; the text message is built with a CHAT_PAY extension and handed
        // to the host, which decides whether it goes out.
        if (needsPayment()) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("TYPE", "CHAT_PAY");
            IMMessage msg = MessageUtils
                    .createTextMessage(chatId, text, ext, messageSender.getSessionType());
            callback.onMessageReceived(msg);
            return;
        }

        IMMessage message = MessageUtils.createTextMessage(chatId, text, messageSender.getSessionType());
        sendMessage(message);
    }

    /**
     * Returns true when there is no callback or when the callback rejects the text. For example,
     * with no callback it returns true and every send path stops; if callback.canSendMessage("hi")
     * returns true, the result is false and sending goes on.
     */
    public final boolean canSend(String text) {
        return !(callback == null || callback.canSendMessage(text));
    }

    @Override
    public void sendAudioMessage(File file, long millis) {
        // Audio has no text to check, so an empty string is passed to the host check.
        if (canSend("")) {
            return;
        }

        // Same payment routing as sendTextMessage, this time for the recorded file and its
        // duration.
        if (needsPayment()) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("TYPE", "CHAT_PAY");
            IMMessage msg = MessageUtils
                    .createAudioMessage(chatId, file, millis, ext, messageSender.getSessionType());

            callback.onMessageReceived(msg);
            return;
        }

        IMMessage message = MessageUtils.createAudioMessage(chatId, file, millis, messageSender.getSessionType());
        sendMessage(message);
    }

    /**
     * With no arguments every field keeps its default, and chatId stays null.
     */
    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getLong("uid", 0);
            chatId = bundle.getString("nim_id", "");
            from = bundle.getString("from", "");
            chatSource = bundle.getString("chat_source", "");
            // If nim_id is empty but uid is set, the id is used as the account; for example uid
            // 1234 gives chatId "1234".
            if (TextUtils.isEmpty(chatId) && uid != 0) {
                chatId = String.valueOf(uid);
            }
        }
    }

    public final void initViews(View view) {
        // Binds this fragment as the chat service view before the session and panels are created.
        ChatServiceManager.bindChatService(context, this);
        messageSender = new SessionInfo(this, chatId, SessionTypeEnum.P2P);
        inputPanel = new ChatInputView(messageSender, view, this, "SINGLE_CHAT");
        // The lambda reads callback when a scheme is clicked, not at creation time, so it uses
        // whichever callback is set by then.
        presenter = new SingleChatMessageListPanel(messageSender, view, uid, scheme -> {
            callback.onResult(scheme);
        });

        // The call checker and input bridge are wired only if setInputListener was called before
        // the view was created; a callback set later does not reach the panels.
        if (callback != null) {
            inputPanel.handleOtherEvent(callback.getCallChecker());
            inputPanel.handleGameEvent(callback.getInputBridge());
            presenter.setAvChecker(callback.getCallChecker());
            presenter.setCallHelper(callback.getInputBridge());
        }
    }

    public final void sendMessage(IMMessage msg) {
        // A fresh send; onClickMsgResend alone passes true for isResend.
        prepareAndSend(msg, false);
    }

    @Override
    public void setInputListener(ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void removeMessageByUuid(String subTitle) {
        if (presenter != null) {
            presenter.removeMessageByUuid(subTitle);
        }

    }

    @Override
    public ChatInputView getAdapter() {
        return inputPanel;
    }

    @Override
    public void closeUI() {
        // release runs before finished is set, because its guard would otherwise skip the
        // teardown.
        release();
        finished = true;
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void scrollMessages(boolean bottom) {
        // Posting defers the scroll until the currently running work, such as an insertion into
        // the list, has finished.
        handler.post(() -> {
            if (presenter != null) {
                presenter.scrollToBottom(bottom);
            }
        });
    }

    /**
     * With no callback the result is false; with a callback and no chatInfo it is true; otherwise
     * chatInfo.needPay() decides.
     */
    public final boolean needsPayment() {
        if (callback != null) {
            return chatInfo == null || chatInfo.needPay();
        }
        return false;
    }

    public final boolean handleAttachment(ChatListItem msg) {
        // Returns true only for a gift attachment with a non-empty series_send_id and series_stop
        // false. For series "s1", every message is consumed until the one with series_stop true,
        // which is appended.
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(msg);
        if (bean instanceof GiftAttachment) {
            GiftAttachment giftAttachment = (GiftAttachment) bean;
            if (giftAttachment.gift == null) {
                // A gift attachment without gift data is shown as a plain item.
                return false;
            }
            GiftAttBean giftBean = giftAttachment.gift;
            // Animations are skipped when the gift marks them as ignored for the current user id,
            // or when there is no callback to show them.
            if (null != giftBean.gift_ani && callback != null && !giftBean.isIgnoreAni(ChatHelper.getUid())) {
                for (int i = 0; i < giftAttachment.gift.gift_ani.size(); i++) {
                    GiftAniBean aniBean = giftAttachment.gift.gift_ani.get(i);
                    // Only SVGA entries with a URL are played, and each matching entry opens its
                    // own animation dialog.
                    if (!aniBean.isSVGA() || TextUtils.isEmpty(aniBean.getAni_url())) {
                        continue;
                    }
                    callback.showAnimDialog(aniBean.getAni_url(), aniBean.getAni_adjust_method());
                }
            }
            if (callback != null) {
                // The host is told about every gift with data, whether or not the item ends up
                // being consumed.
                callback.onAttachmentSelected(msg, giftAttachment);
            }
            // A running gift series is consumed here until it stops
            if (!TextUtils.isEmpty(giftAttachment.series_send_id)) {
                return !giftAttachment.series_stop;
            }
        } else if (bean instanceof ChatRoomEmojiAttachment) {
            ((ChatRoomEmojiAttachment) bean).isFirst = true;
        } else if (bean instanceof QuestionAttachment) {
            QuestionAttachment questionAttachment = (QuestionAttachment) bean;
            // Resets the question option tied to the attachment's last question id before the
            // question is shown.
            presenter.resetQuestionOption(questionAttachment.getLast_question_id());
        } else if (bean instanceof QuestionOptionAttachment) {
            ((QuestionOptionAttachment) bean)
                    .setNeedShowEmoji(TextUtils.equals(chatId, msg.getContactId()));
        } else if (bean instanceof QuestionEmojiAttachment) {
            QuestionEmojiAttachment questionEmojiAttachment = (QuestionEmojiAttachment) bean;
            String url = questionEmojiAttachment.getAni_url();
            // Only URLs ending in ".svga" trigger the dialog, with an empty adjust method.
            if (callback != null && null != url && url.endsWith(".svga")) {
                callback.showAnimDialog(url, "");
            }
        }
        return false;
    }

    @Override
    public void sendTextAtMessage(String content, String account, List<String> accounts, List<Long> uids) {
    }

    public final void notifyMessage(ChatListItem messageItem, boolean canScrollToBottom) {
        if (presenter != null) {
            // canScrollToBottom is passed to the panel; scrolling itself is requested separately
            // through scrollMessages.
            presenter.insertItem(messageItem, canScrollToBottom);
        }
    }

    @Override
    public void onViewClick(View view, int pos) {
        ViewGroup parent = (ViewGroup) getView();
        if (parent != null && view != null) {
            // pos 1, 2 and 3 choose the top, center and bottom containers, 4 puts the view in the
            // list header, and any other value does nothing.
            if (pos == 1) {
                //show view in top container
                ViewGroup container = parent.findViewById(R.id.top_container);
                if (container != null) {
                    // Removing the view first lets one that is already in this container be added
                    // back as its last child, because addView rejects a view that still has a
                    // parent.
                    container.removeView(view);
                    container.addView(view);
                }

            } else if (pos == 2) {
                ViewGroup container = parent.findViewById(R.id.center_container);
                if (container != null) {
                    container.removeView(view);
                    container.addView(view);
                }
            } else if (pos == 3) {
                ViewGroup container = parent.findViewById(R.id.bottom_container);
                if (container != null) {
                    container.removeView(view);
                    container.addView(view);
                }
            } else if (pos == 4) {
                if (presenter != null) {
                    // Replacing the header the same way avoids a duplicate, and the list then
                    // scrolls to the bottom.
                    presenter.removeHeader(view);
                    presenter.addHeader(view);
                    presenter.scrollToBottom(false);
                }
            }

        }
    }

    @Override
    public void showUserCard(BaseMessageItem item) {
        if (null != presenter && null != item) {
            // Refreshes the question item whose uuid matches the clicked item.
            presenter.refreshQuestionItem(item.getUuid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandPayload payload) {
        if (payload != null && payload.getAttachment() != null) {
            IAttachmentBean bean = payload.getAttachment().getData();
            // Only pay-transfer commands addressed to this chat's account are handled; all other
            // payloads are ignored.
            if (bean instanceof ChatTakePayMsgAttachment) {
                ChatTakePayMsgAttachment attachment = (ChatTakePayMsgAttachment) bean;
                if (!TextUtils.equals(attachment.to, chatId)) {
                    return;
                }
                String msg_id = attachment.msg_id;
                String money = attachment.money;
                if (presenter != null) {
                    // The transferred amount is written to the matching message before the icon
                    // check, so it is updated even when no popup is shown.
                    presenter.updateTransferMoney(msg_id, money);
                }
                if (TextUtils.isEmpty(attachment.icon)) {
                    return;
                }
                Activity activity = getActivity();
                // Checks the activity fetched just above; the popup is anchored to the window
                // content view.
                if (!AppUtils.isContextAlive(getActivity())) {
                    return;
                }
                try {
                    ChatRewardPopup popup = new ChatRewardPopup(context);
                    View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    popup.showRewardAnimation(parent, attachment.icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String params = "";
                if (null != chatInfo) {
                    JsonBuilder builder = JsonBuilder.create();
                    // Unlike onClickAction, the raw sex value is sent here, so sex 0 is tracked as
                    // {"sex":"0"}.
                    builder.put("sex", chatInfo.sex + "");
                    params = builder.getJson().toString();
                }
                // Reached only when an icon was present and the activity was still alive.
                EventTracker.track(context, "first_present", -2L,
                        5, 1, "", params);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImMessageHolder holder) {
        if (holder != null && holder.getMessage() != null) {
            NimUserInfo userInfo = MessageUtils.getUserInfo(holder.getMessage().getFromAccount());
            // The sender's user info is looked up so the inserted item can be drawn, then the list
            // scrolls to the bottom.
            notifyMessage(new NimMessageItem(holder.getMessage(), userInfo), true);
            scrollMessages(true);
        }
    }

    public final void prepareAndSend(IMMessage message, boolean isResend) {
        if (message == null) {
            return;
        }
        // Existing extension entries, such as TYPE or LESS_DIAMOND_MSG on a resend, are kept, and
        // new keys are added to them.
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext == null) {
            ext = new HashMap<>();
        }
        if (callback != null) {
            SenderInfo uInfo = callback.getChatRoomInfo();
            if (uInfo != null) {
                ext.put("info", uInfo.toJson());
            }
        }
        // For example, from "home" with sex 0 gives msg_env "home_female", and any other sex gives
        // "home_male".
        if (!TextUtils.isEmpty(from) && null != chatInfo) {
            if (chatInfo.sex == 0) {
                ext.put("msg_env", from + "_female");
            } else {
                ext.put("msg_env", from + "_male");
            }
        }
        if (!TextUtils.isEmpty(chatSource)) {
            ext.put("chat_source", chatSource);
        }
        if (message.getMsgType() == MsgTypeEnum.text) {
            String content = message.getContent();
            // The local anti-spam check uses "*" as the replacement text.
            LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(
                    content, "*");
            // When the local check returns operator 1, the text is sent in its replaced form and
            // the original is kept in the ex_content extension.
            if (result.getOperator() == 1) {
                message.setContent(result.getContent());
                ext.put("ex_content", content);
            }
        }
        // Set explicitly because ext may be a new map that the message does not yet hold.
        message.setRemoteExtension(ext);
        NimUserInfo userInfo = MessageUtils.getUserInfo(message.getFromAccount());
        // Without sender user info the message is neither sent nor shown, but the input state is
        // still reset below.
        if (userInfo != null) {
            MessageUtils.sendMessage(message, userInfo.getName(), userInfo.getAvatar(),
                    userInfo.getGenderEnum() == GenderEnum.FEMALE, isResend);
            notifyMessage(new NimMessageItem(message, userInfo), true);
        }
        if (callback != null) {
            callback.resetInputState();
        }
    }

    public final void sendDelayedMessage() {
        // Holds a message stored for later sending, keyed by session.
        final DelaySendMessageBean bean = KvStore
                .getParcelable("delay_send_message", DelaySendMessageBean.class);
        // Only a stored message for this chat's session is sent; a message for another session
        // stays stored.
        if (bean != null && TextUtils.equals(chatId, bean.sessionId)) {
            handler.postDelayed(() -> {
                // Goes through sendTextMessage, so the host check and payment routing still apply;
                // the key is removed only once the post runs, so a view destroyed within 500 ms
                // leaves the entry stored.
                sendTextMessage(bean.content, false);
                KvStore.remove("delay_send_message");
            }, 500);
        }
    }

    @Override
    public String getChatID() {
        return chatId;
    }

    @Override
    public void removeUser(BaseMessageItem item) {
        if (null != presenter && null != item) {
            IAttachmentBean bean = CommandAttachmentUtil.getCommand(item);
            // 0 is sent as the record id when the item is not a CpExpressAttach.
            long cp_record_id = 0;
            if (bean instanceof CpExpressAttach) {
                cp_record_id = ((CpExpressAttach) bean).getCp_record_id();
            }
            // Marks the express item with the fixed status "EXPRESSED".
            presenter.updateCpExpressStatus(item.getUuid(), cp_record_id, "EXPRESSED");
        }
    }

    @Override
    public void showUserCardWithAlias(BaseMessageItem item, String alias) {
        if (null != presenter && null != item) {
            IAttachmentBean bean = CommandAttachmentUtil.getCommand(item);
            long cp_record_id = 0;
            if (bean instanceof CpExpressAttach) {
                cp_record_id = ((CpExpressAttach) bean).getCp_record_id();
            }
            // Same lookup as removeUser, but the given alias is stored as the status.
            presenter.updateCpExpressStatus(item.getUuid(), cp_record_id, alias);
        }
    }

    @Override
    public void appendMessage(NimMessageItem item) {
        // Inserts the item, then posts a scroll with false, unlike the holder event, which scrolls
        // with true.
        notifyMessage(item, true);
        scrollMessages(false);
    }

    @Override
    public void onOpenRedPackage(BaseMessageItem item) {
    }

    @Override
    public void onRecentContactChange(List<RecentContact> recentContacts) {
    }

    @Override
    public void onRecentContactDeleted(RecentContact recentContact) {
    }

    @Override
    public void showEmoticons(List<EmoticonBean> list) {
        if (inputPanel == null) {
            return;
        }
        inputPanel.setEmoticons(list, emoticon -> {
            if (emoticon == null) return;
            if (canSend("")) return;
            ChatRoomEmojiAttachment attachment = new ChatRoomEmojiAttachment();
            // When special icons exist, one of them chosen by RandomUtils.randomBelow with the
            // list size replaces icon_url on the emoticon object itself, so the choice stays on
            // that object.
            if (null != emoticon.spec_icon_urls && emoticon.spec_icon_urls.size() > 0) {
                int nTag = RandomUtils.randomBelow(emoticon.spec_icon_urls.size());
                emoticon.icon_url = emoticon.spec_icon_urls.get(nTag);
            }
            attachment.emoji = emoticon;
            // Same payment routing as text messages: paid chats give the built custom message to
            // the host, and others send it directly.
            if (needsPayment()) {
                Map<String, Object> ext = new HashMap<>();
                ext.put("TYPE", "CHAT_PAY");
                IMMessage msg = MessageUtils
                        .createCustomMessage(chatId, attachment.getDesc(true),
                                attachment, ext, messageSender.getSessionType(),
                                3);
                callback.onMessageReceived(msg);
            } else {
                IMMessage message = MessageUtils
                        .createCustomMessage(chatId, attachment.getDesc(true),
                                attachment, messageSender.getSessionType(),
                                3);
                sendMessage(message);
            }
        });
    }

    @Override
    public void showChatInfo(SingleChatInfo info) {
        // Stored even when null, and a null value makes needsPayment true again while a callback
        // exists.
        this.chatInfo = info;
        if (info == null) {
            return;
        }
        if (inputPanel != null) {
            inputPanel.setInPanelState(info.isCS);
            inputPanel.setGiftRedPointShown(info.new_gift_flag);
            // A scheme opens through onResult, a run action opens the topic picker only when it
            // asks for the pick panel, and a common interaction goes to onSendLimitReached.
            inputPanel.setInteractiveAction(info.chat_interactive, bean -> {
                if (callback == null) {
                    return;
                }
                if (bean.isOpenScheme()) {
                    callback.onResult(bean.getClick_scheme());
                } else if (bean.isRunAction()) {
                    if (bean.isOpenPickPanel()) {
                        callback.onItemClick("action_topic", null, null);
                    }
                } else if (bean.isCommonInteract()) {
                    callback.onSendLimitReached(bean.getCommon_interaction());
                }
            });
        }
        if (info.input_float_tip != null) {
            if (inputTipWindow == null) {
                inputTipWindow = new FloatTipPopup(context);
            }
            // The tip is anchored to the et_message view found through rootView, which
            // onViewCreated set.
            inputTipWindow.showTip(rootView.findViewById(R.id.et_message), info.input_float_tip);
            // A positive auto_close_seconds closes the tip after that many seconds; for example 3
            // posts the dismissal after 3000 ms, and 0 leaves it open.
            if (info.input_float_tip.auto_close_seconds > 0) {
                handler.postDelayed(() -> {
                    if (inputTipWindow != null) {
                        inputTipWindow.dismiss();
                    }
                }, info.input_float_tip.auto_close_seconds * 1000L);
            }
        }

    }

    @Override
    public void loadMessageFromServer() {

    }
}

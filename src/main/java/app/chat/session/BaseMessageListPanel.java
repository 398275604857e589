/*
 * Runs a chat message list on a RecyclerView. The constructor binds an adapter chosen by session
 * scene, then loads history once the IM client is logged in, logging in first if it is not, and
 * registers the accounts whose profile updates should redraw rows. The adapter's up-fetch callback
 * pages history through loadHistory or loadMoreFromServer, both guarded by the shared flags
 * fetchingHistory, canLoadHistory and historyExhausted. convertMessages turns IM messages into
 * rows, and appendItems puts them above the existing ones. The update methods find a row by uuid
 * or attachment, change its parsed attachment, save the IM message through MsgService when the row
 * type allows it, and redraw that row. Child-view taps are dispatched by view id to audio
 * playback, route navigation, analytics events or the session listener's action callbacks.
 */
package app.chat.session;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.BaseMessageItem;
import app.chat.MessageItem;
import app.chat.ChatListItem;
import app.chat.NimMessageItem;
import app.chat.filter.ChatHelper;
import app.im.adapter.gameshare.GameHelpMessageManager;
import app.request.callback.Condition;
import app.bundle.BundleFactory;
import app.sound.Silenceable;
import app.ui.popup.ChatActionPopup;
import app.user.cache.UserInfoCache;
import app.util.toast.ToastUtils;
import app.util2.JsonBuilder;
import app.log.Logger;
import app.util2.SchemeClickListener;
import app.tracking.EventTracker;
import chat.meetroom.voice.AudioPlayHelper;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.CpExpressAttach;
import cn.lannenia.im.custom.command.GameHelpAttachment;
import cn.lannenia.im.custom.command.GroupInviteAttach;
import cn.lannenia.im.custom.command.GroupWelcomeAttachment;
import cn.lannenia.im.custom.command.GuideAVChatAttachment;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;
import cn.lannenia.im.custom.command.QuestionAttachment;
import cn.lannenia.im.custom.command.TradeGoodsShareAttachment;
import cn.lannenia.im.ui.adapter.BaseMessageListAdapter;
import cn.lannenia.im.ui.adapter.CommonMessageListAdapter;
import cn.lannenia.im.ui.adapter.LantaRenMessageListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 显示聊天消息列表和相关交互
 */
public abstract class BaseMessageListPanel implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener {
    /**
     * Built in initRecyclerView. It stays null only when the constructor returned early on a null
     * callback, which is why most methods check it before use.
     */
    public BaseMessageListAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * loadHistory and loadMoreFromServer set this to true, and while it is true both return at
     * once. Another page loads only after it is reset to false.
     */
    public boolean fetchingHistory = false;
    /**
     * If this is false, both history loaders do nothing.
     */
    public boolean canLoadHistory = true;
    /**
     * If this is true, both history loaders do nothing, the same as when canLoadHistory is false.
     */
    public boolean historyExhausted = false;
    /**
     * appendItems jumps to the bottom only on its first call with a non-empty list, then clears
     * this flag.
     */
    public boolean firstLoad = true;
    /**
     * Read by the up-fetch callback: true pages history through loadHistory(-1), false hands the
     * request to the listener through loadMoreFromServer.
     */
    public boolean upFetchEnabled = true;

    /**
     * Passed only to the common adapter. The four-argument constructor leaves it at 0.
     */
    public long teamId = 0L;
    /**
     * Compared with "VOICE_ROOM" to choose the adapter, and with the chat-room, voice-room and
     * group scenes to decide who handles avatar taps.
     */
    public String sessionScene = "";
    /**
     * Fallback time for loadHistory when it is given a time that is not positive.
     */
    public IMMessage anchorMessage;
    /**
     * Handed to audio playback and the long-click popup. The game-help voice path calls check() on
     * it directly, so it must be set through setCallHelper before such a tap.
     */
    public Condition callHelper;
    public SessionInfo panelCallback;
    /**
     * Accounts whose profile updates cause onUserInfoUpdated to redraw rows. registerAccounts
     * fills it, and calling it again adds duplicates, which contains() still handles.
     */
    public List<String> accountIds = new ArrayList<>();
    /**
     * When it is set and reports silenced, tapping an audio row shows a toast instead of playing.
     */
    public Silenceable avChecker;

    /**
     * Delegates with teamId 0, so the common adapter gets no team.
     */
    public BaseMessageListPanel(final SessionInfo callback, View containerView, SchemeClickListener resultCallback, String sessionScene) {
        this(callback, containerView, resultCallback, sessionScene, 0L);
    }

    /**
     * sessionScene and teamId are stored before initRecyclerView because it reads both to build
     * the adapter. A null callback returns before any field is set, leaving adapter and
     * recyclerView null.
     */
    public BaseMessageListPanel(final SessionInfo callback, View containerView, SchemeClickListener resultCallback, String sessionScene, long teamId) {
        if (callback == null) {
            return;
        }
        this.sessionScene = sessionScene;
        this.teamId = teamId;
        panelCallback = callback;
        initRecyclerView(containerView, resultCallback);
        // initViews and initData run after the adapter is bound, so subclasses can already use it.
        initViews();
        initData();

        // 确保已登录，未登录的时候执行重新登录流程
        if (ChatHelper.isImLoggedIn()) {
            // The first page is anchored at the current moment, so it holds the newest stored
            // messages.
            final long time = System.currentTimeMillis();
            loadHistory(time);
        } else {
            Log.e("ListPanel", "未登录，走登录流程");
            // Only onStop loads history, so the first page waits until the login flow reports its
            // end. onStart only writes a log line.
            ChatHelper.login(new PanelStateListener() {
                @Override
                public void onStart() {
                    Log.e("ListPanel", "未登录，登录失败");
                }

                @Override
                public void onStop() {
                    // 确保已登录
                    final long time = System.currentTimeMillis();
                    loadHistory(time);
                }
            });
        }
        // Runs at once, without waiting for the login callback.
        registerAccounts();
    }

    /**
     * Adds the own account, when login info can be built, and the session peer's id. It requests
     * both profiles with the session listener so that profile updates come back to this panel.
     */
    public void registerAccounts() {
        LoginInfo info = ChatHelper.buildLoginInfo();
        if (info != null) {
            accountIds.add(info.getAccount());
            UserInfoCache.loadUserInfo(info.getAccount(), panelCallback != null ? panelCallback.getListener() : null);
        }
        if (panelCallback != null) {
            accountIds.add(panelCallback.getSessionId());
            UserInfoCache.loadUserInfo(panelCallback.getSessionId(), panelCallback.getListener());
        }
    }

    /**
     * Ignores updates for accounts that are not registered. For a registered one it re-reads the
     * cached profile of every NimMessageItem row by that row's contact id, not just the updated
     * account, then redraws the whole list.
     */
    public void onUserInfoUpdated(NimUserInfo info) {
        String account = info.getAccount();
        if (!accountIds.contains(account)) {
            return;
        }
        if (adapter != null) {
            List<ChatListItem> items2 = adapter.getData();
            for (ChatListItem chatListItem : items2) {
                NimUserInfo userInfo = UserInfoCache.getUserInfo(chatListItem.getContactId());
                if (userInfo != null && chatListItem instanceof NimMessageItem) {
                    chatListItem.setUserInfo(userInfo);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty hook. Attachment progress changes nothing here.
     */
    public void onAttachmentProgress(AttachmentProgress progress) {

    }

    /**
     * Redraws every row so each one renders its receipt state again. The receipt list itself is
     * not read.
     */
    public void onReceiptsUpdated(List<MessageReceipt> receipts) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onPause() {
    }

    /**
     * initRecyclerView starts with up-fetch disabled, so this call is what turns history paging
     * on.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.setUpFetchEnable(enabled);
        }
    }

    /**
     * A full refresh follows because a new header shifts every row's adapter position.
     */
    public void addHeader(View headView) {
        if (adapter != null) {
            adapter.addHeaderView(headView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as addHeader: removing a header shifts every row's position, so all rows are redrawn.
     */
    public void removeHeader(View headView) {
        if (adapter != null) {
            adapter.removeHeaderView(headView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from the constructor after the adapter exists, before history loads.
     */
    public abstract void initViews();

    /**
     * Called right after initViews in the constructor.
     */
    public abstract void initData();

    /**
     * Receives the resolved anchor time and the four message types chosen in loadHistory. It does
     * the actual fetch.
     */
    public abstract void loadMessages(long time, MsgTypeEnum[] msgTypeEnums);

    /**
     * The default is an empty list, so refreshDelayed changes nothing unless a subclass overrides
     * this.
     */
    public List<ChatListItem> getPendingItems() {
        return new ArrayList<>();
    }

    /**
     * Has the same three guards as loadHistory. The fetch itself is left to the listener, and it
     * needs a non-null panelCallback.
     */
    public void loadMoreFromServer() {
        if (fetchingHistory || !canLoadHistory || historyExhausted) {
            return;
        }
        fetchingHistory = true;
        panelCallback.getListener().loadMessageFromServer();
    }


    /**
     * Picks the anchor in this order: a positive time, else anchorMessage's time, else now. For
     * example, loadHistory(-1) with an anchor at time 1000 fetches at 1000, and without an anchor
     * it fetches at the current time.
     */
    public void loadHistory(long time) {
        if (fetchingHistory || !canLoadHistory || historyExhausted) {
            return;
        }

        fetchingHistory = true;
        long target = time > 0 ? time : (anchorMessage != null ? anchorMessage.getTime() : System.currentTimeMillis());
        // Reached only when anchorMessage carries a time that is not positive.
        if (target <= 0) {
            return;
        }


        // Only text, image, custom and audio messages are requested. Other types never appear in
        // loaded history.
        MsgTypeEnum[] types = new MsgTypeEnum[]{
                MsgTypeEnum.text,
                MsgTypeEnum.image,
                MsgTypeEnum.custom,
                MsgTypeEnum.audio
        };
        loadMessages(target, types);
    }

    /**
     * Despite its name, this prepends the rows above the existing ones, which is where older
     * history belongs. A null or empty list changes nothing and keeps firstLoad true, so the first
     * real page still scrolls to the bottom.
     */
    public void appendItems(List<ChatListItem> items) {
        if (adapter == null || items == null || items.isEmpty()) {
            return;
        }
        adapter.prependMessages(items);
        if (firstLoad) {
            scrollToBottom(false);
        }
        firstLoad = false;
    }

    public void refreshDelayed() {
        // Waits 500 ms, then prepends whatever getPendingItems returns. Posting through the view
        // runs it on the UI thread.
        recyclerView.postDelayed(() -> appendItems(getPendingItems()), 500);
    }

    /**
     * The target position counts header views too, because it comes from getItemCount. With five
     * items it goes to position 4. With zero or one item the index is at most 0 and nothing
     * scrolls.
     */
    public void scrollToBottom(boolean smooth) {
        if (adapter == null) {
            return;
        }
        int index = adapter.getItemCount() - 1;
        if (index <= 0) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(index);
        } else {
            recyclerView.scrollToPosition(index);
        }
    }

    /**
     * True when the last visible position reaches the last adapter position. It is false with no
     * layout manager or no adapter. The cast relies on the LinearLayoutManager installed by
     * initRecyclerView.
     */
    public final boolean isScrolledToBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean bottom = false;
        if (layoutManager != null) {
            int lastItemVisibleIndex = layoutManager.findLastVisibleItemPosition();
            if (adapter == null) {
                return false;
            }
            bottom = lastItemVisibleIndex >= adapter.getItemCount() - 1;
        }
        return bottom;
    }

    /**
     * The bottom check runs before the row is added, because the newly added last row is not yet
     * visible and the check would fail afterwards. NimMessageItem rows get the sender's cached
     * profile, which may be null. Then it scrolls smoothly if the user was at the bottom or smooth
     * is true.
     */
    public void insertItem(ChatListItem item, boolean smooth) {
        if (adapter == null) {
            return;
        }
        boolean atBottom = isScrolledToBottom();
        if (item instanceof NimMessageItem) {
            NimMessageItem nimMessageItem = (NimMessageItem) item;
            NimUserInfo userInfo = UserInfoCache.getUserInfo(nimMessageItem.getContactId());
            nimMessageItem.setUserInfo(userInfo);
        }
        adapter.addMessage(item);
        if (atBottom || smooth) {
            scrollToBottom(true);
        }
    }

    public void addMessage(IMMessage message) {
        if (adapter != null) {
            adapter.removeMessage(message);
        }
    }

    /**
     * Same behavior as insertItem.
     */
    public void appendItem(ChatListItem item, boolean smooth) {
        insertItem(item, smooth);
    }

    /**
     * Updates the first CpExpressAttach row that matches either the uuid or, when cpRecordId is
     * positive, the attachment's record id. The status is stored on the attachment. NimMessageItem
     * rows also have the message saved so the status survives a reload. Errors are only logged.
     */
    public void updateCpExpressStatus(String uuid, Long cpRecordId, String status) {
        if (TextUtils.isEmpty(uuid) || adapter == null || status == null) {
            return;
        }
        try {
            List<ChatListItem> items = adapter.getData();
            for (int i = 0; i < items.size(); i++) {
                ChatListItem item = items.get(i);
                IAttachmentBean command = CommandAttachmentUtil.getCommand(item);
                if (command instanceof CpExpressAttach && (TextUtils.equals(item.getUuid(), uuid)
                        || (cpRecordId > 0 && cpRecordId.longValue() == ((CpExpressAttach) command).getCp_record_id()))) {
                    ((CpExpressAttach) command).setCp_express_local_status(status);
                    if (item instanceof NimMessageItem) {
                        ((NimMessageItem) item).setExpressStatus(status);
                        NIMClient.getService(MsgService.class).updateIMMessage(((NimMessageItem) item).message);
                    }
                    // Passes the data index i unchanged, while the notifyItemChanged calls in the
                    // other updaters add the header count.
                    adapter.refreshNotifyItemChanged(i);
                    break;
                }

            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Stops at the first uuid match, even when that row is not a red-packet attachment or has no
     * red_pack.
     */
    public void updateRedPackageStatus(String uuid, boolean hasGetRedPackage, String status) {
        if (TextUtils.isEmpty(uuid) || adapter == null) {
            return;
        }
        try {
            List<ChatListItem> items = adapter.getData();
            for (int i = 0; i < items.size(); i++) {
                ChatListItem item = items.get(i);
                if (TextUtils.equals(item.getUuid(), uuid)) {
                    Object command = CommandAttachmentUtil.getCommand(item);
                    if (command instanceof ChatRoomRedPackageAttachment && ((ChatRoomRedPackageAttachment) command).red_pack != null) {
                        ((ChatRoomRedPackageAttachment) command).red_pack.status = status;
                        ((ChatRoomRedPackageAttachment) command).red_pack.hasGetRedPackage = hasGetRedPackage;
                        // Only MessageItem rows, which convertMessages builds for team sessions,
                        // save the change to the stored message. Other rows change only in memory.
                        if (item instanceof MessageItem) {
                            ((MessageItem) item).saveRedPackage(((ChatRoomRedPackageAttachment) command).red_pack);
                            NIMClient.getService(MsgService.class).updateIMMessage(((MessageItem) item).message);
                        }
                        // notifyItemChanged counts header views, so the data index is shifted.
                        // With one header, data index 3 becomes adapter position 4.
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Changes only the in-memory money of the matching NimMessageItem and redraws it. The stored
     * message is not updated.
     */
    public void updateTransferMoney(String uuid, String money) {
        try {
            if (TextUtils.isEmpty(uuid) || adapter == null) {
                return;
            }
            List<ChatListItem> items = adapter.getData();
            for (int i = 0; i < items.size(); i++) {
                ChatListItem item = items.get(i);
                if (item instanceof NimMessageItem && TextUtils.equals(item.getUuid(), uuid)) {
                    ((NimMessageItem) item).getMessageEx().money = money;
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the row that holds this message, if any. Any exception, including one from a missing
     * adapter, is printed and swallowed.
     */
    public void refreshMessage(IMMessage message) {
        try {
            String uuid = message.getUuid();
            int index = indexOfUuid(uuid);
            if (index != -1) {
                adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by the uuid of each row's raw IMMessage and skips rows whose raw message is not an
     * IMMessage. It returns a data index that does not count headers, or -1. It needs a non-null
     * adapter.
     */
    public final int indexOfUuid(String uuid) {
        List<ChatListItem> items2 = adapter.getData();
        for (int i = 0, size = items2.size(); i < size; i++) {
            ChatListItem item = adapter.getItem(i);
            if (item != null && item.getRawMessage() instanceof IMMessage) {
                IMMessage message = (IMMessage) item.getRawMessage();
                if (TextUtils.equals(message.getUuid(), uuid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Does nothing when no row matches, because indexOfUuid then returns -1.
     */
    public void removeMessageByUuid(String uuid) {
        try {
            int position = indexOfUuid(uuid);
            if (position >= 0) {
                adapter.remove(position);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Copies the attachment's local option into the NimMessageItem and saves the message, so the
     * choice survives a reload. It stops at the first QuestionAttachment row with this uuid.
     */
    public void refreshQuestionItem(String uuid) {
        if (TextUtils.isEmpty(uuid) || adapter == null) {
            return;
        }
        try {
            List<ChatListItem> items2 = adapter.getData();
            for (int i = 0; i < items2.size(); i++) {
                ChatListItem item = items2.get(i);
                Object data = CommandAttachmentUtil.getCommand(item);
                if (data instanceof QuestionAttachment) {
                    if (TextUtils.equals(item.getUuid(), uuid)) {
                        if (item instanceof NimMessageItem) {
                            ((NimMessageItem) item).setSecretQuestionOption(((QuestionAttachment) data).getLocalOption());
                            NIMClient.getService(MsgService.class).updateIMMessage(((NimMessageItem) item).message);
                        }
                        adapter.refreshNotifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Unlike the other updaters, this does not stop at the first match, so every welcome row with
     * this uuid is updated.
     */
    public void markGroupWelcomeSent(String uuid) {
        if (TextUtils.isEmpty(uuid) || adapter == null) {
            return;
        }
        try {
            List<ChatListItem> items2 = adapter.getData();
            for (int i = 0; i < items2.size(); i++) {
                ChatListItem item = items2.get(i);
                Object command = CommandAttachmentUtil.getCommand(item);
                if (!(command instanceof GroupWelcomeAttachment)) {
                    continue;
                }
                if (TextUtils.equals(item.getUuid(), uuid)) {
                    // MessageItem rows save the flag to the stored message. Other rows flag only
                    // the in-memory attachment.
                    if (item instanceof MessageItem) {
                        ((MessageItem) item).setGroupWelcomeSent(true);
                        NIMClient.getService(MsgService.class).updateIMMessage(((MessageItem) item).message);
                    } else {
                        ((GroupWelcomeAttachment) command).setHasSendMsg(true);
                    }
                    adapter.refreshNotifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

    }

    /**
     * Returns null, not an empty list, for null or empty input. appendItems accepts that. Order is
     * kept. Team messages become MessageItem, and all others become NimMessageItem with the
     * sender's cached profile.
     */
    public List<ChatListItem> convertMessages(List<? extends IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        List<ChatListItem> items = new ArrayList<>();
        for (IMMessage imMessage : messages) {
            BaseMessageItem item;
            if (imMessage.getSessionType() == SessionTypeEnum.Team) {
                item = new MessageItem(imMessage);
            } else {
                NimUserInfo userInfo = UserInfoCache.getUserInfo(imMessage.getFromAccount());
                item = new NimMessageItem(imMessage, userInfo);
            }
            Object command = CommandAttachmentUtil.getCommand(item);
            // Each emoji attachment built through this path has isFirst set to false.
            if (command instanceof ChatRoomEmojiAttachment) {
                ((ChatRoomEmojiAttachment) command).isFirst = false;
            }

            items.add(item);
        }
        return items;
    }

    /**
     * Searches a reversed copy, so the newest row with this question id is found first and the
     * adapter's own order is untouched. It resets the option to -1 with empty text, then
     * refreshQuestionItem saves and redraws that row.
     */
    public void resetQuestionOption(long questionId) {
        if (questionId <= 0 || adapter == null) {
            return;
        }
        try {
            List<ChatListItem> toSearchItems = new ArrayList<>();
            toSearchItems.addAll(adapter.getData());
            Collections.reverse(toSearchItems);
            for (int i = 0; i < toSearchItems.size(); i++) {
                ChatListItem item = toSearchItems.get(i);
                IAttachmentBean command = CommandAttachmentUtil.getCommand(item);
                if (command instanceof QuestionAttachment && questionId == ((QuestionAttachment) command).getQuestion_id()) {
                    ((QuestionAttachment) command).setLocalOption(new QuestionAttachment.LocalOptionBean(-1L, ""));
                    refreshQuestionItem(item.getUuid());
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Item animations are disabled, so notify calls redraw rows without change animations. The
     * voice-room scene gets its own adapter. Every other scene gets the common one with teamId.
     */
    public final void initRecyclerView(View containerView, SchemeClickListener resultCallBack) {
        recyclerView = containerView.findViewById(R.id.rv_list);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (TextUtils.equals(sessionScene, "VOICE_ROOM")) {
            adapter = new LantaRenMessageListAdapter(new ArrayList<>(), resultCallBack);
        } else {
            adapter = new CommonMessageListAdapter(new ArrayList<>(), resultCallBack, teamId);
        }
        // Up-fetch starts disabled. setLoadMoreEnabled(true) has to turn it on.
        adapter.setUpFetchEnable(false);
        // With upFetchEnabled true, loadHistory(-1) anchors at anchorMessage or at the current
        // time.
        adapter.setUpFetchListener(() -> {
            if (upFetchEnabled) {
                loadHistory(-1);
            } else {
                loadMoreFromServer();
            }
        });
        adapter.setStartUpFetchPosition(2);

        // Binding happens after the adapter is configured. The click listeners set below route
        // taps back to this panel.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
        adapter.closeLoadAnimation();
    }

    /**
     * The row comes from the adapter argument at position. Each branch runs only for the view id
     * it names, and unknown ids do nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        Object item = adapter.getItem(position);
        if (id == R.id.cs_audio_container) {
            // A silenced check blocks every audio tap, game-help voice included.
            if (avChecker != null && avChecker.isSilenced()) {
                ToastUtils.showToast(view.getContext(), R.string.av_chatting_tip);
                return;
            }
            if (item instanceof BaseMessageItem) {
                IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand((BaseMessageItem) item);
                // Game-help voice goes through the game-help manager with the result of
                // callHelper.check(). Every other audio row goes to AudioPlayHelper with the
                // helper itself.
                if (attachmentBean instanceof GameHelpAttachment) {
                    GameHelpMessageManager.INSTANCE.playVoice(view, (ChatListItem) item, callHelper.check());
                } else {
                    AudioPlayHelper.playAudio(view, (ChatListItem) item, callHelper);
                }
            }
        } else if (id == R.id.avatar_view) {
            if (item instanceof BaseMessageItem) {
                // In chat-room, voice-room and group scenes the listener handles the avatar tap
                // when it exists. In every other case the code falls through and opens the
                // sender's profile route.
                if (TextUtils.equals(sessionScene, "CHAT_ROOM")
                        || TextUtils.equals(sessionScene, "VOICE_ROOM")
                        || TextUtils.equals(sessionScene, "GROUP_CHAT")) {
                    if (panelCallback != null && panelCallback.getListener() != null) {
                        panelCallback.getListener().onClickAvatar((BaseMessageItem) item);
                        return;
                    }
                }
                ARouter.getInstance()
                        .build("/me/info")
                        .with(BundleFactory.createBundle(((BaseMessageItem) item).getUid()))
                        .navigation();
            }
        } else if (id == R.id.tv_av_desc) {
            if (panelCallback != null && panelCallback.getListener() != null) {
                panelCallback.getListener().onClickAction("action_video", null, view);
            }
        } else if (id == R.id.view_video_request) {
            if (panelCallback != null && panelCallback.getListener() != null) {
                panelCallback.getListener().onClickAction("action_video_request", null, view);
            }
        } else if (id == R.id.view_audio_request) {
            if (panelCallback != null && panelCallback.getListener() != null) {
                panelCallback.getListener().onClickAction("action_audio_request", null, view);
            }
        } else if (id == R.id.ll_content_red_package) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                panelCallback.getListener().onOpenRedPackage((BaseMessageItem) item);
            }
        } else if (id == R.id.tv_open_red_package_tips) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand((ChatListItem) item);
                if (attachmentBean instanceof OpenRedPackageAttachment) {
                    // Opens the profile of the packet's sender. A missing flow does nothing.
                    if (((OpenRedPackageAttachment) attachmentBean).red_pack_flow != null) {
                        ARouter.getInstance()
                                .build("/me/info")
                                .with(BundleFactory.createBundle(((OpenRedPackageAttachment) attachmentBean).red_pack_flow.send_uid))
                                .navigation();
                    }
                }
            }
        } else if (id == R.id.guide_call_ll) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                IAttachmentBean data = CommandAttachmentUtil.getCommand((ChatListItem) item);
                if (data instanceof GuideAVChatAttachment) {
                    // An id of 0 skips tracking, but the listener action still fires: video-only
                    // or audio-only, depending on isVideo.
                    if (((GuideAVChatAttachment) data).cid != 0) {
                        EventTracker.track(view.getContext(), ((GuideAVChatAttachment) data).cid, 5);
                    }

                    panelCallback.getListener().onClickAction(
                            ((GuideAVChatAttachment) data).isVideo() ? "action_video_only" : "action_audio_only",
                            null,
                            view);
                }
            }
        } else if (id == R.id.cs_invite_group) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                IAttachmentBean data = CommandAttachmentUtil.getCommand((ChatListItem) item);
                if (data instanceof GroupInviteAttach) {
                    // Without login info the tap does nothing and nothing is tracked. Otherwise it
                    // asks whether the group is one of mine: a member opens the group chat, and
                    // anyone else opens the group profile with the inviter's uid. An error does
                    // nothing.
                    LoginInfo info = ChatHelper.buildLoginInfo();
                    if (info == null) {
                        return;
                    }
                    EventTracker.track(view.getContext(), -2009L, 5);

                    TeamQueries.Companion.checkIsMyTeam(((GroupInviteAttach) data).group_im_id,
                            new TeamQueries.TeamCheckCallback() {
                                @Override
                                public void onError() {
                                }

                                @Override
                                public void onResult(boolean isContains) {
                                    if (isContains) {
                                        ARouter.getInstance()
                                                .build("/message/group_chat")
                                                .with(BundleFactory.createBundle(((GroupInviteAttach) data).group_id,
                                                        ((GroupInviteAttach) data).group_name,
                                                        ((GroupInviteAttach) data).group_im_id))
                                                .navigation();
                                    } else {
                                        ARouter.getInstance()
                                                .build("/message/group_profile")
                                                .with(BundleFactory.createBundle(((GroupInviteAttach) data).group_id.longValue(), ((GroupInviteAttach) data).invite_uid))
                                                .navigation();
                                    }
                                }
                            });
                }
            }
        } else if (id == R.id.tv_msg_resend) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                panelCallback.getListener().onClickMsgResend((BaseMessageItem) item);
            }
        } else if (id == R.id.gift_button_iv) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                panelCallback.getListener().onShowSendGiftDialog((BaseMessageItem) item);
            }
        } else if (id == R.id.cp_express_txt) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                panelCallback.getListener().onClickAction("action_cp_express", (BaseMessageItem) item, view);
            }
        } else if (id == R.id.express_refuse_txt) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                panelCallback.getListener().onClickAction("action_cp_express_refuse", (BaseMessageItem) item, view);
            }
        } else if (id == R.id.express_accept_txt) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                panelCallback.getListener().onClickAction("action_cp_express_accept", (BaseMessageItem) item, view);
            }
        } else if (id == R.id.question_option_list) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                panelCallback.getListener().onClickAction("action_secret_question_option", (BaseMessageItem) item, view);
            }
        } else if (id == R.id.question_start_txt) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                panelCallback.getListener().onClickAction("action_secret_question_start", (BaseMessageItem) item, view);
            }
        } else if (id == R.id.question_option_root) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                panelCallback.getListener().onClickAction("action_secret_question_emoji", (BaseMessageItem) item, view);
            }
        } else if (id == R.id.trade_share_rl) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                BaseMessageItem baseItem = (BaseMessageItem) item;
                IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(baseItem);
                if (attachmentBean instanceof TradeGoodsShareAttachment) {
                    // Tracks the trade type only for a trade attachment. The listener action fires
                    // either way.
                    JsonBuilder jb = JsonBuilder.create();
                    jb.put("type", ((TradeGoodsShareAttachment) attachmentBean).getTradeTypeStr());
                    EventTracker.track(view.getContext(),
                            -1006L,
                            15,
                            jb.getJson().toString());
                }
                panelCallback.getListener().onClickAction("action_trade_goods_share", (BaseMessageItem) item, view);
            }
        } else if (id == R.id.group_welcome_txt) {
            if (panelCallback != null && panelCallback.getListener() != null && item instanceof BaseMessageItem) {
                BaseMessageItem baseItem = (BaseMessageItem) item;
                IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(baseItem);
                if (attachmentBean instanceof GroupWelcomeAttachment) {
                    JsonBuilder jb = JsonBuilder.create();
                    // Sends "1" when the welcome has an avatar and "2" when it is empty. trackOnce
                    // is used here instead of track.
                    jb.put("welcome",
                            TextUtils.isEmpty(((GroupWelcomeAttachment) attachmentBean).getAvatar()) ? "2" : "1");
                    EventTracker.trackOnce(view.getContext(),
                            -2998L,
                            14,
                            jb.getJson().toString());
                }
                panelCallback.getListener().onClickAction("action_group_welcome", (BaseMessageItem) item, view);
            }
        } else if (id == R.id.send_game_help_tv) {
            // An expired help request tracks "expire" and returns without any action. A live one
            // tracks "send" before it calls the listener.
            BaseMessageItem baseItem = (BaseMessageItem) item;
            IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(baseItem);
            if (attachmentBean instanceof GameHelpAttachment) {
                if (((GameHelpAttachment) attachmentBean).is_expire()) {

                    JsonBuilder jb = JsonBuilder.create();
                    jb.put("status", "expire");
                    EventTracker.track(view.getContext(),
                            -401L,
                            5,
                            jb.getJson().toString());

                    return;
                }
                JsonBuilder jb = JsonBuilder.create();
                jb.put("status", "send");
                EventTracker.track(view.getContext(),
                        -401L,
                        5,
                        jb.getJson().toString());
                panelCallback.getListener().onClickAction("action_game_help", (BaseMessageItem) item, view);
            }
        }
    }


    /**
     * Only the audio container reacts: it shows the action popup near the view and consumes the
     * long click. Every other view returns false, so the long click is not consumed.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        this.adapter.getItem(position);
        if (id == R.id.cs_audio_container) {
            ChatActionPopup popup = new ChatActionPopup(view.getContext(), callHelper);
            popup.showNearView(view);
            return true;
        }
        return false;
    }


    /**
     * Needed before any audio tap on a game-help row, because that path calls check() on this
     * helper.
     */
    public void setCallHelper(Condition condition) {
        this.callHelper = condition;
    }

    /**
     * Set to null to let audio taps play without the silenced check.
     */
    public void setAvChecker(Silenceable checker) {
        this.avChecker = checker;
    }
}

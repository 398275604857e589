/*
 * Turns the IM SDK's recent contacts into rows for the chat list: group rows as GroupListBean and
 * one-to-one rows as RecentContactItem. It also splits some one-to-one rows into side lists that
 * it publishes over EventBus. loadRecentSessions queries the SDK, and on success toSessionList
 * runs buildSessionList, whose result goes to the caller's callback. The singleton holds shared
 * state in hasMore, sessionsById and sessionItems. clearCache and findUnreadP2PItem also reach
 * into the static adapter of RecentContactFragment, so they act on what the list currently shows.
 */
package app.chat2;

import android.text.TextUtils;

import app.util2.AppContext;
import app.util2.Callback;
import app.json.JsonUtils;
import app.chat.filter.ChatHelper;
import app.chat.ChatListItem;
import app.chat.RecentContactItem;
import app.chat.session.MessageUtils;
import app.user.cache.UserInfoCache;
import app.chatroom.ui.RedPackageManager;
import app.events.UnReplyUnreadCountPayload;
import app.events.ThreeListPayload;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.IMGroupExtension;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatInfoAttachment;
import cn.lannenia.im.custom.command.GuideAVChatAttachment;
import cn.lannenia.im.custom.command.TipActionAttachment;
import cn.lannenia.maybe.message.group.bean.GroupListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecentSessionManager {

    // 是否有更多的数据可以翻页
    public boolean hasMore;

    public static RecentSessionManager instance;

    // 按账号缓存的 session
    public Map<String, ChatListItem> sessionsById = new HashMap<>();

    // 缓存的所有 session
    public List<ChatListItem> sessionItems = new ArrayList<>();

    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static RecentSessionManager getInstance() {
        if (instance == null) {
            instance = new RecentSessionManager();
        }
        return instance;
    }

    /**
     * 将 SDK 的 RecentContact 转化为会话列表数据（群聊为 GroupListBean，单聊为 RecentContactItem）
     */
    public final List<Object> buildSessionList(List<RecentContact> recentContacts) {
        // For null or empty input, this posts a ThreeListPayload of three nulls and an unread
        // count of 0, then returns an empty list. sessionItems and sessionsById are left untouched
        // on this path.
        if (recentContacts == null || recentContacts.isEmpty()) {
            EventBus.getDefault().post(new ThreeListPayload(null, null, null));
            postUnreadCount(null);
            return new ArrayList<>();
        }
        List<String> uids = new ArrayList<>();
        List<Object> sessions = new ArrayList<>();
        // sessionItems is replaced on every non-empty build. sessionsById is never reset here; it
        // only gains or overwrites entries by account.
        sessionItems = new ArrayList<>();
        List<ChatListItem> interactList = new ArrayList<>();
        List<ChatListItem> femaleUnReplyList = new ArrayList<>(); // 未回复
        List<ChatListItem> femaleNewSessionList = new ArrayList<>(); // 女生新会话

        List<GroupListBean> groupListBeans = RedPackageManager.getInstance().groupList;
        Friend friend;
        LoginInfo loginInfo;

        for (RecentContact r : recentContacts) {
            if (r == null) {
                continue;
            }
            String account = r.getContactId();

            // Contacts whose id equals the logged-in account are skipped. If there is no login
            // info, nothing is skipped for this reason.
            loginInfo = ChatHelper.buildLoginInfo();
            boolean isChattingToMyAccount = false; // 与自己聊天，
            if (loginInfo != null) {
                isChattingToMyAccount = TextUtils.equals(account, loginInfo.getAccount());
            }
            if (isChattingToMyAccount) {
                continue;
            }
            // A group row is built from the first entry in the loaded group list whose IM id
            // matches; its content, unread count, time and mute flag are refreshed. If no entry
            // matches, the row is built from the team's server extension JSON. The contact is
            // dropped if the team is unknown or the extension is empty or fails to parse.
            if (r.getSessionType() == SessionTypeEnum.Team) {
                boolean isShowTeam = false;
                // 群聊：优先使用已加载的群列表数据
                if (groupListBeans != null) {
                    for (GroupListBean bean : groupListBeans) {
                        if (TextUtils.equals(bean.getGroup_im_id(), r.getContactId())) {
                            bean.setContent(getContentDesc(r));
                            bean.setUnreadCount(r.getUnreadCount());
                            bean.setMsgTime(r.getTime());
                            Team team = NIMClient.getService(TeamService.class)
                                    .queryTeamBlock(r.getContactId());
                            if (team != null) {
                                bean.setMute(team.getMessageNotifyType()
                                        == TeamMessageNotifyTypeEnum.Mute);
                            }
                            sessions.add(bean);
                            isShowTeam = true;
                            break;
                        }
                    }
                }
                if (isShowTeam) {
                    continue;
                }
                Team team = NIMClient.getService(TeamService.class).queryTeamBlock(r.getContactId());

                if (null == team) {
                    continue;
                }
                IMGroupExtension imGroupExtension = null;

                String ext = team.getExtServer();
                if (!TextUtils.isEmpty(ext)) {
                    imGroupExtension = (IMGroupExtension) JsonUtils.fromJson(ext, IMGroupExtension.class);
                }

                if (null == imGroupExtension) {
                    continue;
                }
                // The content text, unread count, time and mute flag come from the recent contact
                // and team. The other fields are fixed values.
                GroupListBean groupListBean = new GroupListBean(imGroupExtension.group_id,
                        team.getName(), team.getIcon(), team.getId(), "", 1,
                        0, null, imGroupExtension.tag_icon, "", null, "",
                        team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute,
                        getContentDesc(r), r.getUnreadCount(), r.getTime(), false);
                sessions.add(groupListBean);
                continue;
            }

            // For tip, guide-call and chat-info command attachments, one message is queried using
            // an empty message stamped at the contact's time minus one as the anchor. For example,
            // time 1000 gives anchor 999. The contact is dropped if nothing comes back, and a
            // found message is passed to the row as its recent message.
            IAttachmentBean attachmentBean = CommandAttachmentUtil.getAttachment(r);
            List<IMMessage> queryResults = null;
            if (attachmentBean instanceof TipActionAttachment ||
                    attachmentBean instanceof GuideAVChatAttachment ||
                    attachmentBean instanceof ChatInfoAttachment) {
                queryResults = MessageUtils.queryMessageList(account,
                        MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, r.getTime() - 1),
                        1);
                if (queryResults == null || queryResults.isEmpty()) {
                    continue;
                }
            }

            // Every kept one-to-one contact is collected so its user info can be refreshed from
            // the server after the loop.
            uids.add(account);
            IMMessage recentMsg = null;
            if (queryResults != null && queryResults.size() > 0) {
                recentMsg = queryResults.get(0);
            }
            RecentContactItem item = new RecentContactItem(r, UserInfoCache.getUserInfo(account), recentMsg);
            // 取消息扩展中的自定义文案
            if (r.getSessionType() == SessionTypeEnum.P2P
                    && loginInfo != null
                    && TextUtils.equals(r.getFromAccount(), loginInfo.getAccount())
                    && r.getMsgType() == MsgTypeEnum.text) {
                IMMessage message = MessageUtils.queryMessageByUuid(r.getRecentMessageId());
                if (message != null
                        && message.getRemoteExtension() != null
                        && message.getRemoteExtension().containsKey("ex_content")) {
                    item.setCustomText((String) message.getRemoteExtension().get(("ex_content")));
                }
            }
            // 从本地获取好友关系
            friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
            item.setFriend(friend);
            // Rows are cached before classification, so sessionsById and sessionItems also hold
            // rows that are diverted to the side lists below.
            sessionsById.put(account, item);
            sessionItems.add(item);
            // Interactive rows go to interactList and stay in the returned list. Unreplied rows,
            // or else new-session rows, go only to their side list. Because unreplied is checked
            // first, a row that matches both lands in the unreplied list only.
            if (item.getFriendEx() != null) {
                if (item.getFriendEx().isInteract()) {
                    interactList.add(item);
                }
                boolean female = UserSession.isFemale();
                if (item.getFriendEx().isUnReply(female)) {
                    femaleUnReplyList.add(item); // 未回复
                    continue;
                } else if (item.getFriendEx().isFemaleNewSession(female)) {
                    femaleNewSessionList.add(item); // 女生新会话
                    continue;
                }
            }
            sessions.add(item);
        }
        // 从服务器拉取用户信息
        if (uids.size() > 0) {
            UserInfoCache.fetchUserInfoFromServer(uids);
        }
        // Subscribers receive the three side lists in this order, and the unreplied list then
        // feeds the posted unread count.
        EventBus.getDefault().post(new ThreeListPayload(interactList, femaleUnReplyList, femaleNewSessionList));
        postUnreadCount(femaleUnReplyList);
        return sessions;
    }

    /**
     * 清除会话缓存及列表适配器数据
     */
    public void clearCache() {
        // Besides this manager's caches, this empties the data list of RecentContactFragment's
        // static adapter when it exists.
        if (sessionsById != null) {
            sessionsById.clear();
        }
        if (sessionItems != null) {
            sessionItems.clear();
        }
        BaseQuickAdapter adapter = RecentContactFragment.recentContactAdapter;
        if (adapter != null) {
            adapter.getData().clear();
        }
    }

    /**
     * 异步查询最近联系人，isAll 为 false 时最多取 100 条
     */
    public void loadRecentSessions(boolean isAll, final Callback<List<Object>> callback) {
        // Failures and exceptions both call callback.onBegin, and nothing else is sent to the
        // caller on those paths.
        final WeakReference<RequestCallback<List<RecentContact>>> weakCallback = new WeakReference<RequestCallback<List<RecentContact>>>(
                new RequestCallback<List<RecentContact>>() {
                    @Override
                    public void onSuccess(List<RecentContact> recents) {
                        // hasMore is true when at least 100 contacts come back: 100 gives true and
                        // 99 gives false. The same rule runs when isAll is true.
                        hasMore = recents.size() >= 100;
                        callback.onSuccess(toSessionList(RecentSessionManager.this, recents));
                    }

                    @Override
                    public void onFailed(int errMsg) {
                        callback.onBegin();
                    }

                    @Override
                    public void onException(Throwable e) {
                        callback.onBegin();
                    }
                }
        );
        if (isAll) {
            NIMClient.getService(MsgService.class).queryRecentContacts()
                    .setCallback(weakCallback.get());
        } else {
            NIMClient.getService(MsgService.class).queryRecentContacts(100)
                    .setCallback(weakCallback.get());
        }
    }

    /**
     * Static pass-through to buildSessionList on the given manager, returned as a raw List.
     */
    public static List toSessionList(RecentSessionManager recentSessionManager, List<RecentContact> recents) {
        return recentSessionManager.buildSessionList(recents);
    }

    /**
     * Sums getStatus over the unreplied rows and posts the total. For example, statuses 2 and 3
     * post 5, and a null or empty list posts 0.
     */
    public final void postUnreadCount(List<ChatListItem> femaleUnReplyList) {
        int count = 0;
        if (femaleUnReplyList != null) {
            for (ChatListItem item : femaleUnReplyList) {
                count += item.getStatus();
            }
        }
        EventBus.getDefault().post(new UnReplyUnreadCountPayload(count));
    }

    /**
     * 获取最新条目的文案描述
     */
    public String getContentDesc(RecentContact recentItem) {
        String content = "";
        if (recentItem == null) {
            return content;
        }
        MsgAttachment attachment = recentItem.getAttachment();
        if (attachment instanceof CommandAttachment) {
            MsgDirectionEnum direction = MsgDirectionEnum.Out;
            if (TextUtils.equals(recentItem.getFromAccount(), recentItem.getContactId())) {
                direction = MsgDirectionEnum.In;
            }
            return ((CommandAttachment) attachment).getDesc(direction.getValue() == 0);
        } else if (attachment instanceof NetCallAttachment) {
            if (((NetCallAttachment) attachment).getType() == 1) {
                return AppContext.getAppContext().getString(R.string.audio_chat_with_bracket);
            } else {
                return AppContext.getAppContext().getString(R.string.video_chat_with_bracket);
            }
        }
        return recentItem.getContent();
    }

    /**
     * 在会话列表中找到一个未读会话 (优先找一个处于在线的)
     */
    public RecentContactItem findUnreadP2PItem() {
        // Scans the adapter's data for rows of item type 1 that are one-to-one sessions with a
        // status above 0. The first such row is kept as a fallback, and the first online one is
        // returned at once. The result is null when the adapter is missing or empty or no row
        // matches.
        RecentContactItem unreadPItem = null;
        RecentContactItem unreadItem;

        BaseQuickAdapter adapter = RecentContactFragment.recentContactAdapter;
        if (adapter == null) {
            return unreadPItem;
        }

        List<Object> recentContacts = adapter.getData();
        if (recentContacts.isEmpty()) {
            return unreadPItem;
        }

        for (Object item : recentContacts) {
            if (!(item instanceof RecentContactItem)) {
                continue;
            }
            unreadItem = (RecentContactItem) item;
            if (unreadItem.getItemType() == 1
                    && unreadItem.getSessionType() == SessionTypeEnum.P2P
                    && unreadItem.getStatus() > 0) {
                if (unreadPItem == null) {
                    unreadPItem = unreadItem;
                }
                if (unreadItem.isOnline()) {
                    unreadPItem = unreadItem;
                    break;
                }
            }
        }
        return unreadPItem;
    }
}

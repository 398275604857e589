/*
 * Caches the latest full info for each channel id and runs one delayed Runnable per channel on a
 * shared Android Handler. cacheChannel and syncChannelList store info and restart the timer. When
 * a task fires it sends a close request and calls rescheduleTask, which posts it again every two
 * minutes while the channel stays cached. updateChannel, onUserJoin and onUserLeave edit or
 * replace cached entries, and only updateChannel posts an event. Every instance method is
 * synchronized, so calls from different threads run one at a time.
 */
package com.netease.nimlib.avsignalling.channel;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.avsignalling.notify.SignallingNotifier;
import com.netease.nimlib.log.core.impl.SdkLog;
import com.netease.nimlib.sdk.avsignalling.event.MemberUpdateEvent;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;
import com.netease.nimlib.thread.handler.HandlerFactory;
import com.netease.nimlib.util.CopyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 会话管理类， 对某会话在固定时间点内收到多次sync， 只更新最后一次
 */
public class ChannelManager {
    /**
     * An entry here is what lets rescheduleTask keep posting that channel's task.
     */
    public HashMap<String, ChannelFullInfo> channelInfoMap = new HashMap<>();

    /**
     * One task per channel id, created on first use and reused afterwards, so removeCallbacks can
     * cancel a pending run by object identity.
     */
    public HashMap<String, DelayChannelTask> delayTasks = new HashMap<>();

    public Handler handler;

    /**
     * The instance is built once, when Holder is first initialized by the first getInstance call.
     */
    public static class Holder {
        public static final ChannelManager INSTANCE = new ChannelManager();
    }

    public static ChannelManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Cancels pending runs but leaves the task objects in delayTasks; with the map empty, a task
     * that is already running is not posted again.
     */
    public synchronized void clearAll() {
        channelInfoMap.clear();
        for (DelayChannelTask delayTask : delayTasks.values()){
            handler.removeCallbacks(delayTask);
        }
    }

    private ChannelManager() {
        handler = HandlerFactory.sharedHandler(SdkContext.getContext());
    }

    /**
     * Replaces any older info for the id and cancels the pending run before posting again, so
     * several syncs within the window let only the last one fire; fullInfo must be non-null.
     */
    public synchronized void cacheChannel(ChannelFullInfo fullInfo, boolean immediatelyClose) {
        String channelId = fullInfo.getChannelId();
        // 更新channel，不做去重处理

        // 更新缓存
        channelInfoMap.put(channelId, fullInfo);
        // 开启延时任务
        DelayChannelTask channelClose = delayTasks.get(channelId);
        if (channelClose != null) {
            handler.removeCallbacks(channelClose);
        } else {
            channelClose = new DelayChannelTask(channelId);
            delayTasks.put(channelId, channelClose);
        }

        // 0 when immediatelyClose is true, else 2 * 60 * 1000 = 120000 ms, two minutes.
        long delay = immediatelyClose ? 0 : 2 * 60 * 1000L;
        handler.postDelayed(channelClose, delay);
    }

    /**
     * Called from the task after it runs; posting stops once removeChannel or clearAll has dropped
     * the channel's info.
     */
    public synchronized void rescheduleTask(String channelId, DelayChannelTask channelClose) {
        ChannelFullInfo cacheInfo = channelInfoMap.get(channelId);
        if (cacheInfo == null) {
            return;
        }
        handler.postDelayed(channelClose, 2 * 60 * 1000L);
    }

    public synchronized void removeChannel(String channelId) {
        channelInfoMap.remove(channelId);
        DelayChannelTask channelClose = delayTasks.get(channelId);
        if (channelClose != null) {
            handler.removeCallbacks(channelClose);
        }
    }

    /**
     * Ignores channels not cached; stores the new info and notifies only when the member set
     * differs, otherwise the old object is kept.
     */
    public synchronized void updateChannel(ChannelFullInfo fullInfo) {
        String channelId = fullInfo.getChannelId();
        ChannelFullInfo cache = channelInfoMap.get(channelId);
        if (cache == null) {
            return;
        }

        ArrayList<MemberInfo> infoList1 = cache.getMembers();
        ArrayList<MemberInfo> infoList2 = fullInfo.getMembers();
        //判断变化才上层
        if (isMembersChanged(infoList1, infoList2)) {
            channelInfoMap.put(channelId, fullInfo);
            //wrap一下再上层
            ChannelFullInfo fullInfo1 = CopyHelper.copyChannelInfo(fullInfo);
            MemberUpdateEvent memberUpdateEvent = new MemberUpdateEvent(fullInfo1);
            SignallingNotifier.postEvent(memberUpdateEvent);
            SdkLog.info(
                    "ChannelManager", "after delay , member changed : old = "
                            + infoList1.toString() + ", new = " + infoList2.toString());
        }
    }

    /**
     * A null deep-copy result skips the whole batch; otherwise each channel is cached with zero
     * delay, so its task is posted at once.
     */
    public synchronized void syncChannelList(ArrayList<SyncChannelListEvent> events) {
        ArrayList<SyncChannelListEvent> fullInfoList = CopyHelper.deepCopy((Object) events);
        if (fullInfoList == null) {
            return;
        }
        for(SyncChannelListEvent event: fullInfoList){
            ChannelFullInfo fullInfo = event.getChannelFullInfo();
            cacheChannel(fullInfo, true);
        }
    }

    /**
     * Removes the first member with the joining account and then appends a copy, so a rejoin
     * replaces the entry rather than duplicating it; if the copy is null, the old entry stays
     * removed.
     */
    public synchronized void onUserJoin(UserJoinEvent event) {
        String channelId = event.getChannelBaseInfo().getChannelId();
        ChannelFullInfo cache = channelInfoMap.get(channelId);
        if (cache == null) {
            return;
        }
        MemberInfo memberInfo = event.getMemberInfo();
        String accountId = memberInfo.getAccountId();
        ArrayList<MemberInfo> memberInfos = cache.getMembers();
        Iterator<MemberInfo> iterator = memberInfos.iterator();
        while (iterator.hasNext()) {
            MemberInfo info = iterator.next();
            if (TextUtils.equals(accountId, info.getAccountId())) {
                iterator.remove();
                break;
            }
        }

        MemberInfo info = CopyHelper.copyMemberInfo(memberInfo);
        if (info == null) {
            return;
        }
        memberInfos.add(info);
    }

    /**
     * Removes only the first member whose account matches the sender; a sender not in the list
     * changes nothing.
     */
    public synchronized void onUserLeave(UserLeaveEvent event) {
        String channelId = event.getChannelBaseInfo().getChannelId();
        ChannelFullInfo cache = channelInfoMap.get(channelId);
        if (cache == null) {
            return;
        }
        String accountId = event.getFromAccountId();
        ArrayList<MemberInfo> memberInfos = cache.getMembers();
        Iterator<MemberInfo> iterator = memberInfos.iterator();
        while (iterator.hasNext()) {
            MemberInfo info = iterator.next();
            if (TextUtils.equals(accountId, info.getAccountId())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Sizes must match and every old member must match some new member by account id and uid.
     * Example: old [a/1, b/2] with new [b/2, a/1] gives false, and with new [a/1, b/3] gives true.
     * Only old-to-new is checked, so old [a/1, a/1] against new [a/1, b/2] gives false.
     */
    private boolean isMembersChanged(ArrayList<MemberInfo> oldList, ArrayList<MemberInfo> newList) {
        if (oldList.size() != newList.size()) {
            return true;
        }
        int size = oldList.size();
        for (int i = 0; i < size; i++) {
            MemberInfo oldInfo = oldList.get(i);
            String oldID = oldInfo.getAccountId();
            long oldUID = oldInfo.getUid();
            boolean exist = false;
            for (int j = 0; j < size; j++) {
                MemberInfo newInfo = newList.get(j);
                String newID = newInfo.getAccountId();
                long newUID = newInfo.getUid();
                if (TextUtils.equals(oldID, newID) && oldUID == newUID) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                return true;
            }
        }
        return false;
    }
}

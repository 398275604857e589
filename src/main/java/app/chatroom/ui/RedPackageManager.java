package app.chatroom.ui;

import android.content.Context;

import app.events.ChatRoomListPayload;
import app.events.GroupListPayload;
import app.events.MeetEntrancesPayload;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.DefaultObserver;

import cn.lannenia.maybe.bean.ChatRoomBean;
import cn.lannenia.maybe.bean.ChatRoomBeans;
import cn.lannenia.maybe.bean.MeetRoomEntranceBean;
import cn.lannenia.maybe.message.group.bean.GroupListBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * The rooms the message tab shows above the conversations: public chat rooms, the user's groups
 * and the meet rooms, as the chat-room halls endpoint lists them. refresh reloads them and posts
 * each list on EventBus; the last lists stay here for screens created later.
 */
public class RedPackageManager {
    private static final RedPackageManager INSTANCE = new RedPackageManager();

    public List<ChatRoomBean> chatRooms;
    public List<GroupListBean> groups;
    public List<GroupListBean> groupList;
    public List<MeetRoomEntranceBean> meetRooms;

    public static RedPackageManager getInstance() {
        return INSTANCE;
    }

    public void refresh(Context context, LifecycleProvider lifecycleProvider) {
        Map params = new CommonParams.CommonParamsBuilder().build(context);
        LifecycleBinder.request(lifecycleProvider,
                ApiClient.getInstance().get(ApiEndpoints.chatRoomHallsUrl, params, new ResponseTypeToken(ChatRoomBeans.class)),
                new DefaultObserver<ChatRoomBeans>() {
                    @Override
                    public void onNext(ChatRoomBeans halls) {
                        chatRooms = halls.chat_rooms;
                        groups = groupList = halls.user_group_infos;
                        meetRooms = halls.meet_rooms;
                        EventBus.getDefault().post(new ChatRoomListPayload(chatRooms));
                        EventBus.getDefault().post(new GroupListPayload(groups));
                        EventBus.getDefault().post(new MeetEntrancesPayload(meetRooms));
                    }
                });
    }

    /** Drops the lists kept for later screens, as the main screen that refreshes them closes. */
    public void release() {
        chatRooms = null;
        groups = groupList = null;
        meetRooms = null;
    }
}

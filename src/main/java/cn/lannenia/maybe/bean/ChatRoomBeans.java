/*
 * Groups three lists returned together: meeting-room entrances, chat rooms and the user's group
 * entries.
 */
package cn.lannenia.maybe.bean;

import cn.lannenia.maybe.message.group.bean.GroupListBean;

import java.util.List;

public class ChatRoomBeans {

    public List<MeetRoomEntranceBean> meet_rooms;
    public List<ChatRoomBean> chat_rooms;
    public List<GroupListBean> user_group_infos;
}

/*
 * Entrance data: name, avatar and dress images, two gradient color strings, a chat room id, an id
 * and a remaining-time int.
 */
package cn.lannenia.maybe.bean;

/**
 * Description：见面房入口相关信息
 */
public class MeetRoomEntranceBean {

    public String name = "";
    public String avatar = "";
    public String avatar_dress = "";
    public String start_color; //见面房入口渐变色
    public String end_color;
    public long nim_room_id; //nim聊天室id
    public long id;
    public int residue_time; //我的见面房到期时间
}

package cn.lannenia.im.lantaren.model;

/**
 * What joining a voice room needs: its NIM chat room, its NERtc media room with the join token, the
 * live record and the room's creator.
 */
public class LantaRenInfo {
    public String name;
    public String chatRoomId;
    public String mediaRoomId;
    public String token;
    public long live_record_id;
    public LantaRenUser creatorUser;
}

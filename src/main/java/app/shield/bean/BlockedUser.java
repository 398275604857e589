/*
 * Holds one row of a block list: user id, nickname, avatar, voice room id and block time. It has
 * public fields plus getters and setters and extends BaseResultBean.
 */
package app.shield.bean;

import cn.lannenia.maybe.bean.BaseResultBean;

public class BlockedUser extends BaseResultBean {

    /**
     * Stored as an int. ShieldFragment widens it to long when handing it to the unblock flow.
     */
    public int uid;
    public String nick;
    public String avatar;
    /**
     * Passed back as roomId by ShieldFragment, and sent as voice_room_id when unblocking from the
     * voice-room list.
     */
    public long voice_room_id;
    public long block_time;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getVoice_room_id() {
        return voice_room_id;
    }

    public void setVoice_room_id(long voice_room_id) {
        this.voice_room_id = voice_room_id;
    }

    public long getBlock_time() {
        return block_time;
    }

    public void setBlock_time(long block_time) {
        this.block_time = block_time;
    }
}

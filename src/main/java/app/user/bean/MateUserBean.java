/*
 * Holds one user entry of the page loaded by UserApi.loadMatePage, with field names in snake_case.
 * Most string fields default to "" and the numeric ones to 0, so an entry missing them still reads
 * as empty or zero. Age, sex and nim_id have no accessors and are read directly as public fields.
 * Only isLineStatus interprets a value; the rest are plain getters and setters.
 */
package app.user.bean;

import cn.lannenia.maybe.bean.BaseResultBean;

public class MateUserBean extends BaseResultBean {
    public String avatar = "";//头像
    public int age;//年龄

    public String head_dress = "";//头饰
    public String intimacy_rate = "";//亲密度
    /**
     * Unlike the other strings, nick_color has no default, so it stays null unless set.
     */
    public String nick_color;
    public int live_status = 0;//开播状态
    public String nick_name = "";//昵称
    public String online_status = "";// 在线状态

    public String real_auth_pic = "";//实名认证图片
    public int sex;  //性别
    public String signature = "";//用户签名
    public long uid = 0;//用户id
    /**
     * A value of 0 is the default when no room id is set.
     */
    public long voice_room_id = 0;// 房间id
    public String nim_id = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHead_dress() {
        return head_dress;
    }

    public void setHead_dress(String head_dress) {
        this.head_dress = head_dress;
    }

    public String getIntimacy_rate() {
        return intimacy_rate;
    }

    public void setIntimacy_rate(String intimacy_rate) {
        this.intimacy_rate = intimacy_rate;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getNick_color() {
        return nick_color;
    }

    public void setNick_color(String nick_color) {
        this.nick_color = nick_color;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getReal_auth_pic() {
        return real_auth_pic;
    }

    public void setReal_auth_pic(String real_auth_pic) {
        this.real_auth_pic = real_auth_pic;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getVoice_room_id() {
        return voice_room_id;
    }

    public void setVoice_room_id(long voice_room_id) {
        this.voice_room_id = voice_room_id;
    }

    /**
     * The match is exact and case-sensitive: "online" or "" give false. A null online_status also
     * gives false, because equals is called on the literal.
     */
    public boolean isLineStatus(){
        return "ONLINE".equals(online_status);
    }
}

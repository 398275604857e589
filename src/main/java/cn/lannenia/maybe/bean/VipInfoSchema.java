/*
 * Carries the VIP summary for a user: button label, expiry text, nickname, avatar and privilege
 * text, each read and written through plain accessors.
 */
package cn.lannenia.maybe.bean;

public class VipInfoSchema {
    /**
     * Each field starts as an empty string, so a field never set reads as "" rather than null,
     * unless a setter stores null.
     */
    public String button = "";
    public String expire = "";
    public String nick_name = "";
    public String avatar = "";
    public String privilege = "";

    public String getAvatar() {
        return avatar;
    }

    public String getButton() {
        return button;
    }

    public String getExpire() {
        return expire;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }
}

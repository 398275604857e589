/*
 * Carries an add-friend message tied to a match: a tip, the target uid, a friend flag and the
 * sending user as a UserBean.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

import java.io.Serializable;

public class MatchAddFriendAttachment implements IAttachmentBean {

    public String tip = "";
    public long uid;
    public int is_friend;//是否是好友 1 是好友 0非好友
    public UserBean from_user;

    public UserBean getFromUser() {
        return from_user;
    }

    public long getUid() {
        return uid;
    }

    public boolean isFriend() {
        // True only for 1; 0 or any other value means the users are not friends.
        return is_friend == 1;
    }

    @Override
    public int getType() {
        // Returns a plain 0 instead of a ChatConstant code.
        return 0;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "ADD_FRIENDS_ATTACH";
    }

    /**
     * Implements Serializable, so it can go through Java serialization. It holds the sender's
     * nick, uid, avatar and gender.
     */
    public static class UserBean implements Serializable {
        public String nick;
        public long uid;
        public String avatar;
        public int gender;

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getNick() {
            return nick;
        }

        public long getUid() {
            return uid;
        }
    }

}

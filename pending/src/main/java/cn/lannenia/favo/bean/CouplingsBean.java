/*
 * Describes a suggested user and adapts it to RelationUser. It maps nickname and im_id onto the
 * interface getters and lets the friend and like flags be changed in place after a relation
 * action.
 */
package cn.lannenia.favo.bean;

import lib.common.core.module.relation.model.RelationUser;

/**
 * ClassName：CouplingsBean
 * Description：您可能感兴趣的用户
 *
 */

public class CouplingsBean implements RelationUser {

    public long uid;
    public boolean is_friend;
    public boolean is_like;
    public int vip; // VIP标志：1是VIP，2不是VIP
    public String label = "";
    public String avatar = "";
    public String nickname = "";
    public String im_id = "";

    @Override
    public long getUID() {
        return uid;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getNickName() {
        return nickname;
    }

    @Override
    public String getImAccount() {
        return im_id;
    }

    @Override
    public boolean isFriend() {
        return is_friend;
    }

    @Override
    public boolean isLike() {
        return is_like;
    }

    @Override
    public void setFriend(boolean friend) {
        is_friend = friend;
    }

    @Override
    public void setLike(boolean like) {
        is_like = like;
    }

    /**
     * Only 1 is VIP. The value 2 or any other value is not.
     */
    public boolean isVIP() {
        return vip == 1;
    }
}

/*
 * Represents a user in the unfreeze list and presents it as a ChatTarget, with accid serving as
 * the IM account.
 */
package cn.lannenia.favo.bean;

import lib.common.chat.model.ChatTarget;

/**
 * ClassName：FrozenBean
 * Description：解除冷冻用户列表
 *
 */

public class FrozenBean implements ChatTarget {

    public String accid = "";
    public String avatar = "";
    public String nick_name = "";
    public long uid; // 用户ID
    public int red; // 是否有未读数，1是有
    // 当前用户状态:1非沉睡,0沉睡
    public int active_status;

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
        return nick_name;
    }

    @Override
    public String getImAccount() {
        return accid;
    }

    /**
     * Hard-coded, so entries in this list are never reported as VIP.
     */
    public boolean isVIP() {
        return false;
    }
}

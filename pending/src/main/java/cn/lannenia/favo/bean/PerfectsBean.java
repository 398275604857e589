/*
 * Profile data for one user, exposed through the UserProfile interface. The getters map its
 * snake_case fields onto that interface, and setFriend and setLike change the two relationship
 * flags in place.
 */
package cn.lannenia.favo.bean;

import f.c.c.u.a.h.UserProfile;

public class PerfectsBean implements UserProfile {
    public String constellation = "";//星座
    public String city = "";//城市
    public String height = "";//身高
    public String avatar = "";//头像
    public String label = "";//标签
    public String nick_name = "";//昵称
    public String im_id = "";

    public long uid;//uid
    public int age;//年龄
    public int like;//点赞数
    public int real_identity_status;//0:未审核  1：审核通过  2:认证失败

    public boolean is_friend;//是否是好友
    public boolean is_like;// 是否喜欢过我


    public int vip;//1:vip,0:不是


    /**
     * True only when vip is exactly 1, so any other value, including an unset 0, counts as
     * non-VIP.
     */
    public boolean isVIP() {
        return vip == 1;
    }

    @Override
    public long getUID() {
        return uid;
    }

    @Override
    public String getNickName() {
        return nick_name;
    }

    @Override
    public void setFriend(boolean friend) {
        is_friend = friend;
    }

    @Override
    public boolean isFriend() {
        return is_friend;
    }

    @Override
    public void setLike(boolean like) {
        is_like = like;
    }

    @Override
    public boolean isLike() {
        return is_like;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns im_id as the IM account, which starts as an empty string until assigned.
     */
    @Override
    public String getImAccount() {
        return im_id;
    }
}

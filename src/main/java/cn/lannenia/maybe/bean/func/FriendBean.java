/*
 * Plain data record for one friend: identity, avatar, online status, intimacy values, age, sex and
 * VIP flag.
 */
package cn.lannenia.maybe.bean.func;

public class FriendBean {
    public long uid;
    public String nick_name = "";
    public String accid = "";
    public String address = "";
    public String avatar = "";
    public String status = ""; // 下线或者上线
    public int intimacy;//亲密度
    public float ambiguity;
    public int vip; // 是否vip
    public int age;
    public int sex;
    public boolean unlock;

    public boolean isVip() {
        // Only a vip value of exactly 1 counts.
        return vip == 1;
    }
}

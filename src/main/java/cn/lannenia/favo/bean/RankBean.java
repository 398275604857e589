package cn.lannenia.favo.bean;

public class RankBean {
    /**
     * One ranking entry; strings default to empty for display.
     */
    public long uid;//	   long		用户ID
    public String avatar = "";//	String		头像
    public String city = "";//    城市
    public String nick_name = "";//    昵称
}

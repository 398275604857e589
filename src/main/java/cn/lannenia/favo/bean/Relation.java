package cn.lannenia.favo.bean;

public class Relation {
    public int age;//	int	年龄
    public int sex;//	int	性别 1 男 2 女
    public double lat;//	float	纬度
    public double lon;//	float	经度
    /**
     * 0 active, 1 just active, 2 online, 3 recently online, 4 a week ago, 5 a month ago.
     */
    public int active_status;//	int	活跃状态 0: 活跃 1: 刚刚活跃 2: 在线活跃 3： 最近在线 4：一周前活跃 5：一个月前活跃
    public String active_status_desc;
    //	active_status_desc	String	活跃状态描述
    public int vip;//	int	是否VIP 0 否 1 是
    /**
     * 0 no, 1 yes, 2 request sent, -1 request received.
     */
    public int friend;//	int	是否是好友 0 否 1 是 2 申请中 -1 被申请中
    public int super_like;//	int	被自己超级喜欢 0 否 1 是
    public int super_liked;//	int	自己被超级喜欢 0 否 1 是
    public int like;//	int	被自己喜欢 0 否 1 是

    /**
     * Only vip equal to 1 counts as VIP.
     */
    public boolean vip() {
        return vip == 1;
    }
}

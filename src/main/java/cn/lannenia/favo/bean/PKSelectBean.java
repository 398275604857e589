package cn.lannenia.favo.bean;

public class PKSelectBean {
    public int high_score;//	int	最高分数
    public int sex;//	int	性别 0 不限 1 男 2 女
    public long city_key;//	long	城市 key 码

    public String city_name;//	String	城市名称
    /**
     * 0 any, 1 today, 2 within two days, 3 within three, 4 within a week.
     */
    public int active;//	int	活跃度筛选 0 不限 1 今天 2 两天内 3 三天内 4 一周内
}

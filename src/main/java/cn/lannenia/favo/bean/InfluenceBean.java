package cn.lannenia.favo.bean;

/**
 * 我的影响力(榜单状态)
 */
public class InfluenceBean {

    /**
     * button_desc : 上榜
     * power : 5000
     * status : ON_BOARD
     * tips : 离本轮匹配结束还有05:03:00
     */

    public String button_desc = "";
    /**
     * Scheme string for the button; empty by default so callers never see null.
     */
    public String button_scheme = "";
    public int power;
    public String status = "";
    public String tips = "";
}

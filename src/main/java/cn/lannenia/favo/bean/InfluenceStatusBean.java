package cn.lannenia.favo.bean;

/**
 * 影响力状态接口实体开关
 */
public class InfluenceStatusBean {

    /**
     * power : 5000
     * status : OPEN
     */

    public long power;
    /**
     * Left null until the server fills it, unlike the strings in InfluenceBean.
     */
    public String status;
}

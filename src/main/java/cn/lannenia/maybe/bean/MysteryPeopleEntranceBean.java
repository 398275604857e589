/*
 * Entrance display data: title, description, icons and tip text that default to empty strings,
 * plus a countdown time point.
 */
package cn.lannenia.maybe.bean;

/**
 * Description：特殊入口信息
 */
public class MysteryPeopleEntranceBean {

    public String title = "";
    public String desc = "";
    public String icon = "";
    public String label_icon = ""; // 入口角标图片
    public String tip_desc = ""; // 提示框文字
    public String tip_icon = ""; // 提示框图片
    public long count_down_time; // 开奖时间点
}

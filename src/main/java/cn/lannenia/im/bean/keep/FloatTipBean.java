package cn.lannenia.im.bean.keep;

public class FloatTipBean {
    public int auto_close_seconds;//自动关闭秒数(大于0的秒数, 展示自动关闭的弹窗, 单位:秒)
    /**
     * Defaults to "" so a missing value reads as empty, not null.
     */
    public String remind_tip="";
}

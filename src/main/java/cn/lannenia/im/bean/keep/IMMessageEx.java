/*
 * Extension payload for a top-up message, holding only the amount as a string that defaults to
 * empty.
 */
package cn.lannenia.im.bean.keep;

/**
 * 充值消息拓展
 */
public class IMMessageEx {
    public String money = "";
}

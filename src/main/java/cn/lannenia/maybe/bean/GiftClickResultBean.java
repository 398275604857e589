/*
 * Two new-gift flags, one total and one for a tab.
 */
package cn.lannenia.maybe.bean;

public class GiftClickResultBean {

    public boolean total_new_gift_flag;
    public boolean tab_new_gift_flag;
}

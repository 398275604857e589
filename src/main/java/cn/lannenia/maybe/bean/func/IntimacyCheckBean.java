/*
 * Result of an intimacy check: whether images may be sent, current intimacy and a tip.
 */
package cn.lannenia.maybe.bean.func;

public class IntimacyCheckBean{

    public boolean can_send_img;
    public float current_intimacy;
    public String send_img_tip = "";

}

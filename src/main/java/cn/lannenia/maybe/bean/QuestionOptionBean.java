/*
 * Submitted option; isSendTipMsg is true only when send_tip_msg equals 1.
 */
package cn.lannenia.maybe.bean;

/**
 * 题目提交
 */
public class QuestionOptionBean {

    public long option_id;
    //1：发送破冰消息
    public int send_tip_msg;

    public boolean isSendTipMsg() {
        return send_tip_msg == 1;
    }

}

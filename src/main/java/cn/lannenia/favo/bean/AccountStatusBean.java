package cn.lannenia.favo.bean;

/**
 * 账号注销状态
 *
 */
public class AccountStatusBean {

    /**
     * content:账号注销中的提示文案
     * cancel:注销状态 true 注销中 false 未注销
     */
    public String content;
    /**
     * The tip text in content is meant for the case where cancel is true.
     */
    public boolean cancel;
}

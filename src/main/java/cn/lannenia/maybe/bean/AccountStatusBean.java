/*
 * Carries whether the account awaits cancellation and the warning text shown for it.
 */
package cn.lannenia.maybe.bean;

public class AccountStatusBean {
    public boolean cancel;          // 是否是待注销状态
    public String content;            // 待注销状态的警告内容
}

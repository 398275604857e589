/*
 * Error result wrapper carrying notice dialog data in no_auth_dialog.
 */
package cn.lannenia.maybe.bean;

public class CommonErrorResultBean {

    public CommonNoticeDialogBean no_auth_dialog;
}

/*
 * Description, button label and scheme strings for a notice dialog.
 */
package cn.lannenia.maybe.bean;

public class CommonNoticeDialogBean {

    public String desc;
    public String button_desc;
    public String scheme;
}

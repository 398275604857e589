/*
 * Text for a PK topic prompt: a description, a title and a button label.
 */
package cn.lannenia.favo.bean;

public class PKTopicContentBean {
    public String desc = "";// 文案
    public String title = "";// 标题
    public String button = "";//按钮
}

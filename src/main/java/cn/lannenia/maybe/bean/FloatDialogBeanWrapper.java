/*
 * Status, description and the FloatDialogBean payload in one response wrapper.
 */
package cn.lannenia.maybe.bean;

public class FloatDialogBeanWrapper {
    public int status;
    public String desc;
    public FloatDialogBean data;
}

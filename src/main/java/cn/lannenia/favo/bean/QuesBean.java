/*
 * One question: its text and a list of tip strings.
 */
package cn.lannenia.favo.bean;

import java.util.List;

public class QuesBean {
    public String content = "";
    public List<String> tips;
}

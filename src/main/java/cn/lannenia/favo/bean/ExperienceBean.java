/*
 * Experience page data: a StatBean summary, a list of PK items and the bottom description text.
 */
package cn.lannenia.favo.bean;

import java.util.List;

public class ExperienceBean {

    public StatBean stat;
    public List<PKItemBean> items;
    public String bottom_desc = "";
}

/*
 * Holds a match summary: a description, a like summary and a list of frozen entries.
 */
package cn.lannenia.favo.bean;

import java.util.List;

public class MatchBean {
    public String desc = "";

    public LikeBean like;
    public List<FrozenBean> frozen;

}

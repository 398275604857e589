/*
 * Like summary: a count and one avatar string that defaults to empty.
 */
package cn.lannenia.favo.bean;

public class LikeBean {

    /**
     * count : 123
     */

    public int count;
    public String avatar = "";
}

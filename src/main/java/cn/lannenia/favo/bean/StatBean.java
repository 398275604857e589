/*
 * Holds three counts (show, win and lose), each starting at zero.
 */
package cn.lannenia.favo.bean;

public class StatBean {
    public int show;
    public int win;
    public int lose;
}

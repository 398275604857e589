/*
 * Groups the message-center entries for system, interaction and super-like messages with match
 * data and a total unread count.
 */
package cn.lannenia.favo.bean;

public class Combine {

    public CombineBean system;
    public CombineBean interact;
    public CombineBean super_like;
    public MatchBean match;
    public int unread_count;

}

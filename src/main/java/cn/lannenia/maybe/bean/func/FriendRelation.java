/*
 * Holds one flag that tells whether the viewed user is a friend.
 */
package cn.lannenia.maybe.bean.func;

/**
 * des:关注状态
 */
public class FriendRelation{
    public boolean is_friend;
}

/*
 * Payload of a comment on a post: the post id, user id, text and an AtBean for mentions.
 */
package cn.lannenia.favo.bean;

import cn.lannenia.favo.bean.ugc.AtBean;

public class CommentPost {
    public long post_id;
    public long uid;
    public String content;
    public AtBean at;
}

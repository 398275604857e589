/*
 * Records one like: its id, the liking author, the creation time and an IM account.
 */
package cn.lannenia.favo.bean.ugc;

import cn.lannenia.favo.bean.ImAccountBean;

public class PraiseBean {
    public long id;
    public AuthorBean author;
    public long create_time;
    public ImAccountBean im_account;
}

/*
 * Lets the like count, the list of likers and the liked state of posts and comments be read and
 * updated through one interface.
 */
package cn.lannenia.favo.bean.ugc;

import java.util.List;

public interface Praise {
    long getID();

    List<AuthorBean> getPraiseAuthors();

    void setPraiseAuthors(List<AuthorBean> authors);

    int getPraiseCount();

    void setPraiseCount(int count);

    boolean getPraiseState();

    void setPraiseState(boolean state);
}

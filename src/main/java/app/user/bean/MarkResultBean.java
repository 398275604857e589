/*
 * Holds whether another user is marked, as parsed from UserApi.fetchMarkState's response.
 */
package app.user.bean;

import cn.lannenia.maybe.bean.BaseResultBean;

/**
 * 是否收藏某人
 */
public class MarkResultBean extends BaseResultBean {

    public boolean mark;


    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

}

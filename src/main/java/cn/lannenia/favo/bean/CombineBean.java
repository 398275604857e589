/*
 * One message-list entry with a title, preview content, icon, unread count and creation time, plus
 * accessors.
 */
package cn.lannenia.favo.bean;

public class CombineBean {

    public String content = "";
    public String title = "";
    public String icon = "";
    public int unread_count;
    public long create_time;

    /**
     * Builds the local "recent people" entry with a fixed title and content. Only these two
     * setters are called, so icon stays empty and unread_count and create_time stay 0.
     */
    public static CombineBean createRecentPeople() {
        CombineBean bean = new CombineBean();
        bean.setContent("在这里查看最近匹配到人");
        bean.setTitle("最近遇到的人");
        return bean;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return create_time;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }
}

/*
 * Holds a topic's id, title, description, joined-user count and background image URL.
 */
package cn.lannenia.favo.bean;

public class TopicDetail {
    public long id;
    public String title;
    public String description;
    public int join_user_count;
    public String background_image_url;
}

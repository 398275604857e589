/*
 * Interaction record with the other user's profile fields and a nested content block holding a
 * trend id, its media, a paid flag and a fee.
 */
package cn.lannenia.maybe.bean;

public class InteractiveBean {

    public long create_time;
    public InteractiveContent content;
    public String avatar = "";
    public String nick_name = "";
    public String desc = "";
    public boolean unlock;//已支付
    public int sex;//性别
    public long uid;

    public static class InteractiveContent {

        public long trend_id;
        public long uid;
        public String title = "";
        public MediaBean media;
        public boolean paid;//已支付
        public int fee;//费用

    }
}

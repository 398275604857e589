package cn.lannenia.im.bean;

/**
 * 名片信息: the fields of a shared postcard (title, summary, the picture in its three shapes, the
 * sender and the card's place, date, number and count).
 */
public class BaseCardInfo {
    public long id;
    public String title;
    public String summary;
    public String image_horizontal;
    public String image_square;
    public String image_vertical;
    public String nick_name;
    public String address;
    public String date;
    public String no;
    public String point;
    public int count;
}

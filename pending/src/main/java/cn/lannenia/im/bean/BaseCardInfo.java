package cn.lannenia.im.bean;

import java.io.Serializable;

/**
 * A postcard as the server describes it; ShareCardAttachment shares one in chat.
 */
public class BaseCardInfo implements Serializable {
    public long id;
    public String no;
    public String title;
    public String summary;
    public String address;
    public String date;
    public String nick_name;
    public int count;
    public int point;
    public String image_horizontal;
    public String image_square;
    public String image_vertical;
}

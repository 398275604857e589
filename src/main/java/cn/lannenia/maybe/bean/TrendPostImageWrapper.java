package cn.lannenia.maybe.bean;

public class TrendPostImageWrapper {

    /**
     * item 类型
     */
    public static final int TYPE_IMAGE = 0;
    /**
     * Value for the add-button cell in item_type; 0 is an image.
     */
    public static final int TYPE_ADD = 1;

    public boolean is_video;
    //网络地址
    public String url;
    //视频
    public String video_url;
    //类型 0:图片 ;1:添加按钮
    public int item_type;
}

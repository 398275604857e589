package cn.lannenia.favo.bean;

public class InteractPostBean {
    public long id;//	int		消息Id
    public long post_id;//	int		动态Id
    public String content;//	String		评论内容
    public long uid;//	int		用户Id
    public String nick_name;//	String		昵称
    public String avatar;//	String		头像
    public String post_content;//	String		对话内容
    public String post_cover;//	String		动态封面
    /**
     * 1 means the post is a video, 0 means it is not.
     */
    public int video;//	int		是否是视频 1是 0否
    public AvatarFrameBean picture_frame;	//头像框
}

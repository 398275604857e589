package cn.lannenia.favo.bean;

public class PKTopicBean {
    public int rank;//	int	排行
    public long topic_id;//	long	主题 ID
    public long post_id;//	long	动态 ID
    public String content = "";//	string	动态内容
    /**
     * An empty cover is treated as already changed.
     */
    public String cover = "";//	string	封面地址(空视为已修改)
    public String topic_title = "";//	string	主题题目

    public int hot;//	int	热点值
}

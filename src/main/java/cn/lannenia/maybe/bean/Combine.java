package cn.lannenia.maybe.bean;

import java.util.List;

/**
 * Description：消息，和系统通知
 */
public class Combine {

    /**
     * Aggregate payload for the message tab; any single entry may be absent when the server omits
     * it.
     */
    public List<BannerBean> ad_list;//banner列表
    public CombineBean group_chat_msg;//最近消息
    public CombineBean recommend_trend;//推荐动态
    public CombineBean game_plant_dynamics;//小游戏动态
    public CombineBean shake;//招呼
    public CombineBean news_account;//新朋友
    public CombineBean interactive;//互动
    public CombineBean not_reply_notice;//匹配未回复小秘书
    public CombineBean box_info;//宝箱
    public CombineBean system_notice;//系统通知

    public MysteryPeopleEntranceBean spec_info;    //神秘人
    /**
     * Total unread count across all entries, sent separately from each entry's own unread count.
     */
    public int unread_count;        //所有未读数

}

/*
 * Wraps the home page's voice recommendation list, each entry a MakeFriendsItemBean.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

/**
 * 首页声音推荐
 */

public class AudioPickupInfoResult {
    public List<MakeFriendsItemBean> pickup_recommend_infos;//(声音推荐结果)
}

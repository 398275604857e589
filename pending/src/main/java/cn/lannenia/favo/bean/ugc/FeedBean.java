/*
 * Holds one feed page: the banner list followed by its UGCBean entries.
 */
package cn.lannenia.favo.bean.ugc;

import cn.lannenia.favo.bean.BannerBean;

import java.util.List;

public class FeedBean {

    public List<BannerBean> banner;
    public List<UGCBean> detail;
}

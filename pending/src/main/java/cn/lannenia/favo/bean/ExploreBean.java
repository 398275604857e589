/*
 * Carries the explore page payload as three lists: banners, suggested users and PerfectsBean
 * entries.
 */
package cn.lannenia.favo.bean;

import java.util.List;

/**
 * ClassName：ExploreBean
 * Description：探索页面数据
 *
 */

public class ExploreBean {

    public List<BannerBean> banners;
    public List<CouplingsBean> couplings;
    public List<PerfectsBean> perfects;

}

/*
 * Holds a marketing campaign's key, carousel timing and its ads, each with image addresses and a
 * jump schema.
 */
package cn.lannenia.favo.bean;

import java.util.List;

/**
 * 营销工具
 *
 */
public class AdsConfig {

    // 轮播时间
    public int count;
    // 活动标识
    public String key;

    // 活动图片
    public List<AdsBean> ads;

    /**
     * This is an inner, non-static class, so creating one directly needs an enclosing AdsConfig
     * instance.
     */
    public class AdsBean {
        public List<String> images;
        // 跳转url
        public String schema;
    }
}

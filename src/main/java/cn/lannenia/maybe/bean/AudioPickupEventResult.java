/*
 * Carries only the next time the voice recommendation list may be shown.
 */
package cn.lannenia.maybe.bean;

/**
 * 声音推荐列表的展示时间
 */

public class AudioPickupEventResult {
    public long next_show_time;               //下次展示时间
}

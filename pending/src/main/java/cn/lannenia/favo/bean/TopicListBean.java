/*
 * Holds two lists of topic entries: a hot list and an other list.
 */
package cn.lannenia.favo.bean;

import cn.lannenia.favo.ui.main.publish.TopicItemEntity;

import java.util.List;

public class TopicListBean {
    public List<TopicItemEntity> hot_list;
    public List<TopicItemEntity> other_list;
}

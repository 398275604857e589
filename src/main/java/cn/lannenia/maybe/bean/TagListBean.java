/*
 * Holds tag lists split by category, one public list per category.
 */
package cn.lannenia.maybe.bean;

import cn.lannenia.common.bean.TagBean;

import java.util.List;

public class TagListBean {
    public List<TagBean> active, city_visit, food, other, self, sport;
}

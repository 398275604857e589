/*
 * Generic paged list: items in content plus paging counters, cursor, has_next flag and ad_list
 * banners.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

public class TrendListBean<T> {

    public int page_index;
    public int page_size;
    public boolean has_next;
    public String page_cursor = "";
    public List<T> content;
    public int total;
    public int update_num;
    public List<BannerBean> ad_list;
    public int total_page;
}

package cn.lannenia.favo.bean;

import java.util.List;

/**
 * 分页基类bean
 *
 */
public class BasePageBean<T> {

    // 总页数
    public int total_page;
    // 总条数
    public int total;
    // 页号
    public int page_index;
    // 分页大小
    public int page_size;
    // 是否有下一页
    public boolean has_next;
    // 内容
    public List<T> content;
}

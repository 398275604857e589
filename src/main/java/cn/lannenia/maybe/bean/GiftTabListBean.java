/*
 * One gift tab: name, type, its gifts, index, a new-gift marker and a selected flag; the strings
 * default to empty.
 */
package cn.lannenia.maybe.bean;

import com.example.work.bean.keep.GiftBean;

import java.util.List;

public class GiftTabListBean {

    public String tab_name = "";//标签名
    public String tab_type = "";//标签类型
    public List<GiftBean> gift_list;
    public int index;//位置
    public boolean new_gift_flag; // 标签上新礼物标记
    public boolean selected;

}

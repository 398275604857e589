/*
 * Diamond balance plus a number list and the tabs of gift lists.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

public class GiftCombineBean {

    public int diamond_balance;//余额
    public List<Integer> gift_num_list;
    public List<GiftTabListBean> gift_tab_list;
}

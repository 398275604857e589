/*
 * Groups a list of GoodBean plans with a list of VipItemsBean entries; both lists start null.
 */
package cn.lannenia.favo.bean.vip;

import java.util.List;

public class GoodListBean {
    public List<GoodBean> goods;
    public List<VipItemsBean> items;
}

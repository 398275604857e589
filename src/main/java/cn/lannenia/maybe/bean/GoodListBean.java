/*
 * Wraps the list of GoodBean items under the goods field.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

public class GoodListBean {
    public List<GoodBean> goods;
}

/*
 * Holds VipItemsBean entries, a button string and a VipSchemaBean; no field has a default.
 */
package cn.lannenia.favo.bean.vip;

import java.util.List;

public class VipInfo {
    public List<VipItemsBean> items;
    public String button;
    public VipSchemaBean schema;
}

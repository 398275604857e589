/*
 * Carries the mine tab's item list together with one BaseBean schema entry.
 */
package cn.lannenia.favo.bean;

import java.util.List;

public class MineTabBean {
    public List<UserTabItem> items;
    public BaseBean schema;
}

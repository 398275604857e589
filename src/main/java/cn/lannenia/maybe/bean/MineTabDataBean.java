/*
 * Holds the entry item list, which starts empty; the setter stores the given list as it is, so
 * null is accepted.
 */
package cn.lannenia.maybe.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的-所有模块入口
 */
public class MineTabDataBean {

    public List<UserTabItem> items = new ArrayList<>();

    public List<UserTabItem> getItems() {
        return items;
    }

    public void setItems(List<UserTabItem> items) {
        this.items = items;
    }
}

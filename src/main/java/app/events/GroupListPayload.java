/*
 * Carries a list of group list beans, stored by reference as given.
 */
package app.events;

import cn.lannenia.maybe.message.group.bean.GroupListBean;

import java.util.List;

public class GroupListPayload {

    public List<GroupListBean> groups;

    public GroupListPayload(List<GroupListBean> groups) {
        this.groups = groups;
    }
}

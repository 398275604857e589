/*
 * Carries one group auto-join condition bean in a public field that callers can change.
 */
package app.events;

import cn.lannenia.maybe.message.group.bean.GroupAutoJoinConditionBean;

public class AutoJoinConditionPayload {

    public GroupAutoJoinConditionBean condition;

    public AutoJoinConditionPayload(GroupAutoJoinConditionBean condition) {
        this.condition = condition;
    }
}

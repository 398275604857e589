/*
 * Carries a list of pool members, stored by reference as given.
 */
package app.events;

import cn.lannenia.maybe.pool.bean.PoolMember;

import java.util.List;

public class PoolMemberListPayload {

    public List<PoolMember> members;

    public PoolMemberListPayload(List<PoolMember> members) {
        this.members = members;
    }
}

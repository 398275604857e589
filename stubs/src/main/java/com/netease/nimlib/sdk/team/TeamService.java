// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): looks up teams in the in-memory IM cloud
// (stub.im.ImServer); this device "has" the teams its account is a member of.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Answer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import stub.im.ImServer;

public class TeamService {
    /** The team from this device's store: null unless its account is a member. */
    public Team queryTeamBlock(String teamId) {
        Team team = ImServer.team(teamId);
        return team != null && team.isMyTeam() ? team : null;
    }

    /** The team from the cloud, member or not. */
    public InvocationFuture<Team> searchTeam(String teamId) {
        Team team = ImServer.team(teamId);
        return team != null ? Answer.ok(team) : Answer.failed(ResponseCode.RES_EUNKNOWN_ACCOUNT);
    }

    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        Team team = queryTeamBlock(teamId);
        if (team == null) return Answer.failed(ResponseCode.RES_NOT_IN_TEAM);
        team.setMessageNotifyType(NIMClient.getService(AuthService.class).getAccount(), notifyType);
        return Answer.ok(null);
    }
}

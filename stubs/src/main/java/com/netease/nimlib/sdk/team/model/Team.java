// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a team (group) as the IM cloud keeps it:
// its members and, per member, whether its messages notify.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Team implements Serializable {
    private final String id;
    private String name;
    private String icon;
    private String extServer;
    private final Set<String> members = new LinkedHashSet<>();
    private final Map<String, TeamMessageNotifyTypeEnum> notifyTypes = new HashMap<>();

    public Team(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Set<String> getMembers() {
        return members;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExtServer() {
        return extServer;
    }

    public void setExtServer(String extServer) {
        this.extServer = extServer;
    }

    public int getMemberCount() {
        return members.size();
    }

    private static String me() {
        return NIMClient.getService(AuthService.class).getAccount();
    }

    /** Whether the account logged in on this device is a member. */
    public boolean isMyTeam() {
        return members.contains(me());
    }

    /** How this device's account is told of the team's messages. */
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        TeamMessageNotifyTypeEnum type = notifyTypes.get(me());
        return type == null ? TeamMessageNotifyTypeEnum.All : type;
    }

    public void setMessageNotifyType(String account, TeamMessageNotifyTypeEnum type) {
        notifyTypes.put(account, type);
    }
}

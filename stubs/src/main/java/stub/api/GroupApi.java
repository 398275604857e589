// Stand-in for the app's HTTP API server: groups (families) and joining them. A group is known by its
// group_id and has an IM team (stub.im.ImServer); answering a member's invitation
// (api/auth/group/invite/deal) joins the group and its team, applying (api/auth/group/apply) records
// an application. Both answer deal_with_status: 1 a member, 0 applied.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class GroupApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/group/invite/deal", GroupApi::inviteDeal);
        server.handle("api/auth/group/apply", GroupApi::apply);
    }

    /** The groups by group_id: team, members and applicants (uids). */
    @SuppressWarnings("unchecked")
    static Map<Long, JsonObject> groups(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("groups", key -> new HashMap<Long, JsonObject>());
    }

    /** A group of owner with its IM team (which must exist in ImServer). */
    public static void addGroup(Store store, long groupId, String teamId, long owner) {
        JsonObject group = new JsonObject();
        group.addProperty("team", teamId);
        group.add("members", new JsonArray());
        group.getAsJsonArray("members").add(owner);
        group.add("applicants", new JsonArray());
        groups(store).put(groupId, group);
    }

    public static JsonArray members(Store store, long groupId) {
        return groups(store).get(groupId).getAsJsonArray("members");
    }

    static JsonObject group(Call call) throws ApiError {
        JsonObject group = groups(call.server.store).get(Long.parseLong(call.require("group_id")));
        if (group == null) throw new ApiError(ApiServer.BAD_REQUEST, "群组不存在");
        return group;
    }

    static JsonObject status(int status) {
        JsonObject deal = new JsonObject();
        deal.addProperty("deal_with_status", status);
        return deal;
    }

    static Object inviteDeal(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject group = group(call);
        JsonArray members = group.getAsJsonArray("members");
        if (!members.contains(new JsonPrimitive(Long.parseLong(call.require("invite_uid"))))) {
            throw new ApiError(ApiServer.BAD_REQUEST, "邀请已失效");
        }
        if (!members.contains(new JsonPrimitive(me))) {
            members.add(me);
            String accid = CallsApi.user(call.server.store, me).getAsJsonObject("im_account").get("accid").getAsString();
            ImServer.team(group.get("team").getAsString()).getMembers().add(accid);
        }
        return status(1);
    }

    static Object apply(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject group = group(call);
        if (group.getAsJsonArray("members").contains(new JsonPrimitive(me))) return status(1);
        JsonArray applicants = group.getAsJsonArray("applicants");
        if (!applicants.contains(new JsonPrimitive(me))) applicants.add(me);
        return status(0);
    }
}

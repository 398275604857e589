// Stand-in for the app's HTTP API server: setting groups up, over GroupApi's groups. Creating a group
// (api/auth/group/create, after its check api/auth/group/create/check, which answers the store's
// "group_create_check" dialog, none by default) makes the caller its owner, with an IM team of the group's
// name; the owner edits its name, cover and declaration (api/auth/group/manage/modify/info). A group's chat
// info (api/auth/group/{group_id}) tells the owner (and managers) how many applications wait, and shows the wallet every group has
// (show_wealth: GroupApi's group/wallet), the caller's input (GroupApi's mute state), the mute-all switch to the owner and
// managers (mute_all: 1 off, 2 on), the recruitment entry to the owner (GroupDiversionApi's diversion_config) and the
// check-in icon (server configuration, none by default) to a member who has not checked in today; a member checks in once a
// day (api/auth/group/check_in), adding the configured reputation to the group's. The owner (or a manager) lists them
// (api/auth/group/apply/user) and accepts (edit_type 1: the applicant joins the group and its IM team) or
// rejects (0) each (api/auth/group/apply/edit). The join-group guide (api/auth/group/guide/issued) invites the
// caller to a chat group they are not in, which their application then joins (GroupApi's apply).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class GroupSetupApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/group/create/check", GroupSetupApi::check);
        server.handle("api/auth/group/create", GroupSetupApi::create);
        server.handle("api/auth/group/manage/modify/info", GroupSetupApi::modify);
        server.handle("api/auth/group/*", GroupSetupApi::chatInfo);
        server.handle("api/auth/group/apply/user", GroupSetupApi::applications);
        server.handle("api/auth/group/apply/edit", GroupSetupApi::answer);
        server.handle("api/auth/group/guide/issued", GroupSetupApi::guide);
        server.handle("api/auth/group/check_in", GroupSetupApi::checkIn);
    }

    static String accid(Store store, long uid) throws ApiError {
        return CallsApi.user(store, uid).getAsJsonObject("im_account").get("accid").getAsString();
    }

    static Object check(Call call) {
        return call.server.store.values.getOrDefault("group_create_check", new JsonObject());
    }

    static String name(Call call) throws ApiError {
        String name = call.param("name") == null ? "" : call.param("name").trim();
        if (name.isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "请输入名称");
        return name;
    }

    static Object create(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Map<Long, JsonObject> groups = GroupApi.groups(call.server.store);
        long groupId = 1;
        for (long id : groups.keySet()) groupId = Math.max(groupId, id + 1);
        ImServer.createTeam("team-" + groupId, name(call), accid(call.server.store, me));
        GroupApi.addGroup(call.server.store, groupId, "team-" + groupId, me);
        for (String key : new String[] {"type", "cover", "declaration"}) groups.get(groupId).add(key, call.body.get(key));
        return chatInfo(call, groupId);
    }

    static Object modify(Call call) throws ApiError {
        JsonObject group = GroupApi.group(call);
        if (!"OWNER".equals(GroupApi.role(group, CallsApi.me(call)))) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        ImServer.team(group.get("team").getAsString()).setName(name(call));
        group.add("cover", call.body.get("cover"));
        group.add("declaration", call.body.get("declaration"));
        return "";
    }

    static Object chatInfo(Call call) throws ApiError {
        return chatInfo(call, Long.parseLong(call.path.substring(call.path.lastIndexOf('/') + 1)));
    }

    static JsonObject chatInfo(Call call, long groupId) throws ApiError {
        JsonObject group = GroupApi.groups(call.server.store).get(groupId);
        if (group == null) throw new ApiError(ApiServer.BAD_REQUEST, "群组不存在");
        long me = CallsApi.me(call);
        String role = GroupApi.role(group, me);
        boolean manages = "OWNER".equals(role) || "ADMIN".equals(role);
        JsonObject info = new JsonObject();
        info.addProperty("group_id", groupId);
        info.add("type", group.get("type"));
        info.add("im_id", group.get("team"));
        info.addProperty("name", ImServer.team(group.get("team").getAsString()).getName());
        info.add("cover", group.get("cover"));
        info.add("declaration", group.get("declaration"));
        info.addProperty("member_type", role);
        info.addProperty("apply_number", manages ? group.getAsJsonArray("applicants").size() : 0);
        info.addProperty("show_wealth", 1);
        info.addProperty("mute_all", !manages ? 0 : group.has("mute_all") && group.get("mute_all").getAsBoolean() ? 2 : 1);
        info.add("input", GroupApi.input(group, me));
        JsonObject checkIn = (JsonObject) call.server.store.values.get("group_check_in");
        if (checkIn != null && !role.isEmpty() && !checkedIn(group, me)) info.add("check_in_icon", checkIn.get("icon"));
        if ("OWNER".equals(role)) info.add("diversion_config", GroupDiversionApi.config(group));
        return info;
    }

    static JsonObject ownGroup(Call call) throws ApiError {
        JsonObject group = GroupApi.group(call);
        String role = GroupApi.role(group, CallsApi.me(call));
        if (!"OWNER".equals(role) && !"ADMIN".equals(role)) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        return group;
    }

    static Object applications(Call call) throws ApiError {
        JsonArray applicants = ownGroup(call).getAsJsonArray("applicants"), content = new JsonArray();
        int page = Integer.parseInt(call.require("page"));
        for (int i = (page - 1) * 20; i < Math.min(applicants.size(), page * 20); i++) {
            JsonObject user = CallsApi.user(call.server.store, applicants.get(i).getAsLong()), row = new JsonObject();
            row.add("uid", user.get("uid"));
            row.add("nick", user.get("nick_name"));
            row.add("avatar", user.get("avatar"));
            row.add("sex", user.get("sex"));
            content.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", applicants.size() > page * 20);
        return result;
    }

    static Object answer(Call call) throws ApiError {
        JsonObject group = ownGroup(call);
        long target = Long.parseLong(call.require("target_uid"));
        if (!group.getAsJsonArray("applicants").remove(new JsonPrimitive(target))) throw new ApiError(ApiServer.BAD_REQUEST, "申请已处理");
        if ("1".equals(call.require("edit_type"))) join(call.server.store, group, target);
        return "";
    }

    static void join(Store store, JsonObject group, long uid) throws ApiError {
        group.getAsJsonArray("members").add(uid);
        ImServer.team(group.get("team").getAsString()).getMembers().add(accid(store, uid));
    }

    static Object guide(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject guide = new JsonObject();
        for (Map.Entry<Long, JsonObject> entry : GroupApi.groups(call.server.store).entrySet()) {
            JsonObject group = entry.getValue();
            if (!GroupApi.role(group, me).isEmpty() || group.getAsJsonArray("applicants").contains(new JsonPrimitive(me))
                    || "FAMILY_GROUP".equals(group.has("type") && !group.get("type").isJsonNull() ? group.get("type").getAsString() : null)) continue;
            if (!group.getAsJsonArray("invited").contains(new JsonPrimitive(me))) group.getAsJsonArray("invited").add(me);
            guide.addProperty("group_id", entry.getKey());
            guide.add("group_im_id", group.get("team"));
            guide.addProperty("name", ImServer.team(group.get("team").getAsString()).getName());
            guide.add("cover", group.get("cover"));
            guide.addProperty("invite_tips", "邀请你加入" + guide.get("name").getAsString());
            break;
        }
        return guide;
    }

    /** The group check-in's icon and the reputation a check-in adds (server configuration; none by default). */
    public static void setCheckIn(Store store, String icon, int reputation) {
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("icon", icon);
        checkIn.addProperty("reputation", reputation);
        store.values.put("group_check_in", checkIn);
    }

    static boolean checkedIn(JsonObject group, long uid) {
        JsonElement day = group.has("check_ins") ? group.getAsJsonObject("check_ins").get(String.valueOf(uid)) : null;
        return day != null && day.getAsString().equals(LocalDate.now().toString());
    }

    /** A member checks in once a day, adding the configured reputation to the group's; answers what it added. */
    static Object checkIn(Call call) throws ApiError {
        JsonObject group = GroupApi.group(call), checkIn = (JsonObject) call.server.store.values.get("group_check_in");
        long me = CallsApi.me(call);
        if (GroupApi.role(group, me).isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "你不是群成员");
        if (checkIn == null) throw new ApiError(ApiServer.BAD_REQUEST, "暂未开放签到");
        if (checkedIn(group, me)) throw new ApiError(ApiServer.BAD_REQUEST, "今天已经签到过了");
        if (!group.has("check_ins")) group.add("check_ins", new JsonObject());
        group.getAsJsonObject("check_ins").addProperty(String.valueOf(me), LocalDate.now().toString());
        int reputation = checkIn.get("reputation").getAsInt();
        group.addProperty("reputation", reputation + (group.has("reputation") ? group.get("reputation").getAsInt() : 0));
        JsonObject added = new JsonObject();
        added.addProperty("reputation", reputation);
        return added;
    }
}

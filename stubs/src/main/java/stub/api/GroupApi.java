// Stand-in for the app's HTTP API server: groups (families) and joining them. A group is known by its
// group_id and has an IM team (stub.im.ImServer); answering a member's invitation
// (api/auth/group/invite/deal) joins the group and its team, applying (api/auth/group/apply) records
// an application (an invited user's joins). Both answer deal_with_status: 1 a member, 0 applied. The group's page
// (api/auth/group/manage/info) and member list (manage/members, men_women/members) show the members
// with their role (the owner OWNER, the rest MEMBER); the owner kicks members (manage/kick) or
// disbands the group and dismisses its IM team (manage/remove), a member leaves it (manage/leave), each with its IM team; a member
// invites a user who is not in the group (api/auth/group/invite); the owner sees and switches the
// group's automatic admission (manage/modify/auto_join: status, each condition's chosen option); a member's
// gold-bean contribution (api/auth/gold/bean/user/contribute) takes beans the member holds (its wallet's gold_bean,
// none until given; more than it holds is refused) into the group's wealth flow (flow/group) and its
// balance, which a member sees in the group's wallet (group/wallet) with the beans it holds. The owner mutes a member or lifts it
// (manage/mute), which the member rows say (muted). The online chat groups (api/auth/group/list): every group, one page,
// in_group 1 where the caller is a member; the group square (api/auth/group/square): its tabs (a test's own call)
// and the groups of the tab of the type asked for (the first tab when none is).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class GroupApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/group/invite/deal", GroupApi::inviteDeal);
        server.handle("api/auth/group/apply", GroupApi::apply);
        server.handle("api/auth/group/manage/info", GroupApi::info);
        server.handle("api/auth/group/manage/members", GroupApi::memberPage);
        server.handle("api/auth/group/manage/men_women/members", GroupApi::menWomen);
        server.handle("api/auth/group/manage/kick", GroupApi::kick);
        server.handle("api/auth/group/manage/leave", GroupApi::leave);
        server.handle("api/auth/group/manage/remove", GroupApi::disband);
        server.handle("api/auth/group/invite", GroupApi::invite);
        server.handle("api/auth/group/manage/modify/auto_join", GroupApi::autoJoin);
        server.handle("api/auth/gold/bean/user/contribute", GroupApi::contribute);
        server.handle("api/auth/gold/bean/flow/group", GroupApi::wealthFlow);
        server.handle("api/auth/gold/bean/group/wallet", GroupApi::wallet);
        server.handle("api/auth/group/manage/mute", GroupApi::mute);
        server.handle("api/auth/group/list", GroupApi::list);
        server.handle("api/auth/group/square", GroupApi::square);
    }

    /** The groups by group_id: team, owner, members, applicants and muted members (uids). */
    @SuppressWarnings("unchecked")
    static Map<Long, JsonObject> groups(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("groups", key -> new HashMap<Long, JsonObject>());
    }

    /** A group of owner with its IM team (which must exist in ImServer). */
    public static void addGroup(Store store, long groupId, String teamId, long owner) {
        JsonObject group = new JsonObject();
        group.addProperty("team", teamId);
        group.addProperty("owner", owner);
        group.add("members", new JsonArray());
        group.getAsJsonArray("members").add(owner);
        group.add("applicants", new JsonArray());
        group.add("invited", new JsonArray());
        group.addProperty("auto_join", 0);
        group.add("wealth_flow", new JsonArray());
        group.add("join_conditions", new JsonArray());
        group.add("muted", new JsonArray());
        groups(store).put(groupId, group);
    }

    public static JsonArray members(Store store, long groupId) {
        return groups(store).get(groupId).getAsJsonArray("members");
    }

    /** The group's muted members, or null when there is no such group. */
    public static JsonArray muted(Store store, long groupId) {
        JsonObject group = groups(store).get(groupId);
        return group == null ? null : group.getAsJsonArray("muted");
    }

    public static JsonArray applicants(Store store, long groupId) {
        return groups(store).get(groupId).getAsJsonArray("applicants");
    }

    /** The uids that members invited to the group. */
    public static JsonArray invited(Store store, long groupId) {
        return groups(store).get(groupId).getAsJsonArray("invited");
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
        if (invited(call.server.store, Long.parseLong(call.require("group_id"))).remove(new JsonPrimitive(me))) {
            GroupSetupApi.join(call.server.store, group, me);
            return status(1);
        }
        JsonArray applicants = group.getAsJsonArray("applicants");
        if (!applicants.contains(new JsonPrimitive(me))) applicants.add(me);
        return status(0);
    }

    static String role(JsonObject group, long uid) {
        if (group.get("owner").getAsLong() == uid) return "OWNER";
        return group.getAsJsonArray("members").contains(new JsonPrimitive(uid)) ? "MEMBER" : "";
    }

    static JsonObject member(Call call, JsonObject group, long uid) throws ApiError {
        JsonObject user = CallsApi.user(call.server.store, uid);
        JsonObject member = new JsonObject();
        member.addProperty("uid", uid);
        member.add("nick", user.get("nick_name"));
        member.add("avatar", user.get("avatar"));
        member.add("sex", user.get("sex"));
        member.addProperty("type", role(group, uid));
        member.addProperty("muted", group.getAsJsonArray("muted").contains(new JsonPrimitive(uid)));
        return member;
    }

    static JsonArray memberList(Call call, JsonObject group, int from, int count) throws ApiError {
        JsonArray members = group.getAsJsonArray("members"), list = new JsonArray();
        for (int i = from; i < Math.min(members.size(), from + count); i++) {
            list.add(member(call, group, members.get(i).getAsLong()));
        }
        return list;
    }

    static Object info(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject group = group(call);
        String role = role(group, me);
        JsonObject info = new JsonObject();
        info.addProperty("group_id", Long.parseLong(call.require("group_id")));
        info.addProperty("group_name", ImServer.team(group.get("team").getAsString()).getName());
        info.add("type", group.get("type"));
        info.add("im_id", group.get("team"));
        info.add("cover", group.get("cover"));
        info.add("declaration", group.get("declaration"));
        info.addProperty("member_cnt", group.getAsJsonArray("members").size());
        info.addProperty("member_type", role);
        info.addProperty("button_status", !role.isEmpty() ? 1
                : group.getAsJsonArray("applicants").contains(new JsonPrimitive(me)) ? 2 : 0);
        info.add("avatars", memberList(call, group, 0, 10));
        if ("OWNER".equals(role)) {
            JsonObject autoJoin = new JsonObject();
            autoJoin.add("status", group.get("auto_join"));
            autoJoin.add("condition_list", group.get("join_conditions"));
            info.add("auto_join_condition", autoJoin);
        }
        return info;
    }

    static Object memberPage(Call call) throws ApiError {
        JsonObject group = group(call);
        String role = role(group, CallsApi.me(call));
        if (role.isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "你不是群成员");
        int page = Integer.parseInt(call.require("page")), size = Integer.parseInt(call.require("size"));
        JsonObject result = new JsonObject();
        result.add("content", memberList(call, group, (page - 1) * size, size));
        result.addProperty("has_next", page * size < group.getAsJsonArray("members").size());
        result.addProperty("my_type", role);
        return result;
    }

    static Object menWomen(Call call) throws ApiError {
        JsonObject group = group(call);
        JsonArray men = new JsonArray(), women = new JsonArray();
        for (JsonElement member : memberList(call, group, 0, Integer.MAX_VALUE)) {
            (member.getAsJsonObject().get("sex").getAsInt() == 1 ? men : women).add(member);
        }
        JsonObject result = new JsonObject();
        result.add("men_members", men);
        result.add("women_members", women);
        return result;
    }

    static void remove(JsonObject group, Call call, long uid) throws ApiError {
        group.getAsJsonArray("members").remove(new JsonPrimitive(uid));
        String accid = CallsApi.user(call.server.store, uid).getAsJsonObject("im_account").get("accid").getAsString();
        ImServer.team(group.get("team").getAsString()).getMembers().remove(accid);
    }

    static Object kick(Call call) throws ApiError {
        JsonObject group = group(call);
        long target = Long.parseLong(call.require("member_uid"));
        if (!"OWNER".equals(role(group, CallsApi.me(call)))) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        if (!"MEMBER".equals(role(group, target))) throw new ApiError(ApiServer.BAD_REQUEST, "不能移出TA");
        remove(group, call, target);
        return "";
    }

    static Object leave(Call call) throws ApiError {
        JsonObject group = group(call);
        long me = CallsApi.me(call);
        if (!"MEMBER".equals(role(group, me))) throw new ApiError(ApiServer.BAD_REQUEST, "群主不能退出");
        remove(group, call, me);
        return "";
    }

    static Object disband(Call call) throws ApiError {
        JsonObject group = group(call);
        if (!"OWNER".equals(role(group, CallsApi.me(call)))) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        groups(call.server.store).remove(Long.parseLong(call.require("group_id")));
        ImServer.dismissTeam(group.get("team").getAsString());
        return "";
    }

    /** Only the owner mutes (mute true) a member or lifts it. */
    static Object mute(Call call) throws ApiError {
        JsonObject group = group(call);
        if (group.get("owner").getAsLong() != CallsApi.me(call)) throw new ApiError(ApiServer.BAD_REQUEST, "只有群主可以禁言");
        JsonPrimitive member = new JsonPrimitive(Long.parseLong(call.require("member_uid")));
        if (!group.getAsJsonArray("members").contains(member)) throw new ApiError(ApiServer.BAD_REQUEST, "TA不在群里");
        JsonArray muted = group.getAsJsonArray("muted");
        muted.remove(member);
        if (Boolean.parseBoolean(call.require("mute"))) muted.add(member);
        return "";
    }

    static Object invite(Call call) throws ApiError {
        JsonObject group = group(call);
        long target = Long.parseLong(call.require("target_uid"));
        CallsApi.user(call.server.store, target);
        if (role(group, CallsApi.me(call)).isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "你不是群成员");
        if (!role(group, target).isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "TA已在群里");
        JsonArray invited = group.getAsJsonArray("invited");
        if (!invited.contains(new JsonPrimitive(target))) invited.add(target);
        return "";
    }

    /** The group's automatic admission: 1 on, 0 off. */
    public static int autoJoin(Store store, long groupId) {
        return groups(store).get(groupId).get("auto_join").getAsInt();
    }

    static Object autoJoin(Call call) throws ApiError {
        JsonObject group = group(call);
        if (!"OWNER".equals(role(group, CallsApi.me(call)))) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        group.addProperty("auto_join", Integer.parseInt(call.require("status")));
        if (call.body.has("condition_configs")) {
            for (JsonElement config : call.body.getAsJsonArray("condition_configs")) {
                for (JsonElement condition : group.getAsJsonArray("join_conditions")) {
                    JsonObject c = condition.getAsJsonObject(), chosen = config.getAsJsonObject();
                    if (c.get("condition_mark").equals(chosen.get("condition_mark"))) {
                        c.add("current_condition_id", chosen.get("current_condition_id"));
                    }
                }
            }
        }
        return "";
    }

    /** A member's contribution of gold beans, as the group's wealth flow lists it. */
    public static void contribute(Store store, long groupId, long uid, long amount) throws ApiError {
        JsonObject flow = new JsonObject();
        flow.add("flow_title", CallsApi.user(store, uid).get("nick_name"));
        flow.addProperty("flow_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        flow.addProperty("flow_amount_tip", "+" + amount);
        JsonObject group = groups(store).get(groupId);
        group.getAsJsonArray("wealth_flow").add(flow);
        group.addProperty("gold_beans", amount + (group.has("gold_beans") ? group.get("gold_beans").getAsLong() : 0));
    }

    /** The gold beans a user holds, kept in the user's wallet (none until the user is given some). */
    public static long goldBeans(Store store, long uid) throws ApiError {
        JsonObject wallet = CallsApi.user(store, uid).getAsJsonObject("wallet");
        return wallet.has("gold_bean") ? wallet.get("gold_bean").getAsLong() : 0;
    }

    public static void setGoldBeans(Store store, long uid, long beans) throws ApiError {
        CallsApi.user(store, uid).getAsJsonObject("wallet").addProperty("gold_bean", beans);
    }

    /** The group's balance, what its members contributed, and the beans the caller holds to give. */
    static Object wallet(Call call) throws ApiError {
        JsonObject group = group(call);
        long me = CallsApi.me(call);
        if (role(group, me).isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "你不是群成员");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("group_gold_bean_amount", String.valueOf(group.has("gold_beans") ? group.get("gold_beans").getAsLong() : 0));
        wallet.addProperty("user_gold_bean_amount", String.valueOf(goldBeans(call.server.store, me)));
        return wallet;
    }

    /** A member gives the group some of the beans it holds; more than it holds is refused. */
    static Object contribute(Call call) throws ApiError {
        JsonObject group = group(call);
        long me = CallsApi.me(call);
        if (role(group, me).isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "你不是群成员");
        long amount = Long.parseLong(call.require("contribute_amount")), held = goldBeans(call.server.store, me);
        if (amount > held) throw new ApiError(ApiServer.BAD_REQUEST, "金豆不足");
        setGoldBeans(call.server.store, me, held - amount);
        contribute(call.server.store, Long.parseLong(call.require("group_id")), me, amount);
        return "";
    }

    static Object wealthFlow(Call call) throws ApiError {
        JsonArray flows = group(call).getAsJsonArray("wealth_flow"), content = new JsonArray();
        int page = Integer.parseInt(call.require("page"));
        for (int i = flows.size() - 1 - (page - 1) * 20; i >= 0 && content.size() < 20; i--) content.add(flows.get(i));
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", flows.size() > page * 20);
        return result;
    }

    /** A group as the group lists show it (a GroupCombineBean): id, name, IM team, in_group 1 where the caller is a member. */
    static JsonObject item(Store store, long groupId, long me) {
        JsonObject group = groups(store).get(groupId);
        JsonObject row = new JsonObject();
        row.addProperty("group_id", groupId);
        row.addProperty("group_name", ImServer.team(group.get("team").getAsString()).getName());
        row.add("group_im_id", group.get("team"));
        row.addProperty("in_group", group.getAsJsonArray("members").contains(new JsonPrimitive(me)) ? 1 : 0);
        JsonObject item = new JsonObject();
        item.add("group", row);
        return item;
    }

    static Object list(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonArray flow = new JsonArray();
        for (long groupId : groups(call.server.store).keySet()) flow.add(item(call.server.store, groupId, me));
        JsonObject page = new JsonObject();
        page.add("flow", flow);
        page.addProperty("has_next", false);
        page.addProperty("page_cursor", "");
        return page;
    }

    /** A tab of the group square (a test's own call): its name, type and groups. */
    public static void addSquareTab(Store store, String name, String type, long... groupIds) {
        JsonObject tab = new JsonObject();
        tab.addProperty("tab_name", name);
        tab.addProperty("tab_type", type);
        JsonArray ids = new JsonArray();
        for (long id : groupIds) ids.add(id);
        tab.add("groups", ids);
        PayApi.list(store, "square_tabs").add(tab);
    }

    static Object square(Call call) throws ApiError {
        long me = CallsApi.me(call);
        List<JsonObject> tabs = PayApi.list(call.server.store, "square_tabs");
        String type = call.param("type");
        JsonObject page = (JsonObject) list(call);
        page.add("flow", new JsonArray());
        page.add("tab_list", new JsonArray());
        for (JsonObject tab : tabs) {
            page.getAsJsonArray("tab_list").add(tab);
            if (type == null || type.isEmpty() ? tab == tabs.get(0) : type.equals(tab.get("tab_type").getAsString())) {
                for (JsonElement id : tab.getAsJsonArray("groups")) page.getAsJsonArray("flow").add(item(call.server.store, id.getAsLong(), me));
            }
        }
        return page;
    }
}

// Stand-in for the app's HTTP API server: groups (families) and joining them. A group is known by its
// group_id and has an IM team (stub.im.ImServer), whose server extension names it ({"group_id": N}); answering a member's invitation
// (api/auth/group/invite/deal) joins the group and its team, applying (api/auth/group/apply) records
// an application (an invited user's joins). Both answer deal_with_status: 1 a member, 0 applied. The group's page
// (api/auth/group/manage/info) and member list (manage/members, men_women/members) show the members
// with their role (the owner OWNER, its managers ADMIN, the rest MEMBER; listed in that order) and title (a title tag);
// the owner makes a member a manager or takes it back (manage/add/manager, manage/remove/manager); the owner, or a
// manager on a plain member or on itself, sets or clears a title (manage/opt/title, answering the member); the owner
// kicks members (a manager plain members: manage/kick) or
// disbands the group and dismisses its IM team (manage/remove), a member leaves it (manage/leave), each with its IM team; a member
// invites a user who is not in the group (api/auth/group/invite); the owner sees and switches the
// group's automatic admission (manage/modify/auto_join: status, each condition's chosen option); a member's
// gold-bean contribution (api/auth/gold/bean/user/contribute) takes beans the member holds (its wallet's gold_bean,
// none until given; more than it holds is refused) into the group's wealth flow (flow/group) and its
// balance, which a member sees in the group's wallet (group/wallet) with the beans it holds. The owner (a manager on a plain
// member) mutes a member or lifts it (manage/mute), which the member rows say (muted). The owner or a manager mutes all plain
// members or lifts it (manage/mute_all); each member gets the IM command GROUP_MUTE_MSG with its input's state. The online chat groups (api/auth/group/list): every group, one page,
// in_group 1 where the caller is a member; the group square (api/auth/group/square): its tabs (a test's own call)
// and the groups of the tab of the type asked for (the first tab when none is).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class GroupApi {
    /** The status the app reads as "the group no longer exists" (its profile and member list close). */
    public static final int GROUP_GONE = 2025;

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
        server.handle("api/auth/group/manage/add/manager", call -> manager(call, true));
        server.handle("api/auth/group/manage/remove/manager", call -> manager(call, false));
        server.handle("api/auth/group/manage/opt/title", GroupApi::title);
        server.handle("api/auth/group/manage/mute_all", GroupApi::muteAll);
    }

    /** The groups by group_id: team, owner, members, managers (admins), applicants and muted members (uids), titles by uid. */
    @SuppressWarnings("unchecked")
    static Map<Long, JsonObject> groups(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("groups", key -> new HashMap<Long, JsonObject>());
    }

    /** A group of owner with its IM team (which must exist in ImServer), whose server extension names the group. */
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
        group.add("admins", new JsonArray());
        group.add("titles", new JsonObject());
        groups(store).put(groupId, group);
        ImServer.team(teamId).setExtServer("{\"group_id\":" + groupId + "}");
    }

    public static JsonArray members(Store store, long groupId) {
        return groups(store).get(groupId).getAsJsonArray("members");
    }

    /** The group's muted members, or null when there is no such group. */
    public static JsonArray muted(Store store, long groupId) {
        JsonObject group = groups(store).get(groupId);
        return group == null ? null : group.getAsJsonArray("muted");
    }

    /** The group's managers (uids). */
    public static JsonArray admins(Store store, long groupId) {
        return groups(store).get(groupId).getAsJsonArray("admins");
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
        if (group == null) throw new ApiError(GROUP_GONE, "群组不存在");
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
        if (group.getAsJsonArray("admins").contains(new JsonPrimitive(uid))) return "ADMIN";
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
        JsonElement title = group.getAsJsonObject("titles").get(String.valueOf(uid));
        member.add("title", title);
        JsonArray tags = new JsonArray();
        if (title != null) {
            JsonObject tag = new JsonObject();
            tag.add("desc", title);
            tag.addProperty("ext", "title");
            tag.addProperty("font_color", "#FFFFFF");
            tag.addProperty("start_bg_color", "#FFB84D");
            tag.addProperty("end_bg_color", "#FF7A45");
            tags.add(tag);
        }
        member.add("tags", tags);
        return member;
    }

    /** The members by page: the owner, then the managers, then the rest, each in the order they joined. */
    static JsonArray memberList(Call call, JsonObject group, int from, int count) throws ApiError {
        List<Long> members = new ArrayList<>();
        group.getAsJsonArray("members").forEach(uid -> members.add(uid.getAsLong()));
        members.sort(Comparator.comparingInt(uid -> List.of("OWNER", "ADMIN", "MEMBER").indexOf(role(group, uid))));
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(members.size(), from + count); i++) list.add(member(call, group, members.get(i)));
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
        group.getAsJsonArray("admins").remove(new JsonPrimitive(uid));
        String accid = CallsApi.user(call.server.store, uid).getAsJsonObject("im_account").get("accid").getAsString();
        ImServer.team(group.get("team").getAsString()).getMembers().remove(accid);
    }

    /** The owner may act on any other member, a manager on a plain member. */
    static boolean manages(JsonObject group, long me, long target) {
        String mine = role(group, me), theirs = role(group, target);
        return me != target && ("OWNER".equals(mine) && !theirs.isEmpty() || "ADMIN".equals(mine) && "MEMBER".equals(theirs));
    }

    static Object kick(Call call) throws ApiError {
        JsonObject group = group(call);
        long target = Long.parseLong(call.require("member_uid"));
        if (!manages(group, CallsApi.me(call), target)) throw new ApiError(ApiServer.BAD_REQUEST, "不能移出TA");
        remove(group, call, target);
        return "";
    }

    static Object leave(Call call) throws ApiError {
        JsonObject group = group(call);
        long me = CallsApi.me(call);
        if (role(group, me).isEmpty() || "OWNER".equals(role(group, me))) throw new ApiError(ApiServer.BAD_REQUEST, "群主不能退出");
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

    /** The owner (a manager on a plain member) mutes (mute true) a member or lifts it. */
    static Object mute(Call call) throws ApiError {
        JsonObject group = group(call);
        JsonPrimitive member = new JsonPrimitive(Long.parseLong(call.require("member_uid")));
        if (!manages(group, CallsApi.me(call), member.getAsLong())) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        JsonArray muted = group.getAsJsonArray("muted");
        muted.remove(member);
        if (Boolean.parseBoolean(call.require("mute"))) muted.add(member);
        return "";
    }

    /** The owner makes a plain member a manager (add true) or a manager a plain member again. */
    static Object manager(Call call, boolean add) throws ApiError {
        JsonObject group = group(call);
        JsonPrimitive member = new JsonPrimitive(Long.parseLong(call.require("member_uid")));
        if (!"OWNER".equals(role(group, CallsApi.me(call)))) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        if (!(add ? "MEMBER" : "ADMIN").equals(role(group, member.getAsLong()))) throw new ApiError(ApiServer.BAD_REQUEST, "操作失败，请重试");
        if (add) group.getAsJsonArray("admins").add(member);
        else group.getAsJsonArray("admins").remove(member);
        return "";
    }

    /** A member's title (empty clears it), set by the owner, or by a manager on a plain member or on itself; answers the member. */
    static Object title(Call call) throws ApiError {
        JsonObject group = group(call);
        long me = CallsApi.me(call), target = Long.parseLong(call.require("member_uid"));
        boolean own = me == target && ("OWNER".equals(role(group, me)) || "ADMIN".equals(role(group, me)));
        if (!own && !manages(group, me, target)) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        String title = call.param("title") == null ? "" : call.param("title").trim();
        if (title.isEmpty()) group.getAsJsonObject("titles").remove(String.valueOf(target));
        else group.getAsJsonObject("titles").addProperty(String.valueOf(target), title);
        return member(call, group, target);
    }

    /** The chat input of a member as the group's state has it (an InputBean): all plain members muted, or this one. */
    static JsonObject input(JsonObject group, long uid) {
        JsonObject input = new JsonObject();
        input.addProperty("max_word_length", 0);
        if (group.has("mute_all") && group.get("mute_all").getAsBoolean() && "MEMBER".equals(role(group, uid))) {
            input.addProperty("disable_type", "ALL_MUTE");
            input.addProperty("placeholder_tip", "全员禁言中");
        } else if (group.getAsJsonArray("muted").contains(new JsonPrimitive(uid))) {
            input.addProperty("disable_type", "MUTE");
            input.addProperty("placeholder_tip", "你已被禁言");
        }
        return input;
    }

    /** The owner or a manager mutes all plain members (mute true) or lifts it; each member's client is told its input. */
    static Object muteAll(Call call) throws ApiError {
        JsonObject group = group(call);
        String mine = role(group, CallsApi.me(call));
        if (!"OWNER".equals(mine) && !"ADMIN".equals(mine)) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        boolean on = Boolean.parseBoolean(call.require("mute"));
        group.addProperty("mute_all", on);
        for (JsonElement uid : group.getAsJsonArray("members")) {
            JsonObject data = new JsonObject();
            data.addProperty("group_id", Long.parseLong(call.require("group_id")));
            data.addProperty("mute_all", on ? 2 : 1);
            data.add("input", input(group, uid.getAsLong()));
            CallsApi.tell(GroupSetupApi.accid(call.server.store, uid.getAsLong()), "GROUP_MUTE_MSG", data);
        }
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

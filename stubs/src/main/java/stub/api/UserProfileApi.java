// Stand-in for the app's HTTP API server: a user's profile page (api/auth/user/profile: the user, the
// viewer's like relation to them, their gift wall from the gifts they received, the groups they are in
// their fish pond's members, their couple: left_user the user, right_user their partner if any, and their guard:
// the first of the givers of their gifts as GuardApi ranks them) and likes
// (api/auth/user/like: like 1 likes fid, 0 takes it back; like_status 2 when fid likes back, which makes the two
// IM friends until one takes the like back), and the
// gift wall page (api/auth/gift/wall: the user, the gifts on offer with how many they received, the lit count),
// and pick-ups (api/auth/chat/pickup: the viewer greets target_uid; the profile's relation.pick_up then holds),
// and a profile's events (api/auth/user/profile/event: the viewer reports event_type on target_uid, e.g. DELAY_REPORT
// once the profile's delay_report_seconds, a server setting that is 0 unless set, have passed on the page);
// a POST to api/auth/user/profile is a new account's registration, which gives it its profile.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class UserProfileApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/profile", UserProfileApi::profile);
        server.handle("api/auth/user/like", UserProfileApi::like);
        server.handle("api/auth/gift/wall", UserProfileApi::giftWall);
        server.handle("api/auth/chat/pickup", UserProfileApi::pickUp);
        server.handle("api/auth/user/profile/event", UserProfileApi::event);
    }

    /** The profile events reported, in order, each as "viewer target_uid event_type". */
    @SuppressWarnings("unchecked")
    public static List<String> events(Store store) {
        return (List<String>) store.values.computeIfAbsent("profile_events", key -> new CopyOnWriteArrayList<String>());
    }

    static Object event(Call call) throws ApiError {
        events(call.server.store).add(CallsApi.me(call) + " " + call.require("target_uid") + " " + call.require("event_type"));
        return "";
    }

    /** The uids each uid likes. */
    @SuppressWarnings("unchecked")
    public static Set<Long> likes(Store store, long uid) {
        Map<Long, Set<Long>> all = (Map<Long, Set<Long>>) store.values
                .computeIfAbsent("likes", key -> new HashMap<Long, Set<Long>>());
        return all.computeIfAbsent(uid, key -> new HashSet<>());
    }

    /** The uids each uid has picked up (greeted). */
    @SuppressWarnings("unchecked")
    public static Set<Long> pickUps(Store store, long uid) {
        Map<Long, Set<Long>> all = (Map<Long, Set<Long>>) store.values
                .computeIfAbsent("pickups", key -> new HashMap<Long, Set<Long>>());
        return all.computeIfAbsent(uid, key -> new HashSet<>());
    }

    /** Each user's couple partner, both ways. */
    @SuppressWarnings("unchecked")
    public static Map<Long, Long> couples(Store store) {
        return (Map<Long, Long>) store.values.computeIfAbsent("couples", key -> new HashMap<Long, Long>());
    }

    /** 0: uid doesn't like target; 1: uid likes target; 2: they like each other. */
    static int likeStatus(Store store, long uid, long target) {
        if (!likes(store, uid).contains(target)) return 0;
        return likes(store, target).contains(uid) ? 2 : 1;
    }

    /** A UserProfileBean: user_info, relation (like, like_status) and gift_wall. */
    static Object profile(Call call) throws ApiError {
        long me = CallsApi.me(call);
        if ("POST".equals(call.method)) return register(call.server.store.accounts.get(me), call);
        Store store = call.server.store;
        long target = Long.parseLong(call.require("target_uid"));
        JsonObject result = new JsonObject();
        result.add("user_info", CallsApi.user(store, target));
        JsonObject relation = new JsonObject();
        int status = likeStatus(store, me, target);
        relation.addProperty("like_status", status);
        relation.addProperty("like", status != 0);
        relation.addProperty("pick_up", pickUps(store, me).contains(target));
        result.add("relation", relation);
        JsonArray gifts = wallGifts(store, target);
        JsonObject wall = new JsonObject();
        wall.add("gifts", gifts);
        wall.addProperty("total_gift_kind_cnt", gifts.size());
        wall.addProperty("receive_gift_kind_cnt", lit(gifts));
        result.add("gift_wall", wall);
        JsonArray groups = new JsonArray();
        for (Map.Entry<Long, JsonObject> group : GroupApi.groups(store).entrySet()) {
            JsonArray members = group.getValue().getAsJsonArray("members");
            if (!members.contains(new JsonPrimitive(target))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("group_id", group.getKey());
            var team = ImServer.team(group.getValue().get("team").getAsString());
            row.addProperty("group_name", team != null ? team.getName() : null);
            row.add("group_im_id", group.getValue().get("team"));
            row.addProperty("in_group", members.contains(new JsonPrimitive(me)) ? 1 : 0);
            groups.add(row);
        }
        result.add("user_group_infos", groups);
        JsonArray pond = new JsonArray();
        PoolApi.members(store, target).values().forEach(pond::add);
        JsonObject pool = new JsonObject();
        pool.addProperty("member_cnt", pond.size());
        pool.add("top_members", pond);
        result.add("fish_pool", pool);
        JsonObject cp = new JsonObject();
        cp.add("left_user", CallsApi.user(store, target));
        Long partner = couples(store).get(target);
        if (partner != null) cp.add("right_user", CallsApi.user(store, partner));
        result.add("cp", cp);
        result.add("guard", guard(store, target));
        result.addProperty("delay_report_seconds", ((Number) store.values.getOrDefault("delay_report_seconds", 0)).intValue());
        return result;
    }

    /**
     * A Guard: uid's guards as GuardApi ranks them, the first (their avatar and avatar dress, their intimacy as
     * current_intimacy) and the avatars of the first three; none yet gives an empty avatar and intimacy 0.
     */
    static JsonObject guard(Store store, long uid) throws ApiError {
        Map<Long, Integer> guards = GuardApi.ranked(store, uid);
        JsonObject guard = new JsonObject();
        JsonArray avatars = new JsonArray();
        for (long giver : guards.keySet()) {
            JsonObject user = CallsApi.user(store, giver);
            if (avatars.size() == 0) {
                guard.addProperty("uid", giver);
                guard.addProperty("avatar", CouplesApi.avatar(user));
                guard.add("avatar_dress", user.get("avatar_dress"));
                guard.addProperty("current_intimacy", guards.get(giver));
            }
            if (avatars.size() < GuardApi.FRONT) avatars.add(CouplesApi.avatar(user));
        }
        if (guards.isEmpty()) guard.addProperty("avatar", "");
        guard.add("avatar_list", avatars);
        guard.addProperty("count", guards.size());
        return guard;
    }

    /** The gifts on offer (GiftItemBean), each with how many of it uid received. */
    static JsonArray wallGifts(Store store, long uid) {
        Map<Long, Integer> counts = new HashMap<>();
        for (JsonObject entry : GiftApi.received(store).getOrDefault(uid, List.of())) {
            counts.merge(entry.get("gift_id").getAsLong(), entry.get("gift_num").getAsInt(), Integer::sum);
        }
        JsonArray gifts = new JsonArray();
        for (JsonObject gift : GiftApi.giftsOf(store)) {
            JsonObject item = gift.deepCopy();
            item.addProperty("receive_gift_num", counts.getOrDefault(gift.get("id").getAsLong(), 0));
            item.addProperty("can_give", true);
            gifts.add(item);
        }
        return gifts;
    }

    static int lit(JsonArray gifts) {
        int lit = 0;
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).getAsJsonObject().get("receive_gift_num").getAsInt() > 0) lit++;
        }
        return lit;
    }

    /** A GiftWallBean: user_info, gifts, no gift sets, and tip_text "已点亮n/total" with "已点亮n" highlighted. */
    static Object giftWall(Call call) throws ApiError {
        CallsApi.me(call);
        Store store = call.server.store;
        long target = Long.parseLong(call.require("target_uid"));
        JsonObject result = new JsonObject();
        result.add("user_info", CallsApi.user(store, target));
        JsonArray gifts = wallGifts(store, target);
        result.add("gifts", gifts);
        result.add("gift_groups", new JsonArray());
        String lit = "\u5df2\u70b9\u4eae" + lit(gifts);
        JsonObject tip = new JsonObject();
        tip.addProperty("text", lit + "/" + gifts.size());
        JsonArray parts = new JsonArray();
        parts.add(lit);
        tip.add("hl_parts", parts);
        tip.addProperty("hl_color", "#FF3543");
        result.add("tip_text", tip);
        return result;
    }

    /** A LikeStatusBean after the viewer likes (like 1) or stops liking (like 0) fid; a like that becomes mutual makes the two IM friends, its end ends that. */
    static Object like(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        long target = Long.parseLong(call.require("fid"));
        CallsApi.user(store, target);
        boolean friends = likeStatus(store, me, target) == 2;
        if ("1".equals(call.require("like"))) likes(store, me).add(target);
        else likes(store, me).remove(target);
        int status = likeStatus(store, me, target);
        String mine = String.valueOf(me), theirs = String.valueOf(target);
        if (status == 2 && !friends && ImServer.friend(mine, theirs) == null) {
            ImServer.befriend(mine, theirs, "{}");
            ImServer.befriend(theirs, mine, "{}");
        } else if (friends && status != 2) {
            ImServer.unfriend(mine, theirs);
            ImServer.unfriend(theirs, mine);
        }
        JsonObject result = new JsonObject();
        result.addProperty("like_status", status);
        return result;
    }

    /** An UnlockDataBean with the viewer's wallet after they pick up target_uid. */
    static Object pickUp(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        long target = Long.parseLong(call.require("target_uid"));
        CallsApi.user(store, target);
        pickUps(store, me).add(target);
        JsonObject result = new JsonObject();
        result.addProperty("diamond", GiftApi.diamonds(store, me));
        result.addProperty("has_pick_up_task", false);
        return result;
    }

    /** Registration (a POST): the new account gets the nickname and sex sent (1 a man, 2 a woman; stored as 1/0) and the birthday. */
    static Object register(JsonObject account, Call call) throws ApiError {
        call.server.store.profile(account, call.require("nick_name"), "1".equals(call.require("sex")) ? 1 : 0);
        account.getAsJsonObject("user_info").addProperty("birthday", call.param("birthday"));
        return account;
    }
}

// Stand-in for the app's HTTP API server: each user's fish pond (api/auth/fish/pool/profile: the owner,
// the members hired into it) and the owner's acts on a member (an appellation from
// the pond's offer, a task from its offer), and the single chat's pond tips (api/auth/fish/pool/hire/tips:
// whether the peer is in the user's pond, until when).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class PoolApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/fish/pool/profile", PoolApi::profile);
        server.handle("api/auth/fish/pool/set/appellation", PoolApi::appellation);
        server.handle("api/auth/fish/pool/delegate/task", PoolApi::task);
        server.handle("api/auth/fish/pool/hire/tips", PoolApi::hireTips);
    }

    /** Each owner's members (PoolMember rows) by uid, in the order they were hired. */
    @SuppressWarnings("unchecked")
    static Map<Long, JsonObject> members(Store store, long owner) {
        Map<Long, Map<Long, JsonObject>> all = (Map<Long, Map<Long, JsonObject>>) store.values
                .computeIfAbsent("fish_pools", key -> new HashMap<Long, Map<Long, JsonObject>>());
        return all.computeIfAbsent(owner, key -> new LinkedHashMap<>());
    }

    /** The owner hires member into the pond until hireValidTime. */
    public static void hire(Store store, long owner, long member, long hireValidTime) throws ApiError {
        JsonObject user = CallsApi.user(store, member);
        JsonObject row = new JsonObject();
        row.addProperty("uid", member);
        row.add("nick", user.get("nick_name"));
        row.add("avatar", user.get("avatar"));
        row.addProperty("hire_valid_time", hireValidTime);
        members(store, owner).put(member, row);
    }

    /** What the ponds offer: "low_appellations" (PoolAppellation: appellation, appellation_url) and "tasks" (PoolTask). */
    public static JsonArray offer(Store store, String kind) {
        return (JsonArray) store.values.computeIfAbsent("fish_pool_" + kind, key -> new JsonArray());
    }

    /** The pond tips on the peer (target_uid): in the user's pond until when, or not. */
    static Object hireTips(Call call) throws ApiError {
        long me = CallsApi.me(call), target = Long.parseLong(call.require("target_uid"));
        String nick = CallsApi.user(call.server.store, target).get("nick_name").getAsString();
        JsonObject row = members(call.server.store, me).get(target), tip = new JsonObject(), tips = new JsonObject();
        tip.addProperty("text", (row != null ? nick + "在你的鱼塘里，" : nick + "还不在你的鱼塘里，") + "鱼塘里的成员可以设置称号、派任务");
        tip.add("hl_parts", call.server.gson.toJsonTree(List.of(nick)));
        tips.addProperty("title", row != null ? "鱼塘成员" : "招募鱼塘成员");
        tips.addProperty("hire_end_time", row != null ? row.get("hire_valid_time").getAsLong() : 0);
        tips.add("tip", tip);
        return tips;
    }

    static Object profile(Call call) throws ApiError {
        long me = CallsApi.me(call);
        long owner = call.param("target_uid") != null ? Long.parseLong(call.param("target_uid")) : me;
        JsonObject user = CallsApi.user(call.server.store, owner);
        JsonArray rows = new JsonArray();
        for (JsonObject row : members(call.server.store, owner).values()) rows.add(row);
        JsonObject pool = new JsonObject();
        pool.add("owner_nick", user.get("nick_name"));
        pool.add("owner_avatar", user.get("avatar"));
        pool.addProperty("member_cnt", rows.size());
        pool.add("members", rows);
        pool.addProperty("role", owner == me ? 1 : 0);
        pool.add("low_appellations", offer(call.server.store, "low_appellations"));
        pool.add("tasks", offer(call.server.store, "tasks"));
        return pool;
    }

    static JsonObject myMember(Call call) throws ApiError {
        JsonObject row = members(call.server.store, CallsApi.me(call)).get(Long.parseLong(call.require("target_uid")));
        if (row == null) throw new ApiError(ApiServer.BAD_REQUEST, "TA不在你的鱼塘");
        return row;
    }

    /** With an appellation the pond offers, the member gets it; without one, it is taken away. */
    static Object appellation(Call call) throws ApiError {
        JsonObject row = myMember(call);
        String name = call.param("appellation");
        if (name == null) {
            row.remove("appellation_url");
            return "";
        }
        for (JsonElement offer : offer(call.server.store, "low_appellations")) {
            if (name.equals(offer.getAsJsonObject().get("appellation").getAsString())) {
                row.add("appellation_url", offer.getAsJsonObject().get("appellation_url"));
                return "";
            }
        }
        throw new ApiError(ApiServer.BAD_REQUEST, "称号不存在");
    }

    /** The member gets the task until an hour from now. */
    static Object task(Call call) throws ApiError {
        JsonObject row = myMember(call);
        row.addProperty("task_state", call.require("task"));
        row.addProperty("task_end_time", System.currentTimeMillis() + 3600_000L);
        return "";
    }
}

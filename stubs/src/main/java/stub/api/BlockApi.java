// Stand-in for the app's HTTP API server: the users each user has blocked (api/auth/trend/block with
// block_status 0 blocks target_uid, 1 lifts it; api/auth/trend/block/list pages them, newest first).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class BlockApi {
    static final int PAGE_SIZE = 20;

    public static void register(ApiServer server) {
        server.handle("api/auth/trend/block", BlockApi::block);
        server.handle("api/auth/trend/block/list", BlockApi::page);
    }

    /** The uids each uid has blocked, with the time of the block, in the order they were blocked. */
    @SuppressWarnings("unchecked")
    public static Map<Long, Long> blocked(Store store, long uid) {
        Map<Long, Map<Long, Long>> all = (Map<Long, Map<Long, Long>>) store.values
                .computeIfAbsent("blocked_users", key -> new HashMap<Long, Map<Long, Long>>());
        return all.computeIfAbsent(uid, key -> new LinkedHashMap<>());
    }

    static Object block(Call call) throws ApiError {
        block(call.server.store, CallsApi.me(call), Long.parseLong(call.require("target_uid")),
                "1".equals(call.param("block_status")) ? 1 : 0);
        return "";
    }

    /** uid blocks target (status 0) or lifts the block (status 1). */
    public static void block(Store store, long uid, long target, int status) {
        Map<Long, Long> blocked = blocked(store, uid);
        if (status == 1) blocked.remove(target);
        else if (!blocked.containsKey(target)) blocked.put(target, System.currentTimeMillis());
    }

    /** A BasePageBean of the blocked users (uid, nick, avatar, block_time), page by page from 1. */
    static Object page(Call call) throws ApiError {
        Map<Long, Long> blocked = blocked(call.server.store, CallsApi.me(call));
        int page = call.param("page") != null ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        Long[] uids = blocked.keySet().toArray(new Long[0]);
        JsonArray content = new JsonArray();
        for (int i = uids.length - 1 - (page - 1) * PAGE_SIZE; i >= 0 && content.size() < PAGE_SIZE; i--) {
            JsonObject user = CallsApi.user(call.server.store, uids[i]);
            JsonObject row = new JsonObject();
            row.addProperty("uid", uids[i]);
            row.add("nick", user.get("nick_name"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("block_time", blocked.get(uids[i]));
            content.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", uids.length > page * PAGE_SIZE);
        result.addProperty("page_size", PAGE_SIZE);
        return result;
    }
}

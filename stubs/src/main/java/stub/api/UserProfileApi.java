// Stand-in for the app's HTTP API server: a user's profile page (api/auth/user/profile: the user, the
// viewer's like relation to them and their gift wall from the gifts they received) and likes
// (api/auth/user/like: like 1 likes fid, 0 takes it back; like_status 2 when fid likes back).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class UserProfileApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/profile", UserProfileApi::profile);
        server.handle("api/auth/user/like", UserProfileApi::like);
    }

    /** The uids each uid likes. */
    @SuppressWarnings("unchecked")
    public static Set<Long> likes(Store store, long uid) {
        Map<Long, Set<Long>> all = (Map<Long, Set<Long>>) store.values
                .computeIfAbsent("likes", key -> new HashMap<Long, Set<Long>>());
        return all.computeIfAbsent(uid, key -> new HashSet<>());
    }

    /** 0: uid doesn't like target; 1: uid likes target; 2: they like each other. */
    static int likeStatus(Store store, long uid, long target) {
        if (!likes(store, uid).contains(target)) return 0;
        return likes(store, target).contains(uid) ? 2 : 1;
    }

    /** A UserProfileBean: user_info, relation (like, like_status) and gift_wall. */
    static Object profile(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        long target = Long.parseLong(call.require("target_uid"));
        JsonObject result = new JsonObject();
        result.add("user_info", CallsApi.user(store, target));
        JsonObject relation = new JsonObject();
        int status = likeStatus(store, me, target);
        relation.addProperty("like_status", status);
        relation.addProperty("like", status != 0);
        result.add("relation", relation);
        Map<Long, Integer> counts = new HashMap<>();
        for (JsonObject entry : GiftApi.received(store).getOrDefault(target, List.of())) {
            counts.merge(entry.get("gift_id").getAsLong(), entry.get("gift_num").getAsInt(), Integer::sum);
        }
        JsonArray gifts = new JsonArray();
        for (JsonObject gift : GiftApi.giftsOf(store)) {
            JsonObject item = gift.deepCopy();
            item.addProperty("receive_gift_num", counts.getOrDefault(gift.get("id").getAsLong(), 0));
            gifts.add(item);
        }
        JsonObject wall = new JsonObject();
        wall.add("gifts", gifts);
        wall.addProperty("total_gift_kind_cnt", gifts.size());
        wall.addProperty("receive_gift_kind_cnt", counts.size());
        result.add("gift_wall", wall);
        return result;
    }

    /** A LikeStatusBean after the viewer likes (like 1) or stops liking (like 0) fid. */
    static Object like(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        long target = Long.parseLong(call.require("fid"));
        CallsApi.user(store, target);
        if ("1".equals(call.require("like"))) likes(store, me).add(target);
        else likes(store, me).remove(target);
        JsonObject result = new JsonObject();
        result.addProperty("like_status", likeStatus(store, me, target));
        return result;
    }
}

// Stand-in for the app's HTTP API server: a user's guards (api/auth/guard, target_uid): the users who
// gave them gifts, ranked by intimacy (the diamonds their gifts were worth, from GiftApi's records),
// a page at a time (rank_list), with the first three apart as well (front_rank_list).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class GuardApi {
    static final int FRONT = 3;

    public static void register(ApiServer server) {
        server.handle("api/auth/guard", GuardApi::guards);
    }

    /** The givers of gifts to uid with their intimacy (what their gifts were worth), the most intimate first. */
    static Map<Long, Integer> ranked(Store store, long uid) {
        Map<Long, Integer> prices = new HashMap<>();
        for (JsonObject gift : GiftApi.giftsOf(store)) prices.put(gift.get("id").getAsLong(), gift.get("price").getAsInt());
        Map<Long, Integer> intimacy = new HashMap<>();
        for (JsonObject entry : GiftApi.received(store).getOrDefault(uid, List.of())) {
            intimacy.merge(entry.get("from").getAsLong(),
                    prices.getOrDefault(entry.get("gift_id").getAsLong(), 0) * entry.get("gift_num").getAsInt(), Integer::sum);
        }
        List<Long> givers = new ArrayList<>(intimacy.keySet());
        givers.sort((a, b) -> intimacy.get(b) - intimacy.get(a));
        Map<Long, Integer> ranked = new LinkedHashMap<>();
        for (long giver : givers) ranked.put(giver, intimacy.get(giver));
        return ranked;
    }

    static Object guards(Call call) throws ApiError {
        CallsApi.me(call);
        Store store = call.server.store;
        Map<Long, Integer> intimacy = ranked(store, Long.parseLong(call.require("target_uid")));
        List<Long> ranked = new ArrayList<>(intimacy.keySet());
        int page = call.param("page") != null ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        int size = call.param("page_size") != null ? Integer.parseInt(call.param("page_size")) : 20;
        JsonArray front = new JsonArray();
        JsonArray rest = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            boolean onPage = i >= (page - 1) * size && i < page * size;
            if (i >= FRONT && !onPage) continue;
            JsonObject user = CallsApi.user(store, ranked.get(i));
            JsonObject row = new JsonObject();
            row.addProperty("uid", ranked.get(i));
            row.add("nick", user.get("nick_name"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("intimacy", intimacy.get(ranked.get(i)));
            row.addProperty("rank", i + 1);
            if (i < FRONT) front.add(row);
            if (onPage) rest.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("front_rank_list", front);
        result.add("rank_list", rest);
        result.addProperty("has_next", ranked.size() > page * size);
        return result;
    }
}

// Stand-in for the app's HTTP API server: the couples (CP) match (api/auth/user/cp/match) pairs the
// requester with a user of the other sex with a profile, one not matched with them before while there
// is one; the other candidates' avatars feed the page's matching animation.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class CouplesApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/cp/match", CouplesApi::match);
    }

    /** The uids a user has been matched with, oldest first. */
    @SuppressWarnings("unchecked")
    public static Set<Long> matched(Store store, long uid) {
        Map<Long, Set<Long>> all = (Map<Long, Set<Long>>) store.values.computeIfAbsent("cp_matched", key -> new HashMap<Long, Set<Long>>());
        return all.computeIfAbsent(uid, key -> new LinkedHashSet<>());
    }

    /** The users of the other sex with a profile, whom me may be matched with. */
    static List<JsonObject> candidates(Store store, long me) throws ApiError {
        int sex = CallsApi.user(store, me).get("sex").getAsInt();
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject account : store.accounts.values()) {
            JsonObject user = account.getAsJsonObject("user_info");
            if (user != null && account.get("uid").getAsLong() != me && user.get("sex").getAsInt() != sex) candidates.add(user);
        }
        return candidates;
    }

    static Object match(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        List<JsonObject> candidates = candidates(store, me);
        if (candidates.isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "暂时没有匹配到CP，稍后再试");
        Set<Long> before = matched(store, me);
        JsonObject match = candidates.get(0);
        for (JsonObject user : candidates) {
            if (!before.contains(user.get("uid").getAsLong())) {
                match = user;
                break;
            }
        }
        long uid = match.get("uid").getAsLong();
        before.add(uid);
        matched(store, uid).add(me);
        JsonArray fakes = new JsonArray();
        for (JsonObject user : candidates) {
            if (user != match) fakes.add(avatar(user));
        }
        JsonObject result = new JsonObject();
        result.addProperty("content", "为你匹配到" + match.get("nick_name").getAsString());
        result.addProperty("match_avatar", avatar(match));
        result.addProperty("match_nim_id", match.getAsJsonObject("im_account").get("accid").getAsString());
        result.addProperty("match_uid", uid);
        result.addProperty("wait_time", 0);
        result.add("fake_avatars", fakes);
        return result;
    }

    static String avatar(JsonObject user) {
        return user.has("avatar") ? user.get("avatar").getAsString() : "";
    }
}

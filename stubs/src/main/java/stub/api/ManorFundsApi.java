// Stand-in for the app's HTTP API server: the manor funds ranking (api/auth/manor/funds/rank,
// rank_type 0 all manors, 1 the manors of the caller's family members), richest first, with the
// caller's own place (my_rank); a caller in no family gets the families to join instead. The manor
// page's rank lines (rankLines) are the first three of all manors. The group land's list
// (api/auth/manor/recommend/group) recommends the groups the caller is not in, under no_group_desc.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class ManorFundsApi {

    public static void register(ApiServer server) {
        server.handle("api/auth/manor/funds/rank", ManorFundsApi::rank);
        server.handle("api/auth/manor/recommend/group", ManorFundsApi::recommendGroups);
    }

    static final Comparator<JsonObject> RICHEST_FIRST = (a, b) -> Long.compare(b.get("funds").getAsLong(), a.get("funds").getAsLong());

    /** The first three of the ranking of all manors, a line each: place, owner and funds. */
    static JsonArray rankLines(Store store) throws ApiError {
        List<JsonObject> manors = new ArrayList<>(ManorHomeApi.manors(store).values());
        manors.sort(RICHEST_FIRST);
        JsonArray lines = new JsonArray();
        for (int i = 0; i < Math.min(3, manors.size()); i++) {
            JsonObject user = CallsApi.user(store, manors.get(i).get("owner_uid").getAsLong());
            lines.add("第" + (i + 1) + "名 " + user.get("nick_name").getAsString() + " " + manors.get(i).get("funds").getAsLong() + "庄园币");
        }
        return lines;
    }

    /** The groups the user is not in, to join (in_group 2 where the user applied); the members of the user's groups go to familyOf. */
    static JsonArray recommend(Store store, long me, List<Long> familyOf) {
        JsonArray recommend = new JsonArray();
        for (Map.Entry<Long, JsonObject> group : GroupApi.groups(store).entrySet()) {
            JsonArray members = group.getValue().getAsJsonArray("members");
            if (members.contains(new JsonPrimitive(me))) {
                members.forEach(uid -> familyOf.add(uid.getAsLong()));
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("group_id", group.getKey());
            row.addProperty("group_name", ImServer.team(group.getValue().get("team").getAsString()).getName());
            row.addProperty("group_im_id", group.getValue().get("team").getAsString());
            row.addProperty("in_group", group.getValue().getAsJsonArray("applicants").contains(new JsonPrimitive(me)) ? 2 : 0);
            JsonObject item = new JsonObject();
            item.add("group", row);
            recommend.add(item);
        }
        return recommend;
    }

    static Object recommendGroups(Call call) throws ApiError {
        JsonObject result = new JsonObject();
        result.addProperty("no_group_desc", "加入家族后即可种植家族地块");
        result.add("recommend_group_list", recommend(call.server.store, CallsApi.me(call), new ArrayList<>()));
        return result;
    }

    static Object rank(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        boolean family = "1".equals(call.param("rank_type"));
        List<Long> familyOf = new ArrayList<>();
        JsonArray recommend = recommend(store, me, familyOf);
        List<JsonObject> manors = new ArrayList<>();
        for (JsonObject manor : ManorHomeApi.manors(store).values()) {
            if (!family || familyOf.contains(manor.get("owner_uid").getAsLong())) manors.add(manor);
        }
        manors.sort(RICHEST_FIRST);
        JsonArray ranks = new JsonArray();
        JsonObject mine = null;
        for (int i = 0; i < manors.size(); i++) {
            long uid = manors.get(i).get("owner_uid").getAsLong();
            JsonObject user = CallsApi.user(store, uid);
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.add("nick", user.get("nick_name"));
            row.add("avatar", user.get("avatar"));
            row.add("sex", user.get("sex"));
            row.add("funds", manors.get(i).get("funds"));
            row.addProperty("rank", i + 1);
            row.addProperty("format_rank", String.valueOf(i + 1));
            ranks.add(row);
            if (uid == me) mine = row;
        }
        if (mine == null) {
            // Not on this ranking: the caller's own row without a place.
            JsonObject user = CallsApi.user(store, me);
            mine = new JsonObject();
            mine.addProperty("uid", me);
            mine.add("nick", user.get("nick_name"));
            mine.add("avatar", user.get("avatar"));
        }
        JsonObject result = new JsonObject();
        result.add("rank_list", ranks);
        result.add("my_rank", mine);
        if (family && familyOf.isEmpty()) result.add("recommend_group_list", recommend);
        return result;
    }
}

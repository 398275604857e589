// Stand-in for the app's HTTP API server: a group's recruitment of newcomers, over GroupApi's groups. The owner
// opens it (api/auth/group/diversion/open), which runs for the configured time (diversion_seconds, by default an
// hour; the chat info's diversion_config tells its end, 0 before the first) and turns automatic admission on; one
// still running is refused. A user in no group is recommended the first group recruiting, with its red packet
// (api/auth/group/diversion/recommend: diversion_red_pack; none recruiting: an empty answer). The recommended user
// entering the group's chat takes the packet once (api/auth/group/diversion/reward): joined to the group and its IM
// team, the configured reward (diversion_reward, by default 10 diamonds) credited to their diamonds.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class GroupDiversionApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/group/diversion/open", GroupDiversionApi::open);
        server.handle("api/auth/group/diversion/recommend", GroupDiversionApi::recommend);
        server.handle("api/auth/group/diversion/reward", GroupDiversionApi::reward);
    }

    static long number(Store store, String key, long byDefault) {
        return ((Number) store.values.getOrDefault(key, byDefault)).longValue();
    }

    /** The group's recruitment as its chat info tells the owner: when the one running ends (0: none yet). */
    static JsonObject config(JsonObject group) {
        JsonObject config = new JsonObject();
        config.addProperty("diversion_end_time", group.has("diversion_end_time") ? group.get("diversion_end_time").getAsLong() : 0);
        return config;
    }

    static boolean recruiting(JsonObject group) {
        return group.has("diversion_end_time") && group.get("diversion_end_time").getAsLong() > System.currentTimeMillis();
    }

    static Object open(Call call) throws ApiError {
        JsonObject group = GroupApi.group(call);
        if (!"OWNER".equals(GroupApi.role(group, CallsApi.me(call)))) throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        if (recruiting(group)) throw new ApiError(ApiServer.BAD_REQUEST, "招募进行中");
        group.addProperty("diversion_end_time", System.currentTimeMillis() + number(call.server.store, "diversion_seconds", 3600) * 1000);
        group.addProperty("auto_join", 1);
        group.add("diversion_offered", new JsonArray());
        return config(group);
    }

    static Object recommend(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Map<Long, JsonObject> groups = GroupApi.groups(call.server.store);
        JsonObject answer = new JsonObject();
        for (JsonObject group : groups.values()) {
            if (!GroupApi.role(group, me).isEmpty()) return answer;
        }
        for (Map.Entry<Long, JsonObject> entry : groups.entrySet()) {
            JsonObject group = entry.getValue();
            if (!recruiting(group)) continue;
            if (!group.getAsJsonArray("diversion_offered").contains(new JsonPrimitive(me))) group.getAsJsonArray("diversion_offered").add(me);
            JsonObject pack = new JsonObject();
            pack.addProperty("group_id", entry.getKey());
            pack.add("group_im_id", group.get("team"));
            pack.addProperty("group_name", ImServer.team(group.get("team").getAsString()).getName());
            answer.add("diversion_red_pack", pack);
            break;
        }
        return answer;
    }

    static Object reward(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject group = GroupApi.group(call);
        if (!group.has("diversion_offered") || !group.getAsJsonArray("diversion_offered").remove(new JsonPrimitive(me))) {
            throw new ApiError(ApiServer.BAD_REQUEST, "红包已领取");
        }
        if (GroupApi.role(group, me).isEmpty()) GroupSetupApi.join(call.server.store, group, me);
        int reward = (int) number(call.server.store, "diversion_reward", 10);
        GiftApi.setDiamonds(call.server.store, me, GiftApi.diamonds(call.server.store, me) + reward);
        JsonObject pack = new JsonObject();
        pack.addProperty("task_title", "家族红包");
        pack.addProperty("reward_title", "恭喜获得");
        pack.addProperty("reward_amount", String.valueOf(reward));
        pack.addProperty("reward_unit", "钻石");
        return pack;
    }
}

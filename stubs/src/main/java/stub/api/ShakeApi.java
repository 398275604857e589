// Stand-in for the app's HTTP API server: the shake page (api/auth/shake/home: its tips and the user's
// auto-shake switch, which api/auth/user/shake/setup sets) and a shake (api/auth/shake), which meets a
// user of the other sex with a profile, a different one each shake while there are any.
package stub.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class ShakeApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/shake/home", ShakeApi::home);
        server.handle("api/auth/user/shake/setup", ShakeApi::setup);
        server.handle("api/auth/shake", ShakeApi::shake);
    }

    @SuppressWarnings("unchecked")
    static Map<Long, Integer> switches(Store store) {
        return (Map<Long, Integer>) store.values.computeIfAbsent("shake_switch", key -> new HashMap<Long, Integer>());
    }

    @SuppressWarnings("unchecked")
    static Set<Long> met(Store store, long uid) {
        Map<Long, Set<Long>> all = (Map<Long, Set<Long>>) store.values.computeIfAbsent("shake_met", key -> new HashMap<Long, Set<Long>>());
        return all.computeIfAbsent(uid, key -> new HashSet<>());
    }

    static Object home(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject home = new JsonObject();
        home.addProperty("home_tip1", "摇一摇手机，遇见有缘人");
        home.addProperty("home_tip2", "已遇见" + met(call.server.store, me).size() + "人");
        home.addProperty("shaking_tip1", "正在寻找有缘人");
        home.addProperty("shaking_tip2", "请稍候");
        home.addProperty("shake_switch_status", switches(call.server.store).getOrDefault(me, 0));
        return home;
    }

    static Object setup(Call call) throws ApiError {
        switches(call.server.store).put(CallsApi.me(call), "1".equals(call.param("switch_value")) ? 1 : 0);
        return "";
    }

    static Object shake(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        int sex = CallsApi.user(store, me).get("sex").getAsInt();
        Set<Long> met = met(store, me);
        for (JsonObject account : store.accounts.values()) {
            JsonObject user = account.getAsJsonObject("user_info");
            long uid = account.get("uid").getAsLong();
            if (user == null || uid == me || met.contains(uid) || user.get("sex").getAsInt() == sex) continue;
            met.add(uid);
            JsonObject result = new JsonObject();
            result.addProperty("reward_type", 1);
            result.add("reward_title", user.get("nick_name"));
            result.add("reward_user", user);
            result.addProperty("home_tip2", "已遇见" + met.size() + "人");
            return result;
        }
        throw new ApiError(ApiServer.BAD_REQUEST, "附近暂时没有有缘人");
    }
}

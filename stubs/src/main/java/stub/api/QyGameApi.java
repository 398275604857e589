// Stand-in for the app's HTTP API server: unlocking the game world. api/auth/qy_game/unlock/info says
// whether the user has unlocked it (user_info.unlock_qy) and, while locked, the materials it takes
// with the user's counts; api/auth/qy_game/unlock/operate spends them and unlocks, or refuses when one
// is short.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class QyGameApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/qy_game/unlock/info", QyGameApi::info);
        server.handle("api/auth/qy_game/unlock/operate", QyGameApi::operate);
    }

    /** The materials unlocking takes: name -> count. */
    @SuppressWarnings("unchecked")
    public static Map<String, Integer> needs(Store store) {
        return (Map<String, Integer>) store.values.computeIfAbsent("qy_needs", key -> new LinkedHashMap<String, Integer>());
    }

    /** A user's materials: name -> count. */
    @SuppressWarnings("unchecked")
    public static Map<String, Integer> owned(Store store, long uid) {
        Map<Long, Map<String, Integer>> all = (Map<Long, Map<String, Integer>>) store.values.computeIfAbsent("qy_owned", key -> new HashMap<Long, Map<String, Integer>>());
        return all.computeIfAbsent(uid, key -> new HashMap<>());
    }

    static boolean unlocked(JsonObject user) {
        return user.has("unlock_qy") && user.get("unlock_qy").getAsInt() == 1;
    }

    static Object info(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject user = CallsApi.user(call.server.store, me);
        JsonObject info = new JsonObject();
        if (unlocked(user)) {
            info.addProperty("unlock_type", 0);
            info.addProperty("unlock_remind_tip", "已解锁");
            return info;
        }
        info.addProperty("unlock_type", 1);
        info.addProperty("unlock_remind_tip", "集齐材料即可解锁");
        JsonArray materials = new JsonArray();
        Map<String, Integer> owned = owned(call.server.store, me);
        for (Map.Entry<String, Integer> need : needs(call.server.store).entrySet()) {
            JsonObject material = new JsonObject();
            material.addProperty("material_name", need.getKey());
            material.addProperty("icon_url", "");
            material.addProperty("material_cnt", owned.getOrDefault(need.getKey(), 0));
            material.addProperty("need_cnt", need.getValue());
            material.addProperty("isUnlock", false);
            materials.add(material);
        }
        info.add("unlock_materials", materials);
        return info;
    }

    static Object operate(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject user = CallsApi.user(call.server.store, me);
        if (unlocked(user)) throw new ApiError(ApiServer.BAD_REQUEST, "已解锁");
        Map<String, Integer> owned = owned(call.server.store, me);
        for (Map.Entry<String, Integer> need : needs(call.server.store).entrySet()) {
            if (owned.getOrDefault(need.getKey(), 0) < need.getValue()) throw new ApiError(ApiServer.BAD_REQUEST, need.getKey() + "不足");
        }
        for (Map.Entry<String, Integer> need : needs(call.server.store).entrySet()) {
            owned.put(need.getKey(), owned.get(need.getKey()) - need.getValue());
        }
        user.addProperty("unlock_qy", 1);
        JsonObject success = new JsonObject();
        success.addProperty("game_svga_url", "");
        success.addProperty("red_book_mp4_url", "");
        return success;
    }
}

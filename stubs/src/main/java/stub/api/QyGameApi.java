// Stand-in for the app's HTTP API server: unlocking the game world. api/auth/qy_game/unlock/info says
// whether the user has unlocked it (user_info.unlock_qy) and, while locked, the materials it takes
// with the user's counts; api/auth/qy_game/unlock/operate spends them and unlocks, or refuses when one
// is short. The single chat shows the land the server keeps for the chat with a user (the chat info's
// user_farmland: server configuration, none by default), and api/auth/qy_game/chat_page/land/social_props
// answers the user's seeds by tab with their counts and the user's grape coins (none by default).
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
        server.handle("api/auth/qy_game/chat_page/land/social_props", call -> seeds(call.server.store, CallsApi.me(call)));
    }

    /** The land shown in the single chat with a user (the app's FarmlandBean), by that user's uid. */
    @SuppressWarnings("unchecked")
    public static Map<Long, JsonObject> chatLands(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("qy_chat_lands", key -> new HashMap<Long, JsonObject>());
    }

    /** A user's seeds (user_prop_list: tabs, each its prop_type, prop_type_name and prop_list) and grape_coins. */
    @SuppressWarnings("unchecked")
    public static JsonObject seeds(Store store, long uid) {
        Map<Long, JsonObject> all = (Map<Long, JsonObject>) store.values.computeIfAbsent("qy_seeds", key -> new HashMap<Long, JsonObject>());
        return all.computeIfAbsent(uid, key -> {
            JsonObject seeds = new JsonObject();
            seeds.addProperty("grape_coins", 0);
            seeds.addProperty("scheme", "");
            seeds.add("user_prop_list", new JsonArray());
            return seeds;
        });
    }

    /** Gives a user count of a seed under its tab (made on first use), with a package id of its own. */
    public static void addSeed(Store store, long uid, String tabName, long propConfigId, String name, int count) {
        JsonArray tabs = seeds(store, uid).getAsJsonArray("user_prop_list");
        JsonObject tab = null;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getAsJsonObject().get("prop_type_name").getAsString().equals(tabName)) tab = tabs.get(i).getAsJsonObject();
        }
        if (tab == null) {
            tab = new JsonObject();
            tab.addProperty("prop_type", tabs.size() + 1);
            tab.addProperty("prop_type_name", tabName);
            tab.add("prop_list", new JsonArray());
            tabs.add(tab);
        }
        JsonObject seed = new JsonObject();
        seed.addProperty("package_data_id", tab.getAsJsonArray("prop_list").size() + 1 + tab.get("prop_type").getAsLong() * 1000);
        seed.addProperty("prop_config_id", propConfigId);
        seed.addProperty("prop_name", name);
        seed.addProperty("prop_desc", "");
        seed.addProperty("icon_url", "");
        seed.addProperty("prop_count", count);
        tab.getAsJsonArray("prop_list").add(seed);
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

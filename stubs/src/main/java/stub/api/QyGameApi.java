// Stand-in for the app's HTTP API server: unlocking the game world. api/auth/qy_game/unlock/info says
// whether the user has unlocked it (user_info.unlock_qy) and, while locked, the materials it takes
// with the user's counts; api/auth/qy_game/unlock/operate spends them and unlocks, or refuses when one
// is short. The single chat shows the land the server keeps for the chat with a user (the chat info's
// user_farmland: server configuration, none by default), and api/auth/qy_game/chat_page/land/social_props
// answers the user's seeds by tab with their counts and the user's grape coins (none by default).
// land/cultivate plants one of the user's seeds on that land (the seed's growth is server configuration
// per prop_config_id, none by default: its stages, each with its seconds, name and picture, the plant's name
// and the fruit it gives); land/info answers the land by the time passed since (ripe once every stage's
// seconds have passed, showing the last stage); land/gather gathers a ripe land: the fruit, a popup
// and the land, empty again.
// The red book a server's command (UNLOCK_QY_GAME) brings unlocks the game world with no materials
// (api/auth/qy_game/unlock/red_book).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        server.handle("api/auth/qy_game/unlock/red_book", QyGameApi::redBook);
        server.handle("api/auth/qy_game/chat_page/land/social_props", call -> seeds(call.server.store, CallsApi.me(call)));
        server.handle("api/auth/qy_game/chat_page/land/cultivate", QyGameApi::cultivate);
        server.handle("api/auth/qy_game/chat_page/land/info", QyGameApi::landInfo);
        server.handle("api/auth/qy_game/chat_page/land/gather", QyGameApi::gather);
    }

    /** The land shown in the single chat with a user (the app's FarmlandBean), by that user's uid. */
    @SuppressWarnings("unchecked")
    public static Map<Long, JsonObject> chatLands(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("qy_chat_lands", key -> new HashMap<Long, JsonObject>());
    }

    /** The growth of each seed by prop_config_id: plant_name, fruit_count, stages (stage_name, stage_avatar_url, seconds). */
    @SuppressWarnings("unchecked")
    public static Map<Long, JsonObject> seedGrowth(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("qy_seed_growth", key -> new HashMap<Long, JsonObject>());
    }

    /** The land kept for the chat with a user as it is now: a planted one grown by the seconds passed since planting. */
    static JsonObject land(Store store, long target) {
        JsonObject land = chatLands(store).get(target);
        if (land == null || !land.has("planted_at")) return land;
        JsonObject growth = seedGrowth(store).get(land.get("plant_config_id").getAsLong());
        JsonArray stages = growth.getAsJsonArray("stages");
        int passed = (int) ((System.currentTimeMillis() - land.get("planted_at").getAsLong()) / 1000), total = 0;
        for (int i = 0; i < stages.size(); i++) total += stages.get(i).getAsJsonObject().get("seconds").getAsInt();
        int start = 0, i = 0;
        while (i < stages.size() - 1 && passed >= start + stages.get(i).getAsJsonObject().get("seconds").getAsInt()) {
            start += stages.get(i++).getAsJsonObject().get("seconds").getAsInt();
        }
        JsonObject stage = stages.get(i).getAsJsonObject();
        boolean ripe = passed >= total;
        land.add("stage_name", stage.get("stage_name"));
        land.add("stage_avatar_url", stage.get("stage_avatar_url"));
        land.add("stage_cd_seconds", stage.get("seconds"));
        land.addProperty("pass_cd_seconds", Math.min(passed - start, stage.get("seconds").getAsInt()));
        land.addProperty("full_stage_cd_seconds", total);
        land.addProperty("full_stage_pass_cd_seconds", Math.min(passed, total));
        land.addProperty("stage_type", ripe ? 2 : 1);
        land.addProperty("detail_stage_type", i + 1);
        land.addProperty("gather_status", ripe ? 1 : 0);
        return land;
    }

    /** The land the call names (target_uid, and farmland_id when given). */
    static JsonObject landOf(Call call) throws ApiError {
        JsonObject land = land(call.server.store, Long.parseLong(call.require("target_uid")));
        String id = call.param("farmland_id");
        if (land == null || id != null && land.get("farmland_id").getAsLong() != Long.parseLong(id)) throw new ApiError(ApiServer.BAD_REQUEST, "地块不存在");
        return land;
    }

    /** Plants the seed (backpack_data_id, one of the user's) on the land kept for the chat with target_uid. */
    static Object cultivate(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        JsonObject land = landOf(call);
        if (!"UN_PLANT".equals(land.get("land_status").getAsString())) throw new ApiError(ApiServer.BAD_REQUEST, "地块已种植");
        long packageId = Long.parseLong(call.require("backpack_data_id"));
        JsonArray list = null;
        JsonObject seed = null;
        for (JsonElement tab : seeds(store, me).getAsJsonArray("user_prop_list")) {
            for (JsonElement prop : tab.getAsJsonObject().getAsJsonArray("prop_list")) {
                if (prop.getAsJsonObject().get("package_data_id").getAsLong() == packageId) {
                    list = tab.getAsJsonObject().getAsJsonArray("prop_list");
                    seed = prop.getAsJsonObject();
                }
            }
        }
        if (seed == null || seed.get("prop_count").getAsInt() < 1) throw new ApiError(ApiServer.BAD_REQUEST, "种子不足");
        JsonObject growth = seedGrowth(store).get(seed.get("prop_config_id").getAsLong());
        if (growth == null) throw new ApiError(ApiServer.BAD_REQUEST, "该种子不能种植");
        seed.addProperty("prop_count", seed.get("prop_count").getAsInt() - 1);
        if (seed.get("prop_count").getAsInt() == 0) list.remove(seed);
        land.addProperty("land_status", "PLANT");
        land.addProperty("cultivate_record_id", land.has("cultivate_record_id") ? land.get("cultivate_record_id").getAsLong() + 1 : 1);
        land.addProperty("current_season", 1);
        land.addProperty("total_season", 1);
        land.add("plant_config_id", seed.get("prop_config_id"));
        land.add("plant_name", growth.get("plant_name"));
        land.add("total_fruit_cnt", growth.get("fruit_count"));
        land.add("left_fruit_cnt", growth.get("fruit_count"));
        land.addProperty("planted_at", System.currentTimeMillis());
        JsonObject planted = new JsonObject();
        planted.add("farmland_info", landOf(call));
        return planted;
    }

    static Object landInfo(Call call) throws ApiError {
        CallsApi.me(call);
        return landOf(call);
    }

    /** Gathers the ripe land's fruit (cultivate_record_id, the land's planting): the land is empty again. */
    static Object gather(Call call) throws ApiError {
        CallsApi.me(call);
        JsonObject land = landOf(call);
        if (!land.has("planted_at") || land.get("cultivate_record_id").getAsLong() != Long.parseLong(call.require("cultivate_record_id"))) {
            throw new ApiError(ApiServer.BAD_REQUEST, "地块未种植");
        }
        if (land.get("gather_status").getAsInt() != 1) throw new ApiError(ApiServer.BAD_REQUEST, "还未成熟");
        int fruit = land.get("left_fruit_cnt").getAsInt();
        JsonObject popup = new JsonObject();
        popup.addProperty("title", "收获了" + fruit + "个" + land.get("plant_name").getAsString());
        popup.addProperty("image", "");
        for (String key : new String[] {"planted_at", "plant_config_id", "plant_name", "stage_name", "stage_avatar_url", "stage_cd_seconds",
                "pass_cd_seconds", "full_stage_cd_seconds", "full_stage_pass_cd_seconds", "stage_type", "detail_stage_type",
                "gather_status", "total_fruit_cnt", "left_fruit_cnt"}) {
            land.remove(key);
        }
        land.addProperty("land_status", "UN_PLANT");
        JsonObject gathered = new JsonObject();
        gathered.add("farmland_info", land);
        gathered.addProperty("gather_fruit_count", fruit);
        gathered.add("popup", popup);
        return gathered;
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

    static Object redBook(Call call) throws ApiError {
        JsonObject user = CallsApi.user(call.server.store, CallsApi.me(call));
        if (unlocked(user)) throw new ApiError(ApiServer.BAD_REQUEST, "已解锁");
        user.addProperty("unlock_qy", 1);
        JsonObject success = new JsonObject();
        success.addProperty("game_svga_url", "");
        success.addProperty("red_book_mp4_url", "");
        return success;
    }
}

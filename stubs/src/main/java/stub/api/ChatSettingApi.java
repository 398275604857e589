// Stand-in for the app's HTTP API server: a user's chat settings (api/auth/user/setting/chat: the call
// switches and the price configs on offer with the user's current choice), a price choice
// (api/auth/user/setting/price: price_type, price_value, one of that config's options) and the
// auto pick-up, video and voice chat switches (PATCH .../<switch>/1 on, 0 off), kept in user_info; a
// woman's call covers (the videos shown to a man she calls; api/auth/user/cover/list, up to COVER_MAX): one
// uploaded (PATCH api/auth/user/set/cover/v2, a CallCover with url and frame_url; one with a cover_id
// replaces it) waits for review (PENDING); PUT api/auth/user/delete/cover takes one away by cover_id.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class ChatSettingApi {
    public static final int COVER_MAX = 3;

    public static void register(ApiServer server) {
        server.handle("api/auth/user/setting/chat", ChatSettingApi::chat);
        server.handle("api/auth/user/setting/price", ChatSettingApi::price);
        for (String name : new String[] {"auto_pickup_switch", "video_chat_switch", "audio_chat_switch"}) {
            server.handle("api/auth/user/setting/" + name + "/*", call -> toggle(call, name));
        }
        server.handle("api/auth/user/cover/list", ChatSettingApi::covers);
        server.handle("api/auth/user/set/cover/v2", ChatSettingApi::setCover);
        server.handle("api/auth/user/delete/cover", ChatSettingApi::deleteCover);
    }

    /** The price configs on offer (PriceConfigs by price_type); values name each option's value. */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> priceConfigs(Store store) {
        return (Map<String, JsonObject>) store.values.computeIfAbsent("price_configs", key -> new LinkedHashMap<String, JsonObject>());
    }

    /** Offers a price config whose options are named "<value> coins"; the first is its default. */
    public static JsonObject addPriceConfig(Store store, String type, String desc, String... values) {
        JsonObject config = new JsonObject();
        config.addProperty("price_type", type);
        config.addProperty("desc_tip", desc);
        JsonArray options = new JsonArray();
        for (String value : values) {
            JsonObject option = new JsonObject();
            option.addProperty("value", value);
            option.addProperty("name", value + " coins");
            option.addProperty("short_name", value + "/min");
            options.add(option);
        }
        config.add("price_options", options);
        priceConfigs(store).put(type, config);
        return config;
    }

    static String chosen(JsonObject user, JsonObject config) {
        String key = "price_" + config.get("price_type").getAsString();
        return user.has(key) ? user.get(key).getAsString()
                : config.getAsJsonArray("price_options").get(0).getAsJsonObject().get("value").getAsString();
    }

    static Object chat(Call call) throws ApiError {
        JsonObject user = CallsApi.user(call.server.store, CallsApi.me(call));
        JsonObject setting = new JsonObject();
        setting.addProperty("auto_pick_up_switch", user.has("auto_pickup_switch") && user.get("auto_pickup_switch").getAsBoolean());
        setting.addProperty("video_chat_switch", !user.has("video_chat_switch") || user.get("video_chat_switch").getAsBoolean());
        setting.addProperty("audio_chat_switch", !user.has("audio_chat_switch") || user.get("audio_chat_switch").getAsBoolean());
        JsonArray configs = new JsonArray();
        for (JsonObject config : priceConfigs(call.server.store).values()) {
            JsonObject shown = config.deepCopy();
            String value = chosen(user, config);
            shown.addProperty("current_value", value);
            shown.addProperty("current_value_tip", value + "/min");
            configs.add(shown);
        }
        setting.add("price_configs", configs);
        if (user.get("sex").getAsInt() == 0) {
            JsonObject cover = new JsonObject();
            cover.addProperty("tips", "Covers show when you call");
            setting.add("cover_setting", cover);
        }
        return setting;
    }

    static Object price(Call call) throws ApiError {
        JsonObject user = CallsApi.user(call.server.store, CallsApi.me(call));
        JsonObject config = priceConfigs(call.server.store).get(call.require("price_type"));
        if (config == null) throw new ApiError(ApiServer.BAD_REQUEST, "no such price type");
        String value = call.require("price_value");
        for (JsonElement option : config.getAsJsonArray("price_options")) {
            if (option.getAsJsonObject().get("value").getAsString().equals(value)) {
                user.addProperty("price_" + config.get("price_type").getAsString(), value);
                return "";
            }
        }
        throw new ApiError(ApiServer.BAD_REQUEST, "price not offered");
    }

    static Object toggle(Call call, String name) throws ApiError {
        String value = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (!value.equals("0") && !value.equals("1")) throw new ApiError(ApiServer.BAD_REQUEST, name + " 0 or 1");
        CallsApi.user(call.server.store, CallsApi.me(call)).addProperty(name, value.equals("1"));
        return "";
    }

    /** A user's call covers (CallCovers), in the order uploaded. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> covers(Store store, long uid) {
        return ((Map<Long, List<JsonObject>>) store.values.computeIfAbsent("call_covers", key -> new HashMap<Long, List<JsonObject>>()))
                .computeIfAbsent(uid, key -> new ArrayList<>());
    }

    public static JsonObject addCover(Store store, long uid, String url, String frame, String status) {
        JsonObject cover = new JsonObject();
        cover.addProperty("cover_id", (Long) store.values.merge("call_cover_id", 1L, (a, b) -> (Long) a + (Long) b));
        cover.addProperty("url", url);
        cover.addProperty("frame_url", frame);
        cover.addProperty("verify_status", status);
        cover.addProperty("verify_status_desc", status.equals("PASS") ? "已通过" : "审核中");
        covers(store, uid).add(cover);
        return cover;
    }

    static Object covers(Call call) throws ApiError {
        JsonObject reply = new JsonObject();
        reply.add("cover_list", call.server.gson.toJsonTree(covers(call.server.store, CallsApi.me(call))));
        reply.addProperty("tip", "Upload up to " + COVER_MAX + " covers");
        reply.addProperty("upload_max_num", COVER_MAX);
        return reply;
    }

    static Object setCover(Call call) throws ApiError {
        List<JsonObject> covers = covers(call.server.store, CallsApi.me(call));
        String url = call.require("url");
        String frame = call.require("frame_url");
        if (!url.contains("/ufile/") || !frame.contains("/ufile/")) throw new ApiError(ApiServer.BAD_REQUEST, "not uploaded");
        String id = call.param("cover_id");
        if (id != null && !id.equals("0")) covers.removeIf(cover -> cover.get("cover_id").getAsString().equals(id));
        if (covers.size() >= COVER_MAX) throw new ApiError(ApiServer.BAD_REQUEST, "too many covers");
        JsonObject reply = new JsonObject();
        reply.add("meeting_cover", addCover(call.server.store, CallsApi.me(call), url, frame, "PENDING"));
        return reply;
    }

    static Object deleteCover(Call call) throws ApiError {
        String id = call.require("cover_id");
        if (!covers(call.server.store, CallsApi.me(call)).removeIf(cover -> cover.get("cover_id").getAsString().equals(id))) {
            throw new ApiError(ApiServer.BAD_REQUEST, "no such cover");
        }
        return "";
    }
}

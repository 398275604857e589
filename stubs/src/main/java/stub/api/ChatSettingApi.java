// Stand-in for the app's HTTP API server: a user's chat settings (api/auth/user/setting/chat: the call
// switches and the price configs on offer with the user's current choice), a price choice
// (api/auth/user/setting/price: price_type, price_value, one of that config's options) and the
// auto pick-up, video and voice chat switches (PATCH .../<switch>/1 on, 0 off), kept in user_info.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class ChatSettingApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/setting/chat", ChatSettingApi::chat);
        server.handle("api/auth/user/setting/price", ChatSettingApi::price);
        for (String name : new String[] {"auto_pickup_switch", "video_chat_switch", "audio_chat_switch"}) {
            server.handle("api/auth/user/setting/" + name + "/*", call -> toggle(call, name));
        }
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
}

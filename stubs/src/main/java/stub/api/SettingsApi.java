// Stand-in for the app's HTTP API server: a user's own switches (api/auth/user/inner/push/setup and
// api/auth/user/notice/sound/setup, switch_value 1 on, 0 off), kept in the user's user_info as
// inner_push_switch_status and notice_sound_switch_status; teen mode (api/auth/user/teen/setup and /off), switched
// on with a password and off only with that password, kept as the user's teen_mode_result; the system recommend
// switch (api/auth/system/recommend/switch, recommend_switch 1 or 0, kept as the user's recommend_switch); the status
// switches the message tab offers (api/auth/user/control/info: server configuration, "status_switches", none by
// default, each switch with the user's kept choice; api/auth/user/control/upd keeps a configured switch's choice).
package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class SettingsApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/inner/push/setup", call -> set(call, "inner_push_switch_status"));
        server.handle("api/auth/user/notice/sound/setup", call -> set(call, "notice_sound_switch_status"));
        server.handle("api/auth/user/teen/setup", call -> teen(call, 1));
        server.handle("api/auth/user/teen/off", call -> teen(call, 0));
        server.handle("api/auth/system/recommend/switch", SettingsApi::recommend);
        server.handle("api/auth/user/control/info", SettingsApi::controls);
        server.handle("api/auth/user/control/upd", SettingsApi::control);
    }

    static Object set(Call call, String field) throws ApiError {
        String value = call.require("switch_value");
        if (!value.equals("0") && !value.equals("1")) throw new ApiError(ApiServer.BAD_REQUEST, "switch_value 0 or 1");
        CallsApi.user(call.server.store, CallsApi.me(call)).addProperty(field, Integer.parseInt(value));
        return "";
    }

    static Object teen(Call call, int status) throws ApiError {
        String password = call.require("password");
        JsonObject user = CallsApi.user(call.server.store, CallsApi.me(call));
        if (status == 0 && !(user.has("teen_password") && user.get("teen_password").getAsString().equals(password))) {
            throw new ApiError(ApiServer.BAD_REQUEST, "wrong password");
        }
        user.addProperty("teen_password", password);
        JsonObject result = new JsonObject();
        result.addProperty("teen_status", status);
        user.add("teen_mode_result", result);
        return result;
    }

    static Object recommend(Call call) throws ApiError {
        String value = call.require("recommend_switch");
        if (!value.equals("0") && !value.equals("1")) throw new ApiError(ApiServer.BAD_REQUEST, "recommend_switch 0 or 1");
        CallsApi.user(call.server.store, CallsApi.me(call)).addProperty("recommend_switch", Integer.parseInt(value));
        return "";
    }

    /**
     * The status switches (a StatusSwitchBeanWrapper: can_show, next_req_time and female_user_status_infos, each a
     * StatusSwitchBean: cid, title, desc, female_user_control_type and its default switch_status): a test's own call.
     */
    public static void setStatusSwitches(Store store, JsonObject switches) {
        store.values.put("status_switches", switches);
    }

    /** A user's kept choices: control type -> switch_status. */
    static JsonObject choices(Store store, long uid) throws ApiError {
        JsonObject user = CallsApi.user(store, uid);
        if (!user.has("user_controls")) user.add("user_controls", new JsonObject());
        return user.getAsJsonObject("user_controls");
    }

    static Object controls(Call call) throws ApiError {
        JsonObject config = (JsonObject) call.server.store.values.get("status_switches");
        if (config == null) return new JsonObject();
        JsonObject answer = config.deepCopy();
        JsonObject chosen = choices(call.server.store, CallsApi.me(call));
        for (JsonElement item : answer.getAsJsonArray("female_user_status_infos")) {
            String type = item.getAsJsonObject().get("female_user_control_type").getAsString();
            if (chosen.has(type)) item.getAsJsonObject().add("switch_status", chosen.get(type));
        }
        return answer;
    }

    /** Keeps the user's choice of a configured switch; answers the user's call switches. */
    static Object control(Call call) throws ApiError {
        String type = call.require("female_user_control_type");
        String value = call.require("switch_status");
        JsonObject answer = (JsonObject) controls(call);
        boolean offered = false;
        if (answer.has("female_user_status_infos")) {
            for (JsonElement item : answer.getAsJsonArray("female_user_status_infos")) {
                offered |= type.equals(item.getAsJsonObject().get("female_user_control_type").getAsString());
            }
        }
        if (!offered || !(value.equals("0") || value.equals("1"))) throw new ApiError(ApiServer.BAD_REQUEST, "开关不存在");
        long me = CallsApi.me(call);
        choices(call.server.store, me).addProperty(type, Integer.parseInt(value));
        JsonObject user = CallsApi.user(call.server.store, me);
        JsonObject result = new JsonObject();
        result.add("video_chat_switch", user.get("video_chat_switch"));
        result.add("audio_chat_switch", user.get("audio_chat_switch"));
        return result;
    }
}

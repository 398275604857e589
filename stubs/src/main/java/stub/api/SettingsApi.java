// Stand-in for the app's HTTP API server: a user's own switches (api/auth/user/inner/push/setup and
// api/auth/user/notice/sound/setup, switch_value 1 on, 0 off), kept in the user's user_info as
// inner_push_switch_status and notice_sound_switch_status; teen mode (api/auth/user/teen/setup and /off), switched
// on with a password and off only with that password, kept as the user's teen_mode_result.
package stub.api;

import com.google.gson.JsonObject;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class SettingsApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/inner/push/setup", call -> set(call, "inner_push_switch_status"));
        server.handle("api/auth/user/notice/sound/setup", call -> set(call, "notice_sound_switch_status"));
        server.handle("api/auth/user/teen/setup", call -> teen(call, 1));
        server.handle("api/auth/user/teen/off", call -> teen(call, 0));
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
}

// Stand-in for the app's HTTP API server: a user's own switches (api/auth/user/inner/push/setup and
// api/auth/user/notice/sound/setup, switch_value 1 on, 0 off), kept in the user's user_info as
// inner_push_switch_status and notice_sound_switch_status.
package stub.api;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class SettingsApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/inner/push/setup", call -> set(call, "inner_push_switch_status"));
        server.handle("api/auth/user/notice/sound/setup", call -> set(call, "notice_sound_switch_status"));
    }

    static Object set(Call call, String field) throws ApiError {
        String value = call.require("switch_value");
        if (!value.equals("0") && !value.equals("1")) throw new ApiError(ApiServer.BAD_REQUEST, "switch_value 0 or 1");
        CallsApi.user(call.server.store, CallsApi.me(call)).addProperty(field, Integer.parseInt(value));
        return "";
    }
}

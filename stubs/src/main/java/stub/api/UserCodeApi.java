// Stand-in for the app's HTTP API server: a user found by the ID the store gives (api/auth/user/target/info,
// maybe_id; an unknown ID refused), and the invite code a user fills in (api/auth/user/fill/code, the body's
// extra.invite_code): another user's code (user_info invite_code) is taken once and kept as the user's inviter;
// one's own, an unknown code or a second fill is refused.
package stub.api;

import com.google.gson.JsonObject;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class UserCodeApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/target/info", UserCodeApi::byId);
        server.handle("api/auth/user/fill/code", UserCodeApi::fillCode);
    }

    /** The user whose user_info field holds the value, or null. */
    static JsonObject find(Store store, String field, String value) {
        for (JsonObject account : store.accounts.values()) {
            JsonObject user = account.getAsJsonObject("user_info");
            if (user != null && user.has(field) && user.get(field).getAsString().equals(value)) return user;
        }
        return null;
    }

    static Object byId(Call call) throws ApiError {
        CallsApi.me(call);
        JsonObject user = find(call.server.store, "maybe_id", call.require("maybe_id"));
        if (user == null) throw new ApiError(ApiServer.BAD_REQUEST, "用户不存在");
        JsonObject found = new JsonObject();
        for (String key : new String[]{"uid", "maybe_id", "nick_name", "avatar", "sex", "im_account"}) {
            if (user.has(key)) found.add(key, user.get(key));
        }
        return found;
    }

    static Object fillCode(Call call) throws ApiError {
        JsonObject me = CallsApi.user(call.server.store, CallsApi.me(call));
        JsonObject extra = call.body.has("extra") ? call.body.getAsJsonObject("extra") : new JsonObject();
        String code = extra.has("invite_code") ? extra.get("invite_code").getAsString().toUpperCase() : "";
        if (me.has("inviter_uid")) throw new ApiError(ApiServer.BAD_REQUEST, "已填写过邀请码");
        JsonObject inviter = find(call.server.store, "invite_code", code);
        if (inviter == null) throw new ApiError(ApiServer.BAD_REQUEST, "邀请码不存在");
        if (inviter == me) throw new ApiError(ApiServer.BAD_REQUEST, "不能填写自己的邀请码");
        me.add("inviter_uid", inviter.get("uid"));
        return "";
    }
}

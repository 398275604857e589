// Stand-in for the app's HTTP API server: cancelling an account. api/auth/user/cancel/account/status
// answers whether the signed-in user's cancellation is under review (cancel) with the warning text
// (content); api/auth/user/cancel/account with type 1 applies for it, type 0 takes the application back
// (the app sends that request's parameters, auth_token and type, as headers).
package stub.api;

import com.google.gson.JsonObject;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class CancelAccountApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/cancel/account/status", CancelAccountApi::status);
        server.handle("api/auth/user/cancel/account", CancelAccountApi::apply);
    }

    static Object status(Call call) throws ApiError {
        JsonObject user = CallsApi.user(call.server.store, CallsApi.me(call));
        boolean pending = user.has("cancel_account") && user.get("cancel_account").getAsBoolean();
        JsonObject status = new JsonObject();
        status.addProperty("cancel", pending);
        status.addProperty("content", pending ? "注销审核中，审核通过后账号将被删除" : "注销后账号的资料和记录将无法找回");
        return status;
    }

    static String value(Call call, String key) {
        String value = call.param(key);
        return value != null ? value : call.headers.get(key);
    }

    static Object apply(Call call) throws ApiError {
        String type = value(call, "type");
        if (!"0".equals(type) && !"1".equals(type)) throw new ApiError(ApiServer.BAD_REQUEST, "type 0 or 1");
        Long me = call.server.store.tokens.get(value(call, "auth_token"));
        if (me == null) throw new ApiError(ApiServer.NOT_LOGGED_IN, "登录已过期");
        CallsApi.user(call.server.store, me).addProperty("cancel_account", type.equals("1"));
        return "";
    }
}

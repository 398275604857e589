// Stand-in for the app's HTTP API server: cancelling an account. api/auth/user/cancel/account/status
// answers whether the signed-in user's cancellation is under review (cancel) with the warning text
// (content); api/auth/user/cancel/account with type 1 applies for it, type 0 takes the application back.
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

    static Object apply(Call call) throws ApiError {
        String type = call.require("type");
        if (!type.equals("0") && !type.equals("1")) throw new ApiError(ApiServer.BAD_REQUEST, "type 0 or 1");
        CallsApi.user(call.server.store, CallsApi.me(call)).addProperty("cancel_account", type.equals("1"));
        return "";
    }
}

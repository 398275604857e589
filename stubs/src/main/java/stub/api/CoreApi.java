// Stand-in for the app's HTTP API server: the core endpoints (the update check, which the app sends
// to the vendor's host, set by "update.host", the push client id of a signed-in user, and the main page's
// picture popups of each tab, api/auth/popup, the server's configuration "home_popup", none by default).
package stub.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class CoreApi {
    public static void register(ApiServer server) {
        server.handle("api/ckver/v1", CoreApi::checkVersion);
        server.handle("api/auth/user/push", CoreApi::pushClient);
        server.handle("api/auth/popup", call -> call.server.store.values.getOrDefault("home_popup", new JsonObject()));
    }

    /** The latest release (an UpdateBean: vercode, xVercode, verDesc, fileUrl, force); none is version 0. */
    static Object checkVersion(Call call) throws ApiError {
        call.require("pkg");
        Object release = call.server.store.values.get("app_release");
        return release != null ? release : new JsonObject();
    }

    /** The push client id of each uid, as the push service would target it. */
    @SuppressWarnings("unchecked")
    public static Map<Long, String> pushClients(Store store) {
        return (Map<Long, String>) store.values.computeIfAbsent("push_clients", key -> new HashMap<Long, String>());
    }

    static Object pushClient(Call call) throws ApiError {
        pushClients(call.server.store).put(CallsApi.me(call), call.require("client_id"));
        return new JsonObject();
    }
}

// Stand-in for the app's HTTP API server: the SDK logs a signed-in user's client sends
// (PUT api/auth/common/client/logs: log_content, a ClientLogBody's JSON with the uploaded logs' URLs), kept in order.
package stub.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class ClientLogApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/common/client/logs", ClientLogApi::upload);
    }

    @SuppressWarnings("unchecked")
    public static List<String> logs(Store store, long uid) {
        return ((Map<Long, List<String>>) store.values.computeIfAbsent("client_logs", key -> new HashMap<Long, List<String>>()))
                .computeIfAbsent(uid, key -> new ArrayList<>());
    }

    static Object upload(Call call) throws ApiError {
        logs(call.server.store, CallsApi.me(call)).add(call.require("log_content"));
        return "";
    }
}

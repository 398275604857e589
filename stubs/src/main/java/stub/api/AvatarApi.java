// Stand-in for the app's HTTP API server: the avatars on offer to pick from (api/auth/avatars), added by
// a test's own call; AccountApi's user info keeps a picked one.
package stub.api;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.Call;

public class AvatarApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/avatars", AvatarApi::avatars);
    }

    @SuppressWarnings("unchecked")
    public static List<String> avatars(Store store) {
        return (List<String>) store.values.computeIfAbsent("avatars", key -> new ArrayList<String>());
    }

    static Object avatars(Call call) throws ApiServer.ApiError {
        CallsApi.me(call);
        return avatars(call.server.store);
    }
}

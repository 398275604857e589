// Stand-in for the app's HTTP API server: the labels a user may pick for the profile
// (api/auth/user/all/labels: the labels on offer and how many of them may be picked).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class UserLabelApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/all/labels", UserLabelApi::all);
    }

    /** The titles of the labels on offer, in order. */
    @SuppressWarnings("unchecked")
    public static List<String> labels(Store store) {
        return (List<String>) store.values.computeIfAbsent("user_labels", key -> new ArrayList<String>());
    }

    static Object all(Call call) throws ApiError {
        CallsApi.me(call);
        JsonArray labels = new JsonArray();
        for (String title : labels(call.server.store)) {
            JsonObject label = new JsonObject();
            label.addProperty("title", title);
            labels.add(label);
        }
        JsonObject reply = new JsonObject();
        reply.add("labels", labels);
        // How many may be picked: store value "user_labels_max", 8 unless a test sets it.
        reply.addProperty("max_selected_cnt", (Integer) call.server.store.values.getOrDefault("user_labels_max", 8));
        return reply;
    }
}

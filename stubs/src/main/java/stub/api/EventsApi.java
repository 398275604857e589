// Stand-in for the app's HTTP API server: the reports a signed-in user's app sends, kept in order, each its path
// and its fields: an app event (api/auth/common/client/event: event, e.g. CLOSE_APP), an activity page's events
// (api/auth/activity/notify/page/event: page_flag, event_type; .../message/event: with event_id) and the shake
// entrance's actions (api/auth/shake/report/entrance: action_type).
package stub.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class EventsApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/common/client/event", call -> report(call, "event"));
        server.handle("api/auth/activity/notify/page/event", call -> report(call, "page_flag", "event_type"));
        server.handle("api/auth/activity/notify/message/event", call -> report(call, "page_flag", "event_id", "event_type"));
        server.handle("api/auth/shake/report/entrance", call -> report(call, "action_type"));
    }

    /** The reports, in order: uid, path and the fields. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> reports(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("event_reports", key -> new ArrayList<JsonObject>());
    }

    static Object report(Call call, String... fields) throws ApiError {
        JsonObject report = new JsonObject();
        report.addProperty("uid", CallsApi.me(call));
        report.addProperty("path", call.path);
        for (String field : fields) report.addProperty(field, call.require(field));
        reports(call.server.store).add(report);
        return new JsonObject();
    }
}

// Stand-in for the app's HTTP API server: reports (api/auth/report). A signed-in user reports another
// user with a reason type, an optional text and screenshots that must be files stored through the
// UFile stand-in; the reports are kept in the order they came.
package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class ReportApi {

    public static void register(ApiServer server) {
        server.handle("api/auth/report", ReportApi::report);
    }

    /** The reports received, each the ReportBody as sent plus the reporter's uid ("from"). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> reports(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("reports", key -> new ArrayList<JsonObject>());
    }

    static Object report(Call call) throws ApiError {
        long from = CallsApi.me(call);
        Store store = call.server.store;
        long reported = Long.parseLong(call.require("reported_uid"));
        CallsApi.user(store, reported);
        if (reported == from) throw new ApiError(ApiServer.BAD_REQUEST, "cannot report yourself");
        if (Long.parseLong(call.require("report_type")) == 0) {
            throw new ApiError(ApiServer.BAD_REQUEST, "missing report_type");
        }
        if (call.body.has("snapshot")) {
            for (JsonElement shot : call.body.getAsJsonArray("snapshot")) {
                String url = shot.getAsString();
                if (!url.startsWith(call.server.url())
                        || !UFileApi.objects(store).containsKey(url.substring(call.server.url().length()))) {
                    throw new ApiError(ApiServer.BAD_REQUEST, "no such upload " + url);
                }
            }
        }
        JsonObject report = call.body.deepCopy();
        report.addProperty("from", from);
        reports(store).add(report);
        return "";
    }
}

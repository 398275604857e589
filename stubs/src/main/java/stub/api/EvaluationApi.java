// Stand-in for the app's HTTP API server: the app rating a signed-in user gives
// (api/auth/app/store/evaluation, level 1-5), kept in order; it answers a CommonNoticeDialogBean with
// nothing to open.
package stub.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class EvaluationApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/app/store/evaluation", EvaluationApi::evaluate);
    }

    /** The ratings given, in order: uid and level. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> ratings(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("app_ratings", key -> new ArrayList<JsonObject>());
    }

    static Object evaluate(Call call) throws ApiError {
        long me = CallsApi.me(call);
        int level = Integer.parseInt(call.require("level"));
        if (level < 1 || level > 5) throw new ApiError(ApiServer.BAD_REQUEST, "评分无效");
        JsonObject rating = new JsonObject();
        rating.addProperty("uid", me);
        rating.addProperty("level", level);
        ratings(call.server.store).add(rating);
        return new JsonObject();
    }
}

// Stand-in for the app's HTTP API server: users' trends (posts). POST api/auth/trend posts one from the
// PostBody (content, fee, resource_list); api/auth/trend/feed/all pages every trend, newest first,
// api/auth/trend/user those of target_uid.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class TrendApi {
    static final int PAGE_SIZE = 20;

    public static void register(ApiServer server) {
        server.handle("api/auth/trend", TrendApi::post);
        server.handle("api/auth/trend/feed/all", TrendApi::feed);
        server.handle("api/auth/trend/user", TrendApi::user);
    }

    /** Every trend posted, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> trends(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("trends", key -> new ArrayList<JsonObject>());
    }

    static Object post(Call call) throws ApiError {
        if (!"POST".equals(call.method) || call.body == null) throw new ApiError(ApiServer.BAD_REQUEST, "bad request");
        String content = call.body.has("content") ? call.body.get("content").getAsString() : "";
        JsonArray resources = call.body.has("resource_list") ? call.body.getAsJsonArray("resource_list") : new JsonArray();
        if (content.trim().isEmpty() && resources.isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "内容不能为空");
        int fee = call.body.has("fee") ? call.body.get("fee").getAsInt() : 0;
        return post(call.server.store, CallsApi.me(call), content, fee, resources);
    }

    /** uid posts a trend; it answers as a TrendBean. */
    public static synchronized JsonObject post(Store store, long uid, String content, int fee, JsonArray resources) throws ApiError {
        JsonObject user = CallsApi.user(store, uid);
        List<JsonObject> trends = trends(store);
        JsonObject trend = new JsonObject();
        trend.addProperty("id", trends.size() + 1);
        trend.addProperty("uid", uid);
        trend.add("nick", user.get("nick_name"));
        trend.add("avatar", user.get("avatar"));
        trend.add("sex", user.get("sex"));
        trend.addProperty("content", content);
        trend.addProperty("fee", fee);
        trend.add("resource_list", resources);
        trend.addProperty("create_time", System.currentTimeMillis());
        trends.add(trend);
        return trend;
    }

    static Object feed(Call call) throws ApiError {
        CallsApi.me(call);
        return page(call, trends(call.server.store));
    }

    static Object user(Call call) throws ApiError {
        CallsApi.me(call);
        long uid = Long.parseLong(call.require("target_uid"));
        List<JsonObject> trends = new ArrayList<>();
        for (JsonObject trend : trends(call.server.store)) if (trend.get("uid").getAsLong() == uid) trends.add(trend);
        return page(call, trends);
    }

    /** A TrendListBean of the trends, newest first, page by page from 1. */
    static Object page(Call call, List<JsonObject> trends) {
        int page = call.param("page") != null ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        JsonArray content = new JsonArray();
        for (int i = trends.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && content.size() < PAGE_SIZE; i--) {
            content.add(trends.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", trends.size() > page * PAGE_SIZE);
        result.addProperty("page_index", page);
        result.addProperty("page_size", PAGE_SIZE);
        result.addProperty("page_cursor", String.valueOf(page));
        return result;
    }
}

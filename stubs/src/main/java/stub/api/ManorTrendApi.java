// Stand-in for the app's HTTP API server: the trends of a manor (api/auth/manor/trend), what others did
// there, newest first, a page at a time after the cursor of the page before.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.Call;

public class ManorTrendApi {
    static final int PAGE_SIZE = 20;

    public static void register(ApiServer server) {
        server.handle("api/auth/manor/trend", ManorTrendApi::page);
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> trends(Store store, long manorId) {
        Map<Long, List<JsonObject>> all = (Map<Long, List<JsonObject>>) store.values
                .computeIfAbsent("manor_trends", key -> new HashMap<Long, List<JsonObject>>());
        return all.computeIfAbsent(manorId, key -> new ArrayList<>());
    }

    /** Records a trend of the manor (a ManorTrend: title, description and the link it opens). */
    public static JsonObject record(Store store, long manorId, String title, String desc, String schemeUrl) {
        JsonObject trend = new JsonObject();
        trend.addProperty("title_tip", title);
        trend.addProperty("desc_tip", desc);
        trend.addProperty("scheme_url", schemeUrl);
        trend.addProperty("create_time", System.currentTimeMillis());
        trends(store, manorId).add(trend);
        return trend;
    }

    /** A BasePageBean of the trends after "page_cursor" (the count already sent; empty: the newest). */
    static Object page(Call call) {
        List<JsonObject> list = trends(call.server.store, Long.parseLong(call.param("manor_id")));
        String cursor = call.param("page_cursor");
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        JsonArray content = new JsonArray();
        for (int i = list.size() - 1 - from; i >= 0 && content.size() < PAGE_SIZE; i--) {
            content.add(list.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("has_next", from + content.size() < list.size());
        page.addProperty("page_cursor", String.valueOf(from + content.size()));
        return page;
    }
}

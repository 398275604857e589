// Stand-in for the app's HTTP API server: the system notices that the server sends each user
// (api/auth/message/system/v2), a page at a time, newest first.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class SystemMessageApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/message/system/v2", SystemMessageApi::page);
    }

    /** The notices sent to each uid, in the order they were sent. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> notices(Store store, long uid) {
        Map<Long, List<JsonObject>> all = (Map<Long, List<JsonObject>>) store.values
                .computeIfAbsent("system_notices", key -> new HashMap<Long, List<JsonObject>>());
        return all.computeIfAbsent(uid, key -> new ArrayList<>());
    }

    /** Sends the user a notice (a SystemMessage: content, the part of it that links, and the link). */
    public static JsonObject send(Store store, long uid, String content, String hlPart, String url) {
        List<JsonObject> list = notices(store, uid);
        JsonObject notice = new JsonObject();
        long last = list.isEmpty() ? 0 : list.get(list.size() - 1).get("create_time").getAsLong();
        notice.addProperty("id", (Long) store.values.merge("system_notice_id", 1L, (a, b) -> (Long) a + 1));
        notice.addProperty("uid", uid);
        notice.addProperty("content", content);
        notice.addProperty("hl_part", hlPart);
        notice.addProperty("url", url);
        notice.addProperty("create_time", Math.max(System.currentTimeMillis(), last + 1));
        list.add(notice);
        return notice;
    }

    /** A BasePageBean of the "size" newest notices sent before "timestamp" (0: the newest of all). */
    static Object page(Call call) throws ApiError {
        List<JsonObject> list = notices(call.server.store, CallsApi.me(call));
        int size = call.param("size") != null ? Integer.parseInt(call.param("size")) : 20;
        long before = call.param("timestamp") != null ? Long.parseLong(call.param("timestamp")) : 0;
        if (before == 0) ConversationsApi.seen(call.server.store, CallsApi.me(call)).put("system", list.size());
        JsonArray content = new JsonArray();
        boolean hasNext = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject notice = list.get(i);
            if (before > 0 && notice.get("create_time").getAsLong() >= before) continue;
            if (content.size() == size) {
                hasNext = true;
                break;
            }
            content.add(notice);
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("has_next", hasNext);
        page.addProperty("page_size", size);
        return page;
    }
}

// Stand-in for the app's HTTP API server: blind boxes. api/auth/box/put/home (the kinds a box may
// hold: IMAGE, VOICE, VIDEO with their length limits) and api/auth/box/put (url, type, duration: the
// url must be a file stored through UFileApi; the same content delivered before is refused).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class BlindBoxApi {

    public static void register(ApiServer server) {
        server.handle("api/auth/box/put/home", BlindBoxApi::home);
        server.handle("api/auth/box/put", BlindBoxApi::put);
    }

    /** The boxes delivered, in order: from, type, url, duration. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> boxes(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("blind_boxes", key -> new ArrayList<JsonObject>());
    }

    static JsonObject kind(String type, String name, long maxMs) {
        JsonObject kind = new JsonObject();
        kind.addProperty("type", type);
        kind.addProperty("name", name);
        kind.addProperty("time_millis", maxMs);
        return kind;
    }

    static Object home(Call call) throws ApiError {
        CallsApi.me(call);
        JsonArray kinds = new JsonArray();
        kinds.add(kind("IMAGE", "图片", 0));
        kinds.add(kind("VOICE", "语音", 30000));
        kinds.add(kind("VIDEO", "视频", 15000));
        JsonObject home = new JsonObject();
        home.addProperty("title", "投递盲盒");
        home.add("before_infos", kinds);
        return home;
    }

    static Object put(Call call) throws ApiError {
        long me = CallsApi.me(call);
        String url = call.require("url");
        String type = call.require("type");
        if (!List.of("IMAGE", "VOICE", "VIDEO").contains(type)) throw new ApiError(ApiServer.BAD_REQUEST, "bad type " + type);
        byte[] content = url.startsWith(call.server.url()) ? UFileApi.objects(call.server.store).get(url.substring(call.server.url().length())) : null;
        if (content == null) throw new ApiError(ApiServer.BAD_REQUEST, "no such upload " + url);
        for (JsonObject box : boxes(call.server.store)) {
            String earlier = box.get("url").getAsString().substring(call.server.url().length());
            if (Arrays.equals(UFileApi.objects(call.server.store).get(earlier), content)) {
                throw new ApiError(ApiServer.BAD_REQUEST, "不要投递重复的内容哦");
            }
        }
        JsonObject box = call.body.deepCopy();
        box.addProperty("from", me);
        boxes(call.server.store).add(box);
        return "";
    }
}

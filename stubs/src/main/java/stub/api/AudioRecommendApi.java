// Stand-in for the app's HTTP API server: the voices recommended on the audio-fate page
// (api/auth/voice/record/recommend, page and topic_id in the body): the voices that users of the other
// sex recorded for the scene (AudioFateApi's), newest first, ten a page, with their owner; topic_id 0
// takes the first scene. Every scene comes along for the scene picker.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class AudioRecommendApi {
    static final int PAGE = 10;

    public static void register(ApiServer server) {
        server.handle("api/auth/voice/record/recommend", AudioRecommendApi::recommend);
    }

    static JsonObject topic(JsonObject scene) {
        JsonObject topic = new JsonObject();
        topic.add("id", scene.get("id"));
        topic.add("name", scene.get("name"));
        return topic;
    }

    static Object recommend(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        int sex = CallsApi.user(store, me).get("sex").getAsInt();
        JsonObject result = new JsonObject();
        JsonArray topics = new JsonArray();
        for (JsonObject scene : AudioFateApi.scenes(store).values()) topics.add(topic(scene));
        result.add("topic_items", topics);
        long topicId = call.param("topic_id") == null ? 0 : Long.parseLong(call.param("topic_id"));
        JsonObject scene = topicId != 0 ? AudioFateApi.scenes(store).get(topicId)
                : AudioFateApi.scenes(store).values().stream().findFirst().orElse(null);
        if (scene == null) {
            result.add("content", new JsonArray());
            result.addProperty("has_next", false);
            result.addProperty("no_topic_toast_msg", "暂无可听的话题");
            return result;
        }
        result.add("default_topic", topic(scene));
        List<JsonObject> voices = new ArrayList<>();
        for (JsonObject record : AudioFateApi.records(store)) {
            long owner = record.get("uid").getAsLong();
            if (record.get("topic_id").getAsLong() == scene.get("id").getAsLong() && CallsApi.user(store, owner).get("sex").getAsInt() != sex) voices.add(0, record);
        }
        int page = call.param("page") == null ? 1 : Math.max(1, Integer.parseInt(call.param("page")));
        JsonArray content = new JsonArray();
        for (JsonObject record : voices.subList(Math.min(voices.size(), (page - 1) * PAGE), Math.min(voices.size(), page * PAGE))) {
            JsonObject row = new JsonObject();
            row.add("record_id", record.get("record_id"));
            row.add("voice_url", record.get("voice_url"));
            row.add("duration_ms", record.get("duration_ms"));
            row.add("user_info", CallsApi.user(store, record.get("uid").getAsLong()));
            content.add(row);
        }
        result.add("content", content);
        result.addProperty("has_next", voices.size() > page * PAGE);
        return result;
    }
}

// Stand-in for the app's HTTP API server: the voice scenes of the audio-fate pages (api/auth/voice/topic/list
// pages them, api/auth/voice/topic/detail gives one with its durations and topic examples) and the voices
// users record for them (api/auth/voice/record/female/save), and who liked a user's voices
// (api/auth/voice/love/female/list, newest first), the voices a user liked (api/auth/voice/love/male/list)
// and the user's own voices, each waiting for review (api/auth/voice/record/female/self/list).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class AudioFateApi {
    static final int PAGE_SIZE = 20;

    public static void register(ApiServer server) {
        server.handle("api/auth/voice/topic/list", AudioFateApi::list);
        server.handle("api/auth/voice/topic/detail", AudioFateApi::detail);
        server.handle("api/auth/voice/record/female/save", AudioFateApi::save);
        server.handle("api/auth/voice/love/female/list", AudioFateApi::liked);
        server.handle("api/auth/voice/love/male/list", AudioFateApi::fates);
        server.handle("api/auth/voice/record/female/self/list", AudioFateApi::mine);
    }

    /** The scenes by id, in the order they were added. */
    @SuppressWarnings("unchecked")
    static Map<Long, JsonObject> scenes(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("voice_scenes", key -> new LinkedHashMap<Long, JsonObject>());
    }

    /** The voices recorded, in order: uid, topic_id, topic_example_id, duration_ms, voice_url. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> records(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("voice_records", key -> new ArrayList<JsonObject>());
    }

    /** Adds a scene (AudioSceneDetails with a name) whose topic examples are the given texts, ids from 1. */
    public static void addScene(Store store, long id, String name, String shortName, long minMs, long maxMs, String... topics) {
        JsonObject scene = new JsonObject();
        scene.addProperty("id", id);
        scene.addProperty("name", name);
        scene.addProperty("short_name", shortName);
        scene.addProperty("min_duration_ms", minMs);
        scene.addProperty("max_duration_ms", maxMs);
        JsonArray examples = new JsonArray();
        for (int i = 0; i < topics.length; i++) {
            JsonObject topic = new JsonObject();
            topic.addProperty("id", i + 1);
            topic.addProperty("content", topics[i]);
            examples.add(topic);
        }
        scene.add("topic_examples", examples);
        scenes(store).put(id, scene);
    }

    static JsonObject scene(Call call, String key) throws ApiError {
        JsonObject scene = scenes(call.server.store).get(Long.parseLong(call.require(key)));
        if (scene == null) throw new ApiError(ApiServer.BAD_REQUEST, "场景不存在");
        return scene;
    }

    /** A BasePageBean of the scenes (id, name), page by page from 1. */
    static Object list(Call call) throws ApiError {
        CallsApi.me(call);
        List<JsonObject> all = new ArrayList<>(scenes(call.server.store).values());
        int page = call.param("page") != null ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && content.size() < PAGE_SIZE; i++) {
            JsonObject row = new JsonObject();
            row.add("id", all.get(i).get("id"));
            row.add("name", all.get(i).get("name"));
            content.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", all.size() > page * PAGE_SIZE);
        result.addProperty("page_size", PAGE_SIZE);
        return result;
    }

    /** liker likes one of owner's voices. */
    @SuppressWarnings("unchecked")
    public static void like(Store store, long liker, long owner) {
        JsonObject like = new JsonObject();
        like.addProperty("liker", liker);
        like.addProperty("owner", owner);
        like.addProperty("time", System.currentTimeMillis());
        ((List<JsonObject>) store.values.computeIfAbsent("voice_likes", key -> new ArrayList<JsonObject>())).add(like);
    }

    /** A BasePageBean of AudioLikedItem (user_info, love_remind_tip, time_tip) for the signed-in user's voices. */
    @SuppressWarnings("unchecked")
    static Object liked(Call call) throws ApiError {
        long me = CallsApi.me(call);
        List<JsonObject> likes = (List<JsonObject>) call.server.store.values.computeIfAbsent("voice_likes", key -> new ArrayList<JsonObject>());
        int page = call.param("page") != null ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        JsonArray content = new JsonArray();
        int skip = (page - 1) * PAGE_SIZE;
        boolean more = false;
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (likes.get(i).get("owner").getAsLong() != me || skip-- > 0) continue;
            if (content.size() == PAGE_SIZE) { more = true; break; }
            JsonObject row = new JsonObject();
            row.add("user_info", CallsApi.user(call.server.store, likes.get(i).get("liker").getAsLong()));
            row.addProperty("love_remind_tip", "喜欢了你的声音");
            row.addProperty("time_tip", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(likes.get(i).get("time").getAsLong())));
            content.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", more);
        result.addProperty("page_size", PAGE_SIZE);
        return result;
    }

    /** An AudioRecordListWrapper of the signed-in user's voices, newest first, with their scene's name. */
    static Object mine(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonArray content = new JsonArray();
        List<JsonObject> records = records(call.server.store);
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i);
            if (record.get("uid").getAsLong() != me) continue;
            JsonObject row = record.deepCopy();
            JsonObject scene = scenes(call.server.store).get(record.get("topic_id").getAsLong());
            if (scene != null) row.add("topic_name", scene.get("name"));
            content.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", false);
        return result;
    }

    static Object detail(Call call) throws ApiError {
        CallsApi.me(call);
        return scene(call, "topic_id");
    }

    /** Keeps the signed-in user's voice for a scene; it must be within the scene's durations. */
    static Object save(Call call) throws ApiError {
        long uid = CallsApi.me(call);
        JsonObject scene = scene(call, "topic_id");
        long duration = Long.parseLong(call.require("duration_ms"));
        if (duration < scene.get("min_duration_ms").getAsLong() || duration > scene.get("max_duration_ms").getAsLong() + 1000) {
            throw new ApiError(ApiServer.BAD_REQUEST, "录音时长不符合要求");
        }
        saveVoice(call.server.store, uid, scene.get("id").getAsLong(), Long.parseLong(call.require("topic_example_id")), duration, call.require("voice_url"));
        return "";
    }

    /** uid's voice for a scene; its record_id is its place in the records, from 1. */
    public static void saveVoice(Store store, long uid, long topicId, long exampleId, long durationMs, String url) {
        JsonObject record = new JsonObject();
        record.addProperty("record_id", records(store).size() + 1);
        record.addProperty("uid", uid);
        record.addProperty("topic_id", topicId);
        record.addProperty("topic_example_id", exampleId);
        record.addProperty("duration_ms", durationMs);
        record.addProperty("voice_url", url);
        record.addProperty("status", "VERIFYING");
        records(store).add(record);
    }

    /** A BasePageBean of AudioFateItem: the newest voice of each user whose voice the signed-in user liked, newest like first. */
    @SuppressWarnings("unchecked")
    static Object fates(Call call) throws ApiError {
        long me = CallsApi.me(call);
        List<JsonObject> likes = (List<JsonObject>) call.server.store.values.computeIfAbsent("voice_likes", key -> new ArrayList<JsonObject>());
        JsonArray content = new JsonArray();
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (likes.get(i).get("liker").getAsLong() != me) continue;
            long owner = likes.get(i).get("owner").getAsLong();
            JsonObject voice = null;
            for (JsonObject record : records(call.server.store)) if (record.get("uid").getAsLong() == owner) voice = record;
            if (voice == null) continue;
            JsonObject row = new JsonObject();
            row.add("user_info", CallsApi.user(call.server.store, owner));
            row.add("voice_url", voice.get("voice_url"));
            row.add("duration_ms", voice.get("duration_ms"));
            row.add("record_id", voice.get("record_id"));
            content.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", false);
        return result;
    }
}

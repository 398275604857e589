// Stand-in for the app's HTTP API server: the lists behind the message tab's conversation tabs. Call
// records come from CallsApi's calls, the friend list and the intimate friends from stub.im.ImServer's
// friends (their server extension: close_friend_end_time, intimacy_cnt), star marks, the game
// dynamics and the interaction notices each user got are kept here, and the tab's notice entries
// (api/auth/message/notice) are computed from them and SystemMessageApi's notices, the unread being
// those added since the user last fetched a list's first page, with MessageTabApi's mystery person (spec_info).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class ConversationsApi {
    static final int PAGE_SIZE = 20;

    public static void register(ApiServer server) {
        server.handle("api/auth/video/records", ConversationsApi::callRecords);
        server.handle("api/auth/friend", ConversationsApi::friends);
        server.handle("api/auth/mate/list", ConversationsApi::mates);
        server.handle("api/auth/star/mark/operate", ConversationsApi::starMark);
        server.handle("api/auth/star/mark/find", ConversationsApi::findStarMark);
        server.handle("api/auth/qy_game/message/dynamics/list", ConversationsApi::gameDynamics);
        server.handle("api/auth/message/interactive", ConversationsApi::interactions);
        server.handle("api/auth/message/notice", ConversationsApi::notice);
    }

    /** How many of each list (by its name) each user has seen: all it held when its first page was last fetched. */
    @SuppressWarnings("unchecked")
    static Map<String, Integer> seen(Store store, long uid) {
        Map<Long, Map<String, Integer>> all = (Map<Long, Map<String, Integer>>) store.values
                .computeIfAbsent("notices_seen", key -> new HashMap<Long, Map<String, Integer>>());
        return all.computeIfAbsent(uid, key -> new HashMap<>());
    }

    /** A CombineBean of a list: its newest entry's text and time, and the entries not seen. */
    static JsonObject entry(Store store, long uid, String name, List<JsonObject> list, String text) {
        JsonObject bean = new JsonObject();
        if (!list.isEmpty()) {
            JsonObject newest = list.get(list.size() - 1);
            bean.add("content", newest.get(text));
            bean.add("create_time", newest.has("create_time") ? newest.get("create_time") : newest.get("event_time"));
        }
        bean.addProperty("unread", list.size() - seen(store, uid).getOrDefault(name, 0));
        return bean;
    }

    /** The message tab's Combine: system notices, interactions, the game log (once there is one) and, for a woman, the not-replied entry. */
    static Object notice(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        JsonObject combine = new JsonObject();
        combine.add("system_notice", entry(store, me, "system", SystemMessageApi.notices(store, me), "content"));
        combine.add("interactive", entry(store, me, "interactive", interactions(store, me), "desc"));
        if (!gameDynamics(store, me).isEmpty()) {
            combine.add("game_plant_dynamics", entry(store, me, "game", gameDynamics(store, me), "item_title"));
        }
        if (CallsApi.user(store, me).get("sex").getAsInt() == 0) combine.add("not_reply_notice", new JsonObject());
        combine.add("spec_info", MessageTabApi.entrance(store, me));
        int unread = 0;
        for (String key : new String[]{"system_notice", "interactive", "game_plant_dynamics"}) {
            if (combine.has(key)) unread += combine.getAsJsonObject(key).get("unread").getAsInt();
        }
        combine.addProperty("unread_count", unread);
        return combine;
    }

    /** The uids each uid has star-marked, in the order they were marked. */
    @SuppressWarnings("unchecked")
    public static Map<Long, Boolean> starMarks(Store store, long uid) {
        Map<Long, Map<Long, Boolean>> all = (Map<Long, Map<Long, Boolean>>) store.values
                .computeIfAbsent("star_marks", key -> new HashMap<Long, Map<Long, Boolean>>());
        return all.computeIfAbsent(uid, key -> new LinkedHashMap<>());
    }

    static int page(Call call, String key) {
        String page = call.param(key);
        return page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
    }

    /** A BasePageBean of the rows on the page (from 1); page_cursor is the next page. */
    static JsonObject pageOf(List<JsonObject> rows, int page) {
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && content.size() < PAGE_SIZE; i++) content.add(rows.get(i));
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", rows.size() > page * PAGE_SIZE);
        result.addProperty("page_cursor", String.valueOf(page + 1));
        return result;
    }

    /** The user's calls, newest first (the app's AVChatRecordBean): the other side and how it went. */
    static Object callRecords(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        List<JsonObject> calls = new ArrayList<>();
        for (JsonObject c : CallsApi.calls(store).values()) {
            if (c.get("caller").getAsLong() == me || c.get("callee").getAsLong() == me) calls.add(c);
        }
        calls.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : calls) {
            boolean caller = c.get("caller").getAsLong() == me;
            int during = c.has("during_time") ? c.get("during_time").getAsInt() : 0;
            JsonObject row = new JsonObject();
            row.addProperty("time", c.get("time").getAsLong());
            row.addProperty("call_action_type", 1);
            row.addProperty("call_type", "VIDEO");
            row.addProperty("record_tip", during > 0 ? String.format("通话时长 %02d:%02d", during / 60, during % 60)
                    : caller ? "对方未接听" : "未接听");
            row.add("user_info", CallsApi.user(store, c.get(caller ? "callee" : "caller").getAsLong()));
            rows.add(row);
        }
        return pageOf(rows, page(call, "page"));
    }

    static long uidOf(String accid) {
        return Long.parseLong(accid);
    }

    static JsonObject extension(Friend friend) {
        JsonElement ex = friend.getServerExtension() == null ? null : JsonParser.parseString(friend.getServerExtension());
        return ex != null && ex.isJsonObject() ? ex.getAsJsonObject() : new JsonObject();
    }

    /** The user's friends (the IM friends of the user's IM account) as the app's FriendBean. */
    static Object friends(Call call) throws ApiError {
        Store store = call.server.store;
        List<JsonObject> rows = new ArrayList<>();
        for (Friend friend : ImServer.friends(String.valueOf(CallsApi.me(call))).values()) {
            JsonObject user = CallsApi.user(store, uidOf(friend.getAccount()));
            JsonObject row = new JsonObject();
            row.add("uid", user.get("uid"));
            row.add("nick_name", user.get("nick_name"));
            row.add("sex", user.get("sex"));
            row.addProperty("accid", friend.getAccount());
            row.addProperty("intimacy", extension(friend).has("intimacy_cnt") ? extension(friend).get("intimacy_cnt").getAsInt() : 0);
            rows.add(row);
        }
        return pageOf(rows, page(call, "page"));
    }

    /** The users of a mate_type (STAR_MARK: star-marked; INTIMATE_FRIEND: friends still close) as MateUserBean. */
    static Object mates(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        List<Long> uids = new ArrayList<>();
        if ("STAR_MARK".equals(call.param("mate_type"))) {
            uids.addAll(starMarks(store, me).keySet());
        } else if ("INTIMATE_FRIEND".equals(call.param("mate_type"))) {
            for (Friend friend : ImServer.friends(String.valueOf(me)).values()) {
                JsonObject ex = extension(friend);
                if (ex.has("close_friend_end_time") && ex.get("close_friend_end_time").getAsLong() > System.currentTimeMillis()) {
                    uids.add(uidOf(friend.getAccount()));
                }
            }
        } else {
            throw new ApiError(ApiServer.BAD_REQUEST, "mate_type");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (long uid : uids) {
            JsonObject user = CallsApi.user(store, uid);
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.add("nick_name", user.get("nick_name"));
            row.add("sex", user.get("sex"));
            row.addProperty("nim_id", String.valueOf(uid));
            rows.add(row);
        }
        return pageOf(rows, page(call, "page_index"));
    }

    /** action 1 star-marks targetUid, 0 takes the mark off. */
    static Object starMark(Call call) throws ApiError {
        long target = Long.parseLong(call.require("targetUid"));
        CallsApi.user(call.server.store, target);
        Map<Long, Boolean> marks = starMarks(call.server.store, CallsApi.me(call));
        if ("1".equals(call.param("action"))) marks.put(target, true);
        else marks.remove(target);
        return "";
    }

    static Object findStarMark(Call call) throws ApiError {
        JsonObject result = new JsonObject();
        result.addProperty("mark", starMarks(call.server.store, CallsApi.me(call)).containsKey(Long.parseLong(call.require("target_uid"))));
        return result;
    }

    /** The game dynamics each user got (the app's GameMessage), in the order they came. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> gameDynamics(Store store, long uid) {
        Map<Long, List<JsonObject>> all = (Map<Long, List<JsonObject>>) store.values
                .computeIfAbsent("game_dynamics", key -> new HashMap<Long, List<JsonObject>>());
        return all.computeIfAbsent(uid, key -> new ArrayList<>());
    }

    /** The user's game dynamics, newest first, a page at a time. */
    static Object gameDynamics(Call call) throws ApiError {
        List<JsonObject> rows = new ArrayList<>(gameDynamics(call.server.store, CallsApi.me(call)));
        if (page(call, "page") == 1) seen(call.server.store, CallsApi.me(call)).put("game", rows.size());
        java.util.Collections.reverse(rows);
        return pageOf(rows, page(call, "page"));
    }

    /** The interaction notices each user got (the app's InteractiveBean), in the order they came. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> interactions(Store store, long uid) {
        Map<Long, List<JsonObject>> all = (Map<Long, List<JsonObject>>) store.values
                .computeIfAbsent("interactions", key -> new HashMap<Long, List<JsonObject>>());
        return all.computeIfAbsent(uid, key -> new ArrayList<>());
    }

    /** The user's interaction notices, newest first, a page at a time. */
    static Object interactions(Call call) throws ApiError {
        List<JsonObject> rows = new ArrayList<>(interactions(call.server.store, CallsApi.me(call)));
        if (page(call, "page") == 1) seen(call.server.store, CallsApi.me(call)).put("interactive", rows.size());
        java.util.Collections.reverse(rows);
        return pageOf(rows, page(call, "page"));
    }
}

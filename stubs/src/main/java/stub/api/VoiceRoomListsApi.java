// Stand-in for the app's HTTP API server: a voice room's lists (api/auth/voice/rooms/live/online/users:
// the members in the room, a LantaRenOnlineUserWrapper, one page; type none_seat leaves out those on
// a seat; api/auth/voice/rooms/mike/await: who applied for a seat, in order; the anchor's or a manager's approval,
// api/auth/voice/rooms/mike/await/operate, seats them; api/auth/voice/rooms/contribution: who gave the
// most diamonds in gifts in the room's live, from GiftApi's records; api/auth/voice/rooms/background:
// the backgrounds on offer, and the anchor's or a manager's pick of one, PUT, as the room's room_bg_img, which
// its IM chat room tells its members), from the
// rooms CallsApi keeps; api/auth/emoticon/list: the emoticons a scene (scene_type) offers, configuration.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class VoiceRoomListsApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/voice/rooms/live/online/users", VoiceRoomListsApi::onlineUsers);
        server.handle("api/auth/voice/rooms/mike/await", VoiceRoomListsApi::waitList);
        server.handle("api/auth/voice/rooms/mike/await/operate", VoiceRoomListsApi::approve);
        server.handle("api/auth/voice/rooms/contribution", VoiceRoomListsApi::contribution);
        server.handle("api/auth/voice/rooms/background", VoiceRoomListsApi::background);
        server.handle("api/auth/emoticon/list", VoiceRoomListsApi::emoticonList);
    }

    /** Server configuration: the emoticons (EmoticonBean: id, name, ani_type, ani_url) offered in a scene (VOICE_ROOM, CHAT_VIDEO, CHAT_VOICE); none by default. */
    static JsonArray emoticons(Store store, String scene) {
        return (JsonArray) store.values.computeIfAbsent("emoticons " + scene, key -> new JsonArray());
    }

    public static void addEmoticon(Store store, String scene, long id, String name) {
        addEmoticon(store, scene, id, name, "", "");
    }

    /** An emoticon with its animation (ani_type GIF, LOTTIE or SVGA; ani_url), which plays over a seat. */
    public static void addEmoticon(Store store, String scene, long id, String name, String aniType, String aniUrl) {
        JsonObject emoticon = new JsonObject();
        emoticon.addProperty("id", id);
        emoticon.addProperty("name", name);
        emoticon.addProperty("ani_type", aniType);
        emoticon.addProperty("ani_url", aniUrl);
        emoticons(store, scene).add(emoticon);
    }

    static Object emoticonList(Call call) throws ApiError {
        CallsApi.me(call);
        JsonObject result = new JsonObject();
        result.add("emoticon_info", emoticons(call.server.store, call.require("scene_type")));
        return result;
    }

    /** A user as the lists' VoiceSeatWaitUser (uid, nick, avatar, sex, accid). */
    static JsonObject listUser(Store store, long uid) throws ApiError {
        JsonObject user = CallsApi.user(store, uid);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.add("nick", user.get("nick_name"));
        if (user.has("avatar")) row.add("avatar", user.get("avatar"));
        row.add("sex", user.get("sex"));
        row.add("accid", user.getAsJsonObject("im_account").get("accid"));
        return row;
    }

    static Object onlineUsers(Call call) throws ApiError {
        CallsApi.me(call);
        JsonObject room = CallsApi.room(call.server.store, call);
        boolean noSeat = "none_seat".equals(call.param("type"));
        JsonArray content = new JsonArray();
        if ("1".equals(call.param("page"))) {
            for (JsonElement member : room.getAsJsonArray("members")) {
                boolean seated = room.getAsJsonObject("seats").entrySet().stream().anyMatch(seat -> seat.getValue().equals(member));
                if (!(noSeat && seated)) content.add(listUser(call.server.store, member.getAsLong()));
            }
        }
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("has_next", false);
        wrapper.addProperty("online_user_cnt", room.getAsJsonArray("members").size());
        wrapper.add("content", content);
        return wrapper;
    }

    /** Offers a room background (a LantaRenBgImg: voice_room_bg_url and tag). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> backgrounds(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("voice_room_backgrounds", key -> new ArrayList<JsonObject>());
    }

    static Object background(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        if ("PUT".equals(call.method)) {
            JsonObject room = CallsApi.room(store, call);
            if ("AUDIENCE".equals(CallsApi.role(room, me))) throw new ApiError(ApiServer.BAD_REQUEST, "只有房主和管理员可以设置背景");
            String url = call.require("room_bg_img");
            if (backgrounds(store).stream().noneMatch(bg -> bg.get("voice_room_bg_url").getAsString().equals(url))) {
                throw new ApiError(ApiServer.BAD_REQUEST, "背景不存在");
            }
            room.addProperty("room_bg_img", url);
            ImServer.updateRoom(CallsApi.nimRoom(room));
            return "";
        }
        JsonArray list = new JsonArray();
        backgrounds(store).forEach(list::add);
        JsonObject wrapper = new JsonObject();
        wrapper.add("background_list", list);
        return wrapper;
    }

    static Object contribution(Call call) throws ApiError {
        Store store = call.server.store;
        CallsApi.me(call);
        long record = CallsApi.room(store, call).get("live_record_id").getAsLong();
        Map<Long, Integer> given = new HashMap<>();
        for (List<JsonObject> gifts : GiftApi.received(store).values()) {
            for (JsonObject gift : gifts) {
                if (gift.has("live_record_id") && gift.get("live_record_id").getAsLong() == record) {
                    given.merge(gift.get("from").getAsLong(), gift.get("diamonds").getAsInt(), Integer::sum);
                }
            }
        }
        List<Map.Entry<Long, Integer>> ranked = new ArrayList<>(given.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray rank = new JsonArray();
        for (Map.Entry<Long, Integer> giver : ranked) {
            JsonObject row = listUser(store, giver.getKey());
            row.addProperty("rank", rank.size() + 1);
            row.addProperty("contribution", String.valueOf(giver.getValue()));
            rank.add(row);
        }
        return rank;
    }

    /** The room's seat applications in order: uid and the seat asked (apply_mike). */
    public static JsonArray queue(JsonObject room) {
        if (!room.has("queue")) room.add("queue", new JsonArray());
        return room.getAsJsonArray("queue");
    }

    static Object waitList(Call call) throws ApiError {
        CallsApi.me(call);
        JsonObject room = CallsApi.room(call.server.store, call);
        JsonArray content = new JsonArray();
        if ("1".equals(call.param("page"))) {
            for (JsonElement apply : queue(room)) {
                JsonObject row = listUser(call.server.store, apply.getAsJsonObject().get("uid").getAsLong());
                row.add("apply_mike", apply.getAsJsonObject().get("apply_mike"));
                content.add(row);
            }
        }
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("has_next", false);
        wrapper.addProperty("queue_size", queue(room).size());
        wrapper.add("serving_type", room.get("serving_type"));
        wrapper.add("content", content);
        return wrapper;
    }

    /** The anchor or a manager seats the applicants named, each on the seat asked or else the first free one. */
    static Object approve(Call call) throws ApiError {
        Store store = call.server.store;
        JsonObject room = CallsApi.room(store, call);
        long me = CallsApi.me(call);
        for (JsonElement target : call.body.getAsJsonArray("target_uid_list")) CallsApi.mayAct(room, me, target.getAsLong());
        JsonObject seats = room.getAsJsonObject("seats");
        JsonArray operated = new JsonArray();
        JsonObject result = new JsonObject();
        for (JsonElement target : call.body.getAsJsonArray("target_uid_list")) {
            JsonObject apply = null;
            for (JsonElement a : queue(room)) {
                if (a.getAsJsonObject().get("uid").equals(target)) apply = a.getAsJsonObject();
            }
            if (apply == null) continue;
            int seat = apply.get("apply_mike").getAsInt();
            for (int i = 1; seat < 1 || seats.has(String.valueOf(seat)); i++) {
                if (i > 8) {
                    result.addProperty("err_message", "麦位已满");
                    break;
                }
                seat = i;
            }
            if (result.has("err_message")) break;
            queue(room).remove(apply);
            seats.add(String.valueOf(seat), target);
            CallsApi.tellSeat(store, room, seat);
            JsonObject on = new JsonObject();
            on.addProperty("index", seat);
            on.addProperty("status", 2);
            on.add("user", listUser(store, target.getAsLong()));
            operated.add(on);
        }
        if (operated.size() > 0) CallsApi.tellRoom(room, "VOICE_ROOM_AWAIT_MIKE_UPDATE", new JsonObject());
        result.add("operate_list", operated);
        return result;
    }
}

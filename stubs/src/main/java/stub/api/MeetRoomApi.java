// Stand-in for the app's HTTP API server: the meet rooms, the server's configuration kept in the store (one
// plain room unless set otherwise). Each is a voice room flagged MEET_ROOM with its NIM chat room (made in
// stub.im.ImServer under its numeric nim_room_id as the room is opened) and its NERtc media room. The rooms
// are listed in the message tab's halls (ChatRoomApi: meet_rooms) and answered by id as the meet-room page
// opens (api/auth/meet/room: the app's LantaRenCombineInfo, the caller an audience); the page's entering and
// leaving (CallsApi's live/user/enter and leave, by live_record_id) keeps who is in the room.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class MeetRoomApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/meet/room", MeetRoomApi::room);
    }

    /** The meet rooms by id, in order (id, name, avatar, start_color, end_color, nim_room_id, live_record_id, members). */
    @SuppressWarnings("unchecked")
    public static Map<Long, JsonObject> rooms(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("meet_rooms", key -> {
            Map<Long, JsonObject> rooms = new LinkedHashMap<>();
            JsonObject room = new JsonObject();
            room.addProperty("id", 1);
            room.addProperty("name", "\u76f8\u4eb2\u623f");
            room.addProperty("start_color", "#FF7BA7");
            room.addProperty("end_color", "#FFB07B");
            room.addProperty("nim_room_id", 6001);
            room.addProperty("live_record_id", 60001);
            room.add("members", new JsonArray());
            rooms.put(1L, room);
            return rooms;
        });
    }

    /** The message tab's entries (MeetRoomEntranceBean), one a room. */
    static JsonArray entrances(Store store) {
        JsonArray entries = new JsonArray();
        for (JsonObject room : rooms(store).values()) {
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"id", "name", "avatar", "start_color", "end_color", "nim_room_id"}) {
                if (room.has(key)) entry.add(key, room.get(key));
            }
            entries.add(entry);
        }
        return entries;
    }

    /** The room (meet_room_id) as the meet-room page opens it: a LantaRenCombineInfo. */
    static Object room(Call call) throws ApiError {
        CallsApi.me(call);
        JsonObject room = rooms(call.server.store).get(Long.parseLong(call.require("meet_room_id")));
        if (room == null) throw new ApiError(ApiServer.BAD_REQUEST, "房间不存在");
        long id = room.get("id").getAsLong();
        ImServer.createRoom(room.get("nim_room_id").getAsString());
        JsonObject info = new JsonObject(), base = new JsonObject(), live = new JsonObject(), chat = new JsonObject();
        base.addProperty("voice_room_id", id);
        base.add("room_name", room.get("name"));
        base.addProperty("voice_room_flag", "MEET_ROOM");
        info.add("voice_room", base);
        live.add("live_record_id", room.get("live_record_id"));
        live.addProperty("nim_media_room_name", "meet-media-" + id);
        live.addProperty("nim_join_room_token", "nertc-meet-" + id);
        info.add("live_record", live);
        chat.addProperty("chat_room_id", id);
        chat.addProperty("nim_chat_room_id", room.get("nim_room_id").getAsString());
        info.add("chat_room", chat);
        info.addProperty("role_type", "AUDIENCE");
        info.addProperty("living", true);
        return info;
    }
}

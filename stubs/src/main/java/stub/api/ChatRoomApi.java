// Stand-in for the app's HTTP API server: the public chat rooms (the halls the message tab lists,
// api/auth/chat_rooms/halls, and each room, api/auth/chat_rooms/{id}), each with its NIM chat room
// (made in stub.im.ImServer under its numeric nim_room_id), with MeetRoomApi's meet rooms in the halls.
// The rooms are the server's configuration: a test's own call adds them. The app's events in a room
// (api/auth/chat_rooms/event: IN_PAGE as the room's page opens, OUT_PAGE as it closes, LEAVE_ROOM) keep
// who is on each room's page, and each room in the halls tells how many are there (online_tip, none while
// nobody is).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class ChatRoomApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/chat_rooms/halls", ChatRoomApi::halls);
        server.handle("api/auth/chat_rooms/event", ChatRoomApi::event);
        server.handle("api/auth/chat_rooms/*", ChatRoomApi::room);
    }

    /** The rooms by id, in the order they were opened (the app's ChatRoomBean). */
    @SuppressWarnings("unchecked")
    static Map<Long, JsonObject> rooms(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("chat_rooms", key -> new LinkedHashMap<Long, JsonObject>());
    }

    /** Opens a room with its NIM chat room; answers the room (id, nim_room_id, name). */
    public static JsonObject addRoom(Store store, String name) {
        long id = rooms(store).size() + 1;
        JsonObject room = new JsonObject();
        room.addProperty("id", id);
        room.addProperty("nim_room_id", 5000 + id);
        room.addProperty("name", name);
        rooms(store).put(id, room);
        ImServer.createRoom(String.valueOf(5000 + id));
        return room;
    }

    /** Who is on each room's page, by room id. */
    @SuppressWarnings("unchecked")
    public static Set<Long> onPage(Store store, long roomId) {
        return ((Map<Long, Set<Long>>) store.values.computeIfAbsent("chat_room_pages", key -> new HashMap<Long, Set<Long>>()))
                .computeIfAbsent(roomId, key -> new LinkedHashSet<>());
    }

    /** Whether the user has entered the room's IM chat room. */
    static boolean inRoom(JsonObject room, long uid) {
        List<?> members = room == null ? null : ImServer.roomMembers(room.get("nim_room_id").getAsString(), List.of(String.valueOf(uid)));
        return members != null && !members.isEmpty();
    }

    /** The caller's event in a room: IN_PAGE puts them on its page, OUT_PAGE and LEAVE_ROOM take them off. */
    static Object event(Call call) throws ApiError {
        long me = CallsApi.me(call);
        long roomId = Long.parseLong(call.require("room_id"));
        if (!rooms(call.server.store).containsKey(roomId)) throw new ApiError(ApiServer.BAD_REQUEST, "no such room");
        String action = call.require("action");
        if ("IN_PAGE".equals(action)) onPage(call.server.store, roomId).add(me);
        else if ("OUT_PAGE".equals(action) || "LEAVE_ROOM".equals(action)) onPage(call.server.store, roomId).remove(me);
        else throw new ApiError(ApiServer.BAD_REQUEST, "unknown action " + action);
        return "";
    }

    /** A ChatRoomBeans: the rooms, each with how many are on its page, and MeetRoomApi's meet rooms (no group list kept here). */
    static Object halls(Call call) throws ApiError {
        CallsApi.me(call);
        JsonArray rooms = new JsonArray();
        for (JsonObject room : rooms(call.server.store).values()) {
            JsonObject entry = room.deepCopy();
            int here = onPage(call.server.store, room.get("id").getAsLong()).size();
            if (here > 0) entry.addProperty("online_tip", here + "人在线");
            rooms.add(entry);
        }
        JsonObject halls = new JsonObject();
        halls.add("chat_rooms", rooms);
        halls.add("meet_rooms", MeetRoomApi.entrances(call.server.store));
        return halls;
    }

    static Object room(Call call) throws ApiError {
        CallsApi.me(call);
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (!id.matches("\\d+")) throw new ApiError(ApiServer.NOT_FOUND, "no handler for " + call.path);
        JsonObject room = rooms(call.server.store).get(Long.parseLong(id));
        if (room == null) throw new ApiError(ApiServer.NOT_FOUND, "no such room");
        return room;
    }
}

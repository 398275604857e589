// Stand-in for the app's HTTP API server: the public chat rooms (the halls the message tab lists,
// api/auth/chat_rooms/halls, and each room, api/auth/chat_rooms/{id}), each with its NIM chat room
// (made in stub.im.ImServer under its numeric nim_room_id). The rooms are the server's configuration:
// a test's own call adds them.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class ChatRoomApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/chat_rooms/halls", ChatRoomApi::halls);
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

    /** A ChatRoomBeans: the rooms (no meet rooms or group list kept here). */
    static Object halls(Call call) throws ApiError {
        CallsApi.me(call);
        JsonArray rooms = new JsonArray();
        rooms(call.server.store).values().forEach(rooms::add);
        JsonObject halls = new JsonObject();
        halls.add("chat_rooms", rooms);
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

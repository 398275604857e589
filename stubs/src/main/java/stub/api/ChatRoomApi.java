// Stand-in for the app's HTTP API server: the public chat rooms (the halls the message tab lists,
// api/auth/chat_rooms/halls, and each room, api/auth/chat_rooms/{id}), each with its NIM chat room
// (made in stub.im.ImServer under its numeric nim_room_id), with MeetRoomApi's meet rooms in the halls.
// The rooms are the server's configuration: a test's own call adds them. The app's events in a room
// (api/auth/chat_rooms/event: IN_PAGE as the room's page opens, OUT_PAGE as it closes, LEAVE_ROOM) keep
// who is on each room's page, and each room in the halls tells how many are there (online_tip, none while
// nobody is). A room is a local hall (chat_room_type LOCAL_CHAT_HALL, with the greeting card's pictures) by a test's
// own call. In a room the server keeps each @ (api/auth/chat_rooms/at: the sender, content and members named) and
// sends a pinned message (api/auth/chat_rooms/msg/top) into it as CHAT_ROOM_TOP_MSG from its sender, paid from the
// sender's diamonds at the configured price (setTopMessage; free and the app's own showing time by default), 6600
// when short; the room tells that price (top_msg_placeholder_tip). The greeting card (api/auth/chat/hello/recommend)
// greets the room's members of the other sex who accept greetings as a profile's pick-up (UserProfileApi.pickUps)
// with a CHAT_PICKUP in their single chat; the greeting switch (api/auth/chat/hello/forbidden, shown on the room as
// forbidden_say_hello_status) and the local hall switch (api/auth/user/setting/local_chat_room_switch/{1|0}: off, the
// halls leave out the local halls) are kept.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
        server.handle("api/auth/chat_rooms/at", ChatRoomApi::at);
        server.handle("api/auth/chat_rooms/msg/top", ChatRoomApi::topMessage);
        server.handle("api/auth/chat/hello/recommend", ChatRoomApi::sayHello);
        server.handle("api/auth/chat/hello/forbidden", ChatRoomApi::forbidHello);
        server.handle("api/auth/user/setting/local_chat_room_switch/*", ChatRoomApi::localHallSwitch);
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

    /** Makes the room a local hall, whose header's greeting card shows the pictures. */
    public static void setLocalHall(Store store, long roomId, String... helloImages) {
        JsonObject room = rooms(store).get(roomId);
        room.addProperty("chat_room_type", "LOCAL_CHAT_HALL");
        JsonArray images = new JsonArray();
        for (String image : helloImages) images.add(image);
        room.add("local_say_hello_imgs", images);
    }

    /** Whether the room is a local hall (chat_room_type LOCAL_CHAT_HALL). */
    static boolean isLocalHall(JsonObject room) {
        return room.has("chat_room_type") && "LOCAL_CHAT_HALL".equals(room.get("chat_room_type").getAsString());
    }

    /** A pinned message's price in diamonds and how long it shows (seconds; 0 for the app's own time). */
    public static void setTopMessage(Store store, int price, int showSeconds) {
        store.values.put("chat_room_top_msg", new int[]{price, showSeconds});
    }

    /** The @s sent in the rooms, in order: room_id, uid (the sender), content, at_uids. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> mentions(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("chat_room_mentions", key -> new ArrayList<JsonObject>());
    }

    /** The users who keep the named switch on: "hello_forbidden" (no greetings) or "local_hall_off". */
    @SuppressWarnings("unchecked")
    static Set<Long> switchedOn(Store store, String name) {
        return (Set<Long>) store.values.computeIfAbsent(name, key -> new HashSet<Long>());
    }

    /** The room the call names (room_id). */
    static JsonObject named(Call call) throws ApiError {
        JsonObject room = rooms(call.server.store).get(Long.parseLong(call.require("room_id")));
        if (room == null) throw new ApiError(ApiServer.BAD_REQUEST, "no such room");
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
        long me = CallsApi.me(call);
        JsonArray rooms = new JsonArray();
        for (JsonObject room : rooms(call.server.store).values()) {
            if (isLocalHall(room) && switchedOn(call.server.store, "local_hall_off").contains(me)) continue;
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
        long me = CallsApi.me(call);
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (!id.matches("\\d+")) throw new ApiError(ApiServer.NOT_FOUND, "no handler for " + call.path);
        JsonObject room = rooms(call.server.store).get(Long.parseLong(id));
        if (room == null) throw new ApiError(ApiServer.NOT_FOUND, "no such room");
        room = room.deepCopy();
        room.addProperty("forbidden_say_hello_status", switchedOn(call.server.store, "hello_forbidden").contains(me) ? 1 : 0);
        int price = ((int[]) call.server.store.values.getOrDefault("chat_room_top_msg", new int[]{0, 0}))[0];
        room.addProperty("top_msg_placeholder_tip", "置顶消息" + price + "金币/条"); // the hint of the input's pin switch
        return room;
    }

    /** An @ sent in the room (at_uids as the app's query sends a list: "[1, 2]"), kept with the members named. */
    static Object at(Call call) throws ApiError {
        JsonObject mention = new JsonObject();
        mention.addProperty("uid", CallsApi.me(call));
        mention.add("room_id", named(call).get("id"));
        mention.addProperty("content", call.param("content"));
        JsonArray uids = new JsonArray();
        for (String uid : call.require("at_uids").replaceAll("[\\[\\] ]", "").split(",")) {
            if (!uid.isEmpty()) uids.add(Long.parseLong(uid));
        }
        if (uids.isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "missing at_uids");
        mention.add("at_uids", uids);
        mentions(call.server.store).add(mention);
        return "";
    }

    /** A pinned message: paid from the sender's diamonds, then sent into the room from the sender. */
    static Object topMessage(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        JsonObject room = named(call);
        String content = call.require("content");
        int[] config = (int[]) store.values.getOrDefault("chat_room_top_msg", new int[]{0, 0});
        if (!inRoom(room, me)) throw new ApiError(ApiServer.BAD_REQUEST, "你不在房间里");
        if (GiftApi.diamonds(store, me) < config[0]) throw new ApiError(GiftApi.DIAMOND_NOT_ENOUGH, "钻石不足");
        GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) - config[0]);
        JsonObject data = new JsonObject();
        data.addProperty("msg_content", content);
        data.addProperty("max_show_seconds", config[1]);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(room.get("nim_room_id").getAsString(), GiftApi.command("CHAT_ROOM_TOP_MSG", data));
        JsonObject user = CallsApi.user(store, me);
        Map<String, Object> info = new HashMap<>(Map.of("uid", me, "gender", user.get("sex").getAsInt(), "nickName", user.get("nick_name").getAsString()));
        message.setRemoteExtension(new HashMap<>(Map.of("info", info)));
        ImServer.send(String.valueOf(me), message);
        return "";
    }

    /** The greeting card: each member of the room of the other sex who accepts greetings is greeted; answers their uids. */
    static Object sayHello(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        JsonObject room = named(call);
        int sex = CallsApi.user(store, me).get("sex").getAsInt();
        JsonArray greeted = new JsonArray();
        for (JsonObject account : new ArrayList<>(store.accounts.values())) {
            long uid = account.get("uid").getAsLong();
            if (!account.has("user_info") || account.getAsJsonObject("user_info").get("sex").getAsInt() == sex
                    || !inRoom(room, uid) || switchedOn(store, "hello_forbidden").contains(uid)) continue;
            UserProfileApi.pickUps(store, me).add(uid);
            JsonObject data = new JsonObject();
            data.addProperty("content", "你好");
            ImServer.send(String.valueOf(me), MessageBuilder.createCustomMessage(String.valueOf(uid), SessionTypeEnum.P2P, GiftApi.command("CHAT_PICKUP", data)));
            greeted.add(uid);
        }
        return greeted;
    }

    /** The caller's greeting switch: status 1 lets no one greet them from a hall, 0 lets them again. */
    static Object forbidHello(Call call) throws ApiError {
        long me = CallsApi.me(call);
        if ("1".equals(call.require("status"))) switchedOn(call.server.store, "hello_forbidden").add(me);
        else switchedOn(call.server.store, "hello_forbidden").remove(me);
        return "";
    }

    /** The caller's local hall switch: 1 leaves the local halls (the halls list none for them), 0 takes them back. */
    static Object localHallSwitch(Call call) throws ApiError {
        long me = CallsApi.me(call);
        if (call.path.endsWith("/1")) switchedOn(call.server.store, "local_hall_off").add(me);
        else switchedOn(call.server.store, "local_hall_off").remove(me);
        return "";
    }
}

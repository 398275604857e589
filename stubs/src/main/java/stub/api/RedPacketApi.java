// Stand-in for the app's HTTP API server: a member's red packet in a group (api/auth/group/red_pack:
// total_amount in coins (DIAMOND) or gifts (RANDOM_GIFT, priced at the group's gift_red_pack_price,
// none set: 0), shared into total_count packets), or, sent with chat_room_id and no group_id, a red packet
// in a public chat room (ChatRoomApi's, the gift priced at the room's gift_red_pack_price) by a user who
// entered its IM chat room. It takes the cost from the sender's diamonds (GiftApi's
// wallet; short diamonds: status 6600), keeps the packets sent, in order, and posts the packet's message
// (GROUP_RANDOM_GIFT_RED_PACK) to the group's IM team, or the room's IM chat room, from the sender. A member
// (in a room: a user in its IM chat room) sees a packet's state
// (api/auth/red_pack/status/<id>: GETTING while it has shares and the member has none, GOT once the member
// has one, NOTHING when all are taken) and opens it (api/auth/red_pack/open/<id>): the member's share of
// what is left, what is left over the shares left (the last share takes the rest), is credited once to
// the member's diamonds at the packet's price. The dialog's background is the server's "red_pack_bg".
package stub.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class RedPacketApi {
    /** The red packet background until the server is configured with another (a 1x1 image). */
    static final String PLAIN_BG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    public static void register(ApiServer server) {
        server.handle("api/auth/group/red_pack", RedPacketApi::send);
        server.handle("api/auth/red_pack/status/*", call -> state(call, false));
        server.handle("api/auth/red_pack/open/*", call -> state(call, true));
    }

    /** The red packets sent, in order: uid, group_id or chat_room_id, red_pack_type, total_amount, total_count, desc_text, price, left_amount, left_count, shares. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> packets(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("red_packets", key -> new ArrayList<JsonObject>());
    }

    static Object send(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        String type = call.require("red_pack_type"), desc = call.param("desc_text");
        int amount = Integer.parseInt(call.require("total_amount")), count = Integer.parseInt(call.require("total_count"));
        if (call.param("group_id") == null && call.param("chat_room_id") != null) {
            sendToRoom(store, me, Long.parseLong(call.require("chat_room_id")), type, amount, count, desc);
        } else {
            send(store, me, Long.parseLong(call.require("group_id")), type, amount, count, desc);
        }
        return "";
    }

    /** Takes the packet's cost from the sender and keeps it; answers the packet (its id is its place in the list). */
    static JsonObject pay(Store store, long me, String type, int amount, int count, String desc, JsonObject priced) throws ApiError {
        if (count < 1 || amount < count) throw new ApiError(ApiServer.BAD_REQUEST, "红包金额不能少于红包个数");
        int price = !"RANDOM_GIFT".equals(type) ? 1 : priced.has("gift_red_pack_price") ? priced.get("gift_red_pack_price").getAsInt() : 0;
        int cost = amount * price;
        if (cost > GiftApi.diamonds(store, me)) throw new ApiError(GiftApi.DIAMOND_NOT_ENOUGH, "\u94bb\u77f3\u4e0d\u8db3");
        GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) - cost);
        JsonObject packet = new JsonObject();
        packet.addProperty("uid", me);
        packet.addProperty("red_pack_type", type);
        packet.addProperty("total_amount", amount);
        packet.addProperty("total_count", count);
        packet.addProperty("desc_text", desc);
        packet.addProperty("price", price);
        packet.addProperty("left_amount", amount);
        packet.addProperty("left_count", count);
        packet.add("shares", new JsonObject());
        packets(store).add(packet);
        return packet;
    }

    /** The packet's message (GROUP_RANDOM_GIFT_RED_PACK), its group_info naming the group or room it was sent in. */
    static MsgAttachment message(long id, String desc, JsonObject groupInfo) {
        JsonObject redPack = new JsonObject(), ext = new JsonObject(), data = new JsonObject();
        redPack.addProperty("id", id);
        redPack.addProperty("desc_text", desc);
        ext.add("group_info", groupInfo);
        data.add("red_pack", redPack);
        data.add("ext", ext);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("msg_type", "GROUP_RANDOM_GIFT_RED_PACK");
        envelope.add("msg_data", data);
        String json = envelope.toString();
        return send -> json;
    }

    /** A member of the group sends a packet; answers its id. */
    public static long send(Store store, long me, long groupId, String type, int amount, int count, String desc) throws ApiError {
        JsonObject group = GroupApi.groups(store).get(groupId);
        if (group == null) throw new ApiError(ApiServer.BAD_REQUEST, "群组不存在");
        if (!group.getAsJsonArray("members").contains(new JsonPrimitive(me))) throw new ApiError(ApiServer.BAD_REQUEST, "你不在群里");
        JsonObject packet = pay(store, me, type, amount, count, desc, group);
        packet.addProperty("group_id", groupId);
        long id = packets(store).size();
        JsonObject groupInfo = new JsonObject();
        groupInfo.addProperty("group_id", groupId);
        groupInfo.add("group_type", group.get("type"));
        ImServer.send(String.valueOf(me), MessageBuilder.createCustomMessage(group.get("team").getAsString(), SessionTypeEnum.Team,
                message(id, desc, groupInfo)));
        return id;
    }

    /** A user in the chat room sends a packet there; answers its id. The room's message carries the sender as its info. */
    public static long sendToRoom(Store store, long me, long roomId, String type, int amount, int count, String desc) throws ApiError {
        JsonObject room = ChatRoomApi.rooms(store).get(roomId);
        if (room == null) throw new ApiError(ApiServer.BAD_REQUEST, "房间不存在");
        if (!ChatRoomApi.inRoom(room, me)) throw new ApiError(ApiServer.BAD_REQUEST, "你不在房间里");
        JsonObject packet = pay(store, me, type, amount, count, desc, room);
        packet.addProperty("chat_room_id", roomId);
        long id = packets(store).size();
        JsonObject groupInfo = new JsonObject();
        groupInfo.addProperty("group_id", roomId);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(room.get("nim_room_id").getAsString(), message(id, desc, groupInfo));
        JsonObject user = CallsApi.user(store, me);
        Map<String, Object> info = new HashMap<>(Map.of("uid", me, "gender", user.get("sex").getAsInt(), "nickName", user.get("nick_name").getAsString()));
        message.setRemoteExtension(new HashMap<>(Map.of("info", info)));
        ImServer.send(String.valueOf(me), message);
        return id;
    }

    /** A packet's state for the caller; open takes the caller's share first when it may. */
    static Object state(Call call, boolean open) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        int index = Integer.parseInt(call.path.substring(call.path.lastIndexOf('/') + 1)) - 1;
        if (index < 0 || index >= packets(store).size()) throw new ApiError(ApiServer.BAD_REQUEST, "红包不存在");
        JsonObject packet = packets(store).get(index);
        if (packet.has("chat_room_id")) {
            if (!ChatRoomApi.inRoom(ChatRoomApi.rooms(store).get(packet.get("chat_room_id").getAsLong()), me)) throw new ApiError(ApiServer.BAD_REQUEST, "你不在房间里");
        } else {
            JsonObject group = GroupApi.groups(store).get(packet.get("group_id").getAsLong());
            if (group == null || !group.getAsJsonArray("members").contains(new JsonPrimitive(me))) throw new ApiError(ApiServer.BAD_REQUEST, "你不在群里");
        }
        JsonObject shares = packet.getAsJsonObject("shares");
        int left = packet.get("left_amount").getAsInt(), leftCount = packet.get("left_count").getAsInt();
        if (open && !shares.has(String.valueOf(me)) && leftCount > 0) {
            int share = leftCount == 1 ? left : left / leftCount;
            shares.addProperty(String.valueOf(me), share);
            packet.addProperty("left_amount", left - share);
            packet.addProperty("left_count", leftCount - 1);
            GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) + share * packet.get("price").getAsInt());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("red_packet_id", index + 1);
        answer.addProperty("group_id", packet.has("chat_room_id") ? packet.get("chat_room_id").getAsLong() : packet.get("group_id").getAsLong());
        answer.add("desc_text", packet.get("desc_text"));
        answer.add("send_user_info", CallsApi.user(store, packet.get("uid").getAsLong()));
        answer.addProperty("bg_url", (String) store.values.getOrDefault("red_pack_bg", PLAIN_BG));
        answer.addProperty("status", shares.has(String.valueOf(me)) ? "GOT" : packet.get("left_count").getAsInt() == 0 ? "NOTHING" : "GETTING");
        return answer;
    }
}

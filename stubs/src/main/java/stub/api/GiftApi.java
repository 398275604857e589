// Stand-in for the app's HTTP API server: the gift panel (api/auth/gift/v2: the sender's diamonds,
// the gifts on offer and the counts offered) and gift sending (api/auth/tip/gift), which takes price times count times the
// receivers from the sender's diamonds, records the gifts each receiver got and answers the diamonds
// left; short diamonds are refused with status 6600. Each receiver's gift is posted from the sender, as the server
// posts it, to the conversation the send names: a voice room's (live_record_id) or chat room's (chat_room_id) IM chat
// room or a group's (group_id) IM team as CHAT_ROOM_TIP, else the receiver's single chat as CHAT_TIP.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class GiftApi {
    public static final int DIAMOND_NOT_ENOUGH = 6600;

    public static void register(ApiServer server) {
        server.handle("api/auth/gift/v2", GiftApi::panel);
        server.handle("api/auth/tip/gift", GiftApi::send);
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> giftsOf(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("gifts", key -> new ArrayList<JsonObject>());
    }

    /** The gifts each user received, by uid: one entry per send (from, gift_id, gift_num, env, diamonds, a voice room's live_record_id). */
    @SuppressWarnings("unchecked")
    public static Map<Long, List<JsonObject>> received(Store store) {
        return (Map<Long, List<JsonObject>>) store.values.computeIfAbsent("gifts_received", key -> new HashMap<Long, List<JsonObject>>());
    }

    /** The counts the panel offers to send at a time (server configuration; default 1, 10, 66, 99, 520). */
    @SuppressWarnings("unchecked")
    public static List<Integer> counts(Store store) {
        return (List<Integer>) store.values.computeIfAbsent("gift_counts", key -> new ArrayList<>(List.of(1, 10, 66, 99, 520)));
    }

    /** Puts a gift on offer (a GiftBean: id, name and price in diamonds). */
    public static void addGift(Store store, long id, String name, int price) {
        JsonObject gift = new JsonObject();
        gift.addProperty("id", id);
        gift.addProperty("name", name);
        gift.addProperty("price", price);
        gift.addProperty("price_with_unit", price + "\u94bb\u77f3");
        giftsOf(store).add(gift);
    }

    static JsonObject wallet(Store store, long uid) {
        return store.accounts.get(uid).getAsJsonObject("user_info").getAsJsonObject("wallet");
    }

    public static void setDiamonds(Store store, long uid, int diamonds) {
        wallet(store, uid).addProperty("diamond", diamonds);
    }

    public static int diamonds(Store store, long uid) {
        return wallet(store, uid).get("diamond").getAsInt();
    }

    static long sender(Call call) throws ApiError {
        String token = call.param("auth_token");
        Long uid = token != null ? call.server.store.tokens.get(token) : null;
        if (uid == null || !call.server.store.accounts.get(uid).has("user_info")) {
            throw new ApiError(ApiServer.NOT_LOGGED_IN, "\u767b\u5f55\u5df2\u8fc7\u671f");
        }
        return uid;
    }

    /** A GiftCombineBean: the sender's diamonds and one "GIFT" tab with the gifts on offer. */
    static Object panel(Call call) throws ApiError {
        long uid = sender(call);
        JsonArray gifts = new JsonArray();
        giftsOf(call.server.store).forEach(gifts::add);
        JsonObject tab = new JsonObject();
        tab.addProperty("tab_name", "\u793c\u7269");
        tab.addProperty("tab_type", "GIFT");
        tab.add("gift_list", gifts);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject panel = new JsonObject();
        panel.addProperty("diamond_balance", diamonds(call.server.store, uid));
        panel.add("gift_tab_list", tabs);
        panel.add("gift_num_list", call.server.gson.toJsonTree(counts(call.server.store)));
        return panel;
    }

    /** A WalletBean with the diamonds left after paying for gift_num of gift_id to each receiver. */
    static Object send(Call call) throws ApiError {
        long uid = sender(call);
        Store store = call.server.store;
        long giftId = Long.parseLong(call.require("gift_id"));
        int count = Integer.parseInt(call.require("gift_num"));
        JsonObject gift = giftsOf(store).stream().filter(g -> g.get("id").getAsLong() == giftId)
                .findFirst().orElseThrow(() -> new ApiError(ApiServer.NOT_FOUND, "no such gift"));
        List<Long> receivers = new ArrayList<>();
        if (call.body.has("son_uids")) {
            for (JsonElement son : call.body.getAsJsonArray("son_uids")) receivers.add(son.getAsLong());
        } else {
            receivers.add(Long.parseLong(call.require("son_uid")));
        }
        if (count < 1) throw new ApiError(ApiServer.BAD_REQUEST, "gift_num must be at least 1");
        for (long receiver : receivers) {
            if (receiver == uid || !store.accounts.containsKey(receiver)) {
                throw new ApiError(ApiServer.BAD_REQUEST, "no such receiver " + receiver);
            }
        }
        String room = room(call), team = null;
        if (room == null && call.param("group_id") != null) {
            JsonObject group = GroupApi.groups(store).get(Long.parseLong(call.param("group_id")));
            if (group == null) throw new ApiError(ApiServer.BAD_REQUEST, "\u7fa4\u7ec4\u4e0d\u5b58\u5728");
            team = group.get("team").getAsString();
        }
        int cost = gift.get("price").getAsInt() * count * receivers.size();
        if (cost > diamonds(store, uid)) throw new ApiError(DIAMOND_NOT_ENOUGH, "\u94bb\u77f3\u4e0d\u8db3");
        setDiamonds(store, uid, diamonds(store, uid) - cost);
        for (long receiver : receivers) {
            JsonObject entry = new JsonObject();
            entry.addProperty("from", uid);
            entry.addProperty("gift_id", giftId);
            entry.addProperty("gift_num", count);
            entry.addProperty("env", call.param("env"));
            entry.addProperty("diamonds", gift.get("price").getAsInt() * count);
            if (call.param("live_record_id") != null) entry.addProperty("live_record_id", Long.parseLong(call.param("live_record_id")));
            received(store).computeIfAbsent(receiver, key -> new ArrayList<>()).add(entry);
            if (call.param("live_record_id") != null) CallsApi.countHeartRate(CallsApi.room(store, call), receiver, entry.get("diamonds").getAsInt());
            post(call, uid, receiver, gift, count, room, team);
        }
        JsonObject result = new JsonObject();
        result.addProperty("diamond", diamonds(store, uid));
        return result;
    }

    /** The IM chat room the send names: a voice or meet room's (by live_record_id), else a chat room's; null for none. */
    static String room(Call call) throws ApiError {
        if (call.param("live_record_id") != null) {
            JsonObject voice = CallsApi.room(call.server.store, call);
            return voice.has("nim_room_id") ? voice.get("nim_room_id").getAsString() : "chatroom-" + voice.get("voice_room_id").getAsLong();
        }
        if (call.param("chat_room_id") == null) return null;
        JsonObject chat = ChatRoomApi.rooms(call.server.store).get(Long.parseLong(call.param("chat_room_id")));
        if (chat == null) throw new ApiError(ApiServer.BAD_REQUEST, "\u623f\u95f4\u4e0d\u5b58\u5728");
        return chat.get("nim_room_id").getAsString();
    }

    /** Posts the gift's message from the sender: to the room or team with the sender as its info, else to the receiver. */
    static void post(Call call, long from, long to, JsonObject gift, int count, String room, String team) throws ApiError {
        Store store = call.server.store;
        JsonObject receiver = CallsApi.user(store, to), target = new JsonObject(), sent = new JsonObject(), data = new JsonObject();
        for (String key : new String[]{"uid", "nick_name", "avatar"}) {
            if (receiver.has(key)) target.add(key, receiver.get(key));
        }
        sent.add("gift_id", gift.get("id"));
        sent.add("name", gift.get("name"));
        if (gift.has("icon")) sent.add("icon", gift.get("icon"));
        sent.addProperty("gift_num", count);
        data.add("target_user", target);
        data.add("gift", sent);
        data.addProperty("gift_button", 1); // the reply (or send again) button on the gift's row
        if (team != null) data.addProperty("group_id", Long.parseLong(call.param("group_id")));
        IMMessage message;
        if (room != null) {
            message = ChatRoomMessageBuilder.createChatRoomCustomMessage(room, command("CHAT_ROOM_TIP", data));
        } else if (team != null) {
            message = MessageBuilder.createCustomMessage(team, SessionTypeEnum.Team, command("CHAT_ROOM_TIP", data));
        } else {
            message = MessageBuilder.createCustomMessage(String.valueOf(to), SessionTypeEnum.P2P, command("CHAT_TIP", data));
        }
        if (room != null || team != null) {
            JsonObject user = CallsApi.user(store, from);
            Map<String, Object> info = new HashMap<>(Map.of("uid", from, "gender", user.get("sex").getAsInt(), "nickName", user.get("nick_name").getAsString()));
            if (user.has("avatar")) info.put("avatar", user.get("avatar").getAsString());
            message.setRemoteExtension(new HashMap<>(Map.of("info", info)));
        }
        ImServer.send(String.valueOf(from), message);
    }

    /** A command message's attachment: its type and data as the app's CommandAttachment reads them. */
    static MsgAttachment command(String type, JsonObject data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("msg_type", type);
        envelope.add("msg_data", data);
        String json = envelope.toString();
        return send -> json;
    }
}

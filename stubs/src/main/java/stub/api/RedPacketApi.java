// Stand-in for the app's HTTP API server: a member's red packet in a group (api/auth/group/red_pack:
// total_amount in coins (DIAMOND) or gifts (RANDOM_GIFT, priced at the group's gift_red_pack_price,
// none set: 0), shared into total_count packets). It takes the cost from the sender's diamonds (GiftApi's
// wallet; short diamonds: status 6600) and keeps the packets sent, in order; no IM message is sent.
package stub.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class RedPacketApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/group/red_pack", RedPacketApi::send);
    }

    /** The red packets sent, in order: uid, group_id, red_pack_type, total_amount, total_count, desc_text. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> packets(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("red_packets", key -> new ArrayList<JsonObject>());
    }

    static Object send(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        JsonObject group = GroupApi.group(call);
        if (!group.getAsJsonArray("members").contains(new JsonPrimitive(me))) throw new ApiError(ApiServer.BAD_REQUEST, "你不在群里");
        int amount = Integer.parseInt(call.require("total_amount"));
        int count = Integer.parseInt(call.require("total_count"));
        if (count < 1 || amount < count) throw new ApiError(ApiServer.BAD_REQUEST, "红包金额不能少于红包个数");
        String type = call.require("red_pack_type");
        int price = !"RANDOM_GIFT".equals(type) ? 1 : group.has("gift_red_pack_price") ? group.get("gift_red_pack_price").getAsInt() : 0;
        int cost = amount * price;
        if (cost > GiftApi.diamonds(store, me)) throw new ApiError(GiftApi.DIAMOND_NOT_ENOUGH, "\u94bb\u77f3\u4e0d\u8db3");
        GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) - cost);
        JsonObject packet = new JsonObject();
        packet.addProperty("uid", me);
        packet.addProperty("group_id", Long.parseLong(call.require("group_id")));
        packet.addProperty("red_pack_type", type);
        packet.addProperty("total_amount", amount);
        packet.addProperty("total_count", count);
        packet.addProperty("desc_text", call.param("desc_text"));
        packets(store).add(packet);
        return "";
    }
}

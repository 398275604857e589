// Stand-in for the app's HTTP API server: a one-to-one chat. Its info (api/auth/chat/info: the peer,
// the peer's online status (ONLINE while the peer is signed in on the IM stand-in, else OFFLINE), whether each message is paid, need_pay 0, as it is while the peer's "MSG" price in ChatSettingApi is
// above 0, the price tip, the peer's call prices, friendship), the pay for one message (api/auth/chat/pay:
// that price from the sender's diamonds, 6600 when short; answers the diamonds left and the msg_id, and
// the chat page then sends the paid message through the IM itself) and the intimacy check
// (api/auth/intimacy/check: images from 2.5 degrees up, the chat page's own threshold). Intimacy between
// two users is what each spent on the other, a diamond a hundredth of a degree: the gifts GiftApi
// recorded and the messages paid here.
package stub.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class SingleChatApi {
    static final int IMAGE_INTIMACY = 250;

    public static void register(ApiServer server) {
        server.handle("api/auth/chat/info", SingleChatApi::info);
        server.handle("api/auth/chat/pay", SingleChatApi::pay);
        server.handle("api/auth/intimacy/check", SingleChatApi::intimacyCheck);
    }

    /** The messages paid for (from, to, diamonds, msg_id), in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> paid(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("chat_paid", key -> new ArrayList<JsonObject>());
    }

    /** What each of the two spent on the other, in diamonds (hundredths of a degree). */
    public static int intimacy(Store store, long a, long b) {
        int sum = 0;
        for (JsonObject m : paid(store)) {
            long from = m.get("from").getAsLong(), to = m.get("to").getAsLong();
            if (from == a && to == b || from == b && to == a) sum += m.get("diamonds").getAsInt();
        }
        for (long[] pair : new long[][] {{a, b}, {b, a}}) {
            for (JsonObject gift : GiftApi.received(store).getOrDefault(pair[1], List.of())) {
                if (gift.get("from").getAsLong() != pair[0]) continue;
                for (JsonObject offered : GiftApi.giftsOf(store)) {
                    if (offered.get("id").getAsLong() == gift.get("gift_id").getAsLong()) {
                        sum += offered.get("price").getAsInt() * gift.get("gift_num").getAsInt();
                    }
                }
            }
        }
        return sum;
    }

    static Object info(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        long target = Long.parseLong(call.require("target_uid"));
        int price = CallsApi.price(store, target, "MSG");
        JsonObject info = new JsonObject();
        JsonObject user = CallsApi.user(store, target);
        info.add("user", user);
        boolean online = ImServer.isOnline(user.getAsJsonObject("im_account").get("accid").getAsString());
        info.addProperty("online_status", online ? "ONLINE" : "OFFLINE");
        info.addProperty("online_status_desc", online ? "Online" : "Offline");
        info.addProperty("need_pay", price > 0 ? 0 : 1);
        boolean hasPaid = false;
        for (JsonObject m : paid(store)) hasPaid |= m.get("from").getAsLong() == me && m.get("to").getAsLong() == target;
        info.addProperty("has_pay", hasPaid);
        JsonObject tip = new JsonObject();
        tip.addProperty("text", "Each message costs " + price + " diamonds");
        tip.add("hl_parts", call.server.gson.toJsonTree(List.of(String.valueOf(price))));
        info.add("male_cost_tip", tip);
        JsonObject prices = new JsonObject();
        prices.addProperty("video_price", CallsApi.price(store, target, "VIDEO"));
        prices.addProperty("audio_price", CallsApi.price(store, target, "AUDIO"));
        info.add("chat_price", prices);
        info.addProperty("friend", ImServer.friend(String.valueOf(me), String.valueOf(target)) != null ? 1 : 0);
        return info;
    }

    static Object pay(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        long target = Long.parseLong(call.require("target_uid"));
        int price = CallsApi.price(store, target, "MSG");
        if (price > GiftApi.diamonds(store, me)) throw new ApiError(GiftApi.DIAMOND_NOT_ENOUGH, "\u94bb\u77f3\u4e0d\u8db3");
        GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) - price);
        JsonObject m = new JsonObject();
        m.addProperty("from", me);
        m.addProperty("to", target);
        m.addProperty("diamonds", price);
        m.addProperty("msg_id", String.valueOf(paid(store).size() + 1));
        paid(store).add(m);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("diamond", GiftApi.diamonds(store, me));
        wallet.add("msg_id", m.get("msg_id"));
        return wallet;
    }

    static Object intimacyCheck(Call call) throws ApiError {
        long target = Long.parseLong(call.require("target_uid"));
        CallsApi.user(call.server.store, target);
        int intimacy = intimacy(call.server.store, CallsApi.me(call), target);
        JsonObject check = new JsonObject();
        check.addProperty("current_intimacy", intimacy / 100f);
        check.addProperty("can_send_img", intimacy >= IMAGE_INTIMACY);
        check.addProperty("send_img_tip", "Images unlock at " + IMAGE_INTIMACY / 100f + " degrees of intimacy");
        return check;
    }
}

// Stand-in for the app's HTTP API server: the gift panel (api/auth/gift/v2: the sender's diamonds,
// the gifts on offer and the counts offered) and gift sending (api/auth/tip/gift), which takes price times count times the
// receivers from the sender's diamonds, records the gifts each receiver got and answers the diamonds
// left; short diamonds are refused with status 6600.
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
        }
        JsonObject result = new JsonObject();
        result.addProperty("diamond", diamonds(store, uid));
        return result;
    }
}

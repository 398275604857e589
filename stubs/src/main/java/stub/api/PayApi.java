// Stand-in for the app's HTTP API server: the diamond goods on sale (api/common/goods/diamonds, with the
// signed-in asker's balance), the
// goods dialogs' events (api/common/goods/event), the charge dialogs on offer (api/auth/common/float/dialog: the
// server's configuration, "first_charge_dialog" and "charge_reward_dialog", none by default), orders (api/auth/order) and their check
// (api/auth/order/check). A paid order's goods are delivered: VIP goods by VipApi, diamond goods as their
// diamonds and reward_diamond credited to the buyer. An order is created unpaid with a charge for the Ping++ stand-in; only a
// test's own call (pay) marks it paid, as the payment service's notice would. A charge's reward record (server
// configuration, none by default) offers its user reward methods; api/auth/charge/reward/choose credits the picked
// method's diamonds once and answers the diamond_balance; a record claimed already or not the user's is refused.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class PayApi {
    /** The check's answer for an order that is not paid yet: the app asks again. */
    public static final int NOT_PAID = 6200;
    /** The check's answer for an order that does not exist: the app stops asking (VipManager). */
    public static final int NO_ORDER = 6301;

    public static void register(ApiServer server) {
        server.handle("api/auth/order", PayApi::create);
        server.handle("api/auth/order/check", PayApi::check);
        server.handle("api/common/goods/diamonds", PayApi::diamondGoods);
        server.handle("api/common/goods/event", PayApi::goodsEvent);
        server.handle("api/auth/common/float/dialog", PayApi::floatDialogs);
        server.handle("api/auth/charge/reward/choose", PayApi::chooseReward);
    }

    /** A FloatDialogBean: the first-charge offer and the first-charge reward the configuration holds, if any. */
    static Object floatDialogs(Call call) {
        JsonObject data = new JsonObject();
        for (String key : new String[] {"first_charge_dialog", "charge_reward_dialog"}) {
            if (call.server.store.values.get(key) != null) data.add(key, (JsonObject) call.server.store.values.get(key));
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> list(Store store, String key) {
        return (List<JsonObject>) store.values.computeIfAbsent(key, k -> new ArrayList<JsonObject>());
    }

    /** Puts diamond goods on sale (a DiamondGoodBean: id, diamonds and the price shown); the first is the default.
     *  A reward_diamond added to the goods is credited with its diamonds. */
    public static JsonObject addDiamondGoods(Store store, long id, int diamonds, String priceShow) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id);
        goods.addProperty("diamonds", diamonds);
        goods.addProperty("name", diamonds + "\u94bb\u77f3");
        goods.addProperty("price_show", priceShow);
        list(store, "diamond_goods").add(goods);
        return goods;
    }

    /** A DiamondGoodWrapper: the goods on sale, as both the plain and the special list. */
    static Object diamondGoods(Call call) {
        JsonArray goods = new JsonArray();
        List<JsonObject> onSale = list(call.server.store, "diamond_goods");
        onSale.forEach(goods::add);
        long defaultId = onSale.isEmpty() ? 0 : onSale.get(0).get("id").getAsLong();
        JsonObject wrapper = new JsonObject();
        wrapper.add("goods", goods);
        wrapper.add("spec_goods", goods);
        wrapper.addProperty("default_goods_id", defaultId);
        wrapper.addProperty("spec_default_goods_id", defaultId);
        // The signed-in asker's balance, which the recharge page and dialogs show.
        Long uid = call.server.store.tokens.get(call.param("auth_token"));
        if (uid != null && call.server.store.accounts.get(uid).has("user_info")) wrapper.addProperty("diamond", GiftApi.diamonds(call.server.store, uid));
        return wrapper;
    }

    /** Records a goods dialog's event (its params, e.g. event_type and action_type), in order. */
    static Object goodsEvent(Call call) {
        JsonObject event = new JsonObject();
        call.params.forEach(event::addProperty);
        list(call.server.store, "goods_events").add(event);
        return "";
    }

    @SuppressWarnings("unchecked")
    public static Map<Long, JsonObject> orders(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("orders", key -> new HashMap<Long, JsonObject>());
    }

    static Object create(Call call) throws ApiError {
        long goodsId = Long.parseLong(call.require("goods_id"));
        // The body's channel is the pay channel; the common params carry the app's distribution channel.
        String channel = call.body.has("channel") ? call.body.get("channel").getAsString() : "";
        long id = (Long) call.server.store.values.merge("order_id", 1L, (a, b) -> (Long) a + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("goods_id", goodsId);
        order.addProperty("status", "CREATED");
        Long buyer = call.server.store.tokens.get(call.param("auth_token"));
        if (buyer != null) order.addProperty("uid", buyer);
        order.addProperty("charge", "{\"id\":\"ch_" + id + "\",\"channel\":\"" + channel + "\"}");
        orders(call.server.store).put(id, order);
        return order;
    }

    static Object check(Call call) throws ApiError {
        JsonObject order = orders(call.server.store).get(Long.parseLong(call.require("order_id")));
        if (order == null) throw new ApiError(NO_ORDER, "订单不存在");
        if (!"PAYED".equals(order.get("status").getAsString())) throw new ApiError(NOT_PAID, "订单未支付");
        return order;
    }

    /** Marks an order paid (a test's own call, standing for the payment service's notice). */
    public static void pay(ApiServer server, long orderId) throws ApiError {
        synchronized (server.store) {
            orders(server.store).get(orderId).addProperty("status", "PAYED");
            JsonObject order = orders(server.store).get(orderId);
            VipApi.deliver(server.store, order);
            for (JsonObject goods : list(server.store, "diamond_goods")) {
                if (goods.get("id").equals(order.get("goods_id")) && order.has("uid")) {
                    long uid = order.get("uid").getAsLong();
                    int reward = goods.has("reward_diamond") ? goods.get("reward_diamond").getAsInt() : 0;
                    GiftApi.setDiamonds(server.store, uid, GiftApi.diamonds(server.store, uid) + goods.get("diamonds").getAsInt() + reward);
                }
            }
        }
    }

    /** A charge reward record for a user: its reward methods, reward_method_flag -> diamonds (a test's own call). */
    @SuppressWarnings("unchecked")
    public static void setChargeReward(Store store, long recordId, long uid, Map<String, Integer> methods) {
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        JsonObject flags = new JsonObject();
        methods.forEach(flags::addProperty);
        record.add("reward_methods", flags);
        ((Map<Long, JsonObject>) store.values.computeIfAbsent("charge_rewards", key -> new HashMap<Long, JsonObject>())).put(recordId, record);
    }

    @SuppressWarnings("unchecked")
    static Object chooseReward(Call call) throws ApiError {
        long me = CallsApi.me(call);
        String flag = call.require("reward_method_flag");
        JsonObject record = ((Map<Long, JsonObject>) call.server.store.values.getOrDefault("charge_rewards", new HashMap<>()))
                .get(Long.parseLong(call.require("reward_record_id")));
        if (record == null || record.get("uid").getAsLong() != me) throw new ApiError(ApiServer.BAD_REQUEST, "奖励不存在");
        if (record.has("chosen")) throw new ApiError(ApiServer.BAD_REQUEST, "奖励已领取");
        if (!record.getAsJsonObject("reward_methods").has(flag)) throw new ApiError(ApiServer.BAD_REQUEST, "奖励方式不存在");
        record.addProperty("chosen", flag);
        int balance = GiftApi.diamonds(call.server.store, me) + record.getAsJsonObject("reward_methods").get(flag).getAsInt();
        GiftApi.setDiamonds(call.server.store, me, balance);
        JsonObject answer = new JsonObject();
        answer.addProperty("diamond_balance", balance);
        return answer;
    }
}

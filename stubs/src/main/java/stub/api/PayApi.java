// Stand-in for the app's HTTP API server: orders (api/auth/order) and their check
// (api/auth/order/check). An order is created unpaid with a charge for the Ping++ stand-in; only a
// test's own call (pay) marks it paid, as the payment service's notice would.
package stub.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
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
    }

    @SuppressWarnings("unchecked")
    static Map<Long, JsonObject> orders(Store store) {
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
    public static void pay(ApiServer server, long orderId) {
        synchronized (server.store) {
            orders(server.store).get(orderId).addProperty("status", "PAYED");
        }
    }
}

// Stand-in for the app's HTTP API server: the manor's shop (api/auth/manor/store), its goods, and the
// exchange (api/auth/manor/store/exchange), which takes the goods' price times the count from the farm
// funds, puts the goods in the backpack and answers the funds left; short funds are refused.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class ManorStoreApi {

    public static void register(ApiServer server) {
        server.handle("api/auth/manor/store", ManorStoreApi::goods);
        server.handle("api/auth/manor/store/exchange", ManorStoreApi::exchange);
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> goodsOf(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("manor_goods", key -> new ArrayList<JsonObject>());
    }

    /** What the exchanges put in the backpack: counts by item id. */
    @SuppressWarnings("unchecked")
    public static Map<Long, Integer> backpack(Store store) {
        return (Map<Long, Integer>) store.values.computeIfAbsent("manor_backpack", key -> new HashMap<Long, Integer>());
    }

    /** Puts goods on the shop's shelf (a ManorGoodsBean: id, name, type and price in farm funds). */
    public static JsonObject addGoods(Store store, long itemId, String name, String type, long price) {
        JsonObject goods = new JsonObject();
        goods.addProperty("item_id", itemId);
        goods.addProperty("name", name);
        goods.addProperty("type", type);
        goods.addProperty("price", price);
        goodsOf(store).add(goods);
        return goods;
    }

    public static void setFunds(Store store, long funds) {
        store.values.put("manor_funds", funds);
    }

    public static long funds(Store store) {
        return (Long) store.values.getOrDefault("manor_funds", 0L);
    }

    /** A ManorShopGoods: the goods on the shelf. */
    static Object goods(Call call) {
        JsonArray items = new JsonArray();
        goodsOf(call.server.store).forEach(items::add);
        JsonObject shop = new JsonObject();
        shop.add("items", items);
        return shop;
    }

    /** A ManorTaskResult with the funds left after paying for count of the goods item_id. */
    static Object exchange(Call call) throws ApiError {
        long itemId = Long.parseLong(call.require("item_id"));
        int count = Integer.parseInt(call.require("count"));
        Store store = call.server.store;
        JsonObject goods = goodsOf(store).stream().filter(g -> g.get("item_id").getAsLong() == itemId)
                .findFirst().orElseThrow(() -> new ApiError(ApiServer.NOT_FOUND, "no such goods"));
        if (count < 1) throw new ApiError(ApiServer.BAD_REQUEST, "count must be at least 1");
        long cost = goods.get("price").getAsLong() * count;
        if (cost > funds(store)) throw new ApiError(ApiServer.BAD_REQUEST, "not enough farm funds");
        setFunds(store, funds(store) - cost);
        backpack(store).merge(itemId, count, Integer::sum);
        JsonObject result = new JsonObject();
        result.addProperty("funds", funds(store));
        return result;
    }
}

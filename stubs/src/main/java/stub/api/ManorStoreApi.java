// Stand-in for the app's HTTP API server: the manor's shop (api/auth/manor/store), its goods, and the
// exchange (api/auth/manor/store/exchange), which takes the goods' price times the count from the funds of
// the caller's manor (ManorHomeApi), puts the goods in the caller's warehouse (ManorFarmApi) and answers the
// funds left; short funds are refused.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
        long me = CallsApi.me(call);
        JsonObject manor = ManorHomeApi.manor(store, me);
        long cost = goods.get("price").getAsLong() * count;
        if (cost > manor.get("funds").getAsLong()) throw new ApiError(ApiServer.BAD_REQUEST, "not enough farm funds");
        ManorFarmApi.addFunds(manor, -cost);
        JsonObject props = goods.deepCopy();
        props.add("goods_id", goods.get("item_id"));
        props.add("goods_type", goods.get("type"));
        ManorFarmApi.store(store, me, props, count);
        JsonObject result = new JsonObject();
        result.add("funds", manor.get("funds"));
        return result;
    }
}

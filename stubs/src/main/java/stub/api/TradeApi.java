// Stand-in for the app's HTTP API server: goods on the trade market (api/auth/trade/goods/detail/info,
// a TradeGoodsBean by trade_id). An auction (AUCTION) takes a bid of at least its bid_price from a
// user with the diamonds for it (api/auth/trade/goods/auction), which becomes its current_price and
// raises the next bid_price by float_price; a resale (RESELL) is bought at its current_price from the
// buyer's diamonds (GiftApi's wallet) for the seller (api/auth/trade/goods/purchase), once. Short
// diamonds: status 6600. The trade types on offer (api/auth/trade/goods/config) are a test's own call;
// a user puts a goods of their back pack on the market under one of them at a price within its limits
// (api/auth/trade/goods/post), which takes it out of the back pack.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class TradeApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/trade/goods/detail/info", call -> bean(trade(call)));
        server.handle("api/auth/trade/goods/auction", TradeApi::bid);
        server.handle("api/auth/trade/goods/purchase", TradeApi::purchase);
        server.handle("api/auth/trade/goods/config", call -> {
            JsonObject configs = new JsonObject();
            configs.add("trade_configs", configs(call.server.store));
            return configs;
        });
        server.handle("api/auth/trade/goods/post", TradeApi::post);
    }

    /** The trade types on offer, in order (TradeConfigBean fields; float_price is an auction's step). */
    public static JsonArray configs(Store store) {
        return (JsonArray) store.values.computeIfAbsent("trade_configs", key -> new JsonArray());
    }

    /** Offers a trade type (key AUCTION or RESELL) named value, for prices from lower to upper. */
    public static void addConfig(Store store, String key, String value, long lower, long upper, long floatPrice, String explain) {
        JsonObject config = new JsonObject();
        config.addProperty("key", key);
        config.addProperty("value", value);
        config.addProperty("explain", explain);
        config.addProperty("limit_tips", "\u4ef7\u683c" + lower + "-" + upper);
        config.addProperty("lower_limit", lower);
        config.addProperty("upper_limit", upper);
        config.addProperty("float_price", floatPrice);
        configs(store).add(config);
    }

    /** The trades by trade_id: the TradeGoodsBean fields and the seller, bidder or buyer (uids). */
    @SuppressWarnings("unchecked")
    public static Map<Long, JsonObject> trades(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("trades", key -> new HashMap<Long, JsonObject>());
    }

    /** Puts goods of seller on the market: an AUCTION starting at price, or a RESELL at price. */
    public static void addTrade(Store store, long tradeId, String type, String goodsName, long seller, long price, long floatPrice) {
        JsonObject trade = new JsonObject();
        trade.addProperty("trade_id", tradeId);
        trade.addProperty("trade_type", type);
        trade.addProperty("goods_name", goodsName);
        trade.addProperty("goods_type", "gift");
        trade.addProperty("current_price", price);
        trade.addProperty("float_price", floatPrice);
        trade.addProperty("bid_price", price + floatPrice);
        trade.addProperty("left_time", 3600);
        trade.addProperty("seller", seller);
        trades(store).put(tradeId, trade);
    }

    static Object post(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        long id = Long.parseLong(call.require("back_pack_data_id"));
        long price = Long.parseLong(call.require("post_price"));
        String type = call.param("trade_type");
        JsonObject config = null;
        for (int i = 0; i < configs(store).size(); i++) {
            JsonObject c = configs(store).get(i).getAsJsonObject();
            if (c.get("key").getAsString().equals(type)) config = c;
        }
        if (config == null) throw new ApiError(ApiServer.BAD_REQUEST, "\u8bf7\u9009\u62e9\u5bc4\u552e\u7c7b\u578b");
        if (price < config.get("lower_limit").getAsLong() || price > config.get("upper_limit").getAsLong()) {
            throw new ApiError(ApiServer.BAD_REQUEST, config.get("limit_tips").getAsString());
        }
        List<JsonObject> pack = BackPackApi.items(store, me);
        JsonObject item = pack.stream().filter(i -> i.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> new ApiError(ApiServer.BAD_REQUEST, "\u7269\u54c1\u4e0d\u5b58\u5728"));
        pack.remove(item);
        long tradeId = trades(store).isEmpty() ? 1 : Collections.max(trades(store).keySet()) + 1;
        addTrade(store, tradeId, type, item.get("name").getAsString(), me, price, config.get("float_price").getAsLong());
        JsonObject trade = trades(store).get(tradeId);
        trade.addProperty("goods_icon", item.get("icon_url").getAsString());
        trade.addProperty("goods_type", item.get("data_type").getAsString());
        trade.addProperty("trade_desc", config.get("value").getAsString());
        return bean(trade);
    }

    static JsonObject trade(Call call) throws ApiError {
        JsonObject trade = trades(call.server.store).get(Long.parseLong(call.require("trade_id")));
        if (trade == null) throw new ApiError(ApiServer.BAD_REQUEST, "商品不存在");
        return trade;
    }

    static JsonObject bean(JsonObject trade) {
        JsonObject bean = trade.deepCopy();
        bean.remove("seller");
        bean.remove("bidder");
        bean.remove("buyer");
        return bean;
    }

    static Object bid(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject trade = trade(call);
        long bid = Long.parseLong(call.require("bid_price"));
        if (!"AUCTION".equals(trade.get("trade_type").getAsString())) throw new ApiError(ApiServer.BAD_REQUEST, "该商品不在拍卖");
        if (bid < trade.get("bid_price").getAsLong()) throw new ApiError(ApiServer.BAD_REQUEST, "出价过低");
        if (bid > GiftApi.diamonds(call.server.store, me)) throw new ApiError(GiftApi.DIAMOND_NOT_ENOUGH, "\u94bb\u77f3\u4e0d\u8db3");
        trade.addProperty("current_price", bid);
        trade.addProperty("bid_price", bid + trade.get("float_price").getAsLong());
        trade.addProperty("bidder", me);
        return "";
    }

    static Object purchase(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        JsonObject trade = trade(call);
        if (!"RESELL".equals(trade.get("trade_type").getAsString()) || trade.has("buyer")) throw new ApiError(ApiServer.BAD_REQUEST, "商品已售出");
        int price = trade.get("current_price").getAsInt();
        if (price > GiftApi.diamonds(store, me)) throw new ApiError(GiftApi.DIAMOND_NOT_ENOUGH, "\u94bb\u77f3\u4e0d\u8db3");
        long seller = trade.get("seller").getAsLong();
        GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) - price);
        GiftApi.setDiamonds(store, seller, GiftApi.diamonds(store, seller) + price);
        trade.addProperty("buyer", me);
        return "";
    }
}

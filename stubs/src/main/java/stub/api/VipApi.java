// Stand-in for the app's HTTP API server: the VIP goods on sale with the pay channels and the
// privileges (api/common/goods/vips, a VipGoodsInfoBean with the caller's vip_end_time), and the
// delivery of a paid VIP order: the buyer's user_info.vip_end_time moves on by the goods' months; the
// user info's vip_info (the Mine tab's VIP row) tells that membership.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.api.ApiServer.Call;

public class VipApi {
    public static void register(ApiServer server) {
        server.handle("api/common/goods/vips", VipApi::goods);
    }

    /** Puts VIP goods of some months on sale (a VipGoodsBean); the first is the default. */
    public static void addVipGoods(Store store, long id, int months, String monthPrice, String price) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id);
        goods.addProperty("duration_tip", String.valueOf(months));
        goods.addProperty("duration_unit", "\u4e2a\u6708");
        goods.addProperty("month_price", monthPrice);
        goods.addProperty("origin_price", price);
        PayApi.list(store, "vip_goods").add(goods);
    }

    /** A privilege members get (a VipPrivilegeBean), with no banner picture configured. */
    public static void addPrivilege(Store store, String name, String desc) {
        JsonObject privilege = new JsonObject();
        privilege.addProperty("name", name);
        privilege.addProperty("desc_tip", desc);
        privilege.addProperty("banner_url", ""); // the VIP page's banner shows one page per privilege, by its picture
        PayApi.list(store, "vip_privileges").add(privilege);
    }

    static Object goods(Call call) throws ApiServer.ApiError {
        List<JsonObject> onSale = PayApi.list(call.server.store, "vip_goods");
        JsonObject info = new JsonObject();
        info.add("goods", array(onSale));
        info.add("vip_privileges", array(PayApi.list(call.server.store, "vip_privileges")));
        // The channels the payment service takes, WeChat picked first.
        JsonArray methods = new JsonArray();
        for (String[] method : new String[][]{{"wx", "\u5fae\u4fe1\u652f\u4ed8"}, {"alipay", "\u652f\u4ed8\u5b9d\u652f\u4ed8"}}) {
            JsonObject bean = new JsonObject();
            bean.addProperty("method_type", method[0]);
            bean.addProperty("method_title", method[1]);
            bean.addProperty("selected", methods.size() == 0);
            methods.add(bean);
        }
        info.add("pay_methods", methods);
        if (!onSale.isEmpty()) info.add("default_goods_id", onSale.get(0).get("id"));
        Long uid = call.server.store.tokens.get(call.param("auth_token"));
        if (uid != null) info.add("vip_end_time", CallsApi.user(call.server.store, uid).get("vip_end_time"));
        return info;
    }

    /** A VipInfoBean for the user's membership: its end while it lasts, else an offer to join. */
    static JsonObject vipInfo(JsonObject user) {
        long end = user.has("vip_end_time") ? user.get("vip_end_time").getAsLong() : 0;
        boolean member = end > System.currentTimeMillis();
        JsonObject info = new JsonObject();
        info.addProperty("vip_status_tip", member ? "\u4f1a\u5458\u6709\u6548\u671f\u81f3" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)) : "\u5c1a\u672a\u5f00\u901a\u4f1a\u5458");
        info.addProperty("operate_tip", member ? "\u7eed\u8d39" : "\u7acb\u5373\u5f00\u901a");
        info.addProperty("scheme_url", "wlmaybe://me/vip/info");
        return info;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** Delivers a paid order that is VIP goods: its buyer is a member for its months more. */
    static void deliver(Store store, JsonObject order) throws ApiServer.ApiError {
        for (JsonObject goods : PayApi.list(store, "vip_goods")) {
            if (goods.get("id").equals(order.get("goods_id")) && order.has("uid")) {
                JsonObject user = CallsApi.user(store, order.get("uid").getAsLong());
                long end = Math.max(System.currentTimeMillis(), user.has("vip_end_time") ? user.get("vip_end_time").getAsLong() : 0);
                user.addProperty("vip_end_time", end + TimeUnit.DAYS.toMillis(30L * goods.get("duration_tip").getAsInt()));
            }
        }
    }
}

// Stand-in for the app's HTTP API server: a user's wish gifts. api/auth/wish/gift/setting/detail
// (three slots, empty until set; status 1 while they may be set), api/auth/wish/gift/list (the gifts
// on offer from GiftApi and the counts to ask for), api/auth/wish/gift/setting (items: gift_id,
// gift_num; once a week: afterwards status 2 and refused) and api/auth/user/wish/gift/setup
// (switch_value: 1 shows the wish entry, 0 hides it). Received counts come from GiftApi's
// WISH_GIFT sends. api/auth/wish/gift/detail answers another user's wish (target_uid: the gifts set), and
// api/auth/wish/gift/give gives one of its gifts as GiftApi sends a gift, answering the wish after.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class WishGiftApi {
    static final int SLOTS = 3;

    public static void register(ApiServer server) {
        server.handle("api/auth/wish/gift/setting/detail", call -> detail(call.server.store, CallsApi.me(call), CallsApi.me(call)));
        server.handle("api/auth/wish/gift/list", WishGiftApi::list);
        server.handle("api/auth/wish/gift/setting", WishGiftApi::set);
        server.handle("api/auth/user/wish/gift/setup", WishGiftApi::setup);
        server.handle("api/auth/wish/gift/detail", call -> detail(call.server.store, Long.parseLong(call.require("target_uid")), CallsApi.me(call)));
        server.handle("api/auth/wish/gift/give", call -> {
            GiftApi.send(call);
            return detail(call.server.store, Long.parseLong(call.require("son_uid")), CallsApi.me(call));
        });
    }

    /** The user's wish: status (1 may be set), hide (1 shown) and items (gift_id, need_num). */
    @SuppressWarnings("unchecked")
    public static JsonObject wish(Store store, long uid) {
        Map<Long, JsonObject> wishes = (Map<Long, JsonObject>) store.values.computeIfAbsent("wish_gifts", key -> new HashMap<Long, JsonObject>());
        return wishes.computeIfAbsent(uid, key -> {
            JsonObject wish = new JsonObject();
            wish.addProperty("status", 1);
            wish.addProperty("hide", 1);
            wish.add("items", new JsonArray());
            return wish;
        });
    }

    /** The wish as the viewer sees it: its owner all three slots (the unset ones gift 0), another user only the gifts set. */
    static JsonObject detail(Store store, long uid, long viewer) {
        JsonObject wish = wish(store, uid);
        JsonArray items = wish.getAsJsonArray("items");
        JsonArray slots = new JsonArray();
        for (int i = 0; i < (uid == viewer ? SLOTS : items.size()); i++) {
            JsonObject slot = new JsonObject();
            slot.addProperty("gift_id", 0);
            slot.addProperty("need_num", 0);
            slot.addProperty("receive_num", 0);
            if (i < items.size()) {
                long giftId = items.get(i).getAsJsonObject().get("gift_id").getAsLong();
                int need = items.get(i).getAsJsonObject().get("need_num").getAsInt();
                int received = 0;
                for (JsonObject entry : GiftApi.received(store).getOrDefault(uid, List.of())) {
                    boolean wished = entry.has("env") && "WISH_GIFT".equals(entry.get("env").getAsString());
                    if (wished && entry.get("gift_id").getAsLong() == giftId) received += entry.get("gift_num").getAsInt();
                }
                for (JsonObject gift : GiftApi.giftsOf(store)) {
                    if (gift.get("id").getAsLong() != giftId) continue;
                    slot.add("name", gift.get("name"));
                    slot.add("icon", gift.get("icon"));
                    slot.addProperty("price", gift.get("price").getAsInt() + "金币");
                }
                slot.addProperty("gift_id", giftId);
                slot.addProperty("need_num", need);
                slot.addProperty("receive_num", Math.min(received, need));
                slot.addProperty("pos_status", received >= need ? "DONE" : "SET");
            }
            slots.add(slot);
        }
        JsonObject bean = new JsonObject();
        bean.add("status", wish.get("status"));
        bean.add("hide", wish.get("hide"));
        bean.add("wish_gifts", slots);
        bean.addProperty("bottom_desc", "每周可设置一次");
        return bean;
    }

    static Object list(Call call) throws ApiError {
        CallsApi.me(call);
        JsonObject list = new JsonObject();
        list.add("gift_list", call.server.gson.toJsonTree(GiftApi.giftsOf(call.server.store)));
        list.add("gift_num_list", call.server.gson.toJsonTree(call.server.store.values.computeIfAbsent("wish_gift_counts",
                key -> new java.util.ArrayList<>(java.util.List.of(1, 5, 10, 66)))));
        list.addProperty("default_gift_num_index", 1);
        return list;
    }

    static Object set(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject wish = wish(call.server.store, me);
        if (wish.get("status").getAsInt() != 1) throw new ApiError(ApiServer.BAD_REQUEST, "本周已设置过心愿礼物");
        JsonArray items = new JsonArray();
        for (JsonElement element : call.body.getAsJsonArray("items")) {
            JsonObject item = new JsonObject();
            item.add("gift_id", element.getAsJsonObject().get("gift_id"));
            item.add("need_num", element.getAsJsonObject().get("gift_num"));
            items.add(item);
        }
        if (items.size() == 0 || items.size() > SLOTS) throw new ApiError(ApiServer.BAD_REQUEST, "请先选择礼物");
        wish.add("items", items);
        wish.addProperty("status", 2);
        return detail(call.server.store, me, me);
    }

    static Object setup(Call call) throws ApiError {
        JsonObject wish = wish(call.server.store, CallsApi.me(call));
        wish.addProperty("hide", Integer.parseInt(call.require("switch_value")));
        return "ok";
    }
}

// Stand-in for the app's HTTP API server: each user's back pack (api/auth/back_packs/list: the tabs of
// the items held and a tab's items, a page at a time) and using an item on oneself
// (api/auth/back_packs/use): a decoration is put on, taking off the one of its kind worn before, or
// taken off when it is worn; an avatar decoration is the user's avatar_dress while worn.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class BackPackApi {
    static final int PAGE_SIZE = 20;
    static final List<String> WEARABLE = List.of("AVATAR_DRESS", "TREND_BG", "INCOME_ANIMATION", "INCOME_BG", "CHAT_BUBBLE");

    public static void register(ApiServer server) {
        server.handle("api/auth/back_packs/list", BackPackApi::list);
        server.handle("api/auth/back_packs/use", BackPackApi::use);
    }

    /** The items a user holds (PackageBeans with their tab_name and tab_type), in the order received. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> items(Store store, long uid) {
        Map<Long, List<JsonObject>> all = (Map<Long, List<JsonObject>>) store.values
                .computeIfAbsent("back_packs", key -> new HashMap<Long, List<JsonObject>>());
        return all.computeIfAbsent(uid, key -> new ArrayList<>());
    }

    /** Gives a user an item of a data type (AVATAR_DRESS, GIFT, ...) under a tab; icon is its image. */
    public static JsonObject addItem(Store store, long uid, String tabName, String tabType, long id, String name,
            String dataType, String icon) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("data_type", dataType);
        item.addProperty("icon_url", icon);
        item.addProperty("amount", 1);
        item.addProperty("amount_tip", "x1");
        item.addProperty("operate_btn_tip", WEARABLE.contains(dataType) ? "\u4f7f\u7528" : "\u8d60\u9001");
        item.addProperty("tab_name", tabName);
        item.addProperty("tab_type", tabType);
        items(store, uid).add(item);
        return item;
    }

    static Object list(Call call) throws ApiError {
        List<JsonObject> items = items(call.server.store, CallsApi.me(call));
        String tab = call.param("tab_type");
        Map<String, String> tabs = new LinkedHashMap<>();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject item : items) {
            tabs.putIfAbsent(item.get("tab_type").getAsString(), item.get("tab_name").getAsString());
            if (tab == null || tab.isEmpty() || tab.equals(item.get("tab_type").getAsString())) shown.add(item);
        }
        int page = call.param("page") != null ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        JsonObject result = new JsonObject();
        JsonArray content = new JsonArray();
        shown.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).forEach(content::add);
        result.add("content", content);
        result.addProperty("has_next", shown.size() > page * PAGE_SIZE);
        JsonArray tabList = new JsonArray();
        tabs.forEach((type, name) -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("tab_type", type);
            bean.addProperty("tab_name", name);
            tabList.add(bean);
        });
        result.add("tabs", tabList);
        return result;
    }

    static Object use(Call call) throws ApiError {
        long uid = CallsApi.me(call);
        long id = Long.parseLong(call.require("back_pack_data_id"));
        JsonObject item = items(call.server.store, uid).stream().filter(i -> i.get("id").getAsLong() == id)
                .findFirst().orElseThrow(() -> new ApiError(ApiServer.BAD_REQUEST, "\u7269\u54c1\u4e0d\u5b58\u5728"));
        String type = item.get("data_type").getAsString();
        if (!WEARABLE.contains(type)) throw new ApiError(ApiServer.BAD_REQUEST, "\u8be5\u7269\u54c1\u4e0d\u80fd\u4f7f\u7528");
        boolean wear = !"USING".equals(item.has("data_status") ? item.get("data_status").getAsString() : "");
        for (JsonObject other : items(call.server.store, uid)) {
            if (other.get("data_type").getAsString().equals(type)) {
                other.addProperty("data_status", "");
                other.addProperty("operate_btn_tip", "\u4f7f\u7528");
            }
        }
        if (wear) {
            item.addProperty("data_status", "USING");
            item.addProperty("operate_btn_tip", "\u53d6\u6d88\u4f7f\u7528");
        }
        String worn = wear ? item.get("icon_url").getAsString() : "";
        if (type.equals("AVATAR_DRESS")) CallsApi.user(call.server.store, uid).addProperty("avatar_dress", worn);
        JsonObject result = new JsonObject();
        result.add("back_pack_data_item", item);
        result.addProperty("tip_msg", wear ? "\u4f7f\u7528\u6210\u529f" : "\u5df2\u53d6\u6d88\u4f7f\u7528");
        result.addProperty("avatar_dress", type.equals("AVATAR_DRESS") ? worn : "");
        result.addProperty("trend_background", type.equals("TREND_BG") ? worn : "");
        return result;
    }
}

// Stand-in for the app's HTTP API server: the make-friends flow (api/auth/user/flow), the users with a
// complete profile in the order they registered, a page at a time, the signed-in caller left out; the tab's
// top entries (api/auth/user/flow/top/tools/v2, server configuration kept in the store: shake, video dating
// and the couples match unless set otherwise) and its couples row (api/auth/public/screen: user_cp, each
// user the caller may be matched with as CouplesApi finds them, beside the caller).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class FlowApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/flow", FlowApi::page);
        server.handle("api/auth/user/flow/top/tools/v2", FlowApi::topTools);
        server.handle("api/auth/public/screen", FlowApi::publicScreen);
    }

    /** The tab's top entries (FlowTopActionBean: title and the link a tap hands to SchemeRouter), in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> topTools(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("flow_top_tools", key -> {
            List<JsonObject> tools = new ArrayList<>();
            for (String[] tool : new String[][] {{"\u6447\u4e00\u6447", "wlmaybe://shake/home"},
                    {"\u89c6\u9891\u7ea6\u4f1a", "wlmaybe://video/dating"}, {"CP\u5339\u914d", "wlmaybe://couples/match"}}) {
                JsonObject item = new JsonObject();
                item.addProperty("title", tool[0]);
                item.addProperty("url", tool[1]);
                tools.add(item);
            }
            return tools;
        });
    }

    /** A FlowTopActionWrapperBean: the top entries. */
    static Object topTools(Call call) throws ApiError {
        CallsApi.me(call);
        JsonArray tools = new JsonArray();
        topTools(call.server.store).forEach(tools::add);
        JsonObject bean = new JsonObject();
        bean.add("top_tools", tools);
        return bean;
    }

    /** A PublicBean with user_cp only: a UserCouples per user the caller may be matched with (left) and the caller (right). */
    static Object publicScreen(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        JsonArray cps = new JsonArray();
        for (JsonObject user : CouplesApi.candidates(store, me)) {
            JsonObject couple = new JsonObject();
            couple.add("left_user", user);
            couple.add("right_user", CallsApi.user(store, me));
            cps.add(couple);
        }
        JsonObject cp = new JsonObject();
        cp.add("cps", cps);
        JsonObject bean = new JsonObject();
        bean.add("user_cp", cp);
        return bean;
    }

    /** A MakeFriendsBean: flow_list holds page "page" (from 1) of "page_size" users, as MakeFriendsItemBeans. */
    static Object page(Call call) {
        Store store = call.server.store;
        String token = call.param("auth_token");
        Long me = token != null ? store.tokens.get(token) : null;
        int page = call.param("page") != null ? Integer.parseInt(call.param("page")) : 1;
        int size = call.param("page_size") != null ? Integer.parseInt(call.param("page_size")) : 20;
        JsonArray flow = new JsonArray();
        int skip = (page - 1) * size;
        boolean hasNext = false;
        for (JsonObject account : new TreeMap<>(store.accounts).values()) {
            JsonObject user = account.getAsJsonObject("user_info");
            if (user == null || user.get("uid").getAsLong() == (me != null ? me : -1L) || skip-- > 0) continue;
            if (flow.size() == size) {
                hasNext = true;
                break;
            }
            JsonObject item = new JsonObject();
            item.add("uid", user.get("uid"));
            item.add("nick", user.get("nick_name"));
            item.add("sex", user.get("sex"));
            item.add("avatar", user.get("avatar"));
            item.add("im_account", user.get("im_account"));
            item.addProperty("log_content_model", "");
            flow.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("flow_list", flow);
        bean.add("ad_list", new JsonArray());
        bean.addProperty("has_next", hasNext);
        return bean;
    }
}

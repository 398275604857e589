// Stand-in for the app's HTTP API server: the make-friends flow (api/auth/user/flow), the users with a
// complete profile in the order they registered, a page at a time, the signed-in caller left out.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.TreeMap;

import stub.api.ApiServer.Call;

public class FlowApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/flow", FlowApi::page);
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

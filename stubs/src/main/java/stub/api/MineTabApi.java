// Stand-in for the app's HTTP API server: the Mine tab's entries (api/auth/user/tab/info, a MineTabBean).
// The fixed entrance and the module list (items, each a UserTabItem with the link it opens) are the
// server's configuration, kept under "mine_tab" with a plain default; the signed-in user's manor row
// (user_manor) comes from the manor ManorHomeApi keeps, and the game entrance links to the game world
// or, while it is locked (QyGameApi), to its unlock page.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class MineTabApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/tab/info", MineTabApi::tabInfo);
    }

    /** The configured fixed entrance and module list: by default the settings module alone. */
    public static JsonObject config(Store store) {
        return (JsonObject) store.values.computeIfAbsent("mine_tab", key -> {
            JsonObject tab = new JsonObject();
            JsonObject fixed = new JsonObject();
            fixed.addProperty("active_task_red_cnt", 0);
            tab.add("fixed_entrance", fixed);
            JsonArray items = new JsonArray();
            JsonObject settings = new JsonObject();
            settings.addProperty("type", "SETTING");
            settings.addProperty("title", "\u8bbe\u7f6e");
            settings.addProperty("url", "wlmaybe://me/setting");
            items.add(settings);
            tab.add("items", items);
            return tab;
        });
    }

    static Object tabInfo(Call call) throws ApiError {
        long uid = CallsApi.me(call);
        JsonObject user = CallsApi.user(call.server.store, uid);
        JsonObject tab = config(call.server.store).deepCopy();
        JsonObject manor = ManorHomeApi.manors(call.server.store).get(uid);
        JsonObject game = new JsonObject();
        if (manor != null) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"funds", "manor_id", "manor_name"}) row.add(key, manor.get(key));
            tab.add("user_manor", row);
            game.add("funds", manor.get("funds"));
            game.add("manor_id", manor.get("manor_id"));
        }
        game.addProperty("detail_scheme", QyGameApi.unlocked(user) ? "wlmaybe://game/into/qyworld" : "wlmaybe://game/unlock/qyworld");
        tab.add("qy_game_entrance", game);
        return tab;
    }
}

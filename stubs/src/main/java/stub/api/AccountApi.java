// Stand-in for the app's HTTP API server: the start-up and account endpoints (init info, launch
// screen, SMS ticket, phone and third-party login, user info), answered from the Store.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Random;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class AccountApi {
    public static void register(ApiServer server) {
        server.handle("api/common/init/info", AccountApi::initInfo);
        server.handle("api/launch/open/screen", AccountApi::launchScreen);
        server.handle("api/login/ticket", AccountApi::ticket);
        server.handle("api/login/login", AccountApi::login);
        server.handle("api/login/login/third", AccountApi::thirdLogin);
        server.handle("api/login/login/third/v2", AccountApi::thirdLogin);
        server.handle("api/auth/user/info", AccountApi::userInfo);
    }

    /** The app's InitInfoBean: WeChat login on, IM image prefix, intimacy thresholds. */
    static Object initInfo(Call call) {
        return call.server.store.values.computeIfAbsent("init_info", key -> {
            JsonObject info = new JsonObject();
            JsonArray logins = new JsonArray();
            logins.add("WX");
            info.add("third_login_types", logins);
            JsonObject im = new JsonObject();
            im.addProperty("img_prefix", call.server.url());
            info.add("im", im);
            JsonObject intimacy = new JsonObject();
            intimacy.addProperty("best_friend_threshold", 3.0);
            intimacy.addProperty("chat_page_intimacy_view_threshold", 1.0);
            info.add("intimacy", intimacy);
            info.addProperty("msg_tab_distance_limit", 50000);
            info.addProperty("recommend_last_req_time", 10800);
            return info;
        });
    }

    /** The app's LaunchScreen; none is shown until one is stored under "launch_screen". */
    static Object launchScreen(Call call) {
        return call.server.store.values.computeIfAbsent("launch_screen", key -> {
            JsonObject screen = new JsonObject();
            screen.addProperty("id", 0);
            screen.addProperty("image", "");
            screen.addProperty("view_time", 0);
            screen.addProperty("launch_type", "");
            return screen;
        });
    }

    /** Issues the SMS ticket for a phone; the store keeps it for the login to check. */
    static Object ticket(Call call) throws ApiError {
        String phone = call.require("phone");
        String code = String.format("%04d", new Random().nextInt(10000));
        call.server.store.tickets.put(phone, code);
        return "";
    }

    /** Phone login with the issued ticket; the app sends the phone under an empty key. */
    static Object login(Call call) throws ApiError {
        String phone = call.param("phone") != null ? call.param("phone") : call.param("");
        if (phone == null || phone.isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "missing phone");
        String ticket = call.require("ticket");
        if (!ticket.equals(call.server.store.tickets.get(phone))) {
            throw new ApiError(ApiServer.BAD_REQUEST, "验证码错误");
        }
        call.server.store.tickets.remove(phone);
        return call.server.store.login(call.server.store.account("phone:" + phone));
    }

    /** login_type 1 is WeChat (the openid names the account), 3 the one-key phone login. */
    static Object thirdLogin(Call call) throws ApiError {
        String token = call.require("access_token");
        String key = "1".equals(call.param("login_type")) ? "wx:" + call.require("openid") : "onekey:" + token;
        return call.server.store.login(call.server.store.account(key));
    }

    /** The signed-in user's profile: by access token when one is sent, else by uid. */
    static Object userInfo(Call call) throws ApiError {
        Store store = call.server.store;
        String token = call.param("auth_token");
        Long uid = token != null ? store.tokens.get(token) : null;
        if (uid == null && call.param("uid") != null) uid = Long.valueOf(call.param("uid"));
        JsonObject account = uid != null ? store.accounts.get(uid) : null;
        if (account == null || !account.has("user_info")) {
            throw new ApiError(ApiServer.NOT_LOGGED_IN, "登录已过期");
        }
        JsonObject info = account.getAsJsonObject("user_info");
        if ("PUT".equals(call.method)) {
            // The info editor's save: the fields it sends replace the stored ones.
            for (String key : call.body.keySet()) {
                if (!call.body.get(key).isJsonNull()) info.add(key, call.body.get(key));
            }
        }
        String sent = call.headers.get("token");
        if (sent != null && sent.startsWith("{")) {
            // The avatar picker's save sends its fields ({"avatar": url}) in the request's token.
            JsonObject fields = JsonParser.parseString(sent).getAsJsonObject();
            for (String key : fields.keySet()) info.add(key, fields.get(key));
        }
        return info;
    }
}

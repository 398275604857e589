// Stand-in for the app's HTTP API server: the start-up and account endpoints (init info with the pay
// channels, launch screen, SMS ticket, phone and third-party login, user info with the membership's
// vip_info), answered from the Store; the RTM token renewed (api/auth/agora/rtm/token: a fresh one, kept as the
// user's agora_rtm_token).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class AccountApi {
    /** The login's answer for an account whose cancellation is pending (LoginHelper offers to take it back). */
    public static final int CANCEL_PENDING = 3103;
    /** The account's identity and what the server alone keeps (or ChatSettingApi sets): the info editor's save leaves them. */
    static final Set<String> KEPT = new HashSet<>(Arrays.asList("uid", "maybe_id", "phone", "open_uid",
            "im_account", "agora_rtm_token", "create_time", "wallet", "vip_end_time", "unlock_qy",
            "auto_pickup_switch", "video_chat_switch", "audio_chat_switch"));

    public static void register(ApiServer server) {
        server.handle("api/common/init/info", AccountApi::initInfo);
        server.handle("api/launch/open/screen", AccountApi::launchScreen);
        server.handle("api/login/ticket", AccountApi::ticket);
        server.handle("api/login/login", AccountApi::login);
        server.handle("api/login/login/third", AccountApi::thirdLogin);
        server.handle("api/login/login/third/v2", AccountApi::thirdLogin);
        server.handle("api/auth/user/info", AccountApi::userInfo);
        server.handle("api/auth/agora/rtm/token", AccountApi::rtmToken);
    }

    /** The app's InitInfoBean: WeChat login on, the pay channels, IM image prefix, intimacy thresholds. */
    static Object initInfo(Call call) {
        return call.server.store.values.computeIfAbsent("init_info", key -> {
            JsonObject info = new JsonObject();
            JsonArray logins = new JsonArray();
            logins.add("WX");
            info.add("third_login_types", logins);
            info.addProperty("pay_channel", "wx,alipay");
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
        return session(call.server.store, call.server.store.account("phone:" + phone));
    }

    /** A new session for the account; one whose cancellation is pending answers 3103 with it, to be taken back. */
    static JsonObject session(Store store, JsonObject account) throws ApiError {
        store.login(account);
        JsonObject user = account.getAsJsonObject("user_info");
        if (user != null && user.has("cancel_account") && user.get("cancel_account").getAsBoolean()) {
            ApiError pending = new ApiError(CANCEL_PENDING, "\u8d26\u53f7\u6ce8\u9500\u5ba1\u6838\u4e2d");
            pending.data = account;
            throw pending;
        }
        return account;
    }

    /** login_type 1 is WeChat (the openid names the account), 3 the one-key phone login. */
    static Object thirdLogin(Call call) throws ApiError {
        String token = call.require("access_token");
        String key = "1".equals(call.param("login_type")) ? "wx:" + call.require("openid") : "onekey:" + token;
        return session(call.server.store, call.server.store.account(key));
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
            // The info editor's save: the fields it sends replace the stored ones, but for the kept ones.
            for (String key : call.body.keySet()) {
                if (!call.body.get(key).isJsonNull() && !KEPT.contains(key)) info.add(key, call.body.get(key));
            }
        }
        String sent = call.headers.get("token");
        if (sent != null && sent.startsWith("{")) {
            // The avatar picker's save sends its fields ({"avatar": url}) in the request's token.
            JsonObject fields = JsonParser.parseString(sent).getAsJsonObject();
            for (String key : fields.keySet()) info.add(key, fields.get(key));
        }
        store.voiceSign(info); // a saved signature comes back without it
        JsonObject answer = info.deepCopy();
        answer.add("vip_info", VipApi.vipInfo(info));
        return answer;
    }

    static Object rtmToken(Call call) throws ApiError {
        long uid = CallsApi.me(call);
        String token = "rtm-" + uid + "-" + java.util.UUID.randomUUID().toString().replace("-", "");
        CallsApi.user(call.server.store, uid).addProperty("agora_rtm_token", token);
        return token;
    }
}

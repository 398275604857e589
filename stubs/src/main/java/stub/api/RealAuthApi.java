// Stand-in for the app's HTTP API server: real-name authentication. api/auth/user/real_auth answers the
// user's verify_status (NONE until checked) with the example photo; a request with an auth_url (a photo
// stored through UFileApi) puts the check in review (PENDING). A face check: api/auth/user/face/report/info
// takes the avatar photo (source_photo_str) and opens an order (order_no, nonce, sign, face_id) for the
// face-verification SDK; api/auth/user/face/result/callback settles the user's order as the SDK's cloud
// (its stand-in d.t.a.c.b_2) judged it: PASS or DENY.
package stub.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class RealAuthApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/real_auth", RealAuthApi::realAuth);
        server.handle("api/auth/user/face/report/info", RealAuthApi::order);
        server.handle("api/auth/user/face/result/callback", RealAuthApi::settle);
    }

    /** Each open face-check order's owner, by order number. */
    @SuppressWarnings("unchecked")
    static Map<String, Long> orders(Store store) {
        return (Map<String, Long>) store.values.computeIfAbsent("face_orders", key -> new HashMap<String, Long>());
    }

    static Object realAuth(Call call) throws ApiError {
        JsonObject user = CallsApi.user(call.server.store, CallsApi.me(call));
        String url = call.param("auth_url");
        if (url != null) {
            if (!url.contains("/ufile/")) throw new ApiError(ApiServer.BAD_REQUEST, "photo not uploaded");
            user.addProperty("real_auth_status", "PENDING");
            user.addProperty("real_auth_url", url);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("verify_status", user.has("real_auth_status") ? user.get("real_auth_status").getAsString() : "NONE");
        bean.addProperty("example_pic_url", call.server.url() + "static/real_auth_example.png");
        return bean;
    }

    static Object order(Call call) throws ApiError {
        long me = CallsApi.me(call);
        call.require("source_photo_str");
        String orderNo = "face-" + me + "-" + System.nanoTime();
        orders(call.server.store).put(orderNo, me);
        JsonObject info = new JsonObject();
        info.addProperty("order_no", orderNo);
        info.addProperty("nonce", "nonce-" + orderNo);
        info.addProperty("sign", "sign-" + orderNo);
        info.addProperty("face_id", "face-id-" + orderNo);
        return info;
    }

    static Object settle(Call call) throws ApiError {
        long me = CallsApi.me(call);
        String orderNo = call.require("order_no");
        Long owner = orders(call.server.store).remove(orderNo);
        if (owner == null || owner != me) throw new ApiError(ApiServer.BAD_REQUEST, "no such order");
        CallsApi.user(call.server.store, me).addProperty("real_auth_status", d.t.a.c.b_2.passed(orderNo) ? "PASS" : "DENY");
        return "";
    }
}

// Stand-in for the app's HTTP API server: binding a phone to the signed-in account (api/auth/bind/phone
// with the SMS ticket AccountApi issued for it); the phone then logs in to that account.
package stub.api;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class BindPhoneApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/bind/phone", BindPhoneApi::bind);
    }

    static Object bind(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        String phone = call.require("phone");
        if (!call.require("code").equals(store.tickets.get(phone))) throw new ApiError(ApiServer.BAD_REQUEST, "验证码错误");
        Long owner = store.logins.get("phone:" + phone);
        if (owner != null && owner != me) throw new ApiError(ApiServer.BAD_REQUEST, "该手机号已绑定其他账号");
        store.tickets.remove(phone);
        store.logins.put("phone:" + phone, me);
        CallsApi.user(store, me).addProperty("phone", phone);
        return "";
    }
}

// Stand-in for the app's HTTP API server: its in-memory data (accounts, sessions, issued SMS tickets,
// and whatever the other endpoints keep under a name of their own).
package stub.api;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.im.ImServer;

public class Store {
    /** Accounts by uid, in the shape of the app's AccountInfo (uid, acctk, complete, user_info). */
    public final Map<Long, JsonObject> accounts = new HashMap<>();
    /** Login keys ("phone:...", "wx:...", "onekey:...") and access tokens, to uids. */
    public final Map<String, Long> logins = new HashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    /** The last SMS ticket issued for each phone. */
    public final Map<String, String> tickets = new HashMap<>();
    /** Data of the other endpoints, each under a name of its own (tests read it while the server writes). */
    public final Map<String, Object> values = Collections.synchronizedMap(new HashMap<>());
    private long nextUid = 10001;

    /** An account for the login key, made (without a profile) on its first login. */
    public JsonObject account(String loginKey) {
        Long uid = logins.get(loginKey);
        if (uid != null) return accounts.get(uid);
        JsonObject account = new JsonObject();
        account.addProperty("uid", nextUid);
        account.addProperty("complete", false);
        accounts.put(nextUid, account);
        logins.put(loginKey, nextUid++);
        return account;
    }

    /** Starts a session: a new access token for the account. */
    public JsonObject login(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        account.addProperty("acctk", token);
        tokens.put(token, account.get("uid").getAsLong());
        return account;
    }

    /** Gives the account a complete profile, as registration does. */
    public JsonObject profile(JsonObject account, String nickName, int sex) {
        long uid = account.get("uid").getAsLong();
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("maybe_id", String.valueOf(uid)); // the ID the profile and Mine tab show
        user.addProperty("invite_code", Long.toString(uid, 36).toUpperCase()); // the code others fill in (UserCodeApi)
        user.addProperty("nick_name", nickName);
        user.addProperty("sex", sex);
        user.addProperty("avatar", ""); // none set yet: the server answers it empty
        user.addProperty("complete", true);
        user.addProperty("inner_push_switch_status", 1); // in-app notices on
        JsonObject im = new JsonObject();
        im.addProperty("accid", String.valueOf(uid));
        im.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        NimUserInfo imUser = ImServer.register(String.valueOf(uid), im.get("token").getAsString());
        imUser.setName(nickName);
        imUser.setExtension("{\"uid\":" + uid + "}");
        user.add("im_account", im);
        user.addProperty("agora_rtm_token", "rtm-" + uid);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("diamond", 0);
        user.add("wallet", wallet);
        // The call switches, kept here as ChatSettingApi keeps them: on until the user turns one off.
        user.addProperty("video_chat_switch", true);
        user.addProperty("audio_chat_switch", true);
        voiceSign(user);
        account.addProperty("complete", true);
        account.add("user_info", user);
        return account;
    }

    /** A registered user with a complete profile who logs in with the phone. */
    /** Sets the voice signature's longest take (ms, configuration): the record page allows 0 s without it. */
    void voiceSign(JsonObject user) {
        JsonObject voice = user.has("voice_sign") && user.get("voice_sign").isJsonObject() ? user.getAsJsonObject("voice_sign") : new JsonObject();
        voice.addProperty("max_duration", ((Number) values.getOrDefault("voice_sign_max_duration", 10000)).longValue());
        user.add("voice_sign", voice);
    }

    public JsonObject addUser(String phone, String nickName, int sex) {
        JsonObject account = profile(account("phone:" + phone), nickName, sex);
        account.get("user_info").getAsJsonObject().addProperty("phone", phone);
        return account;
    }
}

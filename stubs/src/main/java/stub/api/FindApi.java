// Stand-in for the app's HTTP API server: the video-dating page. api/auth/user/meeting/v2 lists the
// users of the other sex with a profile, in the order they registered, ten a page; a user's call
// switches (audio_chat_switch, video_chat_switch in user_info) are on unless set off.
// api/auth/video/appointment records a call invitation (POST target_uid, content, type) and lists the
// caller's received ones, newest first (GET); .../entrance counts them with the newest inviter's avatar.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class FindApi {
    static final int PAGE = 10;

    public static void register(ApiServer server) {
        server.handle("api/auth/user/meeting/v2", FindApi::meetings);
        server.handle("api/auth/video/appointment", FindApi::appointment);
        server.handle("api/auth/video/appointment/entrance", FindApi::entrance);
    }

    /** Every invitation sent: inviter uid, target_uid, content, type. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> invitations(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("video_appointments", key -> new ArrayList<JsonObject>());
    }

    static boolean on(JsonObject user, String key) {
        return !user.has(key) || user.get(key).getAsBoolean();
    }

    static Object meetings(Call call) throws ApiError {
        long me = CallsApi.me(call);
        int sex = CallsApi.user(call.server.store, me).get("sex").getAsInt();
        String pageParam = call.param("page");
        int page = pageParam == null ? 1 : Math.max(1, Integer.parseInt(pageParam));
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject account : call.server.store.accounts.values()) {
            JsonObject user = account.getAsJsonObject("user_info");
            if (user != null && account.get("uid").getAsLong() != me && user.get("sex").getAsInt() != sex) users.add(user);
        }
        users.sort((a, b) -> Long.compare(a.get("uid").getAsLong(), b.get("uid").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject user : users.subList(Math.min(users.size(), (page - 1) * PAGE), Math.min(users.size(), page * PAGE))) {
            JsonObject row = new JsonObject();
            row.add("uid", user.get("uid"));
            row.add("nick", user.get("nick_name"));
            row.addProperty("age", user.has("age") ? user.get("age").getAsInt() : 0);
            row.addProperty("avatar", CouplesApi.avatar(user));
            row.addProperty("audio_chat_switch", on(user, "audio_chat_switch"));
            row.addProperty("video_chat_switch", on(user, "video_chat_switch"));
            row.add("im_account", user.get("im_account"));
            list.add(row);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("ad_list", new JsonArray());
        wrapper.add("meeting_list", list);
        wrapper.addProperty("has_next", users.size() > page * PAGE);
        return wrapper;
    }

    static List<JsonObject> received(Store store, long uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject invitation : invitations(store)) {
            if (invitation.get("target_uid").getAsLong() == uid) mine.add(0, invitation);
        }
        return mine;
    }

    static Object appointment(Call call) throws ApiError {
        long me = CallsApi.me(call);
        Store store = call.server.store;
        if ("POST".equals(call.method)) {
            long target = Long.parseLong(call.require("target_uid"));
            CallsApi.user(store, target);
            JsonObject invitation = new JsonObject();
            invitation.addProperty("uid", me);
            invitation.addProperty("target_uid", target);
            invitation.addProperty("content", call.param("content"));
            invitation.addProperty("type", call.require("type"));
            invitations(store).add(invitation);
            return "";
        }
        JsonArray list = new JsonArray();
        for (JsonObject invitation : received(store, me)) {
            JsonObject inviter = CallsApi.user(store, invitation.get("uid").getAsLong());
            JsonObject row = new JsonObject();
            row.add("uid", inviter.get("uid"));
            row.add("nick", inviter.get("nick_name"));
            row.addProperty("avatar", CouplesApi.avatar(inviter));
            row.addProperty("age", 0);
            row.add("im_account", inviter.get("im_account"));
            row.add("invite_content", invitation.get("content"));
            row.add("type", invitation.get("type"));
            list.add(row);
        }
        return list;
    }

    static Object entrance(Call call) throws ApiError {
        List<JsonObject> mine = received(call.server.store, CallsApi.me(call));
        JsonObject entrance = new JsonObject();
        entrance.addProperty("count", mine.size());
        entrance.addProperty("avatar", mine.isEmpty() ? "" : CouplesApi.avatar(CallsApi.user(call.server.store, mine.get(0).get("uid").getAsLong())));
        return entrance;
    }
}

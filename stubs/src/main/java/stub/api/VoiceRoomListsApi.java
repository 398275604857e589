// Stand-in for the app's HTTP API server: a voice room's lists (api/auth/voice/rooms/live/online/users:
// the members in the room, a LantaRenOnlineUserWrapper, one page; type none_seat leaves out those on
// a seat), from the rooms CallsApi keeps.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class VoiceRoomListsApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/voice/rooms/live/online/users", VoiceRoomListsApi::onlineUsers);
    }

    /** A user as the lists' VoiceSeatWaitUser (uid, nick, avatar, sex, accid). */
    static JsonObject listUser(Store store, long uid) throws ApiError {
        JsonObject user = CallsApi.user(store, uid);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.add("nick", user.get("nick_name"));
        if (user.has("avatar")) row.add("avatar", user.get("avatar"));
        row.add("sex", user.get("sex"));
        row.add("accid", user.getAsJsonObject("im_account").get("accid"));
        return row;
    }

    static Object onlineUsers(Call call) throws ApiError {
        CallsApi.me(call);
        JsonObject room = CallsApi.room(call.server.store, call);
        boolean noSeat = "none_seat".equals(call.param("type"));
        JsonArray content = new JsonArray();
        if ("1".equals(call.param("page"))) {
            for (JsonElement member : room.getAsJsonArray("members")) {
                boolean seated = room.getAsJsonObject("seats").entrySet().stream().anyMatch(seat -> seat.getValue().equals(member));
                if (!(noSeat && seated)) content.add(listUser(call.server.store, member.getAsLong()));
            }
        }
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("has_next", false);
        wrapper.addProperty("online_user_cnt", room.getAsJsonArray("members").size());
        wrapper.add("content", content);
        return wrapper;
    }
}

// Stand-in for the app's HTTP API server: the message tab's strip of users live in voice rooms
// (api/auth/chat/live/users: the anchor of each living room CallsApi keeps) and its mystery person: the entry
// the tab's notices carry (ConversationsApi's spec_info) and the user its reveal answers (api/auth/chat/pickup/expose),
// server configuration, none by default; once revealed to a user, the entry is gone from that user's notices.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class MessageTabApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/chat/live/users", MessageTabApi::liveUsers);
        server.handle("api/auth/chat/pickup/expose", MessageTabApi::expose);
    }

    /** A LantaRenLiveUserWrapper: each living room's anchor (avatar, nick_name, sex, uid, im_account) with the room. */
    static Object liveUsers(Call call) throws ApiError {
        CallsApi.me(call);
        JsonArray content = new JsonArray();
        for (JsonObject room : CallsApi.rooms(call.server.store).values()) {
            if (!room.get("living").getAsBoolean()) continue;
            JsonObject anchor = CallsApi.user(call.server.store, room.get("owner").getAsLong());
            JsonObject user = new JsonObject();
            for (String key : new String[]{"avatar", "nick_name", "sex", "uid", "im_account"}) {
                if (anchor.has(key)) user.add(key, anchor.get(key));
            }
            user.add("voice_room_id", room.get("voice_room_id"));
            content.add(user);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("content", content);
        return wrapper;
    }

    /** The mystery person (server configuration): the entry (a MysteryPeopleEntranceBean: title, desc, icon,
     *  tip_desc, tip_icon, count_down_time, the seconds until the reveal opens) and the user it reveals. */
    public static void setMysteryPerson(Store store, JsonObject entrance, long uid) {
        JsonObject mystery = new JsonObject();
        mystery.add("entrance", entrance);
        mystery.addProperty("uid", uid);
        store.values.put("mystery_person", mystery);
    }

    @SuppressWarnings("unchecked")
    static Set<Long> revealedTo(Store store) {
        return (Set<Long>) store.values.computeIfAbsent("mystery_revealed", key -> new HashSet<Long>());
    }

    /** The entry the message tab's notices carry for the user, or null. */
    static JsonObject entrance(Store store, long me) {
        JsonObject mystery = (JsonObject) store.values.get("mystery_person");
        return mystery == null || revealedTo(store).contains(me) ? null : mystery.getAsJsonObject("entrance");
    }

    /** A MysteryPeopleInfo: the user the entry reveals; refused while the countdown runs or with no entry. */
    static Object expose(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject entrance = entrance(call.server.store, me);
        if (entrance == null) throw new ApiError(ApiServer.BAD_REQUEST, "神秘人不存在");
        if (entrance.has("count_down_time") && entrance.get("count_down_time").getAsLong() > 0) {
            throw new ApiError(ApiServer.BAD_REQUEST, "还未到揭秘时间");
        }
        JsonObject person = CallsApi.user(call.server.store, ((JsonObject) call.server.store.values.get("mystery_person")).get("uid").getAsLong());
        JsonObject info = new JsonObject();
        info.add("uid", person.get("uid"));
        info.add("nick", person.get("nick_name"));
        info.addProperty("avatar", person.has("avatar") ? person.get("avatar").getAsString() : "");
        info.add("accid", person.getAsJsonObject("im_account").get("accid"));
        revealedTo(call.server.store).add(me);
        return info;
    }
}

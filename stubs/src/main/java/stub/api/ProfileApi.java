// Stand-in for the app's HTTP API server: a member's card (api/auth/user/simple/profile, a
// UserProfileBean): the user's user_info and, in a group (group_id), mute_button for the asker: 0 when
// the asker isn't the group's owner (or asks about themselves), 2 when the member is muted, else 1.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class ProfileApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/user/simple/profile", ProfileApi::profile);
    }

    static Object profile(Call call) throws ApiError {
        long me = CallsApi.me(call);
        long target = Long.parseLong(call.require("target_uid"));
        JsonObject profile = new JsonObject();
        profile.add("user_info", CallsApi.user(call.server.store, target));
        long groupId = call.param("group_id") == null ? 0 : Long.parseLong(call.param("group_id"));
        JsonObject group = GroupApi.groups(call.server.store).get(groupId);
        int mute = 0;
        if (group != null && target != me && group.get("owner").getAsLong() == me) {
            JsonArray muted = group.getAsJsonArray("muted");
            mute = muted.contains(new JsonPrimitive(target)) ? 2 : 1;
        }
        profile.addProperty("mute_button", mute);
        return profile;
    }
}

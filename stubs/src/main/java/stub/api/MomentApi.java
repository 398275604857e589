// Stand-in for the app's HTTP API server: publishing a recorded video (api/auth/moment/publish: the
// cover, snapshot and video URLs of files UFile holds). The video joins the user's medias after the
// avatar (user_info.medias, whose first entry is the avatar) and marks has_upload_video; a video that
// UFile doesn't hold is refused.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class MomentApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/moment/publish", MomentApi::publish);
    }

    static Object publish(Call call) throws ApiError {
        long me = CallsApi.me(call);
        String video = call.require("video");
        if (!UFileApi.objects(call.server.store).containsKey(video.replace(call.server.url(), ""))) {
            throw new ApiError(ApiServer.BAD_REQUEST, "视频未上传");
        }
        JsonObject user = CallsApi.user(call.server.store, me);
        JsonArray medias = user.has("medias") ? user.getAsJsonArray("medias") : new JsonArray();
        if (medias.size() == 0) {
            JsonObject avatar = new JsonObject();
            avatar.addProperty("resource_type", "PICTURE");
            avatar.addProperty("url", user.has("avatar") ? user.get("avatar").getAsString() : "");
            medias.add(avatar);
        }
        JsonObject media = new JsonObject();
        media.addProperty("resource_type", "VIDEO");
        media.addProperty("url", video);
        media.addProperty("frame_url", call.param("cover"));
        medias.add(media);
        user.add("medias", medias);
        user.addProperty("has_upload_video", true);
        return "";
    }
}

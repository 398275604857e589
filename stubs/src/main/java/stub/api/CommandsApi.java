// Stand-in for the app's HTTP API server: what the dialogs the server's commands open send back. A chat session
// notice's outcome (api/auth/chat/msg/pre/check/event: target_uid and event_type DENY, CONFIRM or TIMEOUT), kept in
// order; an activity's red packet (api/auth/activity/red_pack/open, by event_id: server configuration, none by
// default), opened once by each user: its diamonds credited, its toast_tip and schema answered; a second open refused.
package stub.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;

public class CommandsApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/chat/msg/pre/check/event", CommandsApi::noticeEvent);
        server.handle("api/auth/activity/red_pack/open", CommandsApi::openPacket);
    }

    /** The chat session notices' outcomes, in order: uid, target_uid, event_type. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> noticeEvents(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("chat_notice_events", key -> new ArrayList<JsonObject>());
    }

    static Object noticeEvent(Call call) throws ApiError {
        String type = call.require("event_type");
        if (!type.equals("DENY") && !type.equals("CONFIRM") && !type.equals("TIMEOUT")) throw new ApiError(ApiServer.BAD_REQUEST, "event_type");
        JsonObject event = new JsonObject();
        event.addProperty("uid", CallsApi.me(call));
        event.addProperty("target_uid", Long.parseLong(call.require("target_uid")));
        event.addProperty("event_type", type);
        noticeEvents(call.server.store).add(event);
        return new JsonObject();
    }

    /** An activity's red packet (server configuration): its diamonds, the toast_tip and the schema the open answers. */
    @SuppressWarnings("unchecked")
    public static void setActivityPacket(Store store, String eventId, int diamonds, String toastTip, String schema) {
        JsonObject packet = new JsonObject();
        packet.addProperty("diamonds", diamonds);
        packet.addProperty("toast_tip", toastTip);
        packet.addProperty("schema", schema);
        ((Map<String, JsonObject>) store.values.computeIfAbsent("activity_packets", key -> new HashMap<String, JsonObject>())).put(eventId, packet);
    }

    @SuppressWarnings("unchecked")
    static Object openPacket(Call call) throws ApiError {
        long me = CallsApi.me(call);
        String eventId = call.require("event_id");
        JsonObject packet = ((Map<String, JsonObject>) call.server.store.values.getOrDefault("activity_packets", new HashMap<>())).get(eventId);
        if (packet == null) throw new ApiError(ApiServer.BAD_REQUEST, "红包不存在");
        Set<String> opened = (Set<String>) call.server.store.values.computeIfAbsent("activity_packets_opened", key -> new HashSet<String>());
        if (!opened.add(eventId + ":" + me)) throw new ApiError(ApiServer.BAD_REQUEST, "红包已领取");
        GiftApi.setDiamonds(call.server.store, me, GiftApi.diamonds(call.server.store, me) + packet.get("diamonds").getAsInt());
        JsonObject answer = new JsonObject();
        answer.add("toast_tip", packet.get("toast_tip"));
        answer.add("schema", packet.get("schema"));
        return answer;
    }
}

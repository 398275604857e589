// Stand-in for the app's HTTP API server: the meet rooms, the server's configuration kept in the store (one
// plain room unless set otherwise). Each is a voice room flagged MEET_ROOM with its NIM chat room (made in
// stub.im.ImServer under its numeric nim_room_id as the room is opened) and its NERtc media room. The rooms
// are listed in the message tab's halls (ChatRoomApi: meet_rooms) and answered by id as the meet-room page
// opens (api/auth/meet/room: the app's LantaRenCombineInfo, the caller its host, the configuration's (none by default),
// as ANCHOR, else an audience); the page's entering and leaving (CallsApi's live/user/enter and leave, by live_record_id)
// keeps who is in the room, and its one seat, 0, is taken and left through CallsApi's mike/apply and mike/cancel as a
// voice room's, told in the room's IM queue (open as the room opens). In the rooms members
// light each other up (api/auth/meet/burst: one-sided, then two-sided when lit back; the app tells the other
// through the IM), take a room's voice red packet by saying its words (api/auth/meet/red/pack/confirm), whose
// voices make the rooms' voice wall (api/auth/meet/red/pack/voice/msg), and claim the tasks done (api/auth/meet/task/*).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class MeetRoomApi {
    public static void register(ApiServer server) {
        server.handle("api/auth/meet/room", MeetRoomApi::room);
        server.handle("api/auth/meet/burst", MeetRoomApi::burst);
        server.handle("api/auth/meet/red/pack/confirm", MeetRoomApi::confirmRedPack);
        server.handle("api/auth/meet/red/pack/voice/msg", MeetRoomApi::voiceWall);
        server.handle("api/auth/meet/task/home", MeetRoomApi::tasks);
        server.handle("api/auth/meet/task/award", MeetRoomApi::claimTask);
    }

    /** The app reads 6003 as lit already, 6601 as a red packet taken already. */
    static final int LIT_ALREADY = 6003, TAKEN_ALREADY = 6601;

    /** The meet rooms by id, in order (id, name, avatar, start_color, end_color, nim_room_id, live_record_id, members). */
    @SuppressWarnings("unchecked")
    public static Map<Long, JsonObject> rooms(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("meet_rooms", key -> {
            Map<Long, JsonObject> rooms = new LinkedHashMap<>();
            JsonObject room = new JsonObject();
            room.addProperty("id", 1);
            room.addProperty("name", "\u76f8\u4eb2\u623f");
            room.addProperty("start_color", "#FF7BA7");
            room.addProperty("end_color", "#FFB07B");
            room.addProperty("nim_room_id", 6001);
            room.addProperty("live_record_id", 60001);
            room.add("members", new JsonArray());
            room.add("seats", new JsonObject());
            room.addProperty("serving_type", "FREEDOM");
            rooms.put(1L, room);
            return rooms;
        });
    }

    /** The message tab's entries (MeetRoomEntranceBean), one a room. */
    static JsonArray entrances(Store store) {
        JsonArray entries = new JsonArray();
        for (JsonObject room : rooms(store).values()) {
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"id", "name", "avatar", "start_color", "end_color", "nim_room_id"}) {
                if (room.has(key)) entry.add(key, room.get(key));
            }
            entries.add(entry);
        }
        return entries;
    }

    /** The room (meet_room_id) as the meet-room page opens it: a LantaRenCombineInfo, with its red packet until the caller took it. */
    static Object room(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject room = rooms(call.server.store).get(Long.parseLong(call.require("meet_room_id")));
        if (room == null) throw new ApiError(ApiServer.BAD_REQUEST, "房间不存在");
        long id = room.get("id").getAsLong();
        if (ImServer.queue(room.get("nim_room_id").getAsString()) == null) {
            ImServer.createRoom(room.get("nim_room_id").getAsString());
            CallsApi.tellSeat(call.server.store, room, 0);
        }
        JsonObject info = new JsonObject(), base = new JsonObject(), live = new JsonObject(), chat = new JsonObject();
        base.addProperty("voice_room_id", id);
        base.add("room_name", room.get("name"));
        base.addProperty("voice_room_flag", "MEET_ROOM");
        info.add("voice_room", base);
        live.add("live_record_id", room.get("live_record_id"));
        live.addProperty("nim_media_room_name", "meet-media-" + id);
        live.addProperty("nim_join_room_token", "nertc-meet-" + id);
        info.add("live_record", live);
        chat.addProperty("chat_room_id", id);
        chat.addProperty("nim_chat_room_id", room.get("nim_room_id").getAsString());
        info.add("chat_room", chat);
        info.addProperty("role_type", room.has("host") && room.get("host").getAsLong() == me ? "ANCHOR" : "AUDIENCE");
        info.addProperty("living", true);
        JsonObject pack = room.getAsJsonObject("red_pack");
        if (pack != null && !takers(pack).contains(new JsonPrimitive(me))) {
            JsonObject check = new JsonObject(); // MeetRedPackageCheckBean
            for (String key : new String[]{"red_pack_name", "scheme", "red_pack_key", "red_pack_flag", "red_pack_tips", "avatar", "nick_name"}) {
                if (pack.has(key)) check.add(key, pack.get(key));
            }
            info.add("red_pack_info", check);
        }
        return info;
    }

    /** Server configuration: the room's host (uid), whom its info answers as ANCHOR; none by default. */
    public static void setHost(Store store, long roomId, long uid) {
        rooms(store).get(roomId).addProperty("host", uid);
    }

    /** A user as the meet beans' UserInfoLite. */
    static JsonObject lite(Store store, long uid) throws ApiError {
        JsonObject user = CallsApi.user(store, uid), lite = new JsonObject();
        for (String key : new String[]{"uid", "sex", "nick_name", "avatar", "age"}) {
            if (user.has(key)) lite.add(key, user.get(key));
        }
        JsonObject im = new JsonObject();
        im.add("accid", user.getAsJsonObject("im_account").get("accid"));
        lite.add("im_account", im);
        return lite;
    }

    /** Who lit whom ({from, to, meet_room_id, burst_pair_id}), in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> bursts(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("meet_bursts", key -> new ArrayList<JsonObject>());
    }

    /**
     * The caller lights target_uid up in the meet room he is in, or, lighting back, in the room he was lit in: a
     * MeetBurstBean, one-sided (the card for the target: user_one lit target_user up) or two-sided (the pair), with
     * msg_local_show 0, so the app sends the notice to the other through the IM.
     */
    static Object burst(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call), target = Long.parseLong(call.require("target_uid"));
        JsonObject back = null;
        for (JsonObject lit : bursts(store)) {
            long from = lit.get("from").getAsLong(), to = lit.get("to").getAsLong();
            if (from == me && to == target) throw new ApiError(LIT_ALREADY, "你已为TA爆灯");
            if (from == target && to == me) back = lit;
        }
        Long roomId = back != null ? back.get("meet_room_id").getAsLong() : null;
        for (JsonObject room : rooms(store).values()) {
            if (roomId == null && room.getAsJsonArray("members").contains(new JsonPrimitive(me))) roomId = room.get("id").getAsLong();
        }
        if (roomId == null) throw new ApiError(ApiServer.BAD_REQUEST, "你不在相亲房");
        JsonObject lit = new JsonObject(), info = new JsonObject(), bean = new JsonObject();
        lit.addProperty("from", me);
        lit.addProperty("to", target);
        lit.addProperty("meet_room_id", roomId);
        lit.addProperty("burst_pair_id", back != null ? back.get("burst_pair_id").getAsLong() : bursts(store).size() + 1);
        info.addProperty("tip", back != null ? "你们互相爆灯，牵手成功" : "为你爆灯了，快为TA爆灯吧");
        info.add("target_user", lite(store, target));
        info.add("user_one", lite(store, me));
        info.add("user_two", lite(store, target));
        bursts(store).add(lit);
        bean.add("meet_room_id", lit.get("meet_room_id"));
        bean.add("burst_pair_id", lit.get("burst_pair_id"));
        bean.addProperty("msg_local_show", 0);
        bean.add(back != null ? "two_sided_burst" : "one_sided_burst", info);
        return bean;
    }

    /**
     * Server configuration: the room's voice red packet (MeetRedPackageCheckBean's red_pack_flag, red_pack_key: the
     * words to say, red_pack_tips...; the reward as CommonRedPackageBean's reward_title, reward_unit and
     * reward_amount, in diamonds); none by default. The room offers it to each user until they take it.
     */
    public static void setRedPack(Store store, long roomId, JsonObject pack) {
        rooms(store).get(roomId).add("red_pack", pack);
    }

    static JsonArray takers(JsonObject pack) {
        if (!pack.has("takers")) pack.add("takers", new JsonArray());
        return pack.getAsJsonArray("takers");
    }

    /** The voices said for the red packets ({uid, voice_file, duration, red_pack_flag}), in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> voices(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("meet_voices", key -> new ArrayList<JsonObject>());
    }

    /** The caller said the words of the packet red_pack_flag (voice_file, duration in s): its reward once, kept on the wall. */
    static Object confirmRedPack(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        JsonObject pack = null;
        for (JsonObject room : rooms(store).values()) {
            JsonObject p = room.getAsJsonObject("red_pack");
            if (p != null && p.get("red_pack_flag").getAsString().equals(call.require("red_pack_flag"))) pack = p;
        }
        if (pack == null) throw new ApiError(ApiServer.BAD_REQUEST, "红包不存在");
        if (takers(pack).contains(new JsonPrimitive(me))) throw new ApiError(TAKEN_ALREADY, "你已领取过这个红包");
        takers(pack).add(me);
        GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) + pack.get("reward_amount").getAsInt());
        JsonObject voice = new JsonObject();
        voice.addProperty("uid", me);
        voice.addProperty("voice_file", call.require("voice_file"));
        voice.addProperty("duration", Long.parseLong(call.require("duration")));
        voice.add("red_pack_flag", pack.get("red_pack_flag"));
        voices(store).add(voice);
        JsonObject bean = new JsonObject(); // CommonRedPackageBean
        for (String key : new String[]{"icon_url", "task_name", "task_name_tip", "task_title", "task_left_tip", "reward_title", "reward_unit", "reward_amount", "red_pack_flag"}) {
            if (pack.has(key)) bean.add(key, pack.get(key));
        }
        return bean;
    }

    /** The voice wall as the caller enters a room (MeetVoiceMsgBean): each voice with its speaker and burst_state 1 where the caller lit the speaker up. */
    static Object voiceWall(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        JsonArray items = new JsonArray();
        for (JsonObject voice : voices(store)) {
            JsonObject item = lite(store, voice.get("uid").getAsLong());
            for (String key : new String[]{"voice_file", "duration", "red_pack_flag"}) item.add(key, voice.get(key));
            int state = 0;
            for (JsonObject lit : bursts(store)) {
                if (lit.get("from").getAsLong() == me && lit.get("to").equals(voice.get("uid"))) state = 1;
            }
            item.addProperty("burst_state", state);
            items.add(item);
        }
        JsonObject wall = new JsonObject();
        wall.add("voice_msg_infos", items);
        return wall;
    }

    /**
     * Server configuration: the room tasks (MeetTaskInfo's task_type, task_icon, task_desc, award_desc; reward_amount
     * in diamonds; burst_count, the lights from others that do it); none by default.
     */
    public static void setTasks(Store store, JsonArray tasks) {
        store.values.put("meet_tasks", tasks);
    }

    /** The task types each user claimed. */
    @SuppressWarnings("unchecked")
    static Set<String> claimed(Store store, long uid) {
        return ((Map<Long, Set<String>>) store.values.computeIfAbsent("meet_task_claims", key -> new HashMap<Long, Set<String>>()))
                .computeIfAbsent(uid, key -> new HashSet<>());
    }

    /** The task as the user sees it: task_status 0 (status_tips the lights so far), 1 done, 2 claimed. */
    static JsonObject task(Store store, JsonObject config, long uid) {
        JsonObject task = new JsonObject();
        for (String key : new String[]{"task_type", "task_icon", "task_desc", "award_desc"}) {
            if (config.has(key)) task.add(key, config.get(key));
        }
        long lit = bursts(store).stream().filter(b -> b.get("to").getAsLong() == uid).count();
        int need = config.get("burst_count").getAsInt();
        int status = claimed(store, uid).contains(config.get("task_type").getAsString()) ? 2 : lit >= need ? 1 : 0;
        task.addProperty("task_status", status);
        task.addProperty("status_tips", status == 2 ? "已领取" : status == 1 ? "领取" : Math.min(lit, need) + "/" + need);
        return task;
    }

    static Object tasks(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonArray list = new JsonArray();
        JsonArray configs = (JsonArray) call.server.store.values.getOrDefault("meet_tasks", new JsonArray());
        for (JsonElement config : configs) list.add(task(call.server.store, config.getAsJsonObject(), me));
        JsonObject bean = new JsonObject();
        bean.add("task_infos", list);
        return bean;
    }

    /** Claims a done task (task_type) once: its reward to the caller's diamonds; answers the task with toast_tips. */
    static Object claimTask(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        for (JsonElement config : (JsonArray) store.values.getOrDefault("meet_tasks", new JsonArray())) {
            if (!config.getAsJsonObject().get("task_type").getAsString().equals(call.require("task_type"))) continue;
            JsonObject task = task(store, config.getAsJsonObject(), me);
            if (task.get("task_status").getAsInt() == 2) throw new ApiError(ApiServer.BAD_REQUEST, "奖励已领取");
            if (task.get("task_status").getAsInt() == 0) throw new ApiError(ApiServer.BAD_REQUEST, "任务未完成");
            claimed(store, me).add(task.get("task_type").getAsString());
            GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) + config.getAsJsonObject().get("reward_amount").getAsInt());
            JsonObject answer = task(store, config.getAsJsonObject(), me);
            answer.addProperty("toast_tips", "领取成功");
            return answer;
        }
        throw new ApiError(ApiServer.BAD_REQUEST, "任务不存在");
    }
}

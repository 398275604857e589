// Stand-in for the app's HTTP API server: audio/video calls, random matching and voice rooms. Calls
// and rooms are kept in the Store under names of their own; a call is known by its video_flag, which
// is also its Agora channel, and a voice room has a NIM chat room (made in stub.im.ImServer) and a
// NERtc media room. A call costs the caller the callee's price per minute for its kind (the value the
// callee chose in ChatSettingApi's price config "VIDEO" or "AUDIO"; none offered: free): pre/call
// answers 102 when the caller's diamonds (GiftApi's wallet) can't pay a minute, and the first END
// report charges each started minute of its during_time and, for a connected call, answers the rating sheet
// and reward that the server's configuration holds (none by default), the reward credited to the reporter's
// diamonds; a rating tag picked is kept on the call. Agora's channel events (the RTC stand-in's server
// callback) tell it when both sides are in the channel: from then on, once the caller's diamonds pay less
// than the next minute, the caller gets VIDEO_DIAMOND_NOT_ENOUGH through the IM with the seconds still paid, and
// the call's first red packet the configuration holds (none by default) is announced to the caller (SHOW_VIDEO_RED_PACK);
// red_pack/open opens the call's packet once its time has come, credits its reward to the opener's diamonds and
// announces the next one in its answer; a packet not yet due, or opened already, is refused.
// A call's info carries the one-key gift (the first gift on offer) and the truth-or-dare game the
// configuration holds (none by default). A voice room's anchor turns its heart beat values on or off
// (api/auth/voice/room/seat/heart/rate/toggle), which the room's info carries (heart_rate_switch), as it carries the
// input bar the configuration holds (chat_room.input, none by default); the anchor or a manager saves its settings. A room's
// nine seats (the owner's 0) reach its members in its IM chat room's queue, each under its index, as they change;
// the owner names its managers (api/auth/voice/rooms/managers), and the members are told of a role changed and of a
// seat application made or withdrawn through the chat room (VOICE_ROOM_USER_ROLE_UPDATE, VOICE_ROOM_AWAIT_MIKE_UPDATE).
// While the heart beat switch is on, the diamonds of the gifts a member on a seat gets in the room add to the seat's
// heart beat value, which the anchor clears (heart/rate/clear); the values reach the members in the queue too.
// The owner, or a manager on anyone but the owner, forbids a member's speech (the IM mutes them), puts a member out
// (kick; with block, kept out until unblocked: the blocker's shield/list) and seats a member (mike/operate); any member
// invites a user or a hall to the room (VOICE_ROOM_INVITE).
// The chat guide offered to a man (api/auth/user/meeting/guide/v2) is the user the configuration's "meeting_guide"
// names, to call straight away (none by default).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.agora.rtc.RtcEngine;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class CallsApi {
    /** The status the app reads as "the other side is in a call". */
    public static final int BUSY = 101;
    /** The status the app reads as "the balance can't pay the call" (it opens the recharge dialog). */
    public static final int BALANCE_LOW = 102;
    /** The status the app reads as "this room asks for its password" (it opens the password dialog). */
    public static final int PASSWORD_NEEDED = 5150;
    /** The server's clock for the paid time of connected calls. */
    static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "calls-clock");
        thread.setDaemon(true);
        return thread;
    });

    public static void register(ApiServer server) {
        server.handle("api/auth/video/pre/call", CallsApi::preCall);
        server.handle("api/auth/video/info", CallsApi::callInfo);
        server.handle("api/auth/video/event/report", CallsApi::report);
        server.handle("api/auth/video/rating", CallsApi::rate);
        server.handle("api/auth/video/red_pack/open", CallsApi::openRedPack);
        server.handle("api/auth/match/start", CallsApi::matchStart);
        server.handle("api/auth/match/stop", CallsApi::matchStop);
        server.handle("api/auth/match/accept", CallsApi::matchAccept);
        server.handle("api/auth/match/event", CallsApi::matchEvent);
        server.handle("api/auth/user/meeting/guide/v2", CallsApi::meetingGuide);
        server.handle("api/auth/voice/rooms/detail", CallsApi::openDetail);
        server.handle("api/auth/voice/rooms/create", CallsApi::createRoom);
        server.handle("api/auth/user/id_auth", CallsApi::idAuth);
        server.handle("api/auth/voice/rooms/live/info", CallsApi::roomInfo);
        server.handle("api/auth/voice/rooms/update", CallsApi::updateRoom);
        server.handle("api/auth/voice/rooms/live/user/enter", call -> member(call, true));
        server.handle("api/auth/voice/rooms/live/user/leave", call -> member(call, false));
        server.handle("api/auth/voice/rooms/mike/apply", CallsApi::applySeat);
        server.handle("api/auth/voice/rooms/mike/cancel", CallsApi::leaveSeat);
        server.handle("api/auth/voice/rooms/managers", CallsApi::setManager);
        server.handle("api/auth/voice/rooms/live/user/forbid/speech", CallsApi::forbidSpeech);
        server.handle("api/auth/voice/rooms/live/user/kick", CallsApi::kick);
        server.handle("api/auth/voice/rooms/live/user/black", CallsApi::unblock);
        server.handle("api/auth/shield/list", CallsApi::blockedList);
        server.handle("api/auth/voice/rooms/mike/operate", CallsApi::inviteToSeat);
        server.handle("api/auth/voice/rooms/invite", CallsApi::invite);
        ImServer.queueCallbacks.add((nimRoom, key, content) -> seatChanged(server.store, nimRoom, key, content));
        server.handle("api/auth/voice/rooms/live/stop", CallsApi::stopRoom);
        server.handle("api/auth/voice/room/seat/heart/rate/toggle", CallsApi::heartRate);
        server.handle("api/auth/voice/room/seat/heart/rate/clear", CallsApi::clearHeartRates);
        server.handle("api/auth/voice/rooms/user/collection/add", call -> collect(call, true));
        server.handle("api/auth/voice/rooms/user/collection/cancel", call -> collect(call, false));
        RtcEngine.serverCallbacks.add(flag -> connected(server, flag));
    }

    /** The calls by video_flag: caller, callee, scene, and the events reported on them. */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> calls(Store store) {
        return (Map<String, JsonObject>) store.values.computeIfAbsent("calls", key -> new HashMap<String, JsonObject>());
    }

    /** The voice rooms by voice_room_id. */
    @SuppressWarnings("unchecked")
    public static Map<Long, JsonObject> rooms(Store store) {
        return (Map<Long, JsonObject>) store.values.computeIfAbsent("voice_rooms", key -> new HashMap<Long, JsonObject>());
    }

    /** The room types offered when a room is opened (name, value), in order. */
    @SuppressWarnings("unchecked")
    public static List<String[]> roomTypes(Store store) {
        return (List<String[]>) store.values.computeIfAbsent("voice_room_types", key -> new ArrayList<String[]>());
    }

    /** The real-name submissions (the id_auth body and its uid), in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> idAuths(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("id_auths", key -> new ArrayList<JsonObject>());
    }

    /** Who waits for a match, by match type. */
    @SuppressWarnings("unchecked")
    static Map<String, Long> matchPool(Store store) {
        return (Map<String, Long>) store.values.computeIfAbsent("match_pool", key -> new HashMap<String, Long>());
    }

    static long me(Call call) throws ApiError {
        String token = call.param("auth_token");
        Long uid = token != null ? call.server.store.tokens.get(token) : null;
        if (uid == null) throw new ApiError(ApiServer.NOT_LOGGED_IN, "登录已过期");
        return uid;
    }

    public static JsonObject user(Store store, long uid) throws ApiError {
        JsonObject account = store.accounts.get(uid);
        if (account == null || !account.has("user_info")) throw new ApiError(ApiServer.BAD_REQUEST, "用户不存在");
        return account.getAsJsonObject("user_info");
    }

    /** Whether the user has a call that has not ended. */
    static boolean inCall(Store store, long uid) {
        for (JsonObject c : calls(store).values()) {
            if (!c.has("end_type") && (c.get("caller").getAsLong() == uid || c.get("callee").getAsLong() == uid)) return true;
        }
        return false;
    }

    /**
     * The chat guide (a ChatGuideBean): the user the configuration's "meeting_guide" names ({"uid", "auto_match_type"}:
     * 1 voice, 2 video) to call straight away, her name and avatar as its cover; none by default.
     */
    static Object meetingGuide(Call call) throws ApiError {
        JsonObject config = (JsonObject) call.server.store.values.get("meeting_guide");
        JsonObject guide = new JsonObject();
        if (config == null) return guide;
        JsonObject user = user(call.server.store, config.get("uid").getAsLong());
        guide.add("auto_match_type", config.get("auto_match_type"));
        guide.add("nick", user.get("nick_name"));
        guide.add("avatar", user.get("avatar"));
        guide.add("cover", user.get("avatar"));
        guide.add("belong_user", user.get("uid"));
        guide.add("direct_call_uid", user.get("uid"));
        return guide;
    }

    public static JsonObject newCall(Store store, long caller, long callee, String scene) {
        JsonObject c = new JsonObject();
        c.addProperty("video_flag", UUID.randomUUID().toString().replace("-", ""));
        c.addProperty("caller", caller);
        c.addProperty("callee", callee);
        c.addProperty("video_scene", scene);
        c.addProperty("time", System.currentTimeMillis());
        c.add("events", new JsonArray());
        calls(store).put(c.get("video_flag").getAsString(), c);
        return c;
    }

    /** The call as one side sees it (the app's AVChatInfoBean): the other side is the target. */
    static JsonObject chatInfo(Store store, JsonObject c, long me) throws ApiError {
        boolean caller = c.get("caller").getAsLong() == me;
        JsonObject info = new JsonObject();
        info.addProperty("video_flag", c.get("video_flag").getAsString());
        info.addProperty("video_scene", c.get("video_scene").getAsString());
        info.add("target_user", user(store, c.get(caller ? "callee" : "caller").getAsLong()));
        info.addProperty("media_version_type", "agora");
        info.addProperty("agora_rtc_token", "rtc-" + c.get("video_flag").getAsString());
        info.addProperty("caller", caller);
        List<JsonObject> gifts = GiftApi.giftsOf(store);
        if (!gifts.isEmpty()) {
            JsonObject oneKey = new JsonObject();
            oneKey.add("gift_list", new JsonArray());
            oneKey.getAsJsonArray("gift_list").add(gifts.get(0).deepCopy());
            info.add("one_key_gift", oneKey);
        }
        if (store.values.get("call_game") != null) info.add("video_game_info", ((JsonObject) store.values.get("call_game")).deepCopy());
        return info;
    }

    /** Both sides are in the call's channel (Agora's callback): the call is connected and its paid time watched. */
    static void connected(ApiServer server, String flag) {
        JsonObject c = calls(server.store).get(flag);
        if (c == null || c.has("connected_at")) return;
        c.addProperty("connected_at", System.currentTimeMillis());
        watchPaidTime(server, c);
        JsonObject pack = redPack(server.store, c, 0);
        if (pack == null) return;
        JsonObject data = new JsonObject();
        data.add("video_red_pack_info", pack.deepCopy());
        tellCaller(c, "SHOW_VIDEO_RED_PACK", data);
    }

    /** A command from the server to the call's caller, through the IM. */
    static void tellCaller(JsonObject c, String type, JsonObject data) {
        tell(c.get("caller").getAsString(), type, data);
    }

    /** A command from the server to an IM account, through the IM. */
    static void tell(String account, String type, JsonObject data) {
        JsonObject command = new JsonObject();
        command.addProperty("msg_type", type);
        command.add("msg_data", data);
        CustomNotification notice = new CustomNotification();
        notice.setSessionId(account);
        notice.setSessionType(SessionTypeEnum.P2P);
        notice.setContent(command.toString());
        ImServer.notify(notice);
    }

    /**
     * Once the caller's diamonds pay less than the next minute of the connected call, tells the caller the
     * seconds still paid; until then looks again when a minute is left.
     */
    static void watchPaidTime(ApiServer server, JsonObject c) {
        String flag = c.get("video_flag").getAsString();
        int price = c.has("price") ? c.get("price").getAsInt() : 0;
        if (price == 0 || c.has("end_type") || calls(server.store).get(flag) != c) return;
        long caller = c.get("caller").getAsLong();
        long elapsed = (System.currentTimeMillis() - c.get("connected_at").getAsLong()) / 1000;
        long left = GiftApi.diamonds(server.store, caller) / price * 60L - elapsed;
        if (left > 60) {
            CLOCK.schedule(() -> watchPaidTime(server, c), left - 60, TimeUnit.SECONDS);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("remain_time", Math.max(0, left));
        data.addProperty("video_flag", flag);
        tellCaller(c, "VIDEO_DIAMOND_NOT_ENOUGH", data);
    }

    /** Checks that the callee can be called and opens the call (the caller then rings them). */
    static Object preCall(Call call) throws ApiError {
        Store store = call.server.store;
        long me = me(call);
        long target = Long.parseLong(call.require("target_uid"));
        if (target == me) throw new ApiError(ApiServer.BAD_REQUEST, "不能和自己通话");
        user(store, target);
        if (inCall(store, target)) throw new ApiError(BUSY, "对方正在视频中");
        String scene = call.param("video_scene") == null ? "CHAT_PAGE" : call.param("video_scene");
        int price = price(store, target, scene.endsWith("AUDIO") ? "AUDIO" : "VIDEO");
        if (price > GiftApi.diamonds(store, me)) throw new ApiError(BALANCE_LOW, "余额不足");
        JsonObject c = newCall(store, me, target, scene);
        c.addProperty("price", price);
        return chatInfo(store, c, me);
    }

    /** The callee's price per minute for a call of the kind (VIDEO or AUDIO); 0 when no such price is offered. */
    static int price(Store store, long callee, String kind) throws ApiError {
        JsonObject config = ChatSettingApi.priceConfigs(store).get(kind);
        return config == null ? 0 : Integer.parseInt(ChatSettingApi.chosen(user(store, callee), config));
    }

    static Object callInfo(Call call) throws ApiError {
        Store store = call.server.store;
        JsonObject c = calls(store).get(call.require("video_flag"));
        if (c == null) throw new ApiError(ApiServer.BAD_REQUEST, "通话不存在");
        return chatInfo(store, c, me(call));
    }

    /** Server configuration: the rating sheet (title, tags, ...) a connected call's end offers; none by default. */
    public static void setCallRating(Store store, JsonObject rating) {
        store.values.put("call_rating", rating);
    }

    /** Server configuration: the reward (a red packet's texts and amount) a connected call's end gives; none by default. */
    public static void setCallReward(Store store, JsonObject reward) {
        store.values.put("call_reward", reward);
    }

    /** Server configuration: the truth-or-dare game (AvChatGameInfoBean: emoticon, tips, open) a call offers; none by default. */
    public static void setCallGame(Store store, JsonObject game) {
        store.values.put("call_game", game);
    }

    /**
     * Server configuration: the red packets a connected call gives its caller, one after another (each: open_after_seconds
     * from its announcement, remind_content, remind_cycle_seconds, reward_amount, reward_tip); none by default.
     */
    public static void setCallRedPacks(Store store, JsonArray packs) {
        store.values.put("call_red_packs", packs);
    }

    /** The call's packet of the configuration's index as the app reads it (AvChatRedPackageBean), kept on the call; none past the last. */
    static JsonObject redPack(Store store, JsonObject c, int index) {
        JsonArray packs = (JsonArray) store.values.get("call_red_packs");
        c.remove("red_pack");
        if (packs == null || index >= packs.size()) return null;
        JsonObject config = packs.get(index).getAsJsonObject();
        JsonObject pack = new JsonObject();
        pack.addProperty("open_red_pack_time", System.currentTimeMillis() + config.get("open_after_seconds").getAsLong() * 1000);
        for (String key : new String[] {"remind_content", "remind_cycle_seconds"}) {
            if (config.has(key)) pack.add(key, config.get(key));
        }
        pack.addProperty("index", index);
        c.add("red_pack", pack);
        return pack;
    }

    /** Opens the call's red packet once its time has come: its reward goes to the opener's diamonds; answers the reward and the next packet. */
    static Object openRedPack(Call call) throws ApiError {
        Store store = call.server.store;
        long me = me(call);
        JsonObject c = calls(store).get(call.require("video_flag"));
        if (c == null) throw new ApiError(ApiServer.BAD_REQUEST, "通话不存在");
        synchronized (c) {
            JsonObject pack = c.getAsJsonObject("red_pack");
            if (pack == null) throw new ApiError(ApiServer.BAD_REQUEST, "没有可领取的红包"); // none announced, or opened already
            if (pack.get("open_red_pack_time").getAsLong() > System.currentTimeMillis()) throw new ApiError(ApiServer.BAD_REQUEST, "红包还未到领取时间");
            int index = pack.get("index").getAsInt();
            JsonObject config = ((JsonArray) store.values.get("call_red_packs")).get(index).getAsJsonObject();
            GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) + config.get("reward_amount").getAsInt());
            JsonObject answer = new JsonObject();
            answer.add("reward_amount", config.get("reward_amount"));
            if (config.has("reward_tip")) answer.add("reward_tip", config.get("reward_tip"));
            JsonObject next = redPack(store, c, index + 1);
            if (next != null) answer.add("next_red_pack_info", next.deepCopy());
            return answer;
        }
    }

    /** A rating tag picked for a call, kept on the call under "ratings" with who picked it. */
    static Object rate(Call call) throws ApiError {
        long me = me(call);
        JsonObject c = calls(call.server.store).get(call.require("video_flag"));
        if (c == null) throw new ApiError(ApiServer.BAD_REQUEST, "通话不存在");
        if (!c.has("ratings")) c.add("ratings", new JsonArray());
        JsonObject rating = new JsonObject();
        rating.addProperty("uid", me);
        rating.addProperty("tag", call.require("tag"));
        c.getAsJsonArray("ratings").add(rating);
        return "";
    }

    /**
     * Records a call's event (END ends it, with its type and duration: the call record, and charges the caller);
     * the first END of a connected call answers the configured rating sheet and reward.
     */
    static Object report(Call call) throws ApiError {
        long me = me(call);
        JsonObject c = calls(call.server.store).get(call.require("video_flag"));
        if (c == null) throw new ApiError(ApiServer.BAD_REQUEST, "通话不存在");
        JsonObject event = new JsonObject();
        event.addProperty("video_event", call.require("video_event"));
        event.addProperty("end_type", call.param("end_type"));
        event.addProperty("during_time", Integer.parseInt(call.param("during_time") == null ? "0" : call.param("during_time")));
        event.addProperty("event_desc", call.param("event_desc"));
        c.getAsJsonArray("events").add(event);
        if ("END".equals(call.param("video_event")) && !c.has("end_type")) {
            c.addProperty("end_type", call.param("end_type"));
            c.addProperty("during_time", event.get("during_time").getAsInt());
            int minutes = (event.get("during_time").getAsInt() + 59) / 60;
            long caller = c.get("caller").getAsLong();
            int cost = Math.min(minutes * (c.has("price") ? c.get("price").getAsInt() : 0), GiftApi.diamonds(call.server.store, caller));
            GiftApi.setDiamonds(call.server.store, caller, GiftApi.diamonds(call.server.store, caller) - cost);
            if (event.get("during_time").getAsInt() > 0) {
                JsonObject answer = new JsonObject();
                for (String key : new String[] {"rating", "reward"}) {
                    Object config = call.server.store.values.get("call_" + key);
                    if (config != null) answer.add(key + "_info", ((JsonObject) config).deepCopy());
                }
                if (answer.has("reward_info") && answer.getAsJsonObject("reward_info").has("reward_amount")) {
                    int reward = answer.getAsJsonObject("reward_info").get("reward_amount").getAsInt();
                    GiftApi.setDiamonds(call.server.store, me, GiftApi.diamonds(call.server.store, me) + reward);
                }
                return answer;
            }
        }
        return new JsonObject();
    }

    /**
     * Joins the match pool of the type; when someone already waits there, the two are paired at
     * once and the one who came second gets the call as its caller.
     */
    static Object matchStart(Call call) throws ApiError {
        Store store = call.server.store;
        long me = me(call);
        String type = call.require("match_type");
        if (inCall(store, me)) throw new ApiError(ApiServer.BAD_REQUEST, "通话中无法匹配");
        Map<String, Long> pool = matchPool(store);
        Long waiting = pool.get(type);
        JsonObject bean = new JsonObject();
        bean.addProperty("heart_beat_interval", 15);
        if (waiting != null && waiting != me) {
            pool.remove(type);
            JsonObject c = newCall(store, me, waiting, "VIDEO".equals(type) ? "VIDEO_AUTO_MATCH" : "AUDIO_AUTO_MATCH");
            bean.add("video_info", chatInfo(store, c, me));
            bean.addProperty("match_video_flag", c.get("video_flag").getAsString());
        } else {
            pool.put(type, me);
        }
        return bean;
    }

    /**
     * Accepts a match invitation: the user who waits in a match pool (the inviter) calls the one
     * who accepts; with nobody waiting any more the invitation is gone.
     */
    static Object matchAccept(Call call) throws ApiError {
        Store store = call.server.store;
        long me = me(call);
        for (Map.Entry<String, Long> waiting : matchPool(store).entrySet()) {
            if (waiting.getValue() == me) continue;
            matchPool(store).remove(waiting.getKey());
            JsonObject c = newCall(store, waiting.getValue(), me, "VIDEO".equals(waiting.getKey()) ? "VIDEO_AUTO_MATCH" : "AUDIO_AUTO_MATCH");
            JsonObject bean = new JsonObject();
            bean.add("video_info", chatInfo(store, c, me));
            bean.addProperty("match_video_flag", c.get("video_flag").getAsString());
            return bean;
        }
        throw new ApiError(ApiServer.BAD_REQUEST, "对方已取消匹配");
    }

    static Object matchStop(Call call) throws ApiError {
        long me = me(call);
        matchPool(call.server.store).values().removeIf(uid -> uid == me);
        return "";
    }

    /** Match and call events (START_CONNECT, CONNECT_SUCCESS, HEART_BEAT, ...), kept in order. */
    @SuppressWarnings("unchecked")
    static Object matchEvent(Call call) throws ApiError {
        me(call);
        List<String> events = (List<String>) call.server.store.values.computeIfAbsent("match_events", key -> new ArrayList<String>());
        events.add(call.require("event_type"));
        return "";
    }

    /** Opens a voice room for its anchor; serving_type FREEDOM lets anyone take a seat unasked. */
    /** The open page's LantaRenOpenDetailBean: a new room (each open makes one), the avatar as its cover, the room types. */
    static Object openDetail(Call call) throws ApiError {
        Store store = call.server.store;
        long me = me(call);
        JsonObject detail = new JsonObject();
        detail.addProperty("voice_room_id", 0);
        detail.addProperty("cover_img", user(store, me).has("avatar") ? user(store, me).get("avatar").getAsString() : "");
        JsonArray types = new JsonArray();
        for (String[] type : roomTypes(store)) {
            JsonObject item = new JsonObject();
            item.addProperty("name", type[0]);
            item.addProperty("value", type[1]);
            types.add(item);
        }
        detail.add("room_types", types);
        return detail;
    }

    /** A real-name submission needs every card and the name and number; the user's review is then pending (create_live_entrance 2). */
    static Object idAuth(Call call) throws ApiError {
        long me = me(call);
        JsonObject sent = new JsonObject();
        for (String key : new String[]{"front_id_card", "backend_id_card", "hold_front_id_card", "real_name", "id_card"}) {
            sent.addProperty(key, call.require(key));
        }
        sent.addProperty("uid", me);
        idAuths(call.server.store).add(sent);
        user(call.server.store, me).addProperty("create_live_entrance", 2);
        return "";
    }

    static Object createRoom(Call call) throws ApiError {
        Store store = call.server.store;
        long me = me(call);
        long id = 1000 + rooms(store).size() + 1;
        JsonObject room = new JsonObject();
        room.addProperty("voice_room_id", id);
        room.addProperty("room_name", call.require("room_name"));
        room.addProperty("serving_type", call.param("serving_type") == null ? "CONSENT_REQUIRED" : call.param("serving_type"));
        room.addProperty("room_type", call.param("room_type"));
        room.addProperty("cover_img", call.param("cover_img"));
        room.addProperty("owner", me);
        room.addProperty("live_record_id", id * 10);
        room.addProperty("living", true);
        room.addProperty("started", System.currentTimeMillis());
        room.addProperty("room_password", call.param("room_password") == null ? "" : call.param("room_password"));
        room.add("members", new JsonArray());
        room.add("seats", new JsonObject());
        rooms(store).put(id, room);
        ImServer.createRoom("chatroom-" + id);
        for (int i = 0; i < SEATS; i++) tellSeat(store, room, i);
        return combine(store, room, me);
    }

    static JsonObject room(Store store, Call call) throws ApiError {
        String id = call.param("voice_room_id");
        JsonObject room = null;
        if (id != null) room = rooms(store).get(Long.parseLong(id));
        if (room == null && call.param("live_record_id") != null) {
            long record = Long.parseLong(call.param("live_record_id"));
            for (JsonObject r : rooms(store).values()) {
                if (r.get("live_record_id").getAsLong() == record) room = r;
            }
            for (JsonObject r : MeetRoomApi.rooms(store).values()) { // a meet room is a voice room too
                if (r.get("live_record_id").getAsLong() == record) room = r;
            }
        }
        if (room == null) throw new ApiError(ApiServer.BAD_REQUEST, "房间不存在");
        return room;
    }

    /** The room as the app's LantaRenCombineInfo, with the asker's role. */
    static JsonObject combine(Store store, JsonObject room, long me) throws ApiError {
        long id = room.get("voice_room_id").getAsLong();
        JsonObject info = new JsonObject();
        JsonObject base = new JsonObject();
        base.addProperty("voice_room_id", id);
        base.addProperty("room_name", room.get("room_name").getAsString());
        base.addProperty("serving_type", room.get("serving_type").getAsString());
        base.addProperty("collect_status", collectors(room).contains(new JsonPrimitive(me)));
        for (String key : new String[]{"room_announcement", "welcome_msg", "room_bg_img"}) {
            if (room.has(key)) base.add(key, room.get(key));
        }
        base.add("manager_user_list", new JsonArray());
        for (JsonElement manager : managers(room)) base.getAsJsonArray("manager_user_list").add(user(store, manager.getAsLong()));
        info.add("voice_room", base);
        JsonObject live = new JsonObject();
        live.addProperty("live_record_id", room.get("live_record_id").getAsLong());
        live.addProperty("nim_media_room_name", "media-" + id);
        live.addProperty("nim_join_room_token", "nertc-" + id);
        info.add("live_record", live);
        JsonObject chat = new JsonObject();
        chat.addProperty("chat_room_id", id);
        chat.addProperty("nim_chat_room_id", "chatroom-" + id);
        if (store.values.containsKey("voice_room_input")) chat.add("input", (JsonObject) store.values.get("voice_room_input"));
        info.add("chat_room", chat);
        info.add("room_owner", user(store, room.get("owner").getAsLong()));
        info.addProperty("role_type", role(room, me));
        info.addProperty("living", room.get("living").getAsBoolean());
        info.addProperty("heart_rate_switch", room.has("heart_rate_switch") ? room.get("heart_rate_switch").getAsInt() : 0);
        return info;
    }

    /** Server configuration: the voice rooms' input bar (an InputBean: placeholder_tip, ...) their info carries; none by default. */
    public static void setRoomInput(Store store, JsonObject input) {
        store.values.put("voice_room_input", input);
    }

    /** The room's managers (uids), whom its owner named. */
    static JsonArray managers(JsonObject room) {
        if (!room.has("managers")) room.add("managers", new JsonArray());
        return room.getAsJsonArray("managers");
    }

    /** The user's role in the room: ANCHOR (its owner), MANAGER or AUDIENCE. */
    static String role(JsonObject room, long uid) {
        return room.get("owner").getAsLong() == uid ? "ANCHOR" : managers(room).contains(new JsonPrimitive(uid)) ? "MANAGER" : "AUDIENCE";
    }

    /** A command from the server to the room's members (msg_type, msg_data), in its IM chat room. */
    static void tellRoom(JsonObject room, String type, JsonObject data) {
        ChatRoomMessage message = new ChatRoomMessage(nimRoom(room), MsgTypeEnum.custom);
        message.setAttachment(GiftApi.command(type, data));
        ImServer.fromServer(message);
    }

    /** The owner makes a member a manager (operate 1) or takes it back (0); the members are told (VOICE_ROOM_USER_ROLE_UPDATE). */
    static Object setManager(Call call) throws ApiError {
        JsonObject room = room(call.server.store, call);
        if (room.get("owner").getAsLong() != me(call)) throw new ApiError(ApiServer.BAD_REQUEST, "只有房主可以设置管理员");
        long target = Long.parseLong(call.require("target_uid"));
        user(call.server.store, target);
        managers(room).remove(new JsonPrimitive(target));
        if ("1".equals(call.param("operate"))) managers(room).add(target);
        JsonObject update = new JsonObject();
        update.addProperty("uid", target);
        update.addProperty("role", role(room, target));
        tellRoom(room, "VOICE_ROOM_USER_ROLE_UPDATE", update);
        return "";
    }

    /** The owner may act on a member of the room, and a manager on anyone but the owner. */
    static void mayAct(JsonObject room, long me, long target) throws ApiError {
        String role = role(room, me);
        if (!"ANCHOR".equals(role) && !("MANAGER".equals(role) && room.get("owner").getAsLong() != target)) {
            throw new ApiError(ApiServer.BAD_REQUEST, "没有权限");
        }
    }

    static String accid(Store store, long uid) throws ApiError {
        return user(store, uid).getAsJsonObject("im_account").get("accid").getAsString();
    }

    /** The owner or a manager forbids a member's speech (forbid) or lets them speak again: the IM chat room refuses their messages. */
    static Object forbidSpeech(Call call) throws ApiError {
        JsonObject room = room(call.server.store, call);
        long target = Long.parseLong(call.require("forbid_uid"));
        mayAct(room, me(call), target);
        ImServer.muteMember(nimRoom(room), accid(call.server.store, target), "true".equals(call.param("forbid")));
        return "";
    }

    /** Who the room's owner and managers blocked: uid, by whom, when. */
    static JsonArray blocked(JsonObject room) {
        if (!room.has("blocked")) room.add("blocked", new JsonArray());
        return room.getAsJsonArray("blocked");
    }

    static boolean isBlocked(JsonObject room, long uid) {
        return blocked(room).asList().stream().anyMatch(b -> b.getAsJsonObject().get("uid").getAsLong() == uid);
    }

    /** The owner or a manager puts a member out of the room (its IM chat room, its seat), and with block keeps them out. */
    static Object kick(Call call) throws ApiError {
        Store store = call.server.store;
        JsonObject room = room(store, call);
        long me = me(call), target = Long.parseLong(call.require("kick_uid"));
        mayAct(room, me, target);
        room.getAsJsonArray("members").remove(new JsonPrimitive(target));
        List<String> left = new ArrayList<>();
        room.getAsJsonObject("seats").entrySet().removeIf(seat -> seat.getValue().getAsLong() == target && left.add(seat.getKey()));
        for (String seat : left) tellSeat(store, room, Integer.parseInt(seat));
        if ("true".equals(call.param("block")) && !isBlocked(room, target)) {
            JsonObject block = new JsonObject();
            block.addProperty("uid", target);
            block.addProperty("by", me);
            block.addProperty("block_time", System.currentTimeMillis());
            blocked(room).add(block);
        }
        ImServer.kickFromRoom(nimRoom(room), accid(store, target));
        return "";
    }

    /** The voice room tab of the user's blocked list (shield_type VOICE_ROOM): the members they blocked in a room, one page. */
    static Object blockedList(Call call) throws ApiError {
        long me = me(call);
        JsonArray content = new JsonArray();
        if ("VOICE_ROOM".equals(call.param("shield_type")) && "1".equals(call.param("page"))) {
            for (JsonObject room : rooms(call.server.store).values()) {
                for (JsonElement b : blocked(room)) {
                    if (b.getAsJsonObject().get("by").getAsLong() != me) continue;
                    JsonObject row = VoiceRoomListsApi.listUser(call.server.store, b.getAsJsonObject().get("uid").getAsLong());
                    row.add("voice_room_id", room.get("voice_room_id"));
                    row.add("block_time", b.getAsJsonObject().get("block_time"));
                    content.add(row);
                }
            }
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("has_next", false);
        return page;
    }

    /** The owner or a manager lets a member they blocked (black 0) enter the room again. */
    static Object unblock(Call call) throws ApiError {
        JsonObject room = room(call.server.store, call);
        long target = Long.parseLong(call.require("target_uid"));
        mayAct(room, me(call), target);
        if ("0".equals(call.param("black"))) blocked(room).asList().removeIf(b -> b.getAsJsonObject().get("uid").getAsLong() == target);
        return "";
    }

    /** The owner or a manager seats a member (target_uid) on the first free seat. */
    static Object inviteToSeat(Call call) throws ApiError {
        Store store = call.server.store;
        JsonObject room = room(store, call);
        long target = Long.parseLong(call.require("target_uid"));
        mayAct(room, me(call), target);
        JsonObject seats = room.getAsJsonObject("seats");
        if (seats.entrySet().stream().anyMatch(seat -> seat.getValue().getAsLong() == target)) throw new ApiError(ApiServer.BAD_REQUEST, "对方已在麦上");
        int seat = -1;
        for (int i = 1; seat < 0 && i < SEATS; i++) {
            if (!seats.has(String.valueOf(i))) seat = i;
        }
        if (seat < 0) throw new ApiError(ApiServer.BAD_REQUEST, "麦位已满");
        seats.addProperty(String.valueOf(seat), target);
        VoiceRoomListsApi.queue(room).asList().removeIf(apply -> apply.getAsJsonObject().get("uid").getAsLong() == target);
        tellSeat(store, room, seat);
        return "";
    }

    /** A member invites a user (target_uid) to the room in their single chat, or a hall (target_chat_room_id) in its chat room: VOICE_ROOM_INVITE. */
    static Object invite(Call call) throws ApiError {
        Store store = call.server.store;
        JsonObject room = room(store, call);
        long me = me(call);
        JsonObject message = new JsonObject(), data = new JsonObject();
        message.add("icon", room.get("cover_img"));
        message.addProperty("text", user(store, me).get("nick_name").getAsString() + "邀请你进入语音房「" + room.get("room_name").getAsString() + "」");
        message.addProperty("scheme", "wlmaybe://voice/room/live?room_id=" + room.get("voice_room_id").getAsLong());
        message.add("voice_room_id", room.get("voice_room_id"));
        data.add("invite_message", message);
        if (call.param("target_uid") != null) {
            String to = accid(store, Long.parseLong(call.param("target_uid")));
            ImServer.send(accid(store, me), MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, GiftApi.command("VOICE_ROOM_INVITE", data)));
        } else {
            JsonObject hall = ChatRoomApi.rooms(store).get(Long.parseLong(call.require("target_chat_room_id")));
            if (hall == null) throw new ApiError(ApiServer.BAD_REQUEST, "房间不存在");
            ChatRoomMessage invite = new ChatRoomMessage(hall.get("nim_room_id").getAsString(), MsgTypeEnum.custom);
            invite.setAttachment(GiftApi.command("VOICE_ROOM_INVITE", data));
            ImServer.fromServer(invite);
        }
        return "";
    }

    /** A member's SDK changed a seat in the room's IM queue (the owner or a manager took its member off): the server's seats follow. */
    static void seatChanged(Store store, String nimRoom, String key, String content) {
        for (JsonObject room : rooms(store).values()) {
            if (nimRoom.equals(nimRoom(room)) && !"0".equals(key) && !content.contains("\"user\"")) room.getAsJsonObject("seats").remove(key);
        }
    }

    /** A voice room's seats: the owner's (0) and eight more. */
    static final int SEATS = 9;

    /** The room's IM chat room. */
    static String nimRoom(JsonObject room) {
        return room.has("nim_room_id") ? room.get("nim_room_id").getAsString() : "chatroom-" + room.get("voice_room_id").getAsLong();
    }

    /** Tells the room's members a seat as the server keeps it (a LantaRenSeat: index, status, user) in the IM chat room's queue, under its index. */
    static void tellSeat(Store store, JsonObject room, int index) throws ApiError {
        JsonElement uid = index == 0 && room.has("owner") ? room.get("owner") : room.getAsJsonObject("seats").get(String.valueOf(index));
        JsonObject seat = new JsonObject();
        seat.addProperty("index", index);
        seat.addProperty("status", uid == null ? 0 : 2); // open, or taken with the mic on
        if (uid != null) seat.add("user", VoiceRoomListsApi.listUser(store, uid.getAsLong()));
        ImServer.updateQueue(nimRoom(room), String.valueOf(index), seat.toString());
    }

    /**
     * A password check (room_password, the MD5 the app sends) is refused with PASSWORD_NEEDED unless it matches the room's;
     * the room's owner and a member already in it ask with none.
     */
    static Object roomInfo(Call call) throws ApiError {
        Store store = call.server.store;
        JsonObject room = room(store, call);
        if (isBlocked(room, me(call))) throw new ApiError(ApiServer.BAD_REQUEST, "你已被移出该房间");
        String password = call.param("room_password");
        boolean inside = room.has("owner") && room.get("owner").getAsLong() == me(call) || room.getAsJsonArray("members").contains(new JsonPrimitive(me(call)));
        if (password != null && !password.equals(room.get("room_password").getAsString()) && !(inside && password.isEmpty())) {
            throw new ApiError(PASSWORD_NEEDED, password.isEmpty() ? "请输入房间密码" : "房间密码错误");
        }
        return combine(store, room, me(call));
    }

    /** The anchor or a manager saves the room's name, announcement, welcome text and serving type, which its info answers after; the room's IM chat room tells its members. */
    static Object updateRoom(Call call) throws ApiError {
        JsonObject room = room(call.server.store, call);
        if ("AUDIENCE".equals(role(room, me(call)))) throw new ApiError(ApiServer.BAD_REQUEST, "只有房主和管理员可以设置房间");
        room.addProperty("room_name", call.require("room_name"));
        for (String key : new String[]{"room_announcement", "welcome_msg", "serving_type"}) {
            if (call.param(key) != null) room.addProperty(key, call.param(key));
        }
        ImServer.updateRoom(nimRoom(room));
        return "";
    }

    /** Who is in the room (the app reports entering and leaving), and who took part in its live. */
    static Object member(Call call, boolean enter) throws ApiError {
        long me = me(call);
        JsonObject room = room(call.server.store, call);
        JsonArray members = room.getAsJsonArray("members");
        for (int i = members.size() - 1; i >= 0; i--) {
            if (members.get(i).getAsLong() == me) members.remove(i);
        }
        if (enter) members.add(me);
        if (!room.has("took_part")) room.add("took_part", new JsonArray());
        if (enter && !room.getAsJsonArray("took_part").contains(new JsonPrimitive(me))) room.getAsJsonArray("took_part").add(me);
        return "";
    }

    /** Who collected the room (the uids, in order). */
    public static JsonArray collectors(JsonObject room) {
        if (!room.has("collectors")) room.add("collectors", new JsonArray());
        return room.getAsJsonArray("collectors");
    }

    /** A user collects the room, or takes it out of the collection. */
    static Object collect(Call call, boolean add) throws ApiError {
        long me = me(call);
        JsonArray collectors = collectors(room(call.server.store, call));
        collectors.remove(new JsonPrimitive(me));
        if (add) collectors.add(me);
        return "";
    }

    /** Takes the asked seat (or the first free one after the host's) when the room is FREEDOM, else applies for it. */
    static Object applySeat(Call call) throws ApiError {
        Store store = call.server.store;
        long me = me(call);
        JsonObject room = room(store, call);
        JsonObject seats = room.getAsJsonObject("seats");
        for (String index : seats.keySet()) {
            if (seats.get(index).getAsLong() == me) throw new ApiError(ApiServer.BAD_REQUEST, "你已经在麦上");
        }
        JsonObject apply = new JsonObject();
        String serving = room.get("serving_type").getAsString();
        apply.addProperty("serving_type", serving);
        int asked = Integer.parseInt(call.param("apply_mike") == null ? "-1" : call.param("apply_mike"));
        int first = room.has("owner") ? 1 : 0, last = first == 1 ? 8 : 0; // a meet room (no owner) has one seat, 0, to take
        int seat = asked >= first && !seats.has(String.valueOf(asked)) ? asked : -1;
        for (int i = first; seat < 0 && i <= last; i++) {
            if (!seats.has(String.valueOf(i))) seat = i;
        }
        if (seat < 0) throw new ApiError(ApiServer.BAD_REQUEST, "麦位已满");
        if ("FREEDOM".equals(serving)) {
            seats.addProperty(String.valueOf(seat), me);
            tellSeat(store, room, seat);
        } else {
            // Others wait for the anchor (VoiceRoomListsApi's seat applications).
            JsonArray queue = VoiceRoomListsApi.queue(room);
            for (JsonElement a : queue) {
                if (a.getAsJsonObject().get("uid").getAsLong() == me) throw new ApiError(ApiServer.BAD_REQUEST, "你已在排麦中");
            }
            JsonObject wait = new JsonObject();
            wait.addProperty("uid", me);
            wait.addProperty("apply_mike", seat);
            queue.add(wait);
            tellRoom(room, "VOICE_ROOM_AWAIT_MIKE_UPDATE", new JsonObject());
        }
        apply.addProperty("expect_mike", seat);
        return apply;
    }

    static Object leaveSeat(Call call) throws ApiError {
        long me = me(call);
        JsonObject room = room(call.server.store, call);
        List<String> left = new ArrayList<>();
        room.getAsJsonObject("seats").entrySet().removeIf(seat -> seat.getValue().getAsLong() == me && left.add(seat.getKey()));
        for (String seat : left) tellSeat(call.server.store, room, Integer.parseInt(seat));
        if (VoiceRoomListsApi.queue(room).asList().removeIf(apply -> apply.getAsJsonObject().get("uid").getAsLong() == me)) {
            tellRoom(room, "VOICE_ROOM_AWAIT_MIKE_UPDATE", new JsonObject());
        }
        return "";
    }

    /** The anchor turns the room's heart beat values on (toggle "1") or off; the room's info says which. */
    static Object heartRate(Call call) throws ApiError {
        JsonObject room = room(call.server.store, call);
        if (room.get("owner").getAsLong() != me(call)) throw new ApiError(ApiServer.BAD_REQUEST, "只有房主可以设置心动值");
        room.addProperty("heart_rate_switch", "1".equals(call.param("toggle")) ? 1 : 0);
        room.remove("heart_rates"); // turned off, or on again: the values start from 0
        tellHeartRates(room);
        return "";
    }

    /** The seats' heart beat values, by index. */
    static JsonObject heartRates(JsonObject room) {
        if (!room.has("heart_rates")) room.add("heart_rates", new JsonObject());
        return room.getAsJsonObject("heart_rates");
    }

    /** Tells the room's members each seat's heart beat value and the switch (a HeartRateWrapper) in the IM chat room's queue. */
    static void tellHeartRates(JsonObject room) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("heart_rate_list", new JsonArray());
        for (int i = 0; i < SEATS; i++) {
            JsonObject rate = new JsonObject();
            rate.addProperty("heart_rate", String.valueOf(heartRates(room).has(String.valueOf(i)) ? heartRates(room).get(String.valueOf(i)).getAsInt() : 0));
            wrapper.getAsJsonArray("heart_rate_list").add(rate);
        }
        wrapper.add("status", room.has("heart_rate_switch") ? room.get("heart_rate_switch") : new JsonPrimitive(0));
        ImServer.updateQueue(nimRoom(room), "heart_rate", wrapper.toString());
    }

    /** While the switch is on, a gift's diamonds to a member on a seat add to the seat's heart beat value. */
    static void countHeartRate(JsonObject room, long receiver, int diamonds) {
        if (!room.has("heart_rate_switch") || room.get("heart_rate_switch").getAsInt() != 1) return;
        List<String> seats = new ArrayList<>();
        if (room.get("owner").getAsLong() == receiver) seats.add("0");
        room.getAsJsonObject("seats").entrySet().forEach(seat -> { if (seat.getValue().getAsLong() == receiver) seats.add(seat.getKey()); });
        for (String seat : seats) heartRates(room).addProperty(seat, (heartRates(room).has(seat) ? heartRates(room).get(seat).getAsInt() : 0) + diamonds);
        if (!seats.isEmpty()) tellHeartRates(room);
    }

    /** The anchor sets the picked seats' heart beat values (target_seats) to 0. */
    static Object clearHeartRates(Call call) throws ApiError {
        JsonObject room = room(call.server.store, call);
        if (room.get("owner").getAsLong() != me(call)) throw new ApiError(ApiServer.BAD_REQUEST, "只有房主可以清空心动值");
        for (JsonElement seat : call.body.getAsJsonArray("target_seats")) heartRates(room).addProperty(seat.getAsString(), 0);
        tellHeartRates(room);
        return "";
    }

    /**
     * The anchor ends the live: the room is no longer living. Answers its figures (the diamonds of the gifts sent in
     * this live, its duration, the members who took part), and sends the same to its IM chat room as CLOSE_VOICE_ROOM.
     */
    static Object stopRoom(Call call) throws ApiError {
        long me = me(call);
        JsonObject room = room(call.server.store, call);
        if (room.get("owner").getAsLong() != me) throw new ApiError(ApiServer.BAD_REQUEST, "只有房主可以关闭房间");
        room.addProperty("living", false);
        room.getAsJsonObject("seats").entrySet().clear();
        long record = room.get("live_record_id").getAsLong(), seconds = (System.currentTimeMillis() - room.get("started").getAsLong()) / 1000;
        JsonObject end = new JsonObject();
        end.addProperty("live_record_id", record);
        end.add("cover_img", room.get("cover_img"));
        end.add("room_name", room.get("room_name"));
        end.addProperty("diamond_cnt", String.valueOf(GiftApi.received(call.server.store).values().stream().flatMap(List::stream)
                .filter(gift -> gift.has("live_record_id") && gift.get("live_record_id").getAsLong() == record)
                .mapToInt(gift -> gift.get("diamonds").getAsInt()).sum()));
        end.addProperty("live_duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        end.addProperty("participate_user_cnt", String.valueOf(room.has("took_part") ? room.getAsJsonArray("took_part").size() : 0));
        tellRoom(room, "CLOSE_VOICE_ROOM", end);
        return end;
    }
}

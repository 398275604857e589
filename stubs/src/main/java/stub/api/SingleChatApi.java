// Stand-in for the app's HTTP API server: a one-to-one chat. Its info (api/auth/chat/info: the peer,
// the peer's online status (ONLINE while the peer is signed in on the IM stand-in, else OFFLINE), whether each message is paid, need_pay 0, as it is while the peer's "MSG" price in ChatSettingApi is
// above 0, the price tip, the peer's call prices, friendship), the pay for one message (api/auth/chat/pay:
// that price from the sender's diamonds, 6600 when short; answers the diamonds left and the msg_id, and
// the chat page then sends the paid message through the IM itself), the intimacy check
// (api/auth/intimacy/check: images from 2.5 degrees up, the chat page's own threshold) and the intimacy
// dialog (api/auth/intimacy/dialog: the pair's degree, the levels reached and the distance to the next,
// the memorials lit, the days the two exchanged messages on the IM stand-in). Intimacy between
// two users is what each spent on the other, a diamond a hundredth of a degree: the gifts GiftApi
// recorded and the messages paid here. The chat info's topic prompts (topic_prompt) are the prompt groups of
// the server's configuration (each a topic and its tips) and the user's own PASS pick-up templates
// (PickupTemplateApi's) as the "template" group; a picked tip or template (api/auth/chat/pickup/template/msg)
// is sent from the user to the peer through the IM stand-in (a tip's words, a template's messages), and
// last_number is the prompts the user has left in this chat (the configuration's number less those sent).
// The intimacy levels and memorials are server configuration: "intimacy_levels" (by default the init
// info's thresholds and the images' one) and "intimacy_memorials" (none by default), each entry an
// intimacy in hundredths with what it gives or its name.
// The chat info's quick replies (quick_chat_words), its send pre-check switch (msg_pre_check) and its wish gift
// entry (wish_gift_entry, shown while the peer shows her wish) are server configuration, none by default; a
// quick reply picked (api/auth/chat/send/quick_template) goes from the user to the peer through the IM stand-in,
// and the pre-check reports (api/auth/chat/msg/pre/check) are kept. Secret questions (server configuration, none
// by default: the start is refused) start with the first question (api/auth/secret/chat/start), sent from the
// user to the peer as SECRET_CHAT_QUESTION; an answer (api/auth/secret/chat/answer) is kept. A confession is
// a record between two users (server configuration, none by default) that the chat info offers its starter as
// cp_express_guide while it waits; sent (api/auth/user/cp/express/send), it reaches the other as CP_EXPRESS
// WAIT_ACCEPT, who accepts or refuses it once (api/auth/user/cp/express/handle); an acceptance reaches both as
// CP_EXPRESS COMPLETE_CP.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Call;
import stub.im.ImServer;

public class SingleChatApi {
    static final int IMAGE_INTIMACY = 250;

    public static void register(ApiServer server) {
        server.handle("api/auth/chat/info", SingleChatApi::info);
        server.handle("api/auth/chat/pay", SingleChatApi::pay);
        server.handle("api/auth/intimacy/check", SingleChatApi::intimacyCheck);
        server.handle("api/auth/chat/pickup/template/msg", SingleChatApi::sendPrompt);
        server.handle("api/auth/intimacy/dialog", SingleChatApi::intimacyDialog);
        server.handle("api/auth/chat/send/quick_template", SingleChatApi::sendQuickReply);
        server.handle("api/auth/chat/msg/pre/check", SingleChatApi::preCheck);
        server.handle("api/auth/secret/chat/start", SingleChatApi::startSecretChat);
        server.handle("api/auth/secret/chat/answer", SingleChatApi::answerSecretQuestion);
        server.handle("api/auth/user/cp/express/send", SingleChatApi::sendCpExpress);
        server.handle("api/auth/user/cp/express/handle", SingleChatApi::handleCpExpress);
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> list(Store store, String name) {
        return (List<JsonObject>) store.values.computeIfAbsent(name, key -> new ArrayList<JsonObject>());
    }

    /** The quick replies the chat offers (server configuration): msg_id, msg_content. */
    public static List<JsonObject> quickReplies(Store store) {
        return list(store, "quick_chat_words");
    }

    /** The send pre-check reports (from, to), in order. */
    public static List<JsonObject> preChecks(Store store) {
        return list(store, "msg_pre_checks");
    }

    /** The secret questions (server configuration): question_id, title, tip, option_list (id, content). */
    public static List<JsonObject> secretQuestions(Store store) {
        return list(store, "secret_questions");
    }

    /** The secret questions answered (from, to, question_id, option_id), in order. */
    public static List<JsonObject> secretAnswers(Store store) {
        return list(store, "secret_answers");
    }

    /** The confessions (cp_record_id, start_uid, accept_uid, title, text, status: WAIT_START, WAIT_ACCEPT, ACCEPT or REFUSE). */
    public static List<JsonObject> cpRecords(Store store) {
        return list(store, "cp_records");
    }

    /** A confession from one user to another waiting to start, which the chat info offers its starter with the guide's title and text. */
    public static JsonObject addCpRecord(Store store, long from, long to, String title, String text) {
        JsonObject record = new JsonObject();
        record.addProperty("cp_record_id", cpRecords(store).size() + 1);
        record.addProperty("start_uid", from);
        record.addProperty("accept_uid", to);
        record.addProperty("title", title);
        record.addProperty("text", text);
        record.addProperty("status", "WAIT_START");
        cpRecords(store).add(record);
        return record;
    }

    /** The user as a message or card shows it (uid, nick_name, avatar, sex). */
    static JsonObject brief(Store store, long uid) throws ApiError {
        JsonObject user = CallsApi.user(store, uid), brief = new JsonObject();
        for (String key : new String[] {"uid", "nick_name", "avatar", "sex"}) {
            if (user.has(key)) brief.add(key, user.get(key));
        }
        return brief;
    }

    static String accid(Store store, long uid) throws ApiError {
        return CallsApi.user(store, uid).getAsJsonObject("im_account").get("accid").getAsString();
    }

    /** The topic prompt groups on offer (server configuration): each a topic and its tips (id, title: the words sent). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> promptGroups(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("topic_prompt_groups", key -> {
            List<JsonObject> groups = new ArrayList<>();
            String[][] defaults = {
                    {"兴趣爱好", "你平时喜欢做什么？", "最近在追什么剧？"},
                    {"日常", "今天过得怎么样？", "你那边天气好吗？"},
                    {"美食", "你最喜欢吃什么？", "有什么好吃的推荐吗？"}};
            for (String[] topic : defaults) {
                JsonObject group = new JsonObject();
                group.addProperty("topic", topic[0]);
                JsonArray tips = new JsonArray();
                for (int i = 1; i < topic.length; i++) {
                    JsonObject tip = new JsonObject();
                    tip.addProperty("id", 10000 + groups.size() * 100 + i);
                    tip.addProperty("title", topic[i]);
                    tips.add(tip);
                }
                group.add("tip_contents", tips);
                groups.add(group);
            }
            return groups;
        });
    }

    /** The topic prompts a user has sent, each to whom (from, to, template_id), in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> promptsSent(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("topic_prompts_sent", key -> new ArrayList<JsonObject>());
    }

    /** The prompts a user has left in a chat: the configuration's number (default 10) less those sent there. */
    static int promptsLeft(Store store, long me, long target) {
        int limit = ((Number) store.values.getOrDefault("topic_prompt_limit", 10)).intValue();
        return limit - (int) promptsSent(store).stream()
                .filter(m -> m.get("from").getAsLong() == me && m.get("to").getAsLong() == target).count();
    }

    static JsonObject topicPrompt(Store store, long me, long target) {
        JsonArray list = new JsonArray();
        for (JsonObject group : promptGroups(store)) list.add(group);
        JsonObject mine = new JsonObject();
        mine.addProperty("topic", "我的搭讪");
        mine.addProperty("type", "template");
        JsonArray tips = new JsonArray();
        for (JsonObject template : PickupTemplateApi.templates(store, me)) {
            if (!"PASS".equals(template.get("template_status").getAsString())) continue;
            JsonObject tip = new JsonObject();
            tip.add("id", template.get("template_id"));
            tip.add("title", template.get("title"));
            tips.add(tip);
        }
        mine.add("tip_contents", tips);
        list.add(mine);
        JsonObject prompt = new JsonObject();
        prompt.addProperty("last_number", promptsLeft(store, me, target));
        prompt.add("prompt_list", list);
        return prompt;
    }

    private static JsonObject entry(int intimacy, String key, String value) {
        JsonObject e = new JsonObject();
        e.addProperty("intimacy", intimacy);
        e.addProperty(key, value);
        return e;
    }

    /** The intimacy levels (intimacy, tip), lowest first. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> levels(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("intimacy_levels", key -> new ArrayList<>(List.of(
                entry(100, "tip", "Intimacy shows in the message list"),
                entry(IMAGE_INTIMACY, "tip", "Send images"),
                entry(300, "tip", "Best friends"))));
    }

    /** The memorials (intimacy, name, icon, desc) a pair lights on its wall. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> memorials(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("intimacy_memorials", key -> new ArrayList<JsonObject>());
    }

    /** The messages paid for (from, to, diamonds, msg_id), in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> paid(Store store) {
        return (List<JsonObject>) store.values.computeIfAbsent("chat_paid", key -> new ArrayList<JsonObject>());
    }

    /** What each of the two spent on the other, in diamonds (hundredths of a degree). */
    public static int intimacy(Store store, long a, long b) {
        int sum = 0;
        for (JsonObject m : paid(store)) {
            long from = m.get("from").getAsLong(), to = m.get("to").getAsLong();
            if (from == a && to == b || from == b && to == a) sum += m.get("diamonds").getAsInt();
        }
        for (long[] pair : new long[][] {{a, b}, {b, a}}) {
            for (JsonObject gift : GiftApi.received(store).getOrDefault(pair[1], List.of())) {
                if (gift.get("from").getAsLong() != pair[0]) continue;
                for (JsonObject offered : GiftApi.giftsOf(store)) {
                    if (offered.get("id").getAsLong() == gift.get("gift_id").getAsLong()) {
                        sum += offered.get("price").getAsInt() * gift.get("gift_num").getAsInt();
                    }
                }
            }
        }
        return sum;
    }

    static Object info(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        long target = Long.parseLong(call.require("target_uid"));
        int price = CallsApi.price(store, target, "MSG");
        JsonObject info = new JsonObject();
        JsonObject user = CallsApi.user(store, target);
        info.add("user", user);
        boolean online = ImServer.isOnline(user.getAsJsonObject("im_account").get("accid").getAsString());
        info.addProperty("online_status", online ? "ONLINE" : "OFFLINE");
        info.addProperty("online_status_desc", online ? "Online" : "Offline");
        info.addProperty("need_pay", price > 0 ? 0 : 1);
        boolean hasPaid = false;
        for (JsonObject m : paid(store)) hasPaid |= m.get("from").getAsLong() == me && m.get("to").getAsLong() == target;
        info.addProperty("has_pay", hasPaid);
        JsonObject tip = new JsonObject();
        tip.addProperty("text", "Each message costs " + price + " diamonds");
        tip.add("hl_parts", call.server.gson.toJsonTree(List.of(String.valueOf(price))));
        info.add("male_cost_tip", tip);
        JsonObject prices = new JsonObject();
        prices.addProperty("video_price", CallsApi.price(store, target, "VIDEO"));
        prices.addProperty("audio_price", CallsApi.price(store, target, "AUDIO"));
        info.add("chat_price", prices);
        info.addProperty("friend", ImServer.friend(String.valueOf(me), String.valueOf(target)) != null ? 1 : 0);
        info.add("topic_prompt", topicPrompt(store, me, target));
        info.add("user_farmland", QyGameApi.land(store, target));
        info.add("quick_chat_words", call.server.gson.toJsonTree(quickReplies(store)));
        info.addProperty("msg_pre_check", ((Number) store.values.getOrDefault("msg_pre_check", 0)).intValue());
        JsonObject wish = WishGiftApi.wish(store, target);
        if (store.values.containsKey("wish_gift_entry") && wish.get("hide").getAsInt() == 1 && wish.getAsJsonArray("items").size() > 0) {
            info.addProperty("wish_gift_entry", (String) store.values.get("wish_gift_entry"));
        }
        for (JsonObject record : cpRecords(store)) {
            if (record.get("start_uid").getAsLong() != me || record.get("accept_uid").getAsLong() != target
                    || !"WAIT_START".equals(record.get("status").getAsString())) continue;
            JsonObject guide = new JsonObject();
            guide.add("cp_record_id", record.get("cp_record_id"));
            guide.add("title", record.get("title"));
            guide.add("text", record.get("text"));
            guide.add("left_user", brief(store, me));
            guide.add("right_user", brief(store, target));
            info.add("cp_express_guide", guide);
        }
        return info;
    }

    static Object pay(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        long target = Long.parseLong(call.require("target_uid"));
        int price = CallsApi.price(store, target, "MSG");
        if (price > GiftApi.diamonds(store, me)) throw new ApiError(GiftApi.DIAMOND_NOT_ENOUGH, "\u94bb\u77f3\u4e0d\u8db3");
        GiftApi.setDiamonds(store, me, GiftApi.diamonds(store, me) - price);
        JsonObject m = new JsonObject();
        m.addProperty("from", me);
        m.addProperty("to", target);
        m.addProperty("diamonds", price);
        m.addProperty("msg_id", String.valueOf(paid(store).size() + 1));
        paid(store).add(m);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("diamond", GiftApi.diamonds(store, me));
        wallet.add("msg_id", m.get("msg_id"));
        return wallet;
    }

    static Object intimacyCheck(Call call) throws ApiError {
        long target = Long.parseLong(call.require("target_uid"));
        CallsApi.user(call.server.store, target);
        int intimacy = intimacy(call.server.store, CallsApi.me(call), target);
        JsonObject check = new JsonObject();
        check.addProperty("current_intimacy", intimacy / 100f);
        check.addProperty("can_send_img", intimacy >= IMAGE_INTIMACY);
        check.addProperty("send_img_tip", "Images unlock at " + IMAGE_INTIMACY / 100f + " degrees of intimacy");
        return check;
    }

    /** Sends a picked tip (its words) or one of the user's PASS templates (its messages) to the peer; answers the prompts left. */
    static Object sendPrompt(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        long target = Long.parseLong(call.require("target_uid"));
        String peer = CallsApi.user(store, target).getAsJsonObject("im_account").get("accid").getAsString();
        int id = Integer.parseInt(call.require("template_id"));
        if (promptsLeft(store, me, target) <= 0) throw new ApiError(ApiServer.BAD_REQUEST, "话题次数已用完");
        List<IMMessage> messages = new ArrayList<>();
        for (JsonObject template : PickupTemplateApi.templates(store, me)) {
            if (template.get("template_id").getAsInt() != id || !"PASS".equals(template.get("template_status").getAsString())) continue;
            for (JsonElement element : template.getAsJsonArray("msg_infos")) {
                JsonObject item = element.getAsJsonObject();
                if ("IMAGE".equals(item.get("type").getAsString())) {
                    IMMessage image = new IMMessage(peer, SessionTypeEnum.P2P, MsgTypeEnum.image);
                    image.setAttachment(new ImageAttachment().readJson(item.get("image_ext").toString()));
                    messages.add(image);
                } else {
                    messages.add(MessageBuilder.createTextMessage(peer, SessionTypeEnum.P2P, item.get("content").getAsString()));
                }
            }
        }
        for (JsonObject group : promptGroups(store)) {
            for (JsonElement tip : group.getAsJsonArray("tip_contents")) {
                if (messages.isEmpty() && tip.getAsJsonObject().get("id").getAsInt() == id) {
                    messages.add(MessageBuilder.createTextMessage(peer, SessionTypeEnum.P2P, tip.getAsJsonObject().get("title").getAsString()));
                }
            }
        }
        if (messages.isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "no such topic");
        for (IMMessage message : messages) {
            if (ImServer.send(String.valueOf(me), message) != ResponseCode.RES_SUCCESS) throw new ApiError(ApiServer.BAD_REQUEST, "发送失败");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("from", me);
        sent.addProperty("to", target);
        sent.addProperty("template_id", id);
        promptsSent(store).add(sent);
        JsonObject reply = new JsonObject();
        reply.addProperty("last_number", promptsLeft(store, me, target));
        return reply;
    }

    /** Sends the picked quick reply (template_id: its msg_id) from the user to the peer. */
    static Object sendQuickReply(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        String peer = accid(store, Long.parseLong(call.require("target_uid")));
        for (JsonObject word : quickReplies(store)) {
            if (!word.get("msg_id").getAsString().equals(call.require("template_id"))) continue;
            IMMessage message = MessageBuilder.createTextMessage(peer, SessionTypeEnum.P2P, word.get("msg_content").getAsString());
            if (ImServer.send(String.valueOf(me), message) != ResponseCode.RES_SUCCESS) throw new ApiError(ApiServer.BAD_REQUEST, "发送失败");
            return new JsonObject();
        }
        throw new ApiError(ApiServer.BAD_REQUEST, "no such quick reply");
    }

    static Object preCheck(Call call) throws ApiError {
        JsonObject report = new JsonObject();
        report.addProperty("from", CallsApi.me(call));
        report.addProperty("to", Long.parseLong(call.require("target_uid")));
        preChecks(call.server.store).add(report);
        return new JsonObject();
    }

    /** Sends the pair the first secret question, from the user to the peer. */
    static Object startSecretChat(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        String peer = accid(store, Long.parseLong(call.require("target_uid")));
        if (secretQuestions(store).isEmpty()) throw new ApiError(ApiServer.BAD_REQUEST, "暂时没有题目");
        IMMessage question = MessageBuilder.createCustomMessage(peer, SessionTypeEnum.P2P,
                GiftApi.command("SECRET_CHAT_QUESTION", secretQuestions(store).get(0)));
        if (ImServer.send(String.valueOf(me), question) != ResponseCode.RES_SUCCESS) throw new ApiError(ApiServer.BAD_REQUEST, "发送失败");
        return new JsonObject();
    }

    /** Keeps the user's pick (option_id) for a question; answers it (option_id, send_tip_msg). */
    static Object answerSecretQuestion(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        long target = Long.parseLong(call.require("target_uid"));
        long questionId = Long.parseLong(call.require("question_id")), optionId = Long.parseLong(call.require("option_id"));
        boolean offered = false;
        for (JsonObject question : secretQuestions(store)) {
            if (question.get("question_id").getAsLong() != questionId) continue;
            for (JsonElement option : question.getAsJsonArray("option_list")) offered |= option.getAsJsonObject().get("id").getAsLong() == optionId;
        }
        if (!offered) throw new ApiError(ApiServer.BAD_REQUEST, "no such option");
        JsonObject answer = new JsonObject();
        answer.addProperty("from", me);
        answer.addProperty("to", target);
        answer.addProperty("question_id", questionId);
        answer.addProperty("option_id", optionId);
        secretAnswers(store).add(answer);
        JsonObject picked = new JsonObject();
        picked.addProperty("option_id", optionId);
        picked.addProperty("send_tip_msg", 0);
        return picked;
    }

    static JsonObject cpRecord(Call call) throws ApiError {
        long id = Long.parseLong(call.require("cp_record_id"));
        for (JsonObject record : cpRecords(call.server.store)) if (record.get("cp_record_id").getAsLong() == id) return record;
        throw new ApiError(ApiServer.BAD_REQUEST, "no such confession");
    }

    /** The confession as a CP_EXPRESS message of cp_msg_type from one of the two to the other. */
    static void postCpExpress(Store store, JsonObject record, String type, long from, long to) throws ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("cp_msg_type", type);
        data.add("cp_record_id", record.get("cp_record_id"));
        data.add("title", record.get("title"));
        data.add("content", record.get("text"));
        data.add("start_user", brief(store, record.get("start_uid").getAsLong()));
        data.add("accept_user", brief(store, record.get("accept_uid").getAsLong()));
        IMMessage message = MessageBuilder.createCustomMessage(accid(store, to), SessionTypeEnum.P2P, GiftApi.command("CP_EXPRESS", data));
        if ("WAIT_ACCEPT".equals(type)) { // to the other alone: the sender's card is marked sent
            message.setFromAccount(accid(store, from));
            message.setDirect(MsgDirectionEnum.Out);
            ImServer.deliver(message);
        } else {
            ImServer.send(accid(store, from), message);
        }
    }

    /** Its starter sends the confession waiting to start (6001 once sent). */
    static Object sendCpExpress(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject record = cpRecord(call);
        if (record.get("start_uid").getAsLong() != me) throw new ApiError(ApiServer.BAD_REQUEST, "no such confession");
        if (!"WAIT_START".equals(record.get("status").getAsString())) throw new ApiError(6001, "已经表白过了");
        record.addProperty("status", "WAIT_ACCEPT");
        postCpExpress(call.server.store, record, "WAIT_ACCEPT", me, record.get("accept_uid").getAsLong());
        return new JsonObject();
    }

    /** The one it was sent to accepts or refuses the confession (operate_cp_status ACCEPT or REFUSE), once: 6003 or 6002 after. */
    static Object handleCpExpress(Call call) throws ApiError {
        long me = CallsApi.me(call);
        JsonObject record = cpRecord(call);
        String status = record.get("status").getAsString(), operate = call.require("operate_cp_status");
        if (record.get("accept_uid").getAsLong() != me || "WAIT_START".equals(status)) throw new ApiError(ApiServer.BAD_REQUEST, "no such confession");
        if ("ACCEPT".equals(status)) throw new ApiError(6003, "已经接受了");
        if ("REFUSE".equals(status)) throw new ApiError(6002, "已经拒绝了");
        if (!"ACCEPT".equals(operate) && !"REFUSE".equals(operate)) throw new ApiError(ApiServer.BAD_REQUEST, "bad operate_cp_status");
        record.addProperty("status", operate);
        if ("ACCEPT".equals(operate)) postCpExpress(call.server.store, record, "COMPLETE_CP", me, record.get("start_uid").getAsLong());
        return new JsonObject();
    }

    static Object intimacyDialog(Call call) throws ApiError {
        Store store = call.server.store;
        long me = CallsApi.me(call);
        long target = Long.parseLong(call.require("target_uid"));
        JsonObject peer = CallsApi.user(store, target);
        int intimacy = intimacy(store, me, target);
        JsonObject dialog = new JsonObject();
        dialog.addProperty("current_intimacy", String.valueOf(intimacy / 100f));
        dialog.addProperty("calculate_tip", "Each diamond either of you spends on the other (gifts, paid messages) adds 0.01 degrees");
        JsonArray levels = new JsonArray();
        for (JsonObject level : levels(store)) {
            int needed = level.get("intimacy").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("intimacy_text", needed / 100f + " degrees");
            row.add("tip_text", level.get("tip"));
            row.addProperty("status", intimacy >= needed ? 1 : 0);
            levels.add(row);
            if (intimacy < needed && !dialog.has("distance_to_next_level")) {
                String left = String.valueOf((needed - intimacy) / 100f);
                JsonObject next = new JsonObject();
                next.addProperty("text", left + " degrees more to: " + level.get("tip").getAsString());
                next.add("hl_parts", call.server.gson.toJsonTree(List.of(left)));
                dialog.add("distance_to_next_level", next);
            }
        }
        dialog.add("dialog_levels", levels);
        JsonArray wall = new JsonArray();
        int lit = 0;
        for (JsonObject memorial : memorials(store)) {
            int needed = memorial.get("intimacy").getAsInt();
            JsonObject info = new JsonObject();
            info.add("wall_name", memorial.get("name"));
            info.add("icon", memorial.get("icon"));
            info.add("wall_desc", memorial.get("desc"));
            info.addProperty("max_progress", needed);
            info.addProperty("current_progress", Math.min(intimacy, needed));
            wall.add(info);
            if (intimacy >= needed) lit++;
        }
        dialog.add("wall_infos", wall);
        dialog.addProperty("wall_number", lit + "/" + wall.size());
        String mine = CallsApi.user(store, me).getAsJsonObject("im_account").get("accid").getAsString();
        Set<String> days = new HashSet<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (IMMessage m : ImServer.history(mine, peer.getAsJsonObject("im_account").get("accid").getAsString(), SessionTypeEnum.P2P)) {
            days.add(day.format(new Date(m.getTime())));
        }
        dialog.addProperty("interaction_days", days.isEmpty() ? "" : "Chatted on " + days.size() + " day" + (days.size() == 1 ? "" : "s"));
        return dialog;
    }
}

/*
 * Holds a sender profile and converts it to a JSONObject with toJson, to a Map with toMap, and
 * back from a map with fromMap. Both writers emit the same fifteen keys, plus title_tag and
 * chatBubble only when those beans are set. Each method catches any exception, logs it and keeps
 * what was done so far. A failure midway therefore yields a partial object or map rather than an
 * error.
 */
package app.chat;

import app.log.Logger;
import app.json.JsonUtils;

import cn.lannenia.common.bean.TagBean;

import com.example.work.bean.keep.ChatBubbleBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sender profile carried in a message's remote extension under "info"; toMap and fromMap use the
 * same keys, several in snake_case ("hd", "weal", "vm_id").
 */
public class SenderInfo {

    public long uid;
    public String nickName = "";
    public String avatar = "";
    public String imId = "";
    /**
     * Starts at -1, and fromMap keeps -1 when the map has no "gender" key.
     */
    public int gender = -1;
    public int age;
    public String hdUrl = "";
    public String wealUrl = "";

    /**
     * 直播间id
     */
    public long vmId;

    /**
     * 直播间状态
     */
    public int liveStatus;

    /**
     * 主播昵称
     */
    public String vmAnchorNick;

    /**
     * 所属群组名称
     */
    public String groupName = "";

    /**
     * 昵称颜色
     */
    public String nickColor;

    /**
     * 群 id
     */
    public long groupId;

    /**
     * 成员称号
     */
    public String memberTitle;

    /**
     * 标签
     */
    public TagBean titleTag;

    public ChatBubbleBean chatBubble;

    public SenderInfo() {
    }

    /**
     * nickColor is the third argument here, ahead of avatar, unlike the field order.
     */
    public SenderInfo(long uid, String nickName, String nickColor, String avatar, String imId, int gender, int age, String hdUrl, String wealUrl, long vmId, int liveStatus, String vmAnchorNick, ChatBubbleBean bubbleBean) {
        // Group fields default to empty name, id 0 and empty title, with no title tag.
        this(uid, nickName, nickColor, avatar, imId, gender, age, hdUrl, wealUrl, vmId, liveStatus, vmAnchorNick, "", 0, "", bubbleBean, null);
    }

    /**
     * Every field is assigned as passed, so null strings replace the empty-string defaults.
     */
    public SenderInfo(long uid, String nickName, String nickColor, String avatar, String imId, int gender, int age, String hdUrl, String wealUrl, long vmId, int liveStatus, String vmAnchorNick, String groupName, long groupId, String memberTitle, ChatBubbleBean bubbleBean, TagBean tagBean) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.imId = imId;
        this.gender = gender;
        this.age = age;
        this.hdUrl = hdUrl;
        this.wealUrl = wealUrl;
        this.vmId = vmId;
        this.liveStatus = liveStatus;
        this.vmAnchorNick = vmAnchorNick;
        this.groupName = groupName;
        this.groupId = groupId;
        this.memberTitle = memberTitle;
        this.titleTag = tagBean;
        this.nickColor = nickColor;
        this.chatBubble = bubbleBean;
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", uid);
            jo.put("nickName", nickName);
            jo.put("avatar", avatar);
            jo.put("imId", imId);
            jo.put("gender", gender);
            jo.put("age", age);
            jo.put("hd", hdUrl);
            jo.put("weal", wealUrl);
            jo.put("vm_id", vmId);
            jo.put("live_status", liveStatus);
            // Android's JSONObject.put with a null value removes the key, so null strings such as
            // the default vmAnchorNick, memberTitle and nickColor are left out of the JSON.
            jo.put("vm_anchor_nick", vmAnchorNick);
            jo.put("groupName", groupName);
            jo.put("groupId", groupId);
            jo.put("member_title", memberTitle);
            jo.put("nick_color", nickColor);
            if (titleTag != null) {
                // Nested beans are stored as JSON strings, matching what fromMap parses back.
                jo.put("title_tag", JsonUtils.toJson(titleTag));
            }
            if (chatBubble != null) {
                jo.put("chatBubble", JsonUtils.toJson(chatBubble));
            }
        } catch (Exception e) {
            // Only the message is logged; keys put before the failure stay in the returned object.
            Logger.error(e.getMessage());
        }
        return jo;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        try {
            // Primitives are boxed, so a map from toMap holds uid as a Long and gender as an
            // Integer, which is what fromMap expects.
            map.put("uid", uid);
            map.put("nickName", nickName);
            map.put("avatar", avatar);
            map.put("imId", imId);
            map.put("gender", gender);
            map.put("age", age);
            map.put("hd", hdUrl);
            map.put("weal", wealUrl);
            map.put("vm_id", vmId);
            map.put("live_status", liveStatus);
            // HashMap keeps null values, so unlike toJson a null vmAnchorNick, memberTitle or
            // nickColor stays here as a key mapped to null.
            map.put("vm_anchor_nick", vmAnchorNick);
            map.put("groupName", groupName);
            map.put("groupId", groupId);
            map.put("member_title", memberTitle);
            map.put("nick_color", nickColor);
            if (titleTag != null) {
                // Unlike toJson, toMap stores the beans as objects; fromMap reads them back with
                // toString(), so a round trip through toMap only works if that toString() yields
                // JSON.
                map.put("title_tag", titleTag);
            }
            if (chatBubble != null) {
                map.put("chatBubble", chatBubble);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return map;
    }


    /**
     * Only keys present in the map are read. Fields whose keys are absent keep their current
     * values, so calling this on a filled object merges into it.
     */
    public void fromMap(HashMap<String, Object> map) {
        try {
            if (map.containsKey("uid"))
                uid = Long.valueOf(map.get("uid").toString());
            if (map.containsKey("nickName"))
                nickName = map.get("nickName").toString();
            if (map.containsKey("avatar"))
                avatar = map.get("avatar").toString();
            if (map.containsKey("imId"))
                imId = map.get("imId").toString();
            // The int fields are cast, so their values must be Integer objects. A Long or String
            // here throws ClassCastException, which is caught and leaves this and every later
            // field unassigned.
            if (map.containsKey("gender"))
                gender = (int) map.get("gender");
            if (map.containsKey("age"))
                age = (int) map.get("age");
            if (map.containsKey("hd"))
                hdUrl = map.get("hd").toString();
            if (map.containsKey("weal"))
                wealUrl = map.get("weal").toString();
            if (map.containsKey("vm_id"))
                vmId = Long.parseLong(map.get("vm_id").toString());
            if (map.containsKey("live_status"))
                liveStatus = (int) map.get("live_status");
            if (map.containsKey("vm_anchor_nick"))
                vmAnchorNick = map.get("vm_anchor_nick").toString();
            if (map.containsKey("groupName"))
                groupName = map.get("groupName").toString();
            if (map.containsKey("groupId"))
                groupId = Long.valueOf(map.get("groupId").toString());
            if (map.containsKey("member_title"))
                memberTitle = map.get("member_title").toString();
            if (map.containsKey("nick_color"))
                nickColor = map.get("nick_color").toString();
            // A null value under a present key makes toString() throw, leaving this and later
            // fields unset.
            if (map.containsKey("title_tag")) {
                titleTag = JsonUtils.fromJson(map.get("title_tag").toString(), TagBean.class);
            }
            // An absent key keeps the previous bean, so this map cannot clear a bean that is
            // already set.
            if (map.containsKey("chatBubble")) {
                chatBubble = JsonUtils.fromJson(map.get("chatBubble").toString(), ChatBubbleBean.class);
            }
        } catch (Exception e) {
            // Callers get no signal of failure; fields assigned before the exception stay changed.
            Logger.error(e.getMessage());
        }
    }
}

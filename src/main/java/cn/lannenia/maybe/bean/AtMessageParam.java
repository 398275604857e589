/*
 * Request body for an @-mention: the mentioned user ids, the chat room id, the message text and
 * the message type.
 */
package cn.lannenia.maybe.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 的时候 传给后台的参数
 */

public class AtMessageParam {

    /**
     * Starts as an empty list so ids can be added without a null check.
     */
    public List<Long> target_uids = new ArrayList<>();
    public long chat_room_id;
    public String message;
    public String message_type;

}

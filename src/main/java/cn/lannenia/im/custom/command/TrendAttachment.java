/*
 * Shares a user's new post into chat. TrendAttBean holds the author's avatar, the content, a fee,
 * ids and the creation time, plus an encrypt_url that getEncryptUrl passes through WeliLib.
 * getDesc gives a fixed Chinese summary.
 */
package cn.lannenia.im.custom.command;

import android.text.TextUtils;

import cn.lannenia.common.libs.WeliLib;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class TrendAttachment implements IAttachmentBean {
    public TrendAttBean trend;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_TREND;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "发布了新的动态";
    }

    @Override
    public String getMsgType() {
        return "CHAT_TREND";
    }

    public static class TrendAttBean {
        public String avatar = "";
        public String encrypt_url = "";
        public int fee;
        public String content = "";
        public long uid;
        public long id;
        public long create_time;

        public String getEncryptUrl() {
            // A null or empty encrypt_url returns "" without calling WeliLib. Otherwise the stored
            // value and 6 are passed to doTheSecrypt, and its result is returned.
            if (TextUtils.isEmpty(encrypt_url)) {
                return "";
            }
            return WeliLib.getInstance().doTheSecrypt(encrypt_url, 6);
        }
    }

}

/*
 * Welcome message for a group, holding the text, a separate desc and a list of highlighted parts.
 */
package cn.lannenia.im.custom.command;

import android.text.TextUtils;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

public class GroupWelcomeAttach implements IAttachmentBean {
    public String text;
    public String desc;
    public List<HighLightBean> hl_parts;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_GROUP_WELCOME;
    }

    @Override
    public String getDesc(boolean isSelf) {
        // Returns text when it is non-empty. For null or "" it gives "", so callers never get
        // null. The desc field is not used here.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return "";
    }

    @Override
    public String getMsgType() {
        return "GROUP_WELCOME_MSG";
    }
}

/*
 * Offers a choice of first-charge reward methods: a list of items, a default method flag, a title
 * and a record id. It is tagged CHARGE_REWARD_REMIND and always returns an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.FirstChargeRewardSelectItemBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

public class FirstChargeRewardSelectAttachment implements IAttachmentBean {
    public String default_reward_method_flag;
    /**
     * Stays null until assigned; this class never checks or reads the list.
     */
    public List<FirstChargeRewardSelectItemBean> reward_methods;
    public String title;
    public int reward_record_id;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "CHARGE_REWARD_REMIND";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_CHARGE_REWARD_REMIND;
    }
}

/*
 * Recharge coupon message with a jump URL, a reward tip and a money tip. It produces no summary
 * and is keyed PRODUCT_COUPON.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 充值优惠券类型的消息
 */
public class RechargeCouponAttachment implements IAttachmentBean {
    public String schema_url;
    public String reward_tip;
    public String reward_money_tip;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_RECHARGE_COUPON_DIALOG;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "PRODUCT_COUPON";
    }
}

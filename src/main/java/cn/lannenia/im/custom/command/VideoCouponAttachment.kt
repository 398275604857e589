/*
 * Attachment of type 119 whose description is video_coupon_tip, or an empty string when that is
 * null.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.IAttachmentBean

/**
 * 视频优惠券
 */
class VideoCouponAttachment : IAttachmentBean {

    override fun getType(): Int {
        return 119
    }


    override fun getMsgType(): String {
        return "VIDEO_COUPON"

    }

    var video_coupon_tip: String? = ""

    override fun getDesc(simple: Boolean): String {
        return video_coupon_tip ?: ""
    }

}

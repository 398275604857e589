/*
 * A shareable card message that carries copied card fields plus fixed message metadata: type code
 * 16, the POSTCARD_SHARE_MSG tag, and a constant description.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.BaseCardInfo;
import cn.lannenia.im.custom.IAttachmentBean;

public class ShareCardAttachment extends BaseCardInfo implements IAttachmentBean {
    public ShareCardAttachment() {
    }

    /**
     * Copies each listed field from infoBean by direct assignment, so a null infoBean throws
     * NullPointerException.
     */
    public ShareCardAttachment(BaseCardInfo infoBean) {
        this.address = infoBean.address;
        this.count = infoBean.count;
        this.date = infoBean.date;
        this.id = infoBean.id;
        this.image_horizontal = infoBean.image_horizontal;
        this.image_square = infoBean.image_square;
        this.image_vertical = infoBean.image_vertical;
        this.nick_name = infoBean.nick_name;
        this.no = infoBean.no;
        this.point = infoBean.point;
        this.summary = infoBean.summary;
        this.title = infoBean.title;
    }

    /**
     * Code 16 keeps this apart from the H5 share attachment, which returns 15.
     */
    public int getType() {
        return 16;
    }

    public String getMsgType() {
        return "POSTCARD_SHARE_MSG";
    }

    /**
     * hasStar is ignored, so every card share shows the same text.
     */
    public String getDesc(boolean hasStar) {
        return "分享了一张[明信片]";
    }
}

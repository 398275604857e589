/*
 * An H5 share message payload whose string fields start empty; it reports type 15, the
 * H5_SHARE_MSG tag, and its title as the description.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

public class ShareH5Attachment implements IAttachmentBean {
    public long uid;
    public String user_avatar = "";
    public String title = "";
    public String content = "";
    public String cover = "";
    public String name = "";
    public String avatar = "";
    public String url = "";

    public int getType() {
        return 15;
    }

    public String getMsgType() {
        return "H5_SHARE_MSG";
    }

    /**
     * Returns the title whatever hasStar is; it is empty unless the title was set.
     */
    public String getDesc(boolean hasStar) {
        return title;
    }
}

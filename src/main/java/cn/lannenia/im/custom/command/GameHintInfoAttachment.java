/*
 * Defines a group game hint attachment with title, icon, desc, schema and highlighted parts; the
 * four strings start as "" while hl_parts stays null until assigned.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * description：群游戏提示
 */

public class GameHintInfoAttachment implements IAttachmentBean {

    // 显示文本
    public String title;
    // icon icon链接
    public String icon;
    // 描述
    public String desc;
    // scheme
    public String schema;
    // 高亮片段
    public List<HighLightBean> hl_parts;

    public GameHintInfoAttachment() {
        title = "";
        icon = "";
        desc = "";
        schema = "";
    }


    @Override
    public String getDesc(boolean remoteSync) {
        // Gives an empty summary even when desc is set; the desc field is not read here.
        return "";
    }

    @Override
    public int getType() {
        return 112;
    }

    @Override
    public String getMsgType() {
        return "TOP_TIPS_MSG";
    }

}

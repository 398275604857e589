/*
 * Holds the data for a floating banner on a secondary screen: text with highlighted parts, a
 * background image, an icon, two user slots, colours, a button and a jump link. As an
 * IAttachmentBean it reports its kind through getType and getMsgType. getDesc returns an empty
 * string, so the banner has no text summary. All fields are public and also have getter/setter
 * pairs, so either style of access reads and writes the same state.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * 副屏飘屏信息
 */

public class FloatScreenMsgAttachment implements IAttachmentBean {
    public String message;// text股文案；
    public String bg_img;// 背景图片
    public String icon;// 图标地址
    /**
     * Each entry pairs a text fragment with its own jump link and colour. The list stays null
     * unless it is set.
     */
    public List<HighlightBean> hl_texts;// 高亮文本
    public long duration_ms;// 飘屏持续时常（服务器控制）
    public String btn_text;
    public String schema;// 跳转链接
    /**
     * right_user and left_user each hold an avatar and a shield flag (see CpUserBean). Both stay
     * null unless they are filled in.
     */
    public CpUserBean right_user;
    public CpUserBean left_user;
    public String border_color;
    /**
     * start_color, end_color and border_color are kept as plain strings. Nothing here parses or
     * checks the colour format.
     */
    public String start_color;
    public String end_color;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_FLOAT_SCREEN_MSG;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<HighlightBean> getHl_texts() {
        return hl_texts;
    }

    public void setHl_texts(List<HighlightBean> hl_texts) {
        this.hl_texts = hl_texts;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public long getDuration_ms() {
        return duration_ms;
    }

    public void setDuration_ms(long duration_ms) {
        this.duration_ms = duration_ms;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    @Override
    public String getMsgType() {
        // This string key names the attachment kind. It is separate from the numeric code that
        // getType returns.
        return "FLOAT_SCREEN_MSG";
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStart_color() {
        return start_color;
    }

    public void setStart_color(String start_color) {
        this.start_color = start_color;
    }

    public String getEnd_color() {
        return end_color;
    }

    public void setEnd_color(String end_color) {
        this.end_color = end_color;
    }

    public CpUserBean getRight_user() {
        return right_user;
    }

    public void setRight_user(CpUserBean right_user) {
        this.right_user = right_user;
    }

    public CpUserBean getLeft_user() {
        return left_user;
    }

    public void setLeft_user(CpUserBean left_user) {
        this.left_user = left_user;
    }

    public String getBorder_color() {
        return border_color;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public static class HighlightBean {
        public String text;
        public String schema;
        public String color;
    }

    /**
     * shield is a plain flag with no logic attached in this class.
     */
    public static class CpUserBean {
        public boolean shield;
        public String avatar;
    }

}

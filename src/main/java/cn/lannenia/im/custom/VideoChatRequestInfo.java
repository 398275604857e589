/*
 * Plain holder of three display strings, each defaulting to empty rather than null.
 */
package cn.lannenia.im.custom;

/**
 * @des 视频弹框信息
 **/
public class VideoChatRequestInfo {
    public String title = "";
    public String desc = "";
    public String button_text = "";
}

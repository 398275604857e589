/*
 * One question emoji entry with a type code, text content, image and animation URL; the strings
 * default to empty.
 */
package cn.lannenia.im.bean.keep;

public class QuestionEmojiBean {

    /**
     * 类型
     */
    public int type;

    /**
     * 内容
     */
    public String content = "";

    /**
     * 图片
     */
    public String image = "";

    /**
     * 动画url
     */
    public String ani_url = "";

}

/*
 * Holds a tag's background gradient start and end colors and its font color as strings.
 */
package cn.lannenia.maybe.bean;

/**
 * 标签颜色
 */

public class TagColorBean {
    public String bg_start_color;
    public String bg_end_color;
    public String font_color;
}

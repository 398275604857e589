/*
 * Describes one item with icon, title, description, url, banner and type; title and desc start as
 * placeholder strings and banner starts as a preset image address.
 */
package cn.lannenia.favo.bean.vip;

public class VipItemsBean {
    public String icon = "";
    public String title = "标题";
    public String desc = "描述";
    public String url = "";
    public String banner = "https://upload-images.jianshu.io/upload_images/16623634-dd2b82b615b125ae?imageMogr2/auto-orient/strip|imageView2/2/format/webp";
    public String type = "";
}

/*
 * Wraps a banner's image address and jump target as a JumpItem, so banner widgets read jump_url
 * through getScheme and image_url through getUrlPath.
 */
package cn.lannenia.favo.bean;

import lib.common.base.ui.widget.banner.item.JumpItem;

public class BannerBean implements JumpItem {

    public String image_url = "";
    public String jump_url = "";

    public BannerBean(String image_url, String jump_url) {
        this.image_url = image_url;
        this.jump_url = jump_url;
    }

    /**
     * Banners carry no id or title of their own, so this always returns 0 and getTitle always
     * returns an empty string.
     */
    public long getID() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    @Override
    public String getScheme() {
        return jump_url;
    }

    @Override
    public String getUrlPath() {
        return image_url;
    }
}

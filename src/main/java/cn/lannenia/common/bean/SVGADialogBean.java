/*
 * Data for a dialog that plays an SVGA animation from svga_url.
 */
package cn.lannenia.common.bean;

import android.text.TextUtils;

/**
 * 统一展示svga动画弹窗
 */
public class SVGADialogBean {
    public SVGADialogBean(String svga_url, String ani_adjust_method) {
        this.svga_url = svga_url;
        this.ani_adjust_method = ani_adjust_method;
    }

    public String svga_url = "";

    public String ani_adjust_method = "";
    public String wealth_pic = "";
    public String nick = "";

    public boolean isAniAdjustWidth() {
        // TextUtils.equals accepts null and is case-sensitive, so only the exact WIDTH value
        // returns true.
        return TextUtils.equals(ani_adjust_method, "WIDTH");
    }
}

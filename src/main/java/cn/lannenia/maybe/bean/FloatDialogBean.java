/*
 * Groups the data for three floating dialogs as separate nested types: a coupon reward dialog, a
 * first-charge reward dialog and a first-charge dialog. Each of the three fields may be absent.
 * The reward dialog lists reward items that each have an int status, and the first-charge dialog
 * carries both a single GoodBean and a list of product options that each wrap their own GoodBean.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

public class FloatDialogBean {

    public CouponRewardDialog coupon_reward_dialog;//优惠券弹窗
    public FirstChargeRewardDialog charge_reward_dialog;//首充奖励弹窗
    public FirstChargeDialog first_charge_dialog;//首次充值弹窗

    public static class CouponRewardDialog {
        public int support_close; // 是否可关闭窗口
        public String tool_tip_text; // 悬浮窗文本
        public String float_dialog_bg; // 悬浮窗背景
        public String schema_url;
    }

    public static class FirstChargeRewardDialog {
        public String float_dialog_bg;//悬浮窗背景
        public String dialog_desc;//弹窗提示语
        public String dialog_tip; // 提示文案
        public String dialog_title; // 弹窗标题
        public List<FirstChargeRewardItemBean> reward_items;
    }

    public static class FirstChargeRewardItemBean {
        public int status; // 领取状态
        public String bg_img; // 宝箱图片
        public String title_tip; // 宝箱标题文字
        public String desc_tip; // 宝箱描述文字
    }

    public static class FirstChargeDialog {
        public String float_dialog_bg; //悬浮窗背景
        public String float_dialog_schema;
        public int left_seconds;//剩余时间
        public GoodBean trade_goods; //商品信息
        public List<GoodProductsBean> trade_good_products; // 商品信息
        public String dialog_btn; //button文字
        public String dialog_bg; //背景图片
    }

    public static class GoodProductsBean {
        public String bg_img;
        public String tag_name;
        public boolean selected;
        public GoodBean trade_goods;

        /**
         * Sets only the display fields and the selection; trade_goods stays null until it is
         * assigned separately.
         */
        public GoodProductsBean(String bg_img, String tag_name, boolean selected) {
            this.bg_img = bg_img;
            this.tag_name = tag_name;
            this.selected = selected;
        }
    }
}

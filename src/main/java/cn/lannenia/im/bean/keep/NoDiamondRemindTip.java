/*
 * Reminder shown when diamonds run out: a tip text and two optional buttons, each with a label and
 * a schema URL.
 */
package cn.lannenia.im.bean.keep;

public class NoDiamondRemindTip {
    public String remind_tip = "";
    public ChargeBtn charge_btn;
    public ChargeBtn free_diamond_btn;//免费领钻石按钮

    public static class ChargeBtn {
        public String btn_text = "";
        public String schema_url = "";
    }
}

/*
 * Holds a schema string and a toast tip, both empty rather than null until set; the accessors read
 * and write the fields directly.
 */
package cn.lannenia.maybe.bean;

/**
 * 瓜分红包
 */

public class ActivityRedPacketBean {
    public String schema = "";
    public String toast_tip= "";

    public String getSchema() {
        return schema;
    }

    public String getToast_tip() {
        return toast_tip;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setToast_tip(String toast_tip) {
        this.toast_tip = toast_tip;
    }
}

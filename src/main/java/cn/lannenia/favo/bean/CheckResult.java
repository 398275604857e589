/*
 * Holds a payment check result for an order, with plain getters and setters.
 */
package cn.lannenia.favo.bean;

import android.text.TextUtils;

/**
 * 订单支付结果
 *
 */
public class CheckResult {

    public String charge = "";
    public String status = "";
    public long order_id;

    public String getCharge() {
        return charge;
    }

    public long getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * True only when an order id is non-zero and the status is exactly PAYED. For example, order
     * 42 with PAYED gives true, while order 0 with PAYED gives false.
     */
    public boolean success() {
        return order_id != 0 && TextUtils.equals(this.status, "PAYED");
    }
}

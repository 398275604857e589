/*
 * Payment order response holding the charge string, the order id and the status, with setters for
 * filling them in.
 */
package cn.lannenia.favo.bean;

import android.text.TextUtils;

public class OrderResult {
    public String charge = "";//支付串
    public long order_id;//订单 id
    public String status = "";//订单状态

    public String getCharge() {
        return charge;
    }

    public long getOrderId() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 是否需要检测支付结果 SUCCESS 成功;PAYING 未支付;UNPAID 创建订单;CANCELED 已取消;FAIL 失败;REFUNDING 退款中;REFUNDED 已退款;REFUND_FAIL 退款失败
     */
    public boolean needCheckResult() {
        // True when a charge exists, order_id is nonzero and status is none of the five closed
        // states listed, so SUCCESS, PAYING, UNPAID, an unknown value or null all return true.
        // Example: a set charge, order 42 and status FAIL give false.
        return !TextUtils.isEmpty(charge) && order_id != 0 &&
                !TextUtils.equals(status, "CANCELED") &&
                !TextUtils.equals(status, "FAIL") &&
                !TextUtils.equals(status, "REFUNDING") &&
                !TextUtils.equals(status, "REFUNDED") &&
                !TextUtils.equals(status, "REFUND_FAIL");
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
}

/*
 * Holds the reply from creating a payment order, and needCheckResult decides from it whether the
 * order's result still needs checking.
 */
package cn.lannenia.maybe.bean;

import android.text.TextUtils;

/**
 * 创建支付订单的返回内容
 */

public class OrderResult {

    public String charge = "";   //支付凭证
    public long order_id;        //结果的订单Id
    public String status = "";    //支付结果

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
     * True only when charge is non-empty, order_id is non-zero and status is none of the five
     * listed states; a null or empty status passes. For example, charge "c", id 5 and status ""
     * give true, while status "FAIL" gives false.
     */
    public boolean needCheckResult() {
        return !TextUtils.isEmpty(charge) &&
                order_id != 0 &&
                !TextUtils.equals(status, "CANCELED")
                && !TextUtils.equals(status, "FAIL")
                && !TextUtils.equals(status, "REFUNDING")
                && !TextUtils.equals(status, "REFUNDED")
                && !TextUtils.equals(status, "REFUND_FAIL");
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

/*
 * Holds the result of creating an order: the charge string, order id and status, with success()
 * deciding whether the order counts as successful.
 */
package cn.lannenia.maybe.bean;

import android.text.TextUtils;

/**
 * 创建订单返回数据
 */
public class CheckResult {

    public String charge = "";
    public long order_id;
    /**
     * 订单状态，PAYED 或 CREATED 视为成功
     */
    public String status = "";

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
     * Needs a positive order id and a status of exactly PAYED or CREATED. For example, id 42 with
     * CREATED gives true, while id 0 with PAYED, or a null or lowercase status, gives false.
     */
    public boolean success() {
        return order_id > 0 && (TextUtils.equals(status, "PAYED") || TextUtils.equals(status, "CREATED"));
    }

}

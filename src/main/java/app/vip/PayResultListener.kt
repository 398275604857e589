package app.vip

/**
 * Receives the outcome of a payment order as a string.
 */
interface PayResultListener {


    /**
     *  支付订单结果
     *  @param result 支付结果
     */
    fun onPayResult(result: String)
}

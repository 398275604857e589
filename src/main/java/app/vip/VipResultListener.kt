/*
 * Receives a VIP order check's outcome; BuyVipDialog closes on true.
 */
package app.vip

interface VipResultListener {
    /**
     * 会员订单校验结果
     */
    fun onVipResult(success: Boolean)
}

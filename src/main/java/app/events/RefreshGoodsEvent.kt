package app.events

/**
 * Asks the recharge screens to load their goods again; the recharge page listens for it as
 * RefreshRechargeGoodsPayload.
 */
class RefreshGoodsEvent : RefreshRechargeGoodsPayload()

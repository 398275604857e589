package app.events

/**
 * Posted after a recharge was paid.
 */
class RechargeSuccessEvent

package app.events

/**
 * Posted when the recharge dialog closes.
 */
class RechargeDialogDismissEvent

package app.events

/**
 * Asks for the recharge dialog to be opened.
 */
class OpenChargeDialogEvent

package app.events

import app.feature.event.FreeTrailEvent

/**
 * Asks for the recharge dialog to be opened. MainActivity takes it as a FreeTrailEvent: it asks the
 * server for the charge dialog to show and falls back to the recharge dialog.
 */
class OpenChargeDialogEvent : FreeTrailEvent()

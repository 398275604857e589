package app.events

/**
 * Posted when the user's VIP state changed (after an unlock bought VIP); it is the
 * ReservedSierraPayload that the find and message lists redraw on.
 */
class VipChangedEvent : ReservedSierraPayload()

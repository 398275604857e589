package app.events

/**
 * Posted when the user's VIP state changed (after an unlock bought VIP); it is the
 * VipUnlockedPayload that the find and message lists redraw on.
 */
class VipChangedEvent : VipUnlockedPayload()

package app.events

/**
 * The user's diamond balance after a purchase.
 */
class DiamondChangedEvent(val diamond: Int)

package app.events

/**
 * Posted after a trade was created.
 */
class TradeCreatedEvent

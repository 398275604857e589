package app.events

/**
 * Posted when a game link is opened.
 */
class GameEnterEvent

package app.events

/**
 * Posted after an illustrated book (red book) was unlocked.
 */
class UpdateRed

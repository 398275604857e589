package app.events

/**
 * Posted after the teen mode was switched.
 */
class TeenModeEvent

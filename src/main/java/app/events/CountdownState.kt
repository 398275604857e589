/*
 * Immutable holder pairing a time value with an enabled flag.
 */
package app.events

class CountdownState(val time: Long, val enabled: Boolean)

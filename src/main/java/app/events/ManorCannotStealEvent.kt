/*
 * Data class whose owner uid may be null; equality compares it.
 */
package app.events

data class ManorCannotStealEvent(val ownerUid: Long?)

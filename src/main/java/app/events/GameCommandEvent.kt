/*
 * Data class holding one nullable string; equality compares that string.
 */
package app.events

data class GameCommandEvent(val data: String?)

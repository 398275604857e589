/*
 * Data class with one success flag; equality compares only that flag.
 */
package app.events

data class GameShareCallbackEvent(val is_success: Boolean)

/*
 * Data class holding one show flag for the receiver to apply.
 */
package app.events

data class MeetRoomRedPackageEvent(val show: Boolean)

package app.core.main.util

/** A switch the server sends as a number is on at 1, as LantaRenCombineInfo.isHeartRateOpen reads it. */
fun isSwitchOn(status: Int): Boolean = status == 1

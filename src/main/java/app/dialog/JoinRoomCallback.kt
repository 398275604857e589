/*
 * Navigation guard that asks the mini entry manager whether switching to the newly joined voice
 * room should block navigation.
 */
package app.dialog

import app.router.AppRouter
import app.util4.firstNonEmpty
import app.lantaren.manager.LantaRenMiniEntryManager
import cn.lannenia.maybe.bean.LantaRenCombineInfo

class JoinRoomCallback(private val info: LantaRenCombineInfo?) : AppRouter.NavigationGuard {
    override fun shouldBlock(): Boolean {
        // A missing room id goes through firstNonEmpty as -1L, and a missing manager or null
        // result gives false.
        return (LantaRenMiniEntryManager.getInstance()?.checkRoomSwitch(null, info?.voice_room?.voice_room_id.firstNonEmpty(-1L))).firstNonEmpty(false)
    }
}

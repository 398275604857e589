/*
 * Handles the answer to a voice room entry check started from a group list row. On success it
 * opens the room, letting LantaRenMiniEntryManager block the navigation; error code 5150 opens the
 * password dialog, and any other error shows a toast.
 */
package app.contact.presenter

import android.app.Activity
import app.dialog.InputRoomPasswordDialog
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.util4.firstNonEmpty
import app.lantaren.manager.LantaRenMiniEntryManager
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.message.group.bean.GroupCombineBean

class LantaRenJoinCallback(
    private val activity: Activity,
    private val presenter: GroupListPresenter,
    private val bean: GroupCombineBean,
    position: Int
) : DefaultObserver<LantaRenCombineInfo?>() {

    override fun onError(ex: ApiException?) {
        super.onError(ex)
        // A missing exception or code becomes 0, which goes to the toast branch.
        val errorCode = firstNonEmpty(ex?.code, 0)
        // 5150: the room asks for a password
        if (5150 == errorCode) {
            // The presenter builds this callback only for rows whose voice_room is non-null, which
            // the !! depends on.
            InputRoomPasswordDialog(activity).showOrJoin(bean.voice_room!!.voice_room_id)
        } else {
            val errorMsg =
                ex?.message ?: MainApplication.getAppContext().getString(R.string.net_error)
            presenter.mView.showToastMessage(errorMsg)
        }
    }

    /**
     * The parameter bean shadows the row field of the same name, so bean here is the room info
     * returned by the server.
     */
    override fun onNext(bean: LantaRenCombineInfo?) {
        super.onNext(bean)
        AppRouter.openLantaRen(bean, 0L, object : AppRouter.NavigationGuard {
            // Navigation is blocked only when a mini entry manager exists and checkRoomSwitch says
            // so; a missing room id is passed as -1L.
            override fun shouldBlock(): Boolean {
                val manager = LantaRenMiniEntryManager.getInstance()
                return manager != null
                        && manager.checkRoomSwitch(activity, bean?.voice_room?.voice_room_id ?: -1L)
            }

        })
    }
}

/*
 * Mutual burst attachments use the same one-at-a-time scheme: enqueue holds items while a dialog
 * is open, and the dismiss listener resets busy and shows the oldest waiting item.
 */
package meet.burst.queue

import app.dialog.BurstMutualDialog
import app.prefs.UserSession
import app.util2.ActivityStackManager
import app.util2.AppUtils
import cn.lannenia.im.custom.command.MeetBurstMutualAttachment
import java.util.LinkedList

class MeetBurstMutualAttachmentQueue {
    private val queue: LinkedList<MeetBurstMutualAttachment> = LinkedList<MeetBurstMutualAttachment>()
    private var busy:Boolean = false

    private fun showDialog(attachment: MeetBurstMutualAttachment) {
        var activity = ActivityStackManager.getInstance().topActivity
        if (!AppUtils.isContextAlive(activity) or !UserSession.isInnerPushOn()) {
            busy = false
            enqueue()
            return
        }
        if (activity != null) {
            busy = true
            val meetBurstDialog = BurstMutualDialog(activity)
            meetBurstDialog.showBurstInfo(attachment)
            meetBurstDialog.setOnDismissListener { busy = false;enqueue()}
        }
    }

    fun enqueue(attachment: MeetBurstMutualAttachment? = null) {
        attachment?.let { queue.offer(it) }
        // busy is true only from a dialog being shown until that dialog is dismissed.
        if (busy) return
        if(queue.isEmpty()) return
        queue.poll()?.let { showDialog(it) }
    }

    /**
     * After busy is reset, the next enqueue shows straight away, and a dialog that is already open
     * still calls enqueue when it is dismissed.
     */
    fun clear(){
        queue.clear()
        busy = false
    }
}

/*
 * Shows queued burst attachments one dialog at a time on the top activity; each dialog's dismissal
 * clears busy and shows the next item in arrival order.
 */
package meet.burst.queue

import app.dialog.MeetBurstDialog
import app.prefs.UserSession
import app.util2.ActivityStackManager
import app.util2.AppUtils
import cn.lannenia.im.custom.command.MeetBurstAttachment
import java.util.LinkedList

class MeetBurstAttachmentQueue {
    private val queue: LinkedList<MeetBurstAttachment> = LinkedList<MeetBurstAttachment>()
    private var busy:Boolean = false

    private fun showDialog(attachment: MeetBurstAttachment) {
        var activity = ActivityStackManager.getInstance().topActivity
        // If the activity is not alive or inner push is off, this polled item is dropped rather
        // than requeued, and the next one is tried until one shows or the queue empties.
        if (!AppUtils.isContextAlive(activity) or !UserSession.isInnerPushOn()) {
            busy = false
            enqueue()
            return
        }
        if (activity != null) {
            busy = true
            val meetBurstDialog = MeetBurstDialog(activity)
            meetBurstDialog.showBurst(attachment)
            meetBurstDialog.setOnDismissListener { busy = false;enqueue() }
        }
    }

    fun enqueue(attachment: MeetBurstAttachment? = null) {
        attachment?.let { queue.offer(it) }
        if (busy) return
        if (queue.isEmpty()) return
        queue.poll()?.let { showDialog(it) }
    }

    fun clear(){
        queue.clear()
        busy = false
    }
}

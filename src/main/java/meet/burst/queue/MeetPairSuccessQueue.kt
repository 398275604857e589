/*
 * Queues pair-success attachments and shows them one dialog at a time on the top activity, opening
 * the next only after the current dialog is dismissed; unlike the burst queues, it has no clear.
 */
package meet.burst.queue

import app.dialog.MeetPairSuccessDialog
import app.prefs.UserSession
import app.util2.ActivityStackManager
import app.util2.AppUtils
import cn.lannenia.im.custom.command.MeetPairSuccessAttachment
import java.util.LinkedList

class MeetPairSuccessQueue {
    private val queue: LinkedList<MeetPairSuccessAttachment> = LinkedList<MeetPairSuccessAttachment>()
    private var busy:Boolean = false

    private fun showDialog(attachment: MeetPairSuccessAttachment) {
        var activity = ActivityStackManager.getInstance().topActivity
        if (!AppUtils.isContextAlive(activity) or !UserSession.isInnerPushOn()) {
            busy = false
            enqueue()
            return
        }
        if (activity != null) {
            busy = true
            val meetBurstDialog = MeetPairSuccessDialog(activity)
            meetBurstDialog.showMeetPairSuccess(attachment)
            meetBurstDialog.setOnDismissListener { busy = false;enqueue() }
        }
    }

    fun enqueue(attachment: MeetPairSuccessAttachment? = null) {
        // A call with no argument only retries the queue, which is how showDialog and the dismiss
        // listener use it.
        attachment?.let { queue.offer(it) }
        if (busy) return
        if(queue.isEmpty()) return
        queue.poll()?.let { showDialog(it) }
    }
}

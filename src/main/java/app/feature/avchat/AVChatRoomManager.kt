package app.feature.avchat

import android.app.Activity
import app.avchat.AvChatEngine
import app.emoticon.TruthOrDareGameController
import app.util.toast.ToastUtils
import app.util2.ActivityStackManager
import app.util4.LazyValue
import cn.lannenia.im.bean.keep.AvChatRedPackageWrapperBean
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment
import cn.lannenia.im.custom.command.CpSpaceAvChatUpdateAttachment
import cn.lannenia.im.custom.command.TrueOrDareGameAttachment
import cn.lannenia.maybe.match.AVChatActivity
import im.model.CommandPayload

/**
 * The running call's room (the call AvChatEngine holds): which call a command belongs to, and the
 * emoji, red packet, CP space and truth-or-dare commands of that call while its page is not in front.
 */
class AVChatRoomManager {
    companion object : LazyValue<AVChatRoomManager>({ AVChatRoomManager() })

    /** The red packet the server announced for this call. */
    var redPackage: AvChatRedPackageWrapperBean.AvChatRedPackageBean? = null

    /** The truth-or-dare game of this call, if its page offered one. */
    var game: TruthOrDareGameController? = null

    /** Whether the command's video flag is the running call's. */
    fun isCurrentChat(videoFlag: String?): Boolean {
        val current = AvChatEngine.instance.getAvChatInfo()?.avChatInfoBean?.video_flag
        return !current.isNullOrEmpty() && current == videoFlag
    }

    /** The other side's emoji, shown over the screen in front. */
    fun showEmoji(attachment: ChatRoomEmojiAttachment) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        ToastUtils.showToast(activity, (attachment.nick ?: "") + attachment.getDesc(false))
    }

    /** Keeps the call's red packet and shows its reminder. */
    fun showRedPackage(info: AvChatRedPackageWrapperBean.AvChatRedPackageBean?) {
        redPackage = info ?: return
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (!info.remind_content.isNullOrEmpty()) ToastUtils.showToast(activity, info.remind_content)
    }

    /** The CP space of the running call changed: kept on the call, and its page is told. */
    fun updateCpSpace(activity: Activity?, event: CommandPayload, attachment: CpSpaceAvChatUpdateAttachment) {
        if (!isCurrentChat(attachment.video_flag)) return
        AvChatEngine.instance.getAvChatInfo()?.avChatInfoBean?.cp_space = attachment.cp_space
        if (activity is AVChatActivity) activity.onEvent(event)
    }

    /** The other side's move in the truth-or-dare game: its pick, the punishment it chose, or a round started or closed. */
    fun handleTrueOrDare(attachment: TrueOrDareGameAttachment) {
        game?.handleAttachment(attachment)
    }
}

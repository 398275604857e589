package app.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.command.MeetBurstMutualAttachment

/**
 * The popup that MeetBurstMutualAttachmentQueue shows when two users lit each other: both avatars
 * and names and the tip, laid out as the chat's pair-success row.
 */
class BurstMutualDialog(context: Context) : BaseWindowDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_meet_pari_succcess)
    }

    fun showBurstInfo(attachment: MeetBurstMutualAttachment) {
        show()
        val info = attachment.burst_info ?: return
        info.user_one?.let {
            findViewById<NetImageView>(R.id.left_avatar_img).loadImage(it.avatar, R.drawable.icon_avatar_default)
            findViewById<TextView>(R.id.left_name_txt).text = it.nick_name
        }
        info.user_two?.let {
            findViewById<NetImageView>(R.id.right_avatar_img).loadImage(it.avatar, R.drawable.icon_avatar_default)
            findViewById<TextView>(R.id.right_name_txt).text = it.nick_name
        }
        findViewById<TextView>(R.id.pari_success_tip_txt).text = info.tip
    }
}

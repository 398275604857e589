package app.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.command.MeetPairSuccessAttachment

/**
 * The pair-success popup that MeetPairSuccessQueue shows one at a time: the two users' avatars and
 * names and the pair tip, laid out as the chat's pair-success row.
 */
class MeetPairSuccessDialog(context: Context) : BaseWindowDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_meet_pari_succcess)
    }

    fun showMeetPairSuccess(attachment: MeetPairSuccessAttachment) {
        show()
        attachment.user_one?.let {
            findViewById<NetImageView>(R.id.left_avatar_img).loadImage(it.avatar, R.drawable.icon_avatar_default)
            findViewById<TextView>(R.id.left_name_txt).text = it.nick_name
        }
        attachment.user_two?.let {
            findViewById<NetImageView>(R.id.right_avatar_img).loadImage(it.avatar, R.drawable.icon_avatar_default)
            findViewById<TextView>(R.id.right_name_txt).text = it.nick_name
        }
        findViewById<TextView>(R.id.pari_success_tip_txt).text = attachment.pair_tip
    }
}

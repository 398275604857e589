package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lantaren.adapter.RoomTag
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.voiceroom.adapter.LantaRenSetAdapter

/**
 * The voice room's menu: the bottom settings button lists the room settings to its anchor and
 * managers (the heart beat to the anchor alone), the top "more" button lists share, report,
 * minimize and close. A tapped entry closes the menu and goes to the listener by its type.
 */
class LantaRenSetDialog(context: Context, private val listener: ItemSelectListener) : BaseWindowDialog(context) {

    interface ItemSelectListener {
        fun onItemSelected(wrapper: RoomTag)
    }

    private val adapter = LantaRenSetAdapter(ArrayList())

    init {
        setGravity(Gravity.BOTTOM)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 4)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            listener.onItemSelected(adapter.data[position])
        }
        setContentView(list)
    }

    fun showItems(roomSettings: Boolean, isAnchor: Boolean, heartRateOpen: Boolean = false) {
        val items = ArrayList<RoomTag>()
        if (roomSettings) {
            items.add(RoomTag(R.drawable.icon_voice_room_set_background, "背景", "background"))
            items.add(RoomTag(R.drawable.icon_voice_room_set_setting, "房间设置", "setting"))
            if (isAnchor) {
                items.add(if (heartRateOpen) RoomTag(R.drawable.icon_voice_room_set_heart_beat, "心动设置", "heart_beat_setting")
                          else RoomTag(R.drawable.icon_voice_room_set_heart_beat, "开启心动值", "heart_beat_open"))
            }
        } else {
            items.add(RoomTag(R.drawable.icon_voice_room_set_share, "分享", "share"))
            if (!isAnchor) {
                items.add(RoomTag(R.drawable.icon_voice_room_set_report, "举报", "report"))
            }
            items.add(RoomTag(R.drawable.icon_voice_room_set_minimize, "最小化", "minimize"))
            items.add(RoomTag(R.drawable.icon_voice_room_set_close, "关闭房间", "close"))
        }
        show()
        adapter.setNewData(items)
    }
}

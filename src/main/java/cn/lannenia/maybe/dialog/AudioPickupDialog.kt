/*
 * Presents a bottom sheet with a four-column grid of user avatars and wires an
 * AudioRecordController to the sheet's root view. Each time showUsers runs, it shows the dialog,
 * replaces the list, and gives the controller a mic check, a call check and the caller's send
 * callback. Dismissing ends any recording before the window closes. Both checks read shared
 * singletons each time the controller invokes them, not when they are set.
 */
package cn.lannenia.maybe.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.dravino.CallState
import app.chat.session.AudioRecordController
import app.dialog.BaseWindowDialog
import app.request.callback.Condition
import app.sound.Silenceable
import app.tracking.EventTracker
import app.ui.binding.PickupAudioBinding
import app.util4.dp2px
import app.lantaren.manager.LantaRenManager
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MakeFriendsItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

class AudioPickupDialog(activity: Activity) : BaseWindowDialog(activity) {
    private val binding: PickupAudioBinding by lazy { PickupAudioBinding.inflate(layoutInflater) }
    /**
     * Starts with an empty list; showUsers replaces the data through setNewData.
     */
    private val adapter: PickupUserListAdapter by lazy { PickupUserListAdapter(ArrayList()) }

    /**
     * Lazy, so it is created on first access; dismiss() also touches it, which creates it even if
     * showUsers never ran.
     */
    private val pickupManager by lazy {
        AudioRecordController(activity, binding.root, null)
    }

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun dismiss() {
        // Recording ends before the window closes, on every dismiss path including the close icon.
        pickupManager.endRecord()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Configured once in onCreate, because Dialog.show() runs onCreate only on the first
        // display.
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 4)

        // Grid spacing decoration; the value 15 is passed through dp2px before it is
        // applied.
        val decoration = DividerDecoration.builder(mContext)
        decoration.asSpace()
        decoration.size(15.dp2px())
        binding.recyclerView.addItemDecoration(decoration.build())
        binding.recyclerView.adapter = adapter

        binding.ivClose.setOnClickListener {
            EventTracker.trackClick(mContext, -1191, 5)
            dismiss()
        }
    }

    fun showUsers(
        info: List<MakeFriendsItemBean>,
        onRecordSuccess: AudioRecordController.AudioSendCallback
    ) {
        // show() runs first so that, on first display, onCreate has attached the adapter before
        // setNewData fills it.
        show()
        adapter.setNewData(info)

        // Setting these again on each call replaces the previous checks and callback.
        pickupManager.setMicChecker(PickupCondition)
        pickupManager.setCallChecker(AvChatActiveCondition)
        pickupManager.setAudioSendCallback(onRecordSuccess)

        EventTracker.trackView(mContext, -1191, 5)
        EventTracker.trackView(mContext, -1192, 5)
    }

    inner class PickupUserListAdapter(data: List<MakeFriendsItemBean>) :
        BaseQuickAdapter<MakeFriendsItemBean, DefaultViewHolder>(R.layout.item_pickup_audio, data) {
        override fun convert(helper: DefaultViewHolder, item: MakeFriendsItemBean?) {
            item?.apply {
                helper.getView<NetImageView>(R.id.iv_avatar)
                    .loadSquare(avatar, R.drawable.icon_avatar_default)
            }
        }
    }

    /**
     * Passes when LantaRenManager reports that the user is on a seat or is the current anchor.
     */
    private object PickupCondition : Condition {
        override fun check(): Boolean {
            return LantaRenManager.getInstance()
                .isOnSeat || LantaRenManager.getInstance().isCurrentAnchor
        }
    }

    /**
     * Reports silenced while CallState says a call is in progress.
     */
    private object AvChatActiveCondition : Silenceable {
        override fun isSilenced(): Boolean {
            return CallState.getInstance().isInCall
        }
    }
}

/*
 * Edits a voice room's settings. onCreate reads the room info and the live record id from the
 * launching intent, then fills the name, announcement and welcome fields, the serving-type switch
 * and a manager list from that room. All three listeners share the same room object: the switch
 * listener writes the serving type into it, and the save listener reads it back along with the
 * trimmed text fields when it sends the update. Removing a manager calls the API, and the row is
 * dropped only after the server answers.
 */
package cn.lannenia.maybe.message.lantaren

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ui.binding.ActivityLantaRenSetBinding
import app.lantaren.manager.LantaRenApi
import app.util4.showActivityToast
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.maybe.bean.VRBaseInfo
import cn.lannenia.maybe.message.voiceroom.adapter.LantaRenManagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@Route(path = "/chat/voice_room_set")
class LantaRenSetActivity : BaseActivity() {

    private lateinit var binding: ActivityLantaRenSetBinding

    private var roomInfo: VRBaseInfo? = null
    /**
     * getLongExtra returns 0L when the extra is absent, and that value is passed unchanged to
     * updateRoomInfo on save.
     */
    private var liveRecordId: Long? = 0L

    /**
     * Built on first access, which happens in the save listener; the remove listener creates its
     * own LantaRenApi for each click instead.
     */
    private val presenterLazy = lazy { LantaRenApi(this) }
    private val presenter get() = presenterLazy.value

    private val managerAdapterLazy = lazy {
        LantaRenManagerAdapter(arrayListOf())
    }
    private val managerAdapter get() = managerAdapterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLantaRenSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        roomInfo = intent.getParcelableExtra("voice_room_info")
        liveRecordId = intent.getLongExtra("voice_room_LIVE_RECORD_ID",0L)
        bindRoomInfo()
    }

    private fun bindRoomInfo() {
        binding.includeTitleBar.tvTitle.text = "房间设置"
        binding.includeTitleBar.btnBack.setOnClickListener {
            finish()
        }
        // finish() does not stop this method, but the let block below is skipped for a null room,
        // so only the title bar gets wired.
        if (null == roomInfo) finish()
        roomInfo?.let {
            binding.etRoomName.setText(it.room_name)
            binding.etRoomAnnounce.setText(it.room_announcement)
            binding.etRoomWelcome.setText(it.welcome_msg)
            // Only an exact, case-sensitive "FREEDOM" turns the switch on. The change listener is
            // attached afterwards, so this initial state does not write back into the room.
            binding.switcher.isChecked = it.serving_type.equals("FREEDOM", false)
            binding.rvManager.adapter = managerAdapter
            /* 移除管理员 */
            managerAdapter.setOnItemChildClickListener(ManagerRemoveListener(it, this))
            /* 设置管理员数据 */
            val addList = arrayListOf<IMUserInfo>()
            // When there are no managers, a single placeholder row whose nick is "未设置" is shown
            // instead of an empty list.
            if (it.manager_user_list.isNullOrEmpty()) {
                val emptyData = IMUserInfo()
                emptyData.nick_name = "未设置"
                addList.add(emptyData)
                managerAdapter.setNewData(addList)
            } else {
                it.manager_user_list?.let { users ->
                    val newList = arrayListOf<IMUserInfo>()
                    // Temporary managers are hidden. For example, a list of two temporary managers
                    // leaves newList empty, so the same placeholder row is shown.
                    users.forEach { user -> if (!user.isTempManager) newList.add(user) }
                    val nonDataList = arrayListOf<IMUserInfo>()
                    if (newList.isNullOrEmpty()) {
                        val emptyData = IMUserInfo()
                        emptyData.nick_name = "未设置"
                        nonDataList.add(emptyData)
                        managerAdapter.setNewData(nonDataList)
                    } else {
                        managerAdapter.setNewData(newList)
                    }
                }
            }
            /* 申请上麦类型 */
            binding.switcher.setOnCheckedChangeListener(ServingTypeListener(it))
            /* 保存 */
            binding.tvRoomSet.setOnClickListener(SaveRoomClickListener(it, this))
        }
    }

    private class ManagerRemoveListener constructor(
        private val info: VRBaseInfo, private val activity: LantaRenSetActivity
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int
        ) {
            // Sends the uid of the tapped row, or -1 when that row is null.
            LantaRenApi(activity).operateSeatUser(
                false, info.voice_room_id, activity.managerAdapter.data[position]?.uid ?: -1L,
                object : DefaultObserver<String>() {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        val eStr = e?.message ?: activity.getString(R.string.net_error)
                        activity.showActivityToast(eStr)
                    }

                    override fun onNext(t: String) {
                        super.onNext(t)
                        // The position is captured at click time. The size check keeps remove from
                        // going out of bounds if the list has shrunk before this response arrives.
                        if (activity.managerAdapter.data.size > position) {
                            activity.managerAdapter.remove(position)
                        }
                    }
                }
            )
        }
    }

    private class ServingTypeListener constructor(private val info: VRBaseInfo) :
        CompoundButton.OnCheckedChangeListener {
        /**
         * Only changes the in-memory room object; nothing reaches the server until save is
         * pressed.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // FREEDOM 自由上麦，CONSENT_REQUIRED 申请上麦
            info.serving_type = if (isChecked) "FREEDOM" else "CONSENT_REQUIRED"
        }
    }

    private class SaveRoomClickListener constructor(
        private val info: VRBaseInfo,
        private val activity: LantaRenSetActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Each field is trimmed before the blank check, and the trimmed text is what gets
            // sent. Validation stops at the first empty field in the order name, announcement,
            // welcome.
            val roomNameStr = activity.binding.etRoomName.text.trim().toString()
            if (roomNameStr.isBlank()) {
                activity.showActivityToast("请输入房间名称")
                return
            }
            val announceStr = activity.binding.etRoomAnnounce.text.trim().toString()
            if (announceStr.isBlank()) {
                activity.showActivityToast("请输入房间公告")
                return
            }
            val welcomeStr = activity.binding.etRoomWelcome.text.trim().toString()
            if (welcomeStr.isBlank()) {
                activity.showActivityToast("请输入房间欢迎语")
                return
            }
            // The serving type is read from the shared room object, so it reflects any switch
            // changes made since the page opened.
            activity.presenter.updateRoomInfo(
                info.voice_room_id, activity.liveRecordId,roomNameStr, announceStr, welcomeStr, info.serving_type,
                object : DefaultObserver<String>() {
                    override fun onError(e: ApiException?) {
                        // Falls back to the server-error string, whereas the remove call falls
                        // back to the network-error string.
                        val eStr = e?.message ?: activity.getString(R.string.server_error)
                        activity.showActivityToast(eStr)
                    }

                    // The page closes only on success; on an error it stays open with the user's
                    // edits intact.
                    override fun onNext(t: String?) {
                        activity.showActivityToast("保存成功")
                        activity.finish()
                    }
                }
            )
        }
    }
}

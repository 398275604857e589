/*
 * Holds the combined data for one voice meet room and turns it into the entry info that
 * LantaRenManager uses to join. getRoomData either takes that data as given or loads it through
 * the model, and then calls setData, which stores it in vrCombineInfo and rebuilds lantaRenInfo.
 * Most other methods read or patch vrCombineInfo, so they do nothing useful before setData has
 * run, and initLantaRen needs it too. The presenter also polls voice messages into a queue that a
 * Timer drains one at a time. It runs burst and red-package requests and reports each result to a
 * caller-supplied listener.
 */
package app.lantaren.meet

import app.base.presenter.EmptyPresenter
import app.chat.session.MessageUtils
import app.meet.api.BurstMutualPresenter
import app.meet.view.LantaRenView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.util2.KvStore
import app.util4.firstNonEmpty
import app.util4.truncateWithEllipsis
import app.lantaren.manager.LantaRenManager
import cn.lannenia.common.bean.HighLightBean
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.MeetBurstAttachment
import cn.lannenia.im.custom.command.MeetBurstMutualAttachment
import cn.lannenia.im.lantaren.model.LantaRenInfo
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser
import cn.lannenia.maybe.bean.CommonRedPackageBean
import cn.lannenia.maybe.bean.VRBaseInfo
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.message.meet.bean.MeetBurstBean
import cn.lannenia.maybe.message.meet.bean.MeetRedPackageCheckBean
import cn.lannenia.maybe.message.meet.bean.MeetVoiceMsgBean
import cn.lannenia.maybe.message.meet.bean.MeetVoiceMsgItemBean
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import im.model.CommandPayload
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

class LantaRenMeetPresenter(private val mView: LantaRenView) : EmptyPresenter(mView) {

    private val mModel by lazy { BurstMutualPresenter(mView.rxProvider) }

    /**
     * Current room data, null until setData runs; every setter below writes into it and is
     * silently skipped while it is null.
     */
    private var vrCombineInfo: LantaRenCombineInfo? = null

    var lantaRenInfo: LantaRenInfo? = null
        private set

    /**
     * Passes the manager's countdown ticks on to the view; startAutoLeaveTimer registers it and
     * stopAutoLeaveTimer unregisters it.
     */
    private val mTimerCallback: (Long, Boolean) -> Unit = { time, isOpen ->
        mView.updateUserMute(time, isOpen)
    }

    private var mRoomId = 0L
    /**
     * Pending voice messages: updateMsg appends server results and each timer tick pops at most
     * one from the front.
     */
    private val mMsgList by lazy { LinkedList<MeetVoiceMsgItemBean>() }
    private var mGetMsgTimer: Timer? = null

    /**
     * Two paths: a caller-supplied combine info is used at once with no request, while a null one
     * makes the presenter load it by mRoomId; both paths first end the manager's current room if
     * it is a different room.
     */
    fun getRoomData(roomId: Long, vrCombineInfo: LantaRenCombineInfo?) {
        mRoomId = roomId
        // 传入了vrCombineInfo时，与当前房间id比对，不一致则结束当前房间，然后使用该数据加载
        vrCombineInfo?.let {
            LantaRenManager.getInstance().combineInfo?.let {roomCombineInfo ->
                if ((it.voice_room?.voice_room_id ?: 0) > 0 && it.voice_room?.voice_room_id != roomCombineInfo.voice_room?.voice_room_id) {
                    mView.getCurrentActivity()?.let {
                        LantaRenManager.getInstance().endRoom(it, false, false)
                    }
                }
            }
            setData(it)
        } ?: run {
            LantaRenManager.getInstance().combineInfo?.let {roomCombineInfo ->
                if (mRoomId > 0 && mRoomId != roomCombineInfo.voice_room?.voice_room_id) {
                    mView.getCurrentActivity()?.let {
                        LantaRenManager.getInstance().endRoom(it, false, false)
                    }
                }
            }
            mView.onLoadData()
            //获取组合信息
            mModel.loadCombineInfo(mRoomId, object : DefaultObserver<LantaRenCombineInfo?>() {
                override fun onNext(t: LantaRenCombineInfo?) {
                    super.onNext(t)
                    // A null result returns before showRoomInfo, so the view gets no call at all
                    // in that case.
                    setData(t ?: return)
                    mView.showRoomInfo(t, null)
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    e?.code
                    // On failure the view gets null room info plus the error message.
                    mView.showRoomInfo(null, e?.message)
                }
            })
        }
    }

    fun setLantaRenInfo(roomInfo: VRBaseInfo) {
        // Only replaces the room section; lantaRenInfo is not rebuilt, so its name keeps the old
        // room_name until setData runs again.
        vrCombineInfo?.voice_room = roomInfo
    }

    fun setRedPackageCheckBean(key: String, money_amount: Long?, money_tips: String?) {
        // Only the key, amount and tips come from the caller; the other fields are filled with 0
        // or empty strings.
        vrCombineInfo?.red_pack_info = MeetRedPackageCheckBean(0, "", "", key, money_amount, money_tips, "", "")
    }

    fun updateManagerList(list: ArrayList<IMUserInfo>?) {
        // A null list is ignored, which keeps the previous manager list.
        if (list != null) {
            vrCombineInfo?.voice_room?.manager_user_list = list
        }
    }

    fun setData(info: LantaRenCombineInfo) {
        vrCombineInfo = info
        // Runs before the isAnchor/isManager checks below, which read this same object.
        info.setMeetRoomType()
        // A fresh LantaRenInfo is built each time, so older values from a previous call are not
        // kept.
        lantaRenInfo = LantaRenInfo()
        lantaRenInfo?.mediaRoomId = vrCombineInfo?.live_record?.nim_media_room_name
        lantaRenInfo?.live_record_id = vrCombineInfo?.live_record?.live_record_id ?: 0L
        lantaRenInfo?.token = vrCombineInfo?.live_record?.nim_join_room_token
        lantaRenInfo?.chatRoomId = vrCombineInfo?.chat_room?.nim_chat_room_id.toString()
        // 主播或管理员以自己作为创建者，否则使用房主信息
        if (vrCombineInfo?.isAnchor() == true || vrCombineInfo?.isManager() == true) {
            // For an anchor or manager, the creator fields all come from the logged-in session.
            lantaRenInfo?.creatorUser = LantaRenUser(UserSession.getUid(), UserSession.getImAccid(), UserSession.getNickName(), UserSession.getAvatar(), UserSession.getAvatarDress(), UserSession.getSex())
        } else {
            // If room_owner is missing, the uid falls back to 0 and sex to -1.
            lantaRenInfo?.creatorUser = LantaRenUser(vrCombineInfo?.room_owner?.uid ?: 0, vrCombineInfo?.room_owner?.im_account?.accid, vrCombineInfo?.room_owner?.nick_name,
                vrCombineInfo?.room_owner?.avatar, vrCombineInfo?.room_owner?.avatar_dress, vrCombineInfo?.room_owner?.sex ?: -1)
        }
        lantaRenInfo?.name = vrCombineInfo?.voice_room?.room_name
        mView.dismissDialog()
    }

    fun initLantaRen() {
        // Needs both vrCombineInfo and lantaRenInfo, so it does nothing until setData has run.
        getRoomCombineInfo()?.let {
           lantaRenInfo?.let { roomBean ->
               LantaRenManager.getInstance().enterLantaRen(roomBean, it)
           }
        }
    }

    fun getRoomCombineInfo(): LantaRenCombineInfo? {
        return vrCombineInfo
    }

    fun isAnchor(): Boolean {
        return vrCombineInfo?.isAnchor() == true
    }

    fun isManager(): Boolean {
        return vrCombineInfo?.isManager() == true
    }

    fun isOnSeat(): Boolean {
        return LantaRenManager.getInstance().isOnSeat
    }




    fun startAutoLeaveTimer() {
        // A positive remaining time opens the mic and starts the manager countdown, e.g.
        // residue_time 30; a missing or non-positive value only closes the mic.
        if (vrCombineInfo?.voice_room?.residue_time.firstNonEmpty(0L) > 0) {
            mView.setMicOpen(true)
            LantaRenManager.getInstance().setRoomStateListener(mTimerCallback)
            LantaRenManager.getInstance().startCountDown()
        } else {
            mView.setMicOpen(false)
        }
    }

    fun stopAutoLeaveTimer(who: Boolean) {
        LantaRenManager.getInstance().setRoomStateListener(null)
        // The listener is always removed, but the countdown is reset only when who is false.
        if (!who)
            LantaRenManager.getInstance().resetCountDown()
    }

    fun sendLightTipsMessage() {
        // 首次进入相亲房时发送提示
        if (!UserSession.isFemale() && KvStore.getBoolOrDefault("FIRST_JOIN_MEET_ROOM", true)) {
            LantaRenManager.getInstance().sendMeetTip(null, "",
                "#7f732394", "互相点亮可牵手成功，牵手成功将赠送你们牵手基金，给喜欢的她爆灯吧！", null, null, false)
            KvStore.putBool("FIRST_JOIN_MEET_ROOM", false)
        }
    }

    private fun startGetMsgTimer(nextTime: Long, speed: Long) {
        // A non-positive speed returns before the cancel, so any timer already running keeps
        // going.
        if (speed <= 0) return
        mGetMsgTimer?.cancel()
        mGetMsgTimer = Timer()
        // Each call replaces the timer; the first tick runs at once and then repeats every speed
        // seconds, e.g. speed 3 gives a 3000 ms period.
        mGetMsgTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (!mMsgList.isEmpty()) {
                    mMsgList.pop()?.let {
                        // Timer ticks run on a background thread, so the send is posted to the
                        // activity's UI thread.
                        mView.getCurrentActivity()?.runOnUiThread {
                            LantaRenManager.getInstance().sendVoiceMessage(it.avatar, it.uid, it.sex,
                                it.nick_name, it.voice_file, it.duration, it.red_pack_flag, it.im_account, it.age, it.burst_state
                            )
                        }
                    }
                }
                // nextTime is compared with epoch milliseconds, so a nextTime that resolves to 0
                // starts a fetch on every tick.
                if (System.currentTimeMillis() >= nextTime.firstNonEmpty(0)) {
                    updateMsg()
                }
            }
        }, 0, speed * 1000)
    }

    /** 拉取语音消息：isFinish 为 true 时立即全部发送，否则加入队列按间隔发送 */
    fun updateMsg(isFinish: Boolean = false) {
        // Each successful fetch restarts the timer from the server's next_req_time and speed_time,
        // so polling continues only while fetches succeed or the old timer is still running.
        mModel.loadVoiceMsgs(object : DefaultObserver<MeetVoiceMsgBean?>() {

            override fun onNext(t: MeetVoiceMsgBean?) {
                super.onNext(t)
                t ?: return
                // isFinish sends this batch at once and refreshes the seats, leaving any queued
                // messages untouched.
                if (isFinish) {
                    t.voice_msg_infos?.forEach {
                        LantaRenManager.getInstance().sendVoiceMessage(it.avatar, it.uid, it.sex,
                            it.nick_name, it.voice_file, it.duration, it.red_pack_flag, it.im_account, it.age, it.burst_state
                        )
                    }
                    mView.refreshSeats()
                } else {
                    t.voice_msg_infos?.forEach {
                        mMsgList.add(it)
                    }
                }
                startGetMsgTimer(t.next_req_time.firstNonEmpty(0), t.speed_time.firstNonEmpty(0))
            }

            override fun onError(e: ApiException?) {
                super.onError(e)

            }
        })
    }

    fun stopGetMsgTimer() {
        // A cancelled Timer cannot be scheduled again; startGetMsgTimer always creates a new one.
        mGetMsgTimer?.cancel()
    }

    fun changeRole(role: String) {
        // Only the stored role changes; lantaRenInfo keeps the creator chosen when setData last
        // ran.
        vrCombineInfo?.role_type = role
    }

    fun clearRedPackageInfo() {
        vrCombineInfo?.red_pack_info = null
    }

    private var mSeat: LantaRenSeat? = null

    fun getSeat(): LantaRenSeat? {
        return mSeat
    }

    fun setSeat(seat: LantaRenSeat) {
        // Stores the seat and then asks the view to show the room-end state.
        mSeat = seat
        mView.showRoomEnd()
    }

    fun meetRoomBurst(roomId: Long, imId: String, burstListener: (MeetBurstBean?, ApiException?) -> Unit) {
        mModel.loadBurst(roomId, object : DefaultObserver<MeetBurstBean?>(){
            override fun onNext(burstInfo: MeetBurstBean?) {
                // The listener is called before any message is built, and it also receives a null
                // result.
                burstListener(burstInfo, null)

                burstInfo?.let {
                    var att: IAttachmentBean? = null
                    // A one-sided burst takes precedence over a two-sided one; if neither is
                    // present, att stays null and nothing is sent.
                    if (it.one_sided_burst != null) {
                        val attachment = MeetBurstAttachment()
                        att = attachment
                        attachment.meet_room_id = it.meet_room_id
                        attachment.burst_pair_id = it.burst_pair_id
                        attachment.burst_info = it.one_sided_burst
                    } else if (it.two_sided_burst != null) {
                        val attachment = MeetBurstMutualAttachment()
                        att = attachment
                        attachment.meet_room_id = it.meet_room_id
                        attachment.burst_pair_id = it.burst_pair_id
                        attachment.burst_info = it.two_sided_burst
                    }
                    att?.let { t->
                        if (it.isLocalShow()) {
                            val customData = CommandPayload(MessageUtils.wrapAttachment(t))
                            EventBus.getDefault().post(customData)
                        } else {
                            MessageUtils.sendCustomNotification(imId,
                                SessionTypeEnum.P2P, t)
                        }
                    }
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                burstListener(null, e)
            }
        })
    }

    fun confirmRedPackage(
        audioUrl: String,
        counts: Long,
        userId1: Long,
        confirmListener: (CommonRedPackageBean?, errorMsg: String?, errorCode: Int?) -> Unit
    ) {
        mModel.sendVoiceRedPackage(audioUrl, counts, userId1, object: DefaultObserver<CommonRedPackageBean?>() {
            override fun onNext(t: CommonRedPackageBean?) {
                super.onNext(t)
                // An empty message with code 0 marks success for the listener.
                confirmListener(t, "", 0)
                // counts is divided by 1000 with a minimum of 1, e.g. 2500 gives 2 and 800 gives
                // 1.
                LantaRenManager.getInstance().sendSelfVoice(audioUrl, if (counts < 1000) 1 else counts / 1000, userId1, true)
                val highLightList = java.util.ArrayList<HighLightBean>()
                val highLightBean = HighLightBean()
                highLightBean.text = UserSession.getNickName()
                highLightBean.color = "#FEF24B"
                highLightList.add(highLightBean)
                // The tip highlights the user's full nickname, while the tip text uses the
                // nickname shortened to 7 characters.
                LantaRenManager.getInstance().sendMeetTip(null, "http://img.example/imgs/086165cef8f282416c5edf54863be02f.png",
                    "#7f732394", UserSession.getNickName().truncateWithEllipsis(7) + "领取了口令红包", highLightList)
            }
            override fun onError(e: ApiException?) {
                super.onError(e)
                // With a null exception, both the message and the code passed on are null.
                confirmListener(null, e?.message, e?.code)
            }
        })
    }
}

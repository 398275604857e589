package app.lantaren.manager

import android.app.Activity
import app.chat.ChatRoomItem
import app.chat.ChatListItem
import app.chat.filter.ChatRoomHelper
import app.chat.session.MessageUtils
import app.contact.presenter.ContactListPresenter
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import app.feature.event.LantaRenFinishEvent
import app.json.JsonUtils
import app.log.Logger
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.util4.showMessageToast
import cn.lannenia.common.bean.EmoticonBean
import cn.lannenia.common.bean.HighLightBean
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.im.custom.command.CloseRoomAttach
import cn.lannenia.im.custom.command.LantaRenApplySeatAttachment
import cn.lannenia.im.custom.command.LantaRenUserRoleUpdateAttachment
import cn.lannenia.im.custom.command.MeetRoomVoiceAttachment
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment
import cn.lannenia.im.lantaren.model.LantaRenInfo
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser
import cn.lannenia.im.lantaren.model.impl.NERtcCallbackExImpl
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.HeartRateWrapper
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.bean.LantaRenEndBean
import cn.lannenia.maybe.bean.VoiceSeatApply
import cn.lannenia.maybe.dialog.GiftSendDialog
import com.netease.lava.nertc.sdk.NERtcEx
import com.netease.lava.nertc.sdk.NERtcOption
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.util.Entry
import java.util.LinkedList
import org.greenrobot.eventbus.EventBus

/**
 * The voice room the user is in (voice rooms and meet rooms alike): its NIM chat room for messages,
 * its NERtc channel for the voices on the seats, the seats as the server gives them, and the page
 * (a LantaRenListener) that shows it. One room at a time for the process.
 */
class LantaRenManager : GiftSendDialog.SeatActionListener {

    companion object {
        /** The NERtc key of the app, as MainActivity gives it to RtcEngineImpl. */
        const val NERTC_APP_KEY = "YOUR_NERTC_APP_KEY"

        @JvmField
        val instance: LantaRenManager = LantaRenManagerFactory()

        @JvmStatic
        fun getInstance(): LantaRenManager = instance
    }

    private var view: LantaRenListener? = null
    private var roomInfo: LantaRenInfo? = null
    private val api by lazy { LantaRenApi(MainApplication.getAppContext()) }

    /** Told of each change of inRoom, as addStateListener registers them. */
    var listeners: MutableList<(Boolean) -> Unit>? = mutableListOf()
    private var inRoom: Boolean by ObservableFlagListener(this, false, false)

    @get:JvmName("combineInfoValue")
    var combineInfo: LantaRenCombineInfo? = null

    val seats = ArrayList<LantaRenSeat>()
    val messages = ArrayList<ChatListItem>()
    val messageQueue: LinkedList<ChatRoomItem> by lazy(LinkedListFactory)

    var remainingMillis = 0L
    var roomStateListener: ((Long, Boolean) -> Unit)? = null
    private var countDownTimer: ResidueCountdownTimer? = null

    @get:JvmName("isLocalAudioMutedValue")
    var isLocalAudioMuted = false
        private set

    @get:JvmName("onlineUserCountValue")
    var onlineUserCount = 0
        private set
    private var pendingApply = false
    private var applying = false

    /** Pauses and resumes what this device plays of the room (its page going to the background). */
    val playerListener = PlayerListener()

    inner class PlayerListener {
        fun resume() = setPlayerMuted(false)
        fun pause() = setPlayerMuted(true)
        fun resumePlay() = resume()
        fun pausePlay() = pause()
    }

    private val rtcCallback = object : NERtcCallbackExImpl() {
        override fun onJoinChannel(result: Int, channelId: Long, elapsed: Long) {
            if (result != 0) view?.showToast("语音连接失败")
        }

        override fun onUserJoined(uid: Long) {
            onlineUserCount++
            view?.onOnlineUserCount(onlineUserCount)
        }

        override fun onUserLeave(uid: Long, reason: Int) {
            if (onlineUserCount > 1) onlineUserCount--
            view?.onOnlineUserCount(onlineUserCount)
        }

        override fun onDisconnect(reason: Int) {
            view?.showToast("网络已断开")
        }
    }

    /** A message of the room goes to the page; the room's close (CLOSE_VOICE_ROOM) shows its end and leaves it, as the anchor's own end does. */
    /** Put out of the room by its owner or a manager: the user leaves it. */
    private val kickOutObserver = Observer<ChatRoomKickOutEvent> { event ->
        if (event.roomId != roomInfo?.chatRoomId) return@Observer
        view?.showToast("你已被移出房间")
        endRoom(null, false, true)
    }

    private val messageObserver = Observer<List<ChatRoomMessage>> { list ->
        list.filter { it.sessionId == roomInfo?.chatRoomId }.forEach {
            if (handleRoomState(it)) return@forEach
            val close = CommandAttachmentUtil.getCommand(it) as? CloseRoomAttach ?: return@forEach receive(ChatRoomItem(it))
            view?.showRoomEnd(combineInfo?.voice_room?.cover_img, LantaRenEndBean(close.cover_img, close.diamond_cnt,
                close.live_duration, close.participate_user_cnt, close.room_name, null))
            if (view == null) EventBus.getDefault().post(LantaRenFinishEvent()) // no page (the room left to its floating entry): MainActivity tells of the end
            endRoom(null, false, false)
        }
    }

    /**
     * The room's state that the server sends in its chat room: a change of the chat room's queue (a seat) or of
     * its info (the room's name, its background), a member's new role, a seat application made or withdrawn (the
     * anchor's and managers' red dot).
     */
    private fun handleRoomState(message: ChatRoomMessage): Boolean {
        val change = message.attachment as? ChatRoomQueueChangeAttachment
        if (change != null) handleQueueEntry(change.key, change.content)
        val infoUpdated = (message.attachment as? ChatRoomNotificationAttachment)?.type == NotificationType.ChatRoomInfoUpdated
        if (infoUpdated) updateRoomInfo()
        val command = CommandAttachmentUtil.getCommand(message)
        if (command is LantaRenUserRoleUpdateAttachment) updateRole(command)
        if (command is LantaRenApplySeatAttachment) {
            pendingApply = true
            view?.clearState()
        }
        return change != null || infoUpdated || command is LantaRenUserRoleUpdateAttachment || command is LantaRenApplySeatAttachment
    }

    /** A member's new role: a new manager gets the manager's bottom bar, one no longer a manager the listener's; the page keeps the room's managers. */
    private fun updateRole(update: LantaRenUserRoleUpdateAttachment) {
        val roomId = combineInfo?.voice_room?.voice_room_id ?: return
        val mine = update.uid == UserSession.getUid()
        if (mine) combineInfo?.role_type = update.role
        api.checkRoomPassword(roomId, "", object : DefaultObserver<LantaRenCombineInfo?>() {
            override fun onNext(info: LantaRenCombineInfo?) {
                val managers = info?.voice_room?.manager_user_list
                if (update.isManager) view?.addManagers(mine, managers, null) else view?.updateMembers(mine, mine, managers)
                view?.updateBottomActions()
            }
        })
    }

    /** The room's info changed: the page shows its name and background as the server now gives them. */
    private fun updateRoomInfo() {
        val roomId = combineInfo?.voice_room?.voice_room_id ?: return
        api.checkRoomPassword(roomId, "", object : DefaultObserver<LantaRenCombineInfo?>() {
            override fun onNext(info: LantaRenCombineInfo?) {
                info?.voice_room?.let { view?.updateRoomInfo(it) }
            }
        })
    }

    /** An entry of the room's queue: the seats' heart beat values, or a seat under its index. */
    private fun handleQueueEntry(key: String, content: String) {
        if (key == "heart_rate") return view?.updateHeartRate(JsonUtils.fromJson<HeartRateWrapper>(content, HeartRateWrapper::class.java)) ?: Unit
        handleSeatList(listOf(JsonUtils.fromJson<LantaRenSeat>(content, LantaRenSeat::class.java)))
    }

    fun getCombineInfo(): LantaRenCombineInfo? = combineInfo

    fun getInfo(): LantaRenCombineInfo? = combineInfo

    fun setView(listener: LantaRenListener) {
        view = listener
    }

    fun clearView() {
        view = null
    }

    fun isInRoom(): Boolean = inRoom

    val isInLantaRen: Boolean get() = inRoom

    fun isNotMeetRoom(): Boolean = inRoom && combineInfo?.isMeetRoom == false

    /** The room the user is in is streamed live (its live record has an RTMP pull address). */
    val isInRtmpRoom: Boolean get() = inRoom && !combineInfo?.live_record?.rtmp_pull_url.isNullOrEmpty()

    /** The room the user is in has a red packet out. */
    fun isInLuckyRed(): Boolean = inRoom && combineInfo?.red_pack_info != null

    /** The room state the server last pushed (LantaRenStateEvent). */
    var roomState = 0
        private set

    fun updateState(state: Int) {
        roomState = state
    }

    fun isSameRoom(roomId: Long): Boolean = inRoom && combineInfo?.voice_room?.voice_room_id == roomId

    @get:JvmName("isCurrentAnchorValue")
    val isCurrentAnchor: Boolean get() = inRoom && combineInfo?.isAnchor == true

    fun isCurrentAnchor(): Boolean = isCurrentAnchor

    /** A listener in the room who sits on a seat. */
    val isCurrentAudience: Boolean get() = inRoom && !isCurrentAnchor && isOnSeat

    val currentSeat: LantaRenSeat? get() = seats.firstOrNull { it.isOn && it.isSameAccount(UserSession.getImAccid()) }

    @get:JvmName("isOnSeatValue")
    val isOnSeat: Boolean get() = currentSeat != null

    fun isOnSeat(): Boolean = isOnSeat

    fun isLocalAudioMuted(): Boolean = isLocalAudioMuted

    fun getOnlineUserCount(): Int = onlineUserCount

    fun addStateListener(listener: (Boolean) -> Unit) {
        listeners?.add(listener)
    }

    fun removeStateListener(listener: (Boolean) -> Unit) {
        listeners?.remove(listener)
    }

    fun enterLantaRen(info: LantaRenInfo, combine: LantaRenCombineInfo) = joinRoom(info, combine)

    /**
     * Enters the room's NIM chat room and its NERtc channel as a listener, and tells the server. Another
     * room already joined is left first; the room already joined goes to the page as it is (a page re-created).
     */
    fun joinRoom(info: LantaRenInfo, combine: LantaRenCombineInfo) {
        if (inRoom) {
            if (roomInfo?.chatRoomId == info.chatRoomId) {
                view?.updateSeats(ArrayList(seats))
                view?.release() // the meet room page asks for the voice wall's voices again
                return view?.updateBottomActions() ?: Unit
            }
            leave(false)
        }
        roomInfo = info
        combineInfo = combine
        val data = EnterChatRoomData(info.chatRoomId)
        data.nick = UserSession.getNickName()
        data.avatar = UserSession.getAvatar()
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(data, 1)
            .setCallback(object : RequestCallback<EnterChatRoomResultData> {
                override fun onSuccess(result: EnterChatRoomResultData?) = onChatRoomEntered(info, combine)

                override fun onFailed(code: Int) {
                    Logger.warn("LantaRenManager", "enter chat room failed:$code")
                    view?.showToast("进入房间失败")
                    view?.onLeaveChatRoom(false)
                }

                override fun onException(exception: Throwable?) = onFailed(-1)
            })
    }

    private fun onChatRoomEntered(info: LantaRenInfo, combine: LantaRenCombineInfo) {
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(messageObserver, true)
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeKickOutEvent(kickOutObserver, true)
        val rtc = NERtcEx.getInstance()
        try {
            rtc.init(MainApplication.getAppContext(), NERTC_APP_KEY, rtcCallback, NERtcOption())
        } catch (e: Exception) {
            Logger.warn("LantaRenManager", "NERtc init failed: ${e.message}")
        }
        rtc.enableLocalAudio(combine.isAnchor)
        rtc.joinChannel(info.token, info.mediaRoomId, UserSession.getUid())
        onlineUserCount = 1
        isLocalAudioMuted = false
        if (combine.isAnchor) {
            seats.clear()
            seats.add(LantaRenSeat(0, LantaRenSeat.STATUS_ON, info.creatorUser))
            view?.updateSeats(seats)
        }
        inRoom = true
        NIMClient.getService(ChatRoomService::class.java).fetchQueue(info.chatRoomId).setCallback(object : RequestCallbackWrapper<List<Entry<String, String>>>() {
            override fun onResult(code: Int, queue: List<Entry<String, String>>?, exception: Throwable?) {
                if (roomInfo === info) queue?.forEach { handleQueueEntry(it.key, it.value) }
            }
        })
        // The voice room page set its mic or apply button before the room was joined: tell it again now the role is known.
        if (isNotMeetRoom()) view?.setMicState(!checkCanApplySeat(), isLocalAudioMuted)
        view?.release() // the meet room page asks for the voice wall's voices now (nothing else asked)
        view?.showAnnouncement()
        view?.updateInputHint(combine.chat_room?.input?.placeholder_tip)
        view?.updateBottomActions()
        api.setChatRoomState(true, info.live_record_id, combine.chat_room?.chat_room_id ?: 0L)
    }

    /**
     * Leaves the room. stopLive: the anchor closes it too (the server ends the live record and the
     * page shows the summary). userActive: the user chose to leave (the page closes).
     */
    fun endRoom(activity: Activity?, stopLive: Boolean, userActive: Boolean) {
        val combine = combineInfo
        if (stopLive && combine != null) {
            api.endRoom(combine.live_record?.live_record_id, combine.voice_room?.voice_room_id, object : DefaultObserver<LantaRenEndBean>() {
                override fun onNext(end: LantaRenEndBean) {
                    view?.showRoomEnd(combine.voice_room?.cover_img, end)
                }
            })
        }
        leave(userActive)
        LantaRenMiniEntryManager.getInstance()?.hideEntry(true)
    }

    /** Leaves the room, after the user confirms when showDialog is set. */
    @JvmOverloads
    fun leaveRoom(activity: Activity? = null, showDialog: Boolean = false, userActive: Boolean = true) {
        val host = activity ?: (view as? Activity)
        if (showDialog && host != null) {
            ConfirmDialog(host, object : MatchDialogCallback() {
                override fun onConfirm() = endRoom(host, false, userActive)
            }).setTitleText("提示").setMessageText("确定要离开房间吗？").setConfirmText("离开").show()
        } else {
            endRoom(host, false, userActive)
        }
    }

    private fun leave(userActive: Boolean) {
        val info = roomInfo ?: return
        if (isOnSeat) leaveSeat()
        NERtcEx.getInstance().leaveChannel()
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(messageObserver, false)
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeKickOutEvent(kickOutObserver, false)
        NIMClient.getService(ChatRoomService::class.java).exitChatRoom(info.chatRoomId)
        api.setChatRoomState(false, info.live_record_id, combineInfo?.chat_room?.chat_room_id ?: 0L)
        resetCountDown()
        seats.clear()
        messages.clear()
        messageQueue.clear()
        roomInfo = null
        combineInfo = null
        applying = false
        pendingApply = false
        inRoom = false
        view?.clearState()
        view?.onLeaveChatRoom(userActive)
    }

    fun checkCanApplySeat(): Boolean = inRoom && !isOnSeat && !applying && combineInfo?.isAnchor == false

    /** Whether an application for a seat came in since the last look (the anchor's red dot). */
    fun consumePendingApply(): Boolean {
        val pending = pendingApply
        pendingApply = false
        return pending
    }

    @JvmOverloads
    fun joinSeat(activity: Activity?, seat: LantaRenSeat?, tips: (String) -> Unit = ToastFunction) {
        // The user's own application shows with its cancel; otherwise the apply sheet applies.
        if (applying) view?.showMyApplyList { cancelApplySeat() } else view?.showApplyDialog { takeSeat(activity, seat, false, tips) }
    }

    /**
     * Applies for the seat (any free one when null). Where the room lets anyone up the server seats
     * the user at once; otherwise the application waits for the anchor, whose approval comes back
     * through handleSeatList.
     */
    fun takeSeat(activity: Activity?, seat: LantaRenSeat?, isAuto: Boolean, tips: (String) -> Unit) {
        val recordId = roomInfo?.live_record_id ?: return
        if (isOnSeat) return tips("你已经在麦上")
        if (applying) return tips("已申请上麦，请等待")
        applying = true
        api.applyForSeat(isAuto, seat?.index ?: -1, recordId, object : DefaultObserver<VoiceSeatApply>() {
            override fun onNext(apply: VoiceSeatApply) {
                if (roomInfo?.live_record_id != recordId) return // the user left the room before the answer came
                if (apply.serving_type == "FREEDOM") {
                    applying = false
                    handleSeatList(listOf(LantaRenSeat(apply.expect_mike, LantaRenSeat.STATUS_ON, me())))
                } else {
                    tips("已申请上麦，等待房主同意")
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                applying = false
                tips(e?.message ?: "申请上麦失败")
            }
        })
    }

    /** Seats as the server now gives them; the user who got one starts speaking. */
    fun handleSeatList(list: List<LantaRenSeat>) {
        for (seat in list) {
            val grown = seats.size <= seat.index
            while (seats.size <= seat.index) seats.add(LantaRenSeat(seats.size))
            val wasMine = seats[seat.index].isSameAccount(UserSession.getImAccid())
            seats[seat.index] = seat
            val mine = seat.isOn && seat.isSameAccount(UserSession.getImAccid())
            if (mine) {
                applying = false
                isLocalAudioMuted = seat.status != LantaRenSeat.STATUS_ON
                NERtcEx.getInstance().enableLocalAudio(true)
                NERtcEx.getInstance().muteLocalAudioStream(isLocalAudioMuted)
                view?.setMicState(true, !isLocalAudioMuted)
                view?.setSpeakerEnabled(isLocalAudioMuted) // the microphone reads the seat's mute
            } else if (wasMine) {
                NERtcEx.getInstance().enableLocalAudio(false)
                view?.setMicState(false, false)
            }
            if (!seat.isOn && seat.status == LantaRenSeat.STATUS_APPLYING) pendingApply = true
            if (grown) view?.updateSeats(ArrayList(seats)) else view?.updateSeat(seat) // the page takes a seat it has a place for
        }
        view?.updateBottomActions()
    }

    /** Leaves the seat the user is on; the user stays in the room as a listener. */
    fun leaveSeat() {
        val seat = currentSeat ?: return
        val recordId = roomInfo?.live_record_id ?: return
        api.queryLiveRecord(recordId, LantaRenApi.StringCallback())
        handleSeatList(listOf(LantaRenSeat(seat.index, LantaRenSeat.STATUS_LEFT, null)))
    }

    fun cancelApplySeat() {
        val recordId = roomInfo?.live_record_id ?: return
        if (!applying) return
        applying = false
        api.queryLiveRecord(recordId, LantaRenApi.StringCallback())
    }

    /** Turns the user's own mic off, or on again, on the seat they sit on. */
    fun muteLocalAudio(notify: Boolean = false) {
        val seat = currentSeat ?: return
        isLocalAudioMuted = !isLocalAudioMuted
        NERtcEx.getInstance().muteLocalAudioStream(isLocalAudioMuted)
        seat.status = if (isLocalAudioMuted) LantaRenSeat.STATUS_SELF_MUTED else LantaRenSeat.STATUS_ON
        view?.updateSeat(seat)
        view?.setMicState(true, !isLocalAudioMuted)
        if (notify) {
            if (isLocalAudioMuted) view?.onSeatMuted() else view?.onSeatClosed()
            view?.showToast(if (isLocalAudioMuted) "已闭麦" else "已开麦")
        }
    }

    fun toggleMic(showTips: Boolean = false) = muteLocalAudio(showTips)

    fun setPlayerMuted(muted: Boolean) {
        NERtcEx.getInstance().setPlayoutDeviceMute(muted)
    }

    /** Invites the user to the seat (the anchor's invitation); the invitation arrives as a message. */
    fun inviteSeat(activity: Activity?, seat: LantaRenSeat, tips: (String) -> Unit) {
        val roomId = combineInfo?.voice_room?.voice_room_id ?: return
        val user = seat.user ?: return tips("该麦位没有用户")
        api.inviteUserToRoom(roomId, user.uid, 0, object : DefaultObserver<String>() {
            override fun onNext(t: String) = tips("已邀请上麦")

            override fun onError(e: ApiException?) {
                super.onError(e)
                tips(e?.message ?: "邀请失败")
            }
        })
    }

    /** Accepts an anchor's invitation to a seat: takes any free one, then runs the callback. */
    fun inviteSeat(accid: String, callback: () -> Unit) {
        if (accid != UserSession.getImAccid()) return
        takeSeat(null, null, true) { tip -> view?.showToast(tip) }
        callback()
    }

    /**
     * Opens the seat actions for a seat or a user, as the page shows them: whether the member owns the room, is a
     * manager, has their speech forbidden, the user's own role, and the member's seat (one below 0 off the seats).
     */
    fun showSeatUserDialog(seat: LantaRenSeat?, user: LantaRenUser?) {
        val target = seat ?: seats.firstOrNull { it.isOn && it.user?.uid == user?.uid } ?: LantaRenSeat(-1, LantaRenSeat.STATUS_ON, user)
        val uid = target.user?.uid
        val show = { muted: Boolean -> view?.onSeatAction(uid == combineInfo?.room_owner?.uid,
            combineInfo?.voice_room?.manager_user_list?.any { it.uid == uid } == true, muted, combineInfo?.role_type, target, this) }
        val chatRoomId = roomInfo?.chatRoomId
        val accid = target.user?.accid
        if (chatRoomId == null || accid.isNullOrEmpty()) {
            show(false)
            return
        }
        // Whether the member's speech is forbidden is the IM chat room's word on the member.
        NIMClient.getService(ChatRoomService::class.java).fetchRoomMembersByIds(chatRoomId, listOf(accid)).setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>>() {
            override fun onResult(code: Int, members: List<ChatRoomMember>?, exception: Throwable?) {
                show(members?.firstOrNull()?.isMuted == true)
            }
        })
    }

    // The seat actions (GiftSendDialog): the server tells the room of a kick, a new manager and an invitation to a seat.
    override fun updateSeatUser(seat: LantaRenSeat?, seatUser: LantaRenUser?, json: String?) {
    }

    override fun setMicEnabled(seatUser: LantaRenUser?, enbaled: Boolean) {
    }

    override fun onUserInvited(accid: String?) {
    }

    /** Takes the member off the seat, for every member: the seat opens in the room's queue. */
    override fun kickFromSeat(seat: LantaRenSeat?) {
        updateQueueSeat(LantaRenSeat(seat?.index ?: return, LantaRenSeat.STATUS_OPEN, null))
    }

    /** Mutes the seat's member, or lets them speak again, for every member. */
    override fun muteSeat(seat: LantaRenSeat?) {
        val on = seat?.takeIf { it.isOn } ?: return
        updateQueueSeat(LantaRenSeat(on.index, if (on.isMute) LantaRenSeat.STATUS_ON else LantaRenSeat.STATUS_FORBIDDEN, on.user))
    }

    private fun updateQueueSeat(seat: LantaRenSeat) {
        val chatRoomId = roomInfo?.chatRoomId ?: return
        NIMClient.getService(ChatRoomService::class.java).updateQueue(chatRoomId, seat.index.toString(), JsonUtils.toJson(seat))
    }

    fun canSendMessage(): Boolean = inRoom

    fun sendTextMessage(content: String) {
        val chatRoomId = roomInfo?.chatRoomId ?: return
        send(ChatRoomMessageBuilder.createChatRoomTextMessage(chatRoomId, content))
    }

    fun sendEmoji(bean: EmoticonBean) {
        val chatRoomId = roomInfo?.chatRoomId ?: return
        val attachment = ChatRoomEmojiAttachment()
        attachment.emoji = bean
        attachment.nick = UserSession.getNickName()
        attachment.seat_index = currentSeat?.index ?: -1
        send(ChatRoomMessageBuilder.createChatRoomCustomMessage(chatRoomId, MessageUtils.wrapAttachment(attachment)))
    }

    /** Shows a voice of the meet room's voice wall (the server hands them out) in the message list. */
    fun sendVoiceMessage(avatar: String?, uid: Long?, sex: Int?, nickName: String?, voiceFile: String?, duration: Long?,
                         redPackFlag: Long?, imAccount: IMUserInfo.IMAccount?, age: Int?, burstState: Int?) {
        val chatRoomId = roomInfo?.chatRoomId ?: return
        val attachment = MeetRoomVoiceAttachment()
        attachment.avatar = avatar ?: ""
        attachment.uid = uid ?: 0L
        attachment.sex = sex ?: -1
        attachment.nick_name = nickName ?: ""
        attachment.voice_file = voiceFile ?: ""
        attachment.duration = duration ?: 0L
        attachment.red_pack_flag = redPackFlag ?: 0L
        attachment.im_account = imAccount
        attachment.age = age ?: 0
        attachment.burst_state = burstState ?: 0
        receive(ChatRoomItem(ChatRoomMessageBuilder.createChatRoomCustomMessage(chatRoomId, MessageUtils.wrapAttachment(attachment))))
    }

    /** Sends the user's own voice (a voice red packet) to the room. */
    fun sendSelfVoice(voiceFile: String, duration: Long, redPackFlag: Long, isRead: Boolean) {
        val chatRoomId = roomInfo?.chatRoomId ?: return
        val attachment = MeetRoomVoiceAttachment()
        attachment.avatar = UserSession.getAvatar() ?: ""
        attachment.uid = UserSession.getUid()
        attachment.sex = UserSession.getSex()
        attachment.nick_name = UserSession.getNickName() ?: ""
        attachment.voice_file = voiceFile
        attachment.duration = duration
        attachment.red_pack_flag = redPackFlag
        attachment.is_read = isRead
        send(ChatRoomMessageBuilder.createChatRoomCustomMessage(chatRoomId, MessageUtils.wrapAttachment(attachment)))
    }

    /** A tip line of the meet room; shown here only, or sent to the whole room. */
    @JvmOverloads
    fun sendMeetTip(avatars: List<String>?, icon: String, bgColor: String, message: String, highlights: List<HighLightBean>?,
                    messageColor: String? = null, toRoom: Boolean = true) {
        val chatRoomId = roomInfo?.chatRoomId ?: return
        val attachment = ChatRoomMultiTipAttachment(message, icon, highlights)
        attachment.avatar_list = avatars
        attachment.bg_color = bgColor
        attachment.message_color = messageColor ?: ""
        val chatMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(chatRoomId, MessageUtils.wrapAttachment(attachment))
        if (toRoom) send(chatMessage) else receive(ChatRoomItem(chatMessage), false)
    }

    private fun send(message: ChatRoomMessage) {
        receive(ChatRoomHelper.sendMessage(message, true, ContactListPresenter(null).getChatRoomIMExtension(), null))
    }

    /** The page's list is messages itself: a page that shows the item adds it there; else it is kept for the page to come. A command the page handles (handle) and answers true for stays out of the list. */
    private fun receive(item: ChatRoomItem, handle: Boolean = true) {
        val command = CommandAttachmentUtil.getCommand(item)
        if (handle && command != null && view?.handleAttachment(item, command) == true) return
        if (view?.loadMessages(item) == null) messages.add(item)
    }

    fun pollMessage(): ChatRoomItem? = messageQueue.poll()

    @JvmName("updateRoomStateListener")
    fun setRoomStateListener(listener: ((Long, Boolean) -> Unit)?) {
        roomStateListener = listener
    }

    /** Counts the room's remaining time (voice_room.residue_time, in seconds) down to its end. */
    fun startCountDown() {
        val residue = combineInfo?.voice_room?.residue_time ?: 0L
        if (residue <= 0) return
        countDownTimer?.cancel()
        countDownTimer = ResidueCountdownTimer(this, residue * 1000L, 1000L).also { it.start() }
    }

    fun resetCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        remainingMillis = 0L
    }

    private fun me() = LantaRenUser(UserSession.getUid(), UserSession.getImAccid(), UserSession.getNickName(),
        UserSession.getAvatar(), UserSession.getAvatarDress(), UserSession.getSex())
}

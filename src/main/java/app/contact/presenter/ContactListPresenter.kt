/*
 * Turns contact sources (intimate-friend pages, recent P2P sessions, and cached chat rooms and
 * groups) into one InviteMemberBean list for a RoomListCallback view, then sends trade-goods or
 * link-share custom messages to a chosen entry. getData loads and maps the data. inviteMember and
 * sendShareMessage pick the send path from the entry's SessionTypeEnum. Team messages get the
 * sender's profile, built by createIMExtension, as JSON under the "info" remote-extension key.
 * Chat-room messages instead use getChatRoomIMExtension, which adds the current voice-room
 * position.
 */
package app.contact.presenter

import android.text.TextUtils
import app.base.presenter.EmptyPresenter
import app.chat.ChatListItem
import app.chat.SenderInfo
import app.chat.filter.ChatRoomHelper
import app.chat.session.MessageUtils
import app.chat2.RecentSessionManager
import app.chatroom.ui.RedPackageManager
import app.events.GameShareCallbackEvent
import app.group.api.GroupRequests
import app.group.family.contract.RoomListCallback
import app.group.square.InviteMemberBean
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.user.api.UserApi
import app.user.bean.MateUserBean
import app.util2.Callback
import app.util2.InitConfig
import app.log.Logger
import app.util4.orDefault
import app.lantaren.manager.LantaRenManager
import cn.lannenia.im.custom.command.GameShareAttachment
import cn.lannenia.im.custom.command.TradeGoodsShareAttachment
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.bean.ChatRoomBean
import cn.lannenia.maybe.message.group.bean.GroupListBean
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ContactListPresenter(private val mView: RoomListCallback?) : EmptyPresenter(mView) {

    /**
     * Built on first use from the view's Rx provider. It stays null when mView is null, so every
     * call through it is skipped in that case.
     */
    private val mModel: GroupRequests? by lazy { mView?.let { GroupRequests(it.getRxProvider()) } }


    /**
     * Builds the sender profile from UserSession for P2P and Team messages, with the position
     * fields fixed at 0, 0 and an empty nickname.
     */
    private fun createIMExtension(): SenderInfo {
        var effectType = UserSession.getAvatarDress()
        try {
            if (!TextUtils.isEmpty(effectType)) {
                // Removes every occurrence of the IM prefix, so a stored value of prefix plus path
                // becomes just the path. Any exception resets the field to an empty string rather
                // than aborting the build.
                effectType = effectType?.replace(InitConfig.getImPrefix(), "")
            }
        } catch (e: Exception) {
            effectType = ""
        }

        var wealthPic = UserSession.getWealthPic()
        try {
            if (!TextUtils.isEmpty(wealthPic)) {
                wealthPic = wealthPic.replace(InitConfig.getImPrefix(), "")
            }
        } catch (e: Exception) {
            wealthPic = ""
        }
        return SenderInfo(
            UserSession.getUid(),
            UserSession.getNickName(),
            UserSession.getNickColor(),
            UserSession.getAvatar(),
            UserSession.getImAccid(),
            UserSession.getSex(),
            UserSession.getAge(),
            effectType,
            wealthPic,
            0,
            0,
            "",
            UserSession.getChatBubbleInfo()
        )
    }

    /**
     * Same profile as createIMExtension, plus room position data read from LantaRenManager, for
     * messages sent through ChatRoomHelper.
     */
    fun getChatRoomIMExtension(): SenderInfo {
        //挂件
        var effectType = UserSession.getAvatarDress()
        try {
            if (!TextUtils.isEmpty(effectType)) {
                effectType = effectType!!.replace(InitConfig.getImPrefix(), "")
            }
        } catch (e: Exception) {
            effectType = ""
        }
        //财富勋章
        var wealthPic = UserSession.getWealthPic()
        try {
            if (!TextUtils.isEmpty(wealthPic)) {
                wealthPic = wealthPic.replace(InitConfig.getImPrefix(), "")
            }
        } catch (e: Exception) {
            wealthPic = ""
        }
        // These defaults survive when the user is in no room, or when a lookup below throws.
        var posInfoUid: Long = 0
        var posInfoNickName: String? = ""
        var queueType = 0
        try {
            if (LantaRenManager.getInstance().isNotMeetRoom()) {
                // The !! operators throw if the combined info, voice room or owner is missing.
                // That jumps to the catch block, so fields already set keep their values: a
                // missing owner leaves posInfoUid set but queueType at 0.
                posInfoUid = LantaRenManager.getInstance().getCombineInfo()!!.voice_room!!.voice_room_id //房间ID
                posInfoNickName =
                    LantaRenManager.getInstance().getCombineInfo()!!.room_owner!!.nick_name//房主昵称
                queueType = 1
            }
            // Checked after the room test, so being on a seat or the current anchor overrides
            // queueType 1 with 2, even outside a non-meet room.
            if (LantaRenManager.getInstance().isOnSeat() || LantaRenManager.getInstance()
                    .isCurrentAnchor()
            ) {
                queueType = 2
            }
        } catch (e: Exception) {
            Logger.e(e.message)
        }
        val uid = UserSession.getUid()
        val nickName = UserSession.getNickName()
        val nickColor = UserSession.getNickColor()
        val avatar = UserSession.getAvatar()
        val imAccid = UserSession.getImAccid()
        val sex = UserSession.getSex()
        val age = UserSession.getAge()
        val chatBubbleInfo = UserSession.getChatBubbleInfo()
        return SenderInfo(
            uid,
            nickName,
            nickColor,
            avatar,
            imAccid,
            sex,
            age,
            effectType,
            wealthPic,
            posInfoUid,
            queueType,
            posInfoNickName,
            chatBubbleInfo
        )
    }

    /**
     * P2P entry from a recent session: a gender of 1 is kept and every other value becomes 0, e.g.
     * 2 maps to 0. A name or avatar that is not a String becomes an empty string.
     */
    private fun mapTransform(g: ChatListItem): InviteMemberBean {
        val gender = if (g.gender == 1) g.gender else 0
        return InviteMemberBean(
            (g.name as? String).orDefault(""),
            (g.avatar as? String).orDefault(""),
            g.uid.toString(),
            g.uid,
            gender,
            g.age,
            false,
            false,
            SessionTypeEnum.P2P,
            g.time,
            g.content
        )
    }

    /**
     * The target IM id falls back to the uid text when nim_id is null or empty, e.g. uid 42 with
     * no nim_id targets "42".
     */
    private fun mapTransform(bean: MateUserBean): InviteMemberBean {
        return InviteMemberBean(
            bean.nick_name,
            bean.avatar,
            if (bean.nim_id.isNullOrEmpty()) bean.uid.toString() else bean.nim_id,
            bean.uid,
            bean.sex,
            bean.age,
            false, false, SessionTypeEnum.P2P
        )
    }

    /**
     * Rooms and groups have no gender or age, so -1 marks both. The IM id is the string form of
     * the numeric IM room or group id.
     */
    private fun mapTransform(chatRoomBean: ChatRoomBean): InviteMemberBean {
        return InviteMemberBean(
            chatRoomBean.name,
            chatRoomBean.avatar,
            chatRoomBean.nim_room_id.toString(),
            chatRoomBean.id,
            -1,
            -1,
            false,
            false,
            SessionTypeEnum.ChatRoom
        )
    }

    /**
     * Unlike the chat-room mapping, this one also carries the last message time, content and group
     * type.
     */
    private fun mapTransform(group: GroupListBean): InviteMemberBean {
        return InviteMemberBean(
            group.group_name,
            group.group_cover,
            group.group_im_id.toString(),
            group.group_id,
            -1,
            -1,
            false,
            false,
            SessionTypeEnum.Team,
            group.msgTime,
            group.content,
            group.type
        )
    }

    /**
     * isIntimate selects the server-paged friend list; otherwise recent sessions are merged with
     * cached rooms and groups. loadMore is passed through to the view so it can append rather than
     * replace.
     */
    fun getData(isIntimate: Boolean, showRoom: Boolean, showGroup: Boolean, pageNumber: Int, loadMore: Boolean) {
        if (isIntimate) {
            mView?.apply {
                // The view is the receiver here, so getRxProvider comes from mView, and the
                // request is skipped entirely when mView is null.
                UserApi(getRxProvider()).loadMatePage(
                    "INTIMATE_FRIEND",
                    pageNumber,
                    object : DefaultObserver<BasePageBean<MateUserBean>>() {
                        override fun onNext(t: BasePageBean<MateUserBean>?) {
                            // Null items are dropped before mapping. A null page or content yields
                            // an empty list, which is still delivered.
                            val list = t?.content?.filterNotNull()?.run { map { mapTransform(it) } }?.run { ArrayList(this) }
                            // has_next is true only when the page says so; a missing page reports
                            // no more pages.
                            mView.setDataWithLoadMore(list ?: ArrayList(), loadMore, t?.has_next == true)
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            mView.onRequestFailed()
                        }
                    })
            }
        } else {
            RecentSessionManager.getInstance().loadRecentSessions(
                loadMore,
                object : Callback<List<Any>> {
                    override fun onSuccess(wrappers: List<Any>) {
                        val list = ArrayList<InviteMemberBean>()
                        // showRoom takes precedence: it adds rooms then groups, while showGroup
                        // alone adds only groups. The resulting order is rooms, groups, then
                        // sessions.
                        if (showRoom) {
                            val tempList = RedPackageManager.getInstance().chatRooms?.map { mapTransform(it) }
                            list.addAll(tempList ?: mutableListOf())
                            val groups = RedPackageManager.getInstance().groupList?.map { mapTransform(it) }
                            list.addAll(groups ?: mutableListOf())
                        } else if (showGroup) {
                            val groups = RedPackageManager.getInstance().groupList?.map { mapTransform(it) }
                            list.addAll(groups ?: mutableListOf())
                        }
                        // Reads the manager's current items after the load callback, not the
                        // wrappers argument.
                        val tempList = RecentSessionManager.getInstance().sessionItems.filterNotNull().map { mapTransform(it) }
                        list.addAll(tempList)
                        // The merged list never reports another page, so loadMore paging stops
                        // after this call.
                        mView?.setDataWithLoadMore(list, loadMore, false)
                    }

                    // RecentSessionManager calls onBegin only when loading fails.
                    override fun onBegin() {
                        mView?.onRequestFailed()
                    }
                })
        }
    }

    /**
     * A non-null tradeGoodsBean sends a goods-share message to the entry. Without it, both groupId
     * and the member uid must be positive for the group request; otherwise only the failure toast
     * is shown.
     */
    fun inviteMember(groupId: Long, tradeGoodsBean: TradeGoodsBean?, memberBean: InviteMemberBean, position: Int) {
        if (tradeGoodsBean != null) {
            val goods = TradeGoodsShareAttachment().apply {
                tradeGoodsIcon = tradeGoodsBean.goods_icon
                tradeGoodsDesc = "我发起了${tradeGoodsBean.goods_name}${tradeGoodsBean.typeStr}，快来看看吧"
                tradeId = tradeGoodsBean.trade_id
                tradeTypeStr = tradeGoodsBean.typeStr
            }
            // Chat rooms go through ChatRoomHelper with the room-position profile. Every other
            // session type is built as a regular custom message.
            if (memberBean.session == SessionTypeEnum.ChatRoom) {
                ChatRoomHelper.sendCustomMessage(
                    memberBean.target_im_id,
                    goods.getDesc(true),
                    goods,
                    true,
                    getChatRoomIMExtension(),
                    null
                )
            } else {
                val msg = MessageUtils.createCustomMessage(
                    memberBean.target_im_id,
                    goods.getDesc(true),
                    goods,
                    memberBean.session,
                    3
                )
                // Only Team messages carry the sender profile. Reusing an existing extension map
                // keeps any keys the message already has.
                if (memberBean.session == SessionTypeEnum.Team) {
                    val remoteExtension = msg.remoteExtension ?: HashMap()
                    val infoJson: SenderInfo = createIMExtension()
                    remoteExtension["info"] = infoJson.toJson()
                    msg.remoteExtension = remoteExtension
                }
                MessageUtils.sendMessageWithSessionName(
                    msg,
                    UserSession.getNickName(),
                    UserSession.getAvatar(),
                    memberBean.name,
                    UserSession.isFemale(),
                    false
                )
            }
            // The success UI runs right after the send call, without waiting for a delivery
            // result.
            mView?.showRoomPage(true, memberBean.uid, position)
            mView?.showToastMessage("邀请成功")
        } else if (groupId > 0 && memberBean.uid > 0) {
            // Success and failure UI are driven by the request's observer. A failure with no
            // message falls back to the generic retry toast.
            mModel?.removeGroupMember(groupId, memberBean.uid, object : DefaultObserver<String>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.showToastMessage(e?.message ?: "邀请失败，请重试")
                }

                override fun onNext(t: String?) {
                    super.onNext(t)
                    mView?.showRoomPage(true, memberBean.uid, position)
                    mView?.showToastMessage("邀请成功")
                }
            })
        } else {
            mView?.showToastMessage("邀请失败，请重试")
        }
    }

    /**
     * 发送链接分享
     */
    fun sendShareMessage(
        item: InviteMemberBean,
        title: String,
        content: String,
        image: String,
        scheme: String
    ) {
        // Only Team sessions count as groups. This flag both marks the attachment and decides
        // whether the sender profile is attached below.
        val isGroup: Boolean
        if (item.session == SessionTypeEnum.Team) {
            isGroup = true
        } else {
            isGroup = false
        }
        val attachment =
            GameShareAttachment().apply {
                this.image = image
                this.message = content
                this.scheme = scheme
                this.`is_group` = isGroup
            }
        // A null target IM id becomes an empty string instead of failing. The message text is
        // empty, so the attachment carries the content.
        val successMsg = MessageUtils.createCustomMessage(
            item.target_im_id.orDefault(""),
            "",
            attachment,
            item.session,
            3
        )

        if (isGroup) {
            val remoteExtension = successMsg.remoteExtension ?: HashMap()
            val infoJson: SenderInfo = createIMExtension()
            remoteExtension["info"] = infoJson.toJson()
            successMsg.remoteExtension = remoteExtension
        }
        MessageUtils.sendMessageWithSessionName(
            successMsg,
            UserSession.getNickName(),
            UserSession.getAvatar(),
            item.name,
            UserSession.isFemale(),
            false
        )
        // Posts a share-callback event with true as soon as the message is handed to sendMessageWithSessionName;
        // nothing here waits for the send to complete.
        org.greenrobot.eventbus.EventBus.getDefault().post(GameShareCallbackEvent(true))
    }
}

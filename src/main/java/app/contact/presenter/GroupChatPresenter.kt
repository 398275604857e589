/*
 * Runs a group chat screen. It reads the group ids from the launching intent and loads the group
 * info, either from the intent or from the server, then passes IM events between the chat service,
 * the message list panel and the input panel. Text, audio and emoji sends first pass
 * checkEnableSend, which applies the group's input, limit and frequency rules, and then
 * sendMessage, which attaches the sender extension before handing off to MessageUtils. initData
 * must run after construction: it sets the panels, binds the chat service and registers the
 * LantaRen state listener that onDestroy removes. A separate RTMP player plays a LantaRen stream
 * and stops or restarts as the user joins or leaves a LantaRen room.
 */
package app.contact.presenter

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.base.presenter.EmptyPresenter
import app.chat.filter.ChatServiceManager
import app.chat.filter.MessageFilter
import app.chat.AtInfo
import app.chat.BaseMessageItem
import app.chat.MessageItem
import app.chat.ChatListItem
import app.chat.SenderInfo
import im.model.CommandPayload
import player.core.PlayerController
import player.core.PlayerFactory
import player.model.BufferMode
import player.model.PlayerOptions
import app.chat.session.ChatInputView
import app.chat.session.MessageListPanel
import app.chat.session.MessagePanelListener
import app.chat.session.MessageUtils
import app.chat.session.SessionInfo
import app.util2.AppUtils
import app.util2.Callback
import app.util2.ImagePicker
import app.util2.InitConfig
import app.util2.JsonBuilder
import app.util2.KvStore
import app.log.Logger
import app.util2.PermissionHelper
import app.util2.StringUtils
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.option.PermissionCallback
import app.reflect.RandomUtils
import app.tracking.EventTracker
import app.prefs.UserSession
import app.dialog.ConfirmDialog
import app.dialog.LuckyRedPackageOpenDialog
import app.dialog.MatchDialogCallback
import app.dialog.TradeGoodsInfoDialog
import app.dialog.UserProfileDialog
import app.events.GroupMemberTitlePayload
import app.events.LantaRenInfoPayload
import app.group.family.view.GoldenBalanceDialog
import app.group.family.view.GoldenDonateDialog
import app.group.api.GroupRequests
import app.group.family.contract.RoomPanelCallback
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenManager
import app.lantaren.manager.LantaRenMiniEntryManager
import app.mine.provider.UserApi
import redpacket.RedPacketRequest
import app.router.AppRouter
import app.router.SchemeRouter
import app.trade.model.TradeModel
import app.util4.SendFrequencyLimiter
import app.util4.SendMsgLimitHandler
import app.util4.firstNonEmpty
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.bean.EmoticonBean
import cn.lannenia.common.bean.SVGADialogBean
import cn.lannenia.common.bean.TagBean
import cn.lannenia.favo.R
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.BirthdayCardAttachment
import cn.lannenia.im.custom.command.ChatApplyAttachment
import cn.lannenia.im.custom.command.ChatInputAttachment
import cn.lannenia.im.custom.command.ChatRoomBaseAttachment
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment
import cn.lannenia.im.custom.command.GiftChatRoomAttachment
import cn.lannenia.im.custom.command.GroupMemberTitleAttachment
import cn.lannenia.im.custom.command.TradeGoodsShareAttachment
import cn.lannenia.im.custom.command.LantaRenInviteAttachment
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.CommonRedPackageBean
import cn.lannenia.maybe.bean.RedPackageBean
import cn.lannenia.maybe.bean.UserProfileBean
import cn.lannenia.maybe.dialog.GiftSendDialog
import cn.lannenia.maybe.message.group.bean.DiversionConfig
import cn.lannenia.maybe.message.group.bean.GroupChatInfo
import cn.lannenia.maybe.message.group.bean.GroupMemberSelectListBean
import cn.lannenia.maybe.message.group.bean.GroupReputationAdd
import cn.lannenia.maybe.message.group.bean.GroupWalletBean
import cn.lannenia.maybe.message.group.bean.PostGroupBody
import cn.lannenia.maybe.message.lantaren.model.bean.EmoticonCombineBean
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.zhihu.matisse.Matisse
import lib.ui.core.SvgaDialogQueue
import java.io.File
import java.util.LinkedList
import java.util.Observable

class GroupChatPresenter(private val mView: RoomPanelCallback) : MessagePanelListener, EmptyPresenter(mView) {

    /**
     * Mute flag for the live player. It is forced to true while the user is in a LantaRen room,
     * reset to false when startLantaRenPlayer gets isPlayer true, and flipped by
     * switchLantaRenMuteStatus.
     */
    private var mIsMute = false
    /**
     * Last URL given to startLantaRenPlayer, stored even when that call returns early. onResume
     * and the state listener reuse it to restart the stream, and lantaRenInfoUpdate clears it when
     * the room info disappears.
     */
    private var mLantaRenRtmpUrl: String? = null

    /**
     * Added to LantaRenManager in initData and removed in onDestroy. Joining a LantaRen room stops
     * this screen's stream. Leaving restarts it with isPlayer true, so the stream comes back
     * unmuted.
     */
    private var mInLantaRenListener: (Boolean) -> Unit = { isInLantaRen ->
        if (isInLantaRen) {
            stopLantaRenPlayer()
        } else {
            startLantaRenPlayer(mLantaRenRtmpUrl, true)
        }
    }

    /**
     * Lazy, so the view's Rx provider is read only when a goods share is first opened.
     */
    private val mTradeModel by lazy { TradeModel(mView.getRxProvider()) }

    fun openDiversion(onSuccess: (DiversionConfig?) -> Unit) {
        // Passes the config, which may be null, straight to onSuccess. On failure it shows the
        // server message, or the server_error text when the exception or its message is null.
        mGroupChatModel.fetchDiversionConfig(mGroupId, object : DefaultObserver<DiversionConfig?>() {
            override fun onNext(bean: DiversionConfig?) {
                onSuccess(bean)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.showToastMessage(e?.message ?: mView.getCurrentActivity()?.getString(R.string.server_error))
            }
        })
    }

    /**
     * Gives the IM team id, which setGroupInfo replaces when the fetched info carries an im_id.
     */
    override fun getChatID(): String {
        return mGroupImId
    }

    /**
     * Filled in init from the "group_im_id" extra with !!, so an intent without that extra makes
     * construction throw.
     */
    private var mGroupImId = ""
    /**
     * Stays 0 when the intent has no "group_id" extra. All event handlers compare incoming group
     * ids against this value.
     */
    var mGroupId: Long = 0

    /**
     * FIFO of enter messages waiting for their background to be shown. handleIncomeBG adds to it
     * and drains it.
     */
    private val enterMessages = LinkedList<MessageItem>()

    private var mListPanel: MessageListPanel? = null
    private var mInputPanel: ChatInputView? = null

    /**
     * Copied from the "check_reward" intent extra. While false, checkReward makes no request.
     */
    private var checkReward = false
    private var mLivePlayer: PlayerController? = null

    /**
     * Lazy, so the session keeps whatever mGroupImId holds at first access. A later reassignment
     * of mGroupImId does not reach the already built SessionInfo.
     */
    val mChatContainer: SessionInfo by lazy { SessionInfo(this, mGroupImId, SessionTypeEnum.Team) }

    private var mGroupInfo: GroupChatInfo? = null

    init {
        // Runs only when both an activity and its intent exist. A missing "group_chat_data_bean"
        // leaves mGroupInfo null, and initData then fetches the info from the server instead.
        mView.getCurrentActivity()?.intent?.let {
            mGroupId = it.getLongExtra("group_id", 0)
            mGroupImId = it.getStringExtra("group_im_id")!!
            checkReward = it.getBooleanExtra("check_reward", false)
            mGroupInfo = it.getParcelableExtra<GroupChatInfo>("group_chat_data_bean")
        }
    }

    private val mGroupChatModel: GroupRequests by lazy { GroupRequests(mView.getRxProvider()) }
    /**
     * The dialogs below cast the current activity to AppCompatActivity on first use, so they must
     * be created only while that activity is alive and of that type.
     */
    private val mUserProfileDialog: UserProfileDialog by lazy { UserProfileDialog(mView.getCurrentActivity() as AppCompatActivity) }
    private val mGoldenDialog: GoldenBalanceDialog by lazy { GoldenBalanceDialog(mView.getCurrentActivity() as AppCompatActivity) }
    private val mGoldenDonateDialog: GoldenDonateDialog by lazy { GoldenDonateDialog(mView.getCurrentActivity() as AppCompatActivity) }

    private val mSVGAHelper: SvgaDialogQueue by lazy { SvgaDialogQueue(mView.getCurrentActivity()) }
    private val mRedPackageModel: RedPacketRequest by lazy { RedPacketRequest(mView.getRxProvider()) }
    private val mGiftSendDialog: GiftSendDialog by lazy { GiftSendDialog((mView.getCurrentActivity() as AppCompatActivity), mView.getRxProvider(), true) }

    /**
     * Removes the state listener before stopping the player, so a late state change cannot restart
     * a player this screen no longer owns. It then unbinds the chat service that initData bound.
     */
    fun onDestroy() {
        LantaRenManager.getInstance().removeStateListener(mInLantaRenListener)
        stopLantaRenPlayer()
        ChatServiceManager.unbindChatService(mView.getCurrentActivity(), this)
    }

    fun getGiftRedPackPrice(): Int {
        // Falls back to 0 through firstNonEmpty when no group info or price is present, then
        // narrows the result to Int.
        return (mGroupInfo?.gift_red_pack_price.firstNonEmpty(0)).toInt()
    }

    fun groupCheckIn() {
        // On success it shows the returned reputation in the room status. On failure it toasts the
        // error, or the app-level server_error text.
        mGroupChatModel.fetchReputationAdd(mGroupId, object : DefaultObserver<GroupReputationAdd>() {
            override fun onNext(bean: GroupReputationAdd?) {
                mView.showRoomStatus(bean?.reputation)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.showToastMessage(e?.message ?: MainApplication.getAppContext().getString(R.string.server_error))
            }
        })
    }

    /**
     * 判断是否能发消息
     */
    private fun checkEnableSend(content: String? = null): Boolean {
        // Rules run in order, and the first one that fails shows its own toast and returns false.
        // The order is length, mute for members, timed disable, the send limit dialog, then
        // frequency. With no activity none of the rules run and the method returns true. Without
        // group info or an input block, only the limit and frequency rules can apply.
        mView.getCurrentActivity()?.let { activity ->
            mGroupInfo?.let { info ->
                info.input?.let {
                    // A max_word_length of 0 or less turns the length check off. Example: with a
                    // limit of 50, a 51-character text is rejected and a 50-character text passes.
                    // A null content counts as length 0.
                    if (it.max_word_length > 0 && (content?.length ?: 0) > it.max_word_length) {
                        mView.showToastMessage(activity.getString(R.string.chat_input_max_length, it.max_word_length))
                        return false
                    }
                    // Inside this let mGroupInfo is non-null, so the mute rule applies only when
                    // isMember() returns true.
                    if ((it.isMute() || it.isMuteAll()) && mGroupInfo?.isMember() != false) {
                        mView.showToastMessage(activity.getString(R.string.is_mute_enable_send_msg))
                        return false
                    }
                    // disable_end_time is compared as epoch milliseconds with the current time. A
                    // null end time counts as 0 and never blocks. operate_toast, when present,
                    // replaces the default text.
                    if ((it.disable_end_time ?: 0L) > System.currentTimeMillis()) {
                        mView.showToastMessage(it.operate_toast ?: activity.getString(R.string.enable_send_msg))
                        return false
                    }
                }
            }

            mGroupInfo?.send_msg_limit?.let {
                // A true result from showLimitDialog means the dialog handled the limit and the
                // send is refused.
                if (SendMsgLimitHandler.showLimitDialog(activity, it, false)) {
                    return false
                }
            }

            mGroupInfo?.send_msg_frequency?.let {
                if (SendFrequencyLimiter.getInstance().checkFrequency(activity, it)) {
                    return false
                }
            }
        }

        return true
    }

    private fun checkReward() {
        // Gated by the intent flag, so the red package request runs only for screens opened with
        // "check_reward" set.
        if (!checkReward) return

        mGroupChatModel.fetchRedPackage(mGroupId, object : DefaultObserver<CommonRedPackageBean>() {
            override fun onNext(bean: CommonRedPackageBean?) {
                mView.showRedPackage(bean)
            }
        })
    }

    private fun createIMExtension(): SenderInfo {
        // The avatar dress and wealth picture URLs are sent with the IM prefix removed. A failure
        // while stripping sends an empty string instead of dropping the message.
        var avatarDress = UserSession.getAvatarDress()
        val imgPrefix = InitConfig.getImPrefix()

        try {
            if (!StringUtils.isEmpty(avatarDress)) {
                avatarDress = avatarDress?.replace(imgPrefix, "")
            }
        } catch (e: Exception) {
            avatarDress = ""
        }

        var wealthPic = UserSession.getWealthPic()
        try {
            if (!StringUtils.isEmpty(wealthPic)) {
                wealthPic = wealthPic.replace(imgPrefix, "")
            }
        } catch (e: Exception) {
            wealthPic = ""
        }

        // inLantaRen takes one of three values: 0 for none, 1 for a voice room, and 2 for an RTMP
        // room or lucky-red room. The value 2 is checked last, so it overrides 1. Any null along
        // the room info chain is logged, and the defaults stay as they are.
        var roomId: Long = 0
        var inLantaRen = 0
        var roomName = ""
        try {
            if (LantaRenManager.getInstance().isInLantaRen) {
                roomId = LantaRenManager.getInstance().getInfo()!!.voice_room!!.voice_room_id
                roomName = LantaRenManager.getInstance().getInfo()!!.room_owner!!.nick_name
                inLantaRen = 1
            }

            if (LantaRenManager.getInstance().isInRtmpRoom || LantaRenManager.getInstance().isInLuckyRed()) {
                inLantaRen = 2
            }
        } catch (throwable: Exception) {
            Logger.error(throwable.message)
        }

        // Positional arguments, so their order must match the SenderInfo constructor. Group name
        // and member title become empty strings until the group info has loaded.
        return SenderInfo(UserSession.getUid(), UserSession.getNickName(), UserSession.getNickColor(), UserSession.getAvatar(),
                UserSession.getImAccid(), UserSession.getSex(), UserSession.getAge(), avatarDress, wealthPic, roomId, inLantaRen, roomName, mGroupInfo?.name ?: "", mGroupId, mGroupInfo?.member_title ?: "", UserSession.getChatBubbleInfo(), mGroupInfo?.title_tag)
    }

    private fun getEmotionList() {
        // Asks for the "GROUP_CHAT" emoticon set and installs it on the input panel. A null result
        // leaves the panel without emoticons.
        mView.getCurrentActivity()?.let { activity ->
            LantaRenApi(activity).getEmoticons("GROUP_CHAT", object : DefaultObserver<EmoticonCombineBean>() {
                override fun onNext(combineBean: EmoticonCombineBean?) {
                    if (combineBean != null) {
                        mInputPanel?.setEmoticons(combineBean.emoticon_info, object : ChatInputView.EmoticonClickListener {
                            override fun onEmoticonClick(emoji: EmoticonBean?) {
                                emoji?.let {
                                    if (!checkEnableSend()) {
                                        return
                                    }
                                    val attachment = ChatRoomEmojiAttachment()
                                    // When the emoji has several special icons, one is picked with
                                    // RandomUtils.randomBelow, using the list size as the bound,
                                    // and written into icon_url on the emoji bean itself. With 3
                                    // URLs the chosen index is one of 0, 1 or 2.
                                    if (emoji.spec_icon_urls?.size ?: 0 > 0) {
                                        val id = RandomUtils.randomBelow(emoji.spec_icon_urls.size)
                                        emoji.icon_url = emoji.spec_icon_urls[id]
                                    }
                                    attachment.emoji = emoji
                                    val message = MessageUtils.createCustomMessage(mGroupImId, attachment.getDesc(true), attachment, mChatContainer.sessionType, 3)
                                    // Sent with flag false, so sendMessage neither inserts the
                                    // item nor counts it. The next two lines do both: they show
                                    // the message through the normal receive path and decrement
                                    // the send limit.
                                    sendMessage(message, false)
                                    onReceiveMessage(MessageItem(message))
                                    onMessageSend()
                                }

                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Returns true when the item must not be appended to the list. A gift is consumed only while
     * it is an unfinished series, meaning its series_send_id is non-empty and series_stop is
     * false. An enter message is always consumed. Emoji and invite attachments are only marked and
     * then appended.
     */
    private fun handleCustomMessage(item: ChatListItem?, attachment: IAttachmentBean?): Boolean {
        if (attachment is GiftChatRoomAttachment) {
            // A gift attachment without a gift returns false, so the item is appended without
            // animations and without onGiftReceived.
            val gift = attachment.gift ?: return false
            gift.gift_ani?.forEach {
                // An animation is queued only when the gift is not ignored for the current uid,
                // the animation is SVGA and its URL is non-empty.
                if (!attachment.gift.isIgnoreAni(UserSession.getUid())) {
                    if (it.isSVGA()) {
                        if (it.ani_url?.isNotEmpty() == true) {
                            mSVGAHelper.add(SVGADialogBean(it.ani_url, it.ani_adjust_method))
                        }
                    }
                }
            }
            // The cast assumes every gift item that reaches here is a MessageItem.
            mView.onGiftReceived(item as MessageItem, attachment)
            return !StringUtils.isEmpty(attachment.series_send_id) && !attachment.series_stop
        } else if (attachment is ChatRoomEmojiAttachment) {
            attachment.isFirst = true
        } else if (attachment is ChatRoomEnterAttachment) {
            showEnterMessage(item)
            return true
        } else if (attachment is LantaRenInviteAttachment) {
            attachment.chatType = 1
        }

        return false
    }

    fun onAtUser(item: BaseMessageItem?) {

    }

    fun onActivityResultOK(requestCode: Int, data: Intent?) {
        // The request codes match the ones launched in onClickAction: 100 for the gallery picker
        // and 200 for the camera. 102 returns a member selection, which is used only while the
        // gift dialog is still showing.
        when (requestCode) {
            100 -> {
                if (data == null) return
                // Each selected path is compressed, and every compressed file is sent as its own
                // image message.
                val paths = Matisse.obtainPathResult(data)

                ImagePicker.compressFiles(mView.getCurrentActivity(), paths, object : Callback<File> {
                    override fun onSuccess(t: File?) {
                        sendImageMessage(t)
                    }

                    override fun onBegin() {
                    }
                })
            }

            102 -> {
                if (data == null) return
                val members = data.getParcelableExtra<GroupMemberSelectListBean>("group_data_bean")
                if (members != null && mGiftSendDialog.isShowing) {
                    mGiftSendDialog.setMembers(members)
                }
            }

            200 -> {
                // The camera result carries no data. The photo path is read from the "take_photo"
                // key instead, and nothing is sent when that key holds no value.
                val localPaths = KvStore.getString("take_photo")
                if (localPaths != null) {
                    mView.getCurrentActivity()?.let {
                        ImagePicker.compressFile(it, File(localPaths), object : Callback<File> {
                            override fun onSuccess(t: File?) {
                                sendImageMessage(t)
                            }

                            override fun onBegin() {

                            }

                        })
                    }
                }
            }
        }
    }

    override fun onAttachmentProgressChange(progress: AttachmentProgress?) {
        mListPanel?.onAttachmentProgress(progress)
    }

    override fun onClickAction(action: String?, item: BaseMessageItem?, view: View?) {
        // Every action is ignored once the activity is no longer alive. Unknown action strings
        // fall through to showNotice at the end.
        if (!AppUtils.isContextAlive(mView.getCurrentActivity())) {
            return
        }

        when (action) {
            "action_image" -> {
                // The send rules are checked before the picker opens, because sendImageMessage
                // itself does not check them.
                if (!checkEnableSend()) {
                    return
                }
                mView.getCurrentActivity()?.let { activity ->
                    EventTracker.track(activity, -1036L, 14)
                    ImagePicker.pickImageFromActivity(activity, 1, 100)
                }
            }

            "action_photo" -> {
                if (!checkEnableSend()) {
                    return
                }
                mView.getCurrentActivity()?.let { activity ->
                    PermissionHelper.requestPermissions(activity, object : PermissionCallback() {
                        override fun onResult(granted: Boolean) {
                            super.onResult(granted)
                            if (granted) {
                                ImagePicker.startCameraForResult(activity, 200)
                            }
                        }
                    }, Manifest.permission.CAMERA)
                }
            }

            "action_gift" -> {
                mView.getCurrentActivity()?.let { activity ->
                    EventTracker.track(activity, -1034L, 14)
                    mGiftSendDialog.showSendTo("GROUP_CHAT", mGroupId)
                }
            }
            "action_emoji" -> {
                mView.getCurrentActivity()?.let { activity ->
                    EventTracker.track(activity, -1033L, 14)
                }
            }

            "action_group_mute_all" -> {
                // mute_all toggles between 1 and 2. A call with mute_all 1 sends mute=true, and on
                // success muteAll stores 2. With 2 it sends mute=false and stores 1. The 1 state
                // first shows a confirmation dialog.
                if (mGroupInfo?.mute_all == 1) {
                    //开启全员禁言弹窗
                    mView.getCurrentActivity()?.let { activity ->
                        val dialog = ConfirmDialog(activity)
                        dialog.setMessage(activity.getText(if (mGroupInfo?.isChatGroup() == true)
                            R.string.group_chat_mute_all_notice
                        else
                            R.string.group_mute_all_notice))
                        dialog.setCancelVisible(true)
                        dialog.setConfirmText("开启禁言")
                        dialog.setCallback(object : MatchDialogCallback() {
                            override fun onCancel() {
                                muteAll(mGroupId, mGroupInfo?.mute_all == 1)
                            }
                        })
                        dialog.showDialog()
                    }
                } else {
                    muteAll(mGroupId, mGroupInfo?.mute_all == 1)
                }
            }

            "action_group_mute_all_tip" -> {
                // Shows the server's operate_toast when present, otherwise the generic is_mute
                // text.
                val tip = mGroupInfo?.input?.operate_toast ?: MainApplication.getAppContext().getString(R.string.is_mute)
                mView.showToastMessage(tip)
            }

            "action_group_welcome" -> {
                // Requires a positive uid and a String name, because the name is placed in the
                // string list that sendTextAtMessage receives as uids.
                if (item == null || item.uid <= 0 || item.name !is String) {
                    return
                }

                val welcomeContent = mGroupInfo?.welcome_content ?: return
                val uids = ArrayList<String>()
                uids.add((item.name) as String)
                val uid = ArrayList<Long>()
                uid.add(item.uid)
                // Example: for name "Amy" and welcome "hi", the sent text is "@Amy hi".
                // welcomeContent alone is what checkEnableSend measures for length.
                val text = "@" + item.name + " " + welcomeContent
                sendTextAtMessage(welcomeContent, text, uids, uid)
                // Marks the item by uuid so the list panel can show that the welcome was sent.
                mListPanel?.markGroupWelcomeSent(item.uuid)
            }

            "action_group_wealth" -> {
                mView.getCurrentActivity()?.let { activity ->
                    EventTracker.track(activity, -1040L, 14)
                    //弹出资产余额
                    mGroupChatModel.fetchGroupWallet(mGroupId, object : DefaultObserver<GroupWalletBean>() {
                        override fun onNext(wallet: GroupWalletBean?) {
                            // A null wallet goes through the same error path as a failed request
                            // and shows server_error.
                            if (wallet == null) {
                                onError(null)
                                return
                            }
                            mGoldenDialog.showWallet(wallet, object : GoldenBalanceDialog.GoldenBalanceListener {
                                override fun onFirstAction() {
                                    AppRouter.openGroupWealthFlow(mGroupId)
                                }

                                override fun onSecondAction(balance: String?) {
                                    //打开赠送页面
                                    mGoldenDonateDialog.showDonate(balance, {
                                        // it is the amount passed back by the donate dialog. The
                                        // dialog is dismissed only after the contribution
                                        // succeeds, so on failure it stays open for another try.
                                        mGroupChatModel.submitContribution(mGroupId, it, object : DefaultObserver<String>() {
                                            override fun onError(e: ApiException?) {
                                                super.onError(e)
                                                mView.showToastMessage(e?.message ?: activity.getString(R.string.donate_failed))
                                            }

                                            override fun onNext(data: String?) {
                                                mView.showToast(R.string.donate_success)
                                                mGoldenDonateDialog.dismiss()
                                            }
                                        })
                                    })
                                }
                            })
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            mView.showToastMessage(e?.message ?: activity.getString(R.string.server_error))
                        }
                    })
                }
            }

            "action_trade_goods_share" -> {
                mView.getCurrentActivity()?.let { activity ->
                    (CommandAttachmentUtil.getCommand(item) as? TradeGoodsShareAttachment)?.let { attachment ->
                        val goodsId = attachment.tradeId.firstNonEmpty(0L)
                        if (goodsId <= 0) return
                        mTradeModel.getTradeGoodsById(goodsId, object : DefaultObserver<TradeGoodsBean>() {
                            override fun onNext(goodsBean: TradeGoodsBean) {
                                TradeGoodsInfoDialog(activity)
                                        .bindTradeGoods(goodsBean, TradeModel.ChatType.GROUP_CHAT.name, mGroupId.toString())
                            }

                            override fun onError(e: ApiException) {
                                super.onError(e)
                                mView.showToastMessage(e.message ?: activity.getString(R.string.server_error))
                            }
                        })
                    }
                }
            }

            else -> {
                mView.showNotice(action)
            }
        }
    }

    override fun onClickAvatar(item: BaseMessageItem?) {
        item?.let {
            // Tapping your own avatar opens your info page. Any other avatar loads that user's
            // profile into a dialog.
            EventTracker.track(mView.getCurrentActivity(), -1031L, 14)
            if (it.uid == UserSession.getUid()) {
                AppRouter.openMyInfo(it.uid)
            } else {
                showUserProfileDialog(it)
            }
        }
    }

    override fun onClickMsgResend(item: BaseMessageItem?) {
        if (item is MessageItem) {
            // The stored copy of the failed message is deleted first. It is then sent with flag
            // false and updateUI true, so the list item is not inserted a second time.
            MessageUtils.deleteChattingHistory(item.message, true)
            sendMessage(item.message, false, true)
        }
    }

    override fun onShowSendGiftDialog(item: BaseMessageItem?) {
        if (item is MessageItem) {
            CommandAttachmentUtil.getCommand(item)?.let { attachment ->
                if (attachment is GiftChatRoomAttachment) {
                    // When the gift's target is the current user, the sender is offered a gift
                    // back. Otherwise the gift goes to the original target.
                    val userInfo = attachment.target_user ?: return
                    mView.getCurrentActivity()?.let { activity ->
                        if (userInfo.uid == UserSession.getUid()) {
                            EventTracker.track(activity, -1062L, 14)
                            mGiftSendDialog.showSendWithCount("GROUP_CHAT", item.uid, item.avatar
                                    , item.name, userInfo.sex, mGroupId)
                        } else {
                            EventTracker.track(activity, if (item.uid == UserSession.getUid()) {
                                -1061L
                            } else {
                                -1063L
                            }, 14)
                            mGiftSendDialog.showSendWithCount("GROUP_CHAT", userInfo.uid, userInfo.avatar, userInfo.nick_name
                                    , userInfo.sex, mGroupId)
                        }
                    }
                } else if (attachment is BirthdayCardAttachment) {
                    // A birthday card offers a gift to its sender only when someone else sent it.
                    if (item.uid != UserSession.getUid()) {
                        mView.getCurrentActivity()?.let { activity ->
                            EventTracker.track(activity, -1313L, 14)
                        }
                        mGiftSendDialog.showSendWithCount("GROUP_CHAT", item.uid, item.avatar
                                , item.name, item.gender, mGroupId)
                    }
                }
            }
        }
    }

    override fun onMessageStatusChange(message: IMMessage?) {
        mListPanel?.refreshMessage(message)
    }

    override fun onOpenRedPackage(item: BaseMessageItem?) {
        // Checks the red package status before opening it. The list item is updated with the
        // returned state, and then either the open dialog or the detail page is shown.
        if (item !is MessageItem) return

        (item.attachment as? CommandAttachment)?.let { attachment ->
            (attachment.data as? ChatRoomRedPackageAttachment)?.let { attachmentData ->
                mView.getCurrentActivity()?.let { activity ->
                    mRedPackageModel.queryRedPacketStatus(activity, 0, attachmentData.groupId, attachmentData.redPackageId,
                            object : DefaultObserver<RedPackageBean>() {
                                override fun onNext(data: RedPackageBean?) {
                                    updateRedPackageStatus(data, item)
                                    if (data != null) {
                                        // Only a package that can still be opened shows the open
                                        // dialog. Confirming in that dialog calls openRedPackage
                                        // with this group's id.
                                        if (data.canOpen())
                                            LuckyRedPackageOpenDialog(activity).showRedPacket(data) {
                                                openRedPackage(item, mGroupId, data.red_packet_id)
                                            }
                                        else {
                                            SchemeRouter.handleUri(data.detail_url, null)
                                        }
                                    }
                                }

                                override fun onError(e: ApiException?) {
                                    super.onError(e)
                                    mView.showToastMessage(e?.message ?: activity.getString(R.string.receive_failed))
                                }
                            })
                }
            }
        }
    }

    /**
     *  打开红包
     */
    private fun openRedPackage(item: MessageItem, roomId: Long, packageId: Long) {
        // After opening, the item's state is refreshed and the detail page is shown. That happens
        // when the package is already marked opened, or when the item carries a group red package
        // attachment.
        mView.getCurrentActivity()?.let { activity ->
            mRedPackageModel.openRedPacket(activity, 0, roomId, packageId, object : DefaultObserver<RedPackageBean>() {
                override fun onNext(bean: RedPackageBean?) {
                    //更改显示红包状态
                    updateRedPackageStatus(bean, item)
                    bean?.let { data ->
                        if (data.hasOpen())
                            SchemeRouter.handleUri(data.detail_url, null)
                        else
                            (item.attachment as? CommandAttachment)?.let {
                                if (it.data is ChatRoomRedPackageAttachment)
                                    SchemeRouter.handleUri(data.detail_url, null)
                            }
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView.showToastMessage(e?.message ?: activity.getString(R.string.receive_failed))
                }
            })
        }
    }

    internal fun updateRedPackageStatus(bean: RedPackageBean?, item: MessageItem?) {
        // Nothing happens unless both the item and the status exist. The second argument marks the
        // package as no longer openable.
        if (item != null && bean != null) {
            mListPanel?.updateRedPackageStatus(item.uuid, !bean.canOpen(), bean.getStatusStr(true))
        }
    }


    private fun sendEnterMessage() {
        // Runs at most once after each initData and only when the group enables income animations.
        // The attachment is built when an animation URL is non-empty or a background is set. With
        // neither, nothing is sent.
        if (mGroupInfo?.show_income_animation == true && isFirst) {
            isFirst = false
            val incomeUrl = UserSession.getIncomeAnimation()
            var attachment: ChatRoomEnterAttachment? = null
            if (incomeUrl != null && incomeUrl.isNotEmpty()) {
                attachment = ChatRoomEnterAttachment()
                attachment.income_ani_url = incomeUrl
                attachment.income_ani_adjust_method = UserSession.getIncomeAnimationAdjustMethod()
            }
            val incomeBg = UserSession.getIncomeBg()
            if (incomeBg != null) {
                if (attachment == null) {
                    attachment = ChatRoomEnterAttachment()
                }
                attachment.income_bg = incomeBg
            }

            attachment?.let {
                // The message goes through onReceiveMessage, so this user's own entrance effect
                // plays through showEnterMessage like anyone else's.
                val message = MessageUtils.createCustomMessage(mGroupImId, attachment.getDesc(true), it, mChatContainer.sessionType, 2)
                sendMessage(message, false)
                onReceiveMessage(MessageItem(message))
            }
        }
    }

    /**
     * Set true by initData and cleared by the first sendEnterMessage, so later setGroupInfo calls,
     * such as the refresh from onResume, do not send a second enter message.
     */
    private var isFirst = false
    override fun onPanelNoneChange(isNone: Boolean) {
        mView.onPanelNoneChange(isNone)
    }

    fun onPause() {
        // Clears the active chatting account, so the IM service no longer treats this team session
        // as open while the screen is paused.
        NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }

    override fun onReceiveMessage(item: ChatListItem?) {
        if (item != null) {
            // Notification messages are dropped before any command handling.
            if (item.messageType == MsgTypeEnum.notification.value) {
                return
            }

            val attachment = CommandAttachmentUtil.getCommandAttachment(item)
            val cmd = CommandAttachmentUtil.getCommand(attachment)
            // A non-empty visible_uids list limits display to those users, and others drop the
            // message here. A null or empty list leaves it visible to everyone.
            if (cmd is ChatRoomBaseAttachment) {
                val uids = cmd.visible_uids
                if (uids != null && uids.size > 0) {
                    if (uids.contains(UserSession.getUid())) {

                    } else {
                        return
                    }
                }
            }

            // Filtered commands are handed to the view and never reach the list.
            if (MessageFilter.shouldFilterCommand(mView.getCurrentActivity(), attachment)) {
                mView.onReceiveFilterMsg(item)
                return
            }

            if (handleCustomMessage(item, cmd)) {
                return
            }

            var fromSelf = false
            // A message whose uid matches the current user is shown as outgoing, which also covers
            // copies of your own messages coming back from the server. The cast assumes such items
            // are MessageItem.
            if (item.getUid() == UserSession.getUid()) {
                fromSelf = true
                (item as MessageItem).direct = (MsgDirectionEnum.Out.value)
            }
            mListPanel?.appendItem(item, fromSelf)
        }
    }

    override fun onReceiveReceipt(receipts: List<MessageReceipt>?) {
        mListPanel?.onReceiptsUpdated(receipts)
    }

    fun onResume() {
        // Restarts the stream from the stored URL. Nothing starts when the URL is null or a player
        // is already playing, and an existing player is then muted.
        startLantaRenPlayer(mLantaRenRtmpUrl)
        if (mLivePlayer != null) {
            mLivePlayer!!.setMute(true)
        }

        NIMClient.getService(MsgService::class.java).setChattingAccount(mChatContainer.sessionId, mChatContainer.sessionType)
        MessageUtils.broadcastUnreadCountChange()

        // Reloads group info only while left_msg_cnt is above 0. A count of 0 or a missing limit
        // skips the request.
        val leftMsgCount = mGroupInfo?.send_msg_limit?.left_msg_cnt ?: 0
        if (leftMsgCount > 0)
            getGroupInfo()
    }

    override fun onRevokeMessages(message: IMMessage?) {
        mListPanel?.addMessage(message)
    }

    override fun onShowMoreAction() {

    }

    fun onStop() {
        // Sets looping on the current player, if there is one, when the screen stops.
        mLivePlayer?.setLooping(true)
    }

    override fun closeUI() {
        // Finishes the current activity, if there is one.
        mView.getCurrentActivity()?.finish()
    }

    override fun scrollMessages(scroll: Boolean) {
        mListPanel?.scrollToBottom(scroll)
    }

    override fun loadMessageFromServer() {

    }

    override fun onRecentContactChange(recentContacts: MutableList<RecentContact>?) {

    }

    override fun onRecentContactDeleted(recentContact: RecentContact?) {

    }

    override fun update(o: Observable?, arg: Any?) {

    }

    private fun setGroupInfo(info: GroupChatInfo) {

        // im_id from the server replaces the intent's id when present. The view is updated before
        // the enter message is attempted.
        mGroupInfo = info
        info.im_id?.let {
            mGroupImId = it
        }
        mView.showGroupChatInfo(info)
        sendEnterMessage()
    }

    private fun muteAll(groupId: Long, mute: Boolean) {
        // Builds the JSON body from the group id and the requested mute state.
        val body = JsonBuilder.create().apply {
            put("group_id", groupId)
            put("mute", mute)
        }

        mGroupChatModel.postGroupText(body.json.toString(), object : DefaultObserver<String>() {
            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.showToastMessage(e?.message ?: "操作失败，请重试")
            }

            override fun onNext(data: String?) {
                super.onNext(data)
                mView.showToastMessage("操作成功")
                // On success mute_all becomes 2 when muting and 1 when unmuting, and the input
                // panel is refreshed with that value.
                mGroupInfo?.mute_all = if (mute) 2 else 1
                mInputPanel?.setMuteState(mGroupInfo?.mute_all ?: 0)
            }
        })
    }

    fun getGroupInfo() {
        mGroupChatModel.fetchGroupChatInfo(mGroupId, object : DefaultObserver<GroupChatInfo>() {
            override fun onNext(bean: GroupChatInfo?) {
                super.onNext(bean)
                // A null body is handled as a failure and shows server_error. An error whose code
                // is 1201 also closes the view.
                if (bean == null) {
                    onError(null)
                } else {
                    setGroupInfo(bean)
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.showToastMessage(e?.message ?: MainApplication.getAppContext().getString(R.string.server_error))
                if (e?.code == 1201) {
                    mView.closeView()
                }
            }
        })
    }

    fun startLantaRenPlayer(rtmpUrl: String?, isPlayer: Boolean = false) {
        // The URL is stored before any early return, so later restarts use it.
        mLantaRenRtmpUrl = rtmpUrl
        // Inside a LantaRen room the stream is not started. The mute flag is forced on and shown
        // in the view.
        if (LantaRenManager.getInstance().isInLantaRen) {
            mIsMute = true
            mView.setLantaRenMuteState(true)
            return
        }

        val miniEntry = LantaRenMiniEntryManager.getInstance()
        // An open mini entry is left and hidden before this screen's stream starts.
        if (miniEntry != null && miniEntry.isEntryAdded()) {
            LantaRenMiniEntryManager.getInstance()?.let {
                it.leaveRoom()
                it.hideEntry(true)
            }
        }

        // A player that is already playing keeps running, even if a different URL is given.
        if (mLivePlayer?.isPlaying == true) return

        if (rtmpUrl != null) {
            if (mLivePlayer != null) {
                stopLantaRenPlayer()
            }

            val options = PlayerOptions()
            options.disableAudio = false
            options.autoPlay = false
            options.mode = BufferMode.LOW_LATENCY
            // isPlayer true unmutes the new stream. Otherwise it starts with the current mute
            // flag.
            if (isPlayer) {
                mIsMute = false
            }
            options.mute = mIsMute
            mLivePlayer = PlayerFactory.create(MainApplication.getAppContext(), rtmpUrl, options)
            Logger.debug("mLivePlayer", mIsMute.toString())
            mLivePlayer?.start()
            mView.setLantaRenMuteState(mIsMute)
        }
    }

    /**
     * Stops the player and drops the reference, so a later start builds a new one.
     */
    private fun stopLantaRenPlayer() {
        if (mLivePlayer != null) {
            mLivePlayer!!.stop()
        }
        mLivePlayer = null
    }

    fun switchLantaRenMuteStatus(): Boolean {
        // The toast is only a notice. The mute flag still flips below if a player exists.
        if (LantaRenManager.getInstance().isInLantaRen) {
            mView.showToastMessage(MainApplication.getAppContext().getString(R.string.already_in_voice_room_tips))
        }

        // Without a player the flag is left unchanged and simply returned.
        if (mLivePlayer != null) {
            mIsMute = !mIsMute
            mLivePlayer?.setSilent(mIsMute)
        }

        return mIsMute
    }

    fun setMemberTitle(event: GroupMemberTitlePayload?) {
        // Applies only to a title event for this group and the current user. The updated
        // member_title and title_tag go into the sender info of later messages.
        if (event == null) return
        val title: GroupMemberTitleAttachment = event.title
        if (title.group_id != mGroupId) {
            return
        }
        if (title.uid != UserSession.getUid()) {
            return
        }
        mGroupInfo?.let {
            it.member_title = event.title.title

            event.title.title_tag?.let { tag ->
                it.title_tag = TagBean(tag.desc, tag.font_color, tag.border_color, tag.ext, tag.image_url, tag.start_bg_color, tag.end_bg_color)
            }

        }
    }

    fun lantaRenInfoUpdate(roomInfo: LantaRenInfoPayload?) {
        // Ignores null payloads, non-positive room ids and ids for other groups.
        if (roomInfo == null || roomInfo.roomId <= 0 || roomInfo.roomId != mGroupId) {
            return
        }
        // When room info is missing, the stored URL is cleared and the stream stops, so onResume
        // will not restart it.
        if (roomInfo.roomInfo == null) {
            mLantaRenRtmpUrl = null
            stopLantaRenPlayer()
            mView.setLantaRenView(false, false)
            return
        }
        // Info without a pull URL leaves the current state as it is. Otherwise the stream stops
        // and the room info is shown.
        if (roomInfo.roomInfo!!.rtmp_pull_url == null) {
            return
        }
        stopLantaRenPlayer()
        mView.showRoomInfo(roomInfo.roomInfo)
        mView.setLantaRenView(false, true)
    }


    fun handleInputTip(info: GroupChatInfo) {
        // The mute hint is shown only to muted members. Everyone else gets both tips cleared. Info
        // without an input block leaves the panel as it is.
        info.input?.let {
            if ((it.isMute() || it.isMuteAll()) && info.isMember()) {
                mInputPanel?.setMuteTip(true, it.placeholder_tip)
                mInputPanel?.setDefaultHint(it.placeholder_tip ?: "")
            } else {
                mInputPanel?.setMuteTip(false, "")
                mInputPanel?.setDefaultHint("")
            }
        }
    }

    /**
     * 设置输入配置
     */
    fun setChatInput(inputAttachment: ChatInputAttachment?) {
        // Applies only to an input event for this group with loaded group info.
        if (inputAttachment == null) return

        if (inputAttachment.group_id != mGroupId) return

        mGroupInfo?.let {
            // For owners and managers the mute_all state updates the panel. A mute in the new
            // input is not applied to them: the method returns before storing it.
            if (it.isOwner() || it.isManager()) {
                it.mute_all = inputAttachment.mute_all
                //更新输入禁言
                mInputPanel?.setMuteState(it.mute_all)
                if (inputAttachment.input.isMute() || inputAttachment.input.isMuteAll())
                    return
            }
            // Other members store the new input and refresh the input tips.
            it.input = inputAttachment.input
            handleInputTip(it)
        }
    }

    fun setApplyData(applyAttachment: ChatApplyAttachment?) {
        // Ignores a null event and events for other groups. The new apply count is stored and
        // shown as the room mode.
        if (applyAttachment == null) return

        if (applyAttachment.group_id != mGroupId) return

        mGroupInfo?.let {
            it.apply_number = applyAttachment.apply_number
            mView.setRoomMode(it.apply_number)
        }
    }

    fun handleSystemNotificationEvent(event: CommandPayload) {
        // Handles gift notifications for this group only. Their SVGA animations are queued here.
        event.attachment?.data?.let { attachmentData ->
            if (attachmentData is GiftChatRoomAttachment) {
                attachmentData.gift?.let { gift ->
                    if (mGroupId != attachmentData.group_id) return
                    gift.gift_ani?.forEach {
                        if (it.isSVGA()) {
                            if (it.ani_url?.isNotEmpty() == true) {
                                mSVGAHelper.add(SVGADialogBean(it.ani_url, it.ani_adjust_method))
                            }
                        }
                    }
                    // Builds a sender from send_user under the "info" extension key, the same key
                    // sendMessage uses. The message is created only for display and is never sent.
                    val item = SenderInfo()
                    attachmentData.send_user?.let { user ->
                        item.uid = user.uid
                        item.avatar = user.avatar
                        item.nickName = user.nick_name
                        item.imId = user.im_account?.accid ?: ""
                        item.gender = user.sex
                    }
                    val realItem = HashMap<String, Any>()
                    realItem["info"] = item.toMap()
                    val message = MessageUtils.createCustomMessage(mGroupImId, attachmentData.getDesc(true), attachmentData, realItem,
                            mChatContainer.sessionType, 3)
                    mView.onGiftReceived(MessageItem(message), attachmentData)
                }
            }
        }
    }

    fun initData(listPanel: MessageListPanel, inputPanel: ChatInputView?) {
        // The panels must be set before group info is applied, because setGroupInfo and the
        // callbacks below read them.
        mListPanel = listPanel
        mInputPanel = inputPanel

        isFirst = true

        // Group info from the intent is applied right away. Without it the info is fetched, and
        // the enter message waits for that response.
        if (mGroupInfo == null) {
            getGroupInfo()
        } else {
            setGroupInfo(mGroupInfo!!)
        }
        getEmotionList()
        checkReward()

        ChatServiceManager.bindChatService(mView.getCurrentActivity(), this)
        LantaRenManager.getInstance().addStateListener(mInLantaRenListener)
    }

    fun handleIncomeBG(itemSEnter: MessageItem?) {
        // Adds the new item, if any, to the queue and then takes the oldest. Entries that are not
        // enter messages, or that have no background, are dropped through a recursive call.
        // Example: with queue [A without background, B with background], a call with null drops A
        // and shows B. Each call shows at most one item.
        itemSEnter?.let { enterMessages.offer(itemSEnter) }
        if (enterMessages.isEmpty()) {
            return
        }
        val itemS = enterMessages.poll() ?: return handleIncomeBG(null)

        val attachment = CommandAttachmentUtil.getCommand(itemS)
        if (attachment !is ChatRoomEnterAttachment) {
            handleIncomeBG(null)
            return
        }
        if (attachment.income_bg == null) {
            handleIncomeBG(null)
            return
        }

        mView.onEnterRoom(itemS, attachment)
    }


    private fun showEnterMessage(item: ChatListItem?) {
        // An enter message with a background goes to the background queue. A non-empty animation
        // URL also queues an SVGA effect labelled with the sender's wealth picture and name.
        item?.let {
            CommandAttachmentUtil.getCommand(it)?.let { attachment ->
                if (attachment is ChatRoomEnterAttachment) {
                    if (attachment.income_bg != null) {
                        handleIncomeBG(item as MessageItem)
                    }
                    if (attachment.income_ani_url?.isNotEmpty() == true) {
                        val d = SVGADialogBean(attachment.income_ani_url, attachment.income_ani_adjust_method)
                        d.wealth_pic = (item as MessageItem).wealUrl
                        d.nick = item.name
                        mSVGAHelper.add(d)
                    }
                }
            }
        }
    }

    private fun showUserProfileDialog(item: BaseMessageItem) {
        // The profile is shown only when the current activity is a BaseActivity.
        if (mView.getCurrentActivity() is BaseActivity) {
            val activity = mView.getCurrentActivity() as BaseActivity
            UserApi(activity).loadUserProfile(item.uid, mGroupId, object : DefaultObserver<UserProfileBean>() {
                override fun onNext(bean: UserProfileBean?) {
                    bean?.let {
                        mUserProfileDialog.bind(it, activity, true, object : UserProfileDialog.ProfileActionListener {

                            override fun onGift() {
                                // Assumes the item's avatar and name are Strings.
                                mGiftSendDialog.showSendWithCount("GROUP_CHAT", item.uid, item.avatar as String, item.name as String, item.gender, mGroupId)
                            }

                            override fun onAt() {
                                mInputPanel?.setAtMember(item)
                            }

                            // Posts the mute change for one member of this group. muteCallback
                            // runs only on success, with the requested state.
                            override fun setMute(memberUid: Long, mute: Boolean, muteCallback: (Boolean) -> Unit) {
                                val body = PostGroupBody().apply {
                                    member_uid = memberUid
                                    group_id = mGroupId
                                    this.mute = mute
                                }
                                mGroupChatModel.submitGroupTags(body, object : DefaultObserver<String>() {
                                    override fun onError(e: ApiException?) {
                                        super.onError(e)
                                        mView.showToastMessage(e?.message ?: "操作失败，请重试")
                                    }

                                    override fun onNext(data: String?) {
                                        mView.showToast(if (mute) R.string.mute_success else R.string.mute_cancel_success)
                                        muteCallback(mute)
                                    }
                                })
                            }
                        })
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView.showToastMessage(e?.message ?: MainApplication.getAppContext().getString(R.string.server_error))
                }
            })
        }
    }

    private fun onMessageSend() {
        // Lowers the remaining send count after a send and never takes it below 0. Example: 1
        // becomes 0, and 0 stays 0.
        mGroupInfo?.send_msg_limit?.let {
            if (it.left_msg_cnt > 0) {
                it.left_msg_cnt = it.left_msg_cnt - 1
            }
        }
    }

    override fun sendTextMessage(content: String?, fromSelf: Boolean) {
        // The content is checked against the send rules and dropped silently after the rule's
        // toast.
        if (!checkEnableSend(content))
            return
        val message = MessageUtils.createTextMessage(mGroupImId, content, mChatContainer.sessionType)
        sendMessage(message)
    }

    override fun sendTextAtMessage(content: String?, displayText: String?, uids: List<String>?, ats: List<Long>?) {
        if (!checkEnableSend(content))
            return
        // The mention list is stored as JSON under "atInfo". sendMessage keeps this key when it
        // adds "info".
        val atInfo = AtInfo(ats, uids)
        val map = HashMap<String, Any>()
        map["atInfo"] = atInfo.toJson()
        val message = MessageUtils.createTextMessage(mGroupImId, displayText, map, mChatContainer.sessionType)
        sendMessage(message)
    }

    override fun sendAudioMessage(audioFile: File?, duration: Long) {
        // Length is not checked for audio, since no content is passed.
        if (!checkEnableSend())
            return

        val message = MessageUtils.createAudioMessage(mGroupImId, audioFile, duration, mChatContainer.sessionType)
        sendMessage(message)
    }

    /**
     *  发红包
     */
    fun sendRecPackage(desc: String, packageCount: Int, amoutPerPackage: Int, type: String) {
        // The red packet is sent for this group. On success the view receives the returned text as
        // a title. Errors go to onRequestError.
        mView.getCurrentActivity()?.let { activity ->
            mRedPackageModel.sendRedPacket(activity, 0, mGroupId, desc, packageCount, amoutPerPackage, type, object : DefaultObserver<String>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView.onRequestError(e)
                }

                override fun onNext(data: String?) {
                    super.onNext(data)
                    mView.showTitle(data)
                }
            })
        }
    }

    fun sendImageMessage(imagePath: File?) {
        // A null file is ignored. The send rules were checked when the picker or camera was
        // opened.
        imagePath?.let {
            val message = MessageUtils.createImageMessage(mGroupImId, it, mChatContainer.sessionType)
            sendMessage(message)
        }
    }

    private fun sendMessage(message: IMMessage) {
        // The default path inserts the item into the list and counts it against the send limit.
        sendMessage(message, true)
    }

    private fun sendMessage(message: IMMessage, flag: Boolean, updateUI: Boolean = false) {
        // Keeps any existing extension keys, such as "atInfo", and overwrites "info" on every
        // call, so a resend carries fresh sender info.
        var map = message.remoteExtension
        if (map == null) {
            map = HashMap()
        }
        map["info"] = this.createIMExtension().toJson()
        message.remoteExtension = map
        MessageUtils.sendMessageWithSessionName(message, UserSession.getNickName(),
                mGroupInfo?.cover, mGroupInfo?.name, UserSession.isFemale(), updateUI)
        // flag false leaves inserting and counting to the caller. The emoji and enter paths show
        // the message through onReceiveMessage instead.
        if (flag) {
            mListPanel?.insertItem(MessageItem(message), true)
            onMessageSend()
        }
    }

}

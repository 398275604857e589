/*
 * Single chat screen for one peer, built on SingleChatActivity and reached through the
 * "/chat/single" route. The peer's uid, IM id, nickname and avatar come from intent extras, and
 * the activity closes when no IM id is given. After creation it inflates a custom title bar, then
 * loads the relation with the peer from ChatViewModel. That relation sets isFriend, styles the
 * title views, and may show an add-friend banner. The more menu reads isFriend to offer
 * unfriending, and it always offers reporting. Unfriending and a submitted report both drop the
 * local friend record and finish the screen.
 */
package cn.lannenia.favo.ui.main.message

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.LocationPoint
import cn.lannenia.favo.bean.Relation
import cn.lannenia.favo.dialog.BaseDialog
import cn.lannenia.favo.dialog.BottomDialog
import cn.lannenia.favo.dialog.ReportDialog
import cn.lannenia.im.ui.SingleChatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import shared.image.loader.ImageLoaderProvider
import shared.module.base.image.ImageUrlUtils
import shared.module.app.TextFormatHolder
import shared.module.app.user.LocationHelper
import app.dialog.ConfirmDialog
import shared.module.app.dialog.DialogClickListener
import shared.module.app.chat.ChatViewModel
import shared.module.app.chat.ErrorHandler
import shared.module.app.ui.main.message.FriendManager
import shared.module.app.util.DimenUtils
import shared.module.chat.event.ChatEventListener
import shared.module.chat.event.ChatRegistry
import shared.module.chat.history.ChatHistoryManager

@Route(path = "/chat/single")
class ChatActivity : SingleChatActivity(), ChatEventListener {

    /**
     * 对方的uid
     */
    private var uid: Long = 0

    /**
     * 是否是好友
     */
    private var isFriend: Boolean = false

    /**
     * 对方的昵称
     */
    private var nickName: String? = ""

    /**
     * 对方头像
     */
    private var avatarUrl: String? = ""

    /**
     * 对方的im id
     */
    private var imId: String? = ""

    /**
     * The no-argument Handler uses the Looper of the thread that builds the activity, which is the
     * main thread. It is used only to delay the greeting message that follows a successful friend
     * request.
     */
    private val handler = Handler()

    /**
     * When an extra is absent, the string fields become null and uid becomes 0. Later code treats
     * a uid of 0 as "no peer": requestFriend does nothing and the report item ignores the tap.
     */
    private fun readIntentExtras() {
        if (null != intent) {
            nickName = intent.getStringExtra("PARAMS_NICK_NAME")
            avatarUrl = intent.getStringExtra("PARAMS_AVATAR")
            imId = intent.getStringExtra("PARAMS_IM_ID")
            uid = intent.getLongExtra("PARAMS_UID", 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        // A null or empty IM id means there is nothing to chat with, so the screen closes.
        if (TextUtils.isEmpty(imId)) {
            finish()
        }
        // The listener is removed in onPause only when the activity is finishing, so account
        // events still arrive while the chat is in the background.
        ChatRegistry.register(this)
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            ChatRegistry.unregister(this)
        }
    }

    /**
     * Runs after onCreate, so the views the base class set up, such as nav_container, can already
     * be found here.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Passing nav_container as the root makes the inflater attach the title bar into it, which
        // is why the nick_name and avatar lookups below succeed.
        layoutInflater.inflate(R.layout.layout_chat_title_bar, findViewById(R.id.nav_container))
        // 填充昵称等信息到标题栏
        val nickNameView = findViewById<TextView>(R.id.nick_name)
                ?.also { it.text = nickName }
        nickNameView?.setOnClickListener {
            // The nickname and the avatar both open the peer's profile by uid.
            DimenUtils.navigateToProfile(uid)
        }
        // 填充头像
        val avatarView = findViewById<NetImageView>(R.id.avatar)
        avatarView?.setOnClickListener {
            DimenUtils.navigateToProfile(uid)
        }
        avatarView?.let {
            // The avatar URL is resized for 55 dp before loading, and the call is skipped if the
            // layout has no avatar view.
            ImageLoaderProvider.getInstance()
                    .load(this, avatarView,
                            ImageUrlUtils.resize(avatarUrl, DimenUtils.dp(55)),
                            DimenUtils.defaultImageOptions())
        }
        // 加载关系
        loadRelation()
    }

    /**
     * 加载关系
     */
    private fun loadRelation() {
        // The ViewModel is scoped to this activity, so the relation, friend-request and unfriend
        // calls all share one instance. The observer fires only while the activity is at least
        // started.
        ViewModelProvider(this)
                .get(ChatViewModel::class.java)
                .getRelation(this, uid)
                .observe(this, Observer { relation ->
                    relation?.let {
                        // Only a value of exactly 1 counts as a friend. Any other value leaves the
                        // unfriend item out of the menu.
                        isFriend = it.friend == 1
                        bindRelationView(it)
                        // The banner appears only when neither flag equals 1. For example,
                        // friend=0 with super_like=0 shows it, while friend=0 with super_like=1
                        // does not.
                        if (it.friend != 1 && it.super_like != 1) {
                            // 去聊天容器里将 header inflate 进去
                            val chatContainer = findViewById<ViewGroup>(R.id.header_container)
                            layoutInflater.inflate(R.layout.chat_room_header, chatContainer)
                            // close 按钮
                            val closeView = findViewById<View>(R.id.close)
                            // Close empties the whole header_container, which removes the banner.
                            // A successful friend request does the same.
                            closeView.setOnClickListener { chatContainer.removeAllViews() }
                            // 加好友按钮
                            val addFriend = findViewById<View>(R.id.add_friend)
                            addFriend.setOnClickListener { requestFriend() }
                        }
                    }
                })
    }

    /**
     * 发送好友申请
     */
    private fun requestFriend() {
        // A uid of 0 means the intent carried no uid, so no request is sent.
        if (uid == 0L) {
            return
        }
        ViewModelProvider(this)
                .get(ChatViewModel::class.java)
                .requestFriend(this, uid)
                .observe(this, Observer { res ->
                    if (res.isSuccess) {
                        val chatContainer = findViewById<ViewGroup>(R.id.header_container)
                        // Any successful response removes the banner, whether or not the two users
                        // are friends yet.
                        chatContainer.removeAllViews()
                        val data = res.data
                        // is_friend == 1 means the friendship took effect at once. The fixed
                        // greeting text is then sent about 1000 ms later, and it is skipped if
                        // messageSender is null at that moment.
                        if (data?.is_friend == 1) {
                            isFriend = true
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    messageSender?.sendText("我们已经成为好友啦✌️，快来打个招呼吧")
                                }
                            }, 1000)
                        }
                    } else {
                        // On failure the banner stays, and the response message goes to
                        // ErrorHandler.
                        ErrorHandler.handle(this, false, res.message)
                    }
                })
    }

    /**
     * 删除好友
     */
    private fun deleteFriend() {
        ViewModelProvider(this)
                .get(ChatViewModel::class.java)
                .removeFriend(this, uid)
                .observe(this, Observer {
                    // Any non-null result is treated as done. The code clears isFriend, deletes
                    // the local friend entry keyed by imId, and leaves the chat.
                    it?.let {
                        isFriend = false
                        FriendManager.deleteFriendLocal(imId)
                        finish()
                    }
                })
    }

    /**
     * 显示更多菜单
     */
    override fun showMoreMenu() {
        // The menu is rebuilt on every call, so the unfriend entry matches isFriend at the moment
        // the menu opens.
        val dialog = BottomDialog(this)
        if (isFriend) {
            dialog.addItem(getString(R.string.title_unfriend), View.OnClickListener {
                // Unfriending needs confirmation, and deleteFriend runs only from onConfirm.
                val d: BaseDialog = ConfirmDialog(this)
                d.setTitleText(getString(R.string.dialog_title_unfriend))
                d.setMessageText(getString(R.string.title_action_unfriend_tips))
                d.setMessageCentered(true)
                d.setCallback(object : DialogClickListener() {
                    override fun onConfirm() {
                        super.onConfirm()
                        deleteFriend()
                    }
                })
                d.build()
            })
        }
        // This entry is always added and opens the report dialog. It does nothing when uid is 0 or
        // negative.
        dialog.addItem("", View.OnClickListener {
            if (uid <= 0) {
                return@OnClickListener
            }
            // The peer is reported by uid as a string with type "User". Only the outcome handled
            // by reportListener changes local state.
            ReportDialog.showReport(System.currentTimeMillis(), getDialogHost(), uid.toString(),
                    "User", reportListener)
        })

        dialog.show()
    }

    /**
     * 更新用户关系视图
     */
    private fun bindRelationView(relation: Relation) {
        // vip小标
        val vipName = findViewById<TextView>(R.id.nick_name)
        val vipFlag = findViewById<ImageView>(R.id.vip_flag)
        DimenUtils.applyVipStyle(vipName, relation.vip())
        DimenUtils.showVipIcon(vipFlag, relation.vip())
        val activeStatusView = findViewById<TextView>(R.id.active_status)
        activeStatusView?.let {
            it.text = relation.active_status_desc
            // The status chip is hidden when the description is null or empty. Its background is
            // the online one only when active_status equals 1.
            it.visibility = if (TextUtils.isEmpty(relation.active_status_desc)) View.GONE else View.VISIBLE
            it.setBackgroundResource(if (relation.active_status == 1) {
                R.drawable.bg_online_status
            } else {
                R.drawable.bg_offline_status
            })
        }
        // 超级喜欢图标
        val favoHeart = findViewById<ImageView>(R.id.favo_heart)
        // The heart shows only when super_liked equals 1. This flag is separate from super_like,
        // which controls the banner.
        DimenUtils.setVisible(favoHeart, relation.super_liked == 1)
        // 描述
        val builder = TextFormatHolder.builder
        // The shared builder is cleared first, so text left from another use of TextFormatHolder
        // does not appear here.
        builder.clear()
        // A sex of 1 gives the male label, and any other value gives the female label. For
        // example, sex=2 with age=0 and no coordinates produces only the female label.
        builder.append(if (relation.sex == 1) getString(R.string.title_sex_male) else getString(R.string.title_sex_female))
        if (relation.age != 0) {
            builder.append(" | ")
            builder.append(getString(R.string.title_age, relation.age))
        }
        // Distance is shown only when both coordinates are non-zero, so a peer whose latitude or
        // longitude is exactly 0 gets no distance. An empty formatted distance adds no separator.
        if (relation.lat != 0.0 && relation.lon != 0.0) {
            val start = LocationPoint(LocationHelper.getLatitude(), LocationHelper.getLongitude())
            val end = LocationPoint(relation.lat, relation.lon)
            val distance = DimenUtils.formatDistance(start, end)
            if (!TextUtils.isEmpty(distance)) {
                builder.append(" | ")
                builder.append(distance)
            }
        }
        val statusView = findViewById<TextView>(R.id.status)
        statusView?.text = builder
        builder.clear()
    }

    /**
     * A submitted report deletes the chat history and the local friend record for imId, then
     * closes the chat. Dismissing the dialog does nothing.
     */
    private val reportListener = object : ReportDialog.ReportCallback {
        override fun onSubmit() {
            ChatHistoryManager.deleteHistory(imId)
            FriendManager.deleteFriendLocal(imId)
            finish()
        }

        override fun onDismiss() {

        }
    }

    override fun onAccountChanged(account: String) {
    }

    /**
     * When the account is removed the chat closes; account changes are ignored.
     */
    override fun onAccountRemoved(account: String) {
        finish()
    }
}

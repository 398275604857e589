/*
 * Shows a bottom dialog that lists chatted users from a ChattedPickUpUserResult and lets the
 * current user greet them one at a time or all at once. showChattedUsers calls show() so that
 * onCreate inflates the binding, then fills OnlineFriendAdapter and sizes the content after
 * layout. Greeting goes through sendGreeting, which sends one random line from text_infos as a P2P
 * text message. Each user's hasPickUp flag is shared state between the dialog and the adapter:
 * greeting sets it, and the row then switches from a greet button to a chat button. The caller's
 * listener receives the greeted uids.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import app.util2.JsonBuilder
import app.tracking.EventTracker
import app.reflect.RandomUtils
import app.chat.session.MessageUtils
import app.prefs.UserSession
import app.ui.binding.OnlineFriendListBinding
import app.dialog.BaseWindowDialog
import app.router.AppRouter
import app.util4.dp2px
import app.util4.showMessageToast

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.ChattedPickUpUserResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import app.bundle.BundleFactory

class OnlineFriendListDialog(context: Context) :
    BaseWindowDialog(context, R.style.dialog_bottom_anim) {

    private lateinit var binding: OnlineFriendListBinding
    /**
     * Created with an empty list; rows only appear once showChattedUsers passes user_infos to
     * setNewData.
     */
    private val adapter by lazy {
        OnlineFriendAdapter(arrayListOf())
    }
    //弹窗最大高度
    private val dialogWidth = MainApplication.getAppContext().cachedDeviceType - 80.dp2px()
    /**
     * A third of the same base value. It is the fixed height of rootCs in the empty state and the
     * minimum height otherwise.
     */
    private val dialogHeight = MainApplication.getAppContext().cachedDeviceType / 3

    init {
        // The window fills the screen, so binding.root covers it all and taps outside the content
        // reach the root click listener below.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The dialog sits at the bottom of the window.
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnlineFriendListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // ImmersionBar needs an Activity. With any other Context the status bar and navigation bar
        // styling is skipped.
        if (mContext is Activity) {
            ImmersionBar.with(mContext as Activity, this).apply {
                statusBarDarkFont(true, 0f)
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                init()
            }
        }
        // Resets the window layout to fill the screen before dismissing. The root listener below
        // does the same.
        binding.closeImg.setOnClickListener {
            val dialogWindow: Window? = window
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            dismiss()
        }
        binding.root.setOnClickListener {
            val dialogWindow: Window? = window
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            dismiss()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = adapter
    }

    @SuppressLint("SetTextI18n")
    fun showChattedUsers(chattedUser: ChattedPickUpUserResult, listener: Function2<List<Long>, Boolean, Unit>) {
        // Must come first: the first show() runs onCreate, which initializes binding. Touching
        // binding before this would throw because it is lateinit.
        show()
        EventTracker.logView(mContext, -334L, 5)
        // The empty state shows the placeholder, hides the batch greet button and sets the plain
        // title without a count.
        if (chattedUser.user_infos.isNullOrEmpty()) {
            binding.emptyView.showEmpty()
            binding.pickUpCs.visibility = View.GONE
            binding.titleTxt.text = mContext.getString(R.string.chatted_user_online)
            val params = (binding.rootCs.layoutParams as ConstraintLayout.LayoutParams)
            params.height = dialogHeight
            binding.rootCs.layoutParams = params
        } else {
            binding.emptyView.hide()
            binding.pickUpCs.visibility = View.VISIBLE
            EventTracker.logView(mContext, -337L, 5)
            // Appends the list size to the title, for example 3 users gives the title followed by
            // （3人）.
            binding.titleTxt.text = "${mContext.getString(R.string.chatted_user_online)}（${chattedUser.user_infos.size}人）"
            adapter.setNewData(chattedUser.user_infos)
            // Replaces any earlier listener on each call. It only fires for child views registered
            // through addOnClickListener in convert.
            adapter.setOnItemChildClickListener { baseAdapter, view, i ->
                val info = baseAdapter.getItem(i) as ChattedPickUpUserResult.ChattedUserInfo
                when (view.id) {
                    R.id.pick_up_ll -> {
                        // A user who has already been greeted opens a chat and closes the dialog.
                        // Otherwise the user is greeted and the dialog stays open.
                        if (info.hasPickUp) {
                            EventTracker.logClick(mContext, -336L, 5, JsonBuilder.create().apply { put("target_uid", info.uid.toString()) }.json.toString())
                            AppRouter.openSingleChat(info.nick_name, info.avatar, info.im_account?.accid, info.uid, "CLOSE_FRIEND_ONLINE")
                            dismiss()
                        } else {
                            EventTracker.logClick(mContext, -335L, 5, JsonBuilder.create().apply { put("target_uid", info.uid.toString()) }.json.toString())
                            sendGreeting(info, chattedUser.text_infos)
                            // A single-element list with false marks a one-user greeting, as
                            // opposed to true from the batch button.
                            val list = ArrayList<Long>()
                            list.add(info.uid)
                            info.hasPickUp = true
                            // Rebinds just this row so convert shows the chat style now that
                            // hasPickUp is true.
                            adapter.notifyItemChanged(i)
                            listener.invoke(list, false)
                        }
                    }
                    R.id.root_view -> {
                        AppRouter.navigateRoute("/me/info", BundleFactory.createUidBundle(info.uid))
                        dismiss()
                    }
                }
            }
            binding.pickUpCs.setOnClickListener {
                EventTracker.logClick(mContext, -337L, 5)
                val list = ArrayList<Long>()
                // Greets every user not yet greeted and sets hasPickUp on each. The listener
                // receives exactly the uids greeted here.
                for (info in chattedUser.user_infos) {
                    if (!info.hasPickUp) {
                        sendGreeting(info, chattedUser.text_infos)
                        list.add(info.uid)
                        info.hasPickUp = true
                    }
                }
                // If every user was already greeted, only a toast appears. There is no refresh and
                // no listener call.
                if (list.isEmpty()) {
                    showMessageToast("暂无可打招呼的人")
                    return@setOnClickListener
                }
                // The whole list is refreshed because any number of rows may have changed.
                adapter.notifyDataSetChanged()
                EventTracker.logClick(mContext, -337L, 5, JsonBuilder.create().apply { put("target_uid", list.toString()) }.json.toString())
                listener.invoke(list, true)
            }
            // Posted so the heights read below come from a finished layout pass rather than the
            // zero heights views have before measurement.
            binding.recyclerView.post {
                //计算根布局高度
                //计算高度最低要求是弹窗高度的1/3
                // 计算标题，提示和按钮高度
                val contentH = binding.titleTxt.height + 90.dp2px() + binding.recyclerView.height + binding.pickUpTxt.height
                val params = (binding.rootCs.layoutParams as ConstraintLayout.LayoutParams)
                // Worked example with dialogHeight 600 and dialogWidth 1000: contentH 1200 is
                // capped at 1000, contentH 800 stays 800, and contentH 400 is raised to 600.
                if (dialogWidth < contentH) {
                    params.height = dialogWidth
                } else {
                    if (contentH > dialogHeight) {
                        params.height = contentH
                    } else {
                        params.height = dialogHeight
                    }
                }
                binding.rootCs.layoutParams = params
            }
        }
    }

    private fun sendGreeting(info: ChattedPickUpUserResult.ChattedUserInfo, textInfos: List<String>) {
        val map = HashMap<String, Any>()
        // The msg_env value depends on the current user's gender from UserSession, not on the
        // recipient's.
        map["msg_env"] = if (UserSession.isFemale()) "make_chatted_one_female" else "make_chatted_one_male"
        map["chat_source"] = "CLOSE_FRIEND_ONLINE"
        // The text is one of textInfos, picked by the index that RandomUtils.randomBelow returns
        // for the list size. The recipient is the user's accid, which may be null when im_account
        // is absent.
        val message = MessageUtils.createTextMessage(info.im_account?.accid, textInfos[RandomUtils.randomBelow(textInfos.size)], map, SessionTypeEnum.P2P)
        // The sender's name, avatar and gender come from the user info for the message's
        // fromAccount. If that lookup returns null, nothing is sent.
        val nimUserInfo = MessageUtils.getUserInfo(message.fromAccount)
        nimUserInfo?.apply {
            MessageUtils.sendMessage(message, name, avatar, genderEnum == GenderEnum.FEMALE, false)
        }
    }

    /**
     * An inner class so that convert can reach the dialog's mContext for strings and event
     * logging.
     */
    inner class OnlineFriendAdapter(data: List<ChattedPickUpUserResult.ChattedUserInfo>) : BaseQuickAdapter<ChattedPickUpUserResult.ChattedUserInfo, DefaultViewHolder>(R.layout.item_online_friend, data) {
        @SuppressLint("SetTextI18n")
        override fun convert(helper: DefaultViewHolder, item: ChattedPickUpUserResult.ChattedUserInfo?) {
            val avatar = helper.getView<NetImageView>(R.id.avatar_img)
            val nickName = helper.getView<TextView>(R.id.nick_name_txt)
            val message = helper.getView<TextView>(R.id.message_txt)
            val pickUp = helper.getView<LinearLayout>(R.id.pick_up_ll)
            val pickUpImg = helper.getView<ImageView>(R.id.pick_up_img)
            val pickUpTxt = helper.getView<TextView>(R.id.pick_up_txt)
            val intimacyRoot = helper.getView<ConstraintLayout>(R.id.intimate_cs)
            val intimacy = helper.getView<TextView>(R.id.intimate_count_txt)
            // A null item leaves the row's views as they are, but the click registration below
            // still runs.
            item?.apply {
                avatar.loadImage(this.avatar, R.drawable.icon_avatar_default)
                nickName.text = this.nick_name
                message.text = this.signature ?: ""
                // 亲密度
                if (this.intimacy > 0) {
                    intimacyRoot.visibility = View.VISIBLE
                    intimacy.text = mContext.getString(R.string.degree, this.intimacy.toString())
                } else {
                    intimacyRoot.visibility = View.GONE
                }
                // 是否已打招呼
                if (this.hasPickUp) {
                    EventTracker.logClick(mContext, -336L, 5, JsonBuilder.create().apply { put("target_uid", item?.uid.toString()) }.json.toString())
                    pickUp.setBackgroundResource(R.drawable.shape_1cdb6a_r25)
                    pickUpImg.setImageResource(R.drawable.icon_chat)
                    pickUpTxt.text = "聊天"
                } else {
                    EventTracker.logClick(mContext, -335L, 5, JsonBuilder.create().apply { put("target_uid", item?.uid.toString()) }.json.toString())
                    pickUp.setBackgroundResource(R.drawable.shape_gradient_button_r25)
                    pickUpImg.setImageResource(R.drawable.icon_pick_up)
                    pickUpTxt.text = "打招呼"
                }
            }
            // Registers both views so the dialog's item child click listener can tell the row tap
            // (profile) from the button tap (greet or chat).
            helper.addOnClickListener(R.id.root_view, R.id.pick_up_ll)
        }

    }
}

/*
 * Shows a bottom dialog that lists users of a voice room in one of two modes: a contribution
 * ranking for one seat, fetched in a single request, or a paged list of online users, where a host
 * can invite others to the seat. onViewCreated calls refresh(), and loadData answers the base
 * class's loads. Its callbacks resize the content through updateLayout and pass rows to setData.
 * ListAdapter reads the dialog's mode flags and lastPage to decide what each row shows, and it
 * registers the child clicks that onItemChildClick turns into profile, gift or invite actions.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.ui.binding.DialogLantaRenOnlineUserListBinding
import app.dialog.BaseListFragment
import app.lantaren.manager.LantaRenApi
import app.router.AppRouter
import app.util4.getAppColor
import app.util4.dp2px
import app.util4.logClickEventHost
import app.util4.logViewEventHost
import app.util4.showFragmentToast
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.im.lantaren.model.LantaRenUser
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.LantaRenOnlineUserWrapper
import cn.lannenia.maybe.bean.VoiceSeatWaitUser
import cn.lannenia.maybe.view.TagListView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Both modes use VoiceSeatWaitUser, so rank entries and online users share one row type and one
 * adapter.
 */
class LantaRenOnlineUserListDialog() : BaseListFragment<VoiceSeatWaitUser, DefaultViewHolder>() {

    // The room, role and mode are kept in the arguments, so a dialog the system re-creates lists
    // the same room; the listeners are not kept.
    private val mRoomId by lazy { requireArguments().getLong("room_id") }
    private val mSeatId by lazy { requireArguments().getLong("seat_id") }
    private val isHost by lazy { requireArguments().getBoolean("is_host") }
    private val isRankMode by lazy { requireArguments().getBoolean("is_rank_mode") }
    /**
     * Set only by the secondary constructor, and show() reads it, so an instance built with the
     * no-argument constructor must not call show().
     */
    private lateinit var mFragmentManager: FragmentManager
    private var showGiftDialogListener: (LantaRenUser?) -> Unit = {}
    /**
     * Takes the invited user's accid and a callback to run once the invite is confirmed; that
     * callback marks the row as invited.
     */
    private var inviteUserListener: (String, () -> Unit) -> Unit = { _, _ -> }

    /**
     * The mode and ids go into the arguments, while the fragment manager and listeners are held
     * only in fields of this instance.
     */
    constructor(context: Context, mRoomId: Long, mSeatId: Long, mFragmentManager: FragmentManager, isHost: Boolean,
                showGiftDialogListener: (LantaRenUser?) -> Unit, isRankMode: Boolean,
                inviteUserListener: (String, () -> Unit) -> Unit) : this() {
        arguments = Bundle().apply {
            putLong("room_id", mRoomId)
            putLong("seat_id", mSeatId)
            putBoolean("is_host", isHost)
            putBoolean("is_rank_mode", isRankMode)
        }
        this.mFragmentManager = mFragmentManager
        this.showGiftDialogListener = showGiftDialogListener
        this.inviteUserListener = inviteUserListener
    }

    /**
     * Lazy because context is null until the fragment is attached; its first use is in loadData,
     * after the view exists.
     */
    private val lantaRenRepo by lazy { LantaRenApi(context) }
    /**
     * createAdapter returns this same instance, which starts empty; the base class fills it
     * through setData.
     */
    private val adapter by lazy { ListAdapter(ArrayList()) }
    private val maxListHeight = MainApplication.getAppContext().deviceWidth - 80.dp2px()
    private val halfScreenHeight = MainApplication.getAppContext().deviceWidth / 2
    private val contentPadding = 15.dp2px()
    /**
     * Pull-to-refresh is off, and the initial load comes from the refresh() call in onViewCreated.
     */
    override fun isRefreshEnabled(): Boolean =
        false
    override fun createAdapter(): BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder> {
        return adapter
    }

    private lateinit var mBinding: DialogLantaRenOnlineUserListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for the frameless style and
        // bottom animation to apply.
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DialogLantaRenOnlineUserListBinding.inflate(inflater, container, false)
        mBinding.ivClose.setOnClickListener { dismiss() }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ivClose.setOnClickListener { dismiss() }
        isCancelable = true
        // Starts the first load. updateLayout later uses mBinding, which onCreateView assigns, so
        // the load must not start any earlier.
        refresh()
    }


    /**
     * Uses the class name as the tag, which is the same tag showDialog searches for to dismiss an
     * earlier instance.
     */
    fun show() {
        show(mFragmentManager, this::class.java.name)
    }

    @SuppressLint("SetTextI18n")
    fun updateLayout(onLineCount: Int, isEmptyData: Boolean) {
        if (isRankMode) {
            mBinding.tvTitle.text = "贡献榜"
            mBinding.tvSendGift.visibility = View.VISIBLE
            mBinding.tvSendGift.setOnClickListener {
                dismiss()
                showGiftDialogListener.invoke(null)
            }
            mBinding.emptyView.setEmptyText("当前暂无人上榜")
        } else {
            logViewEventHost(-212, 13)
            mBinding.tvSendGift.visibility = View.GONE
            mBinding.tvTitle.text = if (onLineCount > 0) "在线的人（$onLineCount）" else "在线的人"
            mBinding.emptyView.setEmptyText("当前暂无观众")
        }
        if (isEmptyData) {
            mBinding.emptyView.showEmpty()
            // layoutParams and csContent.layoutParams are the same object, so an empty list always
            // gets halfScreenHeight; reassigning the params requests a new layout.
            val layoutParams = mBinding.csContent.layoutParams as ConstraintLayout.LayoutParams
            mBinding.csContent.layoutParams.height = halfScreenHeight
            mBinding.csContent.layoutParams = layoutParams
        } else {
            mBinding.emptyView.hide()
            // Posted so the heights are read after the new rows are laid out; a direct read could
            // return rvList's old height.
            mBinding.rvList.post {
                // Keep the content height between half the screen and the maximum list height
                val layoutHeight = mBinding.tvTitle.height + contentPadding + mBinding.rvList.height
                val layoutParams = mBinding.csContent.layoutParams as ConstraintLayout.LayoutParams
                // Clamp the measured height to the range from halfScreenHeight up to
                // maxListHeight. For example, on a 1080 px wide device with 80.dp2px() at 240
                // px, the max is 840 and the half is 540; a 1000 px layout becomes 840, 700 stays
                // 700, and 300 becomes 540. Both bounds come from deviceWidth, not the screen
                // height.
                if (maxListHeight < layoutHeight) {
                    layoutParams.height = maxListHeight
                } else if (layoutHeight > halfScreenHeight) {
                    layoutParams.height = layoutHeight
                } else {
                    layoutParams.height = halfScreenHeight
                }
                mBinding.csContent.layoutParams = layoutParams
            }
        }
    }

    /**
     * In rank mode page and isLoadMore are ignored: one request returns the whole ranking, so
     * lastPage becomes true and no further page is offered. In online mode has_next decides
     * whether more pages follow.
     */
    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        if (isRankMode) {
            lantaRenRepo.getWaitUsers(mSeatId, object : DefaultObserver<List<VoiceSeatWaitUser>>() {
                override fun onNext(t: List<VoiceSeatWaitUser>) {
                    super.onNext(t)
                    updateLayout(0, t.isEmpty())
                    // Set before setData, so rows bound afterwards see the last page and the final
                    // rank row gets bottom padding.
                    lastPage = true
                    setData(t, isRefresh, false)
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // On failure the list shows as empty at the minimum height, and the title
                    // loses any count.
                    onLoadFailed()
                    updateLayout(0, true)
                }
            })
        } else {
            lantaRenRepo.getOnlineUsers(page, mRoomId, mSeatId, isHost, object : DefaultObserver<LantaRenOnlineUserWrapper>() {
                override fun onNext(t: LantaRenOnlineUserWrapper) {
                    super.onNext(t)
                    // Only page 1 sets the title and height. For example, page 1 with
                    // online_user_cnt 12 and five rows puts 12 in the title and measures those
                    // five rows; later pages leave both unchanged.
                    if (page == 1) updateLayout(t.online_user_cnt, t.content.isNullOrEmpty())
                    lastPage = !t.has_next
                    setData(t.content, isRefresh, t.has_next)
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    onLoadFailed()
                    updateLayout(0, true)
                }
            })
        }
    }

    /**
     * ListAdapter.convert reads this to add space under the last rank row; in online mode it stays
     * false until a page reports no has_next.
     */
    private var lastPage = false

    /**
     * Row clicks are checked in order. The user's own entry opens their own info even if it has an
     * accid. An entry with a non-blank accid closes the list and passes a LantaRenUser to the gift
     * listener. Otherwise a positive uid opens that profile, and any other entry does nothing.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val user = dataList[position]
        when (view.id) {
            R.id.cs_root -> {
                // The click is logged only for non-host viewers of the online list.
                if (!isRankMode && !isHost) logClickEventHost(-2121L, 13)
                when {
                    UserSession.getUid() == user.uid -> {
                        AppRouter.openMyInfo(user.uid)
                        dismiss()
                    }
                    !user.accid.isNullOrBlank() -> {
                        dismiss()
                        showGiftDialogListener.invoke(LantaRenUser(user.uid, user.accid, user.nick, user.avatar, "", user.sex))
                    }
                    user.uid > 0 -> {
                        AppRouter.openMyInfo(user.uid)
                        dismiss()
                    }
                }
            }
            R.id.tv_invite -> {
                // A row that is already invited ignores further taps.
                if (!user.select) {
                    lantaRenRepo.inviteUserToRoom(mRoomId, user.uid, mSeatId, object : DefaultObserver<String>() {
                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            // Falls back to the net_error string when the exception or its message
                            // is null.
                            val errorMsg = e?.message ?: getString(R.string.net_error)
                            showFragmentToast(errorMsg)
                        }

                        override fun onNext(t: String) {
                            super.onNext(t)
                            // With a null accid the request has still succeeded, but the dialog
                            // stays open and the row is not marked.
                            user.accid?.let {
                                dismiss()
                                // The dialog is dismissed before the listener runs, and the row is
                                // marked invited only when the listener calls back.
                                inviteUserListener.invoke(it) {
                                    showFragmentToast("邀请成功")
                                    user.select = !user.select
                                    // The payload routes to convertPayloads, which changes only
                                    // the invite label instead of rebinding the whole row.
                                    notifyItemUpdated(position, "REFRESH_SELECT")
                                }
                            }

                        }
                    })
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied here, once the dialog window exists, to pin the sheet to the bottom at full
        // width with a height that follows its content.
        dialog?.window?.apply {
            val attr = attributes
            attr?.width = WindowManager.LayoutParams.MATCH_PARENT
            attr?.height = WindowManager.LayoutParams.WRAP_CONTENT
            attr?.gravity = Gravity.BOTTOM
            attributes = attr
        }
    }

    companion object {

        fun showDialog(context: Context, mRoomId: Long, mSeatId: Long,
                       mFragmentManager: FragmentManager, isHost: Boolean, showGiftDialogListener: (LantaRenUser?) -> Unit,
                       isRankMode: Boolean, inviteUserListener: (String, () -> Unit) -> Unit = { _, _ -> }) {
            // An instance found under the same tag is dismissed before a new one is shown, so a
            // second call replaces the open list.
            val fragment = mFragmentManager.findFragmentByTag(LantaRenOnlineUserListDialog::class.java.name)
            if (fragment is LantaRenOnlineUserListDialog) fragment.dismiss()
            LantaRenOnlineUserListDialog(context, mRoomId, mSeatId, mFragmentManager, isHost, showGiftDialogListener,
                    isRankMode, inviteUserListener).show()
        }
    }


    /**
     * Inner so that binding can read the dialog's isRankMode, isHost and lastPage.
     */
    inner class ListAdapter(data: List<VoiceSeatWaitUser>) : BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder>(R.layout.item_voice_room_online_user, data) {

        /**
         * Extra space below the last rank row, applied only once lastPage is true.
         */
        private val bottomPadding = 70.dp2px()
        @SuppressLint("SetTextI18n")
        override fun convertPayloads(helper: DefaultViewHolder, item: VoiceSeatWaitUser?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            // Only REFRESH_SELECT is acted on; any other payload is ignored.
            payloads.forEach {
                when (it) {
                    "REFRESH_SELECT" -> {
                        if (item != null) helper.setText(R.id.tv_invite, "已邀请")
                    }
                    else -> {
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: DefaultViewHolder, item: VoiceSeatWaitUser?) {
            val ivAvatar: NetImageView = helper.getView(R.id.iv_avatar)
            val tvName: TextView = helper.getView(R.id.tv_name)
            val llTags: TagListView = helper.getView(R.id.ll_tags)
            item?.apply {
                if (isRankMode) {
                    // The last data row's position includes the header count; with 10 rows and one
                    // header, it is adapter position 10. Every other row resets its padding,
                    // because views are recycled.
                    if (lastPage && helper.adapterPosition == data.size - 1 + mAdapter.headerLayoutCount) {
                        helper.itemView.setPadding(0, 0, 0, bottomPadding)
                    } else {
                        helper.itemView.setPadding(0, 0, 0, 0)
                    }
                    // Ranks count from adapterPosition + 1, so position 0 shows 1.
                    helper.setVisible(R.id.tv_num, true)
                            .setText(R.id.tv_num, "${helper.adapterPosition + 1}")
                            .setGone(R.id.tv_invite, false)
                            .setVisible(R.id.tv_diamond, true)
                            .setText(R.id.tv_diamond, contribution
                                    ?: "")
                    // Positions 0 to 2 get a colored number and an avatar dress. Every other row
                    // hides the dress, since a recycled view may still show one.
                    when (helper.adapterPosition) {
                        0 -> helper.setTextColor(R.id.tv_num, R.color.color_ffad1a.getAppColor()).setVisible(R.id.iv_avatar_dress, true)
                                .setImageResource(R.id.iv_avatar_dress, R.drawable.icon_guard_list_no1_avatar_dress)
                        1 -> helper.setTextColor(R.id.tv_num, R.color.color_b3bed9.getAppColor()).setVisible(R.id.iv_avatar_dress, true)
                                .setImageResource(R.id.iv_avatar_dress, R.drawable.icon_guard_list_no2_avatar_dress)
                        2 -> helper.setTextColor(R.id.tv_num, R.color.color_e29764.getAppColor()).setVisible(R.id.iv_avatar_dress, true)
                                .setImageResource(R.id.iv_avatar_dress, R.drawable.icon_guard_list_no3_avatar_dress)
                        else -> helper.setTextColor(R.id.tv_num, R.color.color_393939.getAppColor())
                                .setGone(R.id.iv_avatar_dress, false)
                    }
                } else {
                    helper.setGone(R.id.tv_num, false)
                    // Hosts see invite buttons instead of contributions, except on their own row.
                    if (isHost) {
                        helper.setGone(R.id.tv_diamond, false)
                        if (UserSession.getUid() == uid) {
                            helper.setGone(R.id.tv_invite, false)
                        } else helper.setVisible(R.id.tv_invite, true)
                                .setText(R.id.tv_invite, if (select) "已邀请" else "邀请上麦")
                    } else {
                        helper.setGone(R.id.tv_invite, false)
                        helper.setVisible(R.id.tv_diamond, true).setText(R.id.tv_diamond, contribution
                                ?: "")
                        // Logged on every bind of a non-host row, so scrolling a row back into
                        // view logs it again.
                        logViewEventHost(-2121, 13)
                    }
                }
                ivAvatar.loadSquare(avatar, R.drawable.icon_avatar_default)
                tvName.text = nick
                llTags.addTags(tags, uid, sex)
            }
            // These two ids are the child clicks that reach onItemChildClick.
            helper.addOnClickListener(R.id.cs_root, R.id.tv_invite)
        }
    }

}

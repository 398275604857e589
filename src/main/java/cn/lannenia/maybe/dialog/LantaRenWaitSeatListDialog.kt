/*
 * Shows a bottom dialog listing the users queued for a seat in one room, in one of two modes. In
 * apply mode the operator ticks users and approves them; otherwise the list is read-only and the
 * button withdraws the current user. refresh() in onViewCreated starts loadData, which asks the
 * presenter for a page. The first page also styles the header and button and resizes the content
 * through bindWaitList, and every page goes to setData. Ticking a row flips the item's select flag
 * and rebinds it with a payload, so that the adapter's convertPayloads keeps selectedUids and the
 * button label current. The noMore flag, set by loadData, is shared with the adapter to pad the
 * last row.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.bundle.BundleFactory
import app.dialog.BaseListFragment
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.span.DialogMessage
import app.ui.binding.DialogWaitSeatListBinding
import app.util4.getAppColor
import app.util4.dp2px
import app.util4.showFragmentToast
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenManager
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.VoiceSeatApproveWrapper
import cn.lannenia.maybe.bean.VoiceSeatWaitListWrapper
import cn.lannenia.maybe.bean.VoiceSeatWaitUser
import cn.lannenia.maybe.view.TagListView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 排麦 - 等待排麦用户列表弹框
 */
class LantaRenWaitSeatListDialog() : BaseListFragment<VoiceSeatWaitUser, DefaultViewHolder>() {

    // The room and the mode are kept in the arguments, so a dialog the system re-creates lists the
    // same room; the listeners are not kept, but a re-created queue withdraws the user's application
    // as the room pages' own listener does.
    private val roomId by lazy { requireArguments().getLong("room_id") }
    private val operatorId by lazy { requireArguments().getLong("operator_id") }
    private val isApplyMode by lazy { requireArguments().getBoolean("is_apply_mode") }
    /**
     * Only the secondary constructor sets this, and showDialog reads it, so an instance built with
     * the no-argument constructor cannot call showDialog.
     */
    private lateinit var fragmentManager: FragmentManager
    private var cancelListener: () -> Unit = { LantaRenManager.instance.cancelApplySeat() }
    /**
     * Receives operate_list from a successful approval response; by default nothing happens.
     */
    private var approveListener: (List<LantaRenSeat>) -> Unit = {}

    /**
     * The plain values go into the arguments bundle. The fragment manager and both callbacks are
     * held only in fields of this instance.
     */
    constructor(context: Context, roomId: Long, operatorId: Long, fragmentManager: FragmentManager, cancelListener: () -> Unit,
                isApplyMode: Boolean, approveListener: (List<LantaRenSeat>) -> Unit) : this() {
        arguments = Bundle().apply {
            putLong("room_id", roomId)
            putLong("operator_id", operatorId)
            putBoolean("is_apply_mode", isApplyMode)
        }
        this.fragmentManager = fragmentManager
        this.cancelListener = cancelListener
        this.approveListener = approveListener
    }

    private lateinit var mBinding: DialogWaitSeatListBinding
    /**
     * Built on first use from the fragment's context, so it should first be touched while the
     * fragment is attached.
     */
    private val presenter by lazy { LantaRenApi(context) }
    private val adapter by lazy { ListAdapter(mutableListOf()) } // 列表适配器
    /**
     * Both heights derive from cachedDeviceType; with 1920 the cap is 1920 minus 80.dp2px() and
     * the floor below is 960.
     */
    private val maxContentHeight = MainApplication.getAppContext().cachedDeviceType - 80.dp2px() // 弹框的最大高度
    /**
     * Despite its name, this value is the minimum height given to csContent, both for an empty
     * list and for a short one.
     */
    private val halfScreenWidth = MainApplication.getAppContext().cachedDeviceType / 2 // 弹框内容的最小高度
    /**
     * Extra height added to the title and list heights when csContent is sized.
     */
    private val minListHeight = 15.dp2px()
    /**
     * Set from each page's has_next; the adapter's convert reads it to decide whether the last row
     * gets bottom padding.
     */
    private var noMore = false

    /** 已选中用户的uid */
    private val selectedUids = mutableListOf<Long>()

    companion object {
        fun show(
                context: Context, roomId: Long, operatorId: Long, fragmentManager: FragmentManager,
                cancelListener: () -> Unit, isApplyMode: Boolean, approveListener: (List<LantaRenSeat>) -> Unit
        ) {
            // Any instance already showing under the class-name tag is dismissed first, so a
            // second call replaces the open dialog rather than stacking another.
            val dialogFragment = fragmentManager.findFragmentByTag(LantaRenWaitSeatListDialog::class.java.name) as? LantaRenWaitSeatListDialog
            dialogFragment?.dismiss()
            LantaRenWaitSeatListDialog(context, roomId, operatorId, fragmentManager, cancelListener, isApplyMode, approveListener).apply {
                showDialog()
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder> {
        return adapter
    }

    fun showDialog() {
        // Uses the same class-name tag that show() looks up.
        super.show(fragmentManager, LantaRenWaitSeatListDialog::class.java.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless with a bottom animation; onResume sets the window's size and gravity.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_bottom_anim)
        isCancelable = true
    }

    /**
     * 创建Dialog视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogWaitSeatListBinding.inflate(inflater, container, false)
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        // In apply mode, an empty list or an empty selection returns early, and the dialog stays
        // open. Every other path starts a request and then reaches the dismiss below at once, so
        // the request callbacks arrive after the dialog has closed.
        mBinding.tvAction.setOnClickListener {
            if (isApplyMode) {
                if (dataList.isEmpty()) {
                    return@setOnClickListener
                }
                if (selectedUids.isEmpty()) {
                    showFragmentToast("请选择数据")
                    return@setOnClickListener
                } else {
                    presenter.approveSeatApply(roomId, selectedUids, operatorId, object : DefaultObserver<VoiceSeatApproveWrapper>() {
                        override fun onNext(voiceSeatApproveWrapper: VoiceSeatApproveWrapper?) {
                            super.onNext(voiceSeatApproveWrapper)
                            // The error message and the operate list are handled independently, so
                            // one response can both show a toast and invoke approveListener.
                            voiceSeatApproveWrapper?.apply {
                                err_message?.let {
                                    showFragmentToast(it)
                                }
                                operate_list?.let {
                                    approveListener.invoke(it)
                                }
                            }
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            showFragmentToast(e?.message ?: MainApplication.getAppContext().getString(R.string.net_error))
                        }
                    })
                }
            } else {
                // In queue mode the button calls queryLiveRecord, and only a successful result
                // invokes cancelListener and shows the withdrawal toast.
                presenter.queryLiveRecord(roomId, object : DefaultObserver<String>() {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        showFragmentToast(e?.message ?: MainApplication.getAppContext().getString(R.string.net_error))
                    }

                    override fun onNext(t: String?) {
                        super.onNext(t)
                        cancelListener.invoke()
                        showFragmentToast("取消排麦成功")
                    }
                })
            }
            dismiss()
        }
        return mBinding.root
    }

    /**
     * 列表项子控件点击事件
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val wrapper = this.dataList[position]
        when (view.id) {
            R.id.ll_check -> {
                // Flipping the model flag and rebinding with the REFRESH_SELECT payload sends the
                // row through convertPayloads rather than a full convert. That is where
                // selectedUids and the count are updated.
                wrapper.select = !wrapper.select
                notifyItemUpdated(position, "REFRESH_SELECT")
            }

            R.id.cs_root -> {
                // Tapping the row body opens the profile route for that uid and closes the dialog.
                AppRouter.navigateRoute("/me/info", BundleFactory.createUidBundle(wrapper.uid))
                dismiss()
            }
        }
    }

    /** 设置弹框的宽度、高度和位置 */
    override fun onResume() {
        super.onResume()
        // Fills the width, wraps the content height and pins the dialog to the bottom; the window
        // only exists once the dialog has been created.
        dialog?.window?.let {
            val params = it.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    /**
     * 设置关闭按钮并刷新列表
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        isCancelable = true
        // Loads page 1, so bindWaitList runs before any rows are shown.
        refresh() // 刷新列表
    }

    /** 更新底部按钮显示：上麦(n) */
    @SuppressLint("SetTextI18n")
    private fun updateActionButton(num: Int) {
        // For example, num 3 shows "上麦(3)" on the full gradient, and any num of 0 or less shows
        // "上麦(0)" on the paler gradient.
        if (num > 0) {
            mBinding.tvAction.text = "上麦($num)"
            mBinding.tvAction.setBackgroundResource(R.drawable.shape_gradient_button_r30)
        } else {
            mBinding.tvAction.text = "上麦(0)"
            mBinding.tvAction.setBackgroundResource(R.drawable.shape_gradient_button_ffe0d6_ffcfe1_r30)
        }
    }

    /** 根据不同的状态显示排麦申请与等待列表的布局 */
    private fun bindWaitList(wrapper: VoiceSeatWaitListWrapper) {
        // Each page-1 load resets the apply-mode button to its zero state, while the queue mode
        // shows a grey withdraw button.
        if (isApplyMode) {
            mBinding.tvAction.setBackgroundResource(R.drawable.shape_gradient_button_ffe0d6_ffcfe1_r30)
            mBinding.tvAction.text = "上麦（0）"
            mBinding.tvAction.setTextColor(R.color.color_white.getAppColor())
            mBinding.tvTitle.text = "上麦申请："
            mBinding.emptyView.setEmptyText("当前暂无人申请")
        } else {
            mBinding.tvAction.setBackgroundResource(R.drawable.shape_eeeeee_r30)
            mBinding.tvAction.text = "取消排麦"
            mBinding.tvAction.setTextColor(R.color.color_333333.getAppColor())
            mBinding.tvTitle.text = "当前排麦："
            mBinding.emptyView.setEmptyText("当前暂无人排麦")
        }
        mBinding.tvWaitCount.text = DialogMessage().apply {
            append(wrapper.queue_size.toString())
            append("人")
            setForegroundColor(R.color.color_393939.getAppColor())
        }.build()

        // Only a non-null empty list shows the empty view; a null content goes to the else branch
        // and hides it.
        if (wrapper.content?.isEmpty() == true) {
            mBinding.emptyView.showEmpty()
            val params = mBinding.csContent.layoutParams as ConstraintLayout.LayoutParams
            params.height = halfScreenWidth
            mBinding.csContent.layoutParams = params
        } else {
            mBinding.emptyView.hide()
            // Posted so that rvList and tvTitle have been laid out and report real heights.
            // Example: if 15.dp2px() is 45, the title is 60 and the list is 300, finalHeight is
            // 405; with a floor of 960, the height becomes 960. If the list is 1800, finalHeight
            // 1905 exceeds a cap of 1680 (1920 minus 240), so the height becomes 1680.
            mBinding.rvList.post {
                val params = mBinding.csContent.layoutParams as ConstraintLayout.LayoutParams
                val finalHeight = minListHeight + mBinding.tvTitle.height + mBinding.rvList.height
                if (maxContentHeight < finalHeight) { // 超过最大高度
                    params.height = maxContentHeight
                } else {
                    if (finalHeight > halfScreenWidth) { // 使用列表高度
                        params.height = finalHeight
                    } else { // 外层最小布局高度
                        params.height = halfScreenWidth
                    }
                }
                mBinding.csContent.layoutParams = params
            }
        }
    }

    /**
     * Pull-to-refresh is off, so rows arrive only from the initial refresh and from load-more.
     */
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        presenter.getSeatWaitList(page, roomId, object : DefaultObserver<VoiceSeatWaitListWrapper>() {
            override fun onNext(t: VoiceSeatWaitListWrapper) {
                super.onNext(t)
                // Only the first page restyles the header and resizes the content; later pages
                // only append rows.
                if (page == 1) {
                    bindWaitList(t)
                }
                // Assigned before setData so that the adapter's convert sees the new value when
                // the rows bind.
                noMore = !t.has_next
                setData(t.content, isRefresh, t.has_next)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                onLoadFailed()
                // A failed load binds an empty wrapper, so the header reads 0人 and the empty view
                // appears at its minimum height.
                bindWaitList(VoiceSeatWaitListWrapper(false, 0, "", mutableListOf()))
            }
        })
    }

    inner class ListAdapter(data: MutableList<VoiceSeatWaitUser>) :
            BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder>(R.layout.item_wait_seat, data) {

        /**
         * Raised or lowered once per REFRESH_SELECT rebind, following the row's new select flag;
         * it drives the button label.
         */
        private var selectedCount = 0 // 选中数量
        private val paddingBottom = 70.dp2px() // 最后一个item的padding-bottom

        @SuppressLint("SetTextI18n")
        override fun convertPayloads(helper: DefaultViewHolder, item: VoiceSeatWaitUser?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            for (payload in payloads) {
                // Payloads other than REFRESH_SELECT are ignored here. In queue mode the payload
                // only hides the checkbox.
                if ("REFRESH_SELECT" == payload && item != null) {
                    if (isApplyMode) {
                        if (item.select) {
                            selectedUids.add(item.uid)
                            selectedCount++
                        } else {
                            selectedUids.remove(item.uid)
                            selectedCount--
                        }
                        helper.getView<ImageView>(R.id.iv_check).isSelected = item.select
                        helper.setVisible(R.id.ll_check, true)
                        updateActionButton(selectedCount)
                    } else {
                        helper.setGone(R.id.ll_check, false)
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: DefaultViewHolder, item: VoiceSeatWaitUser?) {
            val ivAvatar = helper.getView<NetImageView>(R.id.iv_avatar)
            val tvName = helper.getView<TextView>(R.id.tv_name)
            val tvRank = helper.getView<TextView>(R.id.tv_num)
            val llTags = helper.getView<TagListView>(R.id.ll_tags)
            val tvSeatNum = helper.getView<TextView>(R.id.tv_seat_num)
            item?.apply {
                when {
                    // When no pages remain, only the last data row gets 70dp of bottom padding.
                    // Its adapter position is offset by the header count, so with 5 items and 1
                    // header that is position 5. Every other row is reset to 0, because recycled
                    // holders keep their old padding.
                    noMore -> {
                        // 该位置的item为data最后一个item
                        when (helper.adapterPosition) {
                            data.size - 1 + mAdapter.headerLayoutCount -> {
                                helper.itemView.setPadding(0, 0, 0, paddingBottom)
                            }
                            else -> {
                                helper.itemView.setPadding(0, 0, 0, 0)
                            }
                        }
                    }
                    else -> {
                        helper.itemView.setPadding(0, 0, 0, 0)
                    }
                }
                if (isApplyMode) { // 申请列表
                    // Apply mode shows the checkbox with the item's current select state, together
                    // with the seat number; queue mode hides both.
                    helper.setVisible(R.id.ll_check, true).setChecked(R.id.iv_check, select)
                    tvSeatNum.visibility = View.VISIBLE
                } else {
                    helper.setGone(R.id.ll_check, false)
                    tvSeatNum.visibility = View.GONE
                }
                ivAvatar.loadSquare(avatar, R.drawable.icon_avatar_default)
                tvName.text = nick
                tvRank.text = rank.toString()
                llTags.addTags(tags, uid, sex)
            }
            // Registers the row body and the checkbox as child click targets, which are handled in
            // onItemChildClick.
            helper.addOnClickListener(R.id.cs_root, R.id.ll_check)
        }
    }
}

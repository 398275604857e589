/*
 * Shows a bottom-anchored dialog with a grid of room seats, each with its seat label, avatar and
 * heart-beat value, where the user can pick seats, clear the values of the picked seats or turn
 * the heart-beat switch off. The companion show() builds the dialog from the room info, seat list
 * and fragment manager, dismisses an earlier instance found by tag and shows the new one.
 * Selection lives in each seat's select flag, which seat taps, the select-all button and loadData
 * change, while mAllIsSelected follows the select-all button. Both server actions go through
 * LantaRenApi after a ConfirmDialog, and each dismisses this dialog on success.
 */
package cn.lannenia.maybe.dialog

import androidx.fragment.app.FragmentManager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.ui.binding.HeartBeatSettingBinding
import app.util4.getAppColor
import app.util4.logClickEventHost
import app.util4.showFragmentToast
import app.dialog.BaseListFragment
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenManager

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.maybe.bean.LantaRenCombineInfo

import com.chad.library.adapter.base.BaseQuickAdapter

class LantaRenHeartBeatSettingDialog() : BaseListFragment<LantaRenSeat, DefaultViewHolder>() {

    // The room is kept in the arguments, and a dialog the system re-creates lists the seats of the
    // room the user is in, as the room page shows them.
    private val combineInfo by lazy { requireArguments().getParcelable<LantaRenCombineInfo>("combine_info") }
    /**
     * A no-argument instance, as the system builds when re-creating the fragment, takes its seats
     * from LantaRenManager; the four-argument constructor replaces them with the caller's list.
     */
    private var seats: List<LantaRenSeat>? = LantaRenManager.instance.seats
    /**
     * Assigned only by the four-argument constructor and read by showDialog, so showDialog needs
     * an instance built through that constructor.
     */
    private lateinit var mFragmentManager: FragmentManager

    constructor(
        context: Context,
        combineInfo: LantaRenCombineInfo?,
        seats: List<LantaRenSeat>?,
        mFragmentManager: FragmentManager
    ) : this() {
        // The room info goes into the arguments rather than a field, so combineInfo can read it
        // back after re-creation.
        arguments = Bundle().apply { putParcelable("combine_info", combineInfo) }
        this.seats = seats
        this.mFragmentManager = mFragmentManager
    }

    companion object {
        fun show(
            context: Context,
            info: LantaRenCombineInfo?,
            list: List<LantaRenSeat>?,
            mFragmentManager: FragmentManager
        ) {
            // Dismiss a dialog that is still showing before a new one is shown
            val fragment: Fragment? = mFragmentManager.findFragmentByTag(LantaRenHeartBeatSettingDialog::class.java.name)
            (fragment as? LantaRenHeartBeatSettingDialog)?.dismiss()
            LantaRenHeartBeatSettingDialog(context, info, list, mFragmentManager).showDialog()
            // Logged after the new dialog has been asked to show.
            EventTracker.trackEvent(context, -122, 13)
        }
    }

    /**
     * Lazy because the fragment's context exists only once it is attached; it is first used from
     * click listeners, which run after attachment.
     */
    private val repository: LantaRenApi by lazy { LantaRenApi(context) }
    /**
     * Starts empty; loadData fills it through setData.
     */
    private val listAdapter: ListAdapter by lazy { ListAdapter(mutableListOf()) }
    override fun createAdapter(): BaseQuickAdapter<LantaRenSeat, DefaultViewHolder> {
        return listAdapter
    }

    fun showDialog() {
        // Reset before showing, so the select-all state matches loadData, which clears every
        // seat's select flag.
        mAllIsSelected = false
        // The class name is the tag that show() in the companion searches for to find an earlier
        // instance.
        show(mFragmentManager, LantaRenHeartBeatSettingDialog::class.java.name)
    }

    private lateinit var mBinding: HeartBeatSettingBinding

    /**
     * True while the select-all button shows its cancel icon; a select-all tap flips it and
     * applies the new value to every seat.
     */
    private var mAllIsSelected = false

    override fun createLayoutManager(): RecyclerView.LayoutManager? {
        // Four spans per row, so with nine seats position 0 fills row one, positions 1 to 4 fill
        // row two and positions 5 to 8 fill row three.
        return GridLayoutManager(mContext, 4).also {
            it.spanSizeLookup = SpanSizeLookup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the dialog style must be in place before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
        setLoadMoreEnable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = HeartBeatSettingBinding.inflate(inflater, container, false)
        mBinding.tvClose.setOnClickListener {
            logClickEventHost(-1222, 13)
            ConfirmDialog(mContext, object : MatchDialogCallback() {
                override fun onCancel() {
                    // The close request is sent from the callback's onCancel; with no live record
                    // the id falls back to 0.
                    repository.setRecordEnabled(
                        combineInfo?.live_record?.live_record_id ?: 0,
                        false,
                        object : DefaultObserver<String>() {
                            override fun onError(e: ApiException?) {
                                super.onError(e)
                                showFragmentToast(e?.message ?: "关闭失败")
                            }

                            override fun onNext(t: String?) {
                                super.onNext(t)
                                showFragmentToast("关闭成功")
                                // Marks the room info read from the arguments as having the
                                // heart-beat switch off, then closes this dialog.
                                combineInfo?.heartRateOpen = false
                                dismiss()
                            }
                        }
                    )
                }

                fun onClose(isClose: Boolean) {
                }

            }).apply {
                setContentText("确认关闭心动值开关？关闭后所有心动值自动清零")
                setCancelButtonVisible(true)
                setConfirmText("关闭")
                setCancelText("先不了")
                setCancelOnTouchOutside(false)
                showDialog()
            }
        }
        mBinding.tvClear.setOnClickListener {
            logClickEventHost(-1221, 13)
            // Selected seats are gathered at tap time and turned into their index values, so seats
            // with indexes 0, 2 selected give [0, 2].
            var seats = mutableListOf<LantaRenSeat>()
            dataList.forEach {
                if (it.select) {
                    seats.add(it)
                }
            }
            var indexes = mutableListOf<Int>()
            seats.forEach {
                indexes.add(it.index)
            }
            // With nothing selected only a toast is shown and no confirm dialog opens.
            if (indexes.isEmpty()) {
                showFragmentToast("请先选中要清空的麦序")
                return@setOnClickListener
            }
            ConfirmDialog(mContext, object : MatchDialogCallback() {
                override fun onCancel() {
                    // The indexes list was captured when the clear button was tapped, so later
                    // selection changes do not alter this request.
                    repository.lockSeats(
                        combineInfo?.live_record?.live_record_id ?: 0,
                        indexes,
                        object : DefaultObserver<String>() {
                            override fun onNext(t: String?) {
                                super.onNext(t)
                                showFragmentToast("清空成功")
                                dismiss()
                            }

                            override fun onError(e: ApiException?) {
                                super.onError(e)
                                showFragmentToast(e?.message ?: "清空失败")
                            }
                        }
                    )
                }

                fun onClose(isClose: Boolean) {
                }

            }).apply {
                setContentText("确认清空所选中的麦序心动值？")
                setCancelButtonVisible(true)
                setConfirmText("清空")
                setCancelText("先不了")
                setCancelOnTouchOutside(false)
                showDialog()
            }
        }

        mBinding.ivSelectAll.setOnClickListener {
            mAllIsSelected = !mAllIsSelected
            // Every seat takes the new flag, and a full refresh redraws all items rather than
            // sending the partial payload.
            dataList.forEach {
                it.select = mAllIsSelected
            }
            notifyDataChanged()
            if (mAllIsSelected) {
                mBinding.ivSelectAll.setImageResource(R.drawable.icon_img_select_all_cancel)
            } else {
                mBinding.ivSelectAll.setImageResource(R.drawable.icon_img_select_all)
            }
        }
        return mBinding.root
    }

    inner class ListAdapter(list: MutableList<LantaRenSeat>) :
        BaseQuickAdapter<LantaRenSeat, DefaultViewHolder>(R.layout.item_heart_beat_setting, list) {

        /**
         * Partial bind for the REFRESH_SELECT payload from onItemChildClick: only the seat icon
         * and label colour change, so the avatar is not reloaded; these two branches must stay in
         * line with the same ones in convert.
         */
        @SuppressLint("SetTextI18n")
        override fun convertPayloads(
            helper: DefaultViewHolder,
            itemData: LantaRenSeat?,
            payloads: MutableList<Any>
        ) {
            super.convertPayloads(helper, itemData, payloads)
            payloads.forEach {
                if (it == "REFRESH_SELECT") {
                    itemData?.apply {
                        val icSeat = helper.getView<ImageView>(R.id.iv_seat)
                        var tvNick = helper.getView<TextView>(R.id.tv_nick)
                        if (select) {
                            icSeat.setImageResource(R.drawable.icon_heart_beat_seat_select)
                            tvNick.setTextColor(R.color.color_ff3543.getAppColor())
                        } else {
                            icSeat.setImageResource(R.drawable.icon_heart_beat_seat_empty)
                            tvNick.setTextColor(R.color.black.getAppColor())
                        }
                    }
                }
            }
        }

        /**
         * A negative index gives an empty label, index 0 the host seat label, and any other index
         * its number, so 3 becomes "3号麦位".
         */
        fun getSeatLabel(index: Int): String {
            if(index<0)return ""
            return if (index == 0) "主持麦位" else "${index}号麦位"
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: DefaultViewHolder, item: LantaRenSeat?) {
            var icSeat = helper.getView<NetImageView>(R.id.iv_avatar)
            var tvNick = helper.getView<TextView>(R.id.tv_nick)
            var tvHeartBeat = helper.getView<TextView>(R.id.tv_heart_beat_value)
            var icSelect = helper.getView<ImageView>(R.id.iv_seat)
            item?.apply {
                tvNick.text = getSeatLabel(index)
                if (select) {
                    icSelect.setImageResource(R.drawable.icon_heart_beat_seat_select)
                    tvNick.setTextColor(R.color.color_ff3543.getAppColor())
                } else {
                    icSelect.setImageResource(R.drawable.icon_heart_beat_seat_empty)
                    tvNick.setTextColor(R.color.black.getAppColor())
                }
                // A seat without a heart_rate shows "0".
                tvHeartBeat.text = heart_rate ?: "0"
                // A seat whose isOn() is false hides its avatar; otherwise the avatar is made
                // visible and loaded only when the seat has a user, with the default avatar
                // drawable as placeholder.
                if (isOn() == false) {
                    icSeat.visibility = View.GONE
                } else {
                    user?.apply {
                        icSeat.visibility = View.VISIBLE
                        icSeat.loadSquare(avatar, R.drawable.icon_avatar_default)
                    }
                }
            }
            // Both the avatar and the seat icon are routed to onItemChildClick, so tapping either
            // one toggles the seat.
            helper.addOnClickListener(R.id.iv_avatar)
            helper.addOnClickListener(R.id.iv_seat)
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        super.onItemChildClick(adapter, view, position)
        val item = dataList[position]
        when (view.id) {
            R.id.iv_avatar, R.id.iv_seat -> {
                item.select = !item.select
                // Sends the payload handled by convertPayloads, so only this item's selection look
                // is redrawn.
                notifyItemUpdated(position, "REFRESH_SELECT")
                val checkSize = dataList.filter {
                    it.select == true
                }.size
                // The select-all state changes only when all seats or no seats are selected; with
                // five seats all selected and one then deselected, checkSize is 4, so
                // mAllIsSelected stays true and the next select-all tap deselects every seat.
                if (checkSize == dataList.size) {
                    mAllIsSelected = true
                    mBinding.ivSelectAll.setImageResource(R.drawable.icon_img_select_all_cancel)
                } else if (checkSize == 0) {
                    mAllIsSelected = false
                    mBinding.ivSelectAll.setImageResource(R.drawable.icon_img_select_all)
                }
            }
        }
    }

    // The first item takes the whole row, the others share it four to a row
    private class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) 4 else 1
        }
    }

    override fun onResume() {
        super.onResume()
        val dialog = getDialog()
        if (dialog != null) {
            // Set in onResume because by then the dialog's window exists; the dialog spans the
            // screen width, wraps its height and sits at the bottom.
            dialog.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            // Assigning the attributes back to the window is what makes the window apply the
            // changed width, height and gravity.
            dialog.window?.attributes = dialog.window?.attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoadMoreEnable(true)
        // refresh comes from BaseListFragment; the rows this list shows are supplied by the
        // loadData override below.
        refresh()

    }


    /**
     * The parameters are ignored; every call clears the select flag on the seat objects
     * themselves, then hands the whole list to setData, and with null seats nothing is set and the
     * grid stays empty.
     */
    override fun loadData(clear: Boolean, setOfAllUnavailableItems: Int, isDivide: Boolean) {
        seats?.forEach {
            it.select = false
        }
        seats?.let {
            setData(it, false, false)
        }
    }

    /**
     * The seat list comes entirely from the room page, so there is nothing further to page in.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * Pull-to-refresh is off for the same reason. The list only changes through loadData.
     */
    override fun isRefreshEnabled(): Boolean {
        return false
    }
}

/*
 * Shows a list of manor dresses in a bottom dialog and reports which one the user acts on.
 * showDresses opens the dialog, stores the callback, appends a blank entry and hands the list to
 * DressListAdapter. onCreate sets up the three-column grid and a child-click listener on each
 * item's status button. That listener calls the stored callback with either the dress or a request
 * flag, then dismisses the dialog.
 */
package cn.lannenia.maybe.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.tracking.EventTracker
import app.ui.binding.DialogManorCommonListBinding
import app.dialog.BaseWindowDialog
import app.util4.appInt
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.my.model.bean.ManorDress
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

/**
 * Bottom-anchored dialog showing manor dress items in a three-column grid; a choice is reported
 * through the callback passed to showDresses.
 */
class ManorDressDialog(activity: Activity) : BaseWindowDialog(activity, R.style.trans_dialog_bottom_anim) {

    private val mBinding by lazy {
        DialogManorCommonListBinding.inflate(layoutInflater)
    }
    private val adapter by lazy {
        DressListAdapter(mutableListOf())
    }

    /**
     * Set by showDresses. It receives (dress, false) when a usable dress is picked, or (null,
     * true) when the picked dress cannot be used.
     */
    private var onDismiss: ((ManorDress?, Boolean) -> Unit)? = null

    init {
        // The dialog height is 60% of the value of cachedDeviceType, e.g. 2000 gives 1200, and the
        // width fills the parent.
        val width = MainApplication.getAppContext().cachedDeviceType
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, (0.6 * width).toInt())
        setGravity(Gravity.BOTTOM)
    }

    override fun dismiss() {
        super.dismiss()
        // This is logged after the dialog has closed, and nothing is logged when mContext is not
        // an Activity.
        EventTracker.logEvent(mContext as? Activity ?: return, -3004, 16, "", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.titleTxt.text = "房屋装扮"
        mBinding.rvList.layoutManager = GridLayoutManager(mContext, 3)
        val divider = DividerDecoration.builder(mContext)
        divider.asSpace()
        divider.size(8.appInt())
        mBinding.rvList.addItemDecoration(divider.build())
        mBinding.rvList.adapter = adapter
        // Only clicks on status_tv reach the callback, since convert registers just that child.
        // The blank slot hides status_tv, so it never gets here.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val dress = adapter.getItem(position) as? ManorDress ?: return@setOnItemChildClickListener
            if (view.id == R.id.status_tv) {
                // Both branches fire the callback before dismiss, so the caller sees the choice
                // before the close event is logged.
                if (dress.canUse()) {
                    onDismiss?.invoke(dress, false)
                    dismiss()
                } else {
                    onDismiss?.invoke(null, true)
                    dismiss()
                }
            }
        }

        mBinding.closeImg.setOnClickListener { dismiss() }
    }

    fun showDresses(info: MutableList<ManorDress>, onDismiss: ((ManorDress?, Boolean) -> Unit)) {
        // show() runs first, so on the first call onCreate has attached the adapter to the grid
        // before new data arrives.
        show()
        (mContext as? Activity)?.let { EventTracker.logEvent(it, -3004, 16, "", "") }
        this.onDismiss = onDismiss
        // A blank trailing entry is rendered as the empty slot
        info.add(ManorDress("", "", "", 0, "", 0))
        // The blank entry is appended to the caller's own list, which the adapter then holds as
        // its data.
        adapter.setNewData(info)

    }

    inner class DressListAdapter(data: MutableList<ManorDress>) :
        BaseQuickAdapter<ManorDress, DefaultViewHolder>(R.layout.item_manor_dress, data) {
        override fun convert(helper: DefaultViewHolder, dress: ManorDress?) {
            dress ?: return
            // A null or empty dress_name marks the blank entry added by showDresses, so only
            // empty_tv is shown and the name, icon and both buttons are hidden.
            if (dress.dress_name.isNullOrEmpty()) {
                helper.setVisible(R.id.empty_tv, true)
                    .setGone(R.id.name_tv, false)
                    .setGone(R.id.dress_iv, false)
                    .setGone(R.id.status_tv, false)
                    .setGone(R.id.use_tv, false)
            } else {
                val statusTv = helper.getView<TextView>(R.id.status_tv)
                val useTv = helper.getView<TextView>(R.id.use_tv)
                // NOT_GET and OWNED both show status_tv with different labels, while USING swaps
                // it for use_tv. Any other status changes neither view.
                when (dress.status) {
                    "NOT_GET" -> {
                        useTv.isVisible = false
                        statusTv.isVisible = true
                        statusTv.text = "去获得"
                        statusTv.setBackgroundResource(R.drawable.img_btn_bg_get_small)
                    }

                    "OWNED" -> {
                        useTv.isVisible = false
                        statusTv.isVisible = true
                        statusTv.text = "使用"
                        statusTv.setBackgroundResource(R.drawable.img_btn_bg_get_small)
                    }

                    "USING" -> {
                        useTv.isVisible = true
                        statusTv.isVisible = false
                    }
                }
                // This runs for every named dress regardless of status, which undoes what the
                // blank-slot branch hid on a recycled holder.
                helper.setGone(R.id.empty_tv, false)
                    .setVisible(R.id.name_tv, true)
                    .setVisible(R.id.dress_iv, true)
                    .getView<NetImageView>(R.id.dress_iv)
                    .loadImage(dress.dress_icon, R.drawable.img_loading_placeholder)
                helper.setText(R.id.name_tv, dress.dress_name)
                    .addOnClickListener(R.id.status_tv)
            }
        }
    }

}

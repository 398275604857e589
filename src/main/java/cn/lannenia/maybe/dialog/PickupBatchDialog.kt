/*
 * Shows recommended users in a centered, three-column grid dialog that the user cannot cancel by
 * back press or outside touch, and lets them pick several users for a batch greeting. Selection
 * lives in each bean's show_selected flag, which is changed in place. A tap flips the flag and
 * redraws only that cell's check icon through a string payload. showPickupUsers is the entry
 * point: it shows the dialog, wires the close and batch buttons to the caller's callbacks, and
 * fills the adapter. The batch button passes on the flagged beans but leaves the dialog open.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.tracking.EventTracker
import app.ui.binding.PickupBatchDialogBinding
import app.dialog.BaseWindowDialog
import app.util4.showMessageToast
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MakeFriendsItemBean
import com.chad.library.adapter.base.BaseQuickAdapter

class PickupBatchDialog(context: Context) : BaseWindowDialog(context) {

    companion object

    private val binding by lazy { PickupBatchDialogBinding.inflate(layoutInflater) }
    private val listAdapter by lazy { PickUpUserListAdapter(arrayListOf()) }

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Only the close icon dismisses the dialog, so it is the only way onClose is invoked.
        setCancelable(false)
        binding.recyclerview.layoutManager = GridLayoutManager(mContext, 3)
        binding.recyclerview.adapter = listAdapter
        listAdapter.setOnItemClickListener { adapter, _, position ->
            val item = listAdapter.getItem(position) as MakeFriendsItemBean
            item.show_selected = !item.show_selected
            // The payload string must match the one convertPayloads checks; otherwise that branch
            // leaves the icon unchanged.
            adapter.notifyItemChanged(position, "NOTIFY_SELECT")
        }
        setOnShowListener {
            EventTracker.trackShow(mContext, -110, 8)
        }
    }

    /**
     * 展示批量搭讪
     * @param list List<MakeFriendsItemBean>? 推荐列表
     * @param onPickupBatch Function1<List<MakeFriendsItemBean>, Unit> 批量搭讪回调，参数为选中的用户
     * @param onClose Function0<Unit> 关闭回调
     */
    fun showPickupUsers(
        list: List<MakeFriendsItemBean>?,
        onPickupBatch: (List<MakeFriendsItemBean>) -> Unit,
        onClose: () -> Unit
    ) {
        // A null or empty list returns before show(), so no dialog appears and neither callback
        // runs.
        if (list.isNullOrEmpty()) return

        show()

        binding.ivClose.setOnClickListener {
            dismiss()
            onClose.invoke()
        }
        binding.tvPickUpBatch.setOnClickListener {
            EventTracker.trackClick(mContext, -111, 8)
            // A null entry counts as unselected, so it is never passed to onPickupBatch.
            val selectedList = listAdapter.data.filter { it?.show_selected ?: false }
            // With nothing selected, a toast is shown and the callback is skipped.
            if (selectedList.isEmpty()) {
                showMessageToast("请先选择要搭讪的人")
                return@setOnClickListener
            }
            onPickupBatch.invoke(selectedList)
        }

        // 更新UI
        listAdapter.setNewData(list)
    }

    inner class PickUpUserListAdapter(data: List<MakeFriendsItemBean>) :
        BaseQuickAdapter<MakeFriendsItemBean, DefaultViewHolder>(R.layout.item_pickup_batch, data) {
        @SuppressLint("SetTextI18n")
        override fun convert(helper: DefaultViewHolder, item: MakeFriendsItemBean?) {
            val ivAvatar = helper.getView<NetImageView>(R.id.iv_avatar)
            val tvName = helper.getView<TextView>(R.id.tv_name)
            val ivSelected = helper.getView<ImageView>(R.id.iv_selected)

            item?.let {
                // Loading is posted so that it runs after the view has been attached.
                ivAvatar.post { ivAvatar.loadImage(it.avatar, R.drawable.icon_avatar_default_square) }
                tvName.text = it.nick

                ivSelected.setImageResource(if (it.show_selected) R.drawable.icon_selected_small else R.drawable.icon_unselected_white_bg)

                // 曝光事件打点
                EventTracker.trackExposure(mContext, "greet", it.uid, 8,
                    0, "", "", it.log_content_model)
            }
        }

        override fun convertPayloads(helper: DefaultViewHolder, item: MakeFriendsItemBean?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            for (payload in payloads) {
                if (payload is String && payload == "NOTIFY_SELECT" && item != null) {
                    // If the icon view is missing, the loop stops instead of checking the
                    // remaining payloads.
                    val ivSelected = helper.getView<ImageView>(R.id.iv_selected) ?: break
                    ivSelected.setImageResource(if (item.show_selected) R.drawable.icon_selected_small else R.drawable.icon_unselected_white_bg)
                }
            }
        }
    }
}

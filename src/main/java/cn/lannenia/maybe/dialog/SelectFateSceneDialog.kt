/*
 * Bottom-sheet list fragment for choosing one audio scene. The static show builds it with a select
 * callback and a dismiss callback, and showScenes stores the current sceneId and list before
 * showing it. Once the view exists, refresh() is started. loadData marks the item whose id equals
 * sceneId, passes the list to setData and resizes the content between two heights taken from
 * getCachedDeviceType. Tapping a row moves the selection, repaints the old and new rows, reports
 * the item and dismisses. Every dismissal calls dismissListener and resets sceneId to 0.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectAudioFateSceneListBinding
import app.dialog.BaseListFragment
import app.util4.dp2px
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.AudioSceneItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

class SelectFateSceneDialog(
    private val sceneItemSelectListener: (AudioSceneItem) -> Unit,
    private val dismissListener: () -> Unit
) : BaseListFragment<AudioSceneItem, DefaultViewHolder>() {

    /**
     * Reset to 0 on dismiss, so after that no item is marked unless one has id 0.
     */
    private var sceneId: Long = 0
    private var scenes = emptyList<AudioSceneItem>()
    /**
     * The adapter starts with whatever scenes holds when it is first used. loadData supplies the
     * current list again through setData.
     */
    private val listAdapter by lazy { ListAdapter(scenes) }
    private var cache: HashMap<String, View?>? = null

    /**
     * Example: a value of 2000 px with 80 dp equal to 240 px gives maxHeight 1760, and minHeight
     * is 1000.
     */
    private val maxHeight = MainApplication.getAppContext().getCachedDeviceType() - 80.dp2px()
    private val minHeight = MainApplication.getAppContext().getCachedDeviceType() / 2
    private val spacing = 15.dp2px()

    companion object {
        fun show(
            sceneId: Long,
            list: List<AudioSceneItem>,
            fragmentManager: FragmentManager,
            sceneItemSelectListener: (AudioSceneItem) -> Unit,
            dismissListener: () -> Unit
        ) {
            SelectFateSceneDialog(sceneItemSelectListener, dismissListener)
                .showScenes(sceneId, list, fragmentManager)
        }
    }

    override fun createAdapter(): BaseQuickAdapter<AudioSceneItem, DefaultViewHolder> {
        return listAdapter
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerDecoration.builder(mContext).run {
            asSpace()
            size(10.dp2px())
            build()
        }
    }

    private fun adjustContentHeight() {
        setRefreshEnable(false)
        val data = dataList
        if (data == null || data.isEmpty()) {
            binding.emptyView.showEmpty()
            // The also block sets the height on the same params object. Assigning it back makes
            // the view apply the change.
            binding.csContent.layoutParams = (binding.csContent.layoutParams as ConstraintLayout.LayoutParams).also {
                binding.csContent.layoutParams.height  = minHeight
            }
        } else {
            binding.emptyView.hide()
            // Posted so that rvList and tvTitle have been measured with the new data before their
            // heights are read.
            binding.rvList.post {
                (binding.tvTitle.height + spacing + binding.rvList.height).also { contentHeight ->
                    binding.csContent.layoutParams = (binding.csContent.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                        when {
                            // Clamps the height. With max 1760 and min 1000, a content height of
                            // 2500 gives 1760, 1200 stays 1200, and 600 is raised to 1000.
                            maxHeight < contentHeight ->  params.height = maxHeight
                            contentHeight > minHeight -> params.height = contentHeight
                            else -> params.height = minHeight
                        }
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame, with the bottom animation style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_bottom_anim)
    }

    private lateinit var binding: SelectAudioFateSceneListBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SelectAudioFateSceneListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This also runs after a row is picked, because that path calls dismiss(). In that case
     * dismissListener fires after sceneItemSelectListener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener()
        sceneId = 0
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val item = getItem(position) as AudioSceneItem
        when (view.id) {
            R.id.cs_root -> {
                var prevSelect = -1
                var selected = -1
                // A single pass records the previously selected index and marks only the tapped
                // row. Example: if row 2 was selected and row 5 is tapped, prevSelect is 2 and
                // selected is 5.
                listAdapter.data.forEachIndexed { index, it ->
                    if(it.select) { prevSelect = index }
                    it.select = position == index
                    if(it.select) selected = index
                }
                // Repaints nothing when no row was selected before, because refreshSelection needs
                // both indices to be 0 or more.
                listAdapter.refreshSelection(prevSelect, selected)
                sceneItemSelectListener(item)
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The window exists only after the dialog is created. These attributes are reapplied on
        // every resume to keep the sheet full width at the bottom.
        val window = dialog?.window
        if (window != null) {
            val attributes = window.attributes
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes?.gravity = Gravity.BOTTOM
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener{
            dismiss()
        }
        setLoadMoreEnable(true)
        refresh()
    }

    /**
     * Must be called before the view is created, because loadData reads sceneId and scenes.
     */
    fun showScenes(sceneId: Long, list: List<AudioSceneItem>, fragmentManager: FragmentManager) {
        this.sceneId = sceneId
        this.scenes = list
        this.show(fragmentManager, SelectFateSceneDialog::class.java.name)
    }

    override fun loadData(isRefresh: Boolean, pageIndex: Int, anchor: Boolean) {
        scenes.forEach {
            // The select flags are written onto the caller's item objects, so the caller's list
            // sees them as well.
            it.select = it.id == sceneId
        }
        setData(scenes, isRefresh, false)
        adjustContentHeight()
    }

    /**
     * 清除缓存数据
     */
    fun clearCache() {
        // Does nothing while cache is null.
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    inner class ListAdapter(data: List<AudioSceneItem>) :
        BaseQuickAdapter<AudioSceneItem, DefaultViewHolder>(R.layout.item_audio_fate_scene, data) {

        @SuppressLint("SetTextI18n")
        override fun convert(holder: DefaultViewHolder, item: AudioSceneItem) = with(holder) {
            var ivCheck = holder.getView<ImageView>(R.id.iv_check)
            setText(R.id.tv_scene, item.name)
            if(item.select) {
                ivCheck.setImageResource(R.drawable.icon_audio_fate_scene_selected)
            } else {
                ivCheck.setImageDrawable(null)
            }
            // Mirrors the flag in the view's selected state as well as in its image.
            ivCheck.isSelected = item.select
            // Registering cs_root sends row taps to onItemChildClick, where this view id is
            // matched.
            addOnClickListener(R.id.cs_root)
            Unit
        }

        /**
         * 只刷新选中的项
         * @param prev Int 前一个选中的位置
         * @param selected Int 选中的位置
         */
        fun refreshSelection(prev: Int, selected: Int) {
            if (prev >= 0 && selected >= 0) {
                notifyItemChanged(selected)
                notifyItemChanged(prev)
            }
        }
    }
}

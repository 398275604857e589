/*
 * Bottom-sheet dialog that lets the user pick one task from a pool's task list, shown in a
 * three-column grid, and passes the chosen task to a callback. showTasks clears every task's
 * isSelected flag, preselects the first task and builds the adapter. onItemClick moves the
 * selection and refreshes only the affected rows with the "REFRESH_SELECT" payload, which
 * PoolTaskAdapter.convertPayloads handles by redrawing just the background. selectedTask holds the
 * current choice, and the dispatch button reads it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.DialogPoolTaskBinding
import app.util2.JSONObjectBuilder
import app.util4.dp
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import cn.lannenia.maybe.pool.bean.PoolDataBean
import cn.lannenia.maybe.pool.bean.PoolMember
import cn.lannenia.maybe.pool.bean.PoolTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration

class PoolTaskDialog @JvmOverloads constructor(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    init {
        // Gravity and full-width size are set at construction, before the dialog is shown.
        setGravity(Gravity.BOTTOM)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * This is assigned in onCreate, which runs on the first show(), so showTasks calls show()
     * before using it.
     */
    private lateinit var binding: DialogPoolTaskBinding
    private var adapter: PoolTaskAdapter? = null
    private var selectedTask: PoolTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPoolTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun showTasks(poolData: PoolDataBean, poolMember: PoolMember, setCallback: (task: PoolTask) -> Unit) {
        val tasks = poolData.tasks
        // With no tasks the dialog is not shown and the callback never fires.
        if (tasks.isNullOrEmpty()) return

        show()

        // isSelected lives on the task objects themselves, so it is cleared here before the first
        // task is marked.
        tasks.forEach { it.isSelected = false }
        selectedTask = tasks[0]
        selectedTask?.isSelected = true
        binding.tipTv.text = poolData.task_cost ?: ""

        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        // The list is copied, but it holds the same task objects, so selection changes are also
        // visible through poolData.tasks.
        adapter = PoolTaskAdapter(tasks.toMutableList())
        binding.recyclerView.adapter = adapter

        // Adds 15dp of empty space between grid cells instead of a drawn divider.
        binding.recyclerView.addItemDecoration(DividerDecoration.builder(mContext).apply {
            asSpace()
            size(15.dp())
        }.build())

        adapter?.setOnItemClickListener(this)
        binding.dispatchTaskTv.setOnClickListener {
            // Logs the selected task's name, or an empty string when there is none.
            logClickEventPageId(-20062, 10, JSONObjectBuilder.build().put("task", selectedTask?.name ?: "").create().toString())
            selectedTask?.let { setCallback.invoke(it) }
            dismiss()
        }
        logViewEventPage(-20062, 10)
    }

    override fun onClick(v: View) {
    }

    /**
     * This clears the first selected item found and then selects the tapped one, so it assumes at
     * most one item is selected. For example, with item 0 selected, tapping position 2 unselects
     * index 0, refreshes it, selects index 2 and refreshes it. Tapping the item that is already
     * selected clears it and then selects it again.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val task = adapter.getItem(position) as? PoolTask

        adapter.data.let {
            for ((index, t) in it.withIndex()) {
                if (t is PoolTask && t.isSelected == true) {
                    t.isSelected = false
                    adapter.notifyItemChanged(index, "REFRESH_SELECT")
                    break
                }
            }
        }

        task?.let {
            selectedTask = it
            it.isSelected = true
            adapter.notifyItemChanged(position, "REFRESH_SELECT")
        }
    }

    class PoolTaskAdapter(data: MutableList<PoolTask>) : BaseQuickAdapter<PoolTask, BaseViewHolder>(R.layout.item_pool_task, data) {
        companion object {}

        override fun convert(helper: BaseViewHolder, bean: PoolTask) {
            helper.setText(R.id.task_tv, bean.name)
            // A full bind picks the background from isSelected; a null value counts as unselected.
            helper.setBackgroundRes(R.id.task_tv, if (bean.isSelected == true) R.drawable.shape_pool_low_appellation_selected else R.drawable.shape_pool_low_appellation_unselected)
        }

        override fun convertPayloads(helper: BaseViewHolder, item: PoolTask?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)

            // Only the "REFRESH_SELECT" payload is handled, and it redraws only the background.
            // Any other payload is ignored here.
            payloads.forEach {
                when (it) {
                    "REFRESH_SELECT" -> {
                        item?.let {
                            helper.setBackgroundRes(R.id.task_tv, if (it.isSelected == true) R.drawable.shape_pool_low_appellation_selected else R.drawable.shape_pool_low_appellation_unselected)
                        }
                    }
                }
            }
        }
    }
}

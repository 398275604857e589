/*
 * A bottom-animated dialog that lists newbie reward tasks in a horizontal list, with one action
 * button for the first unfinished task. showTasks shows the dialog (which inflates the binding in
 * onCreate), fills the adapter, picks currentTask, builds the JSON string {"task": title} and logs
 * a view event. The action button reuses that same JSON string for its click event and then opens
 * the task's schema route. currentTask and taskJson are the state shared between these two paths.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.router.AppRouter
import app.ui.binding.DialogNewbieRewardsBinding
import app.util2.JSONObjectBuilder
import app.util4.firstNonEmpty
import app.util4.dp2px
import app.util4.logClickEventPage
import app.util4.logViewEventPageLong
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.NewbieRewardsTaskBean
import cn.lannenia.maybe.makefriends.MakeFriendsFragment
import com.fondesa.recyclerviewdivider.DividerDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NewbieRewardsDialog(context: Context) :
    BaseWindowDialog(context, R.style.dialog_bottom_anim) {
    private lateinit var binding: DialogNewbieRewardsBinding

    /**
     * Created with an empty list on first access in onCreate. Its data is replaced wholesale by
     * setNewData in showTasks.
     */
    private val adapter: MakeFriendsFragment.NewbieRewardsAdapter by lazy {
        MakeFriendsFragment.NewbieRewardsAdapter(ArrayList())
    }

    /**
     * Stays null until showTasks runs. It also stays null when every task is complete; a click
     * then only logs the event.
     */
    private var currentTask: NewbieRewardsTaskBean? = null

    /**
     * Empty until showTasks builds it, so a click made before that logs an empty payload.
     */
    private var taskJson = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNewbieRewardsBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        // The items are separated by 9dp of empty space, with no drawn line.
        val dividerBuilder = DividerDecoration.builder(mContext)
        dividerBuilder.asSpace()
        dividerBuilder.size(9.dp2px())
        binding.recyclerView
            .addItemDecoration(dividerBuilder.build())
        binding.actionTv.setOnClickListener {
            // The click event is always logged. The dialog dismisses and routes only when the
            // current task has a non-blank schema.
            logClickEventPage(-11161, 8, taskJson)
            currentTask?.let { task ->
                if (task.schema.isNullOrBlank().not()) {
                    dismiss()
                    AppRouter.openRoute(task.schema)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showTasks(tasks: List<NewbieRewardsTaskBean>?) {
        // A null or empty list returns before show(), so the dialog never appears.
        if (tasks.isNullOrEmpty()) return
        // binding is lateinit and assigned in onCreate during the first show. Reading
        // binding.actionTv before this call would throw UninitializedPropertyAccessException.
        show()
        adapter.setNewData(tasks)
        // 找到第一个未完成 的任务
        currentTask = tasks.firstOrNull { !it.isComplete }

        val jsonBuilder = JSONObjectBuilder.build()
        // If the current task is null, the title is null and firstNonEmpty receives "" as its
        // fallback.
        jsonBuilder.put("task", currentTask?.title.firstNonEmpty(""))
        taskJson = jsonBuilder.create().toString()
        logViewEventPageLong(-11161, 8, taskJson)

        // Falls back to the go_finish string. This includes the case where every task is complete
        // and currentTask is null.
        binding.actionTv.text = currentTask?.button_desc.firstNonEmpty(context.getString(R.string.go_finish))
    }

}

/*
 * Shows a bottom-sheet list of the tasks for one task id and lets the user act on each. loadData
 * fetches the list for taskId from ManorApi and hands it to the base list fragment; a null or
 * empty list counts as a failed load. A tap on a row's button does one of two things. For scheme
 * tasks it opens the task's scheme and closes the dialog. For reward and share tasks it asks the
 * repository to complete the task, marks the item done in memory and redraws only that row's
 * button through a payload update.
 */
package cn.lannenia.maybe.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.ui.binding.DialogManorCommonListBinding
import app.dialog.BaseListFragment
import app.api.request.ManorApi
import app.router.SchemeRouter
import app.util4.dp2px
import app.anim.EmptyErrorView
import app.ads.api.StatusView
import app.ads.api.ValueCallback
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.my.model.bean.ManorTask
import cn.lannenia.maybe.my.model.bean.ManorTaskInfo
import cn.lannenia.maybe.my.model.bean.ManorTaskResult
import cn.lannenia.maybe.my.model.bean.ManorUpdateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

/**
 * The fragment system re-creates the dialog through this no-argument constructor, and taskId then
 * comes back from the saved arguments.
 */
class ManorTaskDialog() : BaseListFragment<ManorTask, DefaultViewHolder>() {

    // The task id is kept in the arguments, so a dialog the system re-creates lists the same tasks;
    // the callback is not kept.
    private val taskId by lazy { requireArguments().getLong("task_id") }

    /**
     * Used by show. The arguments must carry task_id before taskId is first read, since
     * requireArguments throws when there are none.
     */
    constructor(taskId: Long) : this() {
        arguments = Bundle().apply { putLong("task_id", taskId) }
    }

    companion object {
        /**
         * Dismisses any instance under the class-name tag, then sets callback on the new dialog
         * before show, so it is in place before any click.
         */
        fun show(taskId: Long, fragmentManager: FragmentManager, callback: ((ManorUpdateBean) -> Unit)?) {
            val fragment = fragmentManager.findFragmentByTag(ManorTaskDialog::class.java.name) as? ManorTaskDialog
            fragment?.dismiss()
            ManorTaskDialog(taskId).also {
                it.callback = callback
            }.show(fragmentManager, ManorTaskDialog::class.java.name)
        }
    }

    private lateinit var mBinding: DialogManorCommonListBinding
    private val repository by lazy { ManorApi(mContext) }
    /**
     * Passed unchanged to completeTask; null when show was given none.
     */
    private var callback: ((ManorUpdateBean) -> Unit)? = null

    override fun createEmptyView(): StatusView = EmptyErrorView.createEmpty(mContext, getString(R.string.empty_task))

    override fun createAdapter(): BaseQuickAdapter<ManorTask, DefaultViewHolder> = ManorTaskAdapter(mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same frameless, bottom-animated style as the shop dialog.
        setStyle(STYLE_NO_FRAME, R.style.trans_dialog_bottom_anim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DialogManorCommonListBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Full-width bottom panel, 60% of the screen high
        dialog?.window?.let {
            val params = it.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = (0.6 * MainApplication.getAppContext().cachedDeviceType).toInt()
            params?.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.titleTxt.text = getString(R.string.task)
        mBinding.closeImg.setOnClickListener {
            dismiss()
        }

        // Adds 20dp gaps between rows and attaches the adapter to rvList here, before the first
        // load.
        mBinding.rvList.addItemDecoration(DividerDecoration.builder(mContext).apply {
            asSpace()
            size(20.dp2px())
        }.build())
        mBinding.rvList.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            (adapter.getItem(position) as? ManorTask)?.let {
                when (view.id) {
                    R.id.button_txt -> {
                        // Only SCHEME, REWARD and SHARE are acted on; any other action_type leaves
                        // the tap without effect.
                        when (it.action_type) {
                            "SCHEME" -> {
                                SchemeRouter.handleScheme(it.task_scheme)
                                dismiss()
                            }
                            "REWARD", "SHARE" -> repository.completeTask(taskId, it.task_type, callback, object : ValueCallback<ManorTaskResult?> {
                                // Updates the row once completeTask reports back through this
                                // ValueCallback, whether or not the result is null.
                                override fun accept(t: ManorTaskResult?) {
                                    it.apply {
                                        // The new status and tip are written into the list item
                                        // itself, so every later bind of this row shows the
                                        // completed tip.
                                        task_status = 1
                                        status_tips = getString(if (isShare()) R.string.has_shared else R.string.has_done)
                                    }
                                    // The payload makes the adapter refresh only the action button
                                    adapter.notifyItemChanged(position, 257)
                                }
                            })
                        }
                    }
                }
            }
        }

        // Requests the first load once the list, its decoration and the click handling are wired
        // up.
        refresh()

        EventTracker.logViewEvent(mContext, -3017, 16)
    }

    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        // page and isLoadMore are not passed on; each load asks for the full task list of taskId.
        repository.loadTaskInfo(taskId, object : DefaultObserver<ManorTaskInfo?>() {
            override fun onNext(t: ManorTaskInfo?) {
                // Because of the safe call, this is also true when t itself is null, so both cases
                // end in onLoadFailed.
                if (t?.task_infos.isNullOrEmpty()) {
                    onLoadFailed()
                } else {
                    setData(t?.task_infos, isRefresh, false)
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                onLoadFailed()
            }
        })
    }

    inner class ManorTaskAdapter(data: MutableList<ManorTask>) : BaseQuickAdapter<ManorTask, DefaultViewHolder>(R.layout.item_manor_task, data) {

        /**
         * Full bind of one task row: icon with a loading placeholder, name, description and the
         * action button.
         */
        override fun convert(helper: DefaultViewHolder, item: ManorTask?) {
            if (item == null) {
                return
            }

            val buttonTxt = helper.getView<TextView>(R.id.button_txt)
            helper.getView<NetImageView>(R.id.avatar_img).loadImage(item.task_icon, R.drawable.img_loading_placeholder)
            helper.getView<TextView>(R.id.title_txt).text = item.task_name
            helper.getView<TextView>(R.id.desc_txt).text = item.task_desc
            // isNullOrBlank, so a whitespace-only tip also hides the button.
            if (item.status_tips.isNullOrBlank()) {
                buttonTxt.visibility = View.GONE
            } else {
                buttonTxt.visibility = View.VISIBLE
                buttonTxt.text = item.status_tips
            }
            // Finished tasks get a disabled grey button, others an enabled one. Both branches set
            // state because rows are recycled.
            if (item.isFinishStatus()) {
                buttonTxt.isEnabled = false
                buttonTxt.setBackgroundResource(R.drawable.img_btn_bg_grey)
            } else {
                buttonTxt.isEnabled = true
                buttonTxt.setBackgroundResource(R.drawable.img_btn_bg_get)
            }

            // Makes button_txt a child-click target for the listener set in onViewCreated.
            helper.addOnClickListener(R.id.button_txt)
        }

        /**
         * Partial bind for payload updates such as the one after completing a task. Only the
         * button's visibility, text, enabled state and background are refreshed; the icon, title
         * and description keep their current values.
         */
        override fun convertPayloads(helper: DefaultViewHolder, item: ManorTask?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            if (item != null) {
                helper.apply {
                    val buttonTxt = helper.getView<TextView>(R.id.button_txt)
                    if (item.status_tips.isNullOrBlank()) {
                        buttonTxt.visibility = View.GONE
                    } else {
                        buttonTxt.visibility = View.VISIBLE
                        buttonTxt.text = item.status_tips
                    }
                    if (item.isFinishStatus()) {
                        buttonTxt.isEnabled = false
                        buttonTxt.setBackgroundResource(R.drawable.img_btn_bg_grey)
                    } else {
                        buttonTxt.isEnabled = true
                        buttonTxt.setBackgroundResource(R.drawable.img_btn_bg_get)
                    }
                }
            }
        }
    }
}

/*
 * Shows a bottom-anchored dialog listing room tasks and lets the user act on each one. refresh()
 * leads to loadData, which asks BurstMutualPresenter.loadMeetTask for a MeetTaskBean and passes
 * its task_infos to the base list through setData, or calls onLoadFailed. Each row is bound by
 * MeetTaskAdapter, and a tap on its button sends the row's task_type to loadTaskInfo. The reply's
 * fields are written into the MeetTaskInfo the adapter already holds, and only the button is
 * redrawn through a payload update. binding must be inflated in onCreateView before onViewCreated
 * uses it.
 */
package cn.lannenia.maybe.dialog

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.MeetTaskBinding
import app.dialog.BaseListFragment
import app.meet.api.BurstMutualPresenter
import app.util4.appInt
import app.util4.showFragmentToast
import app.anim.EmptyErrorView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ads.api.StatusView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.message.meet.bean.MeetTaskBean
import cn.lannenia.maybe.message.meet.bean.MeetTaskInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

/***
 * 交友房任务栏
 */
class MeetRoomTaskDialog : BaseListFragment<MeetTaskInfo, DefaultViewHolder>() {
    companion object {
        /**
         * Any dialog already added under the class-name tag is dismissed first, so a repeated call
         * replaces it rather than stacking a second copy.
         */
        fun show(fragmentManager: FragmentManager) {
            ((fragmentManager.findFragmentByTag(MeetRoomTaskDialog::class.java.name)) as? MeetRoomTaskDialog)?.dismiss()
            MeetRoomTaskDialog().show(fragmentManager, MeetRoomTaskDialog::class.java.name)
        }
    }

    /**
     * Assigned in onCreateView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MeetTaskBinding

    /**
     * Built on first access, which here is loadData or a button click.
     */
    private val viewModel: BurstMutualPresenter by lazy {
        BurstMutualPresenter(mContext)
    }

    override fun createAdapter(): BaseQuickAdapter<MeetTaskInfo, DefaultViewHolder> {
        return MeetTaskAdapter(ArrayList())
    }

    override fun createEmptyView(): StatusView {
        return EmptyErrorView.createEmptyView(mContext, getString(R.string.empty_task))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.trans_dialog_bottom_anim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MeetTaskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The window exists by onResume, so its size is set here: full width, and a height of 0.6
        // times cachedDeviceType truncated to Int, e.g. 2000 gives 1200.
        dialog?.window?.apply {
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = (MainApplication.getAppContext().cachedDeviceType * 0.6).toInt()
            attributes?.gravity = Gravity.BOTTOM
            // Assigning attributes back pushes the edited params to the window; changing their
            // fields alone does not apply them.
            attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTxt.text = getString(R.string.reward_task)
        binding.closeImg.setOnClickListener {
            dismiss()
        }
        // Separates rows with 20.appInt() of empty space rather than a drawn line.
        binding.rvList.addItemDecoration(
            DividerDecoration.builder(mContext).apply {
                asSpace()
                size(20.appInt())
            }.build()
        )
        binding.rvList.adapter = adapter
        // Only fires for child views registered through addOnClickListener in convert, which here
        // is just button_txt.
        adapter.setOnItemChildClickListener { adapter, childView, position ->
            (adapter.getItem(position) as? MeetTaskInfo)?.let { info ->
                when (childView.id) {
                    R.id.button_txt -> viewModel.loadTaskInfo(info.task_type, object : DefaultObserver<MeetTaskInfo>() {
                        override fun onNext(t: MeetTaskInfo?) {
                            t?.apply {
                                toast_tips?.apply {
                                    this@MeetRoomTaskDialog.showFragmentToast(this)
                                }
                                // If the reply has no task_status, the value falls back to 2, and
                                // updateButton then shows a disabled button tinted color_cccccc.
                                info.task_status = this.task_status ?: 2
                                // The old status_tips stay in place when the reply carries none.
                                if (this.status_tips != null) {
                                    info.status_tips = this.status_tips
                                }
                                // A payload makes the rebind go through convertPayloads instead of
                                // convert, so the icon and texts are not bound again.
                                adapter.notifyItemChanged(position, 257)
                            }
                        }

                        override fun onError(exception: ApiException?) {
                            super.onError(exception)
                            // Shows the exception message, or server_error when there is none.
                            this@MeetRoomTaskDialog.showFragmentToast(
                                exception?.message ?: mContext.getString(R.string.server_error)
                            )
                        }
                    })
                }
            }
        }
        refresh()
    }

    /**
     * page and isNextPage are not used, so every load requests the whole task list.
     */
    override fun loadData(isRefresh: Boolean, page: Int, isNextPage: Boolean) {
        viewModel.loadMeetTask(object : DefaultObserver<MeetTaskBean>() {
            override fun onNext(resultBean: MeetTaskBean?) {
                // A null bean or an empty task_infos goes to onLoadFailed, the same as a request
                // error.
                if (resultBean != null && !resultBean.task_infos.isNullOrEmpty()) {
                    setData(resultBean.task_infos, isRefresh, false)
                } else {
                    onLoadFailed()
                }
            }

            override fun onError(exception: ApiException?) {
                super.onError(exception)
                onLoadFailed()
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class MeetTaskAdapter(data: MutableList<MeetTaskInfo>) :
        BaseQuickAdapter<MeetTaskInfo, DefaultViewHolder>(R.layout.item_meet_task, data) {

        /**
         * Handles payload rebinds by updating only the button.
         */
        override fun convertPayloads(
            helper: DefaultViewHolder,
            item: MeetTaskInfo?,
            payloads: MutableList<Any>
        ) {
            super.convertPayloads(helper, item, payloads)
            item?.run {
                updateButton(helper, this)
            }
        }

        /**
         * Called from both full and payload binds, so the button always matches the current
         * status_tips and task_status.
         */
        fun updateButton(helper: DefaultViewHolder, info: MeetTaskInfo) {
            helper.getView<TextView>(R.id.button_txt).run {
                // A blank or null tip hides the button, but its tint and enabled state below are
                // still set.
                if (info.status_tips.isNullOrBlank()) {
                    this.visibility = View.GONE
                } else {
                    this.visibility = View.VISIBLE
                    this.text = info.status_tips
                }
                backgroundTintList = ContextCompat.getColorStateList(
                    mContext,
                    when (info.task_status ?: 0) {
                        1 -> {
                            this.isEnabled = true
                            R.color.color_eb37ff
                        }
                        2 -> {
                            this.isEnabled = false
                            R.color.color_cccccc
                        }
                        else -> {
                            this.isEnabled = false
                            R.color.color_f9c0ff
                        }
                    }
                )
            }
        }

        override fun convert(helper: DefaultViewHolder, item: MeetTaskInfo?) {
            item?.run {
                helper.getView<NetImageView>(R.id.task_img)
                    .loadImage(this.task_icon, R.drawable.img_loading_placeholder)
                helper.getView<TextView>(R.id.title_txt).text = this.task_desc
                helper.getView<TextView>(R.id.desc_txt).text = this.award_desc
                updateButton(helper, this)
                // Registers the button for the child-click handler set up in onViewCreated.
                helper.addOnClickListener(R.id.button_txt)
            }
        }
    }
}

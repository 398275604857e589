/*
 * A frameless list docked at the bottom of the screen that shows targetId's members page by page
 * from ManorApi, laid out horizontally. loadData maps each page of member records into selectable
 * rows, pre-selects the first row of the first page and reports it through onDismissListener.
 * Tapping a row moves the single selection and reports that row. The fragment subscribes to
 * ManorCannotStealEvent on RxBus from onCreateView until onDismiss. The companion dismisses any
 * existing instance under the class-name tag before showing a new one.
 */
package app.dialog

import androidx.fragment.app.FragmentManager
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.request.ManorApi
import app.events.ManorCannotStealEvent
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.ui.binding.DialogStealMemberListBinding
import com.hwangjr.rxbus.RxBus
import app.util4.dp2px
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.my.adapter.StealMemberListAdapter
import cn.lannenia.maybe.my.model.bean.ManorStealItemBean
import cn.lannenia.maybe.my.model.bean.ManorStealMemberItem
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * onDismissListener receives the selected row, or null when the close icon or a row whose
 * isStealOtherItem() is true is tapped.
 */
class StealMemberDialogFragment(
    private val targetId: Long, val onDismissListener: (ManorStealItemBean?) -> Unit
) : BaseListFragment<ManorStealItemBean, DefaultViewHolder>() {
    /**
     * Built lazily on the first loadData call.
     */
    private val viewModel: ManorApi by lazy {
        ManorApi(mContext)
    }

    private lateinit var binding: DialogStealMemberListBinding

    override fun createAdapter(): BaseQuickAdapter<ManorStealItemBean, DefaultViewHolder> {
        return StealMemberListAdapter(ArrayList())
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }

    /**
     * createLayoutManager returns this same instance, and the scroll listener asks it for the last
     * visible position. Both must keep using one object.
     */
    private val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)

    companion object {
        fun show(fragmentManager: FragmentManager, targetId: Long, onDismiss: (ManorStealItemBean?) -> Unit) {
            (fragmentManager.findFragmentByTag(StealMemberDialogFragment::class.java.name) as? StealMemberDialogFragment)?.dismiss()

            StealMemberDialogFragment(targetId, onDismiss).show(fragmentManager, StealMemberDialogFragment::class.java.name)
        }

        // Does nothing when no fragment with the class-name tag is attached.
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(StealMemberDialogFragment::class.java.name) as? StealMemberDialogFragment)?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame, with a transparent bottom-anim theme.
        setStyle(STYLE_NO_FRAME, R.style.trans_dialog_bottom_anim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with the unregister in onDismiss.
        RxBus.get().register(this)
        binding = DialogStealMemberListBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        RxBus.get().unregister(this)
        (mContext as? Activity)?.let {
            EventTracker.trackEvent(it, -3008, 16, "", "")
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        (adapter?.getItem(position) as ManorStealItemBean?)?.let {
            if (it.isStealOtherItem()) {
                onDismissListener.invoke(null)
                dismiss()
            } else {
                // Clears every selected flag and remembers the last index that was cleared. For
                // example, with row 2 selected and row 5 tapped, row 2 is cleared and refreshed,
                // then row 5 is set, refreshed and reported. Tapping the already selected row
                // clears it and sets it again.
                var index = -1
                dataList.forEachIndexed { i, manorStealItemBean ->
                    if (manorStealItemBean.selected) {
                        manorStealItemBean.selected = false
                        index = i
                    }
                }
                // index stays -1 when no row was selected, so nothing extra is refreshed.
                if (index in 0 until dataList.size) {
                    notifyItemUpdated(index, "REFRESH_SELECTED")
                }

                it.selected = true
                notifyItemUpdated(position, "REFRESH_SELECTED")
                onDismissListener.invoke(it)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        getDialog()?.window?.let {
            // The flags are assigned outright, not OR-ed, so the window never takes focus. The
            // window is reapplied on every resume as a full-width strip 140dp high at the bottom.
            it.attributes?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            it.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes?.height = 140.dp2px()
            it.attributes?.gravity = Gravity.BOTTOM
            it.setAttributes(it.attributes)
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onStealStatusChangeEvent(cannotSteal: ManorCannotStealEvent) {
        // Only rows that are both selected and whose uid equals the event's ownerUid lose their
        // hand marker.
        dataList.forEachIndexed { index, manorStealItemBean ->
            if (manorStealItemBean.selected && cannotSteal.ownerUid == manorStealItemBean.uid) {
                manorStealItemBean.show_hand = false
                notifyItemUpdated(index, "REFRESH_STEAL")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener {
            onDismissListener.invoke(null)
            dismiss()
        }
        (mContext as? Activity)?.let {
            EventTracker.trackEvent(it, -3008, 16, "", "")
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // On each scroll-state change, if the last row is visible, the next page is
                // requested.
                if (layoutManager.findLastVisibleItemPosition() == dataList.size - 1) {
                    onLoadMore()
                }
            }
        })
        refresh()
    }

    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        viewModel.loadGroupStealMembers(targetId, page, object :
            DefaultObserver<BasePageBean<ManorStealMemberItem>?>() {
            override fun onNext(t: BasePageBean<ManorStealMemberItem>?) {
                t?.apply {
                    // A null page or empty content both end in onLoadFailed.
                    content?.takeIf { it.isNotEmpty() }?.let {
                        val items = it.map { manorStealMemberItem ->
                            ManorStealItemBean(
                                manorStealMemberItem.avatar, manorStealMemberItem.nick_name, manorStealMemberItem.show_hand, false,    // 默认都是未选中 状态
                                manorStealMemberItem.uid, 0, manorStealMemberItem.sex
                            )
                        }
                        // Page 0 or 1 pre-selects the first row and reports it straight away,
                        // before setData runs.
                        if (page <= 1) {
                            items[0].selected = true
                            onDismissListener.invoke(items[0])
                        }

                        // On the last page, a trailing row with empty strings, false flags, zero
                        // ids and a null sex is appended. It is passed with false for more pages.
                        if (!has_next) {
                            items.toMutableList().let { copyItem ->
                                copyItem.add(ManorStealItemBean("", "", false, false, 0L, 0L, null))
                                setData(copyItem, isRefresh, false)
                            }
                        } else {
                            setData(items, isRefresh, has_next)
                        }
                    } ?: onLoadFailed()
                } ?: run {
                    onLoadFailed()
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                // After the default handling, the failure goes to onLoadFailed.
                onLoadFailed()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

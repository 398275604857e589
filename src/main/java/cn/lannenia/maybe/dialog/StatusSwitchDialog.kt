/*
 * Fetches a list of status switches from the server and only then shows itself as a dialog listing
 * them. show() dismisses any instance already under the same tag, builds a new one and calls
 * fetchStatus, whose response stores the wrapper and shows the fragment. Once the view exists,
 * onViewCreated calls refresh, and loadData fills the shared ListAdapter from the stored wrapper.
 * Each bound row gets a ListAdapterSwitchListener that sends its changes to the server, and
 * tapping a title or question icon opens that row's description. Dismissing the dialog may post a
 * guide event at most once a day.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.time.DateUtils
import app.dialog.BaseListFragment
import app.dialog.ConfirmDialog
import app.events.StatusDialogGuidePayload
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.DefaultObserver
import app.ui.binding.DialogStatusSwitchBinding
import app.util2.KvStore
import app.log.Logger
import app.util4.dp
import app.util4.isOne
import app.util4.logViewEventHost
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.StatusSwitchBean
import cn.lannenia.maybe.bean.StatusSwitchBeanWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus

class StatusSwitchDialog : BaseListFragment<StatusSwitchBean, DefaultViewHolder>() {

    /**
     * There is one adapter per dialog; it starts empty on first use by createAdapter or
     * getListAdapter and is filled later through setData.
     */
    private val adapterLazy = lazy { ListAdapter(ArrayList<StatusSwitchBean>()) }

    private lateinit var mBinding: DialogStatusSwitchBinding

    /**
     * fetchStatus sets this just before the dialog is shown, and while it is null loadData leaves
     * the list untouched.
     */
    private var statusWrapper: StatusSwitchBeanWrapper? = null

    /**
     * This is read back from the fragment arguments in onCreate, so the flag survives the fragment
     * being recreated.
     */
    private var isFromClickTab = false

    override fun createAdapter(): BaseQuickAdapter<StatusSwitchBean, DefaultViewHolder> {
        return getListAdapter()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val decoration = DividerDecoration.builder(mContext)
                .asSpace()
                .size(12.dp())
                .build()
        return decoration
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
        isFromClickTab = arguments?.getBoolean("isFromClickTab", false) ?: false

        setLoadMoreEnable(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogStatusSwitchBinding.inflate(inflater, container, false)
        mBinding.ivClose.setOnClickListener { dismiss() }
        return mBinding.rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 从 Tab 点击打开且今天未发过引导时，发送引导事件并记录时间
        if (this.isFromClickTab &&
                !DateUtils.isToday(KvStore.getLong("LAST_SHOW_STATUS_DIALOG_GUIDE_DATE"))) {
            EventBus.getDefault().post(StatusDialogGuidePayload())
            KvStore.putLong("LAST_SHOW_STATUS_DIALOG_GUIDE_DATE", System.currentTimeMillis())
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // position must be a valid index into dataList; an item with no desc opens no dialog.
        val item = dataList[position]
        when (view.id) {
            R.id.iv_question, R.id.tv_title -> {//弹出描述
                item.desc?.let {
                    val confirmDialog = ConfirmDialog(mContext)
                    confirmDialog.setContent(it)
                    confirmDialog.setSingleButton(true)
                    confirmDialog.setConfirmText("知道了")
                    confirmDialog.setCancelOutside(false)
                    confirmDialog.setTitleVisible(false)
                    confirmDialog.showDialog()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logViewEventHost(-1800, 5)
        (getDialog())?.apply {
            window?.run {
                // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, so the window
                // spans the full width and fits its content height.
                attributes?.width = (-1)
                attributes?.height = (-2)
                attributes?.gravity = (Gravity.CENTER)
                // Assigning the attributes object back to the window hands it the changed width,
                // height and gravity so they take effect.
                attributes = attributes
            }
        }
    }

    companion object {

        fun show(mFragmentManager: FragmentManager, isFromClickTab: Boolean) {
            (mFragmentManager.findFragmentByTag(StatusSwitchDialog::class.java.name) as? StatusSwitchDialog)?.dismiss()
            StatusSwitchDialog().apply {
                arguments = Bundle().apply { putBoolean("isFromClickTab", isFromClickTab) }
            }.fetchStatus(mFragmentManager, isFromClickTab)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setLoadMoreEnable(true)
        refresh()
    }


    fun fetchStatus(fragmentManager: FragmentManager, isFromClickTab: Boolean) {
        val map = CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())
        LifecycleBinder(MainApplication.getAppContext(), this)
                .subscribeUntilDestroy(ApiClient.instance.get(ApiEndpoints.controlInfoUrl, map, ResponseTypeToken(StatusSwitchBeanWrapper::class.java)),
                        object : DefaultObserver<StatusSwitchBeanWrapper>() {
                            override fun onNext(t: StatusSwitchBeanWrapper?) {
                                super.onNext(t)
                                t?.apply {
                                    // next_req_time is saved before any other check, falling back
                                    // to 0 when absent, so it is stored even when the dialog ends
                                    // up not shown.
                                    KvStore.putLong("NEXT_SHOW_STATUS_DIALOG_DATE", this.next_req_time ?: 0)//下次服务端请求时间
                                    if (!this.female_user_status_infos.isNullOrEmpty()) {
                                        // When opened from the tab, the dialog needs can_show to
                                        // be true, and null counts as not true; otherwise any
                                        // non-empty list is shown. For example, isFromClickTab
                                        // true with can_show false stores next_req_time but shows
                                        // nothing.
                                        if (isFromClickTab) {
                                            if (can_show == true) {
                                                statusWrapper = this
                                                // statusWrapper is set before show so that loadData,
                                                // which runs after the view is created, can find the
                                                // list.
                                                this@StatusSwitchDialog.show(fragmentManager, StatusSwitchDialog::class.java.name)
                                            }
                                        } else {
                                            statusWrapper = this
                                            this@StatusSwitchDialog.show(fragmentManager, StatusSwitchDialog::class.java.name)
                                        }
                                    } else {
                                        Logger.log("StatusSwitchDialog", "数据异常")
                                    }
                                }
                            }
                        })
    }

    override fun loadData(loadMore: Boolean, page: Int, checkCache: Boolean) {
        // The paging and cache arguments are ignored, and the whole list is set from the wrapper
        // in one call.
        statusWrapper?.let { setData(it.female_user_status_infos, false, false) }
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    inner class ListAdapter(list: MutableList<StatusSwitchBean>)
        : BaseQuickAdapter<StatusSwitchBean, DefaultViewHolder>(R.layout.item_status_switch, list) {

        @SuppressLint("SetTextI18n")
        override fun convert(helper: DefaultViewHolder, bean: StatusSwitchBean?) {
            val tvTitle = helper.getView<TextView>(R.id.tv_title)
            val statusSwitch = helper.getView<Switch>(R.id.status_switch)
            bean?.let {
                tvTitle.text = bean.title
                // The previous listener is removed and the new one attached after isChecked is set,
                // so filling in a recycled row does not trigger a server update.
                statusSwitch.setOnCheckedChangeListener(null)
                statusSwitch.isChecked = bean.switch_status.isOne
                helper.setOnCheckedChangeListener(R.id.status_switch,
                        ListAdapterSwitchListener(bean, this, tvTitle, statusSwitch, helper))
            }
            // These registrations are what send title and question-icon taps to onItemChildClick,
            // and they happen even when bean is null.
            helper.addOnClickListener(R.id.tv_title, R.id.iv_question)
        }

        val adapterContext: Context
            get() = mContext

        /**
         * This lets ListAdapterSwitchListener reach the dialog both for click-event logging and
         * for binding its request to this fragment's lifecycle.
         */
        fun getDialog(): StatusSwitchDialog {
            return this@StatusSwitchDialog
        }
    }

    fun getListAdapter(): ListAdapter {
        return adapterLazy.value
    }
}

/*
 * Shows a bottom dialog that lists recommended groups from the manor funds rank, with a
 * description row at the top, and lets the user open, chat with or join each group.
 * BaseListFragment supplies the list machinery: this class gives it the adapter, empty view and
 * spacing, and fills it in loadData through setData or onLoadFailed. onCreateView creates the
 * binding, onViewCreated sets the title and calls refresh(), and onResume sizes the window each
 * time it returns. Row taps route through AppRouter, while taps on the action button may send a
 * join request and redraw that single row when the reply arrives.
 */
package app.dialog

import androidx.fragment.app.FragmentManager

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.api.request.ManorApi
import app.group.api.GroupRequests
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.ui.binding.DialogManorCommonListBinding
import app.util4.appInt
import app.util4.logClickEventHost
import app.util4.showFragmentToast

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.message.group.bean.GroupDealBean
import cn.lannenia.maybe.my.adapter.FundsListAdapter
import cn.lannenia.maybe.my.model.bean.ManorFundsCombineBean
import cn.lannenia.maybe.my.model.bean.ManorFundsRankBean

import com.chad.library.adapter.base.BaseQuickAdapter

import com.fondesa.recyclerviewdivider.DividerDecoration

class ManorGroupListDialog : BaseListFragment<ManorFundsCombineBean, DefaultViewHolder>() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must not be used before the view
     * is created.
     */
    private lateinit var binding: DialogManorCommonListBinding

    /**
     * Built on first use, inside onItemChildClick, so mContext is read only at that point.
     */
    private val groupJoinModel by lazy {
        GroupRequests(mContext)
    }

    private val fundsRankModel by lazy {
        ManorApi(mContext)
    }

    companion object {
        // Dismisses an instance that is already showing before showing a new one
        fun show(fragmentManager: FragmentManager) {
            // The class name is the tag for both the lookup and show(), so this finds any copy
            // opened through this method.
            val oldDialog: Fragment? = fragmentManager.findFragmentByTag(ManorGroupListDialog::class.java.name)
            if (oldDialog is ManorGroupListDialog) {
                oldDialog.dismiss()
            }
            ManorGroupListDialog().show(fragmentManager, ManorGroupListDialog::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate, before the dialog is built, for the frameless style and the
        // bottom animation to take effect.
        setStyle(STYLE_NO_FRAME, R.style.trans_dialog_bottom_anim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogManorCommonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun createAdapter(): BaseQuickAdapter<ManorFundsCombineBean, DefaultViewHolder> {
        // Starts empty; rows arrive only through setData in loadData.
        return FundsListAdapter(ArrayList(), true)
    }

    override fun createEmptyView(): StatusView {
        return EmptyErrorView.createEmpty(mContext, getString(R.string.no_recommend_group))
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerDecoration.builder(mContext).also {
            it.asSpace()
            it.size(8.appInt())
        }.build()
    }

    /**
     * A null reply, or one with no recommended groups, goes to onLoadFailed, as does an API error,
     * so the description row is never shown on its own. With 3 groups the list has 4 rows: the
     * description at 0 and the groups at 1 to 3.
     */
    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        fundsRankModel.loadFundsRank(object : DefaultObserver<ManorFundsRankBean?>() {
            override fun onNext(data: ManorFundsRankBean?) {
                if (data == null || data.recommend_group_list.isNullOrEmpty()) {
                    onLoadFailed()
                    return
                }

                // Header item with the description first, then one item per recommended group
                val list = ArrayList<ManorFundsCombineBean>().also {
                    it.add(ManorFundsCombineBean(null, null, data.no_group_desc))
                    it.addAll(data.recommend_group_list.map { group ->
                        ManorFundsCombineBean(group.group, null)
                    })
                }
                setData(list, isRefresh, false)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                onLoadFailed()
            }
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Positions count the description row, which carries no group, so the null check below
        // ends handling for it.
        val item = mAdapter.getItem(position)
        if (item?.groupBean == null) {
            return
        }

        when (view?.id) {
            R.id.action_tv -> {
                // The order matters: a pending application ignores the tap, a member opens the
                // chat, and only other users send a join request.
                if (item.groupBean.hasApply()) {
                    return
                }

                if (item.groupBean.isInGroup()) {
                    AppRouter.openGroupChat(
                        item.groupBean.group_id,
                        item.groupBean.group_name,
                        item.groupBean.group_im_id
                    )
                    return
                }

                logClickEventHost(-2995, 16)

                // When the reply arrives, in_group becomes 1 if hasJoin() is true and 2 otherwise,
                // and only this row is redrawn with the "NOTIFY_ACTION" payload instead of the
                // whole list.
                groupJoinModel.fetchGroupDeal(item.groupBean.group_id, object : DefaultObserver<GroupDealBean>() {
                    override fun onNext(data: GroupDealBean) {
                        item.groupBean.apply {
                            in_group = if (data.hasJoin()) {
                                1
                            } else {
                                2
                            }
                        }
                        mAdapter.notifyItemChanged(position, "NOTIFY_ACTION")
                    }

                    override fun onError(e: ApiException?) {
                        // Uses the generic network error text when the exception or its message is
                        // null.
                        this@ManorGroupListDialog.showFragmentToast(e?.message ?: getString(R.string.net_error))
                    }
                })
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // Rows with no group bean, such as the description row, ignore the tap.
        mAdapter.getItem(position)?.groupBean?.let { group ->
            if (group.isInGroup()) {
                AppRouter.openGroupChat(
                    group.group_id,
                    group.group_name,
                    group.group_im_id
                )
            } else {
                AppRouter.openGroupProfile(group.group_id)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getDialog()?.apply {
            val dialogWindow = window
            val lp = dialogWindow?.attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height is 60% of cachedDeviceType, truncated to an integer: for example, 2000
            // gives 1200.
            lp?.height = (MainApplication.getAppContext().cachedDeviceType * 0.6).toInt()
            lp?.gravity = Gravity.BOTTOM

            // Assigning attributes back to the window is what applies the new width, height and
            // gravity.
            dialogWindow?.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootView.setPadding(0, 0, 0, 0)
        binding.titleTxt.text = getString(R.string.manor_group_land)

        binding.closeImg.setOnClickListener {
            dismiss()
        }

        // Runs once the binding and title are ready, so the first load never starts before the
        // view exists.
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

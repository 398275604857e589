/*
 * Shows a manor funds ranking list followed by recommended groups, plus a separate row for the
 * current user's own rank. Once the view exists, the presenter gets the group flag from the
 * IS_GROUP argument and is then asked for the list. Its reply arrives in showFundsRank or
 * showFundsRankFailure. Each list row is a ManorFundsCombineBean that carries either a group or a
 * funds entry, and both click handlers pick their action by which of the two is set.
 */
package app.userprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.mvp.base.BaseMvpListFragment
import app.ads.api.StatusView
import app.ui.binding.FragmentManorFundsBinding
import app.util4.dpPx
import app.util4.firstNonEmpty
import app.util4.formatLargeNumber
import app.util4.gone
import app.util4.showFragmentToast
import app.util4.logClickEventFrame
import app.util4.visible
import app.anim.EmptyErrorView
import app.chat.presenter.ManorPresenter
import app.manor.view.ManorFundsRankView
import app.router.AppRouter
import app.prefs.UserSession
import cn.lannenia.favo.R

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.maybe.my.adapter.FundsListAdapter
import cn.lannenia.maybe.my.model.bean.ManorFundsCombineBean
import cn.lannenia.maybe.my.model.bean.ManorFundsRankBean

import com.chad.library.adapter.base.BaseQuickAdapter

import com.fondesa.recyclerviewdivider.DividerDecoration

class ManorFundsRankFragment : BaseMvpListFragment<ManorPresenter, ManorFundsRankView,
        ManorFundsCombineBean, DefaultViewHolder>(), ManorFundsRankView {
    private lateinit var mBinding: FragmentManorFundsBinding

    /**
     * Read from the IS_GROUP argument in initParams; it stays false when the fragment has no
     * arguments.
     */
    private var isGroupRank: Boolean = false
    /**
     * Badge images for ranks 1 to 3, indexed by rank minus one.
     */
    private val mNoIvList = arrayListOf(
        R.drawable.icon_manor_funds_1,
        R.drawable.icon_manor_funds_2,
        R.drawable.icon_manor_funds_3
    )

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createAdapter(): BaseQuickAdapter<ManorFundsCombineBean, DefaultViewHolder> {
        return FundsListAdapter(mutableListOf())
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmptyView(
            mContext, getString(R.string.no_manor_funds_rank)
        )
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val builder = DividerDecoration.builder(mContext)
        builder.asSpace()
        builder.size(8.dpPx)
        return builder.build()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
    }

    override fun getPresenterClass(): Class<ManorPresenter> {
        return ManorPresenter::class.java
    }

    /**
     * Ignores refresh, page and clean, so every load asks the presenter for the whole ranking
     * again.
     */
    override fun loadData(refresh: Boolean, page: Int, clean: Boolean) {
        presenter.getFundsRankList()
    }

    override fun getModelClass(): Class<ManorFundsRankView> {
        return ManorFundsRankView::class.java
    }

    /**
     * Passes the group flag to the presenter before the first request, so that request is made
     * with the flag already set.
     */
    private fun initParams() {
        arguments?.let {
            isGroupRank = it.getBoolean("IS_GROUP", false)
        }
        presenter.setGroupRank(isGroupRank)
        presenter.getFundsRankList()
    }

    /**
     * Marks the request as failed in the base list, then shows the given message, or the generic
     * network error when msg is null.
     */
    override fun showFundsRankFailure(msg: String?) {
        onRequestFailed()
        showFragmentToast(msg ?: resources.getString(R.string.net_error))
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentManorFundsBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val bean = this.adapter.getItem(position)
        // Only rows that carry a group react to child clicks; funds rows and the empty placeholder
        // have no groupBean.
        bean?.groupBean ?: return
        when (view?.id) {
            R.id.action_tv -> {
                // A pending application makes the button do nothing, and a member goes straight to
                // the group chat.
                if (bean.groupBean.hasApply()) return
                if (bean.groupBean.isInGroup()) {
                    bean.groupBean.apply {
                        AppRouter.openGroupChat(group_id, group_name, group_im_id)
                    }
                    return
                }
                logClickEventFrame(-2996, 16)
                // After the join call, in_group becomes 1 if the result reports a join and 2
                // otherwise, and only this row is rebound through the NOTIFY_ACTION payload
                // instead of redrawing the list.
                presenter.postJoinGroup(bean.groupBean.group_id) { deal ->
                    if (deal.hasJoin()) {
                        bean.groupBean.in_group = 1
                    } else {
                        bean.groupBean.in_group = 2
                    }
                    notifyItemChangedWithPayload(position, "NOTIFY_ACTION")
                }
            }

            else -> {}
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        val bean = this.adapter.getItem(position)
        bean?.apply {
            // A funds row closes the hosting activity, then opens that user's profile with uid as
            // a Long. A group row opens the chat for members and the group profile otherwise. Both
            // checks run, so a row with both parts set would do both.
            fundsBean?.uid?.let {
                currentActivity?.finish()
                AppRouter.openMyInfo(it.toLong())
            }
        }
        bean?.apply {
            groupBean?.apply {
                if (isInGroup()) {
                    AppRouter.openGroupChat(group_id, group_name, group_im_id)
                } else {
                    AppRouter.openGroupProfile(this.group_id)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParams()
    }

    override fun showFundsRank(rankBean: ManorFundsRankBean) {
        // Funds entries come first, then recommended groups. With no funds entries, one
        // placeholder with neither part set leads the list. For example, two funds and three
        // groups give five rows, and zero funds with three groups give four.
        val combineList = arrayListOf<ManorFundsCombineBean>()
        rankBean.rank_list?.let {
            val fundsArray = arrayListOf<ManorFundsCombineBean>().apply {
                it.forEach { item ->
                    add(ManorFundsCombineBean(null, item))
                }
            }
            combineList.addAll(fundsArray)
        }
        if (combineList.isEmpty()) {
            combineList.add(ManorFundsCombineBean(null, null))
        }
        rankBean.recommend_group_list?.let {
            val groupArr = arrayListOf<ManorFundsCombineBean>().apply {
                it.forEach { item ->
                    add(ManorFundsCombineBean(item.group, null))
                }
            }
            combineList.addAll(groupArr)
        }
        setDataWithLoadMore(combineList, false, false)
        // The own-rank row is hidden when my_rank is absent.
        if (rankBean.my_rank != null) {
            // 展示自己的排行榜
            mBinding.apply {
                myRankLayout.visible()
                rankBean.my_rank.apply {
                    fundsTxt.text =
                        funds.firstNonEmpty(0L).formatLargeNumber()
                    avatarImg.loadImage(avatar, R.drawable.icon_avatar_default)
                    nameTxt.text = nick.firstNonEmpty(UserSession.getNickName())
                    tagList.addTags(
                        tags,
                        UserSession.getUid(),
                        UserSession.getSex()
                    )
                    // Ranks 1 to 3 show a badge image, e.g. rank 2 shows mNoIvList[1]. Any other
                    // or missing rank shows format_rank as text, with a fixed fallback label.
                    if (rank != null && rank >= 1 && rank.firstNonEmpty(1) <= 3) {
                        noTxt.gone()
                        noImg.visible()
                        noImg.setImageResource(mNoIvList[rank - 1])

                    } else {
                        noImg.gone()
                        noTxt.visible()
                        noTxt.text = format_rank.firstNonEmpty("未上榜")
                    }
                }
            }
        } else {
            mBinding.myRankLayout.gone()
        }
    }
}

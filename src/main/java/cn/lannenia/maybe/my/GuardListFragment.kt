/*
 * Shows a paged ranking of guard entries for the user whose id arrives in the "uid" argument, with
 * the first three entries also drawn in a header above the list. onCreateView reads the id and
 * inflates the page layout. onViewCreated pads the title bar, wires the back and help buttons and
 * calls refresh, which leads the base list class into loadData. Each response fills the header
 * only for the first page, passes rank_list to the base class for paging, and shows or hides the
 * header's empty view depending on whether the collected data is empty.
 */
package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseListFragment
import app.lifecycle.LifecycleBinder
import app.util2.AppUtils
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.ui.binding.LayoutGuardListBinding
import app.ui.binding.GuardListHeaderBinding as LayoutGuradListHeaderBinding
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.router.AppRouter
import app.util4.formatWan as formatCount
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.GuardItemBean
import cn.lannenia.maybe.bean.GuardListWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.bundle.BundleFactory

class GuardListFragment : BaseListFragment<GuardItemBean, BaseViewHolder>() {
    private var uid = 0L
    private lateinit var appCompatActivity: AppCompatActivity
    private lateinit var mBinding: LayoutGuardListBinding
    /**
     * Lazy, so the header is inflated from the fragment's layoutInflater on first use and the same
     * views are reused on every later refresh.
     */
    private val mHeaderBinding: LayoutGuradListHeaderBinding by lazy { LayoutGuradListHeaderBinding.inflate(layoutInflater) }

    override fun createAdapter(): BaseQuickAdapter<GuardItemBean, BaseViewHolder> {
        return ListAdapter(arrayListOf())
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    private fun setupListeners() {
        mBinding.ivBack.setOnClickListener { appCompatActivity.finish() }
        mBinding.tvHelp.setOnClickListener {
            AppRouter.navigateRoute("/web/activity", BundleFactory.createUrlBundle(ApiEndpoints.WebPages.GUARD_HELP_URL))
        }
    }

    /**
     * Despite the name, true shows the header's empty view and false hides it. Callers pass
     * whether dataList is empty.
     */
    private fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) mHeaderBinding.emptyView.showEmpty() else mHeaderBinding.emptyView.hide()
    }

    /**
     * Fills the three top slots by index, so entries beyond index 2 are ignored. A null or shorter
     * list leaves the remaining slots with whatever text and image they already held. Each
     * intimacy value is run through formatCount and prefixed with a fixed label.
     */
    @SuppressLint("SetTextI18n")
    private fun bindHeaderRanks(frontRank: List<GuardItemBean>?) {
        frontRank?.forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    mHeaderBinding.tvNickNo1.text = item.nick
                    mHeaderBinding.tvIntimacyNo1.text = "亲密度${item.intimacy.formatCount()}"
                    mHeaderBinding.ivAvatarNo1.loadSquare(item.avatar, R.drawable.icon_avatar_default)
                }

                1 -> {
                    mHeaderBinding.tvNickNo2.text = item.nick
                    mHeaderBinding.tvIntimacyNo2.text = "亲密度${item.intimacy.formatCount()}"
                    mHeaderBinding.ivAvatarNo2.loadSquare(item.avatar, R.drawable.icon_avatar_default)
                }

                2 -> {
                    mHeaderBinding.tvNickNo3.text = item.nick
                    mHeaderBinding.tvIntimacyNo3.text = "亲密度${item.intimacy.formatCount()}"
                    mHeaderBinding.ivAvatarNo3.loadSquare(item.avatar, R.drawable.icon_avatar_default)
                }
            }
        }

        // The header count check stops repeated calls from stacking duplicate headers. Repeated
        // calls come from every first-page response and every error.
        if (adapter.headerLayoutCount < 1) adapter.addHeaderView(mHeaderBinding.root)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws if the host is not an AppCompatActivity. The stored reference is what
        // the back button finishes.
        appCompatActivity = activity as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing arguments bundle or a missing key both give 0.
        uid = arguments?.getLong("uid") ?: 0L
        val type = uid.compareTo(UserSession.getUid())
        mBinding = LayoutGuardListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the status bar height to the root view's top padding for the title bar and copies
        // the other three paddings, so the title sits below the status bar.
        mBinding.csTitle.setPadding(view.paddingLeft, view.paddingTop + AppUtils.getStatusBarHeight(mContext), view.paddingRight, view.paddingBottom)
        setupListeners()
        refresh()
    }

    /**
     * oldData is sent as the page number, with a fixed page size of 20.
     */
    override fun loadData(isRefresh: Boolean, oldData: Int, loadMore: Boolean) {
        val commonParams = CommonParams.CommonParamsBuilder()
            .put("target_uid", uid)
            .put("page", oldData)
            .put("page_size", 20)
            .build(mContext)
        LifecycleBinder.bind(
            this,
            ApiClient.getInstance()
                .request(ApiEndpoints.guardUrl, commonParams, ResponseTypeToken(GuardListWrapper::class.java)),
            object : DefaultObserver<GuardListWrapper>() {

                override fun onNext(pageBean: GuardListWrapper) {
                    super.onNext(pageBean)
                    // Only page 1 or lower refreshes the header, so loading later pages leaves the
                    // top three untouched.
                    if (oldData <= 1) bindHeaderRanks(pageBean.front_rank_list)
                    setDataWithLoadMore(pageBean.rank_list, isRefresh, pageBean.has_next)
                    // Runs after setDataWithLoadMore so the empty check sees the list after this
                    // page has been merged.
                    setRefreshing(dataList.size == 0)
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    // An empty list changes no slot, but the call still makes sure the header is
                    // attached, so the empty view inside it can be shown.
                    bindHeaderRanks(arrayListOf())
                    setRefreshing(dataList.size == 0)
                    onRequestFailed()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class ListAdapter(data: MutableList<GuardItemBean>) : BaseQuickAdapter<GuardItemBean, BaseViewHolder>(R.layout.layout_item_guard_list, data) {
        /**
         * Binds one row: nickname, formatted intimacy, the numeric rank as text, and the avatar
         * with the default placeholder.
         */
        override fun convert(helper: BaseViewHolder, item: GuardItemBean) {
            helper.setText(R.id.tv_nick, item.nick)
                .setText(R.id.tv_intimacy, item.intimacy.formatCount())
                .setText(R.id.tv_rank, item.rank.toString())
            helper.getView<NetImageView>(R.id.iv_avatar).loadSquare(item.avatar, R.drawable.icon_avatar_default)
        }
    }
}

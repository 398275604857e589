/*
 * A paged list fragment that hands loading and clicks to GroupListPresenter and gets results back
 * through the BannerCallback methods it implements. The presenter is initialised before the base
 * class's own setup, and createAdapter builds the adapter from the presenter's tab type. loadData
 * turns a page request into a presenter call, whose results come back in showCombineList, or in
 * onLoadError on failure. Banners go in a list header that is created once and reused on later
 * calls.
 */
package app.group.family.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.contact.presenter.GroupListPresenter
import app.group.family.contract.BannerCallback
import app.mvp.base.BaseMvpListFragment
import app.router.AppRouter
import cn.lannenia.base.view.banner.Banner
import app.media.image.ImageLoader
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.message.group.adapter.GroupListAdapter
import cn.lannenia.maybe.message.group.bean.GroupCombineBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * One page of groups and voice rooms: a group square tab (its type in the "type" argument) or the
 * online chat groups (GROUP_TYPE "CHAT_GROUP"), with the page's ad banners above the list.
 */
class GroupListFragment : BaseMvpListFragment<GroupListPresenter, BannerCallback, GroupCombineBean, DefaultViewHolder>(), BannerCallback {
    private var banner: Banner? = null

    override fun getPresenterClass(): Class<GroupListPresenter> = GroupListPresenter::class.java

    override fun getModelClass(): Class<BannerCallback> = BannerCallback::class.java

    override fun createAdapter(): BaseQuickAdapter<GroupCombineBean, DefaultViewHolder> = GroupListAdapter(presenter.tabType)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The arguments of a square tab, else the extras its activity was started with.
        presenter.init(arguments ?: getActivity()?.intent?.extras)
        super.onActivityCreated(savedInstanceState)
        // The first load happens here only when the presenter says this page needs data.
        if (presenter.needLoadData()) refresh()
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isFromPull: Boolean) {
        // The second argument is true for a refresh and false for a load-more.
        presenter.getGroupList(page, !isLoadMore)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getOrNull drops a position outside the current data instead of throwing.
        getDataList()?.getOrNull(position)?.let { presenter.onClickItemRoot(it) }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = getDataList()?.getOrNull(position) ?: return
        // Only the join button goes to the join handler, together with the position; any other
        // child view acts like a tap on the row.
        if (view?.id == cn.lannenia.favo.R.id.group_join_txt) presenter.onClickItemJoin(item, position)
        else presenter.onClickItemRoot(item)
    }

    override fun onLoadError(e: Exception?) {
        onRequestFailed()
    }

    override fun showCombineList(beans: ArrayList<GroupCombineBean>?, is_refresh: Boolean, hasNext: Boolean) {
        // The base class takes a load-more flag, which is the inverse of is_refresh.
        setDataWithLoadMore(beans, !is_refresh, hasNext)
    }

    override fun showBanners(beans: ArrayList<BannerBean>?) {
        // With no banners the header is hidden, not removed, so a later non-empty result can show
        // it again.
        if (beans.isNullOrEmpty()) {
            banner?.visibility = View.GONE
            return
        }
        // The Banner is built and added as a list header only on the first non-empty call; later
        // calls reuse it and just swap the data.
        val view = banner ?: Banner(mContext).also {
            banner = it
            it.layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    (resources.displayMetrics.widthPixels * 0.3f).toInt())
            it.setImageLoader(object : ImageLoader<NetImageView> {
                override fun load(context: Context?, path: String?, forceReload: Boolean, imageView: NetImageView?) {
                    imageView?.loadObject(path as Any?, 0)
                }

                override fun createView(context: Context?): NetImageView {
                    val image = NetImageView(context)
                    image.scaleType = ImageView.ScaleType.CENTER_CROP
                    return image
                }
            })
            adapter.addHeaderView(it)
        }
        view.visibility = View.VISIBLE
        view.setData(beans)
        // The listener holds this call's list, so a tap opens the link at that position, and a
        // position past the end passes null.
        view.setOnBannerClickListener { position -> AppRouter.openRoute(beans.getOrNull(position)?.link) }
        view.start()
    }

    /** The row at position changed (after a join), so it is bound again. */
    override fun showCount(count: Int) {
        // Adapter positions count the header rows, so data position 2 with the banner header added
        // becomes adapter position 3.
        adapter.notifyItemChanged(count + adapter.headerLayoutCount)
    }
}

package app.contact.presenter

import android.os.Bundle
import app.base.presenter.EmptyPresenter
import app.group.api.GroupRequests
import app.group.family.contract.RoomSearchCallback
import app.group.family.view.GroupListFragment
import app.group.square.GroupSquareBean
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.pager.PagerItems
import app.tracking.EventTracker
import app.util2.JsonBuilder
import cn.lannenia.maybe.message.group.bean.GroupTabBean

/**
 * The group square (tab 4): its tabs, one group list page each, the first page preloaded for
 * the tab that opens, and the voice rooms on air above them.
 */
class GroupSquarePresenter(val mView: RoomSearchCallback) : EmptyPresenter(mView) {
    val mGroupChatModel = GroupRequests(mView.getRxProvider())
    private var tabs: List<GroupTabBean> = emptyList()

    fun initGroupSquareList(tabType: String) {
        mGroupChatModel.fetchGroupListByType(1, tabType, object : DefaultObserver<GroupSquareBean>() {
            override fun onNext(bean: GroupSquareBean?) {
                val activity = mView.getCurrentActivity() ?: return
                tabs = bean?.tab_list ?: emptyList()
                val selected = tabs.indexOfFirst { it.tab_type == tabType }.coerceAtLeast(0)
                val creator = PagerItems.FragmentCreator(activity)
                tabs.forEachIndexed { index, tab ->
                    val args = Bundle()
                    args.putString("type", tab.tab_type)
                    // The page of the tab that opens shows what this request already brought.
                    if (index == selected && bean != null) {
                        args.putParcelableArrayList("list", bean.flow)
                        args.putParcelableArrayList("banner", bean.ad_list)
                        args.putBoolean("has_next", bean.has_next)
                    }
                    creator.add(tab.tab_name ?: "", GroupListFragment::class.java, args)
                }
                mView.showSearchResult(tabs.map { it.tab_name ?: "" }, selected, creator)
                mView.showRecommendRooms(bean?.recommend_flow ?: arrayListOf())
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.onSearchError(e)
            }
        })
    }

    /** A page view of the tab at index starts (visible) or ends. */
    fun handlePV(index: Int, visible: Boolean) {
        val activity = mView.getCurrentActivity() ?: return
        val tab = tabs.getOrNull(index) ?: return
        if (visible) {
            EventTracker.trackPageStart(activity, -2960L, 14, "", JsonBuilder.create().put("tab", tab.tab_type).json.toString())
        } else {
            EventTracker.trackPageEnd(activity, -2960L, 14, "", "")
        }
    }
}

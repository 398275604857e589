/*
 * View contract for room search that receives results with a total and a page creator, a nullable
 * recommendation list and search errors.
 */
package app.group.family.contract

import app.mvp.view.MvpView
import app.net.error.ApiException
import app.pager.PagerItems
import cn.lannenia.maybe.bean.LantaRenListBean

interface RoomSearchCallback : MvpView {

    fun showSearchResult(datas: List<String>, total: Int, click: PagerItems.FragmentCreator)

    fun showRecommendRooms(recommendList: ArrayList<LantaRenListBean>?)

    fun onSearchError(e: ApiException?)

    companion object
}

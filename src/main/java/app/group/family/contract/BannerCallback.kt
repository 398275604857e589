/*
 * View contract for a screen that receives banners, a paged list of group combine entries and a
 * count, plus load errors; its list and error arguments may be null.
 */
package app.group.family.contract

import app.mvp.view.MvpView
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.message.group.bean.GroupCombineBean

interface BannerCallback : MvpView {

    fun onLoadError(e: Exception?)

    fun showBanners(beans: ArrayList<BannerBean>?)

    fun showCombineList(beans: ArrayList<GroupCombineBean>?, is_refresh: Boolean, hasNext: Boolean)

    fun showCount(count: Int)
}

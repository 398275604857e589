/*
 * Screen contract for the manor page: home info, land and plant updates, and the dress and props
 * lists, each with a failure callback whose message may be null. isDressListShowing lets callers
 * ask the screen whether the dress list dialog is up.
 */
package app.manor.view

import app.mvp.view.MvpView
import cn.lannenia.maybe.my.model.bean.ManorDress
import cn.lannenia.maybe.my.model.bean.ManorHomeInfo
import cn.lannenia.maybe.my.model.bean.ManorLand
import cn.lannenia.maybe.my.model.bean.ManorPlant
import cn.lannenia.maybe.my.model.bean.ManorProps
import cn.lannenia.maybe.my.model.bean.ManorUpdateBean

/**
 * 庄园相关
 */
interface ManorView : MvpView {

    fun showLoadFailure(message: String?)

    /**
     * message defaults to an empty string, so callers may pass only the list.
     */
    fun showDressListDialog(list: List<ManorDress>?, message: String? = "")
    fun isDressListShowing(): Boolean

    fun showPlantPicker(list: List<ManorPlant>?, update: Pair<ManorLand?, Int>?)

    fun showPlantFailure(message: String?)

    fun updateLandView(land: ManorLand?, update: ManorUpdateBean?, message: String?)

    fun updateManorDressView(bean: ManorDress?, message: String? = "")

    fun hideLoading()

    fun updateHomeInfo(isCache: Boolean, bean: ManorHomeInfo, isLifecycleResume: Boolean)

    fun showPropsList(id: Int, list: List<ManorProps>)

    /**
     * The fertilizer list came back empty: there is nothing to put on the land.
     */
    fun showEmptyPropsList()

    /**
     * 获取道具列表失败
     */
    fun showPropsListDialogFail(message: String? = "")
}

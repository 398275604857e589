/*
 * Shows a manor funds ranking, or a failure message when none could be loaded.
 */
package app.manor.view

import app.mvp.view.MvpView
import cn.lannenia.maybe.my.model.bean.ManorFundsRankBean

interface ManorFundsRankView : MvpView {

    fun showFundsRank(info: ManorFundsRankBean)
    fun showFundsRankFailure(message: String?)
}

/*
 * Receives call-cover data as a whole wrapper, as a single cover, or as just a cover type with its
 * id.
 */
package app.manor.view

import app.mvp.view.MvpView
import cn.lannenia.maybe.bean.CallCover
import cn.lannenia.maybe.bean.ChatCallCoverWrapper

interface CallCoverView : MvpView {

    fun showCallCoverWrapper(coverWrapper: ChatCallCoverWrapper)
    fun showCallCover(coverBean: CallCover)
    fun showCallCoverId(coverType: Int, coverId: Long)
}

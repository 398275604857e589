/*
 * Shows each quick-chat bean's message text in a row and reports a tracking event with the user's
 * sex parameters every time a row is bound.
 */
package cn.lannenia.maybe.message.adapter

import android.widget.TextView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.QuickChatBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.prefs.UserSession
import app.tracking.EventTracker

class QuickChatAdapter(data: MutableList<QuickChatBean>) :
    BaseQuickAdapter<QuickChatBean, BaseViewHolder>(R.layout.item_quick_chat, data) {

    override fun convert(holder: BaseViewHolder, bean: QuickChatBean?) {
        bean?.let {
            val chatTxt = holder.getView<TextView>(R.id.quick_chat_txt)
            chatTxt.text = bean.msg_content
            // The event fires on every bind, including rebinds of recycled rows, so it counts
            // displays rather than distinct messages.
            EventTracker.trackEvent(
                mContext,
                -2989,
                5,
                UserSession.buildSexParamsString()
            )
        }
    }
}

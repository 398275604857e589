/*
 * Shows a horizontal strip of question emojis in a popup placed relative to an anchor view's
 * screen position, and hands the tapped item back to the caller. show() is the entry point. It
 * returns early on an empty list, a missing anchor or a dead context. Otherwise it places the
 * window, fills the adapter, schedules a five-second auto-dismiss, and installs a click handler
 * that tracks the click, calls the callback and closes the popup. Every dismissal, whether timed
 * or by click, goes through the dismiss override.
 */
package cn.lannenia.maybe.dialog.popup

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.AppUtils
import app.log.Logger
import app.tracking.EventTracker
import app.ui.binding.EmojiPopupBinding
import app.prefs.UserSession
import app.util4.dp2px
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.QuestionEmojiBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

class QuestionEmojiPopupWindow(val context: Context) : PopupWindow(context) {
    private val binding: EmojiPopupBinding = EmojiPopupBinding.inflate(LayoutInflater.from(context))
    /**
     * Declared lazy, but init reads it when attaching the list, so it is created together with the
     * popup.
     */
    val emojiAdapter: EmojiAdapter by lazy { EmojiAdapter(ArrayList()) }
    private val rootView: View = binding.root

    init {
        contentView = rootView

        binding.emojiList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.emojiList.adapter = emojiAdapter
        // Spacing between the emoji items
        binding.emojiList.addItemDecoration(DividerDecoration.builder(context).apply { asSpace(); size(5.dp2px()) }.build())

        // This background has no bitmap, so nothing is drawn behind the layout; together with the
        // two flags below it lets a touch outside the window close it.
        setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?))
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Closing is skipped once the context is no longer alive, including when the delayed
     * auto-dismiss fires after the host has gone.
     */
    override fun dismiss() {
        if (AppUtils.isContextAlive(context)) {
            super.dismiss()
        }
    }

    fun show(anchor: View?, list: List<QuestionEmojiBean>?, onClickEmojiListener: (QuestionEmojiBean) -> Unit) {
        if (null == list || list.isEmpty() || anchor == null || !AppUtils.isContextAlive(context)) {
            return
        }
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        try {
            // Puts the popup's top-left corner at half the anchor's screen x, and half the
            // anchor's height above its top edge. For an anchor at (200, 800) that is 60 px tall,
            // the popup opens at (100, 770).
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] / 2, location[1] - anchor.height / 2)
            emojiAdapter.setNewData(list)
            // Auto-dismiss after five seconds
            binding.emojiList.postDelayed({
                dismiss()
            }, 5000L)
            // The listener is replaced on each show(), so only the latest callback receives
            // clicks.
            emojiAdapter.setOnItemClickListener { adapter, _, position ->
                val bean = adapter.getItem(position) as QuestionEmojiBean
                EventTracker.trackClick(context, -189, 5, UserSession.buildSexParamsString())
                onClickEmojiListener(bean)
                dismiss()
            }
        } catch (e: Exception) {
            // Any exception thrown while showing or filling the popup is logged, and show()
            // returns without rethrowing.
            Logger.debug(e.message)
        }
    }

    inner class EmojiAdapter(data: List<QuestionEmojiBean>) : BaseQuickAdapter<QuestionEmojiBean, DefaultViewHolder>(R.layout.item_question_emoji, data) {
        override fun convert(helper: DefaultViewHolder, item: QuestionEmojiBean?) {
            if (item == null) {
                return
            }
            // This runs on every bind, so items that are re-bound after scrolling or a new list
            // are reported again.
            EventTracker.trackExposure(context, -189, 5, UserSession.buildSexParamsString())
            val tvContent = helper.getView<TextView>(R.id.question_emoji_txt)
            val netImageView = helper.getView<NetImageView>(R.id.question_emoji_img)

            tvContent.text = item.content
            // The image view is hidden for a null or blank URL and made visible otherwise, because
            // a recycled item view keeps its earlier visibility.
            if (item.image.isNullOrBlank()) {
                netImageView.visibility = View.GONE
            } else {
                netImageView.visibility = View.VISIBLE
                netImageView.loadImage(item.image,R.drawable.img_loading_placeholder)
            }
        }
    }


}

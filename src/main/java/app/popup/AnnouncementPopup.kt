/*
 * A focusable popup that shows a single message just below an anchor view, against the right edge
 * of the screen. The binding is inflated once when the popup is built and its root becomes the
 * content, so each showMessage call only changes the text and shows the window again.
 */
package app.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ui.binding.AnnouncementsPopupBinding
import app.util4.dp2px

class AnnouncementPopup(context: Context?) : PopupWindow(context) {

    private val binding: AnnouncementsPopupBinding =
        AnnouncementsPopupBinding.inflate(LayoutInflater.from(context))

    private val contentView: View = binding.rootView


    init {
        // 设置焦点和背景
        setBackgroundDrawable(BitmapDrawable(null, null as Bitmap?))
        setFocusable(true)
        // Together with the background drawable set above and focusability, this lets a touch
        // outside the window close the popup.
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setContentView(contentView)
    }

    /**
     * 显示消息提示
     * @param message 提示内容
     * @param anchorView 锚点视图
     */
    @SuppressLint("RtlHardcoded")
    fun showMessage(message: String, anchorView: View?) {
        //窗口有效性判定
        anchorView?.let {
            // A null anchor skips the whole method, so nothing is shown and nothing is reported.
            try {
                // 设置提示内容
                binding.tvAnnouncements.text = message
                // 在指定的按钮正下方显示
                val location = IntArray(2)
                // location[1] is the anchor's top edge in screen coordinates. If the top is 200px,
                // the height is 48px and 4dp is 12px, the popup's y is 200 + 48 + 12 = 260. An x
                // of 0 with RIGHT gravity keeps the popup at the right edge.
                it.getLocationOnScreen(location)
                // 右上对齐，纵向位于锚点视图下方
                showAtLocation(
                    it,
                    Gravity.TOP or Gravity.RIGHT,
                    0,
                    location[1] + it.height + dp2px(4)
                )
            } catch (e: Exception) {
                // Any failure is only printed and not passed on to the caller.
                e.printStackTrace()
            }
        }

    }
}

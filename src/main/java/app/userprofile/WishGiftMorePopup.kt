/*
 * Shows a small focusable popup with two text actions at the top right of the screen. showPopup
 * sets the first action's label, measures the content once and caches its size, then builds an
 * ActionListeners from the caller's lambda. It binds the first view to the confirm action and the
 * second to the cancel action, and each dismisses the popup after running.
 */
package app.userprofile

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ui.binding.PopupWishGiftMoreBinding
import app.util2.DensityUtils
import app.util2.AppUtils

class WishGiftMorePopup(private val activity: Activity) : PopupWindow(activity) {
  /**
   * 愿望列表的更多
   */
  private val binding: PopupWishGiftMoreBinding = PopupWishGiftMoreBinding.inflate(LayoutInflater.from(activity))
  /**
   * 弹出的控件的宽度和高度
   */
  private var measuredHeight: Int = 0
  /**
   * Both sizes stay zero until the first showPopup measures the content; later calls reuse them
   * even if statusStr changes.
   */
  private var measuredWidth: Int = 0

  init {
    //点击空白区域是否可消失
    setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?))
    //当前视图获取焦点
    isFocusable = true
    //设置响应外部点击
    isOutsideTouchable = true
    width = ViewGroup.LayoutParams.WRAP_CONTENT
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    contentView = binding.root
  }

  /**
   * 显示popup
   */
  fun showPopup(statusStr: String, anchor: View, listenerBuilder: ActionListeners.() -> Unit) {
    if (!AppUtils.isContextAlive(activity))
      return
    binding.switchWishGiftTv.text = statusStr
    if (measuredWidth == 0 || measuredHeight == 0) {
      // measure(0, 0) passes unspecified specs, so the content reports its natural wrap-content
      // size.
      binding.root.measure(0, 0)
      measuredWidth = binding.root.measuredWidth//右对齐的起点偏移
      measuredHeight = binding.root.measuredHeight
    }
    val actionListeners = ActionListeners().apply(listenerBuilder)
    binding.switchWishGiftTv.setOnClickListener {
      actionListeners.confirmAction?.invoke()
      dismiss()
    }
    binding.rulesTv.setOnClickListener {
      actionListeners.cancelAction?.invoke()
      dismiss()
    }
    try {
      // x = screen width - popup width lines up the popup's right edge with the screen's, so 1080
      // - 300 = 780; exceptions are swallowed, so a failed show leaves nothing on screen.
      showAtLocation(anchor, Gravity.NO_GRAVITY, DensityUtils.getScreenWidth(activity) - measuredWidth, 0)
    } catch (e: Exception) {
    }

  }

  /**
   * The private setters mean the actions can only be set through onConfirm and onCancel inside the
   * builder lambda, which runs afresh on every showPopup.
   */
  inner class ActionListeners {
    var confirmAction: (() -> Unit)? = null
      private set
    var cancelAction: (() -> Unit)? = null
      private set

    fun onCancel(action: () -> Unit) {
      cancelAction = action
    }

    fun onConfirm(action: () -> Unit) {
      confirmAction = action
    }
  }
}

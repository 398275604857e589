/*
 * A guide popup at the top of the screen that invites the user to open the shake feature and
 * closes itself after a countdown. Building it inflates the binding, sets the width to the screen
 * width minus 30dp, and adds a touch listener that closes the popup when a drag moves above the
 * button. show() needs a live activity. It stores that activity, fills the text from the config,
 * restarts the timer, marks the guide as shown and reports the display. reportShakeAction gets 0
 * on show, 1 on a click, 2 on a drag upward and 3 on timeout.
 */
package app.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.prefs.AppPrefs
import app.prefs.UserSession
import app.router.AppRouter
import shake.ShakeApi
import app.ui.binding.PopupShakeGuideBinding
import app.util2.AppUtils
import app.util2.DensityUtils
import app.log.Logger
import app.tracking.EventTracker
import app.util4.dp2px
import cn.lannenia.common.bean.InitInfoBean
import cn.lannenia.favo.R

/**
 * 摇一摇引导弹窗
 */
@SuppressLint("ClickableViewAccessibility")
class ShakeGuidePopup(context: Context) : PopupWindow(context) {

    // 定时关闭
    private var countDownTimer: CountDownTimer? = null

    // 弹窗关联的 Activity
    private var activity: Activity? = null

    //画面持续时间（秒）
    private var showSeconds = 5

    // 视图绑定
    private val binding: PopupShakeGuideBinding by lazy {
        // This is first read in init, so the layout is inflated when the popup is built.
        PopupShakeGuideBinding.inflate(LayoutInflater.from(context))
    }

    // 摇一摇功能控制类
    private val controller: ShakeApi by lazy {
        ShakeApi(context)
    }

    init {
        // 设置空背景
        setBackgroundDrawable(BitmapDrawable(null, null as Bitmap?))
        // 布局宽度为屏幕宽度 - 30dp
        setWidth(DensityUtils.screenWidth(context) - dp2px(30))
        // 布局高度为自适应
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        // 设置动画
        animationStyle = R.style.dialogWindowTopAnim

        // 设置打开摇一摇功能按钮滑动监听
        binding.buttonTxt.setOnTouchListener { view, motionEvent ->
            //手指滑动到按钮上方
            if (motionEvent.action == MotionEvent.ACTION_MOVE && isTouchAbove(view, motionEvent)) {
                // This runs on each move event. The first move past the threshold reports 2 and
                // closes the popup, and returning true consumes that event.
                controller.reportShakeAction(2)
                dismiss() // 关闭弹窗
                return@setOnTouchListener true // 消费事件
            }
            // Returning false for all other events lets the click listener set in show() handle
            // taps.
            false
        }
        // 设置根布局
        contentView = binding.root
    }

    override fun dismiss() {
        // 取消定时关闭
        countDownTimer?.cancel()
        //还有活着的Activity存在的时候才往下进行
        if (!AppUtils.isContextAlive(activity)) {
            // The timer has already been cancelled above. If the stored activity is no longer
            // alive, the window is left in place.
            return
        }
        super.dismiss()
    }


    // 判断滑动坐标是否在按钮上方
    private fun isTouchAbove(view: View, motionEvent: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // 判断是否超过按钮上方一定范围
        val aboveButtonTop = location[1] - dp2px(10)
        // rawY is in screen coordinates. With the button's top at 1500px and 10dp equal to 30px,
        // only a move above y 1470 counts.
        return motionEvent.rawY < aboveButtonTop
    }

    /**
     * @param activity 关联的 Activity
     * @param bean 弹窗配置信息
     */
    fun show(activity: Activity?, bean: InitInfoBean.ShakeConfig) {
        try {
            //还有活着的Activity存在的时候才往下进行
            if (!AppUtils.isContextAlive(activity)) {
                return
            }

            //获取窗口信息
            val window = activity?.window ?: return
            //获取视图信息
            val decorView = window.decorView ?: return
            //获取根视图信息
            val contentView = decorView.findViewById<View>(android.R.id.content) ?: return

            //设置关联activity
            this.activity = activity

            //设置显示时间
            if (bean.show_time > 0) {
                // A show_time of zero or less keeps the current value. That value starts at 5 and
                // stays from any earlier call on this instance.
                showSeconds = bean.show_time
            }

            // 设置弹窗文本
            binding.run {
                // 设置标题文本
                if (bean.title != null) {
                    // A null title or desc leaves that view's earlier text and visibility
                    // unchanged.
                    titleTxt.text = bean.title
                    titleTxt.visibility = View.VISIBLE
                }
                // 设置内容文本
                if (bean.desc != null) {
                    contentTxt.text = bean.desc
                    contentTxt.visibility = View.VISIBLE
                }
                // 设置打开摇一摇功能按钮点击事件
                buttonTxt.setOnClickListener {
                    //上报手动触发
                    controller.reportShakeAction(1)
                    //拉起摇一摇页面
                    AppRouter.openShakeHome("1", "MANUAL_TRIGGER")
                    //上报按钮点击
                    EventTracker.logClick(
                        this@ShakeGuidePopup.activity,
                        -2974,
                        10,
                        UserSession.buildSexParamsString()
                    )
                }
            }


            // 启动定时器（到时自动关闭）
            countDownTimer?.cancel()
            // Any earlier timer was cancelled first, so only one countdown runs. A show_time of 8
            // gives 8000ms with 1s ticks. onTick does nothing, so only onFinish has an effect.
            countDownTimer = object : CountDownTimer((showSeconds * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    // A timeout reports 3 before closing the popup, so it can be told apart from a
                    // drag (2).
                    controller.reportShakeAction(3)
                    dismiss()
                }
            }.apply { start() }


            // 标记为已显示
            AppPrefs.setShakeGuidePopupShown(true)

            // 显示弹窗（锚定在顶部）
            showAtLocation(
                contentView,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                0,
                0
            )

            //上报展示弹窗
            EventTracker.logView(
                this.activity,
                -2974,
                10,
                UserSession.buildSexParamsString())

            //上报弹窗展示状态
            controller.reportShakeAction(0)

        } catch (e: Exception) {
            // Only the exception message is logged. A failure partway through can leave the timer
            // running or the shown flag already set.
            Logger.e(e.message)
        }
    }
}

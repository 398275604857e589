/*
 * Shows a red packet with an optional title, tip and icon, and plays a flip animation on its open
 * button before running the caller's open action. showRedPacket logs a view event, fills the views
 * and installs a click listener. That listener logs the click, locks the button and starts the
 * shared rotationAnimator; after two seconds it unlocks the button and calls onClickOpen. The
 * animation keeps repeating until dismiss or resetAndDismiss cancels it.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible

import app.util2.JSONObjectBuilder
import app.tracking.EventTracker
import app.util4.logClickEventPageId
import app.util4.logViewEventPage

import cn.lannenia.common.image.NetImageView
import cn.lannenia.maybe.R
import cn.lannenia.maybe.bean.CommonRedPackageBean

/**
 * [Module]拆开弹窗
 **/
class RedPacketOpenDialog(context: Context) : BaseWindowDialog(context) {
    /**
     * Created lazily because it looks up ivOpen, which exists only after setContentView in
     * onCreate; it turns the view once around its vertical axis every 800 ms and repeats without
     * end.
     */
    private val rotationAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivOpen), "rotationY", 0f, 360f).apply {
            duration = 800
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    /**
     * 重置并dismiss
     */
    fun resetAndDismiss() {
        // Cancelling leaves the view at whatever angle it had reached, so rotationY is set back to
        // 0 to show the button flat the next time.
        rotationAnimator.cancel()
        val ivOpen: ImageView = findViewById(R.id.ivOpen)
        ivOpen.rotationY = 0f
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.lannenia.favo.R.layout.dialog_common_red_package_open)
        setCancelable(false)
    }

    /**
     * 展示弹窗
     * @param redPackage 红包数据
     * @param type 入口类型
     * @param onClickOpen 点击拆开后的点击事件
     */
    fun showRedPacket(redPackage: CommonRedPackageBean, type: String?, onClickOpen: () -> Unit) {
        show()
        val builder = JSONObjectBuilder.build()
        // Maps the entry type to the logged mission_type; for example, TYPE_AV_CHAT gives call,
        // while TYPE_CHAT, null or any unlisted value gives an empty string.
        val missionType: String = when (type) {
            "TYPE_CHAT_PAY" -> "chat"
            "TYPE_USER_INFO" -> "profile"
            "TYPE_AV_CHAT" -> "call"
            "TYPE_PICKUP" -> "pickup"
            else -> ""
        }
        builder.put("mission_type", missionType)
        val logJson = builder.create().toString()

        //埋点
        if (TextUtils.equals(type, "TYPE_CHAT")) {
            EventTracker.logViewEvent(mContext, -142, 5)
        } else {
            logViewEventPage(-980, 10, logJson)
        }


        //标题
        if (redPackage.task_name.isNullOrBlank()) {
            val tvTitle: TextView = findViewById(R.id.tvTitle)
            tvTitle.isVisible = false
        } else {
            val tvTitle: TextView = findViewById(R.id.tvTitle)
            tvTitle.isVisible = true
            tvTitle.text = redPackage.task_name
        }

        //提示
        if (redPackage.task_name_tip.isNullOrBlank()) {
            val tvTip: TextView = findViewById(R.id.tvTip)
            tvTip.isVisible = false
        } else {
            val tvTip: TextView = findViewById(R.id.tvTip)
            tvTip.isVisible = true
            tvTip.text = redPackage.task_name_tip
        }

        //icon
        if (redPackage.icon_url.isNullOrBlank()) {
            val ivImage: NetImageView = findViewById(R.id.ivImage)
            ivImage.isVisible = false
        } else {
            val ivImage: NetImageView = findViewById(R.id.ivImage)
            ivImage.isVisible = true
            findViewById<NetImageView>(R.id.ivImage).loadDefault(redPackage.icon_url)
        }

        // Each call installs a new click listener and dismiss listener, replacing those from any
        // earlier call.
        findViewById<ImageView>(R.id.ivOpen).setOnClickListener(
            RedPacketOpenClickListener(logJson, this, type, redPackage, onClickOpen))

        setOnDismissListener {
            rotationAnimator.cancel()
        }
    }

    class RedPacketOpenClickListener(
        private val json: String,
        private val dialog: RedPacketOpenDialog,
        private val type: String?,
        bean: CommonRedPackageBean,
        private val onClickOpen: () -> Unit,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Clicks are logged only for a non-blank type other than TYPE_CHAT, so a null type is
            // logged on view but not on click.
            if (!type.isNullOrBlank()) {
                if (type != "TYPE_CHAT") {
                    this.dialog.logClickEventPageId(-980, 10, json)
                }
            }


            val ivOpen: ImageView = dialog.findViewById(R.id.ivOpen)
            // Disabling the button stops repeated taps from queuing more delayed callbacks during
            // the two-second wait.
            ivOpen.isClickable = false
            dialog.rotationAnimator.start()
            v.postDelayed({
                val ivOpen: ImageView = dialog.findViewById(R.id.ivOpen)
                ivOpen.isClickable = true
                onClickOpen.invoke()
            }, 2000)
        }

    }

}

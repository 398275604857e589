/*
 * Shows the result of a red-package reward. Each text and image field of CommonRedPackageBean
 * appears only when it is non-blank, and the bottom controls depend on the type string and
 * showOkOnly. The type also maps to a mission_type tracking value, which goes into both the view
 * event and the close-click event, except for blank types and "TYPE_CHAT".
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.util2.JSONObjectBuilder
import app.util4.logClickEventPage
import app.util4.logViewEventPage
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id
import cn.lannenia.maybe.bean.CommonRedPackageBean

class RedPackageResultDialog(context: Context) : BaseWindowDialog(context) {

    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_red_package_result)
        // Cancelable, so dismissing with the back key or an outside touch skips the close-click
        // logging.
        setCancelable(true)
    }

    fun showResult(redPackage: CommonRedPackageBean, type: String?, showOkOnly: Boolean = false) {
        // Called first so that onCreate has set the layout before any findViewById lookup.
        show()
        val params = JSONObjectBuilder.build()
        // For example, "TYPE_AV_CHAT" gives "call"; null, "TYPE_CHAT", "TYPE_MEET_VOICE" and any
        // other value give an empty string.
        val missionType = when (type) {
            "TYPE_CHAT_PAY" -> {
                "chat"
            }
            "TYPE_USER_INFO" -> {
                "profile"
            }
            "TYPE_AV_CHAT" -> {
                "call"
            }
            "TYPE_PICKUP" -> {
                "pickup"
            }
            else -> {
                ""
            }
        }
        params.put("mission_type", missionType)
        // Built once so the view event and the later close-click event carry the same JSON, e.g.
        // {"mission_type":"pickup"} for "TYPE_PICKUP".
        val finalParams = params.create().toString()
        // Plain chat missions are not tracked
        if (!type.isNullOrBlank() && type != "TYPE_CHAT") {
            logViewEventPage(-981, 10, finalParams)
        }
        // This check and the five below follow one rule: null or blank hides the view, otherwise
        // it is shown and filled, so a dialog shown again never keeps a stale value visible.
        if (redPackage.task_title.isNullOrBlank()) {
            findViewById<TextView>(id.tvTaskTitle).isVisible = false
        } else {
            findViewById<TextView>(id.tvTaskTitle).isVisible = true
            findViewById<TextView>(id.tvTaskTitle).text = redPackage.task_title
        }
        if (redPackage.reward_title.isNullOrBlank()) {
            findViewById<TextView>(id.tvRewardTitle).isVisible = false
        } else {
            findViewById<TextView>(id.tvRewardTitle).isVisible = true
            findViewById<TextView>(id.tvRewardTitle).text = redPackage.reward_title
        }
        if (redPackage.reward_amount.isNullOrBlank()) {
            findViewById<TextView>(id.tvReward).isVisible = false
        } else {
            findViewById<TextView>(id.tvReward).isVisible = true
            findViewById<TextView>(id.tvReward).text = redPackage.reward_amount
        }
        if (redPackage.reward_unit.isNullOrBlank()) {
            findViewById<TextView>(id.tvRewardUnit).isVisible = false
        } else {
            findViewById<TextView>(id.tvRewardUnit).isVisible = true
            findViewById<TextView>(id.tvRewardUnit).text = redPackage.reward_unit
        }
        if (redPackage.task_left_tip.isNullOrBlank()) {
            findViewById<TextView>(id.tvRewardTip).isVisible = false
        } else {
            findViewById<TextView>(id.tvRewardTip).isVisible = true
            findViewById<TextView>(id.tvRewardTip).text = redPackage.task_left_tip
        }
        if (redPackage.icon_url.isNullOrBlank()) {
            findViewById<NetImageView>(id.ivImage).isVisible = false
        } else {
            findViewById<NetImageView>(id.ivImage).isVisible = true
            findViewById<NetImageView>(id.ivImage).loadDefault(redPackage.icon_url)
        }
        // showOkOnly overrides the type: only the OK button shows, with no notice and no close
        // icon.
        if (showOkOnly) {
            findViewById<TextView>(id.tvOk).isVisible = true
            findViewById<TextView>(id.tvOkNotice).isVisible = false
            findViewById<ImageView>(id.ivClose).isVisible = false
        } else if (TextUtils.equals(type, "TYPE_CHAT")) {
            findViewById<TextView>(id.tvOk).isVisible = true
            findViewById<TextView>(id.tvOkNotice).isVisible = true
            findViewById<ImageView>(id.ivClose).isVisible = false
        } else if (TextUtils.equals(type, "TYPE_MEET_VOICE")) {
            findViewById<TextView>(id.tvOk).isVisible = true
            findViewById<ImageView>(id.ivClose).isVisible = false
            findViewById<TextView>(id.tvOkNotice).isVisible = false
        } else {
            findViewById<TextView>(id.tvOk).isVisible = false
            findViewById<TextView>(id.tvOkNotice).isVisible = false
            findViewById<ImageView>(id.ivClose).isVisible = true
        }
        // Listeners are set on each call and replace earlier ones; OK dismisses without logging.
        findViewById<TextView>(id.tvOk).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(id.ivClose).setOnClickListener {
            // Uses the same condition as the view event, so the click is logged only for non-blank
            // types other than "TYPE_CHAT".
            if (!type.isNullOrBlank() && type != "TYPE_CHAT") {
                logClickEventPage(-981, 10, finalParams)
            }
            dismiss()
        }
    }
}

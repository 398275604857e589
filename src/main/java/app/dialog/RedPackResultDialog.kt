/*
 * Result popup for an opened red packet. When shown, it logs a view event and copies each text
 * field and the icon URL of the CommonRedPackageBean into its views, hiding any view whose value
 * is null or blank. A null package skips all of that binding, and only the OK and close listeners
 * are set, so the layout's own contents stay as they are. Both buttons dismiss and OK also logs a
 * click; back press can cancel as well.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.tracking.EventTracker
import cn.lannenia.common.image.NetImageView
import cn.lannenia.maybe.R
import cn.lannenia.maybe.bean.CommonRedPackageBean

class RedPackResultDialog(context: Context,val redPackage : CommonRedPackageBean?) :BaseWindowDialog(context) {
    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is taken from the favo resources, while the ids below resolve through the
        // imported maybe R class.
        setContentView(cn.lannenia.favo.R.layout.dialog_common_red_package_result)
        setCancelable(true)
    }

    override fun onShown() {
        super.onShown()
        EventTracker.logView(mContext,-3030,14)
        if (redPackage != null){
            if (redPackage.task_title.isNullOrBlank()){
                findViewById<TextView>(R.id.tvTaskTitle).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tvTaskTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTaskTitle).text = redPackage.task_title
            }

            if (redPackage.reward_title.isNullOrBlank()){
                findViewById<TextView>(R.id.tvRewardTitle).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tvRewardTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRewardTitle).text = redPackage.reward_title
            }

            // reward_amount is shown exactly as given; no number formatting is applied.
            if (redPackage.reward_amount.isNullOrBlank()){
                findViewById<TextView>(R.id.tvReward).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tvReward).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvReward).text = redPackage.reward_amount
            }

            if (redPackage.reward_unit.isNullOrBlank()){
                findViewById<TextView>(R.id.tvRewardUnit).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tvRewardUnit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRewardUnit).text = redPackage.reward_unit
            }

            if (redPackage.task_left_tip.isNullOrBlank()){
                findViewById<TextView>(R.id.tvRewardTip).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tvRewardTip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRewardTip).text = redPackage.task_left_tip
            }

            // The image view is hidden when there is no icon URL, so no load request is made.
            if (redPackage.icon_url.isNullOrBlank()){
                findViewById<NetImageView>(R.id.ivImage).visibility = View.GONE
            }else{
                findViewById<NetImageView>(R.id.ivImage).visibility = View.VISIBLE

                findViewById<NetImageView>(R.id.ivImage).loadDefault(redPackage.icon_url)
            }

            // These three visibilities are set on every bind whatever the layout defines, and the
            // notice text is always hidden.
            findViewById<TextView>(R.id.tvOk).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOkNotice).visibility = View.GONE
            findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
        }

        // Listeners are set even when redPackage is null, so the dialog can still be closed.
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            EventTracker.logClick(mContext,-3030,14)
            dismiss() }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }
}

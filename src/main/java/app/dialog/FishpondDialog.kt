/*
 * Shows a non-cancelable dialog built from a RecruitFishpondBean: an avatar, the bean's title, an
 * optional remaining-time row and highlighted body text. onCreate sets the layout before bindViews
 * runs, because bindViews looks its views up in that layout. The OK button only dismisses. The
 * look button reports an event, opens the pool for the session's uid and sex, then dismisses.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.core.time.DateUtils
import app.prefs.UserSession
import app.router.AppRouter
import app.util2.UiUtils
import app.tracking.EventTracker
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id
import cn.lannenia.maybe.bean.RecruitFishpondBean

class FishpondDialog(
    context: Context, private val avatarUrl: String,
    private var mRecruitFishpondBean: RecruitFishpondBean
) : BaseWindowDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fishpond)
        setCancelable(false)
        bindViews()
        this.findViewById<TextView>(id.tvFishpondOk)!!.setOnClickListener {
            dismiss()
        }
    }

    fun bindViews() {
        this.findViewById<NetImageView>(id.ivFishpondImg)!!.loadImage(
            avatarUrl,
            R.drawable.icon_avatar_default
        )
        this.findViewById<TextView>(id.tvFishpondTitle)!!.text = mRecruitFishpondBean.title
        // The remaining-time row appears only for a positive hire_end_time; zero or a negative
        // value hides it.
        if (mRecruitFishpondBean.hire_end_time > 0) {
            this.findViewById<TextView>(id.tvFishpondTime)!!.visibility = View.VISIBLE
            var timeStr = DateUtils.formatTimeSince(mRecruitFishpondBean.hire_end_time,2)
            // A blank formatted result is replaced with a fixed less-than-an-hour text, so
            // residue_time never wraps an empty value.
            if (timeStr.isNullOrBlank())  timeStr = "不足1小时"
            this.findViewById<TextView>(id.tvFishpondTime)!!.text =  context.getString(R.string.residue_time, timeStr)
        } else {
            this.findViewById<TextView>(id.tvFishpondTime)!!.visibility = View.GONE
        }
        this.findViewById<TextView>(id.tvFishpondText)!!.text =
            UiUtils.highlightBean(context, mRecruitFishpondBean.highLightBean, R.color.color_666666)
        this.findViewById<TextView>(id.tvFishpondLook)!!.setOnClickListener {
            EventTracker.reportEvent(context, -1251, 5)
            AppRouter.openPool(UserSession.getUid(), UserSession.getSex())
            dismiss()
        }
    }
}

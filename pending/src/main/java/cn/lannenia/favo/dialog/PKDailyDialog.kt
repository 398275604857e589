/*
 * Shows a full-screen daily PK summary built from a DailyBean passed in the arguments under
 * "pk_daily": today's date and weekday, win and lose counts, a rank-change line, and avatar lists
 * for winners and losers. Each list falls back to a placeholder showing the UserSession avatar
 * when it is empty. onViewCreated stores the bean in dailyBean, which the tomato button handler
 * and rebuildLoseViews read later; with no bean the handler falls back to the third asset and
 * rebuildLoseViews adds nothing. The "ignore_pk_daily" preference is reset to 0 when the view is
 * created and set to the day of year on teardown if the checkbox is ticked.
 */
package cn.lannenia.favo.dialog

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.DailyBean
import cn.lannenia.favo.bean.DailyPerson

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter

import f.b.b.ImageLoaderProvider
import f.c.b.SharedPrefUtils
import f.c.b.b0.StatisticsReporter
import cn.lannenia.maybe.dialog.BaseDialog
import f.c.b.v.ImageUrlUtils
import f.c.c.w.DimenUtils
import f.c.c.g.UserSession
import f.c.c.u.a.SpaceItemDecoration

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PKDailyDialog : BaseDialog() {

    /**
     * Set only in onViewCreated from the "pk_daily" argument; stays null when that argument is
     * missing.
     */
    private var dailyBean: DailyBean? = null

    override fun getLayout(): Int {
        return 2131493055
    }

    /**
     * Stretches the window over the whole screen, centred, after the base class has applied its
     * own attributes.
     */
    override fun setAttributes(attributes: WindowManager.LayoutParams) {
        super.setAttributes(attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.CENTER
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 0 lies outside Calendar.DAY_OF_YEAR's 1–366 range, so this clears any day stored by
        // onDestroyView on an earlier showing.
        SharedPrefUtils.put("ignore_pk_daily", 0)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this@PKDailyDialog.dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_tomato_button).setOnClickListener {
            // Disabled on the first tap, so the animation and the floating labels run once per
            // showing.
            it.isEnabled = false
            requireView().findViewById<LottieAnimationView>(R.id.anim_tomato_view)?.let { anim ->
                val lost_count: Int = dailyBean?.loses?.size ?: 0
                // 1 loser gives daily_tomato1.json and 2 give daily_tomato2.json; 0, 3 or more all
                // fall to daily_tomato3.json, and a null dailyBean counts as 0.
                anim.setAnimation(
                    when (lost_count) {
                        1 -> "daily_tomato1.json"
                        2 -> "daily_tomato2.json"
                        else -> "daily_tomato3.json"
                    }
                )
                // Image frames referenced by the chosen animation are resolved under the images/
                // asset folder.
                anim.imageAssetsFolder = "images/"
                anim.k()
                // Adds one floating label per loser over the animation; see rebuildLoseViews.
                rebuildLoseViews()
                StatisticsReporter.reportClick(anim.context, -151, 10)
            }
        }
        val cal: Calendar = Calendar.getInstance()
        // One formatter is reused: first the month-day pattern, then applyPattern switches it to
        // the full weekday name, both in the device locale.
        val sdf = SimpleDateFormat("M月d日", Locale.getDefault())
        requireView().findViewById<TextView>(R.id.tv_month_day).text = sdf.format(cal.time)
        sdf.applyPattern("EEEE")
        requireView().findViewById<TextView>(R.id.tv_week).text = sdf.format(cal.time)
        arguments?.let {
            val bundle = it
            bundle.getParcelable<DailyBean>("pk_daily")?.also { daily ->
                dailyBean = daily
                requireView().findViewById<TextView>(R.id.tv_win_count).text =
                    "${daily.win_count}"
                requireView().findViewById<TextView>(R.id.tv_lose_count).text =
                    "${daily.lose_count}"

                // A single span instance colours only the rank-change phrase built below.
                val spanColor = ForegroundColorSpan(DimenUtils.getColor(this, 2131099944))

                // A non-empty rank_change_desc is shown as is. Otherwise the text comes from
                // rank_change: -3 gives 下降了3名, and 0 counts as a rise, 上升了0名. It follows 排名比昨天 and
                // two spaces, with only the change part coloured.
                val rankString: CharSequence = if (TextUtils.isEmpty(daily.rank_change_desc)) {
                    val stateDescSpan = if (daily.rank_change >= 0) {
                        SpannableString(
                            "上升了${daily.rank_change}名"
                        )
                    } else {
                        SpannableString(
                            "下降了${Math.abs(daily.rank_change)}名"
                        )
                    }

                    stateDescSpan.setSpan(spanColor, 0, stateDescSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    TextUtils.concat(
                        "排名比昨天",
                        "  ",
                        stateDescSpan
                    )
                } else {
                    daily.rank_change_desc
                }
                requireView().findViewById<TextView>(R.id.tv_rank).text = rankString

                // An empty or null list hides the RecyclerView and shows the placeholder frame
                // with the UserSession avatar instead.
                if (daily.wins.isNullOrEmpty()) {
                    //没有赢家
                    requireView().findViewById<FrameLayout>(R.id.view_win_no_users).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.view_win_users).visibility =
                        View.GONE
                    ImageLoaderProvider.getInstance().load(
                        context,
                        requireView().findViewById<RoundedImageView>(R.id.iv_win_avatar),
                        UserSession.getAvatar()
                    )
                } else {
                    requireView().findViewById<FrameLayout>(R.id.view_win_no_users).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.view_win_users).visibility =
                        View.VISIBLE
                    // Converts 4 dp for the spacing around each avatar in the list.
                    val space = DimenUtils.dp(4)
                    requireView().findViewById<RecyclerView>(R.id.rv_win_list).addItemDecoration(
                        SpaceItemDecoration(space, 0, space, 0)
                    )
                    requireView().findViewById<RecyclerView>(R.id.rv_win_list).adapter =
                        Adapter(daily.wins)
                }

                // Same placeholder-or-list choice as for winners, applied to the losers.
                if (daily.loses.isNullOrEmpty()) {
                    //没有输家
                    requireView().findViewById<FrameLayout>(R.id.view_lose_no_users).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.view_lose_users).visibility =
                        View.GONE
                    ImageLoaderProvider.getInstance().load(
                        context,
                        requireView().findViewById<RoundedImageView>(R.id.iv_lose_avatar),
                        UserSession.getAvatar()
                    )
                } else {
                    requireView().findViewById<FrameLayout>(R.id.view_lose_no_users).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.view_lose_users).visibility =
                        View.VISIBLE
                    val space = DimenUtils.dp(4)
                    requireView().findViewById<RecyclerView>(R.id.rv_lost_list).addItemDecoration(
                        SpaceItemDecoration(space, 0, space, 0)
                    )
                    requireView().findViewById<RecyclerView>(R.id.rv_lost_list).adapter =
                        Adapter( if (daily.loses.isNullOrEmpty())
                            listOf(DailyPerson(), DailyPerson(), DailyPerson())
                        else
                            daily.loses
                            )
                }

                // The tomato button is shown only when there are losers, so a tap normally sees a
                // loser count of at least 1.
                daily.loses.let { people ->
                    if (people.isNullOrEmpty()) {
                        requireView().findViewById<ImageView>(R.id.iv_tomato_button)?.visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_tomato_button)?.visibility =
                            View.VISIBLE
                    }
                }

                // Reported only when a DailyBean was present in the arguments.
                StatisticsReporter.reportShow(context, -15, 10)
            }
        }
    }

    override fun onDestroyView() {
        // Read before super.onDestroyView so the checkbox is still reachable. A ticked box stores
        // today's DAY_OF_YEAR (1–366); an unticked one leaves the 0 written in onViewCreated.
        if (requireView().findViewById<CheckBox>(R.id.checkbox).isChecked) {
            val day = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
            SharedPrefUtils.put("ignore_pk_daily", day)
        }
        super.onDestroyView()
    }

    /**
     * One item layout serves both the win and the lose lists; each row shows only a DailyPerson's
     * avatar.
     */
    class Adapter(list: List<DailyPerson>?) :
        BaseQuickAdapter<DailyPerson, DefaultViewHolder>(
            2131493031,
            list
        ) {
        override fun convert(helper: DefaultViewHolder, item: DailyPerson) {
            // Requests the avatar resized through ImageUrlUtils to 60 and shows the default
            // placeholder while it loads.
            ImageLoaderProvider.getInstance().load(
                mContext,
                helper.getView<NetImageView>(R.id.img_user),
                ImageUrlUtils.resize(item.avatar, 60),
                DimenUtils.defaultPlaceholder()
            )
        }
    }

    /**
     * Posted by rebuildLoseViews; removing the children lets the group's DISAPPEARING animation
     * play on each label.
     */
    class ClearViewsTask(private val layout: LinearLayout) : Runnable {
        override fun run() {
            layout.removeAllViews()
        }
    }

    /**
     * Clears the row, installs the transition, adds one equally weighted label per loser, then
     * schedules their removal 700 ms later. With 3 losers the row gets 3 labels, each a third of
     * its width, which rise and fade in and then rise and fade out. Does nothing while dailyBean
     * is null.
     */
    fun rebuildLoseViews() {
        if (dailyBean != null) {
            requireView().findViewById<LinearLayout>(R.id.anim_group_view).removeAllViews()
            val layout = requireView().findViewById<LinearLayout>(R.id.anim_group_view)
            setupLayoutTransition(layout)
            for (i in 0 until dailyBean!!.loses.size) {
                val loseView: TextView = createLoseView()
                requireView().findViewById<LinearLayout>(R.id.anim_group_view).addView(loseView)
            }
            //延时后删除所有元素
            val lo = requireView().findViewById<LinearLayout>(R.id.anim_group_view)
            // The task holds this same LinearLayout and empties it on the UI thread after 700 ms.
            lo.postDelayed(ClearViewsTask(lo), 700)
        }
    }

    /**
     * Width 0 with weight 1 makes every label take an equal share of the row, whatever its text
     * length.
     */
    private fun createLoseView(): TextView {
        val view = TextView(context)
        val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.weight = 1.0F
        view.apply {
            gravity = Gravity.CENTER
            text = "魅力-1"
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.BLACK)
            // Sized in dip, so the label follows screen density but not the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8F)
        }
        view.layoutParams = lp
        return view
    }

    /**
     * Added children rise from 20% of the group's height below their place while fading in;
     * removed children rise another 20% while fading out, each over 800 ms. With a measured height
     * of 100 px, an appearing label moves from +20 px to 0 and a disappearing one from 0 to -20
     * px. An unmeasured group, with height 0, only fades.
     */
    private fun setupLayoutTransition(group: ViewGroup) {
        val transitioner = LayoutTransition()
        val height: Float = group.measuredHeight.toFloat()
        // The group is just the template target: LayoutTransition runs a copy of each animator on
        // the child being added or removed.
        val appearingAnim = ObjectAnimator.ofPropertyValuesHolder(
            group,
            PropertyValuesHolder.ofFloat("translationY", height * 0.2F, 0F),
            PropertyValuesHolder.ofFloat("alpha", 0F, 1F)
        )
        transitioner.setAnimator(LayoutTransition.APPEARING, appearingAnim)
        transitioner.setDuration(LayoutTransition.APPEARING, 800L)
        transitioner.setStartDelay(
            LayoutTransition.APPEARING,
            transitioner.getStartDelay(LayoutTransition.APPEARING)
        )
        val disappearAnim = ObjectAnimator.ofPropertyValuesHolder(
            group,
            PropertyValuesHolder.ofFloat("translationY", 0F, height * -0.2F),
            PropertyValuesHolder.ofFloat("alpha", 1F, 0F)
        )

        transitioner.setAnimator(LayoutTransition.DISAPPEARING, disappearAnim)
        transitioner.setDuration(LayoutTransition.DISAPPEARING, 800L)
        transitioner.setStartDelay(
            LayoutTransition.DISAPPEARING,
            transitioner.getStartDelay(LayoutTransition.DISAPPEARING)
        )
        group.layoutTransition = transitioner
    }

}

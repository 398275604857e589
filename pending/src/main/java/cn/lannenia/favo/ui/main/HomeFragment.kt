/*
 * Builds the home screen: a header bar over a two-page pager whose first page is PikFragment and
 * second is RankFragment. onViewCreated wires the header buttons, binds the sex radio group both
 * ways to an activity-scoped SexExchangeViewModel, and attaches the title indicator and pager
 * adapter. As pages change, and when RankPositionEvent arrives, the fragment swaps which header
 * controls are visible: the PK select icon or rank_select, and the publish button or the sex
 * group. Every helper looks its views up through requireView(), so it may only run between
 * onViewCreated and onDestroyView.
 */
package cn.lannenia.favo.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Space

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.base.view.banner.view.BannerViewPager
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.InfluenceStatusBean
import cn.lannenia.favo.ui.main.pk.MinePKInfoActivity
import cn.lannenia.favo.ui.main.select.PKSelectActivity
import cn.lannenia.favo.util.indicator.LinePagerIndicator

import com.airbnb.lottie.LottieAnimationView

import shared.module.app.account.UserSession
import shared.module.app.event.GuideEvent
import shared.module.app.event.RankPositionEvent
import shared.module.app.event.RequestPickEvent
import shared.module.app.pik.PikFragment
import shared.module.app.ui.main.GuideManager
import shared.module.app.ui.main.MainViewModel
import shared.module.app.ui.main.publish.PublishHelper
import shared.module.app.ui.main.rank.RankFragment
import shared.module.app.ui.main.rank.SexExchangeViewModel
import shared.module.app.util.DimenUtils
import shared.module.base.DisplayUtils
import shared.module.base.JsonObjectBuilder
import shared.module.base.pager.PagerItemAdapter
import app.pager.PagerItems
import shared.module.base.statistics.StatisticsReporter
import app.base.fragment.BaseFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own page-change listener and is added to the pager at the end of
 * onViewCreated, so the overrides below receive the pager's callbacks.
 */
class HomeFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Runs each time the fragment becomes visible. The status bar mode is set only when the host
     * is a BaseActivity, and the influence status is fetched again so the battle animation stays
     * current.
     */
    override fun onVisible() {
        super.onVisible()

        if (activity is BaseActivity) {
            (activity as BaseActivity).applyStatusBarMode(false)
        }

        loadInfluenceStatus()
    }

    fun loadInfluenceStatus() {

        // Maps the status to the battle view. "NOTOPEN" or "FROZEN" plays the sleep animation, and
        // "SHOW" or "SPEED" plays the battle one. Any other value hides the view, and so does a
        // null bean, because TextUtils.equals returns false when one side is null. For example,
        // status "SPEED" loads lottie_battle.json and makes the view visible.
        ViewModelProvider(this)[MainViewModel::class.java].influenceStatus().observe(this, Observer<InfluenceStatusBean> {
            if (TextUtils.equals("NOTOPEN", it?.status) || TextUtils.equals(
                    "FROZEN",
                    it?.status
                )
            ) {
                // The animation asset is set before m() is called and before the view is made
                // visible.
                requireView().findViewById<LottieAnimationView>(R.id.ltv_battle)
                    .setAnimation("lottie_sleep.json")
                requireView().findViewById<LottieAnimationView>(R.id.ltv_battle).m()
                requireView().findViewById<LottieAnimationView>(R.id.ltv_battle).setVisibility(View.VISIBLE)
            } else if (TextUtils.equals("SHOW", it?.status) || TextUtils.equals("SPEED", it?.status)) {
                requireView().findViewById<LottieAnimationView>(R.id.ltv_battle)
                    .setAnimation("lottie_battle.json")
                requireView().findViewById<LottieAnimationView>(R.id.ltv_battle).m()
                requireView().findViewById<LottieAnimationView>(R.id.ltv_battle).setVisibility(View.VISIBLE)
            } else {
                // GONE rather than INVISIBLE, so the view also gives up its layout space.
                requireView().findViewById<LottieAnimationView>(R.id.ltv_battle).setVisibility(View.GONE)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the EventBus.d() call at the start of onViewCreated, bracketing the lifetime
        // of the view that the subscriber methods rely on.
        EventBus.d().e(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.d().c(this)

        // On KITKAT and later, the spacer takes the status bar height so the header sits below it.
        // On older versions the spacer keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            requireView().findViewById<Space>(R.id.status_bar).layoutParams.height =
                DisplayUtils.getStatusBarHeight(requireContext())
        }

        // Scoped to the activity rather than this fragment, so every fragment of the same activity
        // that requests SexExchangeViewModel gets this instance.
        val mainViewModel = requireActivity().let {
            ViewModelProvider(it)[SexExchangeViewModel::class.java]
        }
        requireView().findViewById<RadioGroup>(R.id.sex_exchange_view).setOnCheckedChangeListener(
            SexCheckedListener(
                mainViewModel
            )
        )

        // Ignored while the guide runs. Otherwise it starts publishing with the "homepage" source
        // and reports statistic -232.
        requireView().findViewById<FrameLayout>(R.id.publish_view).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                if(!GuideManager.isGuiding()) {
                    PublishHelper.start(activity, "homepage")
                    StatisticsReporter.report(context, -232, 1)
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_select).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // 0 maps to "female" and any other sex value to "male". The JSON goes out with
                // statistic -17, then PKSelectActivity opens with request code 10.
                val localEvent = JsonObjectBuilder.create()
                localEvent.put("sex", if (UserSession.getSex() == 0) "female" else "male")
                StatisticsReporter.report(
                    context,
                    -17,
                    1,
                    "",
                    localEvent.build().toString(),
                    ""
                )
                startActivityForResult(Intent(context, PKSelectActivity::class.java), 10)
            }
        })
        // Like publish, a tap here does nothing while the guide is running.
        requireView().findViewById<LottieAnimationView>(R.id.ltv_battle).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                if(!GuideManager.isGuiding()) {
                    StatisticsReporter.report(context, -18, 1)
                    startActivity(Intent(context, MinePKInfoActivity::class.java))
                }
            }
        })
        // Only a value of 1 checks sex_man. Null, 0 or any other number (for example 2) checks
        // sex_woman.
        mainViewModel.sex().observe(this, Observer<Int> {
            if (it == null || it != 1) {
                requireView().findViewById<RadioGroup>(R.id.sex_exchange_view).check(R.id.sex_woman)
            } else {
                requireView().findViewById<RadioGroup>(R.id.sex_exchange_view).check(R.id.sex_man)
            }
        })

        // The same array feeds both the indicator and the pager items. Index 0 is the Pik page and
        // index 1 the ranking page in TitleAdapter and in b(position).
        var titles = arrayOf("Pik", "榜单")
        initIndicator(requireContext(), requireView().findViewById(R.id.indicator), requireView().findViewById(R.id.view_pager), titles)

        // Pages are added in title order. Using childFragmentManager nests them under this
        // fragment.
        PagerItems.Builder(requireContext()).apply {
            add(titles[0], PikFragment::class.java)
            add(titles[1], RankFragment::class.java)
        }.build().let {
            requireView().findViewById<BannerViewPager>(R.id.view_pager).apply {
                adapter = PagerItemAdapter(childFragmentManager, it)
            }
        }
        requireView().findViewById<BannerViewPager>(R.id.view_pager).addOnPageChangeListener(this)
    }

    /**
     * sex_man stores 1. Any other checked id stores 0, including -1, which RadioGroup passes when
     * the check is cleared.
     */
    class SexCheckedListener(private val viewModel: SexExchangeViewModel) : RadioGroup.OnCheckedChangeListener {

        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            if (checkedId == R.id.sex_man) {
                viewModel.sex().b(1)
            } else {
                viewModel.sex().b(0)
            }
        }
    }

    /**
     * Supplies one title view per entry in titles and a line indicator for the MagicIndicator bar.
     */
    private class TitleAdapter(
        private val titles: Array<String>,
        private val pager: ViewPager
    ) : CommonNavigatorAdapter() {

        /**
         * Returns the number of titles, which is 2 here.
         */
        override fun a(): Int {
            return titles.size
        }

        override fun a(context: Context, index: Int): IPagerTitleView {
            // Tapping a title moves the pager to that index. The ranking title (index 1) is
            // ignored while the guide runs, which matches the swipe lock set in startGuide.
            val onClickListener = View.OnClickListener {
                if (index == 1 && GuideManager.isGuiding())
                    return@OnClickListener
                else
                    pager.currentItem = index
            }
            // Index 0 is drawn as the Pik icon, so titles[0] is never shown as text.
            if (index == 0) {
                val pik = PikTitleView(context)
                pik.setOnClickListener(onClickListener)
                return pik
            } else {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.let {
                    // Unselected titles use commonTextColor1, and the selected title turns white.
                    // Both are drawn at 18dp in bold.
                    it.setNormalColor(ContextCompat.a(context, R.color.commonTextColor1))
                    it.setSelectedColor(Color.WHITE)

                    it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    it.typeface = Typeface.DEFAULT_BOLD
                    it.text = titles[index]
                    it.setOnClickListener(onClickListener)
                }
                return simplePagerTitleView
            }
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.run {
                mode = 2
                // Line width, height and corner radius come from dimension resources. The 8dp
                // vertical offset is converted to pixels.
                lineWidth = context.resources.getDimensionPixelSize(R.dimen.dimen_tab_width)
                lineHeight = context.resources.getDimensionPixelSize(R.dimen.dimen_tab_height)
                setColors(Color.WHITE)
                roundRadius = context.resources.getDimensionPixelSize(R.dimen.dimen_tab_round)
                yOffset = DisplayUtils.dp2px(context, 8f)
            }
            return indicator
        }
    }

    fun initIndicator(

        context: Context,
        indicator: MagicIndicator,
        pager: ViewPager,
        titles: Array<String>
    ) {
        val navigator = CommonNavigator(context)
        navigator.adapter = TitleAdapter(titles, pager)
        // With adjust mode off, titles keep their own widths instead of splitting the bar evenly.
        navigator.isAdjustMode = false
        indicator.navigator = navigator
        // Forwards the pager's scroll and selection to the indicator, so the line follows swipes
        // as well as taps.
        ViewPagerHelper.bind(indicator, pager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rankPositionChange(event: RankPositionEvent) {
        // Inner ranking position 0 shows the publish button. Any other position shows the sex
        // group instead.
        setPublishVisible(event.position == 0)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Page 0 shows the PK select icon. Page 1 shows rank_select, then picks the header from the
     * pager_container ViewPager inside the outer pager's second child. If that pager is at item 0,
     * publish is shown. Otherwise, including when it is not found (null compared with 0 is false),
     * the sex group is shown. For example, inner item 1 shows the sex group.
     */
    override fun b(position: Int) {
        if (position == 0) setRankSelectVisible(false)
        else if (position == 1) {
            setRankSelectVisible(true)
            if (requireView().findViewById<BannerViewPager>(R.id.view_pager)
                    .getChildAt(1).findViewById<ViewPager?>(R.id.pager_container)?.currentItem == 0
            ) {
                setPublishVisible(true)
            } else {
                setPublishVisible(false)
            }
        }
    }

    override fun a(state: Int) {

    }

    /**
     * Keeps the PK select icon and rank_select exclusive. Each branch hides one view before
     * showing the other.
     */
    fun setRankSelectVisible(show: Boolean) {
        if (show) {
            requireView().findViewById<ImageView>(R.id.iv_pk_select).setVisibility(View.GONE)
            requireView().findViewById<FrameLayout>(R.id.rank_select).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<FrameLayout>(R.id.rank_select).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.iv_pk_select).setVisibility(View.VISIBLE)
        }
    }

    /**
     * The publish button and the sex group likewise replace each other in the same slot.
     */
    fun setPublishVisible(isPublish: Boolean) {
        if (isPublish) {
            requireView().findViewById<android.widget.RadioGroup>(R.id.sex_exchange_view).setVisibility(View.GONE)
            requireView().findViewById<FrameLayout>(R.id.publish_view).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<FrameLayout>(R.id.publish_view).setVisibility(View.GONE)
            requireView().findViewById<android.widget.RadioGroup>(R.id.sex_exchange_view).setVisibility(View.VISIBLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestPick(event: RequestPickEvent) {
        // Reloads the influence status so the battle animation reflects the new state.
        loadInfluenceStatus()
    }

    /**
     * Because the subscription is sticky, a GuideEvent posted before this fragment subscribed is
     * still delivered. Swiping is allowed only when no guide runs and the event is not showing.
     * For example, isGuiding false with isShowing true still locks the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun startGuide(guideEvent: GuideEvent) {
        EventBus.d().d(guideEvent)
        requireView().findViewById<BannerViewPager>(R.id.view_pager).setScrollable(
            !GuideManager.isGuiding() && !guideEvent.isShowing()
        )
    }

    /**
     * Title view for the Pik page: a 30×19dp icon, centered, with 10dp start and end margins.
     */
    class PikTitleView(context: Context) : CommonPagerTitleView(context) {

        val icon = ImageView(context)

        init {
            icon.setImageResource(R.drawable.ic_home_pik)
            FrameLayout.LayoutParams(
                DisplayUtils.dp2px(context, 30f),
                DisplayUtils.dp2px(context, 19f)
            ).run {
                marginStart = DimenUtils.dp2px(10)
                marginEnd = DimenUtils.dp2px(10)
                gravity = Gravity.CENTER

                setContentView(icon, this)
            }
        }

        /**
         * Clears the icon's selected flag while this title is not selected.
         */
        override fun a(index: Int, totalCount: Int) {
            super.a(index, totalCount)
            icon.isSelected = false
        }

        /**
         * Sets the icon's selected flag when this title becomes selected.
         */
        override fun b(index: Int, totalCount: Int) {
            super.b(index, totalCount)
            icon.isSelected = true
        }
    }
}

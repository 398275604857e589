/*
 * Shows one user's manor: the owner's title, funds and energy, up to twelve land tiles, side and
 * bottom menus, a tree entry, the house dress and three steal-list tabs. The activity asks
 * ManorHomePresenter for data and the presenter answers through the ManorView overrides, which
 * hand the result to the render helpers. setLandView draws one tile according to its land status
 * string, and the animation helpers keep their running animator in a view's tag so later calls can
 * cancel it, pause it or skip a new one. The same screen also shows other users' manors:
 * presenter.isMyManor() decides which controls appear, and back returns to the user's own manor.
 * On the first visit to an own manor whose lands are all empty, a newbie guide runs, each step
 * started from the previous step's dismiss callback.
 */
package cn.lannenia.maybe.my

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import app.util2.AppUtils
import app.util2.JSONObjectBuilder
import app.util2.UiUtils
import app.pager.TabPagerAdapter
import app.pager.PagerItems
import cn.lannenia.common.image.NetImageView
import app.tracking.EventTracker
import cn.lannenia.favo.R
import app.ui.binding.ActivityManorBinding
import app.ui.binding.LandItemBinding
import app.dialog.ManorGroupListDialog as GroupSelectDialog
import cn.lannenia.maybe.dialog.ManorDressDialog
import cn.lannenia.maybe.dialog.ManorEnergyTipsDialog
import app.dialog.ManorPlantDialog
import cn.lannenia.maybe.dialog.ManorNoticeDialog
import cn.lannenia.maybe.dialog.ManorShopDialog
import cn.lannenia.maybe.dialog.ManorTaskDialog
import app.dialog.ManorTreasureDialog
import cn.lannenia.maybe.dialog.ManorTrendDialog
import cn.lannenia.maybe.dialog.ManorWarehouseDialog
import app.events.ManorRecommendGroupJoinedEvent
import cn.lannenia.maybe.my.adapter.PlantListAdapter
import cn.lannenia.maybe.my.model.bean.ManorDress
import cn.lannenia.maybe.my.model.bean.ManorEnergyNotEnoughBean
import cn.lannenia.maybe.my.model.bean.ManorHomeInfo
import cn.lannenia.maybe.my.model.bean.ManorLand
import cn.lannenia.maybe.my.model.bean.ManorPlant
import cn.lannenia.maybe.my.model.bean.ManorProps
import cn.lannenia.maybe.my.model.bean.ManorUpdateBean
import cn.lannenia.maybe.my.model.bean.ManorStealItemBean
import app.chat.presenter.ManorHomePresenter
import app.manor.view.ManorView
import app.prefs.AppPrefs
import app.prefs.UserSession
import app.router.AppRouter
import com.hwangjr.rxbus.RxBus
import app.util4.dp
import app.util4.firstNonEmpty
import app.util4.formatLargeNumber
import app.util4.getAppColor
import app.util4.getContextColor
import app.util4.logClickEventActivity
import app.util4.showActivityToast
import app.util4.showActivityToastRes
import app.userprofile.StealListFragment
import app.util2.DensityUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.binioter.guideview.Component
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import com.fondesa.recyclerviewdivider.DividerDecoration

import org.json.JSONObject

import java.net.URL

/**
 * 家园
 */
@Route(path = "/me/manor")
class ManorActivity : BaseAppActivity<ManorHomePresenter, ManorView>(), ManorView {
    /**
     * Tells showPlantPicker which picker to use: false shows the inline plantListRecyclerView,
     * true uses landPickerDialog. checkNewbieGuide loads it from AppPrefs, and showNewbieGuide
     * sets it to true at the end of the guide chain.
     */
    private var guideShown = false
    /**
     * Inflated on first access. onCreate hands its root to setContentView, so every view used
     * below comes from this one inflation.
     */
    private val binding by lazy {
        ActivityManorBinding.inflate(layoutInflater)
    }
    /**
     * Kept so that newbieGuideVs is inflated only once, because a ViewStub can't be inflated a
     * second time. showNewbieGuide and checkNewbieGuide both reuse it.
     */
    private var guideView: View? = null
    /**
     * Position i holds the tile for land_list[i], and there are twelve tiles. Lands past index 11
     * are never drawn: renderLands stops there and getLandView returns null for them.
     */
    private val landViews by lazy {
        mutableListOf(
                binding.landsLayout.landscape1, binding.landsLayout.landscape2,
                binding.landsLayout.landscape3, binding.landsLayout.landscape4,
                binding.landsLayout.landscape5, binding.landsLayout.landscape6,
                binding.landsLayout.landscape7, binding.landsLayout.landscape8,
                binding.landsLayout.landscape9, binding.landsLayout.landscape10,
                binding.landsLayout.landscape11, binding.landsLayout.landscape12
        )
    }
    /**
     * The dismiss listener clears every tile's selection highlight, so a highlight set by
     * fillFirstEmptyLand or showPlantPicker goes away with the dialog.
     */
    private val landPickerDialog by lazy {
        ManorPlantDialog(mActivity)
                .also { it.setOnDismissListener { clearLandSelection() } }
    }
    private val dressDialog by lazy {
        ManorDressDialog(mActivity)
    }

    /**
     * The props popup that showPropsList is showing now. It is kept so the next popup can dismiss
     * it first, and so a prop click can close it.
     */
    private var popupWindow: Guide? = null
    private val energyTipsDialog by lazy {
        ManorEnergyTipsDialog(mActivity)
    }
    /**
     * The cast assumes mActivity is an AppCompatActivity. The dialog shows the treasure box goods
     * fetched in showTreasureBox.
     */
    private val actionDialog by lazy {
        ManorTreasureDialog(mActivity as AppCompatActivity)
    }
    private val plantListAdapter by lazy {
        PlantListAdapter(ArrayList())
    }
    /**
     * Guard for each activity instance. showShopGuide inflates shopGuideVs at most once, even if
     * AppPrefs still asks for the guide.
     */
    private var shopGuideShown = false

    override fun getPresenterClass() = ManorHomePresenter::class.java

    override fun getViewClass() = ManorView::class.java

    /**
     * After a successful planting, preselects the next empty land for landPickerDialog so the user
     * can keep planting. It highlights that tile and gives the dialog a (land, index) pair. If
     * this is another user's manor, or there is no usable empty land, the dialog gets null
     * instead.
     */
    private fun fillFirstEmptyLand() {
        if (!presenter.isMyManor()) {
            landPickerDialog.setLand(null)
            return
        }
        val selected = presenter.getTheFirstEmptyLand()
        val land = selected.first
        val index = selected.second
        // The index from getTheFirstEmptyLand is checked against the twelve tiles too, because a
        // land without a tile can't be highlighted.
        if (land == null || index !in landViews.indices) {
            landPickerDialog.setLand(null)
            return
        }
        landViews[index].landSelectedIv.visibility = View.VISIBLE
        landPickerDialog.setLand(land.to(index))
    }

    /**
     * Slides changeLeftIv left and changeRightIv right by one full screen width while both fade
     * out, over 750 ms. For example, on a 1080 px wide screen the left image moves from 0 to -1080
     * and the right image from 0 to 1080.
     */
    fun playDressSwitchAnimation() {
        val w = DensityUtils.getScreenWidth(mActivity).toFloat()
        val leftSlide = ObjectAnimator.ofFloat(binding.changeLeftIv, "translationX", 0F, -w)
        val leftFade = ObjectAnimator.ofFloat(binding.changeLeftIv, "alpha", 1F, 0F)
        val rightSlide = ObjectAnimator.ofFloat(binding.changeRightIv, "translationX", 0F, w)
        val rightFade = ObjectAnimator.ofFloat(binding.changeRightIv, "alpha", 1F, 0F)
        AnimatorSet().apply {
            duration = 750L
            playTogether(leftSlide, rightSlide, leftFade, rightFade)
            // The end and cancel callbacks both run resetChangeViews, so even an interrupted run
            // leaves the views hidden and back at their start values.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    resetChangeViews()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    resetChangeViews()
                }

                // The two images are shown only when the set starts, so outside the animation they
                // stay hidden.
                override fun onAnimationStart(animation: Animator?) {
                    binding.changeRightIv.visibility = View.VISIBLE
                    binding.changeLeftIv.visibility = View.VISIBLE
                }

            })
            start()
        }
    }

    /**
     * Puts both images back to GONE, fully opaque and not shifted. playDressSwitchAnimation
     * animates from exactly these values the next time.
     */
    private fun resetChangeViews() {
        binding.changeRightIv.visibility = View.GONE
        binding.changeLeftIv.visibility = View.GONE
        binding.changeLeftIv.alpha = 1F
        binding.changeRightIv.alpha = 1F
        binding.changeLeftIv.translationX = 0F
        binding.changeRightIv.translationX = 0F
    }

    /**
     * First step of the newbie guide chain. The order is showLand1PlantGuide, showLand0PlantGuide,
     * showLand1PlantGuideOnSecond, showLand1UseGuide, showLand2UseGuide and then showNewbieGuide.
     * This step highlights the tile at index 0 (landscape1).
     */
    private fun showLand1PlantGuide() {
        val guide = GuideBuilder().apply {
            setTargetView(binding.landsLayout.landscape1.root)
            setHighTargetGraphStyle(1)
            setAlpha(183)
            setOverlayTarget(false)
            setAutoDismiss(true)
            setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                    // While the highlight is showing, asks the presenter for the plant list for
                    // land 0. The next step targets the first child of plantListRecyclerView.
                    presenter.getLand(0)?.also {
                        presenter.showPlantList(it.to(0))
                    }
                }

                override fun onDismiss() {
                    // Moving on from the dismiss callback keeps the steps in order: the next
                    // overlay appears only after this one closes.
                    showLand0PlantGuide()
                }
            })
            addComponent(NewbieGuideComponent(R.drawable.img_manor_newbie_guide_2))
        }.createGuide()
        guide?.show(this)
    }

    private fun showLand0PlantGuide() {
        val builder = GuideBuilder()
        // If the plant list has no laid-out child yet, the method returns here, and the rest of
        // the chain never runs.
        val recyclerViewChild = binding.plantListRecyclerView.getChildAt(0) ?: return
        builder.setTargetView(recyclerViewChild)
        builder.setHighTargetGraphStyle(0)
        builder.setHighTargetCorner(10.dp())
        builder.setAlpha(183)
        builder.setAutoDismiss(true)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onDismiss() {
                // On dismiss, fakes a planting on land 0 using only the land object and its tile.
                // It copies the first plant's image and funds, marks the land GROWING with 3 as
                // both need time and surplus time, and redraws it without animation. If the
                // adapter has no item 0, the chain stops here.
                plantListAdapter.getItem(0)?.also { plant ->
                    presenter.getLand(0)?.also { lan ->
                        lan.plant_grown_img = plant.plant_grown_img
                        lan.plant_middle_age_img = plant.plant_grown_img
                        lan.plant_funds = plant.plant_funds
                        lan.status = "GROWING"
                        // With need 3 and surplus 3, updateGrownProgress sets max 3 and progress
                        // 0. Because surplus is above zero, setLandView also calls
                        // presenter.startGrownTimer.
                        lan.plant_grown_need_time = 3
                        lan.plant_grown_surplus_time = 3
                        setLandView(lan, 0, false)
                    }
                    showLand1PlantGuideOnSecond()
                }
            }

            override fun onShown() {
            }
        })
        builder.addComponent(NewbieGuideComponent(R.drawable.img_manor_newbie_guide_3))
        builder.createGuide()?.show(this)
    }

    /**
     * Same as showLand0PlantGuide, but the fake planting goes to land 1. On dismiss it moves on to
     * showLand1UseGuide, and it stops early if the list has no child or no first item.
     */
    private fun showLand1PlantGuideOnSecond() {
        val builder = GuideBuilder()
        val recyclerViewChild = binding.plantListRecyclerView.getChildAt(0) ?: return
        builder.setTargetView(recyclerViewChild)
        builder.setHighTargetGraphStyle(0)
        builder.setHighTargetCorner(10.dp())
        builder.setAlpha(183)
        builder.setAutoDismiss(true)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onDismiss() {
                plantListAdapter.getItem(0)?.also { plant ->
                    presenter.getLand(1)?.also { lan ->
                        lan.status = "GROWING"
                        lan.plant_funds = plant.plant_funds
                        lan.plant_grown_img = plant.plant_grown_img
                        lan.plant_middle_age_img = plant.plant_grown_img
                        lan.plant_grown_need_time = 3
                        lan.plant_grown_surplus_time = 3
                        setLandView(lan, 1, false)
                    }
                    showLand1UseGuide()
                }
            }

            override fun onShown() {
            }
        })
        builder.addComponent(NewbieGuideComponent(R.drawable.img_manor_newbie_guide_3))
        builder.createGuide()?.show(this)
    }

    /**
     * Highlights the tile at index 0 (landscape1) again with the next guide image. On dismiss it
     * moves on to the tile at index 1.
     */
    private fun showLand1UseGuide() {
        val guide = GuideBuilder().apply {
            setTargetView(binding.landsLayout.landscape1.root)
            setHighTargetGraphStyle(1)
            setAlpha(183)
            setAutoDismiss(true)
            setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                    showLand2UseGuide()
                }
            })
            addComponent(NewbieGuideComponent(R.drawable.img_manor_newbie_guide_4))
        }.createGuide()
        guide?.show(this)
    }

    /**
     * Highlights the tile at index 1 (landscape2). Its dismissal starts the closing overlay in
     * showNewbieGuide.
     */
    private fun showLand2UseGuide() {
        val guide = GuideBuilder().apply {
            setTargetView(binding.landsLayout.landscape2.root)
            setHighTargetGraphStyle(1)
            setAlpha(183)
            setAutoDismiss(true)
            setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                    showNewbieGuide()
                }
            })
            addComponent(NewbieGuideComponent(R.drawable.img_manor_newbie_guide_5))
        }.createGuide()
        guide?.show(this)
    }

    /**
     * Last step of the guide. It sets guideShown, so later plant pickers use landPickerDialog. It
     * then shows the overlay with a three-second countdown, and when the time runs out or the
     * button is tapped, it hides both the overlay and the inline plant list.
     */
    @SuppressLint("SetTextI18n")
    private fun showNewbieGuide() {
        guideShown = true
        if (guideView == null) {
            // The stub may already have been inflated by checkNewbieGuide, so the stored view is
            // reused.
            guideView = binding.newbieGuideVs.inflate()
        }
        val button = guideView?.findViewById<TextView>(R.id.ok_tv)
        button?.text = "好的 (3s)"
        val image = guideView?.findViewById<ImageView>(R.id.iv)
        image?.setImageResource(R.drawable.img_manor_newbie_guide_6)
        // Counts down 3000 ms and ticks every 1000 ms, so the label is refreshed each second.
        val timer: CountDownTimer = object : CountDownTimer(3000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                button?.text = "好的 (" + (millisUntilFinished / 1000 + 1) + "s)"
            }

            override fun onFinish() {
                binding.plantListCs.visibility = View.GONE
                guideView?.visibility = View.GONE
            }
        }
        timer.start()
        guideView?.visibility = View.VISIBLE
        // The button cancels the timer before hiding the views, so onFinish does not run a second
        // time after an early tap.
        button?.setOnClickListener {
            timer.cancel()
            binding.plantListCs.visibility = View.GONE
            guideView?.visibility = View.GONE
        }
    }

    /**
     * Shows the shop guide at most once per activity, and only while AppPrefs still asks for it.
     * The preference is marked done as soon as the guide appears, so closing it without a tap
     * still counts as shown.
     */
    fun showShopGuide() {
        if (!AppPrefs.needShowShopGuide()) {
            return
        }
        if (shopGuideShown) {
            return
        }
        shopGuideShown = true
        // This local guideView is a different view from the newbie guide field of the same name.
        val guideView = binding.shopGuideVs.inflate()
        guideView.visibility = View.VISIBLE
        AppPrefs.setShopGuideShown()
        guideView.findViewById<ImageView>(R.id.close_guide_iv).setOnClickListener {
            guideView.visibility = View.GONE
        }
        guideView.findViewById<View>(R.id.guide_siv).setOnClickListener {
            guideView.visibility = View.GONE
            // The shop callback writes the new funds, formatted, straight into fundsTv.
            ManorShopDialog.show(supportFragmentManager) { funds ->
                binding.fundsTv.text = funds.formatLargeNumber()
            }
        }
    }

    /**
     * Fetches the treasure box contents. When there are no goods, it shows the error from the
     * callback, or server_error when that is null. Otherwise it opens the box dialog, whose
     * callback reloads the props list.
     */
    private fun showTreasureBox() {
        presenter.getTreasureBoxInfo { boxInfo, err ->
            if (boxInfo?.goods.isNullOrEmpty()) {//没有的话toast 提示
                showActivityToast(err ?: getString(R.string.server_error))
            } else {
                // The !! is reached only when goods is non-empty, which means boxInfo is not null.
                // A null boxInfo makes goods null, and null counts as empty, so it takes the toast
                // branch.
                actionDialog.showWarehouse(boxInfo!!) {
                    presenter.getPropsList()
                }
            }
        }
    }


    /**
     * Hides the selection highlight on all twelve tiles.
     */
    private fun clearLandSelection() {
        for (landView in landViews) {
            landView.landSelectedIv.visibility = View.GONE
        }
    }

    /**
     * Tracking properties for this screen, built from fixed arguments and the current user's sex
     * arguments.
     */
    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJSONObject(-3002, 16, UserSession.getSexArgs())
    }

    /**
     * Before the presenter is initialised, and on the user's own manor, back closes the screen as
     * usual. On someone else's manor it goes back to the user's own manor instead.
     */
    override fun onBackPressed() {
        if (presenter.isInit()) {
            if (presenter.isMyManor()) {
                super.onBackPressed()
            } else {
                presenter.returnToMyManor()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Sets the content view, pushes the title bar below the status bar, loads the manor for the
     * uid extra and registers with RxBus. onDestroy undoes the registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        (binding.includeTitleBar.root.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = AppUtils.getStatusBarHeight(this)
        binding.includeTitleBar.tvTitle.text = resources.getString(R.string.manor)
        binding.includeTitleBar.tvTitle.setTextColor(getContextColor(R.color.white))
        binding.includeTitleBar.btnBack.setButtonType(3)
        // Without a uid extra, the screen opens the current user's own manor.
        presenter.getHomeInfo(intent.getLongExtra("uid", UserSession.getUid()))
        // This back action is only the starting one. renderTitleAndFunds rebinds it on every
        // render, depending on whose manor is shown.
        binding.includeTitleBar.btnBack.setOnClickListener { closeActivity() }
        // Registering is what lets onMainEventUpdateManor receive events. onDestroy unregisters,
        // so the bus does not keep a destroyed activity.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        // Removes a pending barrage hide, so it does not touch the views after the screen is gone.
        binding.viewFlipper.removeCallbacks(hideBarrageRunnable)
        // The lands' endless float (startFloat) is cancelled, so it does not keep the closed screen.
        landViews.forEach { (it.hasPlantCs.tag as? AnimatorSet)?.cancel() }
        // Nor does the growing lands' countdown (startGrownTimer) tick on for the closed screen.
        presenter.stopGrownTimer()
    }

    /**
     * Created once, the first time a barrage is rendered, and posted again on every render that
     * has barrages. When it runs, it sets barrageHidden and hides viewFlipper.
     */
    var hideBarrageRunnable: Runnable? = null

    /**
     * Once set, it stays true for this activity, and later renders keep the barrage flipper hidden
     * even when new barrages arrive.
     */
    var barrageHidden = false

    /**
     * Runs on the main thread whenever a ManorRecommendGroupJoinedEvent is posted. It reloads home
     * info through the presenter's no-argument getHomeInfo.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onMainEventUpdateManor(event: ManorRecommendGroupJoinedEvent) {
        presenter.getHomeInfo()
    }

    /**
     * setIntent stores the new intent so later getIntent calls read its extras. The manor is then
     * reloaded for the new uid extra, which falls back to the current user.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        presenter.getHomeInfo(intent?.getLongExtra("uid", UserSession.getUid()).firstNonEmpty(0L))
    }

    /**
     * 刷新生长中的地块, 返回是否还有植物在生长
     */
    @SuppressLint("SetTextI18n")
    override fun isDressListShowing(): Boolean {
        // Refreshes every drawn land that is still growing and returns true if there was one. For
        // each growing land it queues a UI update. With surplus time above zero it updates the
        // progress, otherwise it redraws the tile with animation if setCanStealStatus returns
        // true. The return value is worked out right away, so when this is called off the UI
        // thread it comes back before the queued updates run.
        var isShowing = false
        presenter.getManorBean()?.land_list?.forEachIndexed { i, land ->
            if (i < landViews.size && land.isPlantGrowing()) {
                isShowing = true
                runOnUiThread {
                    val landView = landViews[i]
                    if (land.plant_grown_surplus_time.firstNonEmpty(0) > 0) {
                        updateGrownProgress(landView, land)
                    } else if (land.setCanStealStatus()) {
                        setLandView(land, i, true)
                    }
                }
            }
        }
        return isShowing
    }

    /**
     * Picks the land background by land_type: CP and GROUP have their own images, and null or any
     * other type gets the default.
     */
    fun getLandDrawable(type: String?): Int {
        return when (type) {
            "CP" -> R.drawable.img_land_cp
            "GROUP" -> R.drawable.img_land_group
            else -> R.drawable.img_land
        }
    }

    /**
     * Only CP has its own lock icon; every other land_type, null included, gets the default.
     */
    fun getLandLockIcon(type: String?): Int {
        return when (type) {
            "CP" -> R.drawable.icon_manor_cp_land_lock
            else -> R.drawable.icon_manor_land_lock
        }
    }

    /**
     * Highlight image that matches getLandDrawable's three cases.
     */
    fun getSelectedLandDrawable(type: String?): Int {
        return when (type) {
            "CP" -> R.drawable.img_manor_cp_land_selected
            "GROUP" -> R.drawable.img_manor_group_land_selected
            else -> R.drawable.img_manor_land_selected
        }
    }

    /**
     * Add-plant icon: CP has its own, and every other type gets the default.
     */
    fun getAddPlantIcon(type: String?): Int {
        return when (type) {
            "CP" -> R.drawable.icon_manor_cp_land_add_plant
            else -> R.drawable.icon_manor_add_plant
        }
    }

    /**
     * Renders the whole screen from one ManorHomeInfo. When the update comes from a dress change,
     * the switch animation starts first, so it plays over the redraw.
     */
    private fun renderManorInfo(isMine: Boolean, homeInfo: ManorHomeInfo, isFromDress: Boolean) {
        if (isFromDress) {
            playDressSwitchAnimation()
        }
        renderTitleAndFunds(isMine, homeInfo)
        renderLands(isMine, homeInfo)
        renderMenus(isMine, homeInfo)
        renderBottomMenus(isMine, homeInfo)
        renderStealTabs(isMine, homeInfo)
        renderManorDress(isMine, homeInfo)
    }

    /**
     * Shows the house dress only when manor_dress is non-empty. Tapping it asks the presenter for
     * the dress list, which comes back through showDressListDialog.
     */
    private fun renderManorDress(isMine: Boolean, homeInfo: ManorHomeInfo) {
        if (homeInfo.manor_dress.isNullOrEmpty()) {
            binding.houseDressIv.visibility = View.GONE
        } else {
            binding.houseDressIv.visibility = View.VISIBLE
            binding.houseDressIv.load(homeInfo.manor_dress)
            binding.houseDressIv.setOnClickListener {
                presenter.getDressList()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderTitleAndFunds(isMine: Boolean, homeInfo: ManorHomeInfo) {
        binding.includeTitleBar.tvTitle.text = homeInfo.manor_name.firstNonEmpty("快乐庄园")
        binding.infoCs.visibility = View.VISIBLE
        if (isMine) {
            binding.includeTitleBar.btnBack.setOnClickListener { closeActivity() }
            binding.energyTv.visibility = View.VISIBLE
            binding.energyIv.visibility = View.VISIBLE
            // The energy label reads usable/max. For example, usable_power 3 and max_power 10
            // display as 3/10.
            binding.energyTv.text = "${homeInfo.usable_power?.firstNonEmpty(0L)}/${homeInfo.max_power.firstNonEmpty(1L)}"
            binding.energyTv.setOnClickListener {
                energyTipsDialog.showTips(presenter.getManorBean()?.power_tips ?: "每次偷菜都消耗能量值", "能量值")
            }
        } else {
            binding.includeTitleBar.btnBack.setOnClickListener {
                presenter.returnToMyManor()
            }
            binding.energyTv.visibility = View.GONE
            binding.energyIv.visibility = View.GONE
        }
        binding.avatarIv.load(homeInfo.owner_avatar, R.drawable.icon_avatar_default)
        binding.fundsTv.text = homeInfo.funds?.firstNonEmpty(0L)?.formatLargeNumber().toString()
        val rankList = homeInfo.funds_rank_list
        // The rank flipper is rebuilt on every render. removeAllViews comes first so repeated
        // renders don't pile up rows. Each rank string becomes one row, and the rows flip every
        // 3000 ms.
        if (rankList.isNullOrEmpty()) {
            binding.fundsRankFlipper.visibility = View.GONE
        } else {
            binding.fundsRankFlipper.visibility = View.VISIBLE
            binding.fundsRankFlipper.removeAllViews()
            binding.fundsRankFlipper.flipInterval = 3000
            binding.fundsRankFlipper.setOnClickListener {
                AppRouter.openManorFundsRank(presenter.hasGroup())
            }
            for (rank in rankList) {
                val view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.layout_manor_funds_rank_item, null)
                val tvMessageTv = view.findViewById<TextView>(R.id.message_tv)
                tvMessageTv.text = rank
                binding.fundsRankFlipper.addView(view)
            }
            binding.fundsRankFlipper.startFlipping()
        }
        val barrageList = homeInfo.barrage
        // A barrage list that was hidden once stays hidden, even when this render brings new
        // barrages.
        if (barrageList.isNullOrEmpty() || barrageHidden) {
            binding.viewFlipper.visibility = View.GONE
        } else {
            binding.viewFlipper.visibility = View.VISIBLE
            binding.viewFlipper.removeAllViews()
            binding.viewFlipper.flipInterval = 3000
            binding.viewFlipper.setOnClickListener {
                ManorTrendDialog.show(homeInfo.manor_id, supportFragmentManager)
            }
            // Each barrage string is highlighted in one color by UiUtils.highlightBean before it
            // is added as a flipper row.
            for (barrage in barrageList) {
                val view = LayoutInflater.from(mActivity).inflate(R.layout.layout_manor_trend_list, null)
                val tvMessageTv = view.findViewById<TextView>(R.id.message_tv)
                tvMessageTv.text = UiUtils.highlightBean(mActivity, barrage, R.color.color_efb866)
                binding.viewFlipper.addView(view)
            }
            binding.viewFlipper.startFlipping()
            if (hideBarrageRunnable == null) {
                hideBarrageRunnable = Runnable {
                    barrageHidden = true
                    binding.viewFlipper.visibility = View.GONE
                }
            }
            // Hides the flipper after one pass through the list, since each row shows for 3000 ms.
            // For example, four barrages are hidden after 12000 ms.
            binding.viewFlipper.postDelayed(hideBarrageRunnable, barrageList.size * 3000L)
        }
    }

    /**
     * Shows the load error, or net_error when err is null.
     */
    override fun showLoadFailure(err: String?) {
        showActivityToast(err ?: resources.getString(R.string.net_error))
    }

    /**
     * The three steal tabs are built only once, when the pager has no adapter yet. All three are
     * StealListFragment pages told apart by their arguments. On later renders of the user's own
     * manor the first tab is selected again; on other manors the current tab is left alone.
     */
    private fun renderStealTabs(isMine: Boolean, homeInfo: ManorHomeInfo) {
        binding.stealCs.visibility = View.VISIBLE
        if (binding.stealViewPager.adapter == null) {
            val tabs = PagerItems.FragmentCreator(this)
                .add("偷菜", StealListFragment::class.java)
                .add("偷过我", StealListFragment::class.java,
                    Bundle().apply { putBoolean("STEAL_MY", true) })
                .add("家族", StealListFragment::class.java,
                    Bundle().apply { putBoolean("IS_GROUP", true) })
                .build()
            // With three pages, a limit of 2 keeps every page alive next to the current one, so
            // switching tabs keeps the fragments that already have a click listener.
            binding.stealViewPager.offscreenPageLimit = 2
            binding.stealViewPager.pageScrollEnabled = false
            binding.stealViewPager.adapter = TabPagerAdapter(supportFragmentManager, tabs)
            // Each page that becomes selected gets the manor-opening click listener through
            // attachStealTab.
            binding.stealViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    val fragment = (binding.stealViewPager.adapter as TabPagerAdapter).getCachedFragment(position)
                    (fragment as? StealListFragment)?.let {
                        attachStealTab(it)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }
            })
            binding.stealViewPager.setCurrentItem(0)
            // setCurrentItem(0) while already on page 0 does not fire onPageSelected, so the first
            // tab gets its listener in a posted call, after the pager has created its fragment.
            binding.stealViewPager.post {
                ((binding.stealViewPager.adapter as TabPagerAdapter).getCachedFragment(0) as? StealListFragment)?.let {
                    attachStealTab(it)
                }
            }
            // Every tab label marks itself selected, clears the other two, gives the pager a
            // background whose shape matches the tab's position, and switches to its page.
            binding.canStealTv.setOnClickListener {
                binding.canStealTv.setTextColor(getAppColor(R.color.color_d48138))
                binding.canStealTv.setBackgroundResource(R.drawable.img_manor_steal_title_bg_left)
                binding.groupStealTv.setTextColor(getAppColor(R.color.white))
                binding.groupStealTv.background = null
                binding.stealMyPlantTv.setTextColor(getAppColor(R.color.white))
                binding.stealMyPlantTv.background = null
                binding.stealViewPager.setBackgroundResource(R.drawable.shape_fff8f4_r15_right_top)
                binding.stealViewPager.setCurrentItem(0)
            }
            binding.stealMyPlantTv.setOnClickListener {
                this.logClickEventActivity(-3009, 16)
                binding.stealMyPlantTv.setTextColor(getAppColor(R.color.color_d48138))
                binding.stealMyPlantTv.setBackgroundResource(R.drawable.img_manor_steal_title_bg)
                binding.groupStealTv.setTextColor(getAppColor(R.color.white))
                binding.groupStealTv.background = null
                binding.canStealTv.setTextColor(getAppColor(R.color.white))
                binding.canStealTv.background = null
                binding.stealViewPager.setBackgroundResource(R.drawable.shape_fff8f4_r15_top)
                binding.stealViewPager.setCurrentItem(1)
            }
            binding.groupStealTv.setOnClickListener {
                binding.groupStealTv.setTextColor(getAppColor(R.color.color_d48138))
                binding.groupStealTv.setBackgroundResource(R.drawable.img_manor_steal_title_bg_right)
                binding.stealMyPlantTv.setTextColor(getAppColor(R.color.white))
                binding.stealMyPlantTv.background = null
                binding.canStealTv.setTextColor(getAppColor(R.color.white))
                binding.canStealTv.background = null
                binding.stealViewPager.setBackgroundResource(R.drawable.shape_fff8f4_r15_left_top)
                binding.stealViewPager.setCurrentItem(2)
            }
        } else if (isMine) {
            binding.canStealTv.setTextColor(getAppColor(R.color.color_d48138))
            binding.canStealTv.setBackgroundResource(R.drawable.img_manor_steal_title_bg_left)
            binding.stealMyPlantTv.setTextColor(getAppColor(R.color.white))
            binding.stealMyPlantTv.background = null
            binding.groupStealTv.setTextColor(getAppColor(R.color.white))
            binding.groupStealTv.background = null
            binding.stealViewPager.setBackgroundResource(R.drawable.shape_fff8f4_r15_right_top)
            binding.stealViewPager.setCurrentItem(0)
        }
    }

    /**
     * Adds the listener only if the fragment has none yet, so repeated selection doesn't replace
     * it. Tapping a row opens that user's manor. Rows that are not ManorStealItemBean, or that
     * have no uid, do nothing.
     */
    private fun attachStealTab(fragment: StealListFragment) {
        if (!fragment.hasItemClickListener()) {
            fragment.setItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as? ManorStealItemBean)?.uid?.let { uid -> presenter.getHomeInfo(uid) }
            }
        }
    }

    /**
     * Shows the planting error, or net_error when err is null.
     */
    override fun showPlantFailure(err: String?) {
        showActivityToast(err ?: resources.getString(R.string.net_error))
    }

    /**
     * Returns null for any index outside the twelve tiles, and callers stop early on null.
     */
    fun getLandView(index: Int): LandItemBinding? {
        if (index in landViews.indices) {
            return landViews[index]
        }
        return null
    }

    /**
     * Opens the warehouse dialog. Its callback passes the changed land, the funds update and the
     * error on to updateLandView.
     */
    override fun hideLoading() {
        ManorWarehouseDialog.show(supportFragmentManager) { land, bean, err ->
            updateLandView(land, bean, err)
        }
    }

    override fun showPropsListDialogFail(err: String?) {
        showActivityToast(err ?: resources.getString(R.string.net_error))
    }

    override fun showEmptyPropsList() {
        showActivityToastRes(R.string.manor_no_fertilizer)
    }

    /**
     * Sets up the side menus. Each render starts with the extra menu closed. The owner gets tasks,
     * treasure box, more and gift shop; a visitor gets only the group entry when the presenter
     * reports a group. The tree entry is set up for both.
     */
    private fun renderMenus(isMine: Boolean, homeInfo: ManorHomeInfo) {
        binding.menuRightLl.visibility = View.VISIBLE
        binding.moreMenusLl.visibility = View.GONE
        if (isMine) {
            binding.hisGroupIv.visibility = View.GONE
            binding.treasureBoxIv.visibility = View.VISIBLE
            binding.moreIv.visibility = View.VISIBLE
            binding.giftShopIv.visibility = View.VISIBLE
            // The task dialog's callback updates funds and energy through updateManorFunds.
            binding.taskIv.setOnClickListener { ManorTaskDialog.show(homeInfo.manor_id, supportFragmentManager) { updateBean -> updateManorFunds(updateBean) } }
            binding.treasureBoxIv.setOnClickListener { showTreasureBox() }
            binding.trendIv.setOnClickListener { ManorTrendDialog.show(homeInfo.manor_id, supportFragmentManager) }
            binding.moreIv.setOnClickListener {
                if (binding.moreMenusLl.visibility == View.VISIBLE) {
                    binding.moreMenusLl.visibility = View.GONE
                } else {
                    binding.moreMenusLl.visibility = View.VISIBLE
                }
            }
            // Opening the shop from the menu also marks the shop guide as shown, so showShopGuide
            // won't show it later.
            binding.giftShopIv.setOnClickListener {
                AppPrefs.setShopGuideShown()
                ManorShopDialog.show(supportFragmentManager) { funds -> binding.fundsTv.text = funds.formatLargeNumber() }
            }
        } else {
            if (presenter.hasGroup()) {
                binding.hisGroupIv.visibility = View.VISIBLE
                // An owner_sex other than 0 picks icon_his_group, and 0 picks icon_her_group.
                binding.hisGroupIv.setImageResource(if (homeInfo.owner_sex != 0) {
                    R.drawable.icon_his_group
                } else {
                    R.drawable.icon_her_group
                })
            } else {
                binding.hisGroupIv.visibility = View.GONE
            }
            binding.giftShopIv.visibility = View.GONE
            binding.treasureBoxIv.visibility = View.GONE
            binding.moreIv.visibility = View.GONE
            binding.hisGroupIv.setOnClickListener { AppRouter.openManorFundsRank(true) }
        }
        val treeImg = homeInfo.tree_img
        // The tree appears only when both tree_entry and tree_img are non-empty. If either is
        // missing, both tree views are hidden.
        if (homeInfo.tree_entry.isNullOrEmpty() || treeImg.isNullOrEmpty()) {
            binding.treeSiv.visibility = View.GONE
            binding.treeIv.visibility = View.GONE
        } else {
            // Stops and clears the previous SVGA animation before loading another one, so a second
            // render doesn't keep the old one running.
            binding.treeSiv.clear()
            binding.treeSiv.stopAnimation()
            // The .svga suffix picks the animated player, and any other image goes to the plain
            // image view. Only one of the two views is shown.
            if (treeImg.endsWith(".svga")) {
                binding.treeIv.visibility = View.GONE
                // Decoding is asynchronous: the view appears and plays when parsing finishes, and
                // stays hidden on error. Tapping either view routes to tree_entry, parsed as a
                // Uri, through ARouter.
                SVGAParser(mActivity).decodeFromURL(URL(treeImg), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        binding.treeSiv.visibility = View.VISIBLE
                        binding.treeSiv.setImageDrawable(SVGADrawable(videoItem))
                        binding.treeSiv.startAnimation()
                    }

                    override fun onError() {
                        binding.treeSiv.visibility = View.GONE
                    }
                })
                binding.treeSiv.setOnClickListener {
                    ARouter.getInstance().build(Uri.parse(homeInfo.tree_entry)).navigation()
                }
            } else {
                binding.treeSiv.visibility = View.GONE
                binding.treeIv.load(treeImg)
                binding.treeIv.visibility = View.VISIBLE
                binding.treeIv.setOnClickListener {
                    ARouter.getInstance().build(Uri.parse(homeInfo.tree_entry)).navigation()
                }
            }
        }
    }

    /**
     * Sets up the bottom bar. The owner gets seeds and warehouse. A visitor gets only the way back
     * to their own manor.
     */
    private fun renderBottomMenus(isMine: Boolean, homeInfo: ManorHomeInfo) {
        binding.menuBottomLl.visibility = View.VISIBLE
        if (isMine) {
            binding.myManorIv.visibility = View.GONE
            binding.seedsIv.visibility = View.VISIBLE
            binding.warehouseIv.visibility = View.VISIBLE
            binding.seedsIv.setOnClickListener {
                this.logClickEventActivity(-3005, 16)
                // A null land lets showPlantPicker pick the first empty land by itself.
                presenter.showPlantList(null)
            }
            binding.warehouseIv.setOnClickListener { presenter.getPropsList() }
        } else {
            // Clears and dismisses any open picker, so one opened on the user's own manor doesn't
            // stay open over someone else's.
            landPickerDialog.setLand(null)
            landPickerDialog.dismiss()
            binding.myManorIv.visibility = View.VISIBLE
            binding.seedsIv.visibility = View.GONE
            binding.warehouseIv.visibility = View.GONE
            binding.myManorIv.setOnClickListener { presenter.returnToMyManor() }
        }
    }

    /**
     * Draws each land into its tile without animation. Tiles that have no matching entry in
     * land_list keep whatever they showed before.
     */
    private fun renderLands(isMine: Boolean, homeInfo: ManorHomeInfo) {
        binding.landsLayout.root.visibility = View.VISIBLE
        homeInfo.land_list?.forEachIndexed { index, land ->
            if (index >= landViews.size) {
                // forEachIndexed is inline, so this return leaves renderLands itself. That is
                // enough, because every later index is also past the last tile.
                return
            }
            setLandView(land, index, false)
        }
    }

    /**
     * The notice dialog appears only on the user's own manor. The newbie guide check comes after
     * rendering because its overlays target tile views that rendering has just filled.
     */
    override fun updateHomeInfo(isMine: Boolean, manorHomeInfo: ManorHomeInfo, isFromDress: Boolean) {
        if (isMine) {
            ManorNoticeDialog.show(supportFragmentManager)
        }
        renderManorInfo(isMine, manorHomeInfo, isFromDress)
        checkNewbieGuide(isMine)
    }

    /**
     * Shows the plants for a land. Empty data shows net_error, and on another user's manor the
     * call does nothing. A null land falls back to the first empty land, and if there is none,
     * manor_no_empty_land is shown. The chosen tile is highlighted alone, and guideShown decides
     * between the inline list and the dialog.
     */
    override fun showPlantPicker(data: List<ManorPlant>?, land: Pair<ManorLand?, Int>?) {
        if (data.isNullOrEmpty()) {
            showActivityToastRes(R.string.net_error)
            return
        }
        if (!presenter.isMyManor()) {
            return
        }
        val l = land ?: presenter.getTheFirstEmptyLand()
        val selectLand = l.first
        val selectLandIndex = l.second
        if (selectLand == null || selectLandIndex !in landViews.indices) {
            showActivityToast(getString(R.string.manor_no_empty_land))
            return
        }
        clearLandSelection()
        landViews[selectLandIndex].landSelectedIv.visibility = View.VISIBLE
        if (!guideShown) {
            binding.plantListRecyclerView.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            // Adds the 12dp spacing only once. Adding it on every call would stack the gaps.
            if (binding.plantListRecyclerView.itemDecorationCount <= 0) {
                DividerDecoration.builder(this).apply {
                    asSpace()
                    size(12.dp())
                }.build().addTo(binding.plantListRecyclerView)
            }
            binding.plantListRecyclerView.adapter = plantListAdapter
            binding.plantListIvClose.setOnClickListener {
                closeLandPickerAndPlantList()
            }
            plantListAdapter.setNewData(data)
            binding.plantListCs.visibility = View.VISIBLE
        } else {
            // A plant chosen in the dialog is planted on the (land, index) pair the dialog hands
            // back, which may differ from the one passed in.
            landPickerDialog.showPlants(data, Pair(selectLand, selectLandIndex)) { plant, selected ->
                postPlanting(plant, selected.first, selected.second)
            }
        }
    }

    /**
     * Called from the inline list's close button: it removes the highlight and hides the list.
     */
    private fun closeLandPickerAndPlantList() {
        clearLandSelection()
        binding.plantListCs.visibility = View.GONE
    }

    /**
     * Shows the dress choices. Picking one applies it through the presenter, and when useNow is
     * true the treasure box opens as well. An empty list shows err, or net_error when err is null.
     */
    override fun showDressListDialog(data: List<ManorDress>?, err: String?) {
        if (data.isNullOrEmpty()) {
            showActivityToast(err ?: resources.getString(R.string.net_error))
            return
        }
        dressDialog.showDresses(data.toMutableList()) { dress: ManorDress?, useNow: Boolean ->
            presenter.useDressOrProps(dress, null, null)
            if (useNow) {
                showTreasureBox()
            }
        }
    }

    /**
     * Swaps in the new dress image. A missing dress or image shows err, or net_error when err is
     * null.
     */
    override fun updateManorDressView(dress: ManorDress?, err: String?) {
        if (dress == null || dress.dress_img.isNullOrEmpty()) {
            showActivityToast(err ?: resources.getString(R.string.net_error))
            return
        }
        binding.houseDressIv.loadImage(dress.dress_img, 0)
    }

    /**
     * Pops the props grid over the plant on tile index. Any popup still open is dismissed first
     * and the new one is stored in popupWindow. An index with no tile returns before anything is
     * built.
     */
    override fun showPropsList(index: Int, groupList: List<ManorProps>) {
        val landView = getLandView(index) ?: return
        popupWindow?.dismiss()
        val builder = GuideBuilder()
        builder.setTargetView(landView.plantIv)
        builder.setAlpha(183)
        builder.setAutoDismiss(true)
        builder.setHighTargetGraphStyle(1)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
            }
        })
        builder.addComponent(object : Component {
            override fun getAnchor(): Int {
                return 2
            }

            // The first tile gets an extra 10dp horizontal offset.
            override fun getXOffset(): Int {
                return if (index != 0) {
                    0
                } else {
                    10.dp()
                }
            }

            override fun getYOffset(): Int {
                return 0
            }

            // The first tile (index 0) and the last tile (index 11) get their own fit values, and
            // every other tile gets the shared one.
            override fun getFitPosition(): Int {
                return when (index) {
                    0 -> {
                        16
                    }
                    11 -> {
                        48
                    }
                    else -> {
                        32
                    }
                }
            }

            @SuppressLint("InflateParams")
            override fun getView(inflater: LayoutInflater): View {
                val guideView = inflater.inflate(R.layout.layout_cover_manor_use_props, null)
                val recyclerView = guideView.findViewById<RecyclerView>(R.id.recycler_view)
                val adapter = PropsUseListAdapter(groupList)
                recyclerView.layoutManager = GridLayoutManager(mActivity, 2)
                DividerDecoration.builder(this@ManorActivity).apply {
                    asSpace()
                    size(14.dp())
                }.build().addTo(recyclerView)
                recyclerView.adapter = adapter
                // Logs the tap with varied set to "2" for a free prop and "1" otherwise. It then
                // applies the prop to this land and closes the popup. If the presenter has no land
                // at this index, nothing is applied and the popup stays open.
                adapter.setOnItemClickListener { quickAdapter, _, position ->
                    val item = quickAdapter.getItem(position) as? ManorProps ?: return@setOnItemClickListener
                    this@ManorActivity.logClickEventActivity(-3015, 16, args = JSONObjectBuilder.build()
                        .put("varied", if (item.is_free == true) "2" else "1")
                        .create()
                        .toString())
                    // A free prop that has already been used is refused with a toast and is not
                    // applied.
                    if (item.is_free == true && item.is_used == true) {
                        showActivityToast("每天仅首次分享加速，明天再来吧~")
                        return@setOnItemClickListener
                    }
                    presenter.getLand(index)?.also {
                        presenter.useDressOrProps(dress = null, props = item, selectedLand = it)
                        popupWindow?.dismiss()
                    }
                }
                return guideView
            }
        })
        val guide = builder.createGuide()
        popupWindow = guide
        guide?.show(this)
    }

    /**
     * Fills one props cell with the effect amount text, a tag and the icon. The tag is hidden for
     * a free prop that is already used. Otherwise it shows the free label, or the count, so a
     * count of 3 shows x3.
     */
    inner class PropsUseListAdapter(data: List<ManorProps>) :
        BaseQuickAdapter<ManorProps, DefaultViewHolder>(R.layout.item_cover_manor_use_props, data) {
        override fun convert(helper: DefaultViewHolder, item: ManorProps) {
            helper.setText(R.id.time_tv, item.effect_amount.firstNonEmpty(""))
                .run {
                    if (item.is_free == true && item.is_used == true) {
                        setGone(R.id.tag_tv, false)
                    } else {
                        setVisible(R.id.tag_tv, true)
                            .setText(R.id.tag_tv, if (item.is_free == true) {
                                "免费"
                            } else {
                                "x${item.count.firstNonEmpty(0)}"
                            })
                    }
                }
                .getView<NetImageView>(R.id.props_iv)
                .load(item.icon)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun checkNewbieGuide(isMine: Boolean) {
        if (!isMine) {
            return
        }
        guideShown = AppPrefs.hasShownManorGuide()
        if (guideShown) {
            showShopGuide()
            return
        }
        // The preference is set before the guide starts, so if the screen closes partway through,
        // the guide won't run again.
        AppPrefs.setManorGuideShown(true)
        if (!presenter.isLandAllEmpty()) {
            showShopGuide()
            return
        }
        if (!presenter.hasLands()) {
            return
        }
        // The intro overlay starts the chain at showLand1PlantGuide, either when the three-second
        // timer finishes or when the button is tapped.
        if (guideView == null) {
            guideView = binding.newbieGuideVs.inflate()
        }
        val button = guideView?.findViewById<TextView>(R.id.ok_tv)
        button?.text = "好的 (3s)"
        val timer: CountDownTimer = object : CountDownTimer(3000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds plus one rounds the remaining time up. For example, 1999 ms shows
                // "2s", and 999 ms shows "1s".
                button?.text = "好的 (" + (millisUntilFinished / 1000 + 1) + "s)"
            }

            override fun onFinish() {
                guideView?.visibility = View.GONE
                showLand1PlantGuide()
            }
        }
        timer.start()
        guideView?.visibility = View.VISIBLE
        button?.setOnClickListener {
            // Cancelling the timer before starting the chain stops onFinish from starting it a
            // second time.
            timer.cancel()
            guideView?.visibility = View.GONE
            showLand1PlantGuide()
        }
        // A listener that does nothing makes the overlay consume taps, so tiles and menus
        // underneath can't be touched while it shows.
        guideView?.setOnClickListener { }
    }

    /**
     * Applies a funds update if there is one, then redraws the changed land at the index the
     * presenter reports for it, without animation.
     */
    override fun updateLandView(land: ManorLand?, bean: ManorUpdateBean?, err: String?) {
        bean?.also {
            updateManorFunds(it)
        }
        land?.also {
            setLandView(it, presenter.getLandIndex(it), false)
        }
        showActivityToast(err ?: resources.getString(R.string.net_error))
    }

    @SuppressLint("SetTextI18n")
    fun updateManorFunds(updateBean: ManorUpdateBean) {
        if (!presenter.isMyManor()) {
            return
        }
        updateBean.funds?.also {
            binding.fundsTv.text = it.firstNonEmpty(0L).formatLargeNumber()
        }
        updateBean.usable_power?.also {
            binding.energyTv.text = "$it/${presenter.getMaxEnergy()}"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setLandView(land: ManorLand, index: Int, isFromAction: Boolean) {
        // Draws one tile from its land status. isFromAction plays the transition animation instead
        // of setting the images directly. Tiles whose index is out of range are skipped.
        val landView = getLandView(index) ?: return
        // These resets run for every status: the coin is hidden, the plant scale goes back to 1,
        // and the floating and scaling animators stored in the tags are cancelled. An unknown
        // status gets these resets and nothing else.
        landView.coinIv.visibility = View.GONE
        landView.plantIv.scaleX = 1F
        landView.plantIv.scaleY = 1F
        (landView.hasPlantCs.tag as? AnimatorSet)?.cancel()
        (landView.plantIv.tag as? AnimatorSet)?.cancel()
        when (land.status) {
            "LOCKED" -> {
                // A locked land shows the empty image and hides the highlight, the add icon, the
                // info block and the plant.
                landView.landSelectedIv.visibility = View.GONE
                landView.landImage.setImageResource(R.drawable.img_land_empty)
                landView.addPlantIv.visibility = View.GONE
                landView.hasPlantCs.visibility = View.GONE
                landView.plantIv.visibility = View.GONE

            }
            "FREE" -> {
                // A null land_type leaves the land and highlight images as they were. Only the
                // owner sees the add icon and can tap the land to open the plant list for this
                // index.
                land.land_type?.also { landType ->
                    landView.landSelectedIv.setImageResource(getSelectedLandDrawable(landType))
                    landView.landImage.setImageResource(getLandDrawable(landType))
                }
                landView.landSelectedIv.visibility = View.GONE
                if (presenter.isMyManor()) {
                    landView.addPlantIv.visibility = View.VISIBLE
                    landView.addPlantIv.setImageResource(getAddPlantIcon(land.land_type))
                } else {
                    landView.addPlantIv.visibility = View.GONE
                }
                landView.hasPlantCs.visibility = View.GONE
                landView.plantIv.visibility = View.GONE
                landView.landImage.setOnClickListener {
                    if (presenter.isMyManor()) {
                        presenter.showPlantList(land.to(index))
                    }
                }
            }
            "GROWING" -> {
                // A growing land shows the plant and the progress bar, and hides the steal,
                // highlight, add and energy icons.
                landView.canStealIv.visibility = View.GONE
                landView.landSelectedIv.visibility = View.GONE
                landView.addPlantIv.visibility = View.GONE
                landView.energyIv.visibility = View.GONE
                landView.grownPb.visibility = View.VISIBLE
                landView.plantIv.visibility = View.VISIBLE
                landView.landImage.setImageResource(getLandDrawable(land.land_type))
                // After an action, updateTreeAnimation grows the plant in. Once it finishes and
                // the land is still growing, the info block comes back. If the time has already
                // run out and the land switches to stealable, the tile is redrawn in that state.
                if (isFromAction) {
                    updateTreeAnimation(land, landView) {
                        if (land.isPlantGrowing()) {
                            landView.plantIv.visibility = View.VISIBLE
                            landView.hasPlantCs.visibility = View.VISIBLE
                            landView.grownPb.visibility = View.VISIBLE
                            landView.textTv.visibility = View.VISIBLE
                            if (land.plant_grown_surplus_time.firstNonEmpty(0) <= 0 && land.setCanStealStatus()) {
                                setLandView(land, index, true)
                            }
                        }
                    }
                } else {
                    landView.plantIv.loadImage(land.plant_middle_age_img, 0)
                }
                // Without both time values the info block is hidden. With no time left, the tile
                // tries to switch to the stealable state. Otherwise the progress is updated and
                // the presenter's grown timer is started; onDestroy stops that timer.
                if (land.plant_grown_need_time == null || land.plant_grown_surplus_time == null) {
                    landView.hasPlantCs.visibility = View.GONE
                } else {
                    if (land.plant_grown_surplus_time.firstNonEmpty(0) <= 0) {
                        if (land.setCanStealStatus()) {
                            setLandView(land, index, true)
                        }
                    } else {
                        if (landView.grownPb.visibility == View.VISIBLE) {
                            updateGrownProgress(landView, land)
                        }
                        presenter.startGrownTimer()
                    }
                }
                landView.plantIv.isEnabled = true
                // Only the owner's tap does something: it requests FERTILIZER props for this
                // land's index.
                landView.plantIv.setOnClickListener {
                    if (presenter.isMyManor()) {
                        presenter.getPropsList("FERTILIZER", index, true)
                    }
                }
            }
            "CAN_STEAL" -> {
                // A land that is ready to steal or collect. The grown plant is shown, while the
                // progress bar and the highlight and add icons are hidden.
                landView.addPlantIv.visibility = View.GONE
                landView.landSelectedIv.visibility = View.GONE
                landView.plantIv.visibility = View.VISIBLE
                landView.grownPb.visibility = View.GONE
                landView.canStealIv.visibility = View.GONE
                landView.landImage.setImageResource(getLandDrawable(land.land_type))
                // On another user's manor this logs an event every time the tile is drawn in this
                // state.
                if (!presenter.isMyManor()) {
                    logClickEventActivity(-3010, 16)
                }
                // After an action, the info block is hidden and the plant is disabled while it
                // bounces over to the grown image (1.0, 1.2, 0.9, 1.0 over 300 ms). The tile is
                // then redrawn without the action, which shows the ready state.
                if (isFromAction) {
                    landView.hasPlantCs.visibility = View.GONE
                    landView.textTv.visibility = View.GONE
                    landView.energyIv.visibility = View.GONE
                    landView.plantIv.isEnabled = false
                    updateTreeAnimation(land, landView) {
                        setLandView(land, index, false)
                    }
                } else {
                    // At rest, the tile shows the floating funds block, plus the steal icon for a
                    // visitor. Tapping the plant collects it for the owner or steals it for a
                    // visitor.
                    landView.hasPlantCs.visibility = View.VISIBLE
                    if (!presenter.isMyManor()) {
                        landView.canStealIv.visibility = View.VISIBLE
                    }
                    landView.plantIv.loadImage(land.plant_grown_img, 0)
                    landView.textTv.visibility = View.VISIBLE
                    landView.energyIv.visibility = View.VISIBLE
                    landView.textTv.text = land.plant_funds.firstNonEmpty(0L).formatLargeNumber()
                    startFloat(landView)
                    landView.plantIv.isEnabled = true
                    landView.plantIv.setOnClickListener {
                        // The plant is disabled before the request so a second tap can't send it
                        // twice. plantClick enables it again when the request fails.
                        landView.plantIv.isEnabled = false
                        plantClick(presenter.isMyManor(), land, landView, index)
                    }
                }
            }
            "CANT_PLANTING" -> {
                // Only the owner sees the lock icon and gets an answer to a tap. A CP land shows
                // cant_planting_reason or a default text, a GROUP land opens the group list
                // dialog, and other types do nothing.
                if (presenter.isMyManor()) {
                    landView.addPlantIv.visibility = View.VISIBLE
                    landView.addPlantIv.setImageResource(getLandLockIcon(land.land_type))
                } else {
                    landView.addPlantIv.visibility = View.GONE
                }
                landView.grownPb.visibility = View.GONE
                landView.canStealIv.visibility = View.GONE
                landView.landSelectedIv.visibility = View.GONE
                landView.hasPlantCs.visibility = View.GONE
                landView.plantIv.visibility = View.GONE
                landView.landImage.setImageResource(getLandDrawable(land.land_type))
                landView.landImage.setOnClickListener {
                    if (presenter.isMyManor()) {
                        when (land.land_type) {
                            "CP" -> {
                                showActivityToast(land.cant_planting_reason.firstNonEmpty("组成一周情侣才可以种植情侣地块"))
                            }
                            "GROUP" -> {
                                GroupSelectDialog.show(supportFragmentManager)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            "FREEZE" -> {
                // A frozen land shows the grown plant to everyone, and the floating funds block
                // only to the owner. Tapping the plant goes through plantClick, which collects for
                // the owner and steals for a visitor.
                if (presenter.isMyManor()) {
                    landView.hasPlantCs.visibility = View.VISIBLE
                    landView.textTv.visibility = View.VISIBLE
                    landView.energyIv.visibility = View.VISIBLE
                    landView.textTv.text = land.plant_funds.firstNonEmpty(0L).formatLargeNumber()
                    startFloat(landView)
                } else {
                    landView.hasPlantCs.visibility = View.GONE
                }
                landView.landImage.setImageResource(getLandDrawable(land.land_type))
                landView.canStealIv.visibility = View.GONE
                landView.addPlantIv.visibility = View.GONE
                landView.landSelectedIv.visibility = View.GONE
                landView.plantIv.visibility = View.VISIBLE
                landView.grownPb.visibility = View.GONE
                landView.plantIv.loadImage(land.plant_grown_img, 0)
                landView.plantIv.isEnabled = true
                landView.plantIv.setOnClickListener {
                    plantClick(presenter.isMyManor(), land, landView, index)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Collects (owner) or steals (visitor) the plant on one land. On success it plays the harvest
     * animation, then applies the funds update and redraws the tile from the land the server
     * returned. On failure it enables the plant again and shows the error.
     */
    private fun plantClick(mine: Boolean, land: ManorLand, landView: LandItemBinding, index: Int) {
        landView.plantIv.isEnabled = false
        if (mine) {
            logClickEventActivity(-3007, 16)
            presenter.collectPlant(land) { newLand, updateBean, funds, err ->
                if (newLand == null) {
                    landView.plantIv.isEnabled = true
                    showActivityToast(err ?: resources.getString(R.string.net_error))
                } else {
                    playHarvestAnimation(landView, false, funds.firstNonEmpty(0L)) {
                        updateBean?.also { updateManorFunds(it) }
                        setLandView(newLand, index, false)
                    }
                }
            }
        } else {
            logClickEventActivity(-3010, 16)
            // The checks run in order. A not-enough-energy answer wins even if a land came back
            // too, then a missing land counts as an error, and only then does the steal animation
            // play.
            presenter.stealPlant(land) { newLand, updateBean, funds, notEnough, err ->
                when {
                    notEnough != null -> {
                        landView.plantIv.isEnabled = true
                        showEnergyNotEnough(notEnough)
                    }
                    newLand == null -> {
                        landView.plantIv.isEnabled = true
                        // The float is started again, but startFloat skips this when the earlier
                        // float on this tile is still running.
                        startFloat(landView)
                        showActivityToast(err ?: resources.getString(R.string.net_error))
                    }
                    else -> {
                        // keepPlant is true here, so after a steal the plant stays on the tile and
                        // only the funds popup plays.
                        playHarvestAnimation(landView, true, funds.firstNonEmpty(0L)) {
                            updateBean?.also { updateManorFunds(it) }
                            setLandView(newLand, index, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the not-enough-energy dialog. A prop chosen there is applied with no land. With no
     * prop and useNow true, the treasure box opens instead; with neither, nothing happens.
     */
    private fun showEnergyNotEnough(notEnough: ManorEnergyNotEnoughBean) {
        energyTipsDialog.showNotEnough(bean = notEnough) { props, useNow ->
            if (props != null) {
                presenter.useDressOrProps(dress = null, props = props, selectedLand = null)
            } else if (useNow) {
                showTreasureBox()
            }
        }
    }

    /**
     * The bar's maximum is the total growing time and its progress is the time already passed. For
     * example, need 3600 and surplus 900 give max 3600 and progress 2700. The text shows the
     * remaining time formatted by the presenter.
     */
    private fun updateGrownProgress(landItemLayout: LandItemBinding, land: ManorLand) {
        landItemLayout.hasPlantCs.visibility = View.VISIBLE
        landItemLayout.textTv.visibility = View.VISIBLE
        landItemLayout.grownPb.max = land.plant_grown_need_time.firstNonEmpty(0)
        landItemLayout.grownPb.progress = (land.plant_grown_need_time.firstNonEmpty(0) -
                land.plant_grown_surplus_time.firstNonEmpty(0))
        landItemLayout.textTv.text = presenter.formatGrownDate(land.plant_grown_surplus_time)
    }

    /**
     * Starts the endless bob of the floating info block, and does nothing if one is already
     * running for this land. First it drops from -25dp to 8dp over 800 ms. It then bounces 8dp →
     * -8dp → 8dp every 2400 ms, forever, until setLandView or onDestroy cancels it through the tag.
     */
    private fun startFloat(landItemLayout: LandItemBinding) {
        // A second set on the same tile would fight the first one over translationY.
        if ((landItemLayout.hasPlantCs.tag as? AnimatorSet)?.isStarted == true) {
            return
        }
        val dropAnimator = ObjectAnimator.ofFloat(landItemLayout.hasPlantCs, "translationY", -25.dp().toFloat(), 8.dp().toFloat())
        dropAnimator.duration = 800L
        val floatAnimator = ObjectAnimator.ofFloat(landItemLayout.hasPlantCs, "translationY", 8.dp().toFloat(), (-8).dp().toFloat(),
                8.dp().toFloat())
        floatAnimator.duration = 2400L
        floatAnimator.repeatCount = ValueAnimator.INFINITE
        AnimatorSet().apply {
            interpolator = LinearInterpolator()
            playSequentially(dropAnimator, floatAnimator)
            start()
            // The set is stored in the tag, which is where setLandView and onDestroy look for it
            // to cancel it.
            landItemLayout.hasPlantCs.tag = this
        }
    }

    /**
     * Plays the plant's state change and then calls callback. CAN_STEAL bounces the plant and
     * swaps in the grown image. GROWING pops the plant from 0 to full size while it goes from the
     * youth image to the middle-age image. For any other status the callback is never called.
     * setLandView has already cancelled plantIv's stored set, so animateScale isn't blocked by an
     * earlier run.
     */
    fun updateTreeAnimation(land: ManorLand, landView: LandItemBinding, callback: () -> Unit) {
        when (land.status) {
            "CAN_STEAL" -> {
                animateScale(landView.plantIv,
                    floatArrayOf(1.0F, 1.2F, 0.9F, 1.0F),
                    300L, 0L) {
                    landView.plantIv.loadImage(land.plant_grown_img, 0)
                    callback.invoke()
                }
            }
            "GROWING" -> {
                // INVISIBLE keeps the plant's layout space while the youth image loads and the 60
                // ms pop starts from zero.
                landView.plantIv.visibility = View.INVISIBLE
                landView.plantIv.loadImage(land.plant_youth_img, 0)
                animateScale(landView.plantIv,
                    floatArrayOf(0F, 1F), 60L, 0L) {
                    landView.plantIv.visibility = View.VISIBLE
                    landView.plantIv.loadImage(land.plant_middle_age_img, 0)
                    callback.invoke()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 收获动画: 植物缩小, 金币弹出
     *
     * @param keepPlant 为true时植物保留在地块上
     */
    private fun playHarvestAnimation(landView: LandItemBinding, keepPlant: Boolean, funds: Long, onEnd: () -> Unit) {
        // The info block becomes INVISIBLE and the coin icon appears.
        landView.hasPlantCs.visibility = View.INVISIBLE
        landView.coinIv.visibility = View.VISIBLE
        // When the plant is kept, the funds popup plays right away with no flying coin. Otherwise
        // the plant grows to 1.2 and shrinks to 0 over 300 ms, and only an uncancelled run then
        // starts the popup with the flying coin.
        if (keepPlant) {
            collectFunds(false, funds)
        } else {
            animateScale(landView.plantIv, floatArrayOf(1.0F, 1.2F, 1.2F, 0.0F), 300L, 0L) { canceled ->
                if (!canceled) {
                    collectFunds(true, funds)
                }
            }
        }
        // onEnd runs when the coin's 600 ms pop (1.0, 1.75, 2.5, 0.0) ends, whether or not it was
        // cancelled.
        animateScale(landView.coinIv, floatArrayOf(1.0F, 1.75F, 2.5F, 0.0F), 600L, 0L) {
            onEnd.invoke()
        }
    }

    /**
     * Animates scaleX and scaleY of view together through the given keyframes, linearly, and
     * stores the set in view.tag. The set's duration is shared by all segments. For example, four
     * values over 300 ms give three segments of 100 ms each.
     */
    private fun animateScale(
        view: View, scale: FloatArray, duration: Long, startDelay: Long,
        pause: Boolean = false, listener: ((canceled: Boolean) -> Unit)? = null) {
        (view.tag as? AnimatorSet).let { set ->
            if (pause) {
                // With pause, any earlier set is paused and the new set always starts. Without
                // pause, an earlier set that has started makes the call return without starting
                // anything or calling listener.
                set?.pause()
            } else {
                if (set?.isStarted == true) {
                    return
                }
            }
            val x = ObjectAnimator.ofFloat(view, "scaleX", *scale)
            val y = ObjectAnimator.ofFloat(view, "scaleY", *scale)
            // The listener is attached only to y, since x runs in step with it. With a start
            // delay, listener gets false once y reaches the final frame.
            y.addUpdateListener {
                // 有延迟时在最后一帧回调
                if (startDelay > 0L && it.animatedFraction >= 1F) {
                    listener?.invoke(false)
                }
            }
            AnimatorSet().apply {
                interpolator = LinearInterpolator()
                this.duration = duration
                this.startDelay = startDelay
                addListener(object : Animator.AnimatorListener {
                    // Android calls onAnimationCancel before onAnimationEnd, so the end callback
                    // sees this flag already set.
                    private var canceled = false

                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Without a delay, listener is called once at the end with the cancel
                        // flag. With a delay, it is called here only after a cancel, because the
                        // update listener has already reported a normal finish.
                        if (startDelay <= 0L || canceled) {
                            listener?.invoke(canceled)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        canceled = true
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
                playTogether(y, x)
                start()
            }.also {
                view.tag = it
            }
        }
    }

    /**
     * Plays the funds popup. Nothing happens when funds is 0 or less. animTag chooses between a
     * coin that flies to the funds counter and a coin that only pops and shrinks in place.
     */
    private fun collectFunds(animTag: Boolean, funds: Long) {
        if (funds <= 0) {
            return
        }
        binding.collectFundsIv.visibility = View.VISIBLE
        binding.collectFundsBgIv.visibility = View.VISIBLE
        binding.collectFundsTv.visibility = View.VISIBLE
        binding.collectFundsTv.text = funds.toString()
        // Twelve keyframes give eleven segments of about 109 ms over 1200 ms, so the background
        // opens in the first segment, holds, and closes in the last one.
        val bgY = ObjectAnimator.ofFloat(binding.collectFundsBgIv, "scaleY",
                0F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0F)
        (binding.collectFundsBgIv.tag as? ObjectAnimator)?.pause()
        // The previous background animator is paused, not cancelled, so its end listener doesn't
        // run, and this one takes its place in the tag.
        binding.collectFundsBgIv.tag = bgY
        bgY.duration = 1200L
        bgY.interpolator = LinearInterpolator()
        bgY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                binding.collectFundsBgIv.scaleY = 1F
                binding.collectFundsBgIv.visibility = View.GONE
            }

            override fun onAnimationCancel(p0: Animator?) {
                binding.collectFundsBgIv.scaleY = 1F
                binding.collectFundsBgIv.visibility = View.GONE
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        bgY.start()
        // pause is true, so a popup still running from an earlier harvest is paused and this one
        // starts anyway.
        animateScale(binding.collectFundsTv, floatArrayOf(0F, 1F, 1F, 1F, 1F, 0F),
                1000L, 0L, true)

        // Both translations are reset first because an earlier flight may have been stopped
        // partway.
        if (animTag) {
            binding.collectFundsIv.translationX = 0F
            binding.collectFundsIv.translationY = 0F
            animateScale(binding.collectFundsIv,
                    floatArrayOf(0F, 1.2F, 1F, 1F, 1F, 1F, 1F, 1F, 1F),
                    900L,
                    0L,
                    true) {
                if (!it) {
                    // 计算坐标差画动画
                    val collectFundsLocation = IntArray(2)
                    // Both screen positions are read only after the pop, and the difference is how
                    // far the coin travels. For example, a coin at (500, 900) and fundsIv at (100,
                    // 150) give translations of -400 and -750.
                    val moneyLocation = IntArray(2)
                    binding.collectFundsIv.getLocationOnScreen(collectFundsLocation)
                    binding.fundsIv.getLocationOnScreen(moneyLocation)
                    val plantX = ObjectAnimator
                            .ofFloat(binding.collectFundsIv, "translationX",
                                    0F, (moneyLocation[0] - collectFundsLocation[0]).toFloat())
                    val plantY = ObjectAnimator
                            .ofFloat(binding.collectFundsIv, "translationY",
                                    0F, (moneyLocation[1] - collectFundsLocation[1]).toFloat())
                    AnimatorSet().also {
                        // Storing this set in the tag lets a later collectFunds pause it through
                        // animateScale.
                        binding.collectFundsIv.tag = it
                    }.apply {
                        duration = 300L
                        playTogether(plantX, plantY)
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(p0: Animator?) {
                            }

                            override fun onAnimationEnd(p0: Animator?) {
                                binding.collectFundsIv.visibility = View.GONE
                                binding.collectFundsIv.translationX = 0F
                                binding.collectFundsIv.translationY = 0F
                                // The funds label and icon pulse for 150 ms, and their keyframes
                                // end at 0. The reset to 1 after an uncancelled pulse is what
                                // makes them visible again.
                                animateScale(binding.fundsTv,
                                        floatArrayOf(1F, 1.25F, 1.5F, 0F),
                                        150L,
                                        0L) { canceled ->
                                    if (!canceled) {
                                        binding.fundsTv.scaleX = 1F
                                        binding.fundsTv.scaleY = 1F
                                    }
                                }
                                animateScale(binding.fundsIv,
                                        floatArrayOf(1F, 1.25F, 1.5F, 0F),
                                        150L,
                                        0L) { canceled ->
                                    if (!canceled) {
                                        binding.fundsIv.scaleX = 1F
                                        binding.fundsIv.scaleY = 1F
                                    }
                                }
                            }

                            override fun onAnimationCancel(p0: Animator?) {
                                binding.collectFundsIv.visibility = View.GONE
                                binding.collectFundsIv.translationX = 0F
                                binding.collectFundsIv.translationY = 0F
                            }

                            override fun onAnimationStart(p0: Animator?) {
                            }

                        })
                    }.start()
                }
            }
        } else {
            // Without the flight, the coin pops, holds and shrinks to 0 over 1100 ms, then is
            // hidden.
            animateScale(binding.collectFundsIv,
                    floatArrayOf(0F, 1.2F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0F),
                    1100L,
                    0L,
                    true) {
                if (!it) {
                    binding.collectFundsIv.visibility = View.GONE
                    // The keyframes end at 0, so the scale is set back to 1 and the next pop
                    // starts from a normal size.
                    binding.collectFundsIv.scaleX = 1f
                    binding.collectFundsIv.scaleY = 1f
                }
            }
        }
    }

    /**
     * Plants on the server. On success it updates funds, redraws the tile with the grow-in
     * animation and preselects the next empty land for the dialog. On failure it shows the error,
     * or net_error when it is null.
     */
    private fun postPlanting(plant: ManorPlant, land: ManorLand, index: Int) {
        presenter.postPlanting(plant, land) { newLand, bean, err ->
            if (newLand != null) {
                if (bean != null) {
                    updateManorFunds(bean)
                }
                setLandView(newLand, index, true)
                fillFirstEmptyLand()
            } else {
                showActivityToast(err ?: resources.getString(R.string.net_error))
            }
        }
    }

    /**
     * Content is drawn under the status bar, which is why onCreate moves the title bar down by the
     * status bar height.
     */
    override fun fitsSystemWindows(): Boolean {
        return false
    }

    /**
     * Guide component showing one image for a newbie guide step. Its anchor and fit position are
     * fixed constants, and both offsets are 0.
     */
    private class NewbieGuideComponent(private val imageRes: Int) : Component {
        override fun getView(inflater: LayoutInflater): View {
            val imageView = ImageView(inflater.context)
            imageView.setImageResource(imageRes)
            return imageView
        }

        override fun getAnchor(): Int {
            return 4
        }

        override fun getFitPosition(): Int {
            return 48
        }

        override fun getXOffset(): Int {
            return 0
        }

        override fun getYOffset(): Int {
            return 0
        }
    }
}

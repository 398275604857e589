/*
 * Runs the make-friends home page: a collapsing header holding a row of action entries, CP pairs,
 * newbie reward tasks and a flipping public-screen ticker, above a tabbed ViewPager, with an
 * optional pull-down second floor. initView starts three independent network loads, and their
 * callbacks fill those sections. The pick-up switch icon waits until both the top-actions load and
 * the public-screen load have ended, which two flags track. EventBus subscribers, registered in
 * onViewCreated and removed in onDestroyView, push later updates into the same views, as does the
 * QuickMatchManager listener. The visibility callbacks start and stop the GIFs, the avatar
 * animator and the page-visibility tracking.
 */
package cn.lannenia.maybe.makefriends

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.base.fragment.BaseFragment
import app.util2.InitConfig
import app.util2.AppUtils
import app.util2.ClickUtil
import app.util2.DensityUtils
import app.util2.JsonBuilder
import app.util2.KvStore
import app.util2.StringUtils
import app.util2.UiUtils
import app.util2.VibrateUtils
import app.pager.TabPagerAdapter
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.util.toast.ToastUtils
import app.tracking.EventTracker
import im.model.CommandPayload
import app.core.im.ui.emoji.EmojiPatterns
import app.chat.session.input.SpannableUtil
import app.prefs.AppPrefs
import app.prefs.UserSession
import app.dravino.CallState
import app.ui.binding.IncludeInviteCodeBinding
import app.ui.binding.MakeFriendsGameVersionBinding
import app.ui.binding.MakeFriendsHeaderBinding
import app.dialog.DialogCallbackBase
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.dialog.MatchDialogCallback
import app.dialog.PickUpSwitchDialog
import app.dialog.RechargeDialog
import app.events.CheckInPayload
import app.events.FragmentEvent
import app.events.NewbieRewardsGuidePayload
import app.events.MakeFriendsListRefreshPayload
import app.events.AutoPickUpSwitchPayload
import app.events.GameUnlockSucceededEvent
import app.events.FriendsListLoadFinishedEvent
import app.friends.api.FriendsApi
import app.call.action.QuickMatchManager
import app.mine.provider.UserApi
import app.pickup.PickUpRepository
import app.router.AppRouter
import app.router.SchemeRouter
import app.util4.*
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.UserCouples
import cn.lannenia.im.bean.keep.UserCpBean
import cn.lannenia.im.custom.command.AVMatchConnectAttachment
import cn.lannenia.im.custom.command.PublicScreenMsgAttachment
import cn.lannenia.im.custom.command.RefreshUserThemeAttachment
import cn.lannenia.im.custom.command.VideoVoiceCouponChangeAttachment
import cn.lannenia.maybe.bean.AVMatchBean
import cn.lannenia.maybe.bean.FlowTopActionBean
import cn.lannenia.maybe.bean.FlowTopActionWrapperBean
import cn.lannenia.maybe.bean.HomeQyContent
import cn.lannenia.maybe.bean.MakeFriendTab
import cn.lannenia.maybe.bean.MakeFriendsItemBean
import cn.lannenia.maybe.bean.MatchUserBean
import cn.lannenia.maybe.bean.MsgHighLightTextBean
import cn.lannenia.maybe.bean.MsgItemBean
import cn.lannenia.maybe.bean.NewbieRewardsTaskBean
import cn.lannenia.maybe.bean.NewbieRewardsTaskGuide
import cn.lannenia.maybe.bean.PublicBean
import cn.lannenia.maybe.bean.PublicScreenBean
import cn.lannenia.maybe.bean.UserInfo
import cn.lannenia.maybe.dialog.BaseDialog
import cn.lannenia.maybe.dialog.PickupBatchDialog
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.fondesa.recyclerviewdivider.DividerDecoration
import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.math.abs
import app.bundle.BundleFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The InflateParams suppression covers the ticker rows in setPublicScreen and addScrollMessage,
 * which are inflated with a null parent before being added to the ViewFlipper. The host must be an
 * AppCompatActivity, because onAttach casts to it.
 */
@SuppressLint("InflateParams")
class MakeFriendsFragment : BaseFragment() {

    /**
     * Set in onAttach from the host. initView reads the selected tab type from its launch intent
     * through this nullable reference.
     */
    private var activity: AppCompatActivity? = null
    /**
     * Assigned in onCreateView. Every method that touches a view goes through it, so none of them
     * may run before the view is created, or the lateinit access throws.
     */
    private lateinit var binding: MakeFriendsGameVersionBinding

    /**
     * Holds the last offset reported by the second-floor header in onHeaderMoving. The app bar
     * listener in initView has a parameter of the same name that shadows this field, so collapsing
     * the app bar does not change it. playHeaderAnimation reads it to decide whether to move the
     * header back.
     */
    private var verticalOffset = 0
    /**
     * Inflated on first use from the fragment's inflater and handed to the refresh layout as its
     * second-floor header. The same instance is reused every time the header is configured again.
     */
    private val headerBinding by lazy { MakeFriendsHeaderBinding.inflate(layoutInflater) }
    /**
     * Evaluated once per fragment instance, so a session change while the fragment lives does not
     * affect checkPickRecommend.
     */
    private val canShowPickRecommend by lazy { !UserSession.isFemale() }
    private val pickupView by lazy { PickUpSwitchDialog(mContext) }
    private val pickupBatchDialog by lazy { PickupBatchDialog(mContext) }
    private val presenter by lazy { FriendsApi(this) }
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Written only by showPickUpGuide, after layout, to place the guide just below the title bar.
     */
    private var titleBarBottom = 0

    // 两个资源是否都加载完成了
    private var flowDataLoaded = false
    /**
     * Each flag turns true once its load has ended, by success, completion or error, and neither
     * is reset afterwards. updatePickUpSwitch does nothing until both are true, so it acts only
     * once the later of the two loads ends, whichever order they finish in.
     */
    private var pubDataLoaded = false
    /**
     * Holds the top action entries. Its data size also fixes actionItemWidth, and
     * refreshFlowTopIfEmpty reloads when it is empty.
     */
    private val actionAdapter = ActionAdapter(ArrayList())
    /**
     * Filled through the companion setter. trackTabVisible indexes it by ViewPager position, so
     * entries are expected in page order.
     */
    private var tabs: List<MakeFriendTab>? = null

    // 当前位置
    private var currentTabIndex = 0

    /**
     * Grows by one on each avatar rotation and is reduced modulo the list size when read, so it
     * never needs resetting.
     */
    private var matchAvatarIndex = 0

    /**
     * Computed once, on first access, so the entry width stays fixed even if a later load changes
     * the number of entries. With exactly four entries they share the screen width after a 15dp
     * margin; otherwise the width lets about four and a quarter entries show at once.
     */
    private val actionItemWidth: Int by lazy {
        if (actionAdapter.data.size == 4) {
            val screenWidth = DensityUtils.getScreenWidth(mContext)
            (screenWidth - dp(15)) / 4
        } else {
            // For a 1080px screen at density 3: (1080 - 129) / 17 = 55 by integer division, times
            // 4 gives 220, plus 21 gives 241px. The four-entry branch gives (1080 - 45) / 4 =
            // 258px.
            val screenWidth = DensityUtils.getScreenWidth(mContext)
            ((screenWidth - dp(43)) / 17 * 4 + dp(7))
        }
    }

    /**
     * These static accessors read and write the same private fields the fragment itself uses. A
     * caller that sets the tab list or the index therefore changes what trackTabVisible reports.
     */
    companion object {
        // Reached from the page's helpers (MakeFriendsSubscriber, Entrance*/SchemaClickListener).
        @JvmStatic fun getFragmentContext(fragment: MakeFriendsFragment) = fragment.mContext
        @JvmStatic fun binding(fragment: MakeFriendsFragment) = fragment.binding
        @JvmStatic fun setTabList(fragment: MakeFriendsFragment, list: List<MakeFriendTab>) { fragment.tabs = list }
        @JvmStatic fun getTabType(fragment: MakeFriendsFragment) = fragment.tabType
        @JvmStatic fun setTabIndex(fragment: MakeFriendsFragment, index: Int) { fragment.currentTabIndex = index }
        @JvmStatic fun getTopOffset(fragment: MakeFriendsFragment) = fragment.currentTabIndex
        @JvmStatic fun restartGifsNow(fragment: MakeFriendsFragment) = fragment.startGifs()
    }

    /**
     * Shows the search icon only when search is enabled for the session, and installs a click
     * handler that opens a dialog asking for a numeric account id. It runs again on every list
     * refresh event, which replaces the listener.
     */
    private fun initSearchUser() {
        binding.searchUserImg.visibility = if (!UserSession.isSearchEnabled()) View.GONE else View.VISIBLE

        binding.searchUserImg.setOnClickListener {
            // 搜索
            val binding = IncludeInviteCodeBinding.inflate(layoutInflater)
            binding.etInviteCode.inputType = EditorInfo.TYPE_CLASS_NUMBER
            binding.etInviteCode.hint = "请输入账号ID"
            val confirmDialog = ConfirmDialog(mContext)
            confirmDialog.setTitleText("用户搜索")
            confirmDialog.setConfirmText("搜索")
            confirmDialog.setCustomView(binding.root)
            // Auto-dismiss is off, so an empty entry or a failed lookup keeps the dialog open. The
            // dialog is dismissed explicitly on cancel and after a response arrives.
            confirmDialog.setAutoDismiss(false)
            confirmDialog.setListener(object : MatchDialogCallback() {
                override fun onConfirm() {
                    super.onConfirm()
                    UiUtils.hideKeyboard(binding.etInviteCode)
                    // Surrounding whitespace is removed before the empty check, so an id made only
                    // of spaces is rejected with a toast and no request is sent.
                    val code = binding.etInviteCode.text.toString().trim()
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast(mContext, "请输入账号ID")
                        return
                    }
                    val presenter = UserApi(mContext)
                    presenter.loadUserByMaybeId(code, object : DefaultObserver<UserInfo>() {
                        // A null response still dismisses the dialog but opens no profile. A
                        // non-null one opens the profile route with the user's uid.
                        override fun onNext(bean: UserInfo?) {
                            if (bean != null) {
                                AppRouter.navigateRoute("/me/info", BundleFactory.forUid(bean.uid))
                            }
                            confirmDialog.dismiss()
                        }

                        // An error leaves the dialog open and shows the server message, or the
                        // generic server error string when the exception or its message is null.
                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            val msg = e?.message ?: getString(R.string.server_error)
                            this@MakeFriendsFragment.showFragmentToast(msg)
                        }
                    })
                }

                override fun onCancel(byUser: Boolean) {
                    super.onCancel(byUser)
                    confirmDialog.dismiss()
                }
            })
            confirmDialog.showDialog()
        }
    }

    /**
     * Loads the action row and the second-floor content in one request. It runs again after a game
     * unlock, after coupon-change and theme-refresh messages, and when a list refresh finds the
     * row empty.
     */
    private fun loadFlowTopActions() {
        presenter.fetchFlowTopActions(mContext, object : DefaultObserver<FlowTopActionWrapperBean>() {
            override fun onNext(bean: FlowTopActionWrapperBean?) {
                super.onNext(bean)
                // Both setters run even when bean is null. In that case setFlowTopActions hides
                // the row and setHomeQyContent keeps the earlier header content.
                setFlowTopActions(bean?.top_tools)
                setHomeQyContent(bean?.home_qy_content)
                flowDataLoaded = true
            }

            // The pick-up icon update runs only on completion or error, not in onNext, so the flag
            // set in onNext takes effect once the stream ends.
            override fun onCompleted() {
                super.onCompleted()
                flowDataLoaded = true
                updatePickUpSwitch()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                flowDataLoaded = true
                updatePickUpSwitch()
            }
        })
    }

    /**
     * Requests page 1 of the friend list. The response is handled by a MakeFriendsSubscriber that
     * receives this fragment.
     */
    private fun loadFriendRecommend() {
        presenter.fetchFriendsPage(context, 1, "", MakeFriendsSubscriber(this))
    }

    /**
     * Called once from onViewCreated, before EventBus registration. It reads the selected tab,
     * fires the three independent loads and the search setup, then wires the app bar, pick-up
     * switch, pager and quick-match listeners.
     */
    private fun initView() {
        // An absent activity or extra leaves tabType empty rather than null.
        tabType = activity?.intent?.getStringExtra("tab_type_selected") ?: ""
        // Pads the action row so its first row starts below the status bar with a 10dp gap.
        val topPadding = AppUtils.getStatusBarHeight(mContext) + dp(10)
        binding.actionRecycleView.setPadding(0, topPadding, 0, 0)
        loadFriendRecommend()
        loadFlowTopActions()
        loadPublicScreen()
        initSearchUser()
        // Action-row GIFs play only while the app bar is fully expanded (offset 0). They stop once
        // it is fully collapsed (offset magnitude at least totalScrollRange), and positions in
        // between leave them as they are. Any upward scroll also hides the pick-up guide.
        offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) { //展开
                startGifs()
            } else {
                val scrollRange = appBarLayout.totalScrollRange  //最大可滚动的距离
                if (abs(verticalOffset) >= scrollRange) { //折叠
                    stopGifs()
                }
            }
            if (verticalOffset < 0) {
                if (binding.ivPickUpSwitchGuide.visibility == View.VISIBLE) {
                    binding.ivPickUpSwitchGuide.visibility = View.GONE
                }
            }
        }
        binding.appBar.addOnOffsetChangedListener(offsetListener)
        // Pick up 开关
        if (UserSession.getUserType() == 0) {
            // The pick-up switch exists only for user type 0. For other types the icon is hidden,
            // and updatePickUpSwitch returns early on the same check.
            EventTracker.onViewShow(mContext, -106, 8)
            binding.ivPickUpSwitch.visibility = if (UserSession.isPickUpSwitchHidden()) View.GONE else View.VISIBLE
            binding.ivPickUpSwitch.setOnClickListener {
                EventTracker.onViewClick(mContext, -106, 8)
                binding.ivPickUpSwitchGuide.visibility = View.GONE
                // Each click sets the open listener on the shared, lazily created dialog again,
                // replacing the previous listener.
                pickupView.setOpenClickListener { on ->
                    PickUpRepository.setAutoPickupSwitch(mContext, on, this@MakeFriendsFragment, object : DefaultObserver<String>() {
                        // The stored flag and the icon change only in onNext, so a failed request
                        // leaves both in their previous state.
                        override fun onNext(result: String?) {
                            UserSession.setPickUpOpen(on)
                            if (on) {
                                binding.ivPickUpSwitch.setImageResource(R.drawable.icon_pick_up_switch_open)
                            } else {
                                binding.ivPickUpSwitch.setImageResource(R.drawable.icon_pick_up_switch_close)
                            }
                        }
                    })
                }
            }
        } else {
            binding.ivPickUpSwitch.visibility = View.GONE
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The old page reports invisible before the index moves, then the new page reports
            // visible, so each event carries the right tab name.
            override fun onPageSelected(position: Int) {
                // 之前位置的页面不可见
                trackTabVisible(currentTabIndex, false)
                currentTabIndex = position
                // 当前页面可见
                trackTabVisible(currentTabIndex, true)
            }
        })
        // The same match state drives both the action-row titles and the lottie entrance.
        // onDestroyView clears the manager's listeners.
        QuickMatchManager.getInstance().addMatchListener(object : QuickMatchManager.MatchListener {
            override fun onMatchStateChanged(isMatching: Boolean, bean: AVMatchBean?) {
                actionAdapter.updateMatchState(isMatching, bean)
                updateMatchEntrance(isMatching, bean)
            }
        })
    }

    /**
     * Fills the ticker, the CP row and the newbie rewards from one request. A null response leaves
     * those sections as they were.
     */
    private fun loadPublicScreen() {
        presenter.fetchPublicInfo(mContext, object : DefaultObserver<PublicBean>() {
            override fun onNext(bean: PublicBean?) {
                super.onNext(bean)
                if (bean != null) {
                    setPublicScreen(bean.public_screen_msg)
                    setCoupleMatch(bean.user_cp)
                    setNewbieRewards(bean.guide_task)
                }
            }

            // As with the top actions, only completion or error marks this load finished and
            // retries the pick-up icon update.
            override fun onCompleted() {
                super.onCompleted()
                pubDataLoaded = true
                updatePickUpSwitch()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                pubDataLoaded = true
                updatePickUpSwitch()
            }
        })
    }

    // 设置顶部二级悬浮
    private fun updateTwoLevelHeader() {
        // Without the game UI, the second floor is disabled by turning off pull refresh and the
        // plain background is used. The header listeners below are not installed in that case.
        if (!UserSession.isGameUi()) {
            // 关闭二级悬浮
            binding.refreshLayout.setPullRefreshEnable(false)
            binding.topActionCs.setBackgroundResource(R.drawable.bg_img_main_tab_top)
            return
        }
        ((binding.topActionCs.layoutParams) as CollapsingToolbarLayout.LayoutParams).topMargin = if (AppPrefs.isCustomHeaderMode()) dp(120) else 0
        // 打开二级悬浮
        binding.topActionCs.setBackgroundResource(R.drawable.new_bg_img_main_tab_top)
        // This part runs after every top-actions load, so the header view and the multi-purpose
        // listener are set again each time, replacing the earlier ones.
        binding.refreshLayout.setPullRefreshEnable(true)
        headerBinding.header.setFloorRate(1.3f)
        // Returning true lets the header open the second floor whenever it is released past the
        // trigger.
        headerBinding.header.setOnTwoLevelListener { true }

        binding.refreshLayout.setTwoLevelHeaderView(headerBinding.root, dp(50))
        // Example: with a 72px status bar at density 3, dp(370) is 1110 and headerHeight is
        // 1038px. setHomeQyContent and playHeaderAnimation park the background image at this same
        // distance.
        val headerHeight = dp(370) - AppUtils.getStatusBarHeight(mContext)
        val maxHeaderHeight = dp(300)
        val offsetY = -headerHeight
        binding.refreshLayout.setMultiPurposeListener(object : SimpleMultiPurposeListener() {
            // 状态改变事件
            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                super.onStateChanged(refreshLayout, oldState, newState)
                // Entering the second floor routes to the scheme saved by setHomeQyContent and
                // logs the drag. After 500ms it closes the floor and sets the top action bar's
                // margin to 120dp.
                if (newState === RefreshState.TwoLevel) {
                    // 进入二楼
                    SchemeRouter.handleScheme(scheme)
                    // 埋点
                    val jsonBuilder = JsonBuilder.create()
                    jsonBuilder.put("result", "enter_game")
                    this@MakeFriendsFragment.logCustomEventFrame("DRAG", -1, 8, 0, jsonBuilder.build().toString())
                    binding.refreshLayout.postDelayed({
                        headerBinding.header.finishTwoLevel()
                        ((binding.topActionCs.layoutParams) as CollapsingToolbarLayout.LayoutParams).topMargin = dp(120)
                    }, 500)
                } else if (newState === RefreshState.PullDownToRefresh) {
                    //设置文本
                    headerBinding.tipsTv.visibility = View.VISIBLE
                    headerBinding.tipsTv.text = "继续下拉刷新"
                } else if (newState === RefreshState.ReleaseToRefresh) {
                    headerBinding.tipsTv.visibility = View.VISIBLE
                    headerBinding.tipsTv.text = "放开刷新"
                } else if (newState === RefreshState.ReleaseToTwoLevel) {
                    VibrateUtils.vibrate(true)
                    headerBinding.tipsTv.visibility = View.VISIBLE
                    headerBinding.tipsTv.text = "放开进入小世界"
                } else if (newState === RefreshState.TwoLevelReleased) {
                    headerBinding.tipsTv.visibility = View.GONE
                    headerBinding.tipsTv.translationY = 0f
                } else if (newState === RefreshState.None) {
                    headerBinding.tipsTv.visibility = View.GONE
                    headerBinding.tipsTv.translationY = 0f
                }
            }

            //刷新事件
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Logs the drag, then posts a FragmentEvent carrying the fragment cached for the
                // current page, so that page can reload. The cast requires the pager's adapter to
                // be a TabPagerAdapter.
                super.onRefresh(refreshLayout)
                // 埋点
                val jsonBuilder = JsonBuilder.create()
                jsonBuilder.put("result", "refresh")
                this@MakeFriendsFragment.logCustomEventFrame("DRAG", -1, 8, 0, jsonBuilder.build().toString())
                // 刷新事件
                headerBinding.tipsTv.text = "刷新中..."
                val adapter = binding.viewPager.adapter as TabPagerAdapter
                val fragment = adapter.getCachedFragment(binding.viewPager.currentItem)
                EventBus.getDefault().post(FragmentEvent(fragment))
            }

            // 滚动事件
            override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean,
                           percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
                super.onHeaderMoving(header, isDragging, percent, offset, footerHeight, extendHeight)
                // Only this callback writes the field, so the field tracks how far the
                // second-floor header is pulled.
                verticalOffset = offset
                // 滑动位置变化
                val offsetTmp = abs(offset)
                // The guide text is hidden once the header has been pulled more than 110dp, and
                // nothing here shows it again.
                if (headerBinding.guideTv.visibility == View.VISIBLE && offsetTmp > dp(110)) {
                    headerBinding.guideTv.visibility = View.GONE
                }
                if (headerBinding.tipsTv.visibility == View.VISIBLE && offsetY > offsetTmp) {
                    headerBinding.tipsTv.translationY = offsetTmp.toFloat()
                }
                if (offsetTmp > (maxHeaderHeight - dp(100))) {
                    val tmpY = headerHeight + offsetTmp - maxHeaderHeight +
                            if (maxHeaderHeight + dp(100) > offsetTmp) dp(100) else 0
                    if (tmpY <= 0 && tmpY > headerHeight) {
                        headerBinding.bgIv.translationY = tmpY.toFloat()
                    }
                }
            }
        })
    }

    /**
     * Walks only the action-row children that are currently attached. An exception, such as a
     * child without the ivImage view, is printed and ends the loop early.
     */
    private fun startGifs() {
        try {
            val childCount = binding.actionRecycleView.childCount
            (0 until childCount).forEach {
                val view = binding.actionRecycleView.getChildAt(it)
                val imgView = view.findViewById<NetImageView>(R.id.ivImage)
                val drawable = imgView.drawable
                if (drawable is GifDrawable) {
                    drawable.start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Counterpart of startGifs with the same loop and error handling, stopping each GIF drawable
     * instead of starting it.
     */
    private fun stopGifs() {
        try {
            val childCount = binding.actionRecycleView.childCount
            (0 until childCount).forEach {
                val view = binding.actionRecycleView.getChildAt(it)
                val imgView = view.findViewById<NetImageView>(R.id.ivImage)
                val drawable = imgView.drawable
                if (drawable is GifDrawable) {
                    drawable.stop()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs on every onVisible. It offers the batch pick-up dialog only when automatic
     * recommendation is enabled in prefs and the user is not female.
     */
    fun checkPickRecommend() {
        if (!AppPrefs.isAutoRecommendEnabled()) {
            // 关闭自动推荐
            return
        }
        if (!canShowPickRecommend) {
            return
        }
        presenter.fetchFriendsItems(mContext, object : DefaultObserver<List<MakeFriendsItemBean>>() {
            override fun onNext(list: List<MakeFriendsItemBean>?) {
                super.onNext(list)
                if (list != null && list.isNotEmpty()) {
                    // The time of the last shown recommendation is saved before the dialog
                    // appears.
                    KvStore.putLong("LAST_PICK_RECOMMEND_TIME", System.currentTimeMillis())
                    // 显示批量弹窗
                    pickupBatchDialog.showPickupUsers(list, { selectedUsers ->
                        // 判断钻石是否足够
                        var diamonds = 0
                        // Null diamond costs count as zero. Example: three selected users costing
                        // 10, null and 20 total 30. With a balance of 25 the recharge dialog opens
                        // and the batch dialog stays up; with 30 or more the dialog closes and the
                        // batch request is sent.
                        selectedUsers.forEach {
                            diamonds += (it.diamonds ?: 0)
                        }
                        if (diamonds > UserSession.getDiamonds()) {
                            // fragmentManager is null when the fragment is detached, and then
                            // nothing is shown.
                            fragmentManager?.apply {
                                RechargeDialog.show(this)
                            }
                        } else {
                            pickupBatchDialog.dismiss()
                            // 批量 Pick up
                            presenter.fetchUserInfo(mContext, selectedUsers.map { it.uid }, object : DefaultObserver<UserInfo>() {

                            })
                        }
                    }, {})
                } else {
                    // An empty list, a null list or a failed request posts CheckInPayload(false)
                    // instead of showing the dialog.
                    EventBus.getDefault().post(CheckInPayload(false))
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                EventBus.getDefault().post(CheckInPayload(false))
            }
        })
    }

    /**
     * Nothing is shown when the pick-up switch is hidden for the session.
     */
    private fun showPickUpGuide() {
        if (UserSession.isPickUpSwitchHidden()) {
            return
        }
        // Posting waits until the title bar has been laid out, so its top and height are real. The
        // guide is placed just below it and hidden after 5 seconds, or sooner when the app bar
        // scrolls.
        binding.titleBar.post {
            titleBarBottom = binding.titleBar.top + binding.titleBar.height
            (binding.ivPickUpSwitchGuide.layoutParams as CoordinatorLayout.LayoutParams).topMargin = titleBarBottom
            binding.ivPickUpSwitchGuide.visibility = View.VISIBLE
            binding.ivPickUpSwitchGuide.postDelayed({
                try {
                    binding.ivPickUpSwitchGuide.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 5000)
        }
    }

    // 更新 Pick up 开关状态
    private fun updatePickUpSwitch() {
        // Called only from the two load callbacks. It returns until both loads have ended.
        // Example: if the public screen finishes first, its call stops at the first check, and the
        // top actions' completion then sets the icon.
        if (!flowDataLoaded) {
            return
        }
        if (!pubDataLoaded) {
            return
        }
        if (UserSession.getUserType() != 0) {
            return
        }
        // A closed switch also shows the guide, once for each time this method gets past the
        // checks.
        if (UserSession.isPickUpOpen()) {
            binding.ivPickUpSwitch.setImageResource(R.drawable.icon_pick_up_switch_open)
        } else {
            showPickUpGuide()
            binding.ivPickUpSwitch.setImageResource(R.drawable.icon_pick_up_switch_close)
        }
    }

    // 播放头部特效
    private fun playHeaderAnimation() {
        // In custom header mode only the background image is parked at its resting offset, and no
        // pulse plays.
        if (AppPrefs.isCustomHeaderMode()) {
            if (!headerBinding.header.isTwoLevelEnabled()) {
                return
            }
            headerBinding.bgIv.translationY = (dp(370) - AppUtils.getStatusBarHeight(mContext)).toFloat()
        } else {
            if (!UserSession.isGameUi()) {
                // 没打开二级界面，不进行动画播放，也不显示提示
                return
            }
            if (!headerBinding.header.isTwoLevelEnabled()) {
                return
            }
            val textView = headerBinding.guideTv
            // Expands the app bar so the header is visible, then pulls the header down 110dp while
            // the guide pulses.
            binding.appBar.setExpanded(true)
            textView.visibility = View.VISIBLE
            headerBinding.tipsTv.visibility = View.GONE
            // Each scale goes from 0.95 to 1.1 and back. repeatCount 2 plays it three times, and
            // the set's 700ms duration applies to each child, so the pulse lasts about 2.1 seconds
            // after a 100ms delay.
            val scaleXAnimator = ObjectAnimator.ofFloat(textView, "scaleX", 0.95f, 1.1f, 0.95f)
            scaleXAnimator.repeatCount = 2
            val scaleYAnimator = ObjectAnimator.ofFloat(textView, "scaleY", 0.95f, 1.1f, 0.95f)
            scaleYAnimator.repeatCount = 2
            val animationSet = AnimatorSet()
            animationSet.duration = 700
            animationSet.startDelay = 100
            animationSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

                // When the pulse ends the guide hides. If the last reported header offset exceeds
                // 110dp the header is left as it is; otherwise the tips show and the header
                // returns to 0.
                override fun onAnimationEnd(animation: Animator?) {
                    headerBinding.guideTv.visibility = View.GONE
                    if (verticalOffset > dp(110)) {
                        return
                    }
                    headerBinding.tipsTv.visibility = View.VISIBLE
                    headerBinding.header.moveTo(0)
                }
            })
            animationSet.playTogether(scaleXAnimator, scaleYAnimator)
            animationSet.start()
            // Called right after start, so the header moves down while the pulse plays.
            headerBinding.header.moveTo(dp(110))
        }
    }

    /**
     * This overload receives an Activity. The cast throws if the host is not an AppCompatActivity.
     */
    override fun onAttach(context: Activity) {
        super.onAttach(context)
        this.activity = context as AppCompatActivity
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * [.onCreate] and [.onActivityCreated].
     *
     *
     * If you return a View from here, you will later be called in
     * [.onDestroyView] when the view is being released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own inflater and no parent; the passed inflater and
        // container are not used. binding must be set here before onViewCreated calls initView.
        binding = MakeFriendsGameVersionBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Pairs with onViewCreated. It stops any AV chat, clears the quick-match listeners and
     * unregisters from EventBus, so a recreated view can register again without EventBus rejecting
     * a duplicate subscriber.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        QuickMatchManager.getInstance().stopAVChat()
        QuickMatchManager.getInstance().clearListeners()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: GameUnlockSucceededEvent) {
        // 刷新头部数据
        loadFlowTopActions()
    }

    /**
     * 交友列表刷新事件：重新加载头部（公屏、为空时的顶部入口、搜索入口）
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListRefreshReloadHeader(event: MakeFriendsListRefreshPayload?) {
        // A null event is ignored. The ticker, CP row, rewards and search icon always reload, but
        // the top actions reload only when the row is empty.
        if (event != null) {
            loadPublicScreen()
            refreshFlowTopIfEmpty()
            initSearchUser()
        }
    }

    /**
     * 处理im透传自定义系统消息
     * @param eventModel
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSystemNotification(eventModel: CommandPayload?) {
        // Dispatches on the attachment's runtime type and ignores other types. A public-screen
        // message becomes a MsgItemBean with its highlight parts and goes to the front of the
        // ticker. Its text must be non-null, because addScrollMessage asserts it.
        if (eventModel != null) {
            val data = eventModel.attachment.data
            if (data is PublicScreenMsgAttachment) {
                val attachment = eventModel.attachment.data as PublicScreenMsgAttachment
                val tmpList = ArrayList<MsgHighLightTextBean>()
                attachment.hl_parts.forEach {
                    tmpList.add(MsgHighLightTextBean(it.text, it.color, it.schema))
                }
                addScrollMessage(MsgItemBean(attachment.text, attachment.avatar,
                        attachment.scheme, tmpList))
            } else if (data is AVMatchConnectAttachment) {
                val attachment = eventModel.attachment.data as? AVMatchConnectAttachment
                if (attachment != null) {
                    QuickMatchManager.getInstance().handleAVMatchConnect(attachment)
                }
            } else if (data is VideoVoiceCouponChangeAttachment) {
                // 加载顶部数据
                loadFlowTopActions()
            } else if (data is RefreshUserThemeAttachment) {
                loadFlowTopActions()
            }
        }
    }

    /**
     * initView runs before registering, so every load has started before any subscriber here can
     * receive an event.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        EventBus.getDefault().register(this)
    }

    /**
     * Pick up 开关状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchPickUpEvent(event: AutoPickUpSwitchPayload) {
        // Sets only the icon; the stored session flag is not touched here.
        if (event.enabled) {
            binding.ivPickUpSwitch.setImageResource(R.drawable.icon_pick_up_switch_open)
        } else {
            binding.ivPickUpSwitch.setImageResource(R.drawable.icon_pick_up_switch_close)
        }
    }

    /**
     * The adapter only receives non-empty lists, so an empty adapter means no load has yet
     * returned entries. In that case the whole top-actions request runs again.
     */
    private fun refreshFlowTopIfEmpty() {
        if (actionAdapter.data.size <= 0) {
            loadFlowTopActions()
        }
    }

    // 顶部操作
    private fun setFlowTopActions(tools: List<FlowTopActionBean>?) {
        // A null or empty list hides just the row. The previous adapter data stays, and
        // topContentCs is left as it is.
        if (tools == null || tools.isEmpty()) {
            binding.actionRecycleView.visibility = View.GONE
            return
        }
        binding.topContentCs.visibility = View.VISIBLE
        binding.actionRecycleView.visibility = View.VISIBLE
        // The layout manager, adapter and click listener are set again on every load, replacing
        // the earlier ones.
        actionAdapter.setNewData(tools)
        binding.actionRecycleView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.actionRecycleView.adapter = actionAdapter
        // Each tap is first logged, then gated by real-name authentication when the entry needs
        // it, then routed to the entry's url.
        actionAdapter.setOnItemClickListener { _, _, position ->
            if (ClickUtil.isFastClick()) {
                return@setOnItemClickListener
            }
            val actionItem = actionAdapter.getItem(position)
            if (actionItem != null) {
                if (actionItem.isVideoMatch() || actionItem.isVoiceMatch()) {
                    val matchTypeParams = UserSession.getSexArgsBuilder()
                    val quickMatchStatus = CallState.getInstance().isMatching()
                    // Match entries report status "2" when a quick match is already running and
                    // "1" otherwise.
                    matchTypeParams.put("status", if (quickMatchStatus) "2" else "1")
                    this@MakeFriendsFragment.logClickEventFrame(actionItem.cid, 8, matchTypeParams.build().toString())
                } else {
                    this@MakeFriendsFragment.logClickEventFrame(actionItem.cid, 8, UserSession.getSexArgs())
                }
            }
            if (actionItem != null && actionItem.needRealAuth()) {
                // 验证是否已实名
                val user = UserSession.getUserInfo()
                // An unverified user gets a confirm dialog, and the tap stops there. Confirming
                // opens the face-verification guide or the plain verification page, depending on
                // the global flag, unless a call is in progress.
                if (!user.isRealAuthPass) {
                    val dialog: BaseDialog = ConfirmDialog(mContext)
                    dialog.setContentText(getString(R.string.real_auth_not_pass_tips))
                    dialog.setShowCancel(true)
                    dialog.setConfirmText(getString(R.string.go_verify_real_auth))
                    dialog.setCancelText(getString(R.string.cancel))
                    dialog.setListener(object : DialogCallbackBase() {
                        override fun onConfirm(obj: Any?) {
                            if (CallState.getInstance().isChatting()) {
                                // 通话中
                                this@MakeFriendsFragment.showFragmentToastRes(R.string.av_chatting_tip)
                                return
                            }
                            if (InitConfig.isFaceVerifyOn()) {
                                // 去实名指引
                                AppRouter.navigateRoute("/me/real_auth_guide", null)
                            } else {
                                AppRouter.navigateRoute("/me/real_auth", null)
                            }
                        }

                        override fun onSelected(event: DialogEvent?) {
                        }

                        override fun onCancel(byUser: Boolean) {
                        }
                    })
                    dialog.showDialog()
                    return@setOnItemClickListener
                }
            }
            try {
                // A null entry or a null url ends the handler through the elvis return. Routing
                // errors are printed and swallowed.
                SchemeRouter.handleUri(actionItem?.url ?: return@setOnItemClickListener, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the current avatar and the next one from a rotating list, and resets position and
     * alpha for the next slide. Example: with three users and index 4, the current avatar is
     * users[1], the next is users[2], and the index becomes 5. An empty list is ignored.
     */
    private fun setMatchUsers(users: List<MatchUserBean>) {
        if (users.isEmpty()) {
            return
        }
        binding.matchAvatar.translationX = 0f
        val user = users[matchAvatarIndex % users.size]
        val nextUser = users[(matchAvatarIndex + 1) % users.size]
        matchAvatarIndex++
        binding.matchAvatar.load(user.avatar, R.drawable.icon_avatar_default)
        binding.matchAvatarNext.load(nextUser.avatar, R.drawable.icon_avatar_default)
        binding.matchAvatar.alpha = 1f
    }

    /**
     * Stops everything that plays only while visible and reports the current tab invisible.
     * onVisible reverses each step.
     */
    override fun onInvisible() {
        super.onInvisible()
        stopGifs()
        animatorSet?.pause()
        trackTabVisible(currentTabIndex, false)
    }

    override fun onVisible() {
        super.onVisible()
        startGifs()
        checkPickRecommend()
        try {
            // Rebinding each entry with the "SHOW_FREE_TAG" payload goes through convertPayloads,
            // which shows the entry's tip again for its view time without a full rebind. Failures
            // are ignored.
            for (i in 0 until actionAdapter.itemCount) {
                actionAdapter.notifyItemChanged(i, "SHOW_FREE_TAG")
            }
        } catch (e: Exception) {
        }
        trackTabVisible(currentTabIndex, true)
        animatorSet?.start()
        playHeaderAnimation()
    }

    /**
     * Drives the avatar rotation. While it is null, the start and pause calls in the visibility
     * callbacks do nothing.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * The avatar list that setMatchUsers rotates each time the animator ends.
     */
    private var matchUsers: List<MatchUserBean> = ArrayList()

    private val animatorListener: Animator.AnimatorListener by lazy {
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            /**
             * Each time the animation ends, the listener is removed and added again, so only one
             * copy stays attached. The avatars then advance and the set restarts, repeating until
             * it is paused.
             */
            override fun onAnimationEnd(p0: Animator?) {
                animatorSet?.removeAllListeners()
                animatorSet?.addListener(animatorListener)
                setMatchUsers(matchUsers)
                animatorSet?.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FriendsListLoadFinishedEvent) {
        // Triggers the refresh layout's automatic refresh, which reaches onRefresh above when it
        // starts.
        binding.refreshLayout.autoRefresh()
    }

    // 页面可见性埋点
    private fun trackTabVisible(position: Int, visible: Boolean) {
        // A negative position or an unset or empty tab list reports nothing. Otherwise the
        // position must be a valid index into tabs.
        if (position >= 0) {
            if (!tabs.isNullOrEmpty()) {
                tabs?.let {
                    val params = JsonBuilder.create()
                    params.put("type", it[position].tab_name)
                    params.put("ui", if (UserSession.isGameUi()) "game" else "old")
                    val args = params.build().toString()
                    if (visible) {
                        EventTracker.onPageVisible(this, -10, 8, "", args)
                    } else {
                        EventTracker.onPageInvisible(this, -10L, 8, "", args)
                    }
                }
            }
        }
    }

    // 二级悬浮内容
    private fun setHomeQyContent(content: HomeQyContent?) {

        // A null content keeps the earlier images, texts and scheme, but the second floor is still
        // configured again below.
        if (content != null) {
            headerBinding.bgIv.loadImage(content.icon, 0)
            headerBinding.guideTv.text = content.tip1
            headerBinding.tipsTv.text = content.tip2
            // Parks the background image one header height down, the same offset
            // updateTwoLevelHeader computes.
            headerBinding.bgIv.translationY = (dp(370) - AppUtils.getStatusBarHeight(mContext)).toFloat()
            // A null scheme is stored as empty. The second-floor entry routes whatever is stored
            // here.
            scheme = content.scheme ?: ""
        }
        updateTwoLevelHeader()
    }

    /**
     * Read from the launch intent in initView and exposed through the companion accessor.
     */
    private var tabType = ""

    // 打开小世界的 scheme
    private var scheme = ""

    // 修改快速匹配的动画
    private fun updateMatchEntrance(isMatching: Boolean, matchBean: AVMatchBean?) {
        // Nothing changes while the match entrance is hidden. Matching plays the shared matching
        // animation; otherwise the animation follows the match type. A null bean, or a type other
        // than VIDEO or AUDIO, leaves the current animation in place.
        if (binding.matchEntranceCs.visibility != View.VISIBLE) {
            return
        }
        if (isMatching) {
            binding.matchLottieView.setAnimation("lottie_matching_entrance.json")
            binding.matchLottieView.playAnimation()
        } else {
            val matchType = matchBean?.matchType ?: return
            when (matchType) {
                "VIDEO" -> {
                    binding.matchLottieView.setAnimation("lottie_match_entrance_video.json")
                    binding.matchLottieView.playAnimation()
                }
                "AUDIO" -> {
                    binding.matchLottieView.setAnimation("lottie_match_entrance_voice.json")
                    binding.matchLottieView.playAnimation()
                }
            }
        }
    }

    // CP 推荐
    private fun setCoupleMatch(cpInfo: UserCpBean?) {
        // A null bean or an empty pair list hides all three CP views, and topContentCs is left as
        // it is.
        if (cpInfo?.cps.isNullOrEmpty()) {
            binding.couplesMatchRecycleView.visibility = View.GONE
            binding.couplesMatchMoreTv.visibility = View.GONE
            binding.couplesMatchTitleTv.visibility = View.GONE
        } else {
            // The view event is logged only when the row goes from hidden to shown, not on every
            // reload.
            if (binding.couplesMatchRecycleView.visibility == View.GONE) {
                this.logViewEventFrame(-298, 8)
            }
            binding.topContentCs.visibility = View.VISIBLE
            binding.couplesMatchMoreTv.visibility = View.VISIBLE
            binding.couplesMatchTitleTv.visibility = View.VISIBLE
            binding.couplesMatchRecycleView.visibility = View.VISIBLE
            binding.couplesMatchMoreTv.setOnClickListener(CouplesMatchClickListener.INSTANCE)
            binding.couplesMatchRecycleView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // Appends an empty pair as the last item. The adapter and the click handler treat it
            // as the "more" tile. The bean's own list is replaced by the extended one.
            cpInfo?.cps = cpInfo?.cps?.plus(UserCouples(null, null))
            couplesAdapter.setNewData(cpInfo?.cps)
            binding.couplesMatchRecycleView.adapter = couplesAdapter
            // The spacing decoration is added only once, because the RecyclerView keeps
            // decorations across adapter changes.
            if (binding.couplesMatchRecycleView.itemDecorationCount <= 0) {
                binding.couplesMatchRecycleView.addItemDecoration(DividerDecoration.builder(mContext).apply {
                    asSpace()
                    size(dp(12))
                }.build())
            }
            couplesAdapter.setOnItemClickListener { _, _, position ->
                if (ClickUtil.isFastClick()) {
                    return@setOnItemClickListener
                }
                this.logClickEventFrame(-298, 8)
                val couples = couplesAdapter.getItem(position)
                if (couples != null) {
                    // The trailing empty pair opens the CP match page, and a pair with a left user
                    // opens a chat with that user. Any other pair without a left user also opens
                    // the CP match page.
                    if (couples.left_user == null && position + 1 == couplesAdapter.data.size) {
                        // 点击进入其他CP界面
                        AppRouter.navigateRoute("/me/couples_match", null)
                    } else if (couples.left_user != null) {
                        // 点击聊天界面
                        AppRouter.startChat(couples.left_user!!.nick_name,
                                couples.left_user!!.avatar, couples.left_user!!.im_account?.accid,
                                couples.left_user!!.uid, "CP",
                                "CP_MAKE_FRIEND")
                    } else {
                        AppRouter.navigateRoute("/me/couples_match", null)
                    }
                }
            }
        }
    }

    // 新手激励
    private fun setNewbieRewards(guide: NewbieRewardsTaskGuide?) {
        // A null guide or an empty task list posts a sticky payload carrying null, then hides the
        // section.
        if (guide?.tasks.isNullOrEmpty()) {
            EventBus.getDefault().postSticky(NewbieRewardsGuidePayload(null))
            binding.newbieRewardsRecycleView.visibility = View.GONE
            binding.newbieRewardsTitleIv.visibility = View.GONE
            binding.newbieRewardsBgIv.visibility = View.GONE
        } else {
            // Per-task view events are logged only when the section goes from hidden to shown.
            if (binding.newbieRewardsRecycleView.visibility == View.GONE && guide != null) {
                guide.tasks?.forEach {
                    val params = JsonBuilder.create()
                    params.put("task", it.title)
                    this.logViewEventFrame(-1115, 8, params.build().toString())
                }
            }
            // Sticky posting keeps the latest guide available to subscribers that register later.
            EventBus.getDefault().postSticky(NewbieRewardsGuidePayload(guide))
            binding.topContentCs.visibility = View.VISIBLE
            binding.newbieRewardsTitleIv.visibility = View.VISIBLE
            binding.newbieRewardsBgIv.visibility = View.VISIBLE
            binding.newbieRewardsRecycleView.visibility = View.VISIBLE
            // A blank or null background url falls back to the bundled title image.
            if (guide?.bg_img.isNullOrBlank()) {
                binding.newbieRewardsTitleIv.setImageResource(R.drawable.icon_newbie_rewards_title)
            } else {
                binding.newbieRewardsTitleIv.load(guide?.bg_img)
            }
            binding.newbieRewardsRecycleView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            newbieRewardsAdapter.setNewData(guide?.tasks)
            binding.newbieRewardsRecycleView.adapter = newbieRewardsAdapter
            if (binding.newbieRewardsRecycleView.itemDecorationCount <= 0) {
                binding.newbieRewardsRecycleView.addItemDecoration(DividerDecoration.builder(mContext).apply {
                    asSpace()
                    size(dp(10))
                }.build())
            }
            newbieRewardsAdapter.setOnItemClickListener { _, _, position ->
                if (ClickUtil.isFastClick()) {
                    return@setOnItemClickListener
                }
                val data = newbieRewardsAdapter.getItem(position)
                val params = JsonBuilder.create()
                params.put("task", firstNonEmpty(data?.title, ""))
                this.logClickEventFrame(-1115, 8, params.build().toString())
                // Every tap is logged, with an empty task name for a null item, but only a task
                // with a non-blank schema is routed.
                if (data != null && !data.schema.isNullOrBlank()) {
                    SchemeRouter.handleScheme(data.schema)
                }
            }
        }
    }

    // 公屏滚动信息
    private fun setPublicScreen(screenBean: PublicScreenBean?) {
        // A null bean or an empty message list hides the ticker and the help link, and the
        // existing ticker views are kept.
        if (screenBean == null || screenBean.msg_items.isNullOrEmpty()) {
            binding.viewFlipper.visibility = View.GONE
            binding.tvHowToOnPublicScreen.visibility = View.GONE
            return
        }
        binding.topContentCs.visibility = View.VISIBLE
        binding.viewFlipper.visibility = View.VISIBLE
        binding.tvHowToOnPublicScreen.visibility = View.VISIBLE
        // A null tip falls back to a default label. The link routes only when tip_url is non-null.
        binding.tvHowToOnPublicScreen.text = screenBean.tip ?: "如何上电视"
        EventTracker.onViewShow(mContext, -123, 8)
        binding.tvHowToOnPublicScreen.setOnClickListener {
            screenBean.tip_url?.let { scheme ->
                try {
                    EventTracker.onViewClick(mContext, -123, 8)
                    SchemeRouter.handleUri(scheme, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        binding.viewFlipper.removeAllViews()
        // show_interval is used as milliseconds when it is positive, otherwise 5000ms. Example: a
        // value of 3000 flips every 3 seconds.
        if (screenBean.show_interval > 0) {
            binding.viewFlipper.flipInterval = screenBean.show_interval.toInt()
        } else {
            binding.viewFlipper.flipInterval = 5000
        }
        // Messages with null or blank text are dropped, which also makes the non-null assertion
        // below hold.
        val msgList = ArrayList<MsgItemBean>()
        screenBean.msg_items?.forEach {
            if (!it.text.isNullOrBlank()) {
                msgList.add(it)
            }
        }
        msgList.forEach {
            val view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_make_friends_scroll, null)
            // 设置文字
            val titleTv = view.findViewById<TextView>(R.id.tvMessage)
            // LinkMovementMethod is what makes the clickable highlight spans respond to taps.
            titleTv.movementMethod = LinkMovementMethod.getInstance()
            val iv = view.findViewById<NetImageView>(R.id.ivAvatar)
            iv.loadAvatar(it.avatar, 0)
            EventTracker.onViewShow(mContext, -122, 8)
            // Avatar taps route through the message's schema. Highlighted text routes through each
            // part's own schema.
            iv.setOnClickListener(SchemaClickListener(it, this))
            titleTv.text = buildHighLightText(it.text!!, it.hl_parts)
            binding.viewFlipper.addView(view)
        }
    }

    private fun addScrollMessage(item: MsgItemBean) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_make_friends_scroll, null)
        // 设置文字
        val titleTv = view.findViewById<TextView>(R.id.tvMessage)
        titleTv.movementMethod = LinkMovementMethod.getInstance()
        val iv = view.findViewById<NetImageView>(R.id.ivAvatar)
        iv.loadAvatar(item.avatar, 0)
        titleTv.text = buildHighLightText(item.text!!, item.hl_parts)
        // Index 0 places the new message first among the flipper's children.
        binding.viewFlipper.addView(view, 0)
        // Restarting makes the flip interval start over after the insertion.
        binding.viewFlipper.stopFlipping()
        binding.viewFlipper.startFlipping()
    }

    /**
     * Returns the text with every occurrence of each highlight part coloured and clickable, plus
     * emoji images. Any exception, such as an unparsable colour, discards all spans and returns
     * the plain text.
     */
    private fun buildHighLightText(text: String, highLightBeans: List<MsgHighLightTextBean>?): SpannableString {
        try {
            val spanText = SpannableString(text)
            if (!highLightBeans.isNullOrEmpty()) {
                highLightBeans.forEach { highLight ->
                    if (TextUtils.isEmpty(highLight.text)) {
                        return@forEach
                    }
                    val regex = highLight.text ?: ""
                    // The part's text is escaped so it matches literally. Example: in "Tom sent
                    // Amy a rose", a part "Amy" gets one span over characters 9 to 12.
                    val pattern = Pattern.compile(StringUtils.escapeRegex(regex))
                    val matcher = pattern.matcher(text)
                    while (matcher.find()) {
                        if (!TextUtils.isEmpty(highLight.color)) {
                            // A colour without a leading '#' gets one, and the change is written
                            // back into the part, so later calls see the prefixed value. Example:
                            // "FF8800" becomes "#FF8800".
                            if (highLight.color?.startsWith("#") != true) {
                                highLight.color = "#" + highLight.color
                            }
                            val color = Color.parseColor(highLight.color)
                            // A colour that parses to 0, fully transparent black, gets no span.
                            if (color != 0) {
                                spanText.setSpan(object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        highLight.schema?.apply {
                                            try {
                                                EventTracker.onViewClick(mContext, -122, 8)
                                                SchemeRouter.handleUri(this, null)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.color = color
                                        // The span takes the part's colour and drops the default
                                        // link underline.
                                        ds.isUnderlineText = false
                                    }
                                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                    // 初始化表情
                    val emojiMatcher = EmojiPatterns.getEmojiPattern().matcher(text)
                    while (emojiMatcher.find()) {
                        val start = emojiMatcher.start()
                        val end = emojiMatcher.end()
                        val emojiText = text.substring(start, end)
                        // Codes with no matching drawable stay as plain text.
                        val emojiDrawable = SpannableUtil.getEmojiDrawable(context, emojiText, 0.25f)
                        if (emojiDrawable != null) {
                            val imageSpan = ImageSpan(emojiDrawable, ImageSpan.ALIGN_BOTTOM)
                            spanText.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return spanText
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        // Reached only after an exception.
        return SpannableString(text)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Created with the fragment. setCoupleMatch replaces its data on each load.
     */
    private val couplesAdapter = CouplesAdapter(ArrayList())

    private val newbieRewardsAdapter = NewbieRewardsAdapter(ArrayList())


    /**
     * Renders each CP pair as two avatars and a heart. The trailing sentinel pair without a left
     * user renders only the "more" label.
     */
    inner class CouplesAdapter(data: List<UserCouples>) : BaseQuickAdapter<UserCouples, DefaultViewHolder>(R.layout.layout_item_couples, data) {
        // 头尾位间距
        private val itemStartPadding = dp(20)
        private val itemEndPadding = dp(10)

        override fun convert(helper: DefaultViewHolder, couples: UserCouples?) {
            if (couples != null) {
                val pos = helper.adapterPosition
                // The first tile gets 20dp of leading space and the last gets 10dp of trailing
                // space. With a single tile, only the leading space applies.
                if (pos == 0) {
                    // 首部出现
                    helper.itemView.setPadding(itemStartPadding, 0, 0, 0)
                } else if (pos == data.size - 1) {
                    // 尾部出现
                    helper.itemView.setPadding(0, 0, itemEndPadding, 0)
                } else {
                    //中间Item
                    helper.itemView.setPadding(0, 0, 0, 0)
                }
                // Only a trailing pair without a left user counts as the sentinel. A missing left
                // user anywhere else still shows avatars and falls back to the default image.
                if (couples.left_user == null && helper.adapterPosition == data.size - 1) {
                    // 只有尾部
                    helper.setGone(R.id.left_avatar_iv, false)
                            .setGone(R.id.right_avatar_iv, false)
                            .setGone(R.id.love_iv, false)
                            .setVisible(R.id.match_more_tv, true)
                } else {
                    helper.setVisible(R.id.left_avatar_iv, true)
                            .setVisible(R.id.right_avatar_iv, true)
                            .setVisible(R.id.love_iv, true)
                            .setGone(R.id.match_more_tv, false)
                    val leftAvatar = helper.getView<View>(R.id.left_avatar_iv) as? NetImageView
                    leftAvatar?.loadImage(couples.left_user?.avatar, R.drawable.icon_avatar_default_square)
                    val rightAvatar = helper.getView<View>(R.id.right_avatar_iv) as? NetImageView
                    rightAvatar?.loadImage(couples.right_user?.avatar, R.drawable.icon_avatar_default_square)
                }
            }
        }
    }

    /**
     * A static nested adapter, so it holds no fragment reference. Completed tasks use a different
     * colour resource for the task text.
     */
    class NewbieRewardsAdapter(data: List<NewbieRewardsTaskBean>) : BaseQuickAdapter<NewbieRewardsTaskBean, DefaultViewHolder>(R.layout.layout_item_newbie_rewards, data) {

        override fun convert(helper: DefaultViewHolder, task: NewbieRewardsTaskBean?) {
            if (task != null) {
                helper.getView<NetImageView>(R.id.icon_iv).load(task.icon)
                helper.setTextColor(R.id.reward_tv, task.rewards_color.parseColorSafe())
                        .setText(R.id.reward_tv, task.rewards)
                        .setText(R.id.task_tv, task.title)
                        .setTextColor(R.id.task_tv, if (task.isComplete) appColor(R.color.color_ff3543_40) else appColor(R.color.color_ff3543))
            }
        }
    }

    /**
     * 操作栏
     */
    inner class ActionAdapter(data: List<FlowTopActionBean>) : BaseQuickAdapter<FlowTopActionBean, DefaultViewHolder>(R.layout.layout_item_make_friends_action, data) {
        val fragment: MakeFriendsFragment get() = this@MakeFriendsFragment
        /**
         * The title views most recently bound for the voice and video match entries.
         * updateMatchState writes to them, and they stay null until such an entry is bound.
         */
        var voiceTitleTv: TextView? = null
        var videoTitleTv: TextView? = null

        // 根据匹配状态切换语音、视频速配的标题
        fun updateMatchState(isMatching: Boolean, bean: AVMatchBean?) {
            val voiceTitle = "语音速配"
            val videoTitle = "视频速配"
            // Only the entry of the active match type shows the in-progress label. The other
            // entry, and both when idle, get back the title convert stored in the view's tag, or a
            // default title when no tag is set.
            if (isMatching) {
                when (bean?.matchType) {
                    "VIDEO" -> {
                        voiceTitleTv?.text = voiceTitleTv?.tag as? String ?: voiceTitle
                        videoTitleTv?.text = "匹配中..."
                    }
                    "AUDIO" -> {
                        videoTitleTv?.text = videoTitleTv?.tag as? String ?: videoTitle
                        voiceTitleTv?.text = "匹配中..."
                    }
                }
            } else {
                videoTitleTv?.text = videoTitleTv?.tag as? String ?: videoTitle
                voiceTitleTv?.text = voiceTitleTv?.tag as? String ?: voiceTitle
            }
        }

        @SuppressLint("DefaultLocale")
        override fun convert(helper: DefaultViewHolder?, action: FlowTopActionBean?) {
            if (action != null) {
                // A view event is logged on every bind, so rebinding an entry logs it again.
                EventTracker.onViewShowWithArgs(mContext, action.cid, 8, UserSession.getSexArgs())
                val tipView = helper?.getView<NetImageView>(R.id.iv_icon_pop)
                helper?.setText(R.id.tvTitle, action.title)
                val titleTv = helper?.getView<TextView>(R.id.tvTitle)
                titleTv?.text = action.title
                // The tag keeps the original title so updateMatchState can restore it after the
                // in-progress label.
                titleTv?.tag = action.title
                if (action.isVoiceMatch()) {
                    voiceTitleTv = titleTv
                } else if (action.isVideoMatch()) {
                    videoTitleTv = titleTv
                }
                val iv = helper?.getView<NetImageView>(R.id.ivImage)
                val lottieIv = helper?.getView<LottieAnimationView>(R.id.lottie_image_iv)
                if (iv != null && lottieIv != null && helper != null) iv.post(BindCoverTask(action, lottieIv, iv, this, helper, action))
                val tip = action.tip
                if (tip != null) {
                    tipView?.visibility = View.VISIBLE
                    tipView?.load(tip.tip_pic)
                    // The tip badge shows for view_time milliseconds, or 3000 when that is absent,
                    // then hides.
                    val duration = tip.view_time ?: 3000

                    tipView?.postDelayed({
                        tipView.visibility = View.GONE

                    }, duration.toLong())
                }
            }
        }

        /**
         * Handles the partial rebinds from onVisible. Only the "SHOW_FREE_TAG" payload shows the
         * tip again, with the same timing as convert.
         */
        override fun convertPayloads(helper: DefaultViewHolder?, bean: FlowTopActionBean?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, bean, payloads)
            payloads.forEach {
                if (it == "SHOW_FREE_TAG" && bean != null) {
                    val tip = bean.tip
                    if (tip != null) {

                        // 配置数据
                        val tipView = helper?.getView<NetImageView>(R.id.iv_icon_pop)
                        tipView?.visibility = View.VISIBLE
                        tipView?.load(tip.tip_pic)
                        val duration = tip.view_time ?: 3000
                        tipView?.postDelayed({
                            tipView.visibility = View.GONE
                        }, duration.toLong())
                    }
                }
            }
        }

        /**
         * Sizes each entry after binding. The first entry is widened by 15dp and padded on the
         * left by the same amount, so its content keeps the shared actionItemWidth and the row
         * starts with a margin.
         */
        override fun onBindViewHolder(holder: DefaultViewHolder?, position: Int) {
            super.onBindViewHolder(holder, position)
            val view = holder?.getView<LinearLayout>(R.id.csRoot)
            val layoutParamTmp = view?.layoutParams
            if (position == 0) {
                view?.setPadding(dp(15), 0, 0, 0)
                layoutParamTmp?.width = actionItemWidth + dp(15)
            } else {
                view?.setPadding(0, 0, 0, 0)
                layoutParamTmp?.width = actionItemWidth
            }
        }
    }

    /**
     * 推荐CP点击事件
     */
    internal class CouplesMatchClickListener : View.OnClickListener {

        /**
         * One shared instance serves every bind, since the listener holds no state.
         */
        companion object {
            val INSTANCE = CouplesMatchClickListener()
        }

        override fun onClick(v: View) {
            AppRouter.navigateRoute("/me/couples_match", null)
        }
    }

    /**
     * 跳转到公屏消息的人的信息界面
     */
    private class SchemaClickListener(private val msgItemBean: MsgItemBean, private val ref: MakeFriendsFragment) : View.OnClickListener {
        /**
         * Logs the click with the fragment's context, which throws if the fragment is no longer
         * attached, then routes the message's schema.
         */
        override fun onClick(v: View) {
            this.ref.let {
                EventTracker.onViewClick(it.requireContext(), -122, 8)
            }
            SchemeRouter.handleUri(msgItemBean.schema, null)
        }
    }
}

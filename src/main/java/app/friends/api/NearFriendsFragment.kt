/*
 * Shows a paged list of nearby users fetched with the "DISTANCE" sort, with an optional banner
 * header, and gates every load on location permission. onVisible decides what to do: without
 * permission it shows a settings prompt; with permission it loads at once if coordinates are
 * cached, or registers a one-shot LocationManager callback and refreshes when a location arrives.
 * loadPage calls the presenter, fills the list through the base class's load-more helper, and
 * posts FriendsListLoadFinishedEvent when the request ends. Item taps either open a voice room
 * (after a password check), a profile, a chat, or run a paid pick-up unlock. EventBus events that
 * target this fragment or its adapter stay subscribed between onViewCreated and onDestroyView.
 */
package app.friends.api

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.base.fragment.BaseListFragment
import app.dialog.InputRoomPasswordDialog
import app.events.TrendUnlockedPayload
import app.events.DurationFlagsPayload
import app.events.FragmentEvent
import app.events.IdTextPayload
import app.events.MakeFriendsListRefreshPayload
import app.events.FriendsListLoadFinishedEvent
import app.media.callback.IntCallback
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.pickup.PickUpRepository
import app.prefs.UserSession
import app.router.AppRouter
import app.router.SchemeRouter
import app.ui.binding.BannerLayoutBinding
import app.util2.JsonBuilder
import app.log.Logger
import app.util2.PermissionHelper
import app.util2.UiUtils
import app.location.LocationReporter
import app.tracking.EventTracker
import app.util4.LocationManager
import app.util4.firstNonEmpty
import app.util4.showFragmentToast
import app.util4.showFragmentToastRes
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenMiniEntryManager
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.bean.MakeFriendsBean
import cn.lannenia.maybe.bean.MakeFriendsItemBean
import cn.lannenia.maybe.bean.UnlockDataBean
import cn.lannenia.maybe.bean.VRBaseInfo
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.makefriends.MakeFriendsFlowAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.bundle.BundleFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搭讪附近
 */
@SuppressLint("InflateParams")
class NearFriendsFragment : BaseListFragment<MakeFriendsItemBean, BaseViewHolder>() {

    /**
     * Set from the "nick" argument in onCreate and passed to the adapter and as the "tab" tracking
     * field. It becomes null if the argument key is missing. createAdapter gets whatever value it
     * holds when the base class calls it.
     */
    private var nick: String? = ""
    /**
     * Stays null until onViewCreated, so loadPage's safe call makes an earlier load a silent
     * no-op.
     */
    private var presenter: FriendsApi? = null
    /**
     * Set in onAttach by an unchecked cast, so a host that is not an AppCompatActivity fails
     * there. It is needed for the coin-balance check and the room-switch guard.
     */
    private lateinit var compatActivity: AppCompatActivity
    /**
     * The banner header is inflated only when showBanners first reads binding, so a feed without
     * banners never inflates it.
     */
    private val bindingLazy: Lazy<BannerLayoutBinding> = lazy {
        BannerLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Read once when the fragment is constructed, so a later change of the session's sex value is
     * not seen. It picks the no-location image and decides whether a pick-up first checks the coin
     * balance.
     */
    private val isMale: Boolean = UserSession.getSex() == 1

    /**
     * Null until the first non-empty banner list arrives. After that the same view is reused, so
     * the header is added to the adapter only once.
     */
    private var headerView: View? = null

    /**
     * Holds the one pending location callback, so onVisible can drop a stale one and onDestroyView
     * can unregister it.
     */
    private var locationListener: LocationManager.LocationCallback? = null

    private val binding: BannerLayoutBinding by bindingLazy

    override fun getLayoutId(): Int {
        return R.layout.layout_near_friends_fragment
    }

    override fun createAdapter(): BaseQuickAdapter<MakeFriendsItemBean, BaseViewHolder> {
        return MakeFriendsFlowAdapter(nick)
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView(mContext, "暂无符合条件的用户～", R.drawable.default_img_no_people)
    }

    override fun createScrollListener(): RecyclerView.OnScrollListener {
        return ScrollIdleListener()
    }

    fun initPresenter() {
        presenter = FriendsApi(this)
    }


    /**
     * banner
     * @param banners
     */
    private fun showBanners(banners: List<BannerBean>?) {
        // Hides the header first, so a later page-1 response with no banners hides banners shown
        // earlier instead of leaving them up.
        if (headerView != null) {
            headerView!!.visibility = View.GONE
        }
        if (banners == null || banners.isEmpty()) {
            return
        }

        if (headerView == null) {
            headerView = binding.root as ConstraintLayout
            adapter.addHeaderView(headerView)
        }
        headerView!!.visibility = View.VISIBLE
        binding.banner.setData(banners)
        binding.banner.start()
        // The callback gets a page index into the banners list captured for this call. Any
        // failure, such as an index out of range or a routing error, is only logged.
        binding.banner.setOnBannerClickListener(object : IntCallback {
            override fun onProgress(progress: Int) {
                try {
                    val banner = banners[progress]
                    EventTracker.trackClick(mContext, banner.id, 8, UserSession.buildSexParamsString())
                    SchemeRouter.handleUri(banner.link, null)
                } catch (e: Exception) {
                    Logger.error(e.message)
                }
            }
        })

        binding.banner.setOnPageChangeListener(
            BannerPageListener(
                banners,
                this,
                banners
            )
        )

    }

    /**
     * Runs every time the tab becomes visible, so each branch below must tolerate repeats. A load
     * starts only when the list is still empty, which keeps a filled list when the user returns.
     */
    override fun onVisible() {
        super.onVisible()
        UiUtils.adjustGroupDelayed(recyclerView, false)

        val hasLocationPermission = PermissionHelper.hasLocationPermission(mContext)
        if (hasLocationPermission) {
            // 有定位权限
            if (requireView().findViewById<ViewGroup>(cn.lannenia.maybe.R.id.csNoLocation).visibility != View.GONE) {
                requireView().findViewById<ViewGroup>(cn.lannenia.maybe.R.id.csNoLocation).visibility = View.GONE
            }

            //有定位权限 并且定位有数据 直接请求接口
            val longitude = LocationReporter.getLongitude()
            val latitude = LocationReporter.getLatitude()
            // Without a cached longitude or latitude, the load waits for a location result instead
            // of requesting with blank coordinates.
            if (longitude.isNullOrBlank() || latitude.isNullOrBlank()) {
                // Whichever of the three callbacks fires first, the callback unregisters itself,
                // so it acts at most once. A failure refreshes nothing and leaves the list empty
                // until the next onVisible.
                val locationCallber = object : LocationManager.LocationCallback {
                    override fun onLocationFailed() {
                        LocationManager.getInstance().unRegisterListener(this)
                    }

                    override fun onLocationUpdated(
                        country: String?,
                        provence: String?,
                        city: String?,
                        district: String?,
                        adcode: String?,
                        callFrom: String?,
                        longitude: String?,
                        latitude: String?,
                        address: String?,
                        aoiName: String?
                    ) {
                        // Both success callbacks refresh only if nothing has loaded meanwhile.
                        // This avoids a second load when data arrived by another path.
                        if (dataList == null || dataList.size <= 0) {
                            refresh()
                        }
                        LocationManager.getInstance().unRegisterListener(this)
                    }

                    override fun onCityResolved(
                        isAbroad: String?,
                        country: String?,
                        provence: String?,
                        city: String?,
                        district: String?,
                        adCode: String?,
                        callFrom: String?,
                        longitude: String?,
                        latitude: String?,
                        address: String?
                    ) {
                        if (dataList == null || dataList.size <= 0) {
                            refresh()
                        }
                        LocationManager.getInstance().unRegisterListener(this)
                    }
                }
                // Unregisters any listener left by an earlier onVisible before replacing it, so
                // repeated visibility changes do not stack callbacks that each trigger a refresh.
                locationListener?.let { LocationManager.getInstance().unRegisterListener(it) }
                locationListener = locationCallber
                LocationManager.getInstance().registerListener(locationCallber)
                LocationManager.getInstance().startLocation()
            } else {
                if (dataList == null || dataList.size <= 0) {
                    refresh()
                }
            }
        } else {
            // Permission is missing. The exposure is tracked, the prompt is shown, and its button
            // goes to the app settings. No data is requested here.
            EventTracker.trackExposure(mContext, -204, 8, UserSession.buildSexParamsString())
            requireView().findViewById<ViewGroup>(cn.lannenia.maybe.R.id.csNoLocation).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(cn.lannenia.maybe.R.id.ivNoLocation).setImageResource(if (isMale) R.drawable.img_no_location else R.drawable.img_no_location_boy)
            requireView().findViewById<TextView>(cn.lannenia.maybe.R.id.tvNoLocationSetting).setOnClickListener {
                photointerval()
            }
        }
    }

    /**
     * Tracks the click with the same id as the prompt's exposure, then opens the system settings
     * for this app.
     */
    private fun photointerval() {
        EventTracker.trackClick(mContext, -204, 8, UserSession.buildSexParamsString())
        PermissionHelper.openAppSettings(mContext)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        compatActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also { nick = it.getString("nick") }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated. The pending location callback is also
        // dropped here, so it cannot refresh a fragment whose view is gone.
        EventBus.getDefault().unregister(this)
        locationListener?.let { LocationManager.getInstance().unRegisterListener(it) }
        locationListener = null

    }

    /**
     * Forwards to the adapter only when it is a MakeFriendsFlowAdapter; otherwise the event is
     * ignored. The two other adapter-forwarding handlers below follow the same pattern.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: TrendUnlockedPayload?) {
        if (payload != null) {
            val adapter = this.adapter as? MakeFriendsFlowAdapter
            adapter?.onTrendUnlockEvent(payload)
        }
    }

    /**
     * When scrolling stops, the same adjustment that onVisible runs is applied to the rows.
     */
    class ScrollIdleListener() : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                UiUtils.adjustGroupDelayed(recyclerView, false)
            }
        }
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // A position with no raw item, for example a header, ends the handling.
        val data = getRawItem(position) ?: return

        // Launch items, either the mix or the alone kind, just route to their link and return,
        // whatever child view was tapped. Routing errors are printed, not rethrown.
        if (data.launch?.isMix() == true || data.launch?.isAlone() == true) {
            try {
                EventTracker.trackClickWithoutArgs(mContext, data.launch.id, 8)
                SchemeRouter.handleUri(data.launch.link, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        when (view.id) {
            R.id.ad_layout -> {
                // 跳转
                if (view is ETADLayout) {
                    view.reportClickEvent()
                }
                val lantaRenId = data.voice_room_id

                // A null room id counts as 0. Only a positive id opens the voice room; otherwise
                // the tap opens the user's profile via "/me/info".
                if ((lantaRenId ?: 0L) > 0L) {
                    EventTracker.trackEvent(mContext, "jy_head")
                    data.voice_room_id?.also {
                        // The room is first checked with an empty password. A successful check
                        // opens the room; an error is handled in onError.
                        LantaRenApi(mContext).checkRoomPassword(
                            it,
                            "",
                            object : DefaultObserver<LantaRenCombineInfo?>() {
                                override fun onNext(info: LantaRenCombineInfo?) {
                                    super.onNext(info)

                                    AppRouter.openLantaRen(info, 0L, object :
                                        AppRouter.NavigationGuard {
                                        // The guard asks the mini-entry manager whether switching
                                        // to this room should be blocked. A missing room id is
                                        // passed as -1. A missing manager never blocks.
                                        override fun shouldBlock(): Boolean {
                                            val miniEntryManager =
                                                LantaRenMiniEntryManager.getInstance()
                                            val roomInfo: VRBaseInfo? = info?.voice_room
                                            return if (miniEntryManager != null) {
                                                miniEntryManager.checkRoomSwitch(
                                                    compatActivity,
                                                    roomInfo?.voice_room_id ?: -1L
                                                )
                                            } else {
                                                false
                                            }

                                        }
                                    })
                                }

                                override fun onError(error: ApiException?) {
                                    super.onError(error)


                                    // A null error code falls back to 0. Code 5150 opens the
                                    // password dialog for the same room id; every other code shows
                                    // the error message, or the generic network error text if the
                                    // message is null.
                                    when (error?.code.firstNonEmpty(0)) {
                                        5150 -> {
                                            InputRoomPasswordDialog(mContext).showOrJoin(
                                                data.voice_room_id!!
                                            )
                                        }
                                        else -> {
                                            val message = error?.message ?: getString(R.string.net_error)

                                            this@NearFriendsFragment.showFragmentToast(message)
                                        }
                                    }
                                }
                            })

                    }
                } else {
                    AppRouter.navigateRoute(
                        "/me/info",
                        BundleFactory.createUidBundle(data.uid)
                    )
                }
            }
            R.id.iv_action, R.id.lottie_view_action -> {

                // The tracking payload maps session sex 0 to "2" and any other value to "1". For
                // example, getSex() == 1 gives "sex":"1", together with position "2" and the tab
                // nick.
                val json = JsonBuilder.create()
                json.put("sex", if (UserSession.getSex() == 0) "2" else "1")
                json.put("position", "2")
                json.put("tab", nick)
                // Already unlocked: the chat is tracked and opened. If im_account is null, the tap
                // is still tracked but no chat opens.
                if (data.pick_up) {
                    // 已解锁 聊天
                    EventTracker.trackAction(
                        mContext,
                        "chat",
                        data.uid,
                        8,
                        0,
                        "",
                        json.build().toString(),
                        data.log_content_model
                    )
                    data.im_account?.also {
                        AppRouter.startChat(
                            data.nick,
                            "",
                            it.accid,
                            data.uid, null,
                            "MAKE_FRIEND_NEAR"
                        )
                    }
                    return
                } else {
                    // 未解锁
                    json.put("pickup_lead", if (data.recommend_pick_up) "1" else "0")
                    EventTracker.trackAction(
                        mContext,
                        "pick",
                        data.uid,
                        8,
                        0,
                        "",
                        json.build().toString(),
                        data.log_content_model
                    )

                    // Only male users must have enough coins. When the check fails, the method
                    // returns before any unlock request is made.
                    if (isMale) {
                        //检查账号金币余额是否足够
                        val checkDiamond =
                            UserSession.checkDiamondEnough(compatActivity, "金币余额不足，无法发送搭讪消息")
                        if (!checkDiamond) {
                            return
                        }
                    }
                    unlockAndPickUp(data, position)
                }
            }
        }
    }

    /**
     * On success, pick_up is set to true before the adapter is touched, so the next tap on the
     * action opens chat instead of unlocking again. The recommend flag is cleared only when unlock
     * data came back, but the unlock animation runs even with null data. An error runs only the
     * DefaultObserver's default handling.
     */
    private fun unlockAndPickUp(data: MakeFriendsItemBean, position: Int) {
        PickUpRepository.pickUp(
            mContext,
            data.uid,
            "MAKE_FRIEND_NEARBY",
            "MAKE_FRIEND_NEAR",
            this,
            object : DefaultObserver<UnlockDataBean>() {
                override fun onNext(unlockData: UnlockDataBean?) {
                    data.pick_up = true
                    if (unlockData != null) {
                        (adapter as? MakeFriendsFlowAdapter)?.clearRecommendPickUp(
                            unlockData.has_pick_up_task,
                            position
                        )
                    }
                    (adapter as? MakeFriendsFlowAdapter)?.playUnlockAnimation(
                        unlockData,
                        position
                    )
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: DurationFlagsPayload?) {
        if (payload != null) {
            val adapter = adapter as? MakeFriendsFlowAdapter
            adapter?.onPickUpEvent(payload)
        }
    }

    /**
     * The presenter is created and the bus is registered here, so loads and events work only once
     * a view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: IdTextPayload?) {
        if (payload != null) {
            val adapter = this.adapter as? MakeFriendsFlowAdapter
            adapter?.onAvatarDressEvent(payload)
        }
    }

    override fun onRefresh() {
        val hasLocationPermission = PermissionHelper.hasLocationPermission(mContext)
        // Without location permission the base refresh is skipped entirely. Only FriendsListLoadFinishedEvent
        // is posted, which is the same event posted when a load finishes.
        if (hasLocationPermission) {
            EventBus.getDefault().post(MakeFriendsListRefreshPayload())
            // Tells other subscribers that a refresh is starting, then lets the base class run its
            // refresh.
            super.onRefresh()
        } else {
            EventBus.getDefault().post(FriendsListLoadFinishedEvent())
        }
    }

    /**
     * Loads nothing without permission, and in that case posts no finish event from here.
     * isFirstPage is ignored; page 1 is detected inside loadPage.
     */
    override fun loadData(refresh: Boolean, page: Int, isFirstPage: Boolean) {
        if (PermissionHelper.hasLocationPermission(mContext)) {
            loadPage(page, refresh)
        }
    }

    /**
     * A FragmentEvent refreshes only the fragment instance it names, so other instances ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FragmentEvent?) {
        if (event?.fragment == this) {
            onRefresh()
        }
    }

    /**
     * Failures reach the base class through onRequestFailed. A null body counts as a failure too,
     * but unlike onError it shows no toast.
     */
    fun loadPage(page: Int, refresh: Boolean) {
        presenter?.fetchFriendsPage(
            context,
            page,
            "DISTANCE",
            object : DefaultObserver<MakeFriendsBean>() {
                override fun onNext(t: MakeFriendsBean?) {
                    if (t == null) {
                        onRequestFailed()
                    } else {
                        // Banners come only with page 1, so a load-more page never resets or hides
                        // the header.
                        if (page == 1) {
                            showBanners(t.ad_list)
                        }

                        // has_next decides whether the base class allows another page.
                        setDataWithLoadMore(t.flow_list, refresh, t.has_next)
                    }
                    // The same row adjustment as on scroll idle, here called with true once new
                    // rows are bound.
                    UiUtils.adjustGroupDelayed(recyclerView, true)
                    // FriendsListLoadFinishedEvent is posted after every finished request, on success and on
                    // error alike.
                    EventBus.getDefault().post(FriendsListLoadFinishedEvent())
                }

                override fun onError(apiException: ApiException?) {
                    super.onError(apiException)
                    // A null error or a blank message falls back to the generic server-error
                    // string.
                    if (apiException == null || apiException.message.isNullOrBlank()) {
                        showFragmentToastRes(R.string.server_error)
                    } else {
                        showFragmentToast(apiException.message!!)
                    }
                    onRequestFailed()
                    EventBus.getDefault().post(FriendsListLoadFinishedEvent())
                }
            })
    }

    /**
     * Reports banner exposures as pages are selected, using the fragment only for its context.
     */
    class BannerPageListener(
        private val banners: List<BannerBean>,
        private val fragment: NearFriendsFragment,
        banners1: List<BannerBean>
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        /**
         * Tracks the selected banner's id with the same tracking code as banner clicks. An index
         * outside the list is caught and logged instead of crashing the pager.
         */
        override fun onPageSelected(position: Int) {
            //轮播图数据
            try {
                // banner统计
                val banner = banners[position]
                EventTracker.trackExposure(
                    fragment.mContext,
                    banner.id,
                    8,
                    UserSession.buildSexParamsString()
                )
            } catch (e: Exception) {
                Logger.error(e.message)
            }
        }

    }
}

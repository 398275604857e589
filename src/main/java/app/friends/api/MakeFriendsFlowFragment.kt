/*
 * Shows a paged list of people to befriend inside a base list fragment. The first page can come
 * from a bean passed in the arguments, so it renders without a request. Later pages and refreshes
 * go through loadData to FriendsApi.fetchFriendsPage, whose result fills the list, shows banners
 * on page 1 and posts FriendsListLoadFinishedEvent. Taps on an item's child views follow a launch
 * link, open a voice room or a profile, start a chat, or send a pick-up request. The fragment
 * registers with EventBus in onViewCreated and unregisters in onDestroyView, passing unlock, dress
 * and pick-up events on to the adapter.
 */
package app.friends.api

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.base.fragment.BaseListFragment
import app.core.time.DateUtils
import app.dialog.InputRoomPasswordDialog
import app.dialog.NoLocationDialog
import app.events.TrendUnlockedPayload
import app.events.DurationFlagsPayload
import app.events.FragmentEvent
import app.events.IdTextPayload
import app.events.MakeFriendsListRefreshPayload
import app.events.FriendsListLoadFinishedEvent
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.pickup.PickUpRepository
import app.prefs.UserSession
import app.router.AppRouter
import app.bundle.BundleFactory
import app.router.SchemeRouter
import app.tracking.EventTracker
import app.ui.binding.RecentTopBannerBinding
import app.util2.KvStore
import app.util2.JsonBuilder
import app.log.Logger
import app.util2.PermissionHelper
import app.util2.UiUtils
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
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.makefriends.MakeFriendsFlowAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("InflateParams")
class MakeFriendsFlowFragment : BaseListFragment<MakeFriendsItemBean, BaseViewHolder>() {
    /**
     * Read once, lazily, from UserSession.getSex() == 1, so a sex change in the session during
     * this fragment's life is not seen.
     */
    private val isMaleSex by lazy { UserSession.getSex() == 1 }
    private val isMaleSexEnabled: Boolean
        get() = this.isMaleSex

    /**
     * Set in onAttach by a cast, so the host activity must be an AppCompatActivity or the cast
     * throws ClassCastException.
     */
    private lateinit var appCompatActivity: AppCompatActivity
    /**
     * Comes from the "type" argument. It is sent to fetchFriendsPage, picks the pick-up source in
     * sendPickUpRequest and becomes the suffix of "MAKE_FRIEND_<type>" tags.
     */
    private var type: String? = ""
    /**
     * Comes from the "nick" argument and is passed to the adapter and reported as the "tab"
     * tracking tag.
     */
    private var nick: String? = ""
    private val flowHelper by lazy { FriendsApi(this) }
    /**
     * An optional preloaded first page from the "object" argument, used in onViewCreated to skip
     * the first request.
     */
    private var bean: MakeFriendsBean? = null

    private val locationDialog by lazy { NoLocationDialog(mContext) }
    /**
     * Read from KvStore when the fragment is built and checked with DateUtils.isToday, which
     * limits the location prompt to once per day, even across restarts.
     */
    private var lastNoLocationDialogTime = KvStore.getLong("LAST_SHOW_NO_LOCATION_DIALOG_DATE")
    private val bannerBinding by lazy { RecentTopBannerBinding.inflate(layoutInflater) }
    /**
     * Stays null until the first non-empty banner list arrives. It is then added as an adapter
     * header exactly once and only toggled visible or gone afterwards.
     */
    private var bannerHeader: View? = null
    private var cache: HashMap<*, *>? = null

    override fun createAdapter(): BaseQuickAdapter<MakeFriendsItemBean, BaseViewHolder> {
        return MakeFriendsFlowAdapter(nick)
    }

    override fun createStatusView(): StatusView {
        // Empty-state view with a no-people image and a message saying no users match the
        // criteria.
        return EmptyErrorView(
            mContext,
            "暂无符合条件的用户～",
            R.drawable.default_img_no_people
        )
    }

    override fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Adjusts only when scrolling settles into the idle state, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    UiUtils.adjustGroupDelayed(recyclerView, false)
                }
            }
        }
    }

    /**
     * Both conditions must hold: no prompt was shown today and location permission is missing. The
     * time is then stored in memory and in KvStore, so later refreshes or load-mores the same day
     * skip the dialog.
     */
    private fun showNoLocationDialogIfNeeded() {
        if (!DateUtils.isToday(lastNoLocationDialogTime)
            && !PermissionHelper.hasLocationPermission(mContext)
        ) {
            locationDialog.show()
            lastNoLocationDialogTime = System.currentTimeMillis()
            KvStore.putLong(
                "LAST_SHOW_NO_LOCATION_DIALOG_DATE",
                System.currentTimeMillis()
            )
        }
    }

    private fun showBanners(banners: List<BannerBean>?) {
        // The header is hidden first, so a null or empty banner list leaves any earlier header
        // hidden rather than showing stale banners.
        bannerHeader?.visibility = View.GONE
        if (banners.isNullOrEmpty()) return
        // The null check keeps the header from being added twice when page 1 is reloaded.
        if (null == bannerHeader) {
            bannerHeader = bannerBinding.root
            adapter.addHeaderView(bannerHeader)
        }
        bannerHeader?.visibility = View.VISIBLE
        bannerBinding.banner.setData(banners)
        bannerBinding.banner.start()
        // Listeners are set again on every call and capture the latest banners list. The clicked
        // index selects the banner, which is tracked with code 8 and then routed by its link. Any
        // exception, such as a stale index, is only logged.
        bannerBinding.banner.setOnBannerClickListener {
            try {
                val link = banners[it]
                EventTracker.trackClickWithArgs(
                    mContext,
                    link.id,
                    8,
                    UserSession.buildSexParamsString()
                )
                SchemeRouter.handleUri(link.link, null)
            } catch (e: Exception) {
                Logger.log(e.message)
            }
        }
        bannerBinding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Each newly selected banner page records a view event for that banner, with the same
            // code 8 and sex parameters as clicks.
            override fun onPageSelected(position: Int) {
                try {
                    val link = banners[position]
                    EventTracker.trackViewWithArgs(
                        mContext,
                        link.id,
                        8,
                        UserSession.buildSexParamsString()
                    )
                } catch (e: Exception) {
                    Logger.log(e.message)
                }
            }

        })
    }

    /**
     * Load-more and refresh both run the once-a-day location prompt check.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        showNoLocationDialogIfNeeded()
    }

    override fun onVisible() {
        super.onVisible()
        // Re-runs the group adjustment when the fragment becomes visible again, with the same
        // false flag used after scrolling.
        UiUtils.adjustGroupDelayed(recyclerView, false)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        appCompatActivity = activity as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // getString returns null when a key is missing, so type can become null. The chat and
            // pick-up tags then read "MAKE_FRIEND_null", and sendPickUpRequest falls back to
            // "MAKE_FRIEND_OTHER".
            type = getString("type")
            nick = getString("nick")
            bean = getParcelable("object")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the register call in onViewCreated, so events stop reaching a fragment whose
        // view is gone.
        EventBus.getDefault().unregister(this)
        clearCache()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: TrendUnlockedPayload?) {
        // Every subscriber runs on the main thread, ignores null events and forwards only when the
        // adapter is a MakeFriendsFlowAdapter.
        if (e == null) return
        val adapter = adapter as? MakeFriendsFlowAdapter
        adapter?.onTrendUnlockEvent(e)
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        super.onItemChildClick(adapter, view, position)
        // A position without a raw item ends the handler without doing anything.
        val data = getRawItem(position) ?: return
        // Items whose launch is mix or alone take priority over the tapped view id. Any child tap
        // tracks the launch id, routes its link and returns, and failures are only printed.
        if (data.launch?.isMix == true || data.launch?.isAlone == true) {
            try {
                EventTracker.trackClick(mContext, data.launch!!.id, 8)
                SchemeRouter.handleUri(data.launch!!.link, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        when (view.id) {
            R.id.ad_layout -> {
                if (view is ETADLayout) view.reportClickEvent()
                // A null room id counts as 0, so only a positive voice_room_id takes the room
                // path, and every other item opens the user's profile.
                if ((data.voice_room_id ?: 0L) > 0) {
                    EventTracker.trackEvent(mContext, "jy_head")
                    // The room password is checked with an empty string. Success opens the room,
                    // while error code 5150 opens the password dialog for the same room id.
                    data.voice_room_id?.let { voiceId ->
                        LantaRenApi(mContext).checkRoomPassword(
                            voiceId, "",
                            object : DefaultObserver<LantaRenCombineInfo?>() {
                                override fun onNext(info: LantaRenCombineInfo?) {
                                    super.onNext(info)
                                    AppRouter.openLantaRen(
                                        info,
                                        0L,
                                        object : AppRouter.NavigationGuard {
                                            // Navigation is blocked only when the mini-entry
                                            // manager exists and its checkRoomSwitch says so. The
                                            // room id falls back to -1 when the info has no room.
                                            override fun shouldBlock(): Boolean {
                                                val mgr =
                                                    LantaRenMiniEntryManager.getInstance()
                                                return if (mgr != null) {
                                                    // Decide whether the caller should
                                                    // abort (cancel)
                                                    val shouldCancel = mgr.checkRoomSwitch(
                                                        appCompatActivity,
                                                        info?.voice_room?.voice_room_id ?: -1L
                                                    )
                                                    shouldCancel
                                                } else {
                                                    // No manager -> proceed normally
                                                    false
                                                }
                                            }
                                        }
                                    )
                                }

                                override fun onError(e: ApiException?) {
                                    super.onError(e)
                                    if (firstNonEmpty(e?.code, 0) == 5150) {
                                        InputRoomPasswordDialog(mContext).showOrJoin(data.voice_room_id!!)
                                    } else {
                                        this@MakeFriendsFlowFragment.showFragmentToast(
                                            e?.message
                                                ?: getString(R.string.net_error)
                                        )
                                    }
                                }
                            })
                    }
                } else {
                    AppRouter.navigateRoute(
                        "/me/info",
                        BundleFactory.forUid(data.uid)
                    )
                }
            }
            R.id.iv_action, R.id.lottie_view_action -> {
                // Tracking tags: sex 0 is reported as "2" and any other value as "1", with
                // position fixed at "1" and the tab set to nick.
                val defaultTags = JsonBuilder.create()
                defaultTags.put("sex", if (UserSession.getSex() == 0) "2" else "1")
                defaultTags.put("position", "1")
                defaultTags.put("tab", nick)

                // An already picked-up user gets a chat instead of another pick-up. The chat opens
                // only when im_account is present, tagged "MAKE_FRIEND_<type>".
                if (data.pick_up) {
                    EventTracker.trackUserAction(
                        mContext,
                        "chat",
                        data.uid,
                        8,
                        0,
                        "",
                        defaultTags.build().toString(),
                        data.log_content_model
                    )
                    data.im_account?.also { imAccount ->
                        AppRouter.startChat(
                            data.nick,
                            "",
                            imAccount.accid,
                            data.uid, null,
                            "MAKE_FRIEND_${type}"
                        )
                    }
                } else {
                    // pickup_lead is 1 when the item was recommended for pick-up, otherwise 0.
                    defaultTags.put("pickup_lead", if (data.recommend_pick_up) 1 else 0)

                    EventTracker.trackUserAction(
                        mContext,
                        "pick",
                        data.uid,
                        8,
                        0,
                        "",
                        defaultTags.build().toString(),
                        data.log_content_model
                    )

                    // Only male users go through the diamond balance check, whose message says the
                    // coin balance is too low to send a greeting. Failing it returns after the
                    // "pick" event was tracked but before any request.
                    if (isMaleSexEnabled && !UserSession.checkDiamondEnough(appCompatActivity, "金币余额不足，无法发送搭讪消息")) return

                    sendPickUpRequest(data, position)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The seeded path needs a bean with a non-empty flow_list. It shows banners and the list
        // with has_next from the bean, and any other case fetches page 1 through refresh().
        if(bean != null && !bean!!.flow_list.isNullOrEmpty()) {
            showBanners(bean!!.ad_list)
            setDataWithLoadMore(bean!!.flow_list, false, bean!!.has_next)
            UiUtils.adjustGroupDelayed(recyclerView, true)
        } else {
            refresh()
        }

        EventBus.getDefault().register(this)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Tells other subscribers the list is refreshing before the location prompt check.
        EventBus.getDefault().post(MakeFriendsListRefreshPayload())
        showNoLocationDialogIfNeeded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: IdTextPayload?) {
        if (e == null) return

        val adapter = adapter as? MakeFriendsFlowAdapter
        adapter?.onAvatarDressEvent(e)
    }

    private fun sendPickUpRequest(bean: MakeFriendsItemBean, position: Int) {
        // For example, "NORMAL" maps to "MAKE_FRIEND_RECOMMEND" and "NEW_MX" to "MAKE_FRIEND_NEW".
        // Null or any other type gives "MAKE_FRIEND_OTHER".
        val from = when (type) {
            "NORMAL" -> "MAKE_FRIEND_RECOMMEND"
            "NEW_MX" -> "MAKE_FRIEND_NEW"
            else -> "MAKE_FRIEND_OTHER"
        }
        PickUpRepository.pickUp(
            mContext,
            bean.uid,
            from,
            "MAKE_FRIEND_${type}",
            this@MakeFriendsFlowFragment,
            object : DefaultObserver<UnlockDataBean>() {
                override fun onNext(t: UnlockDataBean?) {
                    // Marks the item as picked up, so its next action tap opens a chat. The
                    // recommend flag is cleared only for a non-null result, but the unlock
                    // animation is asked for even when the result is null.
                    bean.pick_up = true
                    if (null != t) {
                        val adapter = adapter as? MakeFriendsFlowAdapter
                        adapter?.clearRecommendPickUp(t.has_pick_up_task, position)
                    }
                    val adapter = adapter as? MakeFriendsFlowAdapter
                    adapter?.playUnlockAnimation(t, position)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: DurationFlagsPayload?) {
        if (e == null) return

        val adapter = adapter as? MakeFriendsFlowAdapter
        adapter?.onPickUpEvent(e)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pageEvent: FragmentEvent?) {
        // A FragmentEvent refreshes only the fragment instance it names.
        if (pageEvent?.fragment == this) {
            onRefresh()
        }
    }

    override fun loadData(refreshAble: Boolean, page: Int, hasSetData: Boolean) {
        // hasSetData is not used; the page number and refresh flag alone drive the request.
        loadFlowPage(page, refreshAble)
    }

    private fun loadFlowPage(page: Int, refresh: Boolean) {
        flowHelper.fetchFriendsPage(
            context,
            page,
            type,
            object : DefaultObserver<MakeFriendsBean>() {
                override fun onNext(data: MakeFriendsBean?) {
                    // Null data is treated as a failed request. Banners are rebuilt only for page
                    // 1, so loading more pages keeps the current header.
                    data?.also {
                        if (page == 1) showBanners(it.ad_list)
                        setDataWithLoadMore(it.flow_list, refresh, it.has_next)
                    } ?: run {
                        onRequestFailed()
                    }
                    UiUtils.adjustGroupDelayed(recyclerView, true)
                    // Success and error both post FriendsListLoadFinishedEvent, so listeners hear
                    // once per request whatever the outcome.
                    EventBus.getDefault().post(FriendsListLoadFinishedEvent())
                }

                override fun onError(error: ApiException?) {
                    super.onError(error)
                    // A missing or blank error message falls back to the server_error string
                    // resource.
                    if (error == null || error.message.isNullOrBlank()) {
                        this@MakeFriendsFlowFragment.showFragmentToastRes(
                            R.string.server_error
                        )
                    } else {
                        this@MakeFriendsFlowFragment.showFragmentToast(error.message!!)
                    }
                    onRequestFailed()
                    EventBus.getDefault().post(FriendsListLoadFinishedEvent())
                }
            })
    }

    private fun clearCache() {
        cache?.clear()
    }
}

/*
 * Shows a group-square screen made of a status-bar spacer, a horizontal strip of live rooms, and a
 * ViewPager of tabs whose pages come from the presenter. Once the view exists, the fragment asks
 * the presenter to build the tabs for the "tab_type_selected" extra of the host activity's intent.
 * The presenter answers through showSearchResult, showRecommendRooms or onSearchError. Room lists
 * can also arrive as LantaRenListEvent on the main thread; EventBus registration happens in
 * onViewCreated and unregistration in onDestroy. Page and visibility changes report tab view state
 * to the presenter through handlePV, with tabIndex holding the page last reported as shown.
 */
package app.group.family.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.dialog.InputRoomPasswordDialog
import app.events.LantaRenListEvent
import app.group.family.contract.RoomSearchCallback
import app.contact.presenter.GroupSquarePresenter
import app.mvp.base.BaseMvpFragment
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.ui.binding.FragmentGroupTabBinding
import app.ui.binding.ItemCurrentLiveRoomEmptyBinding
import app.ui.indicator.IndicatorHelper
import app.pager.PagerItems
import app.pager.TabPagerAdapter
import app.util2.AppUtils
import app.util2.DensityUtils
import app.util4.firstNonEmpty
import app.util4.dp2px
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenMiniEntryManager
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.bean.LantaRenListBean
import cn.lannenia.maybe.message.group.adapter.CurrentLiveRoomAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements RoomSearchCallback itself, so the presenter's results land in the overrides below.
 */
class GroupTabFragment : BaseMvpFragment<GroupSquarePresenter, RoomSearchCallback>(), RoomSearchCallback {
    private lateinit var binding: FragmentGroupTabBinding
    private val cache: HashMap<Any, Any>? = null
    /**
     * Built on first use, after the fragment has a layout inflater; 185 by 90 with a start margin
     * of 15, converted by dp2px.
     */
    private val emptyViewLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val emptyBinding = ItemCurrentLiveRoomEmptyBinding.inflate(layoutInflater)
        val params = ConstraintLayout.LayoutParams(dp2px(185), dp2px(90))
        params.marginStart = dp2px(15)
        emptyBinding.root.layoutParams = params
        emptyBinding
    }
    /**
     * Starts with an empty list that showRecommendRooms replaces; reached through roomAdapter, so
     * the instance bound in setupViews is the one later updated.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CurrentLiveRoomAdapter(arrayListOf())
    }

    private var tabIndex = 0

    override fun getPresenterClass(): Class<GroupSquarePresenter> = GroupSquarePresenter::class.java

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGroupTabBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // A missing extra or activity becomes an empty string before it reaches the presenter.
        val tabType = activity?.intent?.getStringExtra("tab_type_selected")
        presenter.initGroupSquareList(tabType ?: "")
        // EventBus throws if the same subscriber registers twice, so the check covers a view
        // recreated while this fragment instance, still registered until onDestroy, survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun setupViews() {
        binding.createEntranceTxt.setOnClickListener { view ->
            activity?.let {
                val popup = GroupCreatePopup(it)
                //设置默认选中模式
                popup.showAt(view, presenter.mGroupChatModel)
            }
        }

        // 适配异形屏
        binding.viewStatusBar.layoutParams.height = AppUtils.getStatusBarHeight(mContext)
        binding.currentPlayRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // Reading roomAdapter here builds the adapter on first use.
        binding.currentPlayRv.adapter = roomAdapter

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Order matters: the old tab is reported hidden before tabIndex moves, then the new
            // one shown; swiping from 0 to 2 sends handlePV(0, false), then handlePV(2, true).
            override fun onPageSelected(position: Int) {
                presenter.handlePV(tabIndex, false)
                tabIndex = position
                presenter.handlePV(tabIndex, true)
            }
        })
    }

    override fun onViewReady() {
        super.onViewReady()
        binding.loadingView.hide()
    }

    /**
     * Hides the loading view through onViewReady, then toasts the exception message, or the
     * server_error string when there is none.
     */
    override fun onSearchError(e: ApiException?) {
        onViewReady()
        showToastMessage(e?.message ?: mContext.getString(R.string.server_error))
    }

    override fun onLoadData() {
        super.onLoadData()
        binding.loadingView.show()
    }

    /**
     * Pairs with onVisible: the current tab is reported hidden or shown as the whole fragment
     * leaves or enters view.
     */
    override fun onInvisible() {
        super.onInvisible()
        presenter.handlePV(tabIndex, false)
    }

    override fun onVisible() {
        super.onVisible()
        presenter.handlePV(tabIndex, true)
    }

    override fun getModelClass(): Class<RoomSearchCallback> = RoomSearchCallback::class.java

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LantaRenListEvent?) {
        // A null event is ignored.
        event ?: return
        showRecommendRooms(event.lantaRenList)
    }

    /**
     * 正在开麦-推荐房间
     */
    override fun showRecommendRooms(list: ArrayList<LantaRenListBean>?) {
        // A null or empty list hides the whole strip and leaves the adapter's old data in place.
        if (list.isNullOrEmpty()) {
            binding.currentPlayCs.visibility = View.GONE
            return
        }
        binding.currentPlayCs.visibility = View.VISIBLE
        roomAdapter.setNewData(list)
        // Removing footers first keeps exactly one footer, the single lazily built empty view,
        // across repeated calls.
        roomAdapter.removeAllFooterView()
        roomAdapter.addFooterView(emptyRoomView.root, -1, 0)
        // The listener captures this call's list, so a position indexes the rooms shown now; the
        // room is checked with an empty password before opening.
        roomAdapter.setOnItemClickListener { _, _, position ->
            LantaRenApi(mContext).checkRoomPassword(list[position].voice_room_id, "",
                    object : DefaultObserver<LantaRenCombineInfo?>() {
                        override fun onNext(lantaRenInfo: LantaRenCombineInfo?) {
                            super.onNext(lantaRenInfo)
                            AppRouter.openLantaRen(lantaRenInfo, 0L, object : AppRouter.NavigationGuard {
                                override fun shouldBlock(): Boolean {
                                    // Navigation is blocked only when checkRoomSwitch returns
                                    // true; a missing room id is passed as -1, and a null manager
                                    // instance means no block.
                                    return LantaRenMiniEntryManager.getInstance()?.checkRoomSwitch(activity, lantaRenInfo?.voice_room?.voice_room_id
                                            ?: -1L) ?: false
                                }
                            })
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            // Error code 5150 opens the password dialog for the tapped room; any
                            // other error toasts its message, or net_error when it has none.
                            if (e?.code.firstNonEmpty(0) == 5150) {
                                InputRoomPasswordDialog(mContext).showOrJoin(list[position].voice_room_id)
                            } else {
                                showToastMessage(e?.message ?: getString(R.string.net_error))
                            }
                        }
                    })
        }
    }

    /**
     * 显示搜索结果
     */
    override fun showSearchResult(tabList: List<String>, selectedIndex: Int, fragmentCreator: PagerItems.FragmentCreator) {
        // Set before the adapter so later handlePV calls report the selected tab.
        tabIndex = selectedIndex
        // A limit equal to the tab count keeps every page alive once created; with 3 tabs, no page
        // is dropped while swiping.
        binding.viewPager.offscreenPageLimit = tabList.size
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, fragmentCreator.build())
        IndicatorHelper.bindTitleIndicator(context, binding.indicator, binding.viewPager, tabList,
                false, R.color.color_333333,
                DensityUtils.dpToPx(context, 4f),
                R.color.color_666666,
                R.color.color_333333,
                DensityUtils.dpToPx(context, 15f),
                DensityUtils.dpToPx(context, 20f),
                Typeface.DEFAULT_BOLD)

        // Set last, after the adapter and title indicator are bound to the pager.
        binding.viewPager.currentItem = selectedIndex
    }

    fun clearCache() {
        if (cache != null) {
            cache.clear()
        }
    }

    val roomAdapter: CurrentLiveRoomAdapter by adapterLazy

    val emptyRoomView: ItemCurrentLiveRoomEmptyBinding by emptyViewLazy

    /**
     * Runs on every view teardown; the fragment and its EventBus registration outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}

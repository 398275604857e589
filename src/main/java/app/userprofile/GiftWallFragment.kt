/*
 * Shows a user's gift wall: a header with avatar, nickname and a highlighted tip, above a two-page
 * pager for the gift list and the gift sets. onViewCreated registers on EventBus and calls
 * loadGiftWall. loadGiftWall fetches the wall for the uid argument, keeps it in giftWall, and then
 * either shows the error view or hands the wall to showGiftWall. showGiftWall builds the two child
 * fragments from the wall's lists. Later, onMainEvent raises the count in the stored tip when an
 * enabled GiftItemPayload arrives from another class, and posts the new number as a
 * GiftWallLitCountPayload.
 */
package app.userprofile

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.base.fragment.BaseFragment
import app.events.GiftItemPayload
import app.events.GiftWallLitCountPayload
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.pager.PagerItems
import app.pager.TabPagerAdapter
import app.ui.binding.LayoutFragmentGiftWallBinding
import app.util2.UiUtils
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.GiftWallBean
import cn.lannenia.maybe.view.EmptyView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftWallFragment : BaseFragment() {
    private lateinit var binding: LayoutFragmentGiftWallBinding
    private lateinit var activity: AppCompatActivity
    /**
     * Filled in by loadGiftWall before the request, then copied into both child fragments'
     * arguments.
     */
    private var uid: Long = 0
    /**
     * Holds the last successful response. onMainEvent edits its tip_text in place, so each update
     * builds on the previous one.
     */
    private var giftWall: GiftWallBean? = null
    /**
     * Titles for the two pager pages, in the same order that showGiftWall adds the child
     * fragments.
     */
    private val tabTitles = arrayListOf("礼物展墙", "礼物套装")

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity as AppCompatActivity
    }

    /**
     * onCreateView inflates the view binding directly, so no layout id is given here.
     */
    override fun getLayoutId() = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutFragmentGiftWallBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the registration made in onViewCreated. Without it, the registration made when
        // the view is created again would collide with this one.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GiftItemPayload?) {
        event ?: return

        if (event.type == GiftWallFragment::class.java || !event.enabled) {
            return
        }

        // Nothing changes until a wall has loaded. Only a tip with exactly one highlight part and
        // non-blank text can be raised.
        giftWall ?: return
        val tipText = giftWall!!.tip_text ?: return

        if (tipText.hl_parts == null || tipText.hl_parts.size != 1) {
            return
        }
        if (tipText.text.isNullOrBlank()) {
            return
        }
        var content = ""
        var current = 0
        // Bumps the number before "/n" in the tip text by one
        val ssss = tipText.text.replace("(.*\\D|)(\\d+)(/\\d)".toRegex()) {
            // Group 1 holds everything up to the last non-digit before the number (or nothing),
            // group 2 the number, and group 3 the slash and one digit. For "lit 3/10", the groups
            // are "lit ", "3" and "/1". current becomes 4, content becomes "lit 4", and the text
            // becomes "lit 4/10".
            if (it.groupValues.isNotEmpty()) {
                current = it.groupValues[2].toInt() + 1
                content = it.groupValues[1] + current
                it.groupValues[1] + current + it.groupValues[3]
            } else {
                it.value
            }
        }
        // With no match, content stays empty, so nothing is posted or changed.
        if (content.isEmpty()) {
            return
        }
        EventBus.getDefault().post(GiftWallLitCountPayload(current))
        tipText.text = ssss
        // The single highlight part becomes the text up to and including the new number, so the
        // highlighted span follows the count.
        tipText.hl_parts[0] = content
        // Redrawn with color_b3b3b3 as the base colour, while showGiftWall uses color_666666 on
        // the first load.
        binding.tvLight.text = UiUtils.highlightTextWithColor(
            context,
            tipText.text,
            tipText.hl_parts,
            R.color.color_b3b3b3,
            tipText.hl_color
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        loadGiftWall()
    }

    private fun loadGiftWall() {
        // Sets up the error view with a retry action before showing the loader. A retry runs this
        // whole method again, including reading the uid argument.
        binding.emptyView.setErrorText(getString(R.string.net_request_error))
        binding.emptyView.setErrorIcon(R.drawable.default_img_no_people)
        binding.emptyView.setOnErrorCLickListener(object : EmptyView.ErrorClickListener {
            override fun onErrorRetry() {
                retryLoad()
            }
        })
        binding.loadView.show()
        uid = arguments?.getLong("uid") ?: 0
        val paramsMap: MutableMap<String, Any> = CommonParams.CommonParamsBuilder().apply {
            put("target_uid", uid)
        }.build(context)
        LifecycleBinder.subscribeWithProvider(
            this,
            ApiClient.getInstance().get(
                ApiEndpoints.giftWallUrl, paramsMap,
                ResponseTypeToken(GiftWallBean::class.java)
            ), object : DefaultObserver<GiftWallBean>() {
                override fun onNext(giftWall: GiftWallBean) {
                    super.onNext(giftWall)
                    this@GiftWallFragment.giftWall = giftWall
                    // A wall whose two lists are both null or empty counts as having nothing to
                    // show. The app bar is hidden and the error view is shown, the same as when
                    // the request fails.
                    if (giftWall.gift_groups.orEmpty()
                            .isEmpty() && giftWall.gifts.orEmpty().isEmpty()
                    ) {
                        binding.appBar.visibility = View.GONE
                        binding.loadView.hide()
                        binding.emptyView.showError()
                        return
                    }
                    binding.appBar.visibility = View.VISIBLE
                    showGiftWall(giftWall)
                    binding.loadView.hide()
                    binding.emptyView.hide()
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    binding.appBar.visibility = View.GONE
                    binding.loadView.hide()
                    binding.emptyView.showError()
                }
            })
    }

    private fun retryLoad() {
        loadGiftWall()
    }

    private fun showGiftWall(giftWell: GiftWallBean) {
        // A missing user_info or tip_text leaves that part of the header unchanged.
        giftWell.user_info?.let {
            binding.ivAvatar.load(it.avatar)
            binding.tvNick.text = it.nick_name
        }
        giftWell.tip_text?.let {
            binding.tvLight.text =
                UiUtils.highlightTextWithColor(
                    context,
                    it.text,
                    it.hl_parts,
                    R.color.color_666666,
                    it.hl_color
                )
        }
        val creator = PagerItems.FragmentCreator(context)
        val giftListArgs = Bundle().apply {
            putParcelableArrayList("gift_list", giftWell.gifts)
            putLong("uid", uid)
            // The is_myself flag is copied from this fragment's own arguments into both children,
            // with false as the default.
            putBoolean("is_myself", arguments?.getBoolean("is_myself") ?: false)
        }
        val giftSuitArgs = Bundle().apply {
            putParcelableArrayList("gift_suit", giftWell.gift_groups)
            putLong("uid", uid)
            putBoolean("is_myself", arguments?.getBoolean("is_myself") ?: false)
        }
        creator.add(tabTitles[0], GiftListFragment::class.java, giftListArgs)
        creator.add(tabTitles[1], GiftSuitFragment::class.java, giftSuitArgs)
        // Page 0 is the gift list and page 1 the gift sets. The indexes in onPageSelected and in
        // the two click listeners depend on this order.
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, creator.build())
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The selected title gets 20dp color_333333 text and its companion view shown. The
                // other title gets 17dp color_666666 text and its companion view hidden.
                if (position == 0) {
                    binding.viewGiftShowWall.visibility = View.VISIBLE
                    binding.tvGiftShowWall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F)
                    binding.tvGiftShowWall.setTextColor(context!!.resources.getColor(R.color.color_333333))
                    binding.viewGiftSuit.visibility = View.GONE
                    binding.tvGiftSuit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F)
                    binding.tvGiftSuit.setTextColor(context!!.resources.getColor(R.color.color_666666))

                } else {
                    binding.viewGiftShowWall.visibility = View.GONE
                    binding.tvGiftShowWall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F)
                    binding.tvGiftShowWall.setTextColor(context!!.resources.getColor(R.color.color_666666))
                    binding.viewGiftSuit.visibility = View.VISIBLE
                    binding.tvGiftSuit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F)
                    binding.tvGiftSuit.setTextColor(context!!.resources.getColor(R.color.color_333333))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        binding.viewPager.currentItem = 0
        // Tapping a title moves the pager. When the page changes, onPageSelected restyles the
        // titles.
        binding.tvGiftShowWall.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.tvGiftSuit.setOnClickListener { binding.viewPager.currentItem = 1 }
    }

}

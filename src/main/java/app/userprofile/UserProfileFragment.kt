/*
 * Shows a user profile, either the session user's own or another user's, from a UserProfileBean
 * passed in the fragment arguments. It fills an intro grid, a signature and labels, and, unless
 * the session is under review, fishpond, group, gift wall and achievement sections. onViewCreated
 * and the event handlers all lead into loadArguments or bindProfile, and bindProfile sets isSelf
 * before bindSections renders, so pronouns match the shown user. Auth and user-info events rebind
 * the whole profile, while pool-member and gift events update a single adapter. Each list section
 * installs its layout manager, decorations and adapter only on the first bind, then just swaps
 * data on later binds.
 */
package app.userprofile

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseFragment
import app.events.GiftItemPayload
import app.events.PoolMemberListPayload
import app.events.UserInfoChangedPayload
import app.events.RealAuthStatusChangedPayload
import app.prefs.UserSession
import app.router.AppRouter
import app.ui.binding.FragmentNewUserProfileBinding
import app.list.decor.SpaceDecoration
import app.span.DialogMessage
import app.tracking.EventTracker
import app.util4.appColor
import app.util4.appInt
import app.util4.getColorFromString
import app.util4.logClickEventFrame
import app.util4.logViewEventFrame
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.AchievementBean
import cn.lannenia.maybe.bean.UserInfo
import cn.lannenia.maybe.bean.UserIntroInfoNewBean
import cn.lannenia.maybe.bean.UserProfileBean
import cn.lannenia.maybe.message.group.bean.GroupListBean
import cn.lannenia.maybe.my.GiftShowAdapter
import cn.lannenia.maybe.pool.bean.PoolMember
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.work.view.AvatarView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view comes from the binding, and the data comes from the argument keys "object" and "uid";
 * the host must be an AppCompatActivity.
 */
@SuppressLint("InflateParams")
class UserProfileFragment : BaseFragment() {

    private lateinit var binding: FragmentNewUserProfileBinding

    /**
     * Uid read from the arguments, 0 when arguments are absent or lack the key. It is the target
     * for gift wall and manor navigation, while isSelf is finally decided from the profile's own
     * user_info.uid.
     */
    private var mUid: Long = 0

    private var mAct: AppCompatActivity? = null

    private var mUserProfile: UserProfileBean? = null

    /**
     * True when the shown profile belongs to the session user. It is first set from mUid in
     * loadArguments, then overwritten in bindProfile, and read by pronounFor and the auth-change
     * handler.
     */
    private var isSelf = true

    /**
     * Adapters are created lazily and kept for the fragment's lifetime. The render methods tell a
     * first bind from a rebind by whether the RecyclerView already holds an adapter.
     */
    private val mIntroAdapter by lazy { IntroAdapter(mutableListOf()) }

    private val mAchievementAdapter by lazy { AchievementAdapter(mutableListOf()) }

    private val mGiftAdapter by lazy { GiftShowAdapter(mutableListOf(), false) }

    private val mGroupAdapter by lazy { GroupAdapter(mutableListOf()) }

    private val mFishpondAdapter by lazy { FishpondAdapter(mutableListOf()) }

    /**
     * Six background colors for label chips, picked in turn by label index.
     */
    private val labelBgColors = listOf(
        R.color.color_fff0f0, R.color.color_FFEDFA,
        R.color.color_EEFAFF, R.color.color_EDEDFF,
        R.color.color_FFF4E7, R.color.color_EFFFF2
    )

    /**
     * Returns 0 because the view is inflated through FragmentNewUserProfileBinding in
     * onCreateView, not from a layout id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        mAct = activity as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with unregister in onDestroyView, so each view lifetime registers once; EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
        binding = FragmentNewUserProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Acts only for the user's own profile and only after a profile has been loaded. It writes the
     * session's current UserInfo into the bean and rebinds everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: RealAuthStatusChangedPayload?) {
        if (payload == null || !isSelf) {
            return
        }
        mUserProfile?.let {
            it.user_info = UserSession.getUserInfo()
            bindProfile(it)
        }
    }

    /**
     * Replaces the fishpond avatars with the broadcast members. Null or empty lists are ignored,
     * so the current avatars stay instead of being cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: PoolMemberListPayload?) {
        payload ?: return
        val list = payload.members
        if (list.isNullOrEmpty()) {
            return
        }
        mFishpondAdapter.setNewData(list)
    }

    /**
     * Payloads whose type is this fragment's class are skipped. For the others, every gift-wall
     * item whose id matches the payload gift gets its receive_gift_num, and only those rows are
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: GiftItemPayload?) {
        payload?.let {
            if (payload.type == UserProfileFragment::class.java) {
                return
            }
            mGiftAdapter.data.forEachIndexed { index, item ->
                if (item.id == it.gift.id) {
                    item.receive_gift_num = it.gift.receive_gift_num
                    mGiftAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Rebinds from the arguments again, so it redraws the same profile bean held in the arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: UserInfoChangedPayload?) {
        if (payload != null) {
            loadArguments()
        }
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
    }

    /**
     * Reads the profile and uid from the arguments on every call; a missing profile leaves the
     * view untouched.
     */
    private fun loadArguments() {
        mUserProfile = arguments?.getParcelable("object")
        mUid = arguments?.getLong("uid") ?: 0L
        isSelf = mUid == UserSession.getUid()
        bindCurrentProfile()
    }

    private fun bindCurrentProfile() {
        mUserProfile?.let { bindProfile(it) }
    }

    /**
     * Recomputes isSelf from the profile's user_info before any section renders, overriding the
     * value from loadArguments. Pronouns and the auth handler therefore follow the profile
     * actually shown.
     */
    @SuppressLint("SetTextI18n")
    private fun bindProfile(profile: UserProfileBean) {
        val info = profile.user_info
        isSelf = info?.uid == UserSession.getUid()
        info?.let {
            val sex = it.sex
            UserSession.getSex()
        }
        bindSections(profile)
    }

    @SuppressLint("SetTextI18n")
    private fun bindSections(profile: UserProfileBean) {
        // Without user_info nothing renders, not even sections that only need other profile
        // fields.
        val info = profile.user_info ?: return
        // Sex 0 is treated as female and every other value as male.
        val isFemale = info.sex == 0
        renderIntroInfo(info, isFemale)
        renderSignature(info)
        renderLabels(info, isFemale)
        // Under review the last four sections are not rendered, so they keep whatever visibility
        // the layout or a previous bind gave them.
        if (UserSession.isUnderReview()) {
            return
        }
        renderFishpond(isFemale, profile)
        renderGroups(isFemale, profile)
        renderGiftWall(isFemale, profile)
        renderAchievements(isFemale, profile)
    }

    /**
     * Returns one of three single-character strings. The self form wins whenever isSelf is true,
     * regardless of sex; otherwise the female or male form is used.
     */
    private fun pronounFor(isFemale: Boolean) =
        if (isSelf) '\u6211'.toString() else if (isFemale) '\u5979'.toString() else '\u4ed6'.toString()

    /**
     * Builds thirteen entries in a fixed order, shown in a two-column grid. Blank text fields and
     * a non-positive height or weight show the same placeholder.
     */
    private fun renderIntroInfo(info: UserInfo, isFemale: Boolean) {
        val list = mutableListOf<UserIntroInfoNewBean>()
        // An age of 0 or less shows as 18: age -1 renders "18", while age 25 renders "25".
        list.add(UserIntroInfoNewBean(R.drawable.my_icon_nl, "${if (info.age <= 0) 18 else info.age}"))
        list.add(UserIntroInfoNewBean(R.drawable.my_icon_xb, if (isFemale) '\u5973'.toString() else '\u7537'.toString()))
        // Height 170 renders "170cm"; 0 or a negative height falls back to the placeholder.
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_sg,
                if (info.height > 0) "${info.height}cm" else '\u672a'.toString() + '\u586b'.toString() + '\u5199'
            )
        )
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_xz,
                if (info.constellation.isNullOrBlank()) "未填写" else info.constellation
            )
        )
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_zy,
                if (info.profession.isNullOrBlank()) "未填写" else info.profession
            )
        )
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_tz,
                if (info.body_weight > 0) "${info.body_weight}kg" else '\u672a'.toString() + '\u586b'.toString() + '\u5199'
            )
        )
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_sr,
                if (info.annual_income.isNullOrBlank()) "未填写" else info.annual_income
            )
        )
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_xl,
                if (info.education.isNullOrBlank()) "未填写" else info.education
            )
        )
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_jx,
                if (info.hometown.isNullOrBlank()) "未填写" else info.hometown
            )
        )
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_hy,
                if (info.emotional_state.isNullOrBlank()) "未填写" else info.emotional_state
            )
        )
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_mlbw,
                if (info.sexy_part.isNullOrBlank()) "未填写" else info.sexy_part
            )
        )
        list.add(UserIntroInfoNewBean(R.drawable.my_icon_wgc, if (info.have_car.isNullOrBlank()) "未填写" else info.have_car))
        list.add(
            UserIntroInfoNewBean(
                R.drawable.my_icon_gf,
                if (info.have_house.isNullOrBlank()) "未填写" else info.have_house
            )
        )
        // Runs on the first bind only, because adding SpaceDecoration on every bind would stack
        // the spacing again each time.
        if (binding.userInfoList.adapter == null) {
            binding.userInfoList.layoutManager = GridLayoutManager(mContext, 2)
            binding.userInfoList.addItemDecoration(SpaceDecoration(2, 22.appInt(), false))
            binding.userInfoList.adapter = mIntroAdapter
        }
        mIntroAdapter.setNewData(list)
    }

    private fun renderSignature(info: UserInfo) {
        // unlock_qy equal to 1 selects the tinted icon and background; any other value uses the
        // grey pair.
        if (info.unlock_qy == 1) {
            binding.signatureImage.setColorFilter(R.color.color_E8DED0.appColor())
            binding.infoContentLayout.setBackgroundResource(R.drawable.shape_fdf4e7_r12)
        } else {
            binding.signatureImage.setColorFilter(R.color.color_ECECEC.appColor())
            binding.infoContentLayout.setBackgroundResource(R.drawable.shape_fdfcfc_r12)
        }
        binding.signatureImage.visibility = View.VISIBLE
        binding.signatureText.visibility = View.VISIBLE
        // A null or blank signature shows a fixed fallback text in lighter grey instead of dark
        // text.
        if (info.signature.isNullOrBlank()) {
            binding.signatureText.text = "这个人很懒，什么都没有留下"
            binding.signatureText.setTextColor(R.color.color_acacac.appColor())
        } else {
            binding.signatureText.text = info.signature
            binding.signatureText.setTextColor(R.color.color_333333.appColor())
        }
    }

    private fun renderLabels(info: UserInfo, isFemale: Boolean) {
        // Without labels, both the heading and the chip container are hidden.
        if (info.labels.isNullOrEmpty()) {
            binding.labelText.visibility = View.GONE
            binding.labelLayout.visibility = View.GONE
            return
        }
        binding.labelText.visibility = View.VISIBLE
        binding.labelLayout.visibility = View.VISIBLE
        binding.labelText.text = getString(R.string.their_label, pronounFor(isFemale))
        // Clears the chips of a previous bind so that rebinding does not duplicate them.
        binding.labelLayout.removeAllViews()
        val padding = 12.appInt()
        info.labels?.forEachIndexed { index, labelBean ->
            val textView = TextView(mContext)
            textView.setPadding(padding, padding, padding, padding)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            textView.setTextColor(R.color.color_333333.appColor())
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            val bgDrawable = GradientDrawable()
            // label backgrounds cycle through the fixed color list
            val color = labelBgColors[index % labelBgColors.size]
            // For example, index 7 gives 7 % 6 = 1, so the eighth label reuses the second color.
            bgDrawable.setColor(color.appColor())
            // The same 12.appInt() value serves as padding on all sides and as the corner radius.
            bgDrawable.cornerRadius = padding.toFloat()
            textView.includeFontPadding = false
            textView.background = bgDrawable
            textView.text = labelBean.title
            binding.labelLayout.addView(textView)
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun renderGiftWall(isFemale: Boolean, profile: UserProfileBean) {
        // Hidden first, so a profile without gift_wall leaves the section hidden even if an
        // earlier bind showed it.
        binding.giftLayout.visibility = View.GONE
        val wall = profile.gift_wall ?: return
        binding.giftLayout.visibility = View.VISIBLE
        // Logged on every bind of a present gift wall, not on click.
        EventTracker.logClickEventNoArgs(mContext, -251, 6)
        // With at least one lit gift kind, the count is built through DialogMessage, with a
        // foreground color set after the received count; with none, it is plain text. For 3 of 20
        // kinds, the pieces are the prefix, "3" and "/20)".
        binding.giftWallCountText.text = if (wall.receive_gift_kind_cnt > 0) {
            val message = DialogMessage()
            message.append("\u5df2\u70b9\u4eae(")
            message.append(wall.receive_gift_kind_cnt.toString())
            message.setForegroundColor(R.color.color_333333.appColor())
            message.append("/${wall.total_gift_kind_cnt})")
            message.build()
        } else {
            "\u5df2\u70b9\u4eae(${wall.receive_gift_kind_cnt}/${wall.total_gift_kind_cnt})"
        }
        // giftWallText is read at click time, so the title set further down is passed whenever
        // gifts was present.
        binding.giftWallCountText.setOnClickListener {
            EventTracker.logViewEventNoArgs(mContext, -251, 6)
            AppRouter.openGiftWall(mUid, binding.giftWallText.text.toString())
        }
        // A null gift list stops here, leaving the title and grid from any earlier bind.
        val gifts = wall.gifts ?: return
        binding.giftWallText.text = getString(R.string.their_gift_wall, pronounFor(isFemale))
        // The first bind builds a four-column grid with prefetch sized to the list and fills the
        // data before attaching the adapter. Later binds only replace the data, so the item click
        // listener is set just once.
        if (binding.giftWallList.adapter == null) {
            val lm = GridLayoutManager(mContext, 4)
            lm.initialPrefetchItemCount = gifts.size
            binding.giftWallList.isNestedScrollingEnabled = false
            binding.giftWallList.layoutManager = lm
            mGiftAdapter.setNewData(gifts)
            binding.giftWallList.adapter = mGiftAdapter
            mGiftAdapter.setOnItemClickListener { _, _, _ ->
                EventTracker.logViewEventNoArgs(mContext, -251, 6)
                AppRouter.openGiftWall(mUid, binding.giftWallText.text.toString())
            }
        } else {
            mGiftAdapter.setNewData(gifts)
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun renderAchievements(isFemale: Boolean, profile: UserProfileBean) {
        val achievements = profile.achievement?.achievement_tags
        // A null or empty tag list hides both the heading and the grid.
        if (achievements.isNullOrEmpty() || achievements.size <= 0) {
            binding.achievementText.visibility = View.GONE
            binding.achievementList.visibility = View.GONE
            return
        }
        binding.achievementText.visibility = View.VISIBLE
        binding.achievementList.visibility = View.VISIBLE
        binding.achievementText.text = getString(R.string.their_achievements, pronounFor(isFemale))
        // The first bind sets up a three-column grid with its spacing decoration added once.
        if (binding.achievementList.adapter == null) {
            val lm = GridLayoutManager(mContext, 3)
            lm.initialPrefetchItemCount = achievements.size
            binding.achievementList.isNestedScrollingEnabled = false
            binding.achievementList.layoutManager = lm
            binding.achievementList.addItemDecoration(SpaceDecoration(3, 7.appInt(), false))
            binding.achievementList.adapter = mAchievementAdapter
        }
        mAchievementAdapter.setNewData(achievements)
    }

    private fun renderFishpond(isFemale: Boolean, profile: UserProfileBean) {
        // Unlike the other sections, a missing fish_pool returns without changing visibility, so
        // the layout keeps its previous state.
        val fishpond = profile.fish_pool ?: return
        // The section is hidden when it has no top members or a negative member count.
        if (fishpond.top_members.isNullOrEmpty() || fishpond.member_cnt < 0) {
            binding.userFishpondLayout.visibility = View.GONE
            return
        }
        binding.userFishpondLayout.visibility = View.VISIBLE
        val sb = StringBuilder()
        sb.append(getString(R.string.fishpond_title, pronounFor(isFemale)))
        // The number suffix is added only for a positive count: 0 members shows just the title,
        // while 12 appends the formatted "12".
        if (fishpond.member_cnt > 0) {
            sb.append(getString(R.string.fishpond_title_number, "${fishpond.member_cnt}"))
        }
        binding.userFishpondText.text = sb.toString()
        binding.userFishpondList.visibility = View.VISIBLE
        if (binding.userFishpondList.adapter == null) {
            binding.userFishpondList.layoutManager = GridLayoutManager(mContext, 5)
            binding.userFishpondList.adapter = mFishpondAdapter
        }
        // profile.fish_pool is the same object as fishpond here, and its top_members were already
        // checked to be non-empty.
        mFishpondAdapter.setNewData(profile.fish_pool.top_members)

        EventTracker.logClickEventNoArgs(mContext, -2005, 10)
        // Both listeners are reassigned on every bind so they capture the latest profile; each
        // opens the pool with that user's uid and sex.
        mFishpondAdapter.setOnItemClickListener { _, _, _ ->
            EventTracker.logViewEventNoArgs(mContext, -2005, 10)
            profile.user_info?.let { AppRouter.openPool(it.uid, it.sex) }
        }
        binding.userFishpondLayout.setOnClickListener {
            EventTracker.logViewEventNoArgs(mContext, -2005, 10)
            profile.user_info?.let { AppRouter.openPool(it.uid, it.sex) }
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun renderGroups(isFemale: Boolean, profile: UserProfileBean) {
        val groups = profile.user_group_infos

        // A null or empty group list hides the whole group section.
        if (groups.isNullOrEmpty()) {
            binding.userGroupLayout.visibility = View.GONE
            return
        }

        binding.userGroupLayout.visibility = View.VISIBLE
        binding.userGroupText.text =
            getString(R.string.their_group, pronounFor(isFemale))

        if (binding.userGroupList.adapter == null) {
            binding.userGroupList.layoutManager = LinearLayoutManager(mContext)
            binding.userGroupList.addItemDecoration(SpaceDecoration(1, 15.appInt(), false))
            binding.userGroupList.adapter = mGroupAdapter
        }

        // Gives the adapter its own list object instead of the profile's list.
        val dataList = arrayListOf<GroupListBean>()
        profile.user_group_infos?.let {
            logViewEventFrame(-3028, 10)
            dataList.addAll(it)
        }
        mGroupAdapter.setNewData(dataList)
        // A manor item opens the manor for mUid; any other item opens the group chat for members
        // or the group profile for non-members. Items that are not a GroupListBean are ignored.
        mGroupAdapter.setOnItemClickListener { adapter, _, position ->
            val groupBean = adapter.getItem(position) as? GroupListBean
            groupBean ?: return@setOnItemClickListener
            if (groupBean.isManorItem == true) {
                logClickEventFrame(-3029, 10)
                AppRouter.openManor(mUid)
                return@setOnItemClickListener
            }
            logClickEventFrame(-3028, 10)
            if (groupBean.isInGroup()) {
                AppRouter.openGroupChat(groupBean.group_id, groupBean.group_name, groupBean.group_im_id)
            } else {
                AppRouter.openGroupProfile(groupBean.group_id)
            }
        }
    }

    // ********

    private class IntroAdapter(data: MutableList<UserIntroInfoNewBean>) : 
        BaseQuickAdapter<UserIntroInfoNewBean, BaseViewHolder>( 
            R.layout.layout_user_profile_intro_info_item, data
        ) {

        /**
         * Sets the value text and the icon resource from the entry.
         */
        override fun convert(helper: BaseViewHolder, item: UserIntroInfoNewBean) {
            helper.setText(R.id.tvValue, item.value)
            val icon = helper.getView<ImageView>(R.id.icon_iv)
            icon.setImageResource(item.icon)
        } 
    }

    private class AchievementAdapter(data: MutableList<AchievementBean>) : 
        BaseQuickAdapter<AchievementBean, BaseViewHolder>( 
            R.layout.layout_user_profile_achievements_item, data
        ) {

        /**
         * Loads the achievement's bg_url image into the cell.
         */
        override fun convert(helper: BaseViewHolder, item: AchievementBean) {
            helper.getView<NetImageView>(R.id.ivAchievements).loadDefault(item.bg_url)
        }

    }

    private inner class GroupAdapter(data: MutableList<GroupListBean>) : BaseQuickAdapter<GroupListBean,
            BaseViewHolder>(R.layout.layout_user_profile_group, data) {

        /**
         * Rebuilds the tag row on every bind because recycled rows would otherwise keep the tags
         * of an earlier group.
         */
        override fun convert(helper: BaseViewHolder, item: GroupListBean) {
            val group_cover_img = helper.getView<NetImageView>(R.id.group_cover_img)
            val group_name_txt = helper.getView<TextView>(R.id.group_name_txt)
            val group_tags_ll = helper.getView<LinearLayout>(R.id.group_tags_ll)
            // A tracking event is logged on every row bind, including rebinds of recycled rows.
            EventTracker.logClickEventNoArgs(mContext, -2905L, 10)
            group_cover_img.loadDefault(item.group_cover)
            // The row is hidden and cleared first, and becomes visible only once a tag with a
            // non-empty desc is added.
            group_tags_ll.visibility = View.GONE
            group_tags_ll.removeAllViews()
            group_name_txt.text = item.group_name

            // One LayoutParams is shared by all tags, with a fixed height of 24.appInt() and a
            // right margin of 6.appInt().
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 24.appInt())
            lp.setMargins(0, 0, 6.appInt(), 0)

            item.group_tags?.forEach { ele ->
                if (ele.desc?.isNotEmpty() == true) {
                    val tv = TextView(mContext)
                    tv.setPadding(8.appInt(), 0, 8.appInt(), 0)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    tv.setTextColor(R.color.color_666666.appColor())
                    tv.gravity = Gravity.CENTER
                    val bgDrawable = GradientDrawable()
                    // The tag background is parsed from back_color, with R.color.trans passed as
                    // the fallback.
                    bgDrawable.setColor(getColorFromString(ele.back_color, R.color.trans))
                    bgDrawable.cornerRadius = 7.appInt().toFloat()
                    tv.includeFontPadding = false
                    tv.background = bgDrawable
                    tv.text = ele.desc
                    tv.maxLines = 1
                    tv.ellipsize = TextUtils.TruncateAt.END
                    group_tags_ll.addView(tv, lp)
                    group_tags_ll.visibility = View.VISIBLE
                }
            }
        }
    }

    private class FishpondAdapter(data: MutableList<PoolMember>) :
        BaseQuickAdapter<PoolMember, BaseViewHolder>( 
            R.layout.layout_user_profile_fishpond, data
        ) {

        /**
         * Draws each member avatar with a white border sized by dimen_2_dp and an empty trailing
         * string.
         */
        override fun convert(helper: BaseViewHolder, item: PoolMember) {
            helper.getView<AvatarView>(R.id.avatar_view).setAvatarWithBorder(
                item.avatar,
                R.dimen.dimen_2_dp,
                R.color.white.appColor(),
                ""
            )
        }

    }

}

/*
 * Shows one group's profile page. onViewCreated reads the group id and inviter uid from the
 * arguments, passes them to GroupDetailPresenter and asks it to load. The presenter answers
 * through the RoomInfoCallback show* methods, and each of those shows or hides one section of the
 * binding and fills it. Three EventBus handlers keep the page in step with edits made on other
 * screens; they are registered in onViewCreated and unregistered in onDestroyView. Two nested
 * adapters draw the member grid and the voice-room list, and tapping a room first checks its
 * password through LantaRenApi.
 */
package cn.lannenia.maybe.message.group.ui

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.mvp.base.BaseMvpFragment
import app.util2.DensityUtils
import app.tracking.EventTracker
import app.util.toast.ToastUtils
import app.net.observer.DefaultObserver
import app.net.error.ApiException
import org.greenrobot.eventbus.EventBus
import app.util4.dpToPx
import app.util4.firstNonEmpty
import app.util4.getColorFromString
import app.util4.logClickEventFrame
import app.util4.logViewEventFrame
import app.router.AppRouter
import app.router.SchemeRouter
import app.ui.binding.GroupProfileBinding
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.dialog.InputRoomPasswordDialog
import app.events.AutoJoinConditionPayload
import app.events.GroupProfileRefreshPayload
import app.events.PostGroupBodyPayload
import app.contact.presenter.GroupDetailPresenter
import app.group.family.contract.RoomInfoCallback
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenMiniEntryManager

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.bean.LantaRenListBean
import cn.lannenia.maybe.dialog.BaseDialog
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinConditionBean
import cn.lannenia.maybe.message.group.bean.GroupMemberBean
import cn.lannenia.maybe.message.group.bean.GroupReputationBean
import cn.lannenia.maybe.message.group.bean.GroupTagBean
import cn.lannenia.maybe.message.group.bean.GroupWealthBean

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 群资料信
 *
 */
class GroupProfileFragment : BaseMvpFragment<GroupDetailPresenter, RoomInfoCallback>(), RoomInfoCallback {

    /**
     * Assigned in onCreateView. Every other method reads it, so calling any of them before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: GroupProfileBinding
    /**
     * Created with an empty list when the fragment is constructed. showLantaRenList replaces its
     * data, and LantaRenClickListener reads rows back from it by position.
     */
    private val lantaRenAdapter = GroupLantaRenListAdapter(ArrayList())
    /**
     * Starts empty and is refilled by showMemberPage. Its groupChat flag decides which role labels
     * the rows show.
     */
    private val memberAdapter = GroupMemberListAdapter(ArrayList())

    /**
     * Returns 0 because the view is not built from a layout id here; onCreateView inflates the
     * binding directly.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Clears all three loading indicators together: the error view is hidden, the pull-to-refresh
     * spinner is ended and the loading animation stops.
     */
    override fun onViewReady() {
        super.onViewReady()
        mBinding.errorView.hide()
        mBinding.pullRefresh.finishRefresh()
        mBinding.loadingView.stopLoading()
    }

    /**
     * Inflates through the fragment's own layoutInflater and ignores container, so the root is
     * returned unattached and the host attaches it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = GroupProfileBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Unregisters before super so no EventBus event reaches this fragment once its view is gone.
     * This pairs with the register call in onViewCreated.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Applies an edit made on another screen. A null body is ignored, and so is a body for another
     * group. The new name, declaration and cover are shown at once and also copied into the
     * presenter, so its stored values match the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateProfile(event: PostGroupBodyPayload) {
        event.body?.let {
            if (presenter.isCurrentGroup(it.group_id)) {
                mBinding.tvGroupName.text = it.name
                mBinding.tvGroupSign.text = it.declaration
                mBinding.ivGroupAvatar.loadImage(it.cover, R.drawable.icon_avatar_default_square)
                presenter.updateGroupProfile(it.name, it.declaration, it.cover)
            }
        }
    }

    /**
     * Missing arguments default to 0. setGroupData runs before getGroupProfile so the first load
     * uses the ids just read. Registration happens here, after the binding exists, because the
     * handlers write to mBinding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inviteUid = arguments?.getLong("GROUP_INVITE_UID", 0L) ?: 0L
        val groupId = arguments?.getLong("group_id", 0L) ?: 0L
        EventBus.getDefault().register(this)
        presenter.setGroupData(groupId, inviteUid)
        presenter.getGroupProfile()
    }

    /**
     * Shows the presenter's remark as a toast centred on the screen.
     */
    override fun showRemark(remark: String) {
        ToastUtils.showToast(mContext, remark, Gravity.CENTER)
    }

    /**
     * Single-button notice dialog used by the wealth and reputation taps. A null or empty message
     * shows nothing, and a tap outside the dialog closes it.
     */
    fun showMessageDialog(message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        val dialog: BaseDialog = ConfirmDialog(mContext)
        dialog.setCancelButtonVisible(false)
        dialog.setConfirmText(getString(R.string.know))
        dialog.setContentText(message)
        dialog.setOutsideCancelable(true)
        dialog.showDialog()
    }

    /**
     * Starts the loading animation and hides any earlier error before data is requested.
     */
    override fun onLoadData() {
        super.onLoadData()
        mBinding.errorView.hide()
        mBinding.loadingView.startLoading()
    }

    override fun getModelClass(): Class<RoomInfoCallback> {
        return RoomInfoCallback::class.java
    }

    /**
     * When show is false, the section is hidden and the adapter keeps its old rows. Otherwise the
     * list is replaced wholesale.
     */
    override fun showLantaRenList(show: Boolean, roomList: List<LantaRenListBean>) {
        mBinding.csGroupLantaRen.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            return
        }
        lantaRenAdapter.setNewData(roomList)
    }

    /**
     * The message text is not shown; only the error view appears, and its retry listener is set in
     * onReset.
     */
    override fun showError(message: String) {
        mBinding.errorView.showError()
    }

    override fun getPresenterClass(): Class<GroupDetailPresenter> {
        return GroupDetailPresenter::class.java
    }

    /**
     * Wires every listener that does not depend on loaded data. Error retry calls
     * getGroupProfile(), while pull-to-refresh calls getGroupProfile(true). The settings section
     * starts hidden and is shown only by setLoadingState or showAutoJoinCondition.
     */
    override fun onReset() {
        mBinding.errorView.setOnErrorCLickListener {
            presenter.getGroupProfile()
        }
        mBinding.pullRefresh.setLoadMoreEnable(false)
        mBinding.pullRefresh.setOnRefreshListener {
            presenter.getGroupProfile(true)
        }
        mBinding.csGroupSetting.visibility = View.GONE
        mBinding.tvGroupInfoEdit.setOnClickListener {
            presenter.toGroupEdit()
        }
        // Any cell, including the "more" cell, opens the full member list, just like tapping the
        // section itself. It also logs a click event.
        memberAdapter.setOnItemClickListener { _, _, _ ->
            logClickEventFrame(-1012, 14)
            presenter.toMemberList()
        }
        mBinding.csGroupMember.setOnClickListener { presenter.toMemberList() }

        //成员列表
        mBinding.rvGroupMember.layoutManager = GridLayoutManager(mContext, 5)
        mBinding.rvGroupMember.adapter = memberAdapter
        //语音聊天室列表
        lantaRenAdapter.setOnItemClickListener(LantaRenClickListener(this))
        mBinding.rvGroupLantaRen.layoutManager = LinearLayoutManager(mContext)
        mBinding.rvGroupLantaRen.adapter = lantaRenAdapter
    }

    /**
     * Controls the mute-messages row. A true isShow also reveals the settings section, but false
     * never hides it here. The switch state is set before the listener of this call is attached,
     * and every toggle after that goes to the presenter.
     */
    override fun setLoadingState(isShow: Boolean, isSwitchSeted: Boolean) {
        if (isShow) {
            mBinding.csGroupSetting.visibility = View.VISIBLE
        }
        mBinding.llGroupMuteMessage.visibility = if (!isShow) View.GONE else View.VISIBLE
        mBinding.switcherMuteMessage.isChecked = isSwitchSeted
        mBinding.switcherMuteMessage.setOnCheckedChangeListener { _, isChecked ->
            presenter.switchGroupMuteStatus(isChecked)
        }
    }

    /**
     * Reloads the whole profile when another screen asks, but only when the request is for the
     * group shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateProfile(event: GroupProfileRefreshPayload) {
        if (presenter.isCurrentGroup(event.groupId)) {
            presenter.getGroupProfile()
        }
    }

    /**
     * Rebuilds the tag row from scratch, and removeAllViews stops repeated calls from stacking
     * duplicates. Tags with a null or empty desc are skipped. Every tag shares one LayoutParams:
     * 18dp high, wrapped width, with a 6dp gap on the right.
     */
    override fun showGroupTags(tagList: List<GroupTagBean>) {
        mBinding.llGroupTags.visibility = View.VISIBLE
        mBinding.llGroupTags.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            18.dpToPx())
        layoutParams.setMargins(0, 0, 6.dpToPx(), 0)
        tagList.forEach {
            if (!it.desc.isNullOrEmpty()) {
                val textView = TextView(mContext)
                textView.setPadding(8.dpToPx(), 0, 8.dpToPx(), 0)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                // Text and background colours come from the tag's colour strings, with fixed
                // fallbacks when these cannot be used.
                textView.setTextColor(getColorFromString(it.font_color, R.color.color_333333))
                textView.gravity = Gravity.CENTER
                val shapeDrawable = GradientDrawable()
                shapeDrawable.setColor(getColorFromString(it.back_color, R.color.color_c1c1c1))
                // A 10dp radius on an 18dp-tall view is more than half the height, so both ends
                // draw fully round.
                shapeDrawable.setCornerRadius(10.dpToPx().toFloat())
                textView.includeFontPadding = false
                textView.background = (shapeDrawable)
                textView.setText(it.desc)
                textView.maxLines = 1
                textView.ellipsize = TextUtils.TruncateAt.END
                mBinding.llGroupTags.addView(textView, layoutParams)
            }
        }
    }

    /**
     * Stores the new condition in the presenter first, then redraws from the presenter's copy, so
     * the view shows whatever the presenter kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateProfile(event: AutoJoinConditionPayload) {
        val condition = event.condition
        presenter.updateAutoJoinCondition(condition)
        updateAutoJoinView(presenter.getGroupAutoJoinCondition())
    }

    /**
     * A null condition hides the row and its divider. Otherwise the row shows the condition's
     * status text, and a tap opens the condition page with the current group id and this condition
     * object.
     */
    fun updateAutoJoinView(condition: GroupAutoJoinConditionBean?) {
        if (condition != null) {
            mBinding.groupAutoJoinLl.visibility = View.VISIBLE
            mBinding.viewDividerGroupAutoJoin.visibility = View.VISIBLE
            mBinding.groupAutoJoinStatusTv.text = condition.getOpenStatus()
            mBinding.groupAutoJoinLl.setOnClickListener {
                AppRouter.openGroupAutoJoinCondition(presenter.getGroupId(), condition)
            }
        } else {
            mBinding.groupAutoJoinLl.visibility = View.GONE
            mBinding.viewDividerGroupAutoJoin.visibility = View.GONE
        }
    }

    /**
     * The declaration is measured before it is shown. A StaticLayout built with tvGroupSign's
     * paint and spacing, at screen width minus 40dp, counts how many lines the text needs. A null
     * or blank sign hides both the text and the expand toggle.
     */
    override fun showGroupProfile(cover: String, groupName: String, groupId: String, sign: String?,
                                  memberCount: String) {
        mBinding.ivGroupAvatar.loadImage(cover, R.drawable.icon_avatar_default_square)
        mBinding.tvGroupName.text = groupName
        mBinding.tvGroupId.text = groupId
        if (sign.isNullOrBlank()) {
            mBinding.tvGroupSign.visibility = View.GONE
            mBinding.tvExpand.visibility = View.GONE
        } else {
            mBinding.tvGroupSign.visibility = View.VISIBLE
            val staticLayout: StaticLayout
            val spannableString = SpannableStringBuilder(sign)
            val staticWidth = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 40F)
            // StaticLayout.Builder exists from API 23. Older devices use the deprecated
            // constructor with the same paint, width, alignment, spacing and padding, so the line
            // count matches. Note the constructor takes the multiplier before the extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val builder = StaticLayout.Builder
                    .obtain(spannableString, 0, spannableString.length, mBinding.tvGroupSign.paint, staticWidth)
                builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                builder.setIncludePad(mBinding.tvGroupSign.includeFontPadding)
                builder.setLineSpacing(mBinding.tvGroupSign.lineSpacingExtra, mBinding.tvGroupSign.lineSpacingMultiplier)
                staticLayout = builder.build()
            } else {
                @Suppress("DEPRECATION")
                staticLayout = StaticLayout(spannableString, mBinding.tvGroupSign.paint, staticWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    mBinding.tvGroupSign.lineSpacingMultiplier,
                    mBinding.tvGroupSign.lineSpacingExtra,
                    mBinding.tvGroupSign.includeFontPadding)
            }
            val maxLine = staticLayout.lineCount
            // For example, a sign that wraps to 5 lines is cut to 3 and tvExpand shows "展开". A tap
            // switches it to "收起" with no line limit, and another tap returns it to 3. isSelected
            // records which state it is in.
            if (maxLine > 3) {
                mBinding.tvGroupSign.maxLines = 3
                mBinding.tvExpand.visibility = View.VISIBLE
                mBinding.tvExpand.text = "展开"
                mBinding.tvExpand.isSelected = true
                mBinding.tvExpand.setOnClickListener {
                    if (mBinding.tvExpand.isSelected) {
                        mBinding.tvExpand.text = "收起"
                        mBinding.tvExpand.isSelected = false
                        mBinding.tvGroupSign.maxLines = Integer.MAX_VALUE
                    } else {
                        mBinding.tvExpand.text = "展开"
                        mBinding.tvExpand.isSelected = true
                        mBinding.tvGroupSign.maxLines = 3
                    }
                    mBinding.tvGroupSign.invalidate()
                }
            } else {
                // Three lines or fewer: no limit and no toggle. The limit is reset because a
                // previous call may have left it at 3.
                mBinding.tvGroupSign.maxLines = Integer.MAX_VALUE
                mBinding.tvExpand.visibility = View.GONE
            }
            // The text is set after maxLines, so its first draw already uses the chosen limit.
            mBinding.tvGroupSign.text = sign
        }
        mBinding.tvGroupMemberCount.text = memberCount
    }

    /**
     * groupChat is set before setNewData, so rows bound by the new data already use the right role
     * labels.
     */
    override fun showMemberPage(show: Boolean, memberList: List<GroupMemberBean>) {
        mBinding.csGroupMember.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            return
        }
        memberAdapter.groupChat = presenter.isGroupChat
        memberAdapter.setNewData(memberList)
    }

    /**
     * The settings section is shown when either entry is visible, and it is never hidden here. The
     * group-data click target is only set when that entry is shown, and then the auto-join row is
     * refreshed from condition.
     */
    override fun showAutoJoinCondition(isShowInfoEdit: Boolean, isShowGroupData: Boolean,
                                       groupDataScheme: String, condition: GroupAutoJoinConditionBean?) {
        if (isShowInfoEdit || isShowGroupData) {
            mBinding.csGroupSetting.visibility = View.VISIBLE
        }
        mBinding.tvGroupInfoEdit.visibility = if (isShowInfoEdit) View.VISIBLE else View.GONE
        mBinding.viewDividerGroupInfoEdit.visibility = if (isShowInfoEdit) View.VISIBLE else View.GONE
        mBinding.tvGroupData.visibility = if (isShowGroupData) View.VISIBLE else View.GONE
        mBinding.viewDividerGroupData.visibility = if (!isShowGroupData) View.GONE else View.VISIBLE
        //群数据
        if(isShowGroupData){
            mBinding.tvGroupData.setOnClickListener(GroupDataClickListener(groupDataScheme))
        }
        //加群设置
        updateAutoJoinView(condition)
    }

    /**
     * When shown, the bottom button is made clickable again and given one of two backgrounds
     * depending on isGroupJoinMember. The presenter decides what a tap does.
     */
    override fun showJoinResultWithFlag(show: Boolean, word: String?, isGroupJoinMember: Boolean) {
        mBinding.tvBottomAction.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            return
        }
        mBinding.tvBottomAction.isClickable = true
        if (isGroupJoinMember) {
            mBinding.tvBottomAction.setBackgroundResource(R.drawable.shape_gradient_ffb3cf_ffd1bf_r30)
        } else {
            mBinding.tvBottomAction.setBackgroundResource(R.drawable.shape_gradient_button_r30)
        }
        mBinding.tvBottomAction.text = word
        mBinding.tvBottomAction.setOnClickListener {
            presenter.onClickBottomAction()
        }
    }

    /**
     * Besides the disband/leave button, this sets the member-title and edit-info wording: 群聊
     * strings for a group chat, 家族 strings otherwise. It logs tracking event -1014 when the button
     * is shown and -1013 when it is not.
     */
    override fun showConfirmDialog(showDisbandOrOut: Boolean, isDisband: Boolean,
                                   confirmCallBack: () -> Unit) {
        mBinding.tvGroupDisband.visibility = if (showDisbandOrOut) View.VISIBLE else View.GONE
        val groupName = if (presenter.isGroupChat) "群聊" else "家族"
        val memberText = if (presenter.isGroupChat) getString(R.string.group_chat_member)
        else getString(R.string.group_member)
        mBinding.tvGroupMemberTitle.text = memberText
        mBinding.tvGroupInfoEdit.text = getString(R.string.edit_group_info, groupName)
        if (showDisbandOrOut) {
            mBinding.tvGroupDisband.text = if (isDisband) {
                getString(R.string.group_disband, groupName)
            } else {
                getString(R.string.leave_group, groupName)
            }
            EventTracker.trackEvent(mContext, -1014, 14, "")
            mBinding.tvGroupDisband.setOnClickListener {
                val confirmDialog = ConfirmDialog(mContext)
                // The title and cancel-button text depend on isDisband, and the confirm button
                // reads think_again.
                val title = if (isDisband) R.string.disband_group_title else R.string.leave_group_title
                confirmDialog.setTitle(getString(title, groupName))
                val cancel = if (isDisband) R.string.disband_group_cancel else R.string.leave_group_cancel
                confirmDialog.setCancelText(getString(cancel))
                confirmDialog.setConfirmText(getString(R.string.think_again))
                // confirmCallBack runs only from onEnabledChanged; the other two callbacks do
                // nothing.
                confirmDialog.setActionCallback(object : ActionCallback {
                    override fun onDataChanged(data: Any?) {}
                    override fun onEnabledChanged(enabled: Boolean) {
                        confirmCallBack()
                    }

                    override fun onSelected(event: DialogEvent?) {}
                })
                confirmDialog.show()
            }
        } else {
            EventTracker.trackEvent(mContext, -1013, 14, "")
        }
    }

    /**
     * Both branches set the text. A disabled button stops taking taps and uses the alternate
     * gradient; an enabled one uses the default gradient again.
     */
    override fun showJoinResult(isDisabled: Boolean, btnText: String) {
        if (isDisabled) {
            mBinding.tvBottomAction.isClickable = false
            mBinding.tvBottomAction.setBackgroundResource(R.drawable.shape_gradient_ffb3cf_ffd1bf_r30)
            mBinding.tvBottomAction.text = btnText
        } else {
            mBinding.tvBottomAction.isClickable = true
            mBinding.tvBottomAction.setBackgroundResource(R.drawable.shape_gradient_button_r30)
            mBinding.tvBottomAction.text = btnText
        }
    }

    /**
     * The section is hidden only when both beans are null. A missing bean shows empty text and
     * zeros. For example, current_reputation 30 and need_reputation 100 give a bar filled to 30 of
     * 100 and the label "30 / 100".
     */
    @SuppressLint("SetTextI18n")
    override fun showReputationWealth(reputationInfo: GroupReputationBean?, wealthInfo: GroupWealthBean?) {
        if (reputationInfo == null && wealthInfo == null) {
            mBinding.csExtraInfo.visibility = View.GONE
            return
        }
        mBinding.csExtraInfo.visibility = View.VISIBLE
        mBinding.tvGroupWealthValue.text = wealthInfo?.wealth ?: ""
        mBinding.tvReputationValue.text = reputationInfo?.total_reputation ?: ""
        mBinding.tvGroupCurrentLevel.text = reputationInfo?.current_level ?: ""
        mBinding.tvGroupNextLevel.text = reputationInfo?.next_level ?: ""
        mBinding.progressbarReputation.max = reputationInfo?.need_reputation ?: 0
        mBinding.progressbarReputation.progress = reputationInfo?.current_reputation ?: 0
        mBinding.tvReputationProgress.text =
            "${reputationInfo?.current_reputation ?: 0} / ${reputationInfo?.need_reputation ?: 0}"
        //财富点击
        mBinding.csGroupWealth.setOnClickListener { showMessageDialog(wealthInfo?.explanation) }
        //声望点击
        mBinding.csReputation.setOnClickListener {
            if (reputationInfo == null) {
                return@setOnClickListener
            }
            //如果没有处理，则显示文案
            if (!SchemeRouter.handleUri(reputationInfo.explanation_link, null)) {
                showMessageDialog(reputationInfo.explanation)
            }
        }
    }

    /**
     * Nested class with no link to the fragment, so the fragment sets groupChat from outside. It
     * turns the OWNER and ADMIN types into 群主/管理员 for a group chat and into 族长/副族长 otherwise.
     */
    class GroupMemberListAdapter(data: List<GroupMemberBean>)
        : BaseQuickAdapter<GroupMemberBean, DefaultViewHolder>(
        R.layout.item_group_member, data) {

        var groupChat: Boolean = false

        override fun convert(helper: DefaultViewHolder, item: GroupMemberBean?) {
            item?.let {
                val avatarIv = helper.getView<NetImageView>(R.id.iv_avatar)
                // The trailing "more" entry shows a fixed icon instead of loading an avatar.
                if (item.isMore == true) {
                    avatarIv.setImageResource(R.drawable.icon_group_member_more)
                } else {
                    avatarIv.loadSquare(item.avatar, R.drawable.icon_avatar_default)
                }
                val typeBgRes = item.memberTypeBgRes
                // The role badge shows only when the item gives a non-zero background resource.
                // Any type other than OWNER or ADMIN gets empty text on that background.
                if (typeBgRes != 0) {
                    val memberTypeText = when (item.type) {
                        "OWNER" -> if (groupChat) "群主" else "族长"
                        "ADMIN" -> if (groupChat) "管理员" else "副族长"
                        else -> ""
                    }
                    helper.setText(R.id.tv_type, memberTypeText)
                        .setBackgroundRes(R.id.tv_type, typeBgRes)
                        .setVisible(R.id.tv_type, true)
                } else {
                    // Passing false to setGone hides the badge.
                    helper.setGone(R.id.tv_type, false)
                }
                helper.setText(R.id.tv_name, item.nick ?: "")
            }
        }
    }

    /**
     * Declared inner only so convert can log through the fragment. The view event is logged on
     * every bind, including rows that are bound again while scrolling.
     */
    inner class GroupLantaRenListAdapter(data: List<LantaRenListBean>)
        : BaseQuickAdapter<LantaRenListBean, DefaultViewHolder>(
        R.layout.item_group_voice_room, data) {

        override fun convert(helper: DefaultViewHolder, item: LantaRenListBean?) {
            item?.let {
                helper.getView<NetImageView>(R.id.iv_group_avatar)
                    .loadImage(item.cover, R.drawable.icon_avatar_default_square)
                helper.setText(R.id.tv_room_name, item.name)
                    .setText(R.id.tv_room_hot, item.heat_show ?: "")

                this@GroupProfileFragment.logViewEventFrame(-1011, 14)
            }
        }
    }

    /**
     * Keeps a reference to the fragment so it can reach the adapter's data and show toasts. A tap
     * does nothing once the fragment has no activity.
     */
    private class LantaRenClickListener(private val fragment: GroupProfileFragment)
        : BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            fragment.logClickEventFrame(-1011, 14)
            // The position indexes straight into the adapter's current data list.
            val room = fragment.lantaRenAdapter.data[position]
            val activity = fragment.activity ?: return
            // Checks the room with an empty password. The callback then either opens the room or
            // asks for a password.
            LantaRenApi(activity)
                .checkRoomPassword(room.voice_room_id, "",
                    LantaRenJoinCallback(activity, this, room))
        }

        /**
         * Holds the activity, the click listener and the tapped room, so an error can reach the
         * fragment and the password dialog can reuse the room id.
         */
        private class LantaRenJoinCallback
        (private val activity: FragmentActivity,
         private val listener: LantaRenClickListener,
         private val bean: LantaRenListBean)
            : DefaultObserver<LantaRenCombineInfo?>() {

            override fun onNext(combineInfo: LantaRenCombineInfo?) {
                super.onNext(combineInfo)

                // The navigation guard asks the mini-entry manager whether moving to this room
                // should be blocked. A missing manager means no block, and a missing room id is
                // passed as -1.
                val switchGuard = object : AppRouter.NavigationGuard {
                    override fun shouldBlock(): Boolean {
                        return LantaRenMiniEntryManager.getInstance()?.checkRoomSwitch(
                            activity, combineInfo?.getVoice_room()?.voice_room_id ?: -1L
                        ) ?: false
                    }
                }
                AppRouter.openLantaRen(combineInfo, 0, switchGuard)
            }

            override fun onError(exception: ApiException?) {
                super.onError(exception)

                // Error code 5150 opens the password dialog for the tapped room. Any other error
                // becomes a toast with the server message, or net_error when there is none.
                if (firstNonEmpty(exception?.code, 0) == 5150) {
                    val dialog = InputRoomPasswordDialog(activity)
                    dialog.showOrJoin(bean.voice_room_id)
                } else {
                    listener.fragment.showToastMessage(
                        exception?.message ?: listener.fragment.getString(R.string.net_error))
                }
            }
        }
    }

    /**
     * Kept as a class so the scheme given to showAutoJoinCondition is fixed when the listener is
     * created and opened on tap.
     */
    private class GroupDataClickListener(private val scheme: String) : View.OnClickListener {
        override fun onClick(v: View?) {
            AppRouter.openRoute(scheme)
        }
    }
}

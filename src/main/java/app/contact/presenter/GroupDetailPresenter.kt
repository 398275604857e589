/*
 * Drives a group detail screen, for either a chat group or a family. setGroupData stores the group
 * id and inviter uid; getGroupProfile then fetches the profile, caches it in mGroupProfile and
 * hands its pieces to the RoomInfoCallback view. The later actions all read that cached profile:
 * joining or inviting from the bottom button, leaving or disbanding through the confirm dialog,
 * toggling mute, and opening the edit or member screens. Before a profile loads they do nothing or
 * send a zero id. Every GroupRequests call goes through a model built lazily from the view's
 * rxProvider, so with a null view all of these requests are skipped.
 */
package app.contact.presenter

import android.text.TextUtils
import app.base.presenter.EmptyPresenter
import app.chat.session.MessageUtils
import app.chat.session.TeamQueries
import app.events.CountdownState
import app.group.api.GroupRequests
import app.group.family.contract.RoomInfoCallback
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.tracking.EventTracker
import app.util4.firstNonEmpty
import cn.lannenia.common.bean.TagBean
import cn.lannenia.maybe.main.MainBottomTabHelper
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinConditionBean
import cn.lannenia.maybe.message.group.bean.GroupDealBean
import cn.lannenia.maybe.message.group.bean.GroupMemberBean
import cn.lannenia.maybe.message.group.bean.GroupProfileBean
import cn.lannenia.maybe.message.group.bean.PostGroupBody
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import app.bundle.BundleFactory
import org.greenrobot.eventbus.EventBus

/**
 * 群详情界面
 */
class GroupDetailPresenter(private val mView: RoomInfoCallback?) : EmptyPresenter(mView) {
    /**
     * Lazy, so the model is created on the first request; it stays null when mView is null, which
     * turns every mModel?. call into a no-op.
     */
    private val mModel by lazy { mView?.let { GroupRequests(it.rxProvider) } }
    /**
     * Overwritten by each successful fetch, even with a null body, so a null response clears the
     * cache and later actions stop working.
     */
    private var mGroupProfile: GroupProfileBean? = null
    /**
     * Set only by setGroupData; a value of 0 or below makes getGroupProfile return without
     * touching the view.
     */
    private var mGroupId: Long = 0
    /**
     * When positive, joining uses the invite request with this uid instead of the plain join
     * request.
     */
    private var mInviteUid: Long = 0
    /**
     * Ten avatar slots: at most 9 member avatars plus one trailing "更多" entry.
     */
    private val mMemberViewMaxCount = 10

    /**
     * 判断是否是该群的id
     */
    fun isCurrentGroup(groupId: Long) = groupId > 0 && groupId == mGroupId

    /**
     * 是否是群聊类型
     */
    var isGroupChat = false

    /**
     * 获取群信息
     */
    fun getGroupProfile(silent: Boolean = false) {
        if (mGroupId <= 0) return
        // The view is reset on every fetch; silent only skips onLoadData.
        mView?.onReset()
        if (!silent) {
            mView?.onLoadData()
        }
        mModel?.fetchGroupProfile(mGroupId.toString(), object : DefaultObserver<GroupProfileBean>() {
            override fun onNext(t: GroupProfileBean?) {
                super.onNext(t)
                mGroupProfile = t
                if (t != null) {
                    // Must be set before setProfileView, which uses it for the ID label and texts.
                    // Any type other than "CHAT_GROUP" is treated as a family.
                    isGroupChat = TextUtils.equals("CHAT_GROUP", t.type)
                    setProfileView(t)
                } else {
                    mView?.showError("")
                }
                // Runs for both null and non-null bodies, so the view leaves its loading state
                // either way.
                mView?.onViewReady()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                // Code 2025 is treated as the group not existing: a toast is shown and the screen
                // closes, and onViewReady is not called on this path.
                if (e != null && e.code == 2025) {
                    mView?.showToastMessage(e.message ?: "群不存在")
                    //群不存在，关闭该页面
                    mView?.closeView()
                } else {
                    mView?.onViewReady()
                    mView?.showError(e?.message ?: "")
                }
            }
        })
    }

    /**
     * 解散群聊
     */
    private fun disbandGroup() {
        // Only the owner can disband; for anyone else, or with no cached profile, the call
        // silently does nothing.
        if (mGroupProfile?.isOwner() == true) {
            // A missing or zero group_id gives the failure toast without sending a request.
            if ((mGroupProfile?.group_id ?: 0) > 0) {
                val postBody = PostGroupBody()
                postBody.group_id = mGroupProfile?.group_id ?: 0
                // Disbanding is sent through submitGroupOption with only group_id set.
                mModel?.submitGroupOption(postBody, object : DefaultObserver<String>() {
                    override fun onNext(t: String?) {
                        super.onNext(t)
                        mView?.showToastMessage(if (isGroupChat) "群聊已解散" else "家族已解散")
                        mView?.closeView()
                        // The local recent-contact entry for the team's im_id is deleted; this
                        // step is skipped when im_id is null.
                        mGroupProfile?.run {
                            if (this.im_id != null) {
                                MessageUtils.deleteLocalRecentContact(this.im_id, SessionTypeEnum.Team)
                            }
                        }
                        // After closing, the app routes to the main screen with the message tab
                        // selected.
                        AppRouter.navigateRoute("/main/main",
                                BundleFactory.get(MainBottomTabHelper.TAB_MESSAGE))
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        val message = e?.message ?: "解散失败，请重试"
                        mView?.showToastMessage(message)
                    }
                })
            } else {
                mView?.showToastMessage("解散失败，请重试")
            }
        }
    }

    /**
     * 退群
     */
    private fun leaveGroup() {
        // Leaving requires isMember to be true; otherwise nothing happens.
        if (mGroupProfile?.isMember() == true) {
            if ((mGroupProfile?.group_id ?: 0) > 0) {
                val postBody = PostGroupBody()
                postBody.group_id = mGroupProfile?.group_id ?: 0
                // Leaving is sent through submitGroupRule with only group_id set.
                mModel?.submitGroupRule(postBody, object : DefaultObserver<String>() {
                    override fun onNext(t: String?) {
                        super.onNext(t)
                        mView?.showToastMessage(if (isGroupChat) "已成功退出群聊" else "已成功退出家族")
                        mView?.closeView()
                        mGroupProfile?.run {
                            if (this.im_id != null) {
                                MessageUtils.deleteLocalRecentContact(this.im_id, SessionTypeEnum.Team)
                            }
                        }
                        AppRouter.navigateRoute("/main/main",
                                BundleFactory.get(MainBottomTabHelper.TAB_MESSAGE))
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        val message = e?.message ?: "退群失败，请重试"
                        mView?.showToastMessage(message)
                    }
                })
            } else {
                mView?.showToastMessage("退群失败，请重试")
            }
        }
    }

    /**
     * 群信息展示
     */
    private fun setProfileView(profileBean: GroupProfileBean) {
        /**
         * 群成员的头像展示
         */
        val memberList = profileBean.avatars
        // Trimming only runs for a non-empty list whose size is not exactly 10, so a list of
        // exactly 10 is shown as is. Example: 12 avatars with member_cnt 30 are cut to 9, then
        // "更多" is appended to make 10. With 5 avatars the list is unchanged and nothing is
        // appended.
        if (memberList?.isNotEmpty() == true && memberList.size != mMemberViewMaxCount) {
            //超过9个头像时只保留前9个
            if ((profileBean.avatars?.size ?: 0) > mMemberViewMaxCount - 1) {
                // The 9-element subList replaces avatars, so the add below goes into that list.
                profileBean.avatars = profileBean.avatars?.subList(0, 9)
            }
            //群人数大于等于10人时，追加一个展示更多的跳转按钮
            if (profileBean.avatars?.size == mMemberViewMaxCount - 1
                    && (profileBean.member_cnt ?: 1) >= mMemberViewMaxCount) {
                // A placeholder member with id 0 and the name "更多" fills the tenth slot.
                profileBean.avatars?.add(GroupMemberBean(0L, "", false, "更多", false, 1, "", 0L,
                        ArrayList<TagBean>(), true, "", 0, false, false, "", ""))
            }
        }
        val isMember = profileBean.isMember()
        /**
         * 群人数文案
         */
        val memberCount = profileBean.member_cnt?.let {
            "${it}人"
        } ?: "1人"
        // The ID label is prefixed by group kind; for example, chat group 123 gives "群ID:123".
        mView?.showGroupProfile(profileBean.cover ?: "",
                profileBean.group_name ?: "",
                (if (isGroupChat) "群" else "家族") + "ID:${profileBean.group_id}",
                profileBean.declaration ?: "", memberCount)
        mView?.showReputationWealth(profileBean.reputation, profileBean.wealth)
        mView?.showGroupTags(profileBean.group_tags
                ?: emptyList())
        // The view receives the possibly trimmed avatar list, including any "更多" entry.
        mView?.showMemberPage(isHas = !profileBean.avatars.isNullOrEmpty(),
                modelList = profileBean.avatars ?: emptyList())
        mView?.showLantaRenList(isHas = !profileBean.voice_room_infos.isNullOrEmpty(),
                modelList = profileBean.voice_room_infos
                        ?: emptyList())
        // The image URL falls back to an empty string through firstNonEmpty.
        mView?.showAutoJoinCondition(isOwner = profileBean.isOwner(),
                isHas = !profileBean.group_data_url.isNullOrEmpty(),
                imgUrl = firstNonEmpty(profileBean.group_data_url, ""),
                joinCondition = profileBean.auto_join_condition)
        //是群成员时，查询群消息免打扰状态
        if (!profileBean.im_id.isNullOrEmpty() && isMember) {
            TeamQueries.queryMuteStatus(profileBean.im_id.toString()) {
                mView?.setLoadingState(profileBean.isMember(), it)
            }
        } else {
            mView?.setLoadingState(false, false)
        }
        // The dialog callback disbands for the owner and leaves otherwise, and each of those
        // methods checks the role again.
        mView?.showConfirmDialog(isMember, profileBean.isOwner()) {
            if (profileBean.isOwner() == true) {//群主
                disbandGroup()
            } else {
                leaveGroup()
            }
        }
        // The first flag is whether the action text is non-empty, so an empty string switches the
        // button off.
        val btnText = profileBean.getActionBtnStr()
        mView?.showJoinResultWithFlag(btnText.isNotEmpty(), btnText,
                profileBean.hasApply())
    }

    /**
     * 底部按钮事件，判断是否是成员
     */
    fun onClickBottomAction() {
        // While an application is pending, the button does nothing.
        if (mGroupProfile?.hasApply() == true) return
        // A member opens the invite screen and tracks -1014; a non-member tracks -1013 and then
        // applies.
        if (mGroupProfile?.isMember() == true) {
            //已加入群，直接邀请群成员
            AppRouter.openGroupInvite(mGroupProfile?.group_id ?: 0)
            mView?.currentActivity?.run {
                EventTracker.trackEvent(this, -1014,
                        14, "")
            }
        } else {
            mView?.currentActivity?.run {
                EventTracker.trackEvent(this, -1013,
                        14, "")
            }
            //非成员，申请加入群
            if (mGroupProfile?.group_id != null) {
                //受邀请人进行申请
                if (mInviteUid > 0) {
                    // On the invited path, a direct join closes this screen and opens the group
                    // chat; otherwise the button shows "已申请".
                    mModel?.fetchGroupInviteDeal(
                            mGroupProfile?.group_id!!, mInviteUid, object : DefaultObserver<GroupDealBean>() {
                        override fun onNext(t: GroupDealBean?) {
                            super.onNext(t)
                            t?.run {
                                if (this.hasJoin()) {//加入成功
                                    //加入成功进入群聊
                                    mView?.closeView()
                                    AppRouter.openGroupChat(mGroupProfile?.group_id
                                            ?: 0, mGroupProfile?.group_name,
                                            mGroupProfile?.im_id)
                                } else {
                                    //申请
                                    mView?.showJoinResult(true, "已申请")
                                    mView?.showRemark("申请成功")
                                }
                            }

                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            mView?.showRemark(e?.message ?: "申请失败，请重试")
                        }
                    })
                } else {
                    //不受邀请的人，进行普通的申请
                    mModel?.fetchGroupDeal(mGroupProfile?.group_id!!, object : DefaultObserver<GroupDealBean>() {
                        override fun onNext(t: GroupDealBean?) {
                            super.onNext(t)
                            //自动审核后，根据审核结果，是否加入群，或者直接申请
                            if (firstNonEmpty(t?.hasJoin(), false)) {//已加入
                                mView?.showJoinResult(true, "已加入")
                                mView?.showRemark("已加入家族")
                            } else {
                                //直接申请显示
                                mView?.showJoinResult(true, "已申请")
                                mView?.showRemark("申请成功")
                            }
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            mView?.showRemark(e?.message ?: "申请失败，请重试")
                        }
                    })
                }

            } else {
                // A missing group_id shows the failure remark without a request.
                mView?.showRemark("申请失败，请重试")
            }
        }
    }

    /**
     * 获取群id
     */
    fun getGroupId() = mGroupId

    /**
     * 设置群id和邀请人uid
     */
    fun setGroupData(groupId: Long, inviteUid: Long) {
        // No validation happens here; call this before getGroupProfile, which ignores ids of 0 or
        // below.
        mGroupId = groupId
        mInviteUid = inviteUid
    }

    /**
     * 群消息控制
     */
    fun switchGroupMuteStatus(isMute: Boolean) {
        // Needs the cached im_id; with no profile or no im_id, nothing happens.
        mGroupProfile?.im_id?.let { imId ->
            TeamQueries.setMuteStatus(imId, isMute) { _, result ->
                mView?.setLoadingState(true, result ?: false)
                mGroupProfile?.group_id?.run {
                    // The event carries the requested isMute value, not the returned result.
                    EventBus.getDefault().post(CountdownState(this, isMute))
                }
            }
        }
    }

    /**
     * 修改群信息
     */
    fun toGroupEdit() {
        // The edit screen is prefilled from the cached profile, with 0 or empty strings for
        // missing fields, and the group type is passed along.
        val postBody = PostGroupBody()
        postBody.group_id = mGroupProfile?.group_id ?: 0
        postBody.cover = mGroupProfile?.cover ?: ""
        postBody.declaration = mGroupProfile?.declaration ?: ""
        postBody.name = mGroupProfile?.group_name ?: ""
        AppRouter.openCreateGroupWithBody(postBody, mGroupProfile?.type)
    }

    /**
     * 群成员
     */
    fun toMemberList() {
        // Missing fields are sent as 0 or empty strings, so a screen opened before loading gets
        // group id 0.
        val groupId = mGroupProfile?.group_id ?: 0
        val memberType = mGroupProfile?.member_type ?: ""
        val type = mGroupProfile?.type ?: ""
        AppRouter.openGroupMemberList(groupId, memberType, type)
    }

    /**
     * 获取自动审核的信息
     */
    fun getGroupAutoJoinCondition() = mGroupProfile?.auto_join_condition

    /**
     * 设置自动审核成功后，刷新信息
     */
    fun updateAutoJoinCondition(conditionBean: GroupAutoJoinConditionBean) {
        // Only the cached bean changes; the view is not refreshed here, and the call is ignored
        // when no profile is cached.
        mGroupProfile?.auto_join_condition = conditionBean
    }

    /**
     * 更新群信息
     */
    fun updateGroupProfile(groupName: String, declaration: String, cover: String) {
        // Edits are applied to the cached bean without refetching, so later edit or leave actions
        // see the new values.
        mGroupProfile?.group_name = groupName
        mGroupProfile?.declaration = declaration
        mGroupProfile?.cover = cover
    }
}

/*
 * Loads a group's member list page by page, gives each role section a one-time header label,
 * reorders the local list when a member's role changes, and sends role, removal, mute and title
 * changes to the server through GroupRequests. Results go back only through the MemberListCallback
 * passed in. When that callback is null, mModel is null and every request is skipped. The viewer's
 * own role lives in mMemberType: setMyType sets it, and each fetched member page overwrites it.
 * mTypeTitleMap is a pool of labels that getMemberList and handleMemberList refill and then use up
 * as they assign section headers. Accepted server-side changes raise mNeedRefreshProfile, which
 * the view reads through needRefreshProfile.
 */
package app.contact.presenter

import app.base.presenter.EmptyPresenter
import app.group.api.GroupRequests
import app.group.family.contract.MemberListCallback
import app.util2.JsonBuilder
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import cn.lannenia.maybe.message.group.bean.GroupMemberBean
import cn.lannenia.maybe.message.group.bean.GroupMemberListWrapperBean
import cn.lannenia.maybe.message.group.bean.PostGroupBody

class GroupMemberPresenter(private val mView: MemberListCallback?) : EmptyPresenter(mView) {
    /**
     * Built on first use from the view's rxProvider; it stays null when no view was given, so
     * every request method below then does nothing.
     */
    private val mModel: GroupRequests? by lazy {
        mView?.let { GroupRequests(it.rxProvider) }
    }

    /**
     * Labels not yet handed out, keyed by member type; an entry is removed as soon as the first
     * member of that type takes it, so each label appears at most once per refill.
     */
    private var mTypeTitleMap: HashMap<String, String> = hashMapOf()
    /**
     * The viewing user's role as OWNER, ADMIN or MEMBER, compared by isMember, isOwner and
     * isManager.
     */
    private var mMemberType: String? = ""

    private var mIsChatGroup = false

    /**
     * Raised when the viewer's role changes between loads or after an accepted role or kick
     * request; nothing in this class clears it.
     */
    private var mNeedRefreshProfile = false

    fun setIsChatGroup(isChatGroup: Boolean) {
        mIsChatGroup = isChatGroup
    }

    fun setMyType(myMemberType: String) {
        mMemberType = myMemberType
    }

    fun isMember(): Boolean {
        return "MEMBER" == mMemberType
    }

    fun isOwner(): Boolean {
        return "OWNER" == mMemberType
    }

    fun isManager(): Boolean {
        return "ADMIN" == mMemberType
    }

    fun getMemberList(groupId: Long, nextPage: Int, isLoadMore: Boolean) {
        // Labels are refilled only for the first page, so a type whose header was already shown on
        // an earlier page gets no second header when more pages load.
        if (nextPage <= 1) {
            mTypeTitleMap["OWNER"] = if (mIsChatGroup) "\u7fa4\u4e3b" else "\u5bb6\u65cf\u957f"
            mTypeTitleMap["ADMIN"] = if (mIsChatGroup) "\u7ba1\u7406\u5458" else "\u526f\u65cf\u957f"
            mTypeTitleMap["MEMBER"] = "\u6210\u5458"
        }
        mModel?.fetchGroupMembers(groupId, nextPage, object : DefaultObserver<GroupMemberListWrapperBean?>() {
            override fun onNext(item: GroupMemberListWrapperBean?) {
                super.onNext(item)
                if (item != null) {
                    // A change is flagged only if a role was already known; the first load from a
                    // blank value just records it. For example, if setMyType gave ADMIN and the
                    // server returns MEMBER, a refresh is flagged.
                    if (!mMemberType.isNullOrBlank() && item.my_type != mMemberType) {
                        mNeedRefreshProfile = true
                    }
                    mMemberType = item.my_type
                    if (item.content != null) {
                        item.content.forEach {
                            // Types whose label is already used, or that have no label, get an
                            // empty title, so reused beans don't keep an old header.
                            val typeTitle = mTypeTitleMap[it.type]
                            if (!typeTitle.isNullOrEmpty()) {
                                mTypeTitleMap.remove(it.type)
                                it.typeTitle = typeTitle
                            } else {
                                it.typeTitle = ""
                            }
                        }
                        // A missing has_next is treated as meaning more pages follow.
                        mView?.showMembers(item.content, isLoadMore, item.has_next ?: true)
                    } else {
                        mView?.onRefreshDone()
                    }
                } else {
                    mView?.onRefreshDone()
                }
            }

            override fun onError(exception: ApiException?) {
                super.onError(exception)
                // Error code 2025 shows the server message (or a fixed fallback), then closes the
                // screen; any other error only ends the refresh.
                if (exception != null && exception.code == 2025) {
                    mView?.showToastMessage(exception.message ?: "\u7fa4\u4e0d\u5b58\u5728")
                    mView?.closeView()
                } else {
                    mView?.onRefreshDone()
                }
            }
        })
    }

    /**
     * 根据移除的member type 调整列表顺序
     * @param isMember 为普通成员时插入到成员区开头，否则追加到末尾
     */
    fun handleMemberList(isMember: Boolean, index: Int, item: GroupMemberBean, list: MutableList<GroupMemberBean>) {
        // The item is removed before the search, so index must be its current position, and every
        // position below refers to the shortened list.
        list.removeAt(index)
        var insertIndex = list.size
        // The loop never stops early, so insertIndex ends at the last member that directly follows
        // an owner or admin. With [OWNER, ADMIN, MEMBER, MEMBER] it becomes 2; with no members in
        // the list it stays at list.size.
        if (isMember) {
            // 找到群主/管理员之后紧跟的第一个普通成员的位置
            list.forEachIndexed { position, bean ->
                if (bean.isMember) {
                    val previous = position - 1
                    if (previous >= 0) {
                        val previousBean = list[previous]
                        if (previousBean.isManager || previousBean.isOwner) {
                            insertIndex = position
                        }
                    }
                }
            }
            list.add(insertIndex, item)
        } else {
            list.add(insertIndex, item)
        }

        // Labels are refilled and reassigned over the whole list so the section headers follow the
        // reordered rows.
        mTypeTitleMap["OWNER"] = if (mIsChatGroup) "\u7fa4\u4e3b" else "\u5bb6\u65cf\u957f"
        mTypeTitleMap["ADMIN"] = if (mIsChatGroup) "\u7ba1\u7406\u5458" else "\u526f\u65cf\u957f"
        mTypeTitleMap["MEMBER"] = "\u6210\u5458"
        for (bean in list) {
            // Once all three labels are used, the remaining beans get an empty title.
            if (mTypeTitleMap.isEmpty()) {
                bean.typeTitle = ""
                continue
            }
            val typeTitle = mTypeTitleMap[bean.type]
            if (!typeTitle.isNullOrEmpty()) {
                mTypeTitleMap.remove(bean.type)
                bean.typeTitle = typeTitle
            } else {
                bean.typeTitle = ""
            }
        }
    }

    fun needRefreshProfile() = mNeedRefreshProfile

    /**
     * On success, true, memberUid and position go to showMemberCount so the view can update that
     * row; on failure only a toast is shown.
     */
    fun addManager(position: Int, memberUid: Long, groupId: Long) {
        val postBody = PostGroupBody()
        postBody.member_uid = memberUid
        postBody.group_id = groupId
        mModel?.submitGroupSetting(postBody, object : DefaultObserver<String>() {
            override fun onError(exception: ApiException?) {
                super.onError(exception)
                mView?.showToastMessage(exception?.message ?: "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            }

            override fun onNext(result: String?) {
                super.onNext(result)
                mView?.showToastMessage("\u64cd\u4f5c\u6210\u529f")
                mNeedRefreshProfile = true
                mView?.showMemberCount(true, memberUid, position)
            }
        })
    }

    /**
     * Same flow as addManager, but sent through submitGroupMode and reported to showMemberCount
     * with false.
     */
    fun removeManager(position: Int, memberUid: Long, groupId: Long) {
        val postBody = PostGroupBody()
        postBody.member_uid = memberUid
        postBody.group_id = groupId
        mModel?.submitGroupMode(postBody, object : DefaultObserver<String>() {
            override fun onError(exception: ApiException?) {
                super.onError(exception)
                mView?.showToastMessage(exception?.message ?: "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            }

            override fun onNext(result: String?) {
                super.onNext(result)
                mView?.showToastMessage("\u64cd\u4f5c\u6210\u529f")
                mNeedRefreshProfile = true
                mView?.showMemberCount(false, memberUid, position)
            }
        })
    }

    /**
     * kickSuccessCallback runs only after the server accepts the request; this class doesn't
     * change the list itself.
     */
    fun kickMember(memberUid: Long, groupId: Long, kickSuccessCallback: (() ->Unit)) {
        val postBody = PostGroupBody()
        postBody.member_uid = memberUid
        postBody.group_id = groupId
        mModel?.submitGroupNotice(postBody, object : DefaultObserver<String>() {
            override fun onError(exception: ApiException?) {
                super.onError(exception)
                mView?.showToastMessage(exception?.message ?: "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            }

            override fun onNext(result: String?) {
                super.onNext(result)
                mNeedRefreshProfile = true
                mView?.showToastMessage("\u64cd\u4f5c\u6210\u529f")
                kickSuccessCallback()
            }
        })
    }

    /**
     * 禁言
     */
    fun muteMember(memberUid: Long, groupId: Long, muted: Boolean, muteCallback: (muted: Boolean) -> Unit) {
        val postBody = PostGroupBody()
        postBody.member_uid = memberUid
        postBody.group_id = groupId
        // The requested muted flag picks the success toast and is passed to muteCallback, so the
        // caller gets the requested state, not one read back from the server.
        postBody.mute = muted
        mModel?.submitGroupTags(postBody, object : DefaultObserver<String>() {
            override fun onError(exception: ApiException?) {
                super.onError(exception)
                mView?.showToastMessage(exception?.message ?: "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            }

            override fun onNext(result: String?) {
                super.onNext(result)
                mView?.showToastMessage(if(muted) "\u7981\u8a00\u6210\u529f" else "\u53d6\u6d88\u7981\u8a00\u6210\u529f")
                muteCallback.invoke(muted)
            }
        })
    }

    /**
     * 设置成员头衔
     */
    fun changeMemberTitle(groupId: Long, memberUid: Long, title: String, position: Int) {
        // An empty title means removal; this flag decides both the toast and whether the success
        // event is logged.
        val isRemoveTitle = title.isEmpty()
        mModel?.setMemberTitle(groupId, memberUid, title, object : DefaultObserver<GroupMemberBean>() {
            override fun onNext(item: GroupMemberBean?) {
                if (item != null) {
                    // The row at position is updated from the bean the server returns; if the body
                    // is null, that update is skipped but the toast still shows.
                    mView?.showTags(item.tags, item.title, position)
                }
                if (isRemoveTitle) {
                    mView?.showToastMessage("\u5df2\u53d6\u6d88\u5bb6\u65cf\u5934\u8854")
                } else {
                    mView?.getCurrentActivity()?.let {
                        // The event is logged only when an activity is available, with group_id as
                        // its JSON properties.
                        val properties = JsonBuilder.create().put("group_id", groupId).json.toString()
                        EventTracker.logEvent(it, "tag_suc", -1064, 14, 1, "", properties, "")
                    }
                    mView?.showToastMessage("\u5934\u8854\u8bbe\u7f6e\u6210\u529f")
                }
            }

            override fun onError(e: ApiException?) {
                // Shows the server message, or an empty string if there is none.
                mView?.showToastMessage(e?.message ?: "")
            }
        })
    }
}

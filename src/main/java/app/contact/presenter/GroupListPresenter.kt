/*
 * Drives a paged list of groups for one tab and handles taps on its rows. A list may come in
 * through the fragment arguments in init, and needLoadData shows it without a request; otherwise
 * getGroupList fetches it. Chat-group lists page with a cursor stored in pageCursor, while other
 * lists fetch by tabType and also push banners and, for tab 1, recommended rooms. Row taps route
 * to a voice room, a group chat, a group profile or a join request, and join results come back
 * through GroupApplyCallback and LantaRenJoinCallback.
 */
package app.contact.presenter

import android.os.Bundle
import app.base.presenter.EmptyPresenter
import app.events.LantaRenListEvent
import app.group.api.GroupRequests
import app.group.family.contract.BannerCallback
import app.group.square.GroupSquareBean
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.tracking.EventTracker
import app.util2.JsonBuilder
import app.lantaren.manager.LantaRenApi
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.message.group.bean.GroupCombineBean
import org.greenrobot.eventbus.EventBus

class GroupListPresenter(val mView: BannerCallback) : EmptyPresenter(mView) {

    /**
     * Only read by needLoadData, for the list passed in the arguments; fetched pages report
     * has_next straight to the view.
     */
    var hasNext = false
    var isChatGroup = false
    /**
     * Cursor from the last chat-group page; it is sent with the next page request and cleared in
     * effect by a refresh.
     */
    var pageCursor: String? = null
    var mGroupChatModel = GroupRequests(mView.getRxProvider())
    var flowList: ArrayList<GroupCombineBean>? = null
    var bannerList: ArrayList<BannerBean>? = null
    var tabType: String? = null

    /**
     * isChatGroup, set by init, chooses between cursor paging and the by-type request, so init
     * must run first.
     */
    fun getGroupList(tab: Int, isRefresh: Boolean) {
        if (isChatGroup) {
            // A refresh sends a null cursor to start over; a later page sends the cursor from the
            // last response.
            mGroupChatModel.fetchGroupList(tab, if (isRefresh) null else pageCursor, object :
                DefaultObserver<GroupSquareBean?>() {

                override fun onError(ex: ApiException?) {
                    super.onError(ex)
                    mView.onLoadError(ex)
                }

                override fun onNext(bean: GroupSquareBean?) {
                    // Saved before the view is updated, so a load-more triggered by the view
                    // already uses the new cursor.
                    pageCursor = bean?.page_cursor
                    mView.showCombineList(bean?.flow, isRefresh, (bean?.has_next ?: false))
                }
            })
        } else {
            // No cursor is passed here, so every call asks for the same list of the tab and type.
            mGroupChatModel.fetchGroupListByType(tab, tabType, object :
                    DefaultObserver<GroupSquareBean?>() {

                override fun onError(ex: ApiException?) {
                    super.onError(ex)
                    mView.onLoadError(ex)
                }

                override fun onNext(bean: GroupSquareBean?) {
                    super.onNext(bean)
                    mView.showCombineList(bean?.flow, isRefresh, (bean?.has_next ?: false))
                    // Only this by-type path delivers banners; chat-group lists never call
                    // showBanners after a fetch.
                    mView.showBanners(bean?.ad_list)
                    // Only tab 1 posts the recommended rooms as a LantaRenListEvent; other tabs
                    // ignore recommend_flow.
                    if (tab == 1) {
                        EventBus.getDefault().post(LantaRenListEvent(bean?.recommend_flow))
                    }
                }
            })
        }
    }

    /**
     * A null Bundle leaves every field at its default, so the presenter acts as a plain non-chat
     * list with no tabType.
     */
    fun init(argument: Bundle?) {
        if (argument != null) {
            tabType = argument.getString("type")
            hasNext = argument.getBoolean("has_next")
            flowList = argument.getParcelableArrayList("list")
            bannerList = argument.getParcelableArrayList("banner")
            val type = argument.getString("GROUP_TYPE")
            // Any GROUP_TYPE other than exactly "CHAT_GROUP", including a missing one, selects the
            // by-type path.
            isChatGroup = "CHAT_GROUP" == type
        }
    }

    fun isLantaRenTab(): Boolean = "PLAYING" == tabType

    // Shows the list passed in the arguments; returns true only when nothing was passed and it has to be loaded
    fun needLoadData(): Boolean {
        // A null or empty list counts as nothing passed, so the caller still loads.
        var loadData = true
        if (!flowList.isNullOrEmpty()) {
            loadData = false
            mView.showCombineList(flowList, false, hasNext)
            mView.showBanners(bannerList)
        }
        return loadData
    }

    /**
     * Rows without a group do nothing; members open the chat, others open the group profile.
     */
    fun onClickItemRoot(bean: GroupCombineBean) {
        bean.group?.let {
            if (it.isInGroup()) {
                AppRouter.openGroupChatWithType(
                    it.group_id, it.group_name, it.group_im_id,
                    it.type, "list"
                )
            } else {
                AppRouter.openGroupProfile(it.group_id)
            }
        }
    }

    /**
     * A row with a voice_room is treated as a room entry first, even if the user is a group
     * member.
     */
    fun onClickItemJoin(bean: GroupCombineBean, position: Int) {
        bean.group?.let {
            val lantaRenManager = bean.voice_room
            if (lantaRenManager != null) {
                // With no current activity the tap is dropped without any message.
                mView.getCurrentActivity()?.let { activity ->
                    LantaRenApi(activity).checkRoomPassword(
                        lantaRenManager.voice_room_id,
                        "", LantaRenJoinCallback(activity, this, bean, position)
                    )
                }
            } else if (it.isInGroup()) {
                // pageStyle stays an empty string unless tabType has text, in which case it
                // becomes a JSON object with a "tab" key, for example {"tab":"PLAYING"}.
                var pageStyle: String? = ""
                if (tabType != null && tabType!!.isNotEmpty()) {
                    val buider = JsonBuilder.create()
                    buider.put("tab", tabType)
                    pageStyle = buider.json.toString()
                }
                EventTracker.trackEvent(
                    mView.getCurrentActivity(), "chat", it.group_id,
                    14, 0, "", pageStyle
                )
                AppRouter.openGroupChatWithType(
                    it.group_id, it.group_name, it.group_im_id,
                    it.type, "list"
                )
            } else {
                // When hasApply() is true the tap does nothing, so a second request is not sent.
                if (!it.hasApply()) {
                    var pageStyle: String? = ""
                    if (tabType != null && tabType!!.isNotEmpty()) {
                        val buider = JsonBuilder.create()
                        buider.put("tab", tabType)
                        pageStyle = buider.json.toString()
                    }
                    EventTracker.trackEvent(
                        mView.getCurrentActivity(), "join", it.group_id,
                        14, 0, "", pageStyle
                    )
                    mGroupChatModel.fetchGroupDeal(
                        it.group_id, GroupApplyCallback(
                            it,
                            this,
                            bean,
                            position
                        )
                    )
                }
            }
        }
    }

}

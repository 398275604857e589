/*
 * Shows a group chat by hosting a GroupChatFragment and keeping a reference to it. It hands
 * activity results and back presses on to that fragment. onCreate reads the title, group type,
 * source and group id from the intent. The more button opens the group profile for that id, and
 * the tracking properties depend on the group type.
 */
package cn.lannenia.maybe.message.group.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import app.base.fragment.BaseFragment
import app.group.family.view.GroupChatFragment
import app.base.presenter.EmptyPresenter
import app.mvp.view.MvpView
import app.util2.JsonBuilder
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseAppFragmentActivity
import app.router.AppRouter
import app.util4.dp2px
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/message/group_chat")
class GroupChatActivity : BaseAppFragmentActivity<EmptyPresenter, MvpView>(), MvpView {
    private var groupId: Long = 0
    private var chatFragment: GroupChatFragment? = null
    private var groupType:String?=null
    private var fromSource:String?=null

    override fun getPresenterClass(): Class<EmptyPresenter> {
        return EmptyPresenter::class.java
    }

    override fun getViewClass(): Class<MvpView> {
        return MvpView::class.java
    }

    /**
     * The reference is kept so that results and back presses can be forwarded. It stays null until
     * the base class calls this.
     */
    override fun createFragment(): BaseFragment = GroupChatFragment().also { chatFragment = it }

    override fun onMoreClick() {
        super.onMoreClick()
        EventTracker.trackEvent(this, -1032, 14)
        AppRouter.openGroupProfile(groupId)
    }

    override fun getTrackProperties(): JSONObject {
        // The String?.equals extension returns false for a null groupType, which falls into the
        // else branch. A missing source is sent as an empty string.
        return if (groupType.equals("CHAT_GROUP")) EventTracker.buildJSONObject(-2954, 14, JsonBuilder.create().apply { put("type",fromSource?:"") }.json.toString()) else EventTracker.buildJSONObject(-103, 14)
    }

    /** Results of what the chat started from this page (the gift panel's member picker, 102) go on to the chat. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        chatFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The activity closes normally unless the fragment returns true. That includes the case
        // where there is no fragment.
        if (chatFragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    /**
     * 页面初始化
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent = intent
        if (intent == null) {
            closeActivity()
            return
        }
        val title = intent.getStringExtra("nick")
        groupType=intent.getStringExtra("GROUP_TYPE")
        fromSource = intent.getStringExtra("from")
        setTitleWithGravity(title, Gravity.START or Gravity.CENTER_VERTICAL)
        mTvTitle.setPadding(0, 0, dp2px(20), 0)
        setBackgroundDrawable(R.color.color_f6f6f6)
        adjustStatusBar()
        showTopBg()
        setMoreIcon(R.drawable.icon_house)
        // The id is read after the title bar is set up. A missing or non-positive id closes the
        // screen, and since this is the last step, no return is needed.
        groupId = intent.getLongExtra("group_id", 0)
        if (groupId <= 0) {
            closeActivity()
        }
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }
}

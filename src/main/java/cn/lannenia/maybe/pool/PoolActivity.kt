/*
 * Hosts PoolFragment as the screen for the pool of the user named by the "uid" intent extra, with
 * a white title bar and the non-empty background by default. onCreate reads the uid and sex
 * extras, decides whether that user is the signed-in one, and sets the title from that; the isSelf
 * flag it sets also selects the tracking properties. updateBackground and bindCopyText are public
 * hooks for switching the background and for routing the title's right-hand text through
 * SchemeRouter.
 */
package cn.lannenia.maybe.pool

import android.os.Bundle
import android.view.View
import app.tracking.EventTracker
import app.prefs.UserSession
import app.router.SchemeRouter
import app.base.fragment.BaseFragment
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import cn.lannenia.maybe.pool.ui.PoolFragment
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/me/pool")
class PoolActivity : BaseFragmentActivity() {
    private var targetUid = 0L
    /**
     * Set only in onCreate, so getTrackProperties reports the non-self properties until then.
     */
    private var isSelf = false
    private var copyText = ""

    override fun createFragment(): BaseFragment = PoolFragment()

    fun updateBackground(isEmpty: Boolean) {
        if (isEmpty) {
            setBackgroundDrawable(R.drawable.bg_img_pool_empty)
        } else {
            setBackgroundDrawable(R.drawable.bg_img_pool)
        }
    }

    override fun getTrackProperties(): JSONObject {
        return if (isSelf) {
            EventTracker.buildJSONObject(-2006, 10)
        } else {
            EventTracker.buildJSONObject(-20051, 10)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adjustStatusBar()
        setTitleColor(R.color.white)
        setTitleRightColor(R.color.white)
        setBackButtonType(3)
        updateBackground(false)
        // A missing uid extra gives 0, which takes the closeActivity branch below and sets no
        // title; a missing sex extra gives 1, the non-zero wording.
        targetUid = intent.getLongExtra("uid", 0L)
        val sex = intent.getIntExtra("sex", 1)
        setTitleRightText(getString(R.string.pool_description))
        if (targetUid > 0L) {
            isSelf = targetUid == UserSession.getUid()
            if (isSelf) {
                setTitleText(getString(R.string.pool_title, "我的"))
            } else {
                // sex 0 picks the first possessive word; any other value picks the second.
                setTitleText(getString(R.string.pool_title, if (sex == 0) "她的" else "他的"))
            }
        } else {
            closeActivity()
        }
    }

    fun bindCopyText(text: String) {
        copyText = text
        // The listener reads copyText at click time, so a later bindCopyText call changes the
        // target, and an empty value makes the click do nothing.
        onTitleRightClick(View.OnClickListener {
            if (copyText.isNotEmpty()) {
                SchemeRouter.handleUri(copyText, null)
            }
        })
    }

    override fun fitsSystemWindows(): Boolean = false

}

/*
 * Shows the game unlock screen for an unlock bean held by the presenter and routes the result.
 * onResume asks the presenter for data, and showUnlockBean picks a layout by bean type and wires
 * the action button. The button either opens the task scheme or asks the presenter to unlock, and
 * showUnlockResult then plays a border animation or posts a GameLaunchParams event. Display
 * tracking opened in showUnlockBean is closed in onPause, and finishWithMode returns to the main
 * screen's mine tab.
 */
package cn.lannenia.maybe.game.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import app.util2.JsonBuilder
import app.tracking.EventTracker
import app.prefs.AppPrefs
import app.ui.binding.ActivityGameUnlockBinding
import app.dialog.RedBookUnlockDialog
import app.events.GameLaunchParams
import farmland.bean.GameUnlockBean as UnlockInfo
import farmland.bean.GameUnlockSuccess as UnlockSuccess
import app.unlock.presenter.UnlockPresenter
import app.unlock.view.UnlockView
import app.router.AppRouter
import app.router.SchemeRouter
import app.util4.logClickEventActivity

import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.game.adapter.GameUnlockAdapter
import cn.lannenia.maybe.main.MainBottomTabHelper

import com.alibaba.android.arouter.facade.annotation.Route

import app.bundle.BundleFactory

import org.greenrobot.eventbus.EventBus

import org.libpag.PAGFile
import org.libpag.PAGView

@Route(path = "/me/GAME_UNLOCK")
class GameUnlockActivity : BaseAppActivity<UnlockPresenter, UnlockView>(), UnlockView {
    override fun getPresenterClass(): Class<UnlockPresenter> {
        return UnlockPresenter::class.java
    }

    override fun getViewClass(): Class<UnlockView> {
        return UnlockView::class.java
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    /**
     * These lazies back the public binding and adapter properties declared at the end of the
     * class. binding is first touched by setContentView, after super.onCreate.
     */
    private val bindingLazy = lazy {
        ActivityGameUnlockBinding.inflate(layoutInflater)
    }
    private val adapterLazy = lazy {
        GameUnlockAdapter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Closes the display tracking span opened in showUnlockBean; it does nothing for red-book
     * beans or before any bean is loaded.
     */
    override fun onPause() {
        super.onPause()
        updateBuildDialog(false)
    }

    override fun onResume() {
        super.onResume()
        presenter.initData()
    }

    /**
     * Opens the main screen on the mine tab and posts a GameLaunchParams event with an empty URL
     * and the given mode ("house", "wood" or ""), then closes this activity.
     */
    fun finishWithMode(mode: String) {
        AppRouter.navigateRoute("/main/main", BundleFactory.create(MainBottomTabHelper.TAB_MINE))
        EventBus.getDefault().post(GameLaunchParams("", mode))
        closeActivity()
    }

    fun initViews() {
        binding.closeView.setOnClickListener {
            closeActivity()
        }

        binding.pagView.run {
            composition = PAGFile.Load(assets, "game_unlock_bg.pag")
            scaleMode = 1
            repeatCount = 0
            play()
        }
    }

    override fun showUnlockBean(unlockBean: UnlockInfo) {
        binding.apply {
            //埋点弹窗
            updateBuildDialog(true)
            // Records which button is shown: "task" when already unlocked, "unlock" otherwise. The
            // same builder goes to the click listener, so clicks log the same value.
            val logArgs = JsonBuilder.create()
            unlockTipTxt.text = unlockBean.unlock_remind_tip
            unlockBtnImg.run {
                if (unlockBean.isUnlock) {
                    logArgs.put("button", "task")
                    setImageResource(R.drawable.icon_game_task)
                } else {
                    logArgs.put("button", "unlock")
                    setImageResource(R.drawable.icon_game_unlock)
                }
                setOnClickListener(UnlockClickListener(logArgs, this@GameUnlockActivity, unlockBean))
            }


            // The checks run in this order, so a red-book flag wins over the building and material
            // flags. The red-book path hides the unlock layout and shows a dialog whose dismissal
            // closes the activity.
            if (unlockBean.isRedBookUnlock) {
                //种草本
                gameUnlockLayout.visibility = View.GONE
                RedBookUnlockDialog(mActivity).apply {
                    showRedBook(unlockBean.red_house_info)
                    setOnDismissListener {
                        closeActivity()
                    }
                }
            } else if (unlockBean.isBuildUnlock) {
                //房屋解锁
                logClickEventActivity(this@GameUnlockActivity, -2942, 6)
                gameUnlockLayout.visibility = View.VISIBLE
                buildLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                buildImg.loadImage(unlockBean.game_build?.icon_url, R.drawable.img_loading_placeholder)
            } else if (unlockBean.isMaterialUnlock) {
                //材料解锁
                val logJson = logArgs.build().toString()
                logClickEventActivity(this@GameUnlockActivity, -2944, 6, logJson)
                gameUnlockLayout.visibility = View.VISIBLE
                // Column count follows material count: more than 4 gives 3 columns, 2 to 4 gives
                // 2, and 0, 1 or a null list gives 1. For example, 5 materials lay out as rows of
                // 3 and 2.
                val columnNum = when {
                    unlockBean.unlock_materials?.size ?: 0 > 4 -> {
                        3
                    }
                    unlockBean.unlock_materials?.size ?: 0 > 1 -> {
                        2
                    }
                    else -> 1
                }

                buildLayout.visibility = View.GONE
                recyclerView.run {
                    visibility = View.VISIBLE
                    layoutManager = GridLayoutManager(this@GameUnlockActivity.mActivity, columnNum)
                    adapter = this@GameUnlockActivity.adapter
                    // showUnlockResult later sets isUnlock on these materials and calls
                    // notifyDataSetChanged, which makes each cell play its border.
                    this@GameUnlockActivity.adapter.setNewData(unlockBean.unlock_materials)
                }
            } else {
                recyclerView.visibility = View.GONE
            }
        }
    }

    override fun showUnlockResult(unlockSuccess: UnlockSuccess?) {
        // The outcome is chosen from the presenter's bean, not from the UnlockSuccess payload.
        // Building and material successes return early and finish only when the border animation
        // ends. A red-book success clears the saved message, posts the video URL if it is
        // non-blank, and returns without finishing. Any other bean, or no bean, finishes at once
        // with an empty mode.
        presenter.unlockBean?.let { unlockBean ->
            val logArgs = JsonBuilder.create()
            if (unlockBean.isBuildUnlock) {
                //房屋解锁成功
                logArgs.put("mode", "house")
                playBorderAnimation(true)
                return
            } else if (unlockBean.isMaterialUnlock) {
                //材料解锁成功
                unlockBean.unlock_materials?.let { materials ->
                    materials.forEach {
                        it.isUnlock = true
                    }
                    adapter.notifyDataSetChanged()
                }
                logArgs.put("mode", "wood")
                playBorderAnimation(false)
                return
            } else if (unlockBean.isRedBookUnlock) {
                logArgs.put("mode", "book")
                //种草本解锁成功
                AppPrefs.saveRedBookUnlockMsg(null)
                unlockSuccess?.red_book_mp4_url?.takeIf { url -> !url.isBlank() }?.let { url ->
                    EventBus.getDefault().post(GameLaunchParams(url, "book"))
                }
                return
            } else {
                val logJson = logArgs.build().toString()
                logClickEventActivity(this@GameUnlockActivity, -2939, 10, logJson)
            }
        }
        finishWithMode("")
    }

    /**
     * Start and end tracking use the same id, chosen by bean type: building beans use one id and
     * every other non-red-book bean uses the other.
     */
    fun updateBuildDialog(show: Boolean) {
        //埋点记入弹窗状态
        presenter.unlockBean?.let {
            //种草本的弹窗不统计
            if (it.isRedBookUnlock) {
                return
            }

            if (show) {
                EventTracker.trackShowStart(mActivity, if (it.isBuildUnlock) -2942 else -2944, 6)
            } else {
                EventTracker.trackShowEnd(mActivity, if (it.isBuildUnlock) -2942 else -2944, 6)
            }
        }
    }

    fun playBorderAnimation(isBuild: Boolean) {
        binding.unlockPagView.run {
            // Only a building unlock makes this overlay visible; for materials, the adapter plays
            // a border in each cell. The end listener finishes with "house" or "wood".
            visibility = if (isBuild) View.VISIBLE else View.GONE
            composition = PAGFile.Load(assets, "game_unlock_border.pag")
            play()
            addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(p0: PAGView?) {
                }

                override fun onAnimationEnd(p0: PAGView?) {
                    finishWithMode(if (isBuild) "house" else "wood")
                }

                override fun onAnimationCancel(p0: PAGView?) {
                }

                override fun onAnimationRepeat(p0: PAGView?) {
                }

            })
        }
    }

    /**
     * Holds the bean shown when the listener was set. Unlocked beans open their task scheme and
     * locked ones ask the presenter to unlock. The click is then logged under the building id, or
     * under the material id together with the button argument.
     */
    private class UnlockClickListener(
        private val logArgs: JsonBuilder,
        private val activity: GameUnlockActivity,
        private val unlockBean: UnlockInfo
    ) :
        View.OnClickListener {

        override fun onClick(p0: View?) {
            if (unlockBean.isUnlock) {
                SchemeRouter.handleScheme(unlockBean.task_scheme_url)
            } else {
                activity.presenter.unlockOperate()
            }
            if (unlockBean.isBuildUnlock) {
                logClickEventActivity(activity, -2942, 6)
            } else if (unlockBean.isMaterialUnlock) {
                val logJson = logArgs.build().toString()
                logClickEventActivity(activity, -2944, 6, logJson)
            }
        }
    }

    val binding: ActivityGameUnlockBinding by bindingLazy

    val adapter: GameUnlockAdapter by adapterLazy

}

/*
 * A bottom-anchored dialog that shows eight prize slots and up to two open-box buttons, and runs a
 * spinning highlight when a box is opened. showWarehouse binds a ManorBoxInfo into the slots and
 * buttons and starts the marquee. A button tap goes through openBox, which requests the box from
 * ManorApi. On success, OpenBoxObserver drives the shared animator, whose integer values move the
 * highlight across the slots. When the animation ends, ManorBoxDialog shows the result. The
 * openState flag is shared between openBox and the observer callbacks, so only one open runs at a
 * time.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.api.request.ManorApi
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ui.binding.DialogManorTreasureBinding
import app.reflect.RandomUtils
import app.tracking.EventTracker
import app.util4.showMessageToast
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorBoxInfo
import cn.lannenia.maybe.my.model.bean.ManorBoxOpenInfo
import cn.lannenia.maybe.my.model.bean.ManorProps

class ManorTreasureDialog(private val activity: AppCompatActivity) :
    BaseWindowDialog(activity, R.style.trans_dialog_bottom_anim) {

    private val binding by lazy { DialogManorTreasureBinding.inflate(layoutInflater) }
    /**
     * The first access sets the marquee image and casts its drawable. If the resource is not an
     * AnimationDrawable this is null, and start and stop are skipped.
     */
    private val marqueeDrawable: AnimationDrawable? by lazy {
        binding.marqueeImg.setImageResource(R.drawable.animation_marquee)
        binding.marqueeImg.drawable as? AnimationDrawable
    }
    /**
     * This array is built when the dialog is constructed, which forces the lazy binding to inflate
     * at that point. Its order 0 to 7 is the slot index used by bindData and selectTreasure.
     */
    private val treasureViews = arrayOf(
        binding.treasure0.root,
        binding.treasure1.root,
        binding.treasure2.root,
        binding.treasure3.root,
        binding.treasure4.root,
        binding.treasure5.root,
        binding.treasure6.root,
        binding.treasure7.root
    )
    /**
     * One animator is reused for every open; its end listener is swapped on each successful
     * request.
     */
    private val animator = ValueAnimator()
    private val repository by lazy { ManorApi(activity) }
    /**
     * A non-zero value makes openBox refuse. It is set to 1 before the request and goes back to 0
     * on error or when the animation ends.
     */
    private var openState = 0 // 0 空闲中 1抽奖中

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun dismiss() {
        marqueeDrawable?.stop()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeImg.setOnClickListener { dismiss() }
        // The spin lasts 2000 ms, easing in and out.
        animator.duration = 2000
        animator.interpolator = AccelerateDecelerateInterpolator()
    }

    /**
     * The select overlay is shown only on the slot at index. Any index outside 0..7, such as -1,
     * hides it on all slots.
     */
    private fun selectTreasure(index: Int) {
        for (i in 0 until 8) {
            treasureViews[i].findViewById<View>(R.id.view_select).isVisible = i == index
        }
    }

    fun showWarehouse(warehouseInfo: ManorBoxInfo?, onClickWarehouse: () -> Unit) {
        // A null info returns without showing the dialog.
        if (warehouseInfo == null) return
        show()
        EventTracker.logViewEvent(mContext, -3019, 16)
        // 查看用户仓库 抽宝箱奖品信息
        warehouseInfo.goods?.let { bindData(it) }
        bindOpenInfoData(warehouseInfo.open_box_numbers)
        binding.warehouseTxt.setOnClickListener {
            onClickWarehouse()
            dismiss()
        }
        marqueeDrawable?.start()
    }

    /**
     * goodsList must hold at least eight entries; entries past index 7 are ignored.
     */
    private fun bindData(goodsList: List<ManorProps?>) {
        for (i in 0..7) {
            bindTreasure(treasureViews[i], goodsList[i])
        }
    }

    private fun bindTreasure(view: View, props: ManorProps?) {
        // A null entry leaves that slot showing whatever it was bound to before.
        val data = props ?: return
        view.findViewById<NetImageView>(R.id.treasure_img).loadImage(data.icon, R.drawable.img_loading_placeholder)
        view.findViewById<TextView>(R.id.title_txt).text = data.name
        view.findViewById<TextView>(R.id.desc_txt).text = data.desc
        view.findViewById<TextView>(R.id.time_txt).text = data.effective_time
    }

    private fun bindOpenInfoData(openInfoList: List<ManorBoxOpenInfo>?) {
        // A null or empty list leaves both buttons as they were. Entry 0 fills the first button,
        // entry 1 the second, and any further entries are ignored.
        val list = openInfoList?.takeUnless { it.isEmpty() } ?: return
        list.forEachIndexed { index, manorBoxOpenInfo ->
            if (index == 0) {
                binding.includeButton.treasureAction1.isVisible = true
                binding.includeButton.action1TitleTxt.text = manorBoxOpenInfo.title
                binding.includeButton.action1DescTxt.text = manorBoxOpenInfo.coin_desc
                // A blank or null discount image hides the badge instead of loading it.
                if (manorBoxOpenInfo.discount_img.isNullOrBlank()) {
                    binding.includeButton.action1DiscountImg.isGone = true
                } else {
                    binding.includeButton.action1DiscountImg.isVisible = true
                    binding.includeButton.action1DiscountImg.loadDefault(manorBoxOpenInfo.discount_img)
                }
                binding.includeButton.treasureAction1.setOnClickListener(
                    FirstActionClickListener(manorBoxOpenInfo)
                )
            }
            if (index == 1) {
                binding.includeButton.treasureAction2.isVisible = true
                binding.includeButton.action2TitleTxt.text = manorBoxOpenInfo.title
                binding.includeButton.action2DescTxt.text = manorBoxOpenInfo.coin_desc
                if (manorBoxOpenInfo.discount_img.isNullOrBlank()) {
                    binding.includeButton.action2DiscountImg.isGone = true
                } else {
                    binding.includeButton.action2DiscountImg.isVisible = true
                    binding.includeButton.action2DiscountImg.loadDefault(manorBoxOpenInfo.discount_img)
                }
                binding.includeButton.treasureAction2.setOnClickListener(
                    SecondActionClickListener(manorBoxOpenInfo)
                )
            }
        }
    }

    /**
     * The two listeners differ only in the click event id they log before opening the same box
     * number.
     */
    private inner class FirstActionClickListener(private val info: ManorBoxOpenInfo) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            EventTracker.logClickEvent(mContext, -3020, 16)
            openBox(info.open_box_number)
        }
    }

    private inner class SecondActionClickListener(private val info: ManorBoxOpenInfo) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            EventTracker.logClickEvent(mContext, -3021, 16)
            openBox(info.open_box_number)
        }
    }

    private fun openBox(boxId: String?) {
        // This rejects taps while a request or spin is still in progress.
        if (openState > 0) {
            showMessageToast("抽奖中，请稍等")
            return
        }
        // The flag is set before the network call, so repeated taps during the request also get
        // the toast.
        openState = 1
        repository.openBox(boxId, OpenBoxObserver(boxId))
    }

    private inner class OpenBoxObserver(private val boxId: String?) : DefaultObserver<ManorBoxInfo>() {
        override fun onNext(boxInfo: ManorBoxInfo) {
            // The end value is 16 plus RandomUtils.randomBelow(8). For example, a result of 5
            // gives 21: the highlight passes slots 0 to 7 twice and stops on slot 21 % 8 = 5.
            animator.setIntValues(0, RandomUtils.randomBelow(8) + 16)
            // This drops the OpenEndListener left from a previous open, so only this result's end
            // handler runs.
            animator.removeAllListeners()
            animator.addUpdateListener(ValueUpdateListener())
            animator.addListener(OpenEndListener(boxInfo))
            animator.start()
        }

        /**
         * Clearing the flag allows another attempt. Error code 6600 also opens the recharge dialog
         * before the toast, and a missing message falls back to the generic server error string.
         */
        override fun onError(e: ApiException?) {
            super.onError(e)
            openState = 0
            if (e?.code == 6600) {
                RechargeDialog.showDiamondNotEnough(activity.supportFragmentManager)
            }
            showMessageToast(e?.message ?: activity.getString(R.string.server_error))
        }

        private inner class ValueUpdateListener : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Int
                selectTreasure(value % 8)
            }
        }

        private inner class OpenEndListener(private val info: ManorBoxInfo) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // The flag is cleared and the highlight hidden before the result dialog appears.
                // Its retry callback calls openBox with the same boxId and passes through the same
                // guard.
                openState = 0
                selectTreasure(-1)
                ManorBoxDialog(activity).showBoxInfo(info) { openBox(boxId) }
            }
        }
    }
}

/*
 * Binds each farm land cell in a list: its visibility from the land's hide flag and whether the
 * viewer owns the farm, a crop image or a planting arrow by planting state, up to two avatars, a
 * buff icon and, for planted lands, timers for growth and gathering. Countdown timers are stored
 * as view tags on the countdown text, so rebinding, detaching a cell from the window and detaching
 * the adapter can each cancel them; attaching again rebinds the land view and restarts them. Timer
 * ends and finished buff animations are reported through the listener.
 */
package cn.lannenia.maybe.message.adapter

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.util2.DensityUtils as DisplayUtils
import app.log.Logger
import lib.base.util.time.TimeFormatUtils
import lib.base.module.ui.UiUtils
import lib.base.module.farm.data.bean.LandBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import java.net.URL

/**
 * isOwner drives cell visibility and the gather cooldown bookkeeping; isPreview only suppresses
 * the planting arrow animation; with a null listener, timer and buff events are dropped.
 */
class LandInfoListAdapter(
        list: MutableList<LandBean>?,
        private val isOwner: Boolean,
        val isPreview: Boolean,
        private val listener: OnLandActionListener?
) : BaseQuickAdapter<LandBean, BaseViewHolder>(R.layout.item_land_info, list) {

    companion object

    /**
     * Collects the land user's avatar and then the related land user's avatar into a fresh list
     * and rebuilds the avatar row from it; with neither present the row is hidden.
     */
    private fun bindAvatars(holder: BaseViewHolder, landBean: LandBean) {
        val list: MutableList<String> = mutableListOf()
        list.clear()
        landBean.land_user?.let {
            list.add(it.avatar)
        }
        landBean.relate_land_user?.let {
            list.add(it.avatar)
        }
        val llAvatar = holder.getView<LinearLayoutCompat>(R.id.ll_avatar)
        if (list.isEmpty()) {
            llAvatar.visibility = View.GONE
            return
        }
        llAvatar.visibility = View.VISIBLE
        llAvatar.removeAllViews()
        for (i in list.indices) {
            // Only indices 0 and 1 are drawn, so the row never holds more than two avatars.
            if (i > 1) continue
            val imageView = NetImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setCornerRadius(UiUtils.dp2px(10))
            imageView.setBorderWidth(3f)
            imageView.setBorderColor(UiUtils.getColor(R.color.color_F4EABD))
            val itemLayoutParams = LinearLayoutCompat.LayoutParams(
                    DisplayUtils.dp2px(mContext, 19f),
                    DisplayUtils.dp2px(mContext, 19f))
            // Every avatar but the last gets a -5dp right margin so the next one overlaps it, and
            // the last gets 5dp of spacing: with two avatars that is -5dp then 5dp, with one just
            // 5dp.
            if (i == list.size - 1) {
                itemLayoutParams.setMargins(0, 0, DisplayUtils.dp2px(mContext, 5f), 0)
            } else {
                itemLayoutParams.setMargins(0, 0, DisplayUtils.dp2px(mContext, -5f), 0)
            }
            llAvatar.addView(imageView, itemLayoutParams)
            imageView.loadImage(list[i])
        }
    }

    /**
     * Shared with BuffAnimLoadCallback, which reports finished buff animations through it.
     */
    fun getListener(): OnLandActionListener? {
        return listener
    }

    /**
     * Cancels both timers held on each visible child's countdown text; the loop stops at the first
     * child lacking that view, so later children are not checked.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        for (i in 0 until recyclerView.childCount) {
            (recyclerView.getChildAt(i).findViewById<TextView>(R.id.land_count_down_txt)
                ?: break).apply {
                (getTag(R.id.grow_count_down_timer) as? CountDownTimer)?.cancel()
                (getTag(R.id.crop_count_down_timer) as? CountDownTimer)?.cancel()
            }
        }
    }

    /**
     * Handles partial updates: only the first payload is read, and only the strings REFRESH_HIDE
     * and NOTIFY_LAND_BUFF act on the cell; anything else leaves it as the base call left it.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: LandBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        if (payloads.size > 0) {
            val data = payloads[0]
            if (data is String && data == "REFRESH_HIDE") {
                if (null != item) {
                    // A hidden land is shown only to the owner and a visible one only to other
                    // viewers, the same rule convert applies on a full bind.
                    if (item.hide == true) {
                        helper.itemView.visibility = if (isOwner) View.VISIBLE else View.INVISIBLE
                    } else {
                        helper.itemView.visibility = if (isOwner) View.INVISIBLE else View.VISIBLE
                    }
                }
            } else if (data is String && data == "NOTIFY_LAND_BUFF") {
                item?.let {
                    val buffSvga = helper.getView<SVGAImageView>(R.id.land_buff_svga)
                    try {
                        val anim = it.operate_anim
                        if (!anim.isNullOrEmpty()) {
                            val parser = SVGAParser(mContext)
                            // The callback keeps the holder, so when the animation ends the
                            // listener receives the cell's position at that moment.
                            parser.decodeFromURL(URL(anim), BuffAnimLoadCallback(buffSvga, this, helper, it), null)
                        }
                    } catch (e: Exception) {
                        Logger.error(e.message)
                        buffSvga.visibility = View.GONE
                    }
                    bindLandView(helper, it)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindLandView(holder: BaseViewHolder, land: LandBean) {
        val landPlantLottieView = holder.getView<LottieAnimationView>(R.id.land_plant_lottie_view)
        val gatherHandLottieView = holder.getView<LottieAnimationView>(R.id.gather_hand_lottie_view)
        val landCountDownTxt = holder.getView<TextView>(R.id.land_count_down_txt)
        val landCropImg = holder.getView<NetImageView>(R.id.land_crop_img)
        val landImgLl = holder.getView<LinearLayout>(R.id.land_img_ll)
        val buffIv = holder.getView<NetImageView>(R.id.buff_iv)
        landPlantLottieView.visibility = View.GONE
        landPlantLottieView.clearAnimation()
        landCountDownTxt.visibility = View.INVISIBLE
        gatherHandLottieView.visibility = View.INVISIBLE
        gatherHandLottieView.clearAnimation()
        buffIv.visibility = View.GONE
        if (land.isLandUnPlant()) {
            // 未种植
            landImgLl.visibility = View.INVISIBLE
            if (!isPreview) {
                landPlantLottieView.visibility = View.VISIBLE
                landPlantLottieView.setAnimation("game_land_arrow.json")
                landPlantLottieView.playAnimation()
            }
        } else if (land.isLandPlant()) {
            // 种植中
            landCropImg.loadWithCallback(land.stage_avatar_url, -1, LandImageLoadCallback(landImgLl, land, gatherHandLottieView))
            // Changing the height needs the image's params to be LinearLayout params; if the cast
            // fails the error is logged and the previous height stays. Seed stage gets 30dp, later
            // stages 60dp.
            try {
                val layoutParams = landCropImg.layoutParams as LinearLayout.LayoutParams
                if (land.isSeedStage()) {
                    layoutParams.height = DisplayUtils.dp2px(mContext, 30f)
                } else {
                    layoutParams.height = DisplayUtils.dp2px(mContext, 60f)
                }
            } catch (e: Exception) {
                Logger.error(e.message)
            }
            if (!land.canGather()) {
                // 还不能采集
                val stageSecond = land.stageSecond
                // A previous grow timer on this view is cancelled before a new one is stored, so
                // rebinding never leaves two grow timers running for one cell.
                if (stageSecond > 0) {
                    (landCountDownTxt.getTag(R.id.grow_count_down_timer) as? CountDownTimer)?.cancel()
                    // Runs 1.5s past the stage end: for stageSecond 10 it lasts 11500ms and then
                    // reports the land ready; its ticks do nothing.
                    val growTimer = object : CountDownTimer(stageSecond * 1000L + 1500L, 1000L) {
                        override fun onFinish() {
                            getListener()?.onLandReady(land.farmland_id, holder.adapterPosition)
                        }

                        override fun onTick(millisUntilFinished: Long) {}
                    }
                    landCountDownTxt.setTag(R.id.grow_count_down_timer, growTimer)
                    growTimer.start()
                }

                //成熟阶段的状态才会显示采集倒计时
                val canGatherSecond = land.canGatherSecond
                // The remaining gather time is shown at once, before the first tick, then updated
                // every second by the timer.
                if (canGatherSecond > 0) {
                    landCountDownTxt.visibility = View.VISIBLE
                    landCountDownTxt.text = TimeFormatUtils.formatCountDown(canGatherSecond)
                    (landCountDownTxt.getTag(R.id.crop_count_down_timer) as? CountDownTimer)?.cancel()
                    val gatherCountDownTimer = object : CountDownTimer(canGatherSecond * 1000L + 1500L, 1000L) {
                        override fun onFinish() {
                            if (!isOwner) {
                                // When the timer ends, non-owners see the cooldown as fully
                                // passed.
                                land.full_stage_pass_cd_seconds = land.full_stage_cd_seconds
                            }
                            landCountDownTxt.visibility = View.INVISIBLE
                            getListener()?.onLandReady(land.farmland_id, holder.adapterPosition)
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            if (!isOwner) {
                                // For viewers other than the owner, the elapsed part of the
                                // cooldown is written back into the bean: with
                                // full_stage_cd_seconds 60 and 31500ms left, (61500 - 31500) /
                                // 1000 = 30.
                                land.full_stage_pass_cd_seconds = ((land.full_stage_cd_seconds * 1000L + 1500L - millisUntilFinished)/1000).toInt()
                            }
                            // Remaining seconds are truncated, so 31500ms shows as 31.
                            landCountDownTxt.text = TimeFormatUtils.formatCountDown((millisUntilFinished / 1000).toInt())
                        }
                    }
                    landCountDownTxt.setTag(R.id.crop_count_down_timer, gatherCountDownTimer)
                    gatherCountDownTimer.start()
                }
            }
            // Only the first buff record's icon is shown, however many records there are.
            val buffList = land.buff_records
            if(!buffList.isNullOrEmpty()) {
                buffIv.visibility = View.VISIBLE
                buffIv.loadImage(buffList.first().buff_icon)
            }
        }
    }

    /**
     * A full bind sets cell visibility, then the land view, then the avatar row.
     */
    override fun convert(helper: BaseViewHolder, item: LandBean?) {
        item?.let {
            if (item.hide == true) {
                helper.itemView.visibility = if (isOwner) View.VISIBLE else View.INVISIBLE
            } else {
                helper.itemView.visibility = if (isOwner) View.INVISIBLE else View.VISIBLE
            }
            bindLandView(helper, it)
            bindAvatars(helper, it)
        }
    }

    /**
     * Stops both countdowns when the cell leaves the window; onViewAttachedToWindow starts them
     * again. super is called only when the countdown view exists.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val landCountDownTxt = holder.getView<TextView>(R.id.land_count_down_txt)
        if (landCountDownTxt != null) {
            (landCountDownTxt.getTag(R.id.grow_count_down_timer) as? CountDownTimer)?.cancel()
            (landCountDownTxt.getTag(R.id.crop_count_down_timer) as? CountDownTimer)?.cancel()
            super.onViewDetachedFromWindow(holder)
        }
    }

    /**
     * Starts the countdowns again when the cell comes back into the window, also from the cache
     * without a rebind; header and footer cells have no land and are skipped.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only the land view is rebound here; the avatar row keeps what the last convert drew.
        getItem(holder.layoutPosition - headerLayoutCount)?.let { bindLandView(holder, it) }
    }


    /**
     * Both callbacks get the holder's adapter position at the moment the event fires, which is
     * RecyclerView.NO_POSITION if the cell no longer has one.
     */
    interface OnLandActionListener {
        fun onLandReady(farmlandId: Long, position: Int)
        fun onBuffFinished(farmlandId: Long, position: Int)
    }
}

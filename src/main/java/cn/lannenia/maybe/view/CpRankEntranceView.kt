/*
 * Shows a ranking entrance card. setData either hides the card or fills in its picture, an
 * optional rank text and, when both users are present, two avatars that pulse in and out. Tapping
 * the picture opens the entrance's scheme and logs a click. The close button hides the card and
 * sets the ChannelConfig flag that setData checks. RestartAnimatorListener replays the pulse ten
 * seconds after each end that was not a cancel, as long as the card is visible, and hide() cancels
 * the pulse.
 */
package cn.lannenia.maybe.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.tracking.EventTracker
import app.tabs.ChannelConfig
import app.router.SchemeRouter
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.func.CpRankEntrance

/**
 * FileName: CpRankEntranceView
 */
class CpRankEntranceView : ConstraintLayout {

    private var animatorSet: AnimatorSet? = null
    /**
     * Each of these looks its child up by id on every access. They resolve only after a
     * constructor has inflated layout_cp_rank_entrance into this view.
     */
    private val cp_rank_img get() = findViewById<NetImageView>(R.id.cp_rank_img)
    private val cp_rank_txt get() = findViewById<TextView>(R.id.cp_rank_txt)
    private val cp_rank_close_img get() = findViewById<View>(R.id.cp_rank_close_img)
    private val include_cp_user get() = findViewById<View>(R.id.include_cp_user)
    private val avatar_left_iv get() = findViewById<NetImageView>(R.id.avatar_left_iv)
    private val avatar_right_iv get() = findViewById<NetImageView>(R.id.avatar_right_iv)

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_cp_rank_entrance, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_cp_rank_entrance, this)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_cp_rank_entrance, this)
    }

    // removeCallbacks(null) removes nothing; a restart that RestartAnimatorListener has already
    // posted skips the hidden view.
    fun hide() {
        visibility = View.GONE
        animatorSet?.cancel()
        removeCallbacks(null)
    }

    fun setData(cpRankEntrance: CpRankEntrance?) {
        // A null entrance and a true ChannelConfig.isEnabled() both end in hide(), which also
        // cancels any running pulse.
        if (null == cpRankEntrance || ChannelConfig.isEnabled()) {
            hide()
            return
        }
        EventTracker.trackShow(context, -286, 5)
        visibility = View.VISIBLE
        cp_rank_img.loadImage(cpRankEntrance.picture, R.drawable.img_loading_placeholder)
        if (TextUtils.isEmpty(cpRankEntrance.cp_rank)) {
            cp_rank_txt.visibility = View.GONE
        } else {
            cp_rank_txt.visibility = View.VISIBLE
            cp_rank_txt.text = cpRankEntrance.cp_rank
        }
        cp_rank_img.setOnClickListener {
            SchemeRouter.handleUri(cpRankEntrance.scheme, null)
            EventTracker.trackClick(context, -286, 5)
        }
        // Closing sets the flag checked at the top of setData, so later setData calls hide the
        // card instead of showing it.
        cp_rank_close_img.setOnClickListener {
            hide()
            ChannelConfig.setEnabled(true)
        }
        // The avatar pair and its animation need both users. If either user is missing, the pair
        // is gone and no animator is built.
        if (cpRankEntrance.left_user == null || cpRankEntrance.right_user == null) {
            include_cp_user.visibility = View.GONE
        } else {
            include_cp_user.visibility = View.VISIBLE
            // Shielded users go through loadPlaceholder instead of loadImage; both fall back to
            // icon_avatar_default.
            if (cpRankEntrance.left_user.shield) {
                avatar_left_iv.loadPlaceholder(cpRankEntrance.left_user.avatar, R.drawable.icon_avatar_default)
            } else {
                avatar_left_iv.loadImage(cpRankEntrance.left_user.avatar, R.drawable.icon_avatar_default)
            }
            if (cpRankEntrance.right_user.shield) {
                avatar_right_iv.loadPlaceholder(cpRankEntrance.right_user.avatar, R.drawable.icon_avatar_default)
            } else {
                avatar_right_iv.loadImage(cpRankEntrance.right_user.avatar, R.drawable.icon_avatar_default)
            }
            // Nineteen evenly spaced keyframes over the set's 3500 ms give 18 steps of about 194
            // ms each. The pair grows from 0 to full size in the first step, holds through the
            // next 16 and shrinks to 0 in the last. Y uses the same values, so the scaling stays
            // uniform.
            val objectAnimatorX = ObjectAnimator.ofFloat(include_cp_user,
                View.SCALE_X,
                0f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                0f)
            val objectAnimatorY = ObjectAnimator.ofFloat(include_cp_user,
                View.SCALE_Y,
                0f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                0f)
            // Kept in animatorSet so that hide() can cancel it.
            animatorSet = AnimatorSet().apply {
                play(objectAnimatorX).with(objectAnimatorY)
                duration = 3500
                start()
                addListener(
                    RestartAnimatorListener(this,
                        this@CpRankEntranceView,
                        objectAnimatorX,
                        objectAnimatorY)
                )
            }
        }
    }
}

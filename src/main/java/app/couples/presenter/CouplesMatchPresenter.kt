/*
 * Runs a timed avatar animation around a match request: getMatchInfo stores the match avatar and
 * the fake avatar list, then tells the view. The view walks mCurrentIndex through a fixed schedule
 * of step durations. For each step it reads the current avatar and duration, then calls
 * addMatchAvatarAnimationIndex. The duration may only be read while isMatchAvatarAnimationEnd is
 * false. Request failures and empty results go to showTip instead.
 */
package app.couples.presenter

import app.base.presenter.EmptyPresenter
import app.couples.model.CouplesMatchModel
import app.couples.model.bean.CouplesMatchBean
import app.message.listener.MessageCallback
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.util4.firstNonEmpty

class CouplesMatchPresenter(private val mView: MessageCallback?) : EmptyPresenter(mView) {
    /**
     * Cached size of mAvatarList, zero until a match result arrives; the avatar getters use it as
     * the modulus.
     */
    private var mAvatarSize = 0
    var mCurrentIndex = 0
    var mAvatarList: List<String>? = ArrayList()
    /**
     * Sixteen steps whose delay grows from 250 to 530, so the animation slows near the end; its
     * size also sets when the animation ends.
     */
    val mDurationList = listOf<Long>(
        250, 250, 250, 250, 250, 250, 250, 250,
        400, 400, 400, 400, 400,
        530, 530,530)
    private var mMatchAvatar: String? = ""
    private val mModel: CouplesMatchModel? by lazy {
        mView?.let { CouplesMatchModel(it.rxProvider) }
    }

    fun addMatchAvatarAnimationIndex() {
        mCurrentIndex++
    }

    val currentAnimationAvatar: String get() {
        // The index wraps over the avatar list. Until a result sets the size, or if the list is
        // empty, the size is zero and an empty avatar is returned.
        if (mAvatarSize == 0) return ""
        return mAvatarList?.get(mCurrentIndex % mAvatarSize).firstNonEmpty("")
    }

    /**
     * Indexes the schedule directly, so an index of 16 or more throws; check
     * isMatchAvatarAnimationEnd first.
     */
    val matchAvatarAnimationDuration get() = mDurationList[mCurrentIndex]

    fun getMatchCoupleAvatar() = mMatchAvatar
    fun getMatchInfo() {
        mModel?.requestMatch(object : DefaultObserver<CouplesMatchBean>() {
            override fun onNext(value: CouplesMatchBean?) {
                if (value == null) {
                    mView?.showTip(null)
                } else {
                    mMatchAvatar = value.match_avatar
                    mAvatarList = value.fake_avatars
                    // A missing list leaves the size at zero, so currentAnimationAvatar returns an
                    // empty string.
                    mAvatarSize = mAvatarList?.size.firstNonEmpty(0)
                    mView?.handleMessage(value)
                }
            }

            override fun onError(exception: ApiException?) {
                mView?.showTip(exception?.message)
            }
        })
    }

    /**
     * One step ahead of the current avatar, wrapping the same way: index 2 with three avatars
     * picks index 0.
     */
    val nextAnimationAvatar: String get() {
        return mAvatarList?.get((mCurrentIndex+1) % mAvatarSize).firstNonEmpty("")
    }

    val isMatchAvatarAnimationEnd: Boolean get() {
        return mCurrentIndex >= mDurationList.size
    }
}

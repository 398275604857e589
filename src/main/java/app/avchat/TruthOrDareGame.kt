/*
 * Holds one round against targetUser: the two picks, the current punishment and a state object to
 * which restart, handleStart, handleResult, handleConfirm and the pick hooks delegate, so one call
 * acts differently per state. The local player's pick, punishments and game-state strings are sent
 * to targetUser as P2P custom notifications with TrueOrDareGameAttachment.
 */
package app.avchat

import app.emoticon.EmoticonListener
import app.chat.session.MessageUtils
import android.os.Parcel
import app.prefs.UserSession
import cn.lannenia.common.bean.EmoticonBean
import cn.lannenia.im.bean.keep.AvChatGameInfoBean
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.command.TrueOrDareGameAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * Description: 真心话,大冒险
 */
class TruthOrDareGame(val view: EmoticonListener, val targetUser: IMUserInfo) {

    //表情一
    var firstEmoticon: EmoticonBean? = null
    //表情二
    var secondEmoticon: EmoticonBean? = null
    //重置状态
    val resetState = ResetState(this)
    //查看结果
    val resultState = ResultState(this)
    //选择状态
    val selectState = SelectState(this)
    //确定状态
    val confirmState = ConfirmState(this)
    //当前惩罚
    var punishment: String? = ""

    /**
     * Starts at resetState; the state objects reassign this to advance the game.
     */
    var state: BaseState = resetState

    //重置
    fun restart() {
        state.onReset()
    }

    //开始
    fun handleStart() {
        state.onStart()
    }

    //结果
    fun handleResult() {
        state.onResult()
    }

    //确认
    fun handleConfirm() {
        state.onConfirm()
    }

    //发送表情
    fun sendEmoticons(first: EmoticonBean?, second: EmoticonBean?) {
        // The first pick goes to the state hook and is then sent with UserSession.getUid() as
        // target_uid, even in states whose hook ignores it; the second is applied locally only.
        if (first != null) {
            state.onFirstSelected(first)
            val attachment = TrueOrDareGameAttachment()
            attachment.emotion = first
            attachment.target_uid = UserSession.getUid()
            MessageUtils.sendCustomNotification(
                targetUser.im_account?.accid,
                SessionTypeEnum.P2P,
                attachment
            )
        }
        if (second != null) {
            state.onSecondSelected(second)
        }
    }

    //出拳: option index of the game's emoticon (its spec icon) becomes the own pick and is sent
    fun selectOption(index: Int, targetUser: IMUserInfo, gameInfo: AvChatGameInfoBean) {
        val source = gameInfo.emoticons_info ?: return
        // A Parcel round trip builds a separate EmoticonBean, so setting index and icon_url leaves
        // gameInfo's emoticon untouched.
        val parcel = Parcel.obtain()
        source.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val select = EmoticonBean(parcel)
        parcel.recycle()
        select.index = index
        // Index 2 with three spec icons takes the third one; a missing list or an out-of-range
        // index falls back to icon_url.
        select.icon_url = source.spec_icon_urls?.getOrNull(index) ?: source.icon_url
        sendEmoticons(select, null)
    }

    //发送惩罚
    fun sendPunishment(punishment: String) {
        this.punishment = punishment
        val attachment = TrueOrDareGameAttachment()
        attachment.punishment = punishment
        MessageUtils.sendCustomNotification(
            targetUser.im_account?.accid,
            SessionTypeEnum.P2P,
            attachment
        )
    }

    //发送游戏状态
    fun sendGameState(state: String) {
        val attachment = TrueOrDareGameAttachment()
        attachment.game_state = state
        MessageUtils.sendCustomNotification(targetUser.im_account?.accid, SessionTypeEnum.P2P, attachment)
    }

    //对比表情
    fun compareIndexes(index: Int, otherIndex: Int): Int {
        // Returns 1 when the difference is 1 or -2, 0 when equal, else -1: 1 vs 0 gives 1, 0 vs 2
        // gives 1, 0 vs 1 gives -1.
        val result = index - otherIndex
        return if (result == -2 || result == 1) {
            1
        } else if (result == 0) {
            0
        } else {
            -1
        }
    }
}

package cn.lannenia.maybe.message.lantaren

import app.dialog.UserProfileDialog

/**
 * Only gifting acts; at and mute are accepted and ignored.
 */
public class GiftSendCallback(
  private val callback: UserProfileCallback,
) : UserProfileDialog.ProfileActionListener {
  public override fun onGift() {
    val dialog = LantaRenActivity.getGiftSendDialog(callback.activity)
    val combineInfo = LantaRenActivity.getCombineInfo(callback.activity)
    // Nothing is sent while the room info or chat room id is missing, since the gift needs a session.
    val sessionId = combineInfo?.chat_room?.chat_room_id ?: return
    dialog.showSendWithProfile(
      "VOICE_ROOM",
      callback.uid,
      callback.name,
      callback.avatar,
      sessionId,
      callback.activity,
    )
  }

  public override fun onAt() {
  }

  public override fun setMute(uid: Long, isMute: Boolean, muteCallback: (Boolean) -> Unit) {
  }
}

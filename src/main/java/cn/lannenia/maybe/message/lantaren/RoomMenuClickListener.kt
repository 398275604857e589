package cn.lannenia.maybe.message.lantaren

import android.view.View

import app.lantaren.manager.LantaRenManager

/**
 * Clicking leaves the whole room, asking for confirmation first.
 */
public object RoomMenuClickListener : View.OnClickListener {
  public override fun onClick(v: View) {
    // First argument keeps its default value
    LantaRenManager.instance.leaveRoom(showDialog = true)
  }
}

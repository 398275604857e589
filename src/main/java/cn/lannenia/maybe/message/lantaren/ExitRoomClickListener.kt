/*
 * Click listener that asks the manager to leave the current seat.
 */
package cn.lannenia.maybe.message.lantaren

import android.view.View

import app.lantaren.manager.LantaRenManager

public object ExitRoomClickListener : View.OnClickListener {
  public override fun onClick(v: View) {
    LantaRenManager.instance.leaveSeat()
  }
}

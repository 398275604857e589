/*
 * Function object that cancels a pending seat application through the manager.
 */
package cn.lannenia.maybe.message.lantaren

import app.lantaren.manager.LantaRenManager

public object LeaveRoomAction : () -> Unit {
  public override fun invoke() {
    LantaRenManager.instance.cancelApplySeat()
  }
}

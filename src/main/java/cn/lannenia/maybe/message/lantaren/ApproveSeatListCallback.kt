/*
 * Function object passing an approved seat list unchanged to the manager's seat list handling.
 */
package cn.lannenia.maybe.message.lantaren

import app.lantaren.manager.LantaRenManager

import cn.lannenia.im.lantaren.model.LantaRenSeat

public object ApproveSeatListCallback : (List<LantaRenSeat>) -> Unit {
  public override fun invoke(approveSeatList: List<LantaRenSeat>) {
    LantaRenManager.instance.handleSeatList(approveSeatList)
  }
}

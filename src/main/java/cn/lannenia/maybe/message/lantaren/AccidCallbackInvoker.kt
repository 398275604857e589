/*
 * Function object that forwards an accid and its completion callback to the manager's seat
 * invitation.
 */
package cn.lannenia.maybe.message.lantaren

import app.lantaren.manager.LantaRenManager

public object AccidCallbackInvoker : (String, () -> Unit) -> Unit {
  public override fun invoke(accid: String, callback: () -> Unit) {
    LantaRenManager.instance.inviteSeat(accid, callback)
  }
}

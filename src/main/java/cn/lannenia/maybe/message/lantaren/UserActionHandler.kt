/*
 * Opens the manager's seat user dialog for a non-null user, passing null first; null users are
 * ignored.
 */
package cn.lannenia.maybe.message.lantaren

import app.lantaren.manager.LantaRenManager

import cn.lannenia.im.lantaren.model.LantaRenUser

public object UserActionHandler : (LantaRenUser?) -> Unit {
  public override fun invoke(user: LantaRenUser?) {
    if (user != null) {
      LantaRenManager.instance.showSeatUserDialog(null, user)
    }
  }
}

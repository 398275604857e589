/*
 * View contract that toggles the room control and shows a nullable message.
 */
package app.group.family.contract

import app.mvp.view.MvpView

interface RoomStateCallback : MvpView {

    fun setLantaRenEnabled(enabled: Boolean)

    fun showMessage(message: String?)
}

/*
 * Sends any click to the couples match route, whatever view was clicked.
 */
package cn.lannenia.maybe.makefriends

import android.view.View
import app.router.AppRouter

object CouplesMatchClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        AppRouter.navigateRoute("/me/couples_match", null)
    }
}

/*
 * On any click, navigates to the profile edit route without an argument bundle.
 */
package app.userprofile

import android.view.View
import app.router.AppRouter

internal object EditInfoButtonListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppRouter.navigateRoute("/me/info/edit", null)
    }
}

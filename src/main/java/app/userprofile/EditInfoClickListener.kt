/*
 * Singleton click handler that opens the edit-info route with a null argument bundle.
 */
package app.userprofile

import android.view.View
import app.router.AppRouter

internal object EditInfoClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppRouter.navigateRoute("/me/info/edit", null)
    }
}

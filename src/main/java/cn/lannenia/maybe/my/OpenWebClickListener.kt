/*
 * Singleton click listener that routes to /web/activity with a web bundle for the common problem
 * page URL.
 */
package cn.lannenia.maybe.my

import android.view.View
import app.legal.ApiEndpoints
import app.router.AppRouter
import app.bundle.BundleFactory

object OpenWebClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        AppRouter.navigateRoute(
            "/web/activity",
            BundleFactory.createWebBundle(ApiEndpoints.WebPages.commonProblemUrl)
        )
    }
}

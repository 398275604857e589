package app.userprofile

import android.view.View
import app.router.AppRouter
import cn.lannenia.maybe.bean.UserProfileBean

class CpRightUserClickListener(private val profile: UserProfileBean) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens when the couple or its right user id is null.
        val rightUserId = profile.cp?.right_user?.uid ?: return
        // The profile owner's own side of the couple is not opened
        if (rightUserId == profile.user_info?.uid) return
        AppRouter.openMyInfo(profile.cp?.right_user?.uid ?: return)
    }
}

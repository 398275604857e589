package app.userprofile

import android.view.View
import app.router.AppRouter
import cn.lannenia.maybe.bean.UserProfileBean

class CpLeftUserClickListener(private val profile: UserProfileBean) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens when the couple or its left user id is null.
        val leftUserId = profile.cp?.left_user?.uid ?: return
        // The profile owner's own side of the couple is not opened
        if (leftUserId == profile.user_info?.uid) return
        AppRouter.openMyInfo(profile.cp?.left_user?.uid ?: return)
    }
}

package app.util4

import cn.lannenia.favo.R

/** The gender mark beside a user: sex 0 is a girl, any other value a boy, as the chat rows read it. */
class GenderIconHelper {
    companion object {
        fun getIcon(sex: Int): Int = if (sex == 0) R.drawable.icon_girl else R.drawable.icon_boy

        /** The names other callers use for getIcon. */
        fun getIconRes(sex: Int): Int = getIcon(sex)

        fun getSmallResByGender(sex: Int): Int = getIcon(sex)
    }
}

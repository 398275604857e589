/*
 * Keeps the photo pager's indicator text in step with the selected page; the scroll callbacks do
 * nothing.
 */
package app.userprofile

import androidx.viewpager.widget.ViewPager
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UserInfo

class PhotoPageChangeListener(
    private val photoList: List<*>,
    private val fragment: UserProfilePageFragment,
    userInfo: UserInfo
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Converts the zero-based position to one-based: position 2 in a 5-photo list shows 3 and
        // 5 through the position_holder string.
        fragment.binding.tvIndicator.text =
            fragment.getString(R.string.position_holder, position + 1, photoList.size)
    }
}

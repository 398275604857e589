/*
 * Gives the navigator one TextIndicator for each title and no line indicator, and ties each tab
 * click to the pager page of the same index.
 */
package cn.lannenia.favo.ui.main.rank

import android.content.Context
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

internal class TitleAdapter(
    private val titles: Array<String>,
    private val viewPager: ViewPager
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * index must be below titles.size; a click sets the pager to that page, and the bound
     * indicator then updates the tab selection.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val textIndicator = RanksFragment.TextIndicator(context)
        textIndicator.setText(titles[index])
        textIndicator.setOnClickListener {
            viewPager.currentItem = index
        }
        return textIndicator
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }
}

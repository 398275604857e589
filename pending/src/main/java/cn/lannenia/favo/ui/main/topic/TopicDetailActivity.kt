/*
 * Shows one topic: a collapsing header filled from a LiveData result, above a pager with two
 * TopicListFragment tabs for ranked and newest posts. The same "topic_id" intent extra drives both
 * the header request and both tab fragments. TopicHeaderBehavior reads this pager's adapter as a
 * FragmentPagerItemAdapter, so the adapter type and the pages it creates must stay compatible with
 * that cast.
 */
package cn.lannenia.favo.ui.main.topic

import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.fragment.FragmentPagerItemAdapter
import cn.lannenia.common.fragment.FragmentPagerItems
import cn.lannenia.common.statistics.StatisticsUtils
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.TopicDetail
import cn.lannenia.favo.ui.main.rank.TextIndicator
import cn.lannenia.favo.ui.main.topiclist.TopicListFragment

import com.alibaba.android.arouter.facade.annotation.Route

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.json.JSONObject

/**
 * 话题详情
 */
@Route(path = "/me/topic_detail")
class TopicDetailActivity : BaseActivity() {

    /**
     * Supplies fixed statistics parameters for this screen through
     * StatisticsUtils.buildJSONObject.
     */
    override fun getExtraParams(): JSONObject =
            StatisticsUtils.buildJSONObject(-1, 6, "", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_detail)
        // Tabs are built straight from the intent, so the pager has its adapter before the header
        // data arrives.
        initTabs()
        loadTopicDetail()
    }

    fun loadTopicDetail() {
        val viewModel = ViewModelProvider(this).get(TopicDetailViewModel::class.java)
        // A missing extra yields 0L. The safe call makes the argument a nullable Long. The
        // observer is tied to this activity's lifecycle, so results after destruction are not
        // delivered.
        viewModel.getTopicDetail(this, intent?.getLongExtra("topic_id", 0L)).observe(this, Observer {
            if (it != null) {
                showTopicDetail(it)
            } else {
                showEmpty()
            }
        })
    }

    private fun showTopicDetail(it: TopicDetail) {
        findViewById<TopicDetailHeaderView>(R.id.header_view).bindDetail(it)
    }

    private fun showEmpty() {
    }

    /**
     * Builds the tab titles, binds them to the pager, and creates one list fragment per title. The
     * order of tabList must match the order of the add calls below.
     */
    fun initTabs() {
        val tabList = arrayOf("排名", "最新")
        val navigator = CommonNavigator(activity)
        navigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount() = tabList.size

            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                val selectedTextColor: Int = ContextCompat.getColor(context, R.color.white_color)
                val normalTextColor: Int = ContextCompat.getColor(context, R.color.c9B9B9B_color)
                // Each title view takes the grey colour when unselected and white when selected,
                // over the given rounded background, at 15f text size.
                val indicator = TextIndicator(context, normalTextColor, selectedTextColor, R.drawable.circle_0dffffff_radius_23, 15f)
                indicator.text = tabList[i]
                // A tap on a title switches the pager to that index. The pager's own swipes reach
                // the titles through ViewPagerHelper.bind below.
                indicator.setOnClickListener {
                    val pager = findViewById<ViewPager>(R.id.view_pager)
                    pager.currentItem = i
                }
                return indicator
            }

            // Returning null means no indicator line is drawn under the titles. Only the title
            // views show the selection.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        // With adjust mode off, titles keep their own widths instead of being spread evenly across
        // the bar.
        navigator.isAdjustMode = false
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        indicator.navigator = navigator
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.indicator), findViewById<ViewPager>(R.id.view_pager))
        val topicId = intent?.getLongExtra("topic_id", 0L)
        val fragmentPagerItemBuilder = FragmentPagerItems.Builder(activity)

        // The "list_type" value selects the ordering: RANKING for the first tab and TIME for the
        // second. Both tabs receive the same topic id.
        fragmentPagerItemBuilder.add(tabList[0], TopicListFragment::class.java,
                bundleOf("topic_id" to topicId, "list_type" to "RANKING"))
        fragmentPagerItemBuilder.add(tabList[1], TopicListFragment::class.java,
                bundleOf("topic_id" to topicId, "list_type" to "TIME"))
        val fragmentPagerItemAdapter = FragmentPagerItemAdapter(supportFragmentManager, fragmentPagerItemBuilder.create())
        findViewById<ViewPager>(R.id.view_pager).adapter = fragmentPagerItemAdapter
    }

    /**
     * Content is drawn under the status bar. TopicDetailHeaderView accounts for this by padding
     * its title bar and scroll range by the status bar height.
     */
    override fun shouldFitStatusBar() = false
}

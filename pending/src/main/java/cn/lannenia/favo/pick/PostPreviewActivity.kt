/*
 * Shows one recommended user's post. It reads a RecommendUser from the launching intent and pages
 * through its photo URLs in a ViewPager backed by the nested PhotoPagerAdapter, with a page
 * listener keeping a "current/total" counter in step. It also fills in the topic name, avatar,
 * nick name and basic info, and routes taps on the avatar and topic to other screens using that
 * user's uid or topic id. initViews must run after setContentView, since every view is found
 * through findViewById.
 */
package cn.lannenia.favo.pick

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.RecommendUser
import cn.lannenia.favo.view.photoview.ImageViewer
import com.alibaba.android.arouter.facade.annotation.Route
import core.image.loader.ImageLoaderProvider
import core.common.route.helper.ChatArgsBuilder
import core.common.route.helper.Router

@Route(path = "/me/post_preview")
class PostPreviewActivity : BaseActivity() {
    /**
     * A null list yields zero pages. Each page's ItemView is also the key object returned to the
     * pager, which is why isViewFromObject compares by identity.
     */
    class PhotoPagerAdapter(private var photos: List<String>?) : PagerAdapter() {
        override fun getCount() = photos?.size ?: 0
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        // Pages are always recreated instead of being reused
        override fun getItemPosition(obj: Any) = POSITION_NONE
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = ImageViewer.ItemView(container.context)
            // The URL is applied in a posted runnable, which runs only after this method has added
            // the item to the container below.
            item.post { item.setImageUrl(photos?.get(position)) }
            item.tag = position
            // Width and height of -1 are MATCH_PARENT, so each page fills the pager.
            container.addView(item, -1, -1)
            return item
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The key object is the page view itself, so it can be removed directly.
            container.removeView(obj as View)
        }
    }

    /**
     * Assigned once in initViews; if the extra is missing it stays null and the text fields
     * receive null.
     */
    private var recommendUser: RecommendUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_preview)
        initViews()
    }

    override fun shouldFitStatusBar(): Boolean {
        return false
    }

    private fun initViews() {
        recommendUser = intent?.getParcelableExtra("recommend_user")

        // The back button and title sit inside the included title bar, so both are looked up
        // through that include rather than from the activity root.
        val btnBack = findViewById<View>(R.id.include_title_bar).findViewById<IconButtonTextView>(R.id.title_btn_left)
        val txtTitle = findViewById<View>(R.id.include_title_bar).findViewById<TextView>(R.id.title_tv)
        btnBack.setButtonType(6)
        txtTitle.setTextColor(Color.WHITE)
        txtTitle.text = ""
        btnBack.setOnClickListener { closeActivity() }

        findViewById<ViewPager>(R.id.view_pager).adapter = PhotoPagerAdapter(recommendUser?.photo)
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The counter is 1-based: position 0 of a 5-photo list shows "1/5".
                findViewById<TextView>(R.id.tv_position).text = "${position + 1}/${recommendUser?.photo?.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        findViewById<ViewPager>(R.id.view_pager).currentItem = 0

        findViewById<TextView>(R.id.tv_topic_name).text = recommendUser?.topicName
        // onPageSelected does not fire for the starting page, so the counter is seeded here in the
        // same format.
        findViewById<TextView>(R.id.tv_position).text = "1/${recommendUser?.photo?.size}"

        ImageLoaderProvider.get().load(activity, findViewById<RoundedImageView>(R.id.iv_header), recommendUser?.avatar)
        findViewById<TextView>(R.id.tv_user_name).text = recommendUser?.nick_name
        findViewById<TextView>(R.id.tv_user_info).text = recommendUser?.previewBasicInfo
        findViewById<RoundedImageView>(R.id.iv_header).setOnClickListener {
            // A tap on the avatar opens the info route with this user's uid and an empty second
            // argument.
            Router.jump("/me/info",
                    ChatArgsBuilder.build(recommendUser?.uid!!, ""))
        }
        findViewById<TextView>(R.id.tv_topic).setOnClickListener {
            // A tap on the topic opens its detail screen by topic id.
            Router.jump("/me/topic_detail", ChatArgsBuilder.buildWithId(recommendUser?.topicId!!))
        }
    }
}

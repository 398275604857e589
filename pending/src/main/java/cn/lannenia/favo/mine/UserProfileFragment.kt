/*
 * Shows a user's profile in a fragment, filling the layout from a BaseBean passed in the arguments
 * under "user_info". onViewCreated reads that bean and calls loadUserInfo only when the bean is
 * non-null. loadUserInfo fills the photo, verification banner, age, constellation, height, rank,
 * note and interest-tag views. onViewCreated then wires click handlers for the banner and the five
 * photo slots. The photo handlers read photoUrls, which loadUserInfo fills, so a tap sends the
 * URLs from the last load to the image browser.
 */
package cn.lannenia.favo.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.BaseBean
import cn.lannenia.favo.bean.UserTag
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import lib.image.loader.ImageLoader
import lib.image.loader.ImageLoaderProvider
import lib.core.base.DisplayUtils
import lib.core.base.stats.StatisticsReporter
import app.base.fragment.BaseFragment
import lib.core.base.image.ImageUrlUtils
import lib.core.account.session.UserSession
import lib.core.route.navigation.ChatArgsBuilder
import lib.core.route.navigation.Router

class UserProfileFragment : BaseFragment() {

    /**
     * Looked up on each access, so the list can only be built after the view exists. The first call happens in
     * loadUserInfo, which runs from onViewCreated.
     */
    private val photoViews: ArrayList<RoundedImageView> get() {
        return arrayListOf(
            requireView().findViewById(R.id.iv_pic1),
            requireView().findViewById(R.id.iv_pic2),
            requireView().findViewById(R.id.iv_pic3),
            requireView().findViewById(R.id.iv_pic4),
            requireView().findViewById(R.id.iv_pic5)
        )
    }
    /**
     * Raw album URLs for the photos actually shown, in slot order; each loadUserInfo call clears
     * and refills it, and photo taps pass it to the image browser.
     */
    private val photoUrls = arrayListOf<String>()
    /**
     * Set from the fragment arguments in onViewCreated; it stays null when no "user_info" bean was
     * given, and then no profile view is filled.
     */
    private var userInfo: BaseBean? = null

    override fun getLayoutId(): Int {
        return R.layout.app_fragment_user_profile
    }

    // Reports the page view each time the page becomes visible
    override fun onPageVisible() {
        super.onPageVisible()
        StatisticsReporter.reportShow(context, -62, 1)
    }

    /**
     * Expects the view to exist and userInfo to be set, which holds because onViewCreated calls it
     * only then; every view is looked up through requireView on each access.
     */
    private fun loadUserInfo() {
        // Clearing first keeps a repeated call from appending duplicate URLs.
        photoUrls.clear()
        if (!userInfo?.photo_album.isNullOrEmpty()) {
            // take(1) limits the loop to the first album entry, so only iv_pic1 can be filled and
            // photoUrls holds at most one URL; with three photos, only the first is loaded and
            // made visible.
            userInfo!!.photo_album.take(1).forEachIndexed { index, albumBean ->
                if (index < photoViews.size) {
                    // The displayed image uses a URL sized to the screen width, while photoUrls
                    // keeps the raw URL for the browser.
                    ImageLoaderProvider.getLoader().load(
                        activity,
                        photoViews[index],
                        ImageUrlUtils.getSizedUrl(
                            albumBean.url,
                            DisplayUtils.getScreenWidth(activity)
                        )
                    )
                    photoViews[index].visibility = View.VISIBLE
                    photoViews[index].setCornerRadius(DisplayUtils.dp2px(activity, 15F).toFloat())
                    photoUrls.add(albumBean.url)
                }
            }
        }

        // The banner shows only when the profile's real_identity_status is 1 and the signed-in
        // session reports 0; any other pair, including a null field, hides it.
        if (userInfo?.real_identity_status == 1 && UserSession.getRealAuthStatus() == 0) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_auth).visibility = View.VISIBLE
            StatisticsReporter.reportShow(activity, -11, 5)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_auth).visibility = View.GONE
        }

        // Null fields give these TextViews empty text.
        requireView().findViewById<TextView>(R.id.tv_sex_info).text = userInfo?.years
        requireView().findViewById<TextView>(R.id.tv_constellation_info).text = userInfo?.constellation


        requireView().findViewById<TextView>(R.id.tv_height_info).apply {
            visibility = if (TextUtils.isEmpty(userInfo?.height)) View.GONE else View.VISIBLE
        }
        // Null or empty height has already hidden this view, so the suffix is seen only with a
        // value, e.g. "170" shows as "170cm".
        requireView().findViewById<TextView>(R.id.tv_height_info).text = "${userInfo?.height}cm"


        requireView().findViewById<TextView>(R.id.tv_rank).text = userInfo?.rank
        requireView().findViewById<TextView>(R.id.tv_rank_info).text = userInfo?.rank_desc
        // Both DisplayOptions drawables are the same default background.
        ImageLoaderProvider.getLoader().load(
            activity,
            requireView().findViewById(R.id.iv_rank),
            userInfo?.rank_icon,
            ImageLoader.DisplayOptions(
                R.drawable.app_default_bg_small_corner,
                R.drawable.app_default_bg_small_corner
            )
        )

        // The note icon, label and value follow one rule: all three hide together when note is
        // null or empty.
        requireView().findViewById<ImageView>(R.id.iv_note).apply {
            visibility = if (TextUtils.isEmpty(userInfo?.note)) View.GONE else View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_note).apply {
            visibility = if (TextUtils.isEmpty(userInfo?.note)) View.GONE else View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_note_info).apply {
            visibility = if (TextUtils.isEmpty(userInfo?.note)) View.GONE else View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_note_info).text = userInfo?.note

        // A null or empty tag list hides the heading and the grid together.
        if (userInfo?.tags == null || userInfo?.tags?.isEmpty() == true) {
            requireView().findViewById<TextView>(R.id.tv_tag).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_tag).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag).apply {
                visibility = View.VISIBLE
                setText(R.string.app_interest)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_tag).apply {
                visibility = View.VISIBLE
                // Four tags per row; each call builds a new adapter over userInfo's tags, binding
                // each item's name on the tag background.
                layoutManager = GridLayoutManager(activity, 4)
                adapter = object : BaseQuickAdapter<UserTag, BaseViewHolder>(
                    R.layout.app_item_mine_user_tag,
                    userInfo?.tags
                ) {
                    override fun convert(helper: BaseViewHolder, item: UserTag?) {
                        helper.setText(R.id.tv_label_name, item?.name)
                        helper.setBackgroundRes(R.id.tv_label_name, R.drawable.app_mine_tag_item_bg)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key leaves userInfo null, which skips loadUserInfo below.
        userInfo = arguments?.getParcelable("user_info")
        userInfo?.apply {
            loadUserInfo()
        }

        // These listeners are attached whether or not userInfo was present.
        requireView().findViewById<ConstraintLayout>(R.id.cl_auth).setOnClickListener {
            Router.navigate("/login/real_auth", null)
            StatisticsReporter.reportClick(activity, -11, 5)
        }

        // Maps the tapped view to 0 for iv_pic1 through 4 for iv_pic5, and any other id to 0. That
        // index goes to the image browser together with photoUrls.
        val picClickListener = View.OnClickListener {
            val index = when (it.id) {
                R.id.iv_pic1 -> 0
                R.id.iv_pic2 -> 1
                R.id.iv_pic3 -> 2
                R.id.iv_pic4 -> 3
                R.id.iv_pic5 -> 4
                else -> 0
            }
            Router.navigate("/main/image_browse", ChatArgsBuilder.buildImageArgs(photoUrls, index, false))
        }
        // All five slots share one listener, and the id switch in it picks the index.
        requireView().findViewById<RoundedImageView>(R.id.iv_pic1).setOnClickListener(picClickListener)
        requireView().findViewById<RoundedImageView>(R.id.iv_pic2).setOnClickListener(picClickListener)
        requireView().findViewById<RoundedImageView>(R.id.iv_pic3).setOnClickListener(picClickListener)
        requireView().findViewById<RoundedImageView>(R.id.iv_pic4).setOnClickListener(picClickListener)
        requireView().findViewById<RoundedImageView>(R.id.iv_pic5).setOnClickListener(picClickListener)
    }

    /**
     * Only delegates to the base class; no view is held in a field, since photoViews and every
     * other lookup go through requireView on demand.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

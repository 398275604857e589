/*
 * Lets the user pick a new avatar from a server-supplied list of image URLs and saves it to the
 * account. After the layout is set, loadAvatarList fetches the URLs and showAvatarPages builds a
 * ViewPager with nine avatars per page, shown as a three-column grid, plus a sliding indicator
 * bar. A single SelectionHolder inside the pager adapter records the chosen URL across all pages.
 * Each page's grid adapter reads that choice through a lambda to draw its highlight. The submit
 * button stays invisible until a choice exists; tapping it calls uploadAvatar, which stores the
 * returned user info, posts a refresh event and closes the screen.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.lifecycle.LifecycleBinder
import app.events.RefreshUserInfoPayload
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.mine.provider.UserApi
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.util.toast.ToastUtils
import app.util2.JSONObjectBuilder
import app.util2.ViewBackgroundUtil
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.UserInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * 选择头像
 */
@Route(path = "/setting/select_avatar")
class SelectAvatarActivity : BaseActivity() {
	/**
	 * Assigned only in showAvatarPages once the list arrives; the submit button that reads it
	 * stays invisible until an item in this adapter is selected.
	 */
	private lateinit var avatarPageAdapter: AvatarPageAdapter

	private fun loadAvatarList() {
		val params = CommonParams.Builder()
			.build(mActivity)
		// The request is held only until this activity is destroyed; the response is parsed as a
		// list of URL strings, and a null list leaves the screen without pages.
		LifecycleBinder(mActivity, this).subscribeUntilDestroy(
			ApiClient.getInstance()
				.request(
					ApiEndpoints.AVATARS_URL,
					params, ResponseTypeToken(
						MutableList::class.java,
						String::class.java
					)
				),
			object : DefaultObserver<List<String>?>() {
				override fun onNext(imgUrlS: List<String>?) {
					if (imgUrlS != null) {
						showAvatarPages(imgUrlS)
					}
				}

				override fun onError(exception: ApiException?) {
					ToastUtils.showToast(mActivity, "获取头像失败：" + exception?.message)
				}
			})
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_select_avatar)
		findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
		(findViewById<View>(R.id.tv_title) as TextView).text = "选择头像"

		// An empty URL means nothing has been picked yet, so the user gets a prompt instead of a
		// request.
		findViewById<View>(R.id.tvSetAvatar).setOnClickListener {
			val avatarUrl: String = avatarPageAdapter.getSelectedAvatar()
			if (avatarUrl.isEmpty()) {
				ToastUtils.showToast(mActivity, "请先选择头像")
				return@setOnClickListener
			}
			uploadAvatar(avatarUrl)
		}
		loadAvatarList()
		// INVISIBLE rather than GONE keeps the button's space in the layout, so the page does not
		// shift when it appears.
		setSubmitVisible(false)
	}

	/**
	 * Sends {"avatar": url} as the body; on success the cached user info is replaced and other
	 * screens are told to refresh before this one finishes, while on failure the screen stays open
	 * so the user can retry.
	 */
	private fun uploadAvatar(avatarUrl: String) {
		val builder = JSONObjectBuilder.build()
		builder.put("avatar", avatarUrl)
		val params: String = builder.create().toString()
		val userApi = UserApi(mActivity)
		userApi.loadUserWithToken(params, object : DefaultObserver<UserInfo?>() {
			override fun onNext(info: UserInfo?) {
				ToastUtils.showToast(mActivity, "头像设置成功")
				// 更新用户信息缓存
				UserSession.updateUserInfo(info)
				EventBus.getDefault().post(RefreshUserInfoPayload())
				finish()
			}

			override fun onError(exception: ApiException?) {
				ToastUtils.showToast(mActivity, "头像设置失败 ${exception?.message}")
			}
		})
	}

	private fun setSubmitVisible(visible: Boolean) {
		findViewById<View>(R.id.tvSetAvatar).visibility =
			if (visible) View.VISIBLE else View.INVISIBLE
	}

	private val pageSize = 9

	// 根据头像数量计算页数
	private fun countPages(count: Int): Int {
		val r: Int = count / pageSize
		return (if (count % pageSize != 0) r + 1 else r)
	}

	private fun showAvatarPages(avatarUrls: List<String>) {
		avatarPageAdapter = AvatarPageAdapter(avatarUrls)

		val viewPager: ViewPager = findViewById(R.id.view_pager)
		viewPager.adapter = avatarPageAdapter

		// 生成导航指示器
		ViewBackgroundUtil.setBackgroundRadius(
			findViewById<LinearLayout>(R.id.indicatorGroup), 5.0f,
			ContextCompat.getColor(mActivity, R.color.color_eaeaea)
		)
		val pageCount: Int = countPages(avatarUrls.size)
		// The indicator track is 120dp wide and is split evenly among the pages; with a 360px
		// track and 3 pages, each page's bar is 120px.
		val indicatorWidth =
			(mActivity.resources.getDimensionPixelSize(R.dimen.dimen_120_dp) * 1.0f / pageCount)

		val indicator = View(mActivity)
		findViewById<LinearLayout>(R.id.indicatorGroup).addView(
			indicator,
			ViewGroup.LayoutParams(indicatorWidth.toInt(), mActivity.resources.getDimensionPixelSize(R.dimen.dimen_5_dp))
		)

		ViewBackgroundUtil.setBackgroundRadius(
			indicator,
			5.0f,
			ContextCompat.getColor(mActivity, R.color.color_1f46ff)
		)
		// The bar is moved by changing the track's left padding, not by moving the bar itself:
		// position 1 with offset 0.5 and a 120px bar gives 180px, halfway between the second and
		// third slots.
		viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				findViewById<LinearLayout>(R.id.indicatorGroup).setPadding(
					(position * indicatorWidth + indicatorWidth * positionOffset).toInt(), 0, 0, 0
				)
			}

			override fun onPageSelected(position: Int) {}
			override fun onPageScrollStateChanged(state: Int) {}
		})
	}

	/** 头像选择 */
	class SelectionHolder {
		var avatar: String = ""
			private set
		private var adapter: BaseQuickAdapter<*, *>? = null

		/** 是否已经被选中 */
		fun isSelected(avatarUrl: String?): Boolean {
			// An empty or null URL never counts as selected, so the initial empty choice matches
			// no cell.
			return !TextUtils.isEmpty(avatarUrl) && TextUtils.equals(avatar, avatarUrl)
		}

		/** 更新选择 */
		fun select(newSelect: String, newAdapter: BaseQuickAdapter<*, *>?) {
			// Both the old and the new adapter are redrawn: the old one to drop its highlight and
			// the new one to show it. If both are the same adapter, it is simply redrawn twice.
			avatar = newSelect
			// 刷新原来的adapter
			adapter?.notifyDataSetChanged()
			// 更新adapter
			adapter = newAdapter
			adapter?.notifyDataSetChanged()
		}
	}

	/**
	 * 头像PagerItem
	 */
	internal inner class AvatarPageAdapter(private val datas: List<String>) : PagerAdapter(),
		BaseQuickAdapter.OnItemClickListener {
		/**
		 * Built page views are cached by position and reused. destroyItem only detaches them from
		 * the container, so each page keeps its grid adapter and scroll state.
		 */
		private val pageViews: SparseArray<View> = SparseArray()
		private val selection = SelectionHolder()
		fun getSelectedAvatar(): String {
			return selection.avatar
		}

		override fun isViewFromObject(view: View, obj: Any): Boolean {
			return view == obj
		}

		override fun instantiateItem(container: ViewGroup, position: Int): Any {
			var pageView: View? = pageViews.get(position)
			if (pageView == null) {
				// Slices this page's URLs; the end is clipped to the list size, so page 2 of 20
				// avatars gets indices 18 to 20, which is two items.
				val start: Int = pageSize * position
				val end: Int = start + pageSize
				var realEnd: Int = end
				if (end > datas.size) realEnd = datas.size
				val list: List<String> = datas.subList(start, realEnd)
				pageView = LayoutInflater.from(container.context)
					.inflate(R.layout.layout_avatar_page, container, false)

				val recycler: RecyclerView = pageView!!.findViewById(R.id.recyclerview)
				// The lambda reads the current selection at bind time, so notifyDataSetChanged
				// alone is enough to update the highlight.
				val adapter = AvatarAdapter(list) { selection.avatar }

				val context = container.context
				val iconSizePx: Int =
					context.resources.getDimensionPixelSize(R.dimen.dimen_85_dp) // 头像在屏幕中的像素尺寸
				// Spreads the space left after three icons into eighths of the cachedProcessType
				// value minus three icon widths, and uses one eighth as the grid's left and right
				// padding.
				val horizontalMargin: Int =
					((MainApplication.getAppContext().cachedProcessType - iconSizePx * 3) * 1.0f / 8.0f).toInt()
				val totalHeight: Int = resources.getDimensionPixelOffset(R.dimen.dimen_120_dp)
				// Without an item animator, the full refreshes triggered by selection redraw the
				// cells without change animations.
				recycler.itemAnimator = null
				recycler.setPadding(horizontalMargin, 0, horizontalMargin, 0)
				recycler.layoutManager = GridLayoutManager(recycler.context, 3)
				recycler.adapter = adapter
				adapter.setOnItemClickListener(this)
				ViewBackgroundUtil.setViewSize(recycler, -1, totalHeight * 3)
				pageViews.put(position, pageView)
			}
			container.addView(pageView)
			return pageView
		}

		override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
			container.removeView(obj as View)
		}

		override fun getCount(): Int {
			return countPages(datas.size)
		}

		/**
		 * Tapping the avatar that is already selected changes nothing, because selection cannot be
		 * cleared by a tap; the submit button is shown once any URL is held.
		 */
		override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
			val avatar = adapter?.getItem(position)
			if (avatar is String && !selection.isSelected(avatar)) {
				selection.select(avatar, adapter)
			}
			setSubmitVisible(selection.avatar.isNotEmpty())
		}

	}

	class AvatarAdapter(
		avatars: List<String>,
		private val avatarSelector: (() -> String)?
	) : BaseQuickAdapter<String, BaseViewHolder>(
		R.layout.item_avatar, avatars
	) {
		override fun convert(helper: BaseViewHolder, avatarUrl: String?) {
			// The selector is compared with each cell's URL. The matching cell gets the circle
			// background, and its check mark is shown through setGone with true; all other cells
			// are reset, because views are recycled.
			if (TextUtils.equals(avatarSelector?.invoke(), avatarUrl)) {
				helper.setBackgroundRes(
					R.id.fl_avatar_background,
					R.drawable.shape_1f46ff_circle
				)
				helper.setGone(R.id.iv_selected, true)
			} else {
				helper.setBackgroundRes(R.id.fl_avatar_background, R.drawable.trans)
				helper.setGone(R.id.iv_selected, false)
			}
			val imageView: NetImageView = helper.getView(R.id.iv_avatar)
			imageView.loadAdaptive(avatarUrl, R.drawable.icon_avatar_default)
		}
	}
}

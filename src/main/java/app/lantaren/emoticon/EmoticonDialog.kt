/*
 * Shows a bottom sheet with a four-column grid of emoticons for one scene and passes the tapped
 * emoticon to a listener before closing. The scene is read from the arguments and drives the
 * style, the header look and the API request. Once the view is created the list is refreshed.
 * loadData makes a single fetch, with paging and pull-to-refresh turned off, and then either fills
 * the adapter or reports a load failure. The two chat scenes get a dark translucent look, while
 * the others get a white one plus an exposure event.
 */
package app.lantaren.emoticon

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentManager
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.dialog.BaseListFragment
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ui.binding.DialogEmotionBinding
import app.util4.dp2px
import app.util4.logViewEventHost
import app.lantaren.manager.LantaRenApi
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.bean.EmoticonBean
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.lantaren.model.bean.EmoticonCombineBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.work.adapter.EmotionListAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

class EmoticonDialog() : BaseListFragment<EmoticonBean, DefaultViewHolder>() {

	// The scene is kept in the arguments, so a sheet the system re-creates lists the same scene;
	// the listener is not kept.
	private val scene: String by lazy { arguments?.getString("scene") ?: "" }
	/**
	 * When the system re-creates the sheet this is null, so a tap then only dismisses the sheet.
	 */
	private var listener: EmoticonSelectListener? = null

	/**
	 * The context parameter is unused; the scene goes into a new Bundle that replaces any earlier
	 * arguments.
	 */
	constructor(context: Context, scene: String, listener: EmoticonSelectListener?) : this() {
		arguments = Bundle().apply { putString("scene", scene) }
		this.listener = listener
	}

	/**
	 * 显示Dialog
	 */
	companion object {
		/**
		 * First dismisses an earlier sheet found under the class-name tag, so showing through this
		 * path leaves just one, and the new sheet reuses that tag.
		 */
		fun show(context: Context, scene: String, mFragmentManager: FragmentManager, listener: EmoticonSelectListener?) {
			(mFragmentManager.findFragmentByTag(EmoticonDialog::class.java.name) as? EmoticonDialog)?.dismiss()
			EmoticonDialog(context, scene, listener).show(mFragmentManager, EmoticonDialog::class.java.name)
		}
	}


	/**
	 * Built lazily with the scene, which is only readable once arguments are set. createAdapter
	 * hands back this same instance, so the grid and onItemClick share its data.
	 */
	val adapter: EmotionListAdapter by lazy {
		EmotionListAdapter(arrayListOf(), scene)
	}


	val presenter: LantaRenApi by lazy {
		LantaRenApi(context)
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		// The style has to be set here, before the dialog view exists; chat scenes get the
		// translucent bottom animation style.
		setStyle(STYLE_NO_FRAME, if (isChatScene()) R.style.trans_dialog_bottom_anim else R.style.dialog_bottom_anim)
		setCancelOnTouch(true)
	}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
		val dialogBinding = DialogEmotionBinding.inflate(layoutInflater)
		if (isChatScene()) {
			// Chat scenes override the title text and use a dark background with white text.
			dialogBinding.emotionTitleTxt.text = "游戏"
			dialogBinding.llContent.setBackgroundResource(R.drawable.shape_090a0f_90_top_r10)
			dialogBinding.emotionTitleTxt.setTextColor(resources.getColor(R.color.white))
		} else {
			dialogBinding.llContent.setBackgroundResource(R.drawable.shape_white_top_r10)
			dialogBinding.emotionTitleTxt.setTextColor(resources.getColor(R.color.color_393939))
			logViewEventHost(-123, 13)//表情面板曝光
		}
		return dialogBinding.root
	}

	override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
		super.onItemClick(adapter, view, position)
		// The tapped item is read from the adapter's data by position. It goes to the listener,
		// and the sheet closes whether or not a listener is set.
		val emoticonBean = adapter?.data?.get(position) as EmoticonBean

		listener?.onEmoticonSelected(emoticonBean)
		dismiss()
	}


	/**
	 * Window attributes are applied on every resume so the sheet spans the full width, wraps its
	 * content height and sits at the bottom; if there is no dialog window it returns early.
	 */
	override fun onResume() {
		super.onResume()
		val window = getDialog()?.window
			?: return
		val layoutParams: WindowManager.LayoutParams? = window.attributes

		layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
		layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
		layoutParams?.gravity = Gravity.BOTTOM
		window.attributes = layoutParams
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)

		refresh()
	}

	/**
	 * The paging arguments are ignored, because each call requests the whole emoticon set for the
	 * scene.
	 */
	override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
		presenter.getEmoticons(scene, object : DefaultObserver<EmoticonCombineBean>() {
			override fun onNext(bean: EmoticonCombineBean?) {
				// A null response or an empty emoticon list is handled the same way as a network
				// error.
				if (bean == null || bean.emoticon_info.isNullOrEmpty()) {
					this@EmoticonDialog.onLoadFailed()
					return
				}
				setData(bean.emoticon_info, false, false)
			}

			override fun onError(e: ApiException?) {
				this@EmoticonDialog.onLoadFailed()
			}
		})
	}

	override fun isLoadMoreEnabled(): Boolean {
		return false
	}

	override fun isRefreshEnabled(): Boolean {
		return false
	}

	override fun createAdapter(): BaseQuickAdapter<EmoticonBean, DefaultViewHolder> {
		return adapter
	}

	override fun createEmptyView(): StatusView {
		return EmptyErrorView.createEmpty(mContext, getString(R.string.emotion_no_data))
	}

	override fun createItemDecoration(): RecyclerView.ItemDecoration {
		return DividerDecoration.builder(mContext).asSpace().size(10.dp2px()).build()
	}

	override fun createLayoutManager(): RecyclerView.LayoutManager {
		// Four columns, spaced 10dp apart by the item decoration.
		return GridLayoutManager(context, 4)
	}

	interface EmoticonSelectListener {
		fun onEmoticonSelected(emoticonBean: EmoticonBean)
	}

	/**
	 * Only exact, case-sensitive matches of the two chat scene names count; every other scene,
	 * including an empty one, uses the white style.
	 */
	private fun isChatScene(): Boolean {
		return scene == "CHAT_VIDEO" || scene == "CHAT_VOICE"
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}

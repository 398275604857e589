/*
 * Lets the user pick up to three personal tags, either during registration or when editing a
 * profile, and then submits them. onCreate loads the launch flag and the tags already saved in
 * UserSession into selectedTagIds, builds the grid and fetches the tag list. bindTags then marks
 * each fetched tag from selectedTagIds, and each tap keeps a tag's flag and the ID list in step.
 * Next hands a copy of the IDs to ImproveTagPresenter, which receives this activity as its view;
 * onImproveSuccess saves the returned user info and leaves the screen.
 */
package cn.lannenia.favo.login

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.ImproveInfo
import cn.lannenia.favo.bean.UserInfoBean
import cn.lannenia.favo.bean.UserTag
import cn.lannenia.favo.login.adapter.SelectTagAdapter
import cn.lannenia.favo.ui.main.MainActivity
import cn.lannenia.work.view.EmptyView

import com.alibaba.android.arouter.facade.annotation.Route


import lib.widget.toast.ToastUtils
import lib.core.common.DisplayUtils
import lib.core.common.statistics.StatisticsReporter
import lib.core.common.statistics.StatisticsUtils
import lib.core.common.net.api.GenericType
import lib.core.common.net.api.NetworkManager
import lib.core.common.net.callback.ResponseCallback
import lib.core.common.net.error.ApiException
import lib.core.app.account.UserSession
import lib.core.app.login.presenter.ImproveTagPresenter
import lib.core.app.login.view.ImproveTagView
import lib.core.app.api.ApiConstants
import lib.core.app.api.RequestParamsBuilder
import lib.core.common.request.lifecycle.helper.RequestHelper

import org.json.JSONObject

/** 完善个人标签 */
@Route(path = "/login/improve_tag")
class ImproveTagActivity : BaseActivity(), ImproveTagView {
    /**
     * Each of these getters calls findViewById on every access, so they work only after
     * setContentView in onCreate.
     */
    private val btn_back: cn.lannenia.base.view.IconButtonTextView get() = findViewById(R.id.btn_back)
    private val empty_view: EmptyView get() = findViewById(R.id.empty_view)
    private val loading_view: cn.lannenia.common.view.LoadingView get() = findViewById(R.id.loading_view)
    private val rv_tag: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_tag)
    private val tv_ignore: android.widget.TextView get() = findViewById(R.id.tv_ignore)
    private val tv_next: android.widget.TextView get() = findViewById(R.id.tv_next)
    private val tv_notice: android.widget.TextView get() = findViewById(R.id.tv_notice)
    private val tv_step: android.widget.TextView get() = findViewById(R.id.tv_step)
    private val tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
    // 标签适配器
    private var tagAdapter: SelectTagAdapter? = null

    /**
     * Created in onCreate; while it is null, submitTags skips the request.
     */
    private var presenter: ImproveTagPresenter? = null
    // 选中的标签ID
    private val selectedTagIds = arrayListOf<Long>()
    // 最多选中个数
    private val maxTagCount = 3
    // 是否是新用户注册
    private var isRegister = true

    override fun getExtraParams(): JSONObject {
        return StatisticsUtils.buildJsonObject(-11, 10, "", "")
    }

    override fun onViewReady() {
        loading_view.hide()
    }

    override fun onLazyLoad() {
        loading_view.loading()
    }

    override fun onError(desc: String?) {
        onViewReady()
        ToastUtils.showToast(mActivity, desc)
    }

    /** 加载标签列表 */
    private fun loadTags() {
        // Resets the empty view from its failure text to the default state before each retry.
        empty_view.showDefault()
        loading_view.loading()
        val params = RequestParamsBuilder.Builder().build()
        RequestHelper.execute(this, NetworkManager.getInstance()
            .request<List<UserTag>>(ApiConstants.TAG_LIST, params, GenericType(List::class.java, UserTag::class.java)),
            object : ResponseCallback<List<UserTag>>() {
                override fun onSuccess(response: List<UserTag>?) {
                    super.onSuccess(response)
                    // A null body leaves the grid as it was but still hides the loader; an empty
                    // list clears the grid.
                    response?.let { bindTags(it) }
                    loading_view.hide()
                }

                override fun onFailure(error: ApiException?) {
                    super.onFailure(error)
                    loading_view.hide()
                    ToastUtils.showToast(mActivity, error?.message)
                    // Switches to the text state, whose icon and button taps call loadTags again.
                    empty_view.showText()
                }
            })
    }

    /** 读取传递参数 */
    private fun readIntentExtras() {
        // A missing extra and a null intent both fall back to registration mode.
        isRegister = intent?.getBooleanExtra("is_register", true) ?: true
        // Seeds the selection from saved tags and skips null entries, so an edit starts with the
        // current tags ticked. The count is not trimmed, so with four saved IDs only deselecting
        // works.
        UserSession.getTags().forEach { it?.let { selectedTagIds.add(it.id) } }
    }

    private fun initViews() {
        // Registration mode shows skip, step and notice with a Next label; edit mode shows only
        // the title with a Save label.
        tv_ignore.visibility = if (isRegister) View.VISIBLE else View.GONE
        tv_step.visibility = if (isRegister) View.VISIBLE else View.GONE
        tv_title.visibility = if (isRegister) View.GONE else View.VISIBLE
        tv_notice.visibility = if (isRegister) View.VISIBLE else View.GONE
        tv_next.setText(if (isRegister) R.string.next else R.string.save)
        tv_next.setOnClickListener {
            StatisticsReporter.report(this, -1101L, 10)
            submitTags()
        }
        tv_ignore.setOnClickListener {
            StatisticsReporter.report(this, -1102L, 10)
            MainActivity.launch(mActivity)
            closeActivity()
        }
        btn_back.setOnClickListener { closeActivity() }
        // Three columns; TagSpacingDecoration also assumes three items per row to find the last
        // row.
        rv_tag.layoutManager = GridLayoutManager(mActivity, 3)
        tagAdapter = SelectTagAdapter(R.layout.sel_item_select_tag, ArrayList())
        tagAdapter?.setOnItemChildClickListener { adapter, _, position ->
            val tag = adapter?.getItem(position) as UserTag
            // The ID list changes before the flag flips. With three IDs held, a tap on an unticked
            // tag returns before the flip, so it stays unticked; remove takes the ID by value, not
            // as an index.
            if (tag.select) {
                selectedTagIds.remove(tag.id)
            } else if (selectedTagIds.size >= maxTagCount) {
                showToast("最多可选3个个人标签")
                return@setOnItemChildClickListener
            } else {
                selectedTagIds.add(tag.id)
            }
            tag.select = !tag.select
            tagAdapter?.setData(position, tag)
            tagAdapter?.notifyItemChanged(position)
            tv_next.isEnabled = selectedTagIds.isNotEmpty()
        }
        rv_tag.adapter = tagAdapter
        // 4dp in pixels for every side; TagSpacingDecoration multiplies its first argument by 25
        // for the last row.
        val padding = DisplayUtils.dp2px(mActivity, 4f)
        rv_tag.addItemDecoration(TagSpacingDecoration(padding, padding, padding, padding, padding))
        empty_view.setOnClickListener { loadTags() }
        empty_view.setOnClickListener(object : EmptyView.OnEmptyClickListener {
            override fun onIconClick() {
                loadTags()
            }

            override fun onButtonClick() {
                loadTags()
            }
        })
    }

    /** 提交标签数据 */
    private fun submitTags() {
        if (selectedTagIds.isEmpty()) {
            showToast(getString(R.string.please_select_tag))
            return
        }
        val improveInfo = ImproveInfo()
        // toList copies the IDs, so taps made while the request is pending do not change what is
        // sent.
        improveInfo.tags = selectedTagIds.toList()
        presenter?.submitImproveInfo(mActivity, improveInfo)
        onLazyLoad()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.sel_activity_improve_tag)
        presenter = ImproveTagPresenter(this, this)
        // Order matters: initViews needs isRegister to set visibility, and the adapter must exist
        // before loadTags, because bindTags quietly skips a null adapter.
        readIntentExtras()
        initViews()
        loadTags()
    }

    private fun bindTags(tags: List<UserTag>) {
        // Server selection flags are overwritten from selectedTagIds; held IDs missing from the
        // fetched list stay held and are still submitted.
        tags.forEach { it.select = selectedTagIds.contains(it.id) }
        tagAdapter?.setNewData(tags)
    }

    override fun onImproveSuccess(userInfo: UserInfoBean?) {
        val data = UserSession.getUserInfo()
        data?.user_info = userInfo
        UserSession.saveUserInfo(data)
        // Only registration opens the main screen; in edit mode the screen just closes.
        if (isRegister) MainActivity.launch(mActivity)
        onViewReady()
        closeActivity()
    }
}

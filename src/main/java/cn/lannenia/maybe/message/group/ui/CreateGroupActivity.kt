/*
 * Creates a group, or edits one when the "group_chat_info_body" extra holds it, with a name, a
 * declaration and a cover. Whether that body is present decides everything: the title and button
 * texts, whether the fields start filled, and which presenter call submit makes. The cover url
 * lives in one field, which both the prefill and the picker's onSelected set through showCover;
 * submit reads it as it stands. The picker's activity results come back through onActivityResult.
 */
package cn.lannenia.maybe.message.group.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.contact.presenter.GroupEditPresenter
import app.mvp.view.MvpView
import app.ui.binding.ActivityCreateGroupBinding
import app.userprofile.PicturePicker
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.group.bean.PostGroupBody
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Creates a chat group or family (GROUP_TYPE), or edits one when "group_chat_info_body" holds its
 * current name, cover and declaration.
 */
@Route(path = "/message/create_group")
class CreateGroupActivity : BaseAppActivity<GroupEditPresenter, MvpView>() {
    private val binding by lazy { ActivityCreateGroupBinding.inflate(layoutInflater) }
    private var groupType: String? = null
    private var editBody: PostGroupBody? = null
    /**
     * The cover url sent on submit; it stays empty when no cover was picked or prefilled, so a
     * create without a picture sends "".
     */
    private var cover = ""

    /**
     * Lazy, so it is built on the first tap or on the first forwarded activity result, whichever
     * comes first.
     */
    private val coverPicker by lazy {
        PicturePicker(this, 1, 1).apply {
            setListener(object : PicturePicker.SelectListener {
                override fun onSelected(url: String) {
                    // An empty url is a failed upload; the cover stays as it was.
                    if (url.isNotEmpty()) showCover(url)
                }

                override fun onSelectedList(list: List<String>?) {
                }

                override fun onCaptured(path: String?) {
                }

                override fun onCompressed(path: String?) {
                }
            })
        }
    }

    override fun getPresenterClass(): Class<GroupEditPresenter> {
        return GroupEditPresenter::class.java
    }

    override fun getViewClass(): Class<MvpView> {
        return MvpView::class.java
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        groupType = intent.getStringExtra("GROUP_TYPE")
        editBody = intent.getParcelableExtra("group_chat_info_body")
        // As on the group's profile, a type other than CHAT_GROUP is a family.
        val groupName = if (groupType == "CHAT_GROUP") "群聊" else "家族"
        binding.includeTitleBar.apply {
            tvTitle.text = getString(if (editBody == null) R.string.create_group_title else R.string.edit_group_info, groupName)
            btnBack.setOnClickListener { closeActivity() }
        }
        binding.tvGroupTitle.text = getString(R.string.create_group_name_title, groupName)
        // The listener is registered before the edit prefill below, so setText there already
        // updates the counter; for example, a 12-character declaration shows "12".
        binding.etFlockManifesto.doAfterTextChanged { binding.tvFlockCount.text = "${it?.length ?: 0}" }
        // Edit mode only: the fields start with the group's current values, and a missing cover
        // leaves the default image.
        editBody?.let {
            binding.etFlockName.setText(it.name)
            binding.etFlockManifesto.setText(it.declaration)
            if (!it.cover.isNullOrEmpty()) showCover(it.cover)
        }
        binding.rlFlockPic.setOnClickListener { coverPicker.showPicker() }
        binding.tvFlockOpen.text = getString(if (editBody == null) R.string.create_group_submit else R.string.save_group_info)
        binding.tvFlockOpen.setOnClickListener { submit() }
    }

    private fun showCover(url: String) {
        cover = url
        binding.ivFlockPic.loadImage(url, R.drawable.icon_avatar_default_square)
        binding.tvChangeImg.visibility = View.VISIBLE
    }

    private fun submit() {
        val name = binding.etFlockName.text.toString().trim()
        val declaration = binding.etFlockManifesto.text.toString().trim()
        val body = editBody
        if (body == null) {
            presenter.postCreateGroup(cover, name, declaration, groupType ?: "")
        } else {
            // A body without group_id is sent as 0.
            presenter.postModificationGroup(cover, name, declaration, body.group_id ?: 0L)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker started its own activities, so it needs this forwarded result to finish the
        // pick and reach onSelected.
        coverPicker.handleActivityResult(requestCode, resultCode, data)
    }
}

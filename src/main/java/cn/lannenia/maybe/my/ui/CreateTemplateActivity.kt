/*
 * Edits one template in memory and sends it whole. An optional parcelled template fills the title
 * field and the adapter, and the text and image buttons append rows. Save hands the presenter a
 * new TemplateMsgInfos built from the field and the adapter's list. Image picking goes through the
 * presenter, and activity results are passed on to its upload manager.
 */
package cn.lannenia.maybe.my.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.presenter.CreateTemplatePresenter
import app.dialog.DialogCallbackBase
import app.mvp.view.MvpView
import app.ui.binding.CreateTemplateActivityBinding
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.dialog.CommonEditDialog
import cn.lannenia.maybe.my.bean.TemplateMsgInfos
import cn.lannenia.maybe.my.bean.TemplateMsgItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The pick-up message template page that the template list opens to create a template, or with
 * "template_info_body" to edit one: a title and its messages (texts, uploaded images), saved together.
 */
@Route(path = "/me/create_sollatix_message")
class CreateTemplateActivity : BaseAppActivity<CreateTemplatePresenter, MvpView>() {
    private lateinit var binding: CreateTemplateActivityBinding
    /**
     * Created with the activity; its list holds the messages in template order and is what save
     * sends.
     */
    private val adapter = TemplateMsgAdapter()

    override fun getPresenterClass(): Class<CreateTemplatePresenter> = CreateTemplatePresenter::class.java

    override fun getViewClass(): Class<MvpView> = MvpView::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateTemplateActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null when creating, so the title stays empty, no rows load and save sends a null id and
        // status.
        val template: TemplateMsgInfos? = intent.getParcelableExtra("template_info_body")
        binding.btnBack.setOnClickListener { finish() }
        binding.tvTitle.text = getString(R.string.sollatix_text)
        binding.etTemplateTitle.setText(template?.title)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        template?.msg_infos?.let { adapter.addData(it) }
        binding.addTextIv.setOnClickListener { showTextDialog() }
        binding.addImageIv.setOnClickListener {
            // Starts a pick only when a presenter exists and nothing is uploading; the uploaded
            // image arrives as a new last row.
            if (presenter?.isUploading == false) presenter.postImage { adapter.addData(it) }
        }
        binding.tvTemplateSave.setOnClickListener {
            // The id and status come from the opened template, and the title and messages come
            // from the screen as they are at that moment.
            presenter?.postCreateTemplate(TemplateMsgInfos(template?.template_id,
                    binding.etTemplateTitle.text.toString(), template?.template_status, adapter.data))
        }
    }

    private fun showTextDialog() {
        val dialog = CommonEditDialog(this, object : DialogCallbackBase() {
            override fun onDataChanged(value: Any) {
                val text = value as? String
                // A value that is not a String, or that is blank, adds nothing.
                if (!text.isNullOrBlank()) adapter.addData(TemplateMsgItem.createText(text))
            }
        })
        dialog.showDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on to the presenter's upload manager after the base handling.
        presenter?.uploadManager?.handleActivityResult(requestCode, resultCode, data)
    }

    /** One row a message: a text's words or an image. */
    class TemplateMsgAdapter : BaseQuickAdapter<TemplateMsgItem, DefaultViewHolder>(R.layout.item_template_msg, ArrayList()) {
        override fun convert(helper: DefaultViewHolder, item: TemplateMsgItem) {
            // The item's kind sets the visibility of both the text view and the image view; a text
            // item still has load called, with a null URL.
            helper.setText(R.id.template_text_tv, item.content)
                    .setGone(R.id.template_text_tv, item.isText())
                    .setGone(R.id.template_image_iv, item.isImage())
            helper.getView<NetImageView>(R.id.template_image_iv).load(item.image_ext?.url)
        }
    }
}

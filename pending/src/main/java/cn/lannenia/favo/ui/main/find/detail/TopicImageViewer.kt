/*
 * An image viewer screen extended with an author header and a button for publishing to a topic. It
 * reads the intent extras "topic", "user_info", "ugc_id" and "position". The author header is
 * bound from "user_info" in onCreate. When the screen is finishing and was opened with a non-zero
 * ugc_id, a local broadcast reports the page being shown, but only if it differs from the starting
 * position.
 */
package cn.lannenia.favo.ui.main.find.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.BaseBean
import cn.lannenia.favo.bean.ugc.AuthorBean
import cn.lannenia.favo.event.CloseImageEvent
import cn.lannenia.favo.ui.main.publish.TopicItemEntity
import cn.lannenia.favo.view.photoview.ImageViewer
import lib.app.common.image.ImageUrlUtils
import lib.app.common.stats.StatisticsReporter
import lib.app.common.stats.StatisticsUtils
import lib.app.main.util.DimenUtils
import lib.app.route.nav.ChatArgsBuilder
import lib.app.route.nav.Router
import lib.image.loader.ImageLoaderProvider
import org.json.JSONObject

class TopicImageViewer : ImageViewer() {
    /**
     * These getters call findViewById on every access rather than caching the view.
     */
    private val iv_avatar: cn.lannenia.common.image.RoundedImageView get() = findViewById(R.id.iv_avatar)
    private val tv_name: android.widget.TextView get() = findViewById(R.id.tv_name)
    private val tv_topic_publish: android.widget.TextView get() = findViewById(R.id.tv_topic_publish)
    private val tv_user_info: android.widget.TextView get() = findViewById(R.id.tv_user_info)

    override fun getLayoutId(): Int = R.layout.topic_bgimage_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_topic_publish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                StatisticsReporter.reportClick(this@TopicImageViewer, -51L, 2)
                // Without a "topic" extra the click is only reported, and the viewer stays open.
                val topicEntity = intent?.getParcelableExtra<TopicItemEntity>("topic")
                if (topicEntity != null) {
                    //进入到发布页
                    Router.navigate("/me/publish", ChatArgsBuilder.build("", topicEntity.id, topicEntity.title))
                    // The viewer closes once navigation to the publish page has been requested.
                    finish()
                }
            }

        })
        intent?.getParcelableExtra<AuthorBean>("user_info")?.let {
            bindAuthor(it)
        }
    }

    fun bindAuthor(authorBean: AuthorBean) {
        // The avatar URL is resized to 55dp in pixels before loading.
        ImageLoaderProvider.getInstance().load(this, iv_avatar, ImageUrlUtils.resizeUrl(authorBean.avatar, DimenUtils.dpToPx(55)), DimenUtils.avatarLoadOptions())
        tv_name.text = authorBean.nick_name
        tv_user_info.text = BaseBean.getBasicInfo(authorBean)
        // Tapping the avatar opens the author's user page by uid.
        iv_avatar.setOnClickListener(AuthorClickListener(authorBean))
    }

    /**
     * 作者点击监听
     */
    private class AuthorClickListener(private val bean: AuthorBean) : View.OnClickListener {
        override fun onClick(view: View?) {
            DimenUtils.openUserPage(bean.uid)
        }
    }

    override fun getExtraParams(): JSONObject? {
        // A missing or zero ugc_id falls back to the base class parameters.
        return if (intent != null && intent.getLongExtra("ugc_id", 0L) != 0L) {
            StatisticsUtils.buildJSONObject(-5, 2, "", "")
        } else super.getExtraParams()
    }

    override fun onPause() {
        super.onPause()
        // Checking isFinishing limits the broadcast to actually leaving the screen, not to a
        // temporary pause.
        if (isFinishing) {
            intent?.let {
                val id = it.getLongExtra("ugc_id", 0L)
                // This returns from onPause itself, because let is inline.
                if (id == 0L) return
                val position = it.getIntExtra("position", 0)
                // For example, opened at position 0 and swiped to position 2, the viewer
                // broadcasts CloseImageEvent(2, id). If the viewer is closed on the starting
                // image, nothing is sent.
                if (position != this.position) {
                    val intent = Intent()
                    it.`package` = packageName
                    intent.action = "close_image_viewer"
                    intent.putExtra("object", CloseImageEvent(this.position, id))
                    // The broadcast is local, so it reaches only receivers in this app process
                    // that are registered for "close_image_viewer".
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
            }
        }
    }
}

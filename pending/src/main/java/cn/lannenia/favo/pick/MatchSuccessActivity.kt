/*
 * Shows the match result screen. It reads the matched user and their question from the intent,
 * shows both avatars and slides them in from opposite sides while a heart animation plays. The
 * answer box relabels the send button as text is typed. On send, a restricted user gets a prompt
 * and stays on the screen. Otherwise a filled-in answer is posted on EventBus as a
 * ChatCommandMessage carrying a MatchAnswerAttachment. Either way the press is reported, single
 * chat opens and the screen closes. The animators are kept in fields so onDestroy can cancel them.
 */
package cn.lannenia.favo.pick

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.HeartBeatQuestion
import cn.lannenia.favo.bean.RecommendUser
import cn.lannenia.im.custom.command.MatchAnswerAttachment

import com.alibaba.android.arouter.facade.annotation.Route

import core.app.common.DisplayUtils
import core.app.common.JSONObjectBuilder
import core.app.common.statistics.StatisticsReporter
import core.app.common.statistics.StatisticsUtils
import core.app.im.message.ChatCommandMessage
import core.app.im.route.ChatArgsBuilder
import core.app.im.route.Router
import core.app.main.account.UserSession
import core.app.main.dialog.PromptDialog
import core.app.main.util.DimenUtils
import core.media.image.ImageLoaderProvider
import g.g.a.a.b_2

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/me/match_success")
class MatchSuccessActivity : BaseActivity() {
    /**
     * Built once at the end of initViews; onBackPressed and onPause both consult it.
     */
    private var dialog: b_2? = null
    private var leftAnimator: ObjectAnimator? = null//左侧图片位移动画
    private var rightAnimator: ObjectAnimator? = null//右侧图片位移动画
    private var heartAnimatorSet: AnimatorSet? = null//爱心动画

    private var recommendUser: RecommendUser? = null//推荐好友信息
    private var heartBeatQuestion: HeartBeatQuestion? = null//好友问题

    override fun shouldFitStatusBar(): Boolean {
        return false
    }

    override fun getExtraParams(): JSONObject {
        return StatisticsUtils.buildJSONObject(-18, 10, "", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_succeed)

        initViews()
        startAnimations()
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        // Either extra may be missing. The views then take nulls through the safe calls below, and
        // the send path falls back to plain chat.
        recommendUser = intent?.getParcelableExtra("match_user")
        heartBeatQuestion = intent?.getParcelableExtra("friend_question")

        // 头像
        ImageLoaderProvider.getInstance().loadImageSized(mActivity, findViewById<RoundedImageView>(R.id.iv_user0),
                UserSession.getAvatar(), DimenUtils.getAvatarSize())
        ImageLoaderProvider.getInstance().loadImage(mActivity, findViewById<RoundedImageView>(R.id.iv_user1),
                recommendUser?.avatar)

        findViewById<TextView>(R.id.tv_send_msg).setOnClickListener(View.OnClickListener {
            var result = ""
            // A restricted user gets only the prompt: nothing is sent or reported, and the
            // activity stays open.
            if (UserSession.isRestricted()) {
                DialogManager.show(this@MatchSuccessActivity, PromptDialog::class.java, null)
                return@OnClickListener
            }
            findViewById<TextView>(R.id.tv_qa_title).text = getString(R.string.answer_friend_title, recommendUser?.nick_name)
            ImageLoaderProvider.getInstance().loadImage(mActivity, findViewById<RoundedImageView>(R.id.iv_friend_avatar), recommendUser?.avatar)

            // An answer is sent only when all three parts exist. With an empty answer box, for
            // example, result becomes {"result":"chat"}.
            if (recommendUser != null &&
                    !heartBeatQuestion?.friend_content.isNullOrEmpty() &&
                    !findViewById<EditText>(R.id.et_answer).text.isNullOrEmpty()) {
                // The `!!` operators rely on the null checks just made in the same click.
                val matchAnswerAttachment = MatchAnswerAttachment().apply {
                    avatar = recommendUser!!.avatar
                    question = heartBeatQuestion!!.friend_content
                    answer = findViewById<EditText>(R.id.et_answer).text.toString()
                }

                // The attachment is posted before navigation, so it goes out before the activity
                // finishes.
                EventBus.getDefault().post(ChatCommandMessage(recommendUser!!.imAccount, matchAnswerAttachment))
                result = JSONObjectBuilder.build()
                        .put("result", "send")
                        .create().toString()
            } else {
                result = JSONObjectBuilder.build()
                        .put("result", "chat")
                        .create().toString()
            }

            StatisticsReporter.reportEventWithArgs(mActivity, -182, 10, "", result, "")
            // Chat opens in both branches, so pressing the button without an answer still leads to
            // the conversation.
            Router.navigate("/chat/single", ChatArgsBuilder.build(recommendUser))
            finish()
        })
        // Leaves without opening chat, after reporting the press.
        findViewById<TextView>(R.id.tv_continue).setOnClickListener(View.OnClickListener {
            StatisticsReporter.reportEvent(mActivity, -181, 10)
            finish()
        })

        findViewById<EditText>(R.id.et_answer).setOnClickListener {
            // 点击输入框不做额外处理
        }

        findViewById<EditText>(R.id.et_answer).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty box reads "直接进入聊天" and any text reads "发送". A null Editable gives a
                // null length, which is not 0, so the button reads "发送".
                findViewById<TextView>(R.id.tv_send_msg).text = if (s?.length == 0) "直接进入聊天"
                else "发送"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The watcher fires only on edits, so the starting label is set here by hand.
        findViewById<TextView>(R.id.tv_send_msg).text = "直接进入聊天"

        // 首页向好友提问匹配成功问题回答
        findViewById<TextView>(R.id.tv_qa_title).text = getString(R.string.answer_friend_title, recommendUser?.nick_name)
        ImageLoaderProvider.getInstance().loadImage(mActivity, findViewById<RoundedImageView>(R.id.iv_friend_avatar), recommendUser?.avatar)
        findViewById<TextView>(R.id.tv_question).text = heartBeatQuestion?.friend_content

        // The null check keeps the dialog from being built twice if initViews runs again.
        if (dialog == null) {
            dialog = b_2.a(this).apply { b(true) }.a()
        }
    }

    /**
     * 开启动画效果
     */
    private fun startAnimations() {
        // Both avatars travel the same pixel distance, so they meet together at their layout
        // positions.
        val distance = DisplayUtils.dp2px(mActivity, 100f)
        leftAnimator = AnimatorInflater.loadAnimator(mActivity, R.animator.anim_transtion_x) as ObjectAnimator
        // Both animators share one resource, and the values set here override it. If distance were
        // 300 px, the left avatar would start 300 px to the left and slide back to 0.
        leftAnimator?.setFloatValues(-distance, 0f)
        leftAnimator?.setTarget(findViewById<RoundedImageView>(R.id.iv_user0))
        leftAnimator?.start()

        rightAnimator = AnimatorInflater.loadAnimator(mActivity, R.animator.anim_transtion_x) as ObjectAnimator
        rightAnimator?.setFloatValues(distance, 0f)
        rightAnimator?.setTarget(findViewById<RoundedImageView>(R.id.iv_user1))
        rightAnimator?.start()

        heartAnimatorSet = AnimatorInflater.loadAnimator(mActivity, R.animator.anim_heart_beat) as AnimatorSet
        heartAnimatorSet?.setTarget(findViewById<ImageView>(R.id.iv_heart))
        heartAnimatorSet?.start()
    }

    override fun onBackPressed() {
        // Back is ignored when the dialog is null or its a() returns true. Only otherwise does the
        // default back handling close the screen.
        if (dialog == null || dialog!!.a()) {
            return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy keeps the animators from running on the views of a
        // destroyed activity.
        leftAnimator?.cancel()
        rightAnimator?.cancel()
        heartAnimatorSet?.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        dialog?.a()
    }
}

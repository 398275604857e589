/*
 * Records a voice reply to one topic of an audio scene and submits it. onCreate reads the scene
 * from the intent and inflates the layout. When a scene is present, it loads the scene's details,
 * shows the scene name and a random topic, and hands the details to the recording presenter. When
 * the presenter reports a saved file, three steps follow: upload the file, submit the returned URL
 * with the duration and the topic and scene ids, then post a saved event and open the own-replies
 * route. A loading view covers the network steps, and each failure path stops it and shows a
 * toast.
 */
package cn.lannenia.maybe.fate

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import app.util2.AppUtils
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.audio.AudioRecordPresenter
import app.audio.AudioRepository
import app.ui.binding.AudioFateRecordBinding
import app.events.AudioFateReplySavedPayload
import app.router.AppRouter
import app.upload.ucloud.UcloudUploader
import app.upload.ucloud.UploadResult
import app.upload.ucloud.UploadResultListener
import app.util4.getAppColor
import app.util4.showActivityToast
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.AudioSceneDetails
import cn.lannenia.maybe.bean.AudioSceneItem
import cn.lannenia.maybe.bean.AudioSceneTopic
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus

@Route(path = "/me/audio_fate_record")
class AudioFateRecordActivity : BaseActivity() {

  private lateinit var mBinding: AudioFateRecordBinding
  /**
   * Assigned only when the scene details load. The save path reads its id.
   */
  private lateinit var mSceneDetails: AudioSceneDetails
  private var sceneItem: AudioSceneItem? = null
  private var topic: AudioSceneTopic? = null
  /**
   * Built on first access and needs mBinding, so it must not be touched before onCreate inflates
   * the layout.
   */
  private val presenter: AudioRecordPresenter by lazy {
    AudioRecordPresenter(
      mActivity,
      mBinding,
      object : AudioRecordPresenter.RecordListener {
        override fun onStart() {
        }

        override fun onRecordFinished() {
        }

        override fun onRecordSaved(path: String?, duration: Long) {
          if (path.isNullOrBlank()) {
            mBinding.loadingView.stopLoading()
            showActivityToast(this@AudioFateRecordActivity, "保存异常，请重试")
            return
          }
          mBinding.loadingView.startLoading()
          UcloudUploader.uploadFile(
            mActivity, path, object : UploadResultListener {
              override fun onUploaded(result: UploadResult?) {
                // A missing result and a result without a file URL both count as a failed upload.
                if (null == result ||result.fileUrl.isNullOrBlank()
                ) {
                  mBinding.loadingView.stopLoading()
                  showActivityToast(this@AudioFateRecordActivity, "保存失败")
                  return
                }
                // The topic id falls back to 0 when no topic example was picked, for example for a
                // scene with no examples.
                AudioRepository.submitVoiceTopicReply(mActivity, duration, topic?.id ?: 0L, mSceneDetails.id, result.fileUrl, this@AudioFateRecordActivity,
                  object : DefaultObserver<String>() {
                    override fun onNext(response: String?) {
                      mBinding.loadingView.stopLoading()
                      showActivityToast(this@AudioFateRecordActivity, "保存成功")
                      // Posts the saved event and then opens the own-replies route. This activity
                      // is not closed here.
                      EventBus.getDefault().post(AudioFateReplySavedPayload())
                      AppRouter.navigateRoute("/me/my_audio_fate", null)
                    }

                    override fun onError(e: ApiException?) {
                      mBinding.loadingView.stopLoading()
                      showActivityToast(this@AudioFateRecordActivity, "保存失败")
                    }
                  })
              }

              // Upload errors stop the loading view started above and report the failure.
              override fun onUploadError(e: Exception?) {
                mBinding.loadingView.stopLoading()
                showActivityToast(this@AudioFateRecordActivity, "保存失败")
              }
            })
        }
      })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The safe cast yields null when the extra is missing or of another type, and then initViews
    // loads no details.
    sceneItem = intent.getParcelableExtra<Parcelable>("scene") as? AudioSceneItem
    mBinding = AudioFateRecordBinding.inflate(layoutInflater)
    setContentView(mBinding.root)
    initViews()
  }

  override fun onDestroy() {
    super.onDestroy()
    // On destroy, any recording still in progress is cancelled and playback stops.
    presenter.cancelAndStopPlay()
  }


  private fun initViews() {
    val statusBarHeight = AppUtils.getStatusBarHeight(this)
    val statusBarLP = mBinding.titleBar.viewStatusBar.layoutParams
    // Sizes the placeholder under the title bar to the status bar height. If the view has no
    // layout params, this step is skipped.
    statusBarLP?.height = statusBarHeight

    mBinding.titleBar.tvTitle.text = "录制声音"
    mBinding.titleBar.tvTitle.setTextColor(getAppColor(R.color.white))
    mBinding.titleBar.btnBack.setButtonType(3)
    mBinding.titleBar.btnBack.setOnClickListener {
      closeActivity()
    }
    sceneItem?.let {
      mBinding.loadingView.startLoading()
      AudioRepository.fetchSceneDetails(this, it.id, this, object : DefaultObserver<AudioSceneDetails>() {
        @SuppressLint("SetTextI18n")
        override fun onNext(details: AudioSceneDetails) {
          super.onNext(details)
          mSceneDetails = details
          mBinding.tvScene.text = "声音场景：${details.short_name}"
          // This guard matters because random() throws on an empty list. Without examples, topic
          // stays null and the change button gets no listener.
          if (!details.topic_examples.isNullOrEmpty()) {
            showTopicExamples(details.topic_examples)
            // Each tap draws a new random topic, which may be the same as the current one.
            mBinding.tvSceneChange.setOnClickListener {
              showTopicExamples(details.topic_examples)
            }
          }
          // Called after mSceneDetails is assigned, so a save the presenter reports later can read
          // it.
          presenter.setupWithDetails(details)
        }

        override fun onError(e: ApiException?) {
          super.onError(e)
          mBinding.loadingView.stopLoading()
        }

        override fun onCompleted() {
          super.onCompleted()
          mBinding.loadingView.stopLoading()
        }
      })
    }


  }

  private fun showTopicExamples(examples: List<AudioSceneTopic>) {
    topic = examples.random()
    mBinding.tvSceneDesc.text = topic?.content
  }


}

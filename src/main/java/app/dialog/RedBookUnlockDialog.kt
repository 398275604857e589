/*
 * Shows a full-screen animation, which cannot be cancelled, for unlocking an item described by a
 * RedHouseInfo. A tap on one area of the animation becomes an unlock request. showRedBook shows
 * the dialog and parses the SVGA file at svga_url. It then fills four keyed text slots with the
 * remind tip, the formatted receive time, house_no and the current user's nickname, and makes one
 * element clickable. The tap calls FarmlandApi.getFarmlandState. On success it records the unlock,
 * posts UpdateRed, opens the main screen on the mine tab and may post a sticky launch event. On
 * error it shows a toast. Either outcome clears the saved unlock message and dismisses.
 */
package app.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.time.DateUtils
import app.events.GameLaunchParams
import app.events.UpdateRed
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.AppPrefs
import app.prefs.UserSession
import farmland.api.FarmlandApi
import farmland.bean.GameUnlockSuccess as UnlockSuccess
import app.router.AppRouter
import app.ui.binding.RedBookUnlockDialogBinding
import app.util2.AppUtils
import app.util2.UiUtils
import app.util4.dpToPx
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import app.util4.showMessageToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.MainBottomTabHelper
import com.example.work.bean.keep.RedHouseInfo
import app.bundle.BundleFactory
import com.opensource.svgaplayer.SVGAClickAreaListener
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import org.greenrobot.eventbus.EventBus

/**
 * The Activity is kept as a property because the liveness check, the SVGA parser, the inflater and
 * FarmlandApi all use it directly.
 */
class RedBookUnlockDialog(val activity: Activity) : BaseWindowDialog(activity, R.style.trans_background_dialog) {

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private val viewModel by lazy { FarmlandApi(activity) }
    private val binding = RedBookUnlockDialogBinding.inflate(LayoutInflater.from(activity))

    /**
     * Every close path stops the SVGA animation first, including parse failures and both request
     * outcomes.
     */
    override fun dismiss() {
        binding.flowSvga.stopAnimation()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun showRedBook(redInfo: RedHouseInfo?) {
        // Returns before show when AppUtils.isContextAlive reports false. A null redInfo also
        // returns without showing anything.
        if (!AppUtils.isContextAlive(activity)) return
        redInfo ?: return
        show()
        // The outer try covers URL construction and the parse call. A null or malformed svga_url
        // throws here, so the dialog is dismissed right after showing.
        try {
            val parser = SVGAParser(activity)
            // onComplete fills the animation, while onError only dismisses, so a failed download
            // closes the dialog without a toast.
            parser.parseFromUrl(URL(redInfo.svga_url), object : SVGAParser.ParseCallback {
                override fun onComplete(videoItem: SVGAVideoEntity) {

                    // Any exception while building the text layouts or the drawable dismisses the
                    // dialog.
                    try {
                         this@RedBookUnlockDialog.logViewEventPage(-2940, 10)

                        val dynamicEntity = SVGADynamicEntity()

                        val giftTextPaint = TextPaint()
                        val giftContent = UiUtils.highlightBean(
                            context,
                            redInfo.remind_tip,
                            R.color.white
                        )
                        val giftColor = Color.parseColor("#FF628B")
                        giftTextPaint.setColor(giftColor)
                        giftTextPaint.setTextSize(9.dpToPx().toFloat())
                        // Each text slot uses StaticLayout.Builder on API 23 and later and the
                        // older constructor below that, because Builder only exists from M. All
                        // four slots use width 0, and all use 9dp text except the nickname at
                        // 13dp.
                        val giftLayout =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                StaticLayout.Builder.obtain(
                                    giftContent, 0, giftContent.length, giftTextPaint, 0
                                )
                                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                    .build()
                            } else {
                                StaticLayout(
                                    giftContent, giftTextPaint, 0, Layout.Alignment.ALIGN_CENTER, 1.2f, 0f, false
                                )
                            }
                        // The second argument is the key of the animation element whose text is
                        // replaced. All four keys used here must match element names in the SVGA
                        // file.
                        dynamicEntity.setDynamicText(giftLayout, "zengsongren")

                        val couponColor = Color.parseColor("#FF689D")
                        val timeTextPaint = TextPaint()
                        // Formats receive_time with the pattern yyyy-MM-dd, which gives a
                        // ten-character date string.
                        val timeStr = DateUtils.formatTime(redInfo.receive_time, "yyyy-MM-dd")
                        timeTextPaint.setColor(couponColor)
                        timeTextPaint.setTextSize(9.dpToPx().toFloat())
                        val couponTextLayout =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                StaticLayout.Builder.obtain(
                                    timeStr, 0, timeStr.length, timeTextPaint, 0
                                )
                                    .build()
                            } else {
                                StaticLayout(
                                    timeStr, timeTextPaint, 0,
                                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
                                )
                            }
                        dynamicEntity.setDynamicText(couponTextLayout, "shijian")

                        val couponCodePaint = TextPaint()
                        // A null house_no or nickname becomes an empty string, so every layout
                        // gets non-null text.
                        val couponCodeStr = redInfo.house_no ?: ""
                        couponCodePaint.setColor(couponColor)
                        couponCodePaint.setTextSize(9.dpToPx().toFloat())
                        val couponCodeLayout =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                StaticLayout.Builder.obtain(
                                    couponCodeStr,
                                    0,
                                    couponCodeStr.length,
                                    couponCodePaint,
                                    0
                                ).build()
                            } else {
                                StaticLayout(
                                    couponCodeStr,
                                    couponCodePaint,
                                    0,
                                    Layout.Alignment.ALIGN_NORMAL,
                                    1f,
                                    0f,
                                    false
                                )
                            }
                        dynamicEntity.setDynamicText(couponCodeLayout, "bianhao")

                        val nickNamePaint = TextPaint()
                        val nickNameStr=UserSession.getNickName()?:""
                        nickNamePaint.setColor(couponColor)
                        nickNamePaint.setTextSize(13.dpToPx().toFloat())
                        // The nickname is limited to one line only on API 23 and later; the
                        // fallback constructor sets no line limit.
                        val nickNameLayout =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            StaticLayout.Builder.obtain(
                                nickNameStr,
                                0,
                                nickNameStr.length,
                                nickNamePaint,
                                0
                            ).setMaxLines(1).build()
                        } else {
                            StaticLayout(
                                nickNameStr,
                                nickNamePaint,
                                0,
                                Layout.Alignment.ALIGN_NORMAL,
                                1f,
                                0f,
                                false
                            )
                        }

                        dynamicEntity.setDynamicText(nickNameLayout, "chanquanren")

                        // Only the element with this key reacts to taps. The listener below
                        // receives that key but does not check it.
                        dynamicEntity.setClickArea("img_2139908937")
                        binding.flowSvga.setImageDrawable(SVGADrawable(videoItem, dynamicEntity))
                        // Shows frame 0 and, because the second argument is true, starts playback
                        // from it.
                        binding.flowSvga.stepToFrame(0, true)
                        binding.flowSvga.setOnAnimKeyClickListener(object : SVGAClickAreaListener {
                            override fun onClick(clickKey: String) {
                                 this@RedBookUnlockDialog.logClickEventPageId(-2940, 10)

                                viewModel.getFarmlandState(object : DefaultObserver<UnlockSuccess>() {
                                    override fun onNext(unlockLogSuccess: UnlockSuccess?) {
                                        // A null reply still counts as success. The unlock flag,
                                        // the UpdateRed event, the cleared message and the
                                        // navigation all still happen, and only the sticky launch
                                        // event needs a non-null reply with a non-blank
                                        // red_book_mp4_url.
                                        UserSession.setUnlockQy(true)

                                        EventBus.getDefault().post(UpdateRed())

                                        AppPrefs.saveRedBookUnlockMsg(null)
                                        AppRouter.navigateRoute("/main/main", BundleFactory.createBundle(MainBottomTabHelper.TAB_MINE))

                                        if (null != unlockLogSuccess && !unlockLogSuccess.red_book_mp4_url.isNullOrBlank()) {
                                            // Because the event is sticky, it is also delivered to
                                            // subscribers that register after this post, carrying
                                            // the mp4 URL with the book tag.
                                            EventBus.getDefault().postSticky(GameLaunchParams(unlockLogSuccess.red_book_mp4_url, "book"))
                                        }
                                        dismiss()
                                    }

                                    override fun onError(e: ApiException?) {
                                        super.onError(e)
                                        showMessageToast(e?.message ?: activity.getString(R.string.net_error))
                                        // The saved unlock message is cleared on error as well as
                                        // on success, so either outcome ends with no saved
                                        // message.
                                        AppPrefs.saveRedBookUnlockMsg(null)
                                        dismiss()
                                    }
                                })

                            }
                        })

                    } catch (e: Exception) {
                        dismiss()
                    }
                }

                override fun onError() {
                    dismiss()
                }
            })
        } catch (e: Exception) {
            dismiss()
        }
    }
}

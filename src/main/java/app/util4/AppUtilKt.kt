/*
 * Shared top-level helpers for screens: number and duration text for display, colour lookup and
 * parsing with fallbacks, dp-to-pixel conversion, toasts, and one-line wrappers that pass tracking
 * events to EventTracker with the host's context. Several helpers fall back to MainApplication's
 * application context when a context is null or not alive, so detached fragments can still call
 * them. firstNonEmpty is the shared null-or-empty fallback used by the string helpers. The later
 * aliases and @JvmName'd top-level forms only delegate to the extensions above, so behaviour
 * changes belong in those originals.
 */
@file:JvmName("AppUtilKt")

package app.util4

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.base.fragment.BaseFragment
import app.dialog.LifecycleFragment
import app.dialog.BaseWindowDialog
import app.util2.AppUtils
import app.util2.DensityUtils
import app.log.Logger
import app.util2.UiUtils
import app.tracking.EventTracker
import app.util.Md5
import app.util.toast.ToastUtils
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import java.math.RoundingMode

val Int.isOne: Boolean
    get() = this.compareTo(1) == 0

/**
 * Formats counts in units of ten thousand with a "w" suffix.
 */
fun Int.formatWan(round: Int = 2): String {
    // Only values above 10,000 are divided: 12345 with round 2 gives "1.23w". Exactly 10,000 gives
    // "1w" with no decimals. Smaller and negative values stay plain.
    if (this > 10_000) {
        return "%.${round}fw".format(this.toFloat() / 10_000)
    } else if (this == 10_000) {
        return "1w"
    }
    return this.toString()
}

/**
 * 设置一张图片的饱和度，saturation =1 代表原色；saturation=0 则图片完全黑白
 */
fun ImageView?.setImageSaturation(saturation: Float) {
    // A null view makes this a no-op.
    this ?: return
    val cm = ColorMatrix()
    cm.setSaturation(saturation)
    // Replaces any colour filter already set on the view.
    this.setColorFilter(ColorMatrixColorFilter(cm))
}

fun Context?.getContextColor(id: Int): Int {
    // With a null context the id is still treated as a colour resource and resolved through the
    // application context.
    return if (this != null) ContextCompat.getColor(this, id) else id.getAppColor()
}

fun String?.truncateWithEllipsis(maxLength: Int): String {
    // A null string has length 0 here, so it is never truncated. "abcdefgh" with maxLength 5 gives
    // "abcde...", and the three dots make the result longer than maxLength.
    return if ((this?.length).firstNonEmpty(0) > maxLength) {
        this?.substring(0, maxLength) + "..."
    } else {
        // Null comes back as "".
        this.firstNonEmpty("")
    }
}

fun Long.formatLargeNumber(decimalPlaces: Int = 1): String {
    val wanValue = 1_0000
    // The threshold includes 10,000, unlike formatWan, so 10000 gives "1.0万".
    return if (this < wanValue) {
        this.toString()
    } else {
        // Divides by 10,000 with HALF_UP at decimalPlaces: 12345 gives 1.2万 and 15500 gives 1.6万.
        this.toBigDecimal().divide(wanValue.toBigDecimal(), decimalPlaces, RoundingMode.HALF_UP)
            .toString() + "万"
    }
}

fun Fragment.getFragmentColor(id: Int): Int {
    // A fragment that is not attached has a null context, so the colour is taken from the
    // application context.
    return if (this.context != null) ContextCompat.getColor(this.context!!, id) else id.getAppColor()
}

fun Dialog.getDialogColor(id: Int): Int {
    // A Dialog always has a context, so there is no fallback here.
    return ContextCompat.getColor(this.context, id)
}

fun Int.getAppColor(): Int {
    // There is no context argument. The colour is resolved through MainApplication's application
    // context, as is the dp conversion below.
    return ContextCompat.getColor(MainApplication.getAppContext(), this)
}

fun Int.dp2px(): Int {
    return DensityUtils.dip2px(MainApplication.getAppContext(), this)
}

/** The same conversion, in the call form most files use: dp2px(12). */
@JvmName("dp2pxOf")
fun dp2px(dp: Int): Int = dp.dp2px()

/**
 * The Int eventType and Long tabId overloads are picked by argument type, so 5 selects this one
 * and 5L the tabId one. The same pairing repeats for each host type below.
 */
fun BaseFragment.logViewEventFrame(
    eventType: Int,
    uniqueType: Int,
    args: String = ""
) {
    // The fragment context, possibly null, is passed to EventTracker as is.
    EventTracker.logView(this.context, eventType, uniqueType, args)
}

fun BaseActivity.logViewEventActivity(
    eventType: Int,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logView(this, eventType, uniqueType, args)
}

fun BaseFragment.logViewEventFrame(
    tabId: Long,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logView(this.context, tabId, uniqueType, args)
}

fun BaseFragment.logClickEventFrame(
    tabId: Long,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logClick(this.context, tabId, uniqueType, args)
}

fun LifecycleFragment.logViewEventHost(
    eventType: Int,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logView(this.context, eventType, uniqueType, args)
}

fun LifecycleFragment.logClickEventHost(
    tabId: Long,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logClick(this.context, tabId, uniqueType, args)
}

fun LifecycleFragment.logClickEventHost(
    eventType: Int,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logClick(this.context, eventType, uniqueType, args)
}

fun BaseFragment.logClickEventFrame(
    eventType: Int,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logClick(this.context, eventType, uniqueType, args)
}

fun BaseActivity.logClickEventActivity(
    tabId: Long,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logClick(this, tabId, uniqueType, args)
}

fun BaseWindowDialog.logClickEventPage(
    tabId: Long,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logClick(this.context, tabId, uniqueType, args)
}

fun BaseWindowDialog.logViewEventPage(
    eventType: Int,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logView(this.context, eventType, uniqueType, args)
}

fun BaseWindowDialog.logViewEventPageLong(
    tabId: Long,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logView(this.context, tabId, uniqueType, args)
}

fun BaseWindowDialog.logClickEventPageId(
    eventType: Int,
    uniqueType: Int,
    args: String = ""
) {
    EventTracker.logClick(this.context, eventType, uniqueType, args)
}

fun BaseFragment.logCustomEventFrame(
    event: String,
    tabId: Int,
    uniqueType: Int,
    source: Int,
    args: String
) {
    // The caller supplies event, tabId, uniqueType, source and args, and the two other string
    // slots are always sent empty.
    EventTracker.logCustom(
        this.context,
        event,
        tabId,
        uniqueType,
        source,
        "",
        args,
        ""
    )
}

fun BaseWindowDialog.logCustomEventPage(
    event: String,
    tabId: Int,
    uniqueType: Int,
    source: Int,
    args: String
) {
    EventTracker.logCustom(
        this.context,
        event,
        tabId,
        uniqueType,
        source,
        "",
        args,
        "",
    )
}

fun BaseFragment.logWarnEventFrame(
    module: String,
    title: String,
    args: String
) {
    EventTracker.logWarn(this.context, module, title, args)
}

fun LifecycleFragment.logWarnEventHost(
    module: String,
    title: String,
    args: String
) {
    EventTracker.logWarn(this.context, module, title, args)
}

fun BaseFragment.logErrorEventFrame(
    module: String,
    title: String,
    args: String
) {
    EventTracker.logError(this.context, module, title, args)
}

fun BaseWindowDialog.logWarnEventPage(
    module: String,
    title: String,
    args: String
) {
    EventTracker.logWarn(this.context, module, title, args)
}

fun BaseWindowDialog.logErrorEventPage(
    module: String,
    title: String,
    args: String
) {
    EventTracker.logError(this.context, module, title, args)
}

fun LifecycleFragment.logErrorEventHost(
    module: String,
    title: String,
    args: String
) {
    EventTracker.logError(this.context, module, title, args)
}

fun Fragment.showFragmentToast(message: String) {
    // Goes through the Context? form so a null fragment context still gets a toast via the
    // application context.
    this.context.showContextToast(message)
}

fun Dialog.showDialogToast(resId: Int) {
    // Uses the dialog's context directly, with no alive check.
    ToastUtils.showToast(this.context, resId)
}

fun Context?.showContextToast(message: String) {
    // context 不可用时改用 application 的 context 弹出
    if (!AppUtils.isContextAlive(this)) {
        ToastUtils.showToast(MainApplication.getAppContext(), message)
    } else {
        ToastUtils.showToast(this, message)
    }
}

/**
 * Always shows on the application context.
 */
fun showToastRes(resId: Int) {
    ToastUtils.showToast(MainApplication.getAppContext(), resId)
}

fun Activity.showActivityToastRes(resId: Int) {
    ToastUtils.showToast(this, resId)
}

fun Activity.showActivityToast(msg: String?) {
    ToastUtils.showToast(this, msg)
}

fun Fragment.showFragmentToastRes(resId: Int) {
    this.context.showContextToastRes(resId)
}

fun Context?.showContextToastRes(resId: Int) {
    // context 不可用时改用 application 的 context 弹出
    if (!AppUtils.isContextAlive(this)) {
        ToastUtils.showToast(MainApplication.getAppContext(), resId)
    } else {
        ToastUtils.showToast(this, resId)
    }
}

fun <T : CharSequence> showMessageToast(message: T) {
    // The cast gives null for any CharSequence that is not a String, such as a spanned text, and
    // that null is what ToastUtils receives.
    ToastUtils.showToast(MainApplication.getAppContext(), message as? String)
}

/**
 * 为 null 或空字符串时返回 other
 */
fun <T> T?.firstNonEmpty(other: T): T {
    // Only CharSequences count as empty. "".firstNonEmpty("x") gives "x", but 0.firstNonEmpty(5)
    // gives 0 because only null falls back for other types.
    if (this is CharSequence && isEmpty()) {
        return other
    }
    return this ?: other
}

fun String.md5(): String {
    // toByteArray encodes the string as UTF-8 before hashing.
    return Md5.md5Hex(this.toByteArray())
}

/**
 * 尝试解析String为color
 */
fun String?.parseColorSafe(): Int {
    return UiUtils.parseColorSafe(this)
}

fun String?.parseColorOrDefault(): Int {
    // Null or empty input returns -1 without parsing.
    if (this.isNullOrEmpty()) {
        return -1
    }
    // Adds the '#' that Color.parseColor needs, so "FF0000" and "#FF0000" parse the same.
    val colorString = if (this[0] != '#') "#$this" else this
    return try {
        Color.parseColor(colorString)
    } catch (e: Exception) {
        // Any parse failure gives color_333333 from the application resources.
        MainApplication.getAppContext().resources.getColor(R.color.color_333333)
    }
}

fun String?.parseColorOrDefault(defaultColor: Int): Int {
    val targetColor = UiUtils.parseColorSafe(this)
    // A result of 0 is taken as failure, so a colour that parses to 0 (fully transparent black)
    // also yields defaultColor.
    return if (targetColor == 0) {
        defaultColor
    } else {
        targetColor
    }
}

fun String?.parseColorOrDefaultColor(defaultColorId: Int): Int {
    val targetColor = UiUtils.parseColorSafe(this)
    // The fallback is a colour resource id, resolved through getAppColor.
    return if (targetColor == 0) defaultColorId.getAppColor() else targetColor
}

/**
 * Input is in seconds, and null gives "".
 */
fun Int?.formatDuration(): String {
    if (this == null) {
        return ""
    }
    // Up to and including 60 stays in seconds, so 60 gives "60秒". Negative values land here too.
    if (this <= 60) {
        return "${this}秒"
    } else if (this <= 3600) {
        // 90 gives "1分30秒", and 3600 gives "60分".
        return if (this % 60 == 0) {
            "${this / 60}分"
        } else {
            "${this / 60}分${this % 60}秒"
        }
    } else if (this <= 86400) {
        // Leftover seconds are dropped: 3661 gives "1小时1分", and 86400 gives "24小时".
        val minuteFloat = this % 3600 / 60
        return if (minuteFloat == 0) {
            "${this / 3600}小时"
        } else {
            "${this / 3600}小时${minuteFloat}分"
        }
    } else {
        // Leftover minutes are dropped: 90000 gives "1天1小时".
        val hourFloat = this % 86400 / 3600
        return if (hourFloat == 0) {
            "${this / 86400}天"
        } else {
            "${this / 86400}天${hourFloat}小时"
        }
    }
}

fun getColorFromString(colorCode: String?, defaultResId: Int): Int {
    // Only null or empty input uses defaultResId. A non-empty unparseable code falls back to
    // color_333333 inside parseColorOrDefault instead.
    return if (colorCode.isNullOrEmpty()) {
        MainApplication.getAppContext().resources.getColor(defaultResId)
    } else {
        colorCode.parseColorOrDefault()
    }
}

fun String.parseIntSafe(): Int {
    // Non-numeric, decimal ("12.5"), padded (" 12") or out-of-range ("3000000000") input gives 0
    // and an error log line.
    return try {
        this.toInt()
    } catch (e: Exception) {
        0.also { Logger.e("MaybeUtil", "parse string to int error") }
    }
}

// The names below are the ones other files import for the same conversions.

fun Int.appInt(): Int = dp2px()

/**
 * appInt, dpToPx, dp and dpPx all return exactly dp2px().
 */
fun Int.dpToPx(): Int = dp2px()

fun Int.dp(): Int = dp2px()

/**
 * The value, or the given default when it is null.
 */
fun <T> T?.orDefault(default: T): T = this ?: default

/**
 * Same as orDefault: only null takes the default, and "" is kept, unlike firstNonEmpty.
 */
fun <T> T?.notEmpty(default: T): T = this ?: default

/** The fallback in the two-argument form many files call: firstNonEmpty(value, other). */
@JvmName("firstNonEmptyOf")
fun <T> firstNonEmpty(value: T?, other: T): T = value.firstNonEmpty(other)

/**
 * Alias of getAppColor.
 */
fun Int.appColor(): Int = getAppColor()

val Int.dpPx: Int
    get() = dp2px()

/** The two-argument toast forms many screens call: showActivityToast(activity, message). */
@JvmName("showActivityToastOf")
fun showActivityToast(activity: Activity, msg: String?) = activity.showActivityToast(msg)

@JvmName("showActivityToastResOf")
fun showActivityToastRes(activity: Activity, resId: Int) = activity.showActivityToastRes(resId)

/**
 * Resolves to the generic top-level showMessageToast, so the same String-only cast applies.
 */
@JvmName("showMessageToastOf")
fun CharSequence.showMessageToast() = showMessageToast(this)

/**
 * Same as the Int eventType overload of logClickEventFrame.
 */
fun BaseFragment.logClickEventFrameId(eventType: Int, uniqueType: Int, args: String = "") =
    logClickEventFrame(eventType, uniqueType, args)

/** The conversion in the call form some files use: dp(12). */
@JvmName("dpOf")
fun dp(value: Int): Int = value.dp2px()

/** The colour in the call form some files use: getAppColor(R.color.x). */
@JvmName("getAppColorOf")
fun getAppColor(id: Int): Int = id.getAppColor()

/** The static forms the voice and meet room pages call: logClickEventActivity(activity, id, type), showContextToast(context, text), appColor(R.color.x). */
@JvmName("logClickEventActivityOf")
fun logClickEventActivity(activity: BaseActivity, tabId: Long, uniqueType: Int, args: String = "") =
    activity.logClickEventActivity(tabId, uniqueType, args)

@JvmName("logViewEventActivityOf")
fun logViewEventActivity(activity: BaseActivity, eventType: Int, uniqueType: Int, args: String = "") =
    activity.logViewEventActivity(eventType, uniqueType, args)

/** The forms the trade dialogs call: logViewEventPage(dialog, id, type), logClickEventPageId(dialog, id, type). */
@JvmName("logViewEventPageOf")
fun logViewEventPage(dialog: BaseWindowDialog, eventType: Int, uniqueType: Int, args: String = "") =
    dialog.logViewEventPage(eventType, uniqueType, args)

@JvmName("logClickEventPageIdOf")
fun logClickEventPageId(dialog: BaseWindowDialog, eventType: Int, uniqueType: Int, args: String = "") =
    dialog.logClickEventPageId(eventType, uniqueType, args)

@JvmName("showContextToastOf")
fun showContextToast(context: Context?, message: String) = context.showContextToast(message)

@JvmName("showContextToastResOf")
fun showContextToastRes(context: Context?, resId: Int) = context.showContextToastRes(resId)

@JvmName("appColorOf")
fun appColor(id: Int): Int = id.getAppColor()

/** The visibility forms the manor pages call: view.gone(), view.visible(). */
fun View.gone() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

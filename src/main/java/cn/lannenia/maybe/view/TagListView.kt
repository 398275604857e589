/*
 * Rebuilds a row of tags from a TagBean list. Every call clears the row, skips tags with a blank
 * desc and adds one child for each remaining tag. A tag with an image_url becomes a fixed-size
 * NetImageView. Any other tag becomes a TagTextView built from the tag's colors and text, with an
 * icon chosen by its ext value. The userId and sex arguments decide how the distance and sex tags
 * are shown.
 */
package cn.lannenia.maybe.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.prefs.UserSession
import app.util4.firstNonEmpty
import app.util4.dp2px
import app.util2.UiUtils.parseColorSafe
import cn.lannenia.common.bean.TagBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R

/**
 * FileName: TagListView
 */
class TagListView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * @param tagList tag列表
     * @param userId 用户ID
     * @param sex 用户性别
     * @param rightMargin 标签间距
     * @param fontTypeface tag字体
     */
    fun addTags(
        tagList: List<TagBean>?,
        userId: Long? = -1,
        sex: Int? = 1,
        rightMargin: Int = dp2px(5),
        fontTypeface: Typeface = Typeface.DEFAULT_BOLD
    ) {
        // Clears first, so a null or empty list shows no tag.
        removeAllViews()
        if (tagList.isNullOrEmpty()) {
            return
        }
        // Visibility is only set here. A null or empty list returns before this line and keeps the
        // current visibility. A list whose descs are all blank still ends up visible with no
        // children.
        visibility = View.VISIBLE
        // This one params object, with rightMargin as the gap after each tag, is passed to every
        // text tag.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 0, rightMargin, 0)
        // 过滤掉desc为空的标签
        tagList.filter {
            // The blank-desc filter also drops tags that carry an image_url.
            !it.desc.isNullOrBlank()
        }.forEach { item ->
            when {
                // The branches are checked in order, so image_url wins over any ext value.
                !item.image_url.isNullOrBlank() -> {
                    val netImageView = NetImageView(context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    // Image tags are always 40 by 16 dp, with their own params carrying the same
                    // right margin.
                    val layoutParamsIconTete = LinearLayout.LayoutParams(
                        dp2px(40),
                        dp2px(16)
                    )
                    layoutParamsIconTete.setMargins(0, 0, rightMargin, 0)
                    addView(netImageView, layoutParamsIconTete)
                    netImageView.loadDefault(item.image_url)
                }
                item.ext.isNullOrBlank() -> {
                    // Plain text tag: icon 0 means no leading drawable. Both gradient colors go to
                    // TagTextView, which draws the gradient only when neither color equals -1.
                    val tagTextView = TagTextView(
                        context,
                        parseColorSafe(item.font_color),
                        parseColorSafe(item.border_color),
                        item.desc.firstNonEmpty(""),
                        parseColorSafe(item.start_bg_color),
                        parseColorSafe(item.end_bg_color),
                        0,
                        fontTypeface
                    )
                    addView(tagTextView, layoutParams)
                }
                else -> when (item.ext) {
                    "sex" -> {//性别判断
                        // Only sex == 0 picks the girl icon. A value of 1, null or any other value
                        // picks the boy icon, and the default argument is 1.
                        val tagTextView = TagTextView(
                            context,
                            parseColorSafe(item.font_color),
                            parseColorSafe(item.border_color),
                            item.desc.firstNonEmpty(""),
                            parseColorSafe(item.start_bg_color),
                            parseColorSafe(item.end_bg_color),
                            if (sex == 0) R.drawable.icon_tag_girl else R.drawable.icon_tag_boy,
                            fontTypeface
                        )
                        addView(
                            tagTextView,
                            layoutParams
                        )
                    }
                    "address" -> {//地址标签
                        val tagTextView = TagTextView(
                            context,
                            parseColorSafe(item.font_color),
                            parseColorSafe(item.border_color),
                            item.desc.firstNonEmpty(""),
                            parseColorSafe(item.start_bg_color),
                            parseColorSafe(item.end_bg_color),
                            R.drawable.icon_tag_location,
                            fontTypeface
                        )
                        addView(
                            tagTextView,
                            layoutParams
                        )
                    }
                    "distance" -> {//距离标签
                        // The distance tag is skipped when userId equals the session uid. With the
                        // default -1, the tag is shown unless getUid() returns -1.
                        if (UserSession.getUid() != userId) {
                            val tagTextView = TagTextView(
                                context,
                                parseColorSafe(item.font_color),
                                parseColorSafe(item.border_color),
                                item.desc.firstNonEmpty(""),
                                parseColorSafe(item.start_bg_color),
                                parseColorSafe(item.end_bg_color),
                                R.drawable.icon_tag_distance,
                                fontTypeface
                            )
                            addView(
                                tagTextView,
                                layoutParams
                            )
                        }
                    }
                    "title" -> {
                        // The title tag uses the group member title icon. An ext value that
                        // matches none of these four cases adds nothing for that tag.
                        val tagTextView = TagTextView(
                            context,
                            parseColorSafe(item.font_color),
                            parseColorSafe(item.border_color),
                            item.desc.firstNonEmpty(""),
                            parseColorSafe(item.start_bg_color),
                            parseColorSafe(item.end_bg_color),
                            R.drawable.icon_tag_group_member_title,
                            fontTypeface
                        )
                        addView(tagTextView, layoutParams)
                    }
                }

            }
        }
    }
}

/*
 * Builds styled text one piece at a time. Style fields are set for the pending piece. The next
 * append, reset or build calls applyStyles, which appends that piece to builder, spans each set
 * style over exactly its range, and clears each style it applied. So styles set after append(x)
 * style x, not the text after it. Unset is marked by -1 for sizes, width and scale, by unsetColor
 * for colors, and by false or null for the rest.
 */
package app.span;

import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import cn.lannenia.common.span.SpannableStringUtils;

/**
 * 只需要链式调用创建一条这个类对应的规格，然后build出来的结果直接append到TextView中即可
 */
public class DialogMessage {
    /**
     * @see CustomQuoteSpan
     */
    public int quoteColor;
    /**
     * Stripe width and gap for the quote span. They are read only when quoteColor is set and are
     * not cleared, so a later quote reuses them.
     */
    public int quoteGap, quoteWidth;
    /**
     * -1表示无效
     *
     * @see FixedWidthSpan
     */
    public int fixedWidth;
    /**
     * -1无效
     *
     * @see AbsoluteSizeSpan
     */
    public int textSize;
    public boolean textSizeDip;
    public float relativeSize;
    public float scaleX;
    public boolean strikethrough;
    /**
     * @see UnderlineSpan
     */
    public boolean underline;
    /**
     * @see SuperscriptSpan
     */
    public boolean superscript;
    public boolean subscript;
    public boolean bold;
    public boolean italic;
    public boolean boldItalic;
    public String typefaceName;
    public Typeface customTypeface;
    public Layout.Alignment alignment;
    public ClickableSpan clickSpan;
    public String url;
    public boolean blur;
    public float blurRadius;
    public BlurMaskFilter.Blur blurStyle;
    public int backgroundColor;
    public int foregroundColor;
    /**
     * @see LeadingMarginSpan.Standard
     */
    public boolean leadingMarginEnabled;
    /**
     * First-line and other-line indents, read only when leadingMarginEnabled is true and kept for
     * later pieces.
     */
    public int leadingFirst, leadingRest;

    /**
     * @see CircleLeadingMarginSpan
     */
    public boolean bulletEnabled;
    /**
     * Read only when bulletEnabled is true; the margin reserved is 2 * radius + gap.
     */
    public int bulletColor, bulletRadius, bulletGap;

    /**
     * Every piece written so far. build returns this same instance.
     */
    public SpannableStringBuilder builder;
    /**
     * The pending piece: set by append, then written and styled by the next applyStyles.
     */
    public CharSequence text;
    /**
     * applyStyles puts this back to SPAN_EXCLUSIVE_EXCLUSIVE after each piece, so other flags last
     * for one piece only.
     */
    public int spanFlags;
    /**
     * A color field holding exactly this value gets no span, so this one color cannot be applied.
     */
    public int unsetColor;

    public DialogMessage() {
        unsetColor = 0x12000000;
        spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        foregroundColor = unsetColor;
        backgroundColor = unsetColor;
        this.quoteColor = unsetColor;
        // -1 marks these as unset, so a real value of -1 is skipped as well.
        this.fixedWidth = -1;
        this.textSize = -1;
        this.relativeSize = -1;
        this.scaleX = -1;
        builder = new SpannableStringBuilder();
    }

    /**
     * Compose last style.
     */
    public final void applyStyles() {
        // Returns before any style is cleared, so styles set for a null or empty piece carry over
        // to the next non-empty one.
        if (text == null || text.length() == 0) {
            return;
        }
        // The range covers just this piece: with "Hi " already built and "there" pending, start is
        // 3 and end is 8.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();

        if (backgroundColor != unsetColor) {
            builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
            backgroundColor = unsetColor;
        }
        if (foregroundColor != unsetColor) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
            foregroundColor = unsetColor;
        }
        if (leadingMarginEnabled) {
            builder.setSpan(new LeadingMarginSpan.Standard(leadingFirst, leadingRest), start, end, spanFlags);
            leadingMarginEnabled = false;
        }
        if (fixedWidth != -1) {
            builder.setSpan(new FixedWidthSpan(fixedWidth), start, end, spanFlags);
            fixedWidth = -1;
        }
        if (quoteColor != unsetColor) {
            builder.setSpan(new CustomQuoteSpan(quoteColor, quoteWidth, quoteGap), start, end, spanFlags);
            quoteColor = unsetColor;
        }
        if (bulletEnabled) {
            builder.setSpan(new CircleLeadingMarginSpan(bulletColor, bulletRadius, bulletGap), start, end, spanFlags);
            bulletEnabled = false;
        }
        if (textSize != -1) {
            builder.setSpan(new AbsoluteSizeSpan(textSize, textSizeDip), start, end, spanFlags);
            textSize = -1;
            textSizeDip = false;
        }
        if (relativeSize != -1) {
            builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
            relativeSize = -1;
        }
        if (scaleX != -1) {
            builder.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
            scaleX = -1;
        }
        if (strikethrough) {
            builder.setSpan(new StrikethroughSpan(), start, end, spanFlags);
            strikethrough = false;
        }
        if (underline) {
            builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
            underline = false;
        }
        if (superscript) {
            builder.setSpan(new SuperscriptSpan(), start, end, spanFlags);
            superscript = false;
        }
        if (subscript) {
            builder.setSpan(new SubscriptSpan(), start, end, spanFlags);
            subscript = false;
        }
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
            bold = false;
        }
        if (italic) {
            builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
            italic = false;
        }
        if (boldItalic) {
            builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
            boldItalic = false;
        }
        if (typefaceName != null) {
            builder.setSpan(new TypefaceSpan(typefaceName), start, end, spanFlags);
            typefaceName = null;
        }
        if (customTypeface != null) {
            builder.setSpan(new SpannableStringUtils.CustomTypefaceSpan(customTypeface), start, end, spanFlags);
            customTypeface = null;
        }
        if (alignment != null) {
            builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
            alignment = null;
        }
        // The caller's own span object is attached, not a copy; Android moves a span that is set
        // again, so one ClickableSpan reused for two pieces stays only on the last.
        if (clickSpan != null) {
            builder.setSpan(clickSpan, start, end, spanFlags);
            clickSpan = null;
        }
        if (url != null) {
            builder.setSpan(new URLSpan(url), start, end, spanFlags);
            url = null;
        }
        // blurRadius and blurStyle are not cleared, so they carry over to the next blurred piece.
        if (blur) {
            builder.setSpan(
                    new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, spanFlags);
            blur = false;
        }
        spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    }

    /**
     * Size is in pixels, because dip is forced to false.
     */
    public DialogMessage setTextSize(int size) {
        this.textSize = size;
        this.textSizeDip = false;
        return this;
    }

    public DialogMessage setTextSize(int size, boolean dip) {
        this.textSize = size;
        this.textSizeDip = dip;
        return this;
    }

    /**
     * Styles the text appended last: its size, in dip when dip is true.
     */
    public DialogMessage setStyle(int size, boolean dip) {
        return setTextSize(size, dip);
    }

    /**
     * Ends the style: the text appended last is written with its styles, and what follows starts plain.
     */
    public DialogMessage reset() {
        // Clearing text stops the next append or build from writing the same piece again.
        applyStyles();
        text = null;
        return this;
    }

    public DialogMessage setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
        return this;
    }

    public DialogMessage setBold() {
        this.bold=true;
        return this;
    }

    public DialogMessage setClickSpan(ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
        return this;
    }

    /**
     * Writes the previous piece with the styles set since it was appended, then holds this one for
     * the styles that follow.
     */
    public DialogMessage append(CharSequence text) {
        applyStyles();
        this.text = text;
        return this;
    }

    public SpannableStringBuilder build() {
        // Writes the last pending piece, then returns the builder itself.
        applyStyles();
        return builder;
    }

}

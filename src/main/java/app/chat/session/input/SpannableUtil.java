package app.chat.session.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Spans for the chat input text: emoji in the part just typed are drawn a little larger than the
 * letters around them, as they are in the message bubbles.
 */
public class SpannableUtil {
    public static final float EMOJI_SCALE = 1.2f;

    public static void applySpans(Context context, Editable text, int start, int count) {
        int end = Math.min(text.length(), start + count);
        for (int i = Math.max(start, 0); i < end; ) {
            int codePoint = Character.codePointAt(text, i);
            int next = i + Character.charCount(codePoint);
            if (isEmoji(codePoint) && text.getSpans(i, next, RelativeSizeSpan.class).length == 0) {
                text.setSpan(new RelativeSizeSpan(EMOJI_SCALE), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
    }

    /**
     * The text with its emoji drawn as in the bubbles. Emoji here are text, so they take the text's
     * size: scale and align (an emoji image's size and alignment) change nothing.
     */
    public static SpannableString buildSpannable(Context context, String text, float scale, int align) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        applySpans(context, builder, 0, builder.length());
        return new SpannableString(builder);
    }

    public static boolean isEmoji(int codePoint) {
        return Character.getType(codePoint) == Character.OTHER_SYMBOL && codePoint > 0x2000;
    }

    /**
     * An emoji's picture for an image span. Emoji here are text drawn by the font, so there is no
     * picture (null) and the emoji stays text.
     */
    public static Drawable getEmojiDrawable(Context context, String emoji, float scale) {
        return null;
    }
}

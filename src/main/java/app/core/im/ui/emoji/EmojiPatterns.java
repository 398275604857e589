package app.core.im.ui.emoji;

import java.util.regex.Pattern;

/**
 * Where emoji stand in a text: the symbol characters above U+2000 that
 * {@code app.chat.session.input.SpannableUtil.isEmoji} counts as emoji.
 */
public class EmojiPatterns {
    private static final Pattern EMOJI = Pattern.compile("[\\p{So}&&[^\\x{0000}-\\x{2000}]]");

    public static Pattern getEmojiPattern() {
        return EMOJI;
    }
}

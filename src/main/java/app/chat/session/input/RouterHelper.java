package app.chat.session.input;

/**
 * Where the emoji picker sends what the user taps: an emoji to insert, or the delete key.
 */
public interface RouterHelper {
    void insertEmoji(String emoji);

    void deleteCharacter();
}

/*
 * Each method discards its input; printEntry still builds the entry's text, then drops it.
 */
package app.util3;

public final class DebugLog {

    public static void debug(String tag, String text) {
    }

    public static void info(String tag, String text) {
    }

    public static void warn(String tag, String text) {
    }

    public static void printEntry(String tag, LogBuilder entry){
        entry.toText();
    }
}

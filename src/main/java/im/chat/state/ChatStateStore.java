/*
 * Holds the open chat's id in a static field for the whole process. updateChatId calls the empty
 * onChatIdChanged hook with the old id before storing the new one.
 */
package im.chat.state;

public class ChatStateStore {

    public static String currentChatId = "";

    public static String getCurrentChatId() {
        return currentChatId;
    }

    public static void setCurrentChatId(String currentChatId) {
        ChatStateStore.currentChatId = currentChatId;
    }

    public static void updateChatId(String oldChatId, String currentChatId) {
        onChatIdChanged(oldChatId);
        setCurrentChatId(currentChatId);
    }


    public static void onChatIdChanged(String oldChatId) {

    }
}

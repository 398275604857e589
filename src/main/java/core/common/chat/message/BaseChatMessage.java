package core.common.chat.message;

/**
 * A message of a chat history list: who sent it (uid, avatar, nickname), which way it went (0 sent
 * by the current user, 1 received), its text, time, type and id.
 */
public abstract class BaseChatMessage {

    public abstract int getDirect();

    public abstract CharSequence getMessage();

    public abstract long getMessageTime();

    public abstract int getMessageType();

    public abstract long getUid();

    public abstract String getAvatar();

    public abstract String getNickName();

    public abstract String getMessageId();
}

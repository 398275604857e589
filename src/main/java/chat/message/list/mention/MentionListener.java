package chat.message.list.mention;

/**
 * Lets the watcher ask the host to edit the text when a mention is inserted or removed.
 */
public interface MentionListener
{
    void onMentionInserted(String inserted, int at, int count);
    void onMentionRangeRemoved(int start, int count);
}

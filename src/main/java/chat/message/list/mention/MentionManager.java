/*
 * Groups mention spans by the mentioned account, with one MentionTracker per account, and passes
 * each text insertion or deletion on to every tracker. A tracker left with no unconfirmed span is
 * dropped. Only accounts whose mention is still intact are then reported by getMentionNames,
 * getSessionIds and hasMentions, and stripped by stripMentions.
 */
package chat.message.list.mention;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class MentionManager
{
    /**
     * Keyed by account; LongSparseArray keeps keys sorted, so every listing runs in ascending
     * account order.
     */
    public LongSparseArray<MentionTracker> trackers = new LongSparseArray<>();

    public void addMention(long account, String userName, int chatStart)
    {
        MentionTracker tracker = trackers.get(account);
        if (tracker == null)
        {
            tracker = new MentionTracker(userName);
            trackers.put(account, tracker);
        }
        // A second mention of the same account adds a span to its existing tracker.
        tracker.addSpan(chatStart);
    }

    public void clear()
    {
        trackers.clear();
    }

    public List<String> getMentionNames()
    {
        List<String> mentionNames = new ArrayList<>();
        for (int i = 0; i < trackers.size(); i++)
        {
            long key = trackers.keyAt(i);
            MentionTracker tracker = trackers.get(key);
            mentionNames.add(tracker.userName);
        }
        return mentionNames;
    }

    public MentionTracker getTracker(long sessionId)
    {
        return trackers.get(sessionId);
    }

    public List<Long> getSessionIds() // 获取被@的人的账号
    {
        List<Long> sessionIds = new ArrayList<>();
        for (int i = 0; i < trackers.size(); i++)
        {
            long sessionId = trackers.keyAt(i);
            sessionIds.add(sessionId);
        }
        return sessionIds;
    }

    /**
     * chatStart is the end of a one-character deletion; the first match in account order wins.
     */
    public MentionTracker.MentionSpan findSpan(int chatStart)
    {
        for (int i = 0; i < trackers.size(); i++)
        {
            long key = trackers.keyAt(i);
            MentionTracker tracker = trackers.get(key);
            MentionTracker.MentionSpan span = tracker.findPendingSpan(chatStart);
            if (span != null)
            {
                return span;
            }
        }
        return null;
    }

    public void onTextInserted(int chatStart, String text)
    {
        for (int i = 0; i < trackers.size(); i++)
        {
            long key = trackers.keyAt(i);
            MentionTracker tracker = trackers.get(key);
            tracker.onTextInserted(chatStart, text);
            // Typing inside a mention confirms its span; once a tracker has no unconfirmed span
            // left, its account stops being tracked.
            if (!tracker.hasPendingSpan())
            {
                trackers.remove(key);
                i--; // 删除后后面的下标前移
            }
        }
    }

    public void onTextDeleted(int chatStart, int count)
    {
        try
        {
            for (int i = 0; i < trackers.size(); i++)
            {
                long key = trackers.keyAt(i);
                MentionTracker tracker = trackers.get(key);
                tracker.onTextDeleted(chatStart, count);
                if (!tracker.hasPendingSpan())
                {
                    trackers.remove(key);
                    i--; // 删除后后面的下标前移
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String stripMentions(String text)
    {
        for (int i = 0; i < trackers.size(); i++)
        {
            long key = trackers.keyAt(i);
            MentionTracker tracker = trackers.get(key);
            // replace removes every occurrence of the mention text, not only the tracked
            // positions.
            text = text.replace(tracker.mentionText, "");
        }
        return text;
    }

    public boolean hasMentions()
    {
        return trackers.size() > 0;
    }
}

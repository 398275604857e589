/*
 * Tracks where one user's mention text sits in the input as inclusive start..end spans, and keeps
 * them in place as text is inserted or deleted. Editing inside a span marks it confirmed, meaning
 * it no longer counts as an intact mention. hasPendingSpan tells MentionManager whether any intact
 * span remains.
 */
package chat.message.list.mention;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MentionTracker
{
    public List<MentionSpan> spans = new ArrayList<>();
    public String mentionText;
    public String userName;

    public MentionTracker(String userName)
    {
        // The watcher passes the name with a trailing space, so the mention text and its span
        // include that space.
        this.mentionText = "@" + userName;
        this.userName = userName;
    }

    public MentionSpan addSpan(int start)
    {
        // Inclusive end: "@Ann " at 3 gives end 7.
        int end = start + mentionText.length() - 1;
        MentionSpan span = new MentionSpan(start, end);
        spans.add(span);
        return span;
    }

    public MentionSpan findPendingSpan(int chatStart)
    {
        // Matches a span that ends just before chatStart, so its last character is the one just
        // deleted.
        int mentionEnd = chatStart - 1;
        for (MentionSpan span : spans)
        {
            if (!span.confirmed && span.end == mentionEnd)
            {
                return span;
            }
        }
        return null;
    }

    public void onTextInserted(int chatStart, String text)
    {
        if (text == null)
        {
            return;
        }
        int count = text.length();
        for (MentionSpan span : spans)
        {
            // Example for span 3..7: inserting 2 characters at 5 gives 3..9, confirmed; at 3 or
            // earlier it gives 5..9; at 8 or later the span is unchanged.
            if (chatStart > span.start && chatStart <= span.end)
            {
                span.end += count;
                span.confirmed = true;
            }
            else if (chatStart <= span.start)
            {
                span.start += count;
                span.end += count;
            }
        }
    }

    public void onTextDeleted(int chatStart, int count)
    {
        // chatStart is the exclusive end of the deleted range, and last is its start.
        int last = chatStart - count;
        Iterator<MentionSpan> i = spans.iterator();
        while (i.hasNext())
        {
            MentionSpan span = i.next();
            // Example for span 3..7: deleting 2..3 (chatStart 4, last 2) removes it; deleting 5
            // (chatStart 6) confirms it as 3..6; deleting 0..1 shifts it to 1..5; deleting 8
            // leaves it unchanged.
            if (chatStart > span.start)
            {
                if (last <= span.start)
                {
                    i.remove();
                }
                else if (last <= span.end)
                {
                    span.confirmed = true;
                    span.end -= count;
                }
            }
            else if (chatStart <= span.start)
            {
                span.start -= count;
                span.end -= count;
            }
        }
    }

    public boolean hasPendingSpan()
    {
        if (spans.size() == 0)
        {
            return false;
        }
        for (MentionSpan span : spans)
        {
            if (!span.confirmed)
            {
                return true;
            }
        }
        return false;
    }

    public static class MentionSpan
    {
        public int start;
        public int end;
        public boolean confirmed = false;

        public MentionSpan(int start, int end)
        {
            this.start = start;
            this.end = end;
        }
    }
}

/*
 * Keeps mention spans aligned with an EditText as the user types. For each edit the three
 * TextWatcher callbacks run in order and pass the change through the deleting and change fields to
 * afterTextChanged, which forwards it to MentionManager. insertMention writes through the listener
 * with suppressEvents set, so the edit it causes is not counted twice. Deleting the last character
 * of an intact mention asks the listener to remove the whole mention. getPlainText,
 * getMentionNames and getMentionSessionIds read the result.
 */
package chat.message.list.mention;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.chat.BaseMessageItem;

import java.util.List;

public class MentionInputWatcher implements TextWatcher {
    public MentionManager mentions;
    public EditText editText;
    public MentionListener listener;
    // true if the text is undergoing the edition of a mention.
    public boolean suppressEvents = false;
    /**
     * Where the next mention goes: after each edit, the end of the inserted text or the start of a
     * deletion.
     */
    public int cursorPosition;
    public int changeStart;
    public int changeCount;
    public int changeBefore;
    public boolean deleting;

    public void setListener(MentionListener listener) {
        this.listener = listener;
    }

    public MentionInputWatcher(Context context, EditText editText) {
        this.editText = editText;
        this.mentions = new MentionManager();
    }

    public void clearMentions() {
        mentions.clear();
        suppressEvents = false;
        cursorPosition = 0;
    }

    public boolean hasMentions() {
        return mentions != null && mentions.hasMentions();
    }

    public void insertMention(BaseMessageItem item, boolean addPrefixSymbol) {
        if (null != item) {
            long account = item.getUid();
            // Only positive ids with a String name are inserted; otherwise nothing happens.
            if (account > 0 && item.getName() instanceof String) {
                String conversationName = (String) item.getName();
                insertMentionAt(account, conversationName, cursorPosition, addPrefixSymbol);
            }
        }
    }

    /**
     * records whether the coming change removes more characters than it adds.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.deleting = (count > after);
    }

    /**
     * records the range of the change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.changeStart = start;
        this.changeCount = count;
        this.changeBefore = before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When deleting, the removed length (before) is passed instead of the inserted length.
        // A replacement that grows the text first drops the replaced chars, then inserts.
        if (!deleting && changeBefore > 0 && !suppressEvents) {
            // The replaced range ends at changeStart + changeBefore in the old text, which is the
            // end position MentionManager.onTextDeleted expects.
            mentions.onTextDeleted(changeStart + changeBefore, changeBefore);
        }
        onEdited(s, changeStart, deleting ? changeBefore : changeCount, deleting);
    }

    private void insertMentionAt(long account, String userName, int at, boolean addPrefixSymbol) {
        String mentionText = userName + " "; // 名字后追加一个空格
        if (addPrefixSymbol) {
            mentionText = "@" + mentionText;
        }
        // An account that is already tracked is not inserted again.
        if (mentions.getTracker(account) == null) {
            if (listener != null) {
                // With suppressEvents set, the watcher ignores the edit events the listener's
                // insertion triggers, so only the calls below record it.
                suppressEvents = true;
                listener.onMentionInserted(mentionText, at, mentionText.length());
                suppressEvents = false;
            }
            // Existing spans are shifted before the new one is added, so the new span is not moved
            // by its own text.
            mentions.onTextInserted(at, mentionText);
            // Example: "Ann" inserted at 3 with the prefix gives "@Ann " at 3..7 and span 3..7;
            // without the prefix, inserting at 4 counts the '@' already typed at 3, so the span is
            // also 3..7.
            mentions.addMention(account, userName + " ", addPrefixSymbol ? at : at - 1);
        }
    }

    /**
     * accept keyboard edits made on {@link #editText}.
     */
    private void onEdited(Editable editable, int start, int count, boolean deleting) {
        // Updated even while suppressed, so a listener insertion still moves the insertion point.
        this.cursorPosition = deleting ? start : start + count;
        if (suppressEvents)
            return;
        if (deleting) {
            // after is the end of the deleted range in the old text: deleting one character at 5
            // gives 6.
            int after = start + count;
            if (removeMentionOnDelete(after, count))
                return;
            // DEL-like delete
            mentions.onTextDeleted(after, count);
        } else {
            // non DEL-like insertion
            if (count > 0 && editable.length() >= start + count) {
                CharSequence inserted = editable.subSequence(start, start + count);
                if (inserted == null) {
                    return;
                }
                String text = inserted.toString();
                mentions.onTextInserted(start, text);
            }
        }
    }

    private boolean removeMentionOnDelete(int after, int count) {
        // only in the case of DEL-like character deletion
        if (count != 1) {
            return false;
        }

        // A span is found only when the deleted character was its last one, the trailing space,
        // and the span is still unconfirmed.
        MentionTracker.MentionSpan span = mentions.findSpan(after);
        if (span != null) {
            int spanPos = span.start;
            // Example: for span 3..7 with the character at 7 deleted, after is 8 and spanDelta is
            // 5, so the tracker deletes that whole range and drops the span.
            int spanDelta = after - spanPos;
            if (listener != null) {
                suppressEvents = true;
                listener.onMentionRangeRemoved(spanPos, spanDelta);
                suppressEvents = false;
            }
            mentions.onTextDeleted(after, spanDelta);
            return true;
        }
        return false;
    }

    public String getPlainText() {
        if (mentions == null) {
            return "";
        }
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Every tracked mention text is removed wherever it occurs.
        return mentions.stripMentions(text);
    }

    public List<String> getMentionNames() {
        if (mentions == null) {
            return null;
        }
        return mentions.getMentionNames();
    }

    public List<Long> getMentionSessionIds() {
        if (mentions == null) {
            return null;
        }
        return mentions.getSessionIds();
    }
}

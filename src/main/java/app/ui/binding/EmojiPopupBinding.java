/*
 * Binds the emoji popup layout, whose only required child is a RecyclerView list, to typed fields.
 * inflate creates the view tree and passes it to bind, which returns a binding or throws
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

public final class EmojiPopupBinding {
    public final ConstraintLayout root;

    public final RecyclerView emojiList;

    public EmojiPopupBinding(ConstraintLayout root, RecyclerView emojiList) {
        this.root = root;
        this.emojiList = emojiList;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static EmojiPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmojiPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Not attaching during inflation keeps the returned view as the layout's own root; it is
        // added to parent afterwards only on request, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.popup_question_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmojiPopupBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            missingId = "emojiList";
            RecyclerView emojiList = rootView.findViewById(R.id.emoji_list);
            if (emojiList == null) {
                break missingId;
            }

            return new EmojiPopupBinding((ConstraintLayout) rootView, emojiList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

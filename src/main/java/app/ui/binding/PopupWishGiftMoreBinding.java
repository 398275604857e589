/*
 * Inflates the wish-gift "more" popup with no parent and, once in the private constructor,
 * resolves its rules and switch text views. The popup's owner can then set their text and click
 * handlers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.favo.R;

/**
 * Holds the views of popup_wish_gift_more: the wish gift page's "more" menu (show/hide, rules).
 */
public final class PopupWishGiftMoreBinding {
    public final View root;
    public final TextView rulesTv;
    public final TextView switchWishGiftTv;

    private PopupWishGiftMoreBinding(View root) {
        this.root = root;
        this.rulesTv = root.findViewById(R.id.rules_tv);
        this.switchWishGiftTv = root.findViewById(R.id.switch_wish_gift_tv);
    }

    public static PopupWishGiftMoreBinding inflate(LayoutInflater inflater) {
        return new PopupWishGiftMoreBinding(inflater.inflate(R.layout.popup_wish_gift_more, null, false));
    }
}

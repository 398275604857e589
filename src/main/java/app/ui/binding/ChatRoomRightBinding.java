/*
 * Wraps the chat-room right-hand popup layout, holding an exit text, a notice text and a divider
 * view. Either inflate method builds the layout and passes its root to bind. bind finds each child
 * by id and returns a binding that holds all three, or throws, naming the first child it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class ChatRoomRightBinding {
    public final ConstraintLayout root;

    @NonNull
    public final TextView roomExitTxt;

    @NonNull
    public final TextView roomNoticeTxt;

    @NonNull
    public final View viewLine;

    public ChatRoomRightBinding(ConstraintLayout root, @NonNull TextView roomExitTxt,
            @NonNull TextView roomNoticeTxt, @NonNull View viewLine) {
        // Stored unchecked; bind is the path that guarantees it and the other views are non-null.
        this.root = root;
        this.roomExitTxt = roomExitTxt;
        this.roomNoticeTxt = roomNoticeTxt;
        this.viewLine = viewLine;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatRoomRightBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatRoomRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating. attachToParent true with a null parent
        // therefore fails in addView with a NullPointerException.
        View root = inflater.inflate(R.layout.popup_chat_room_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatRoomRightBinding bind(@NonNull View rootView) {
        // Holds the name of the first required view that is missing.
        String missingId;
        // Each name is assigned before its lookup, so when a break happens missingId holds the
        // view that was absent.
        missingId: {
            missingId = "roomExitTxt";
            TextView roomExitTxt = rootView.findViewById(R.id.room_exit_txt);
            if (roomExitTxt == null) {
                break missingId;
            }

            missingId = "roomNoticeTxt";
            TextView roomNoticeTxt = rootView.findViewById(R.id.room_notice_txt);
            if (roomNoticeTxt == null) {
                break missingId;
            }

            missingId = "viewLine";
            View viewLine = rootView.findViewById(R.id.view_line);
            if (viewLine == null) {
                break missingId;
            }

            // Every lookup has succeeded by here. The root is cast, so a popup layout whose root
            // is not a ConstraintLayout fails with ClassCastException.
            return new ChatRoomRightBinding((ConstraintLayout) rootView, roomExitTxt, roomNoticeTxt,
                    viewLine);
        }
        // Example: a root that has room_exit_txt but lacks room_notice_txt breaks at the second
        // check, giving "Missing required view with ID: roomNoticeTxt".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the empty-state item layout R.layout.item_current_live_room_empty, which needs no child
 * views. inflate builds the layout and bind only checks the root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class ItemCurrentLiveRoomEmptyBinding {
    @NonNull
    public final ConstraintLayout root;

    public ItemCurrentLiveRoomEmptyBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCurrentLiveRoomEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCurrentLiveRoomEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_current_live_room_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCurrentLiveRoomEmptyBinding bind(@NonNull View rootView) {
        // This binding has no child lookups, so this null check is the only validation bind
        // performs. Its message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any non-null root that is not a ConstraintLayout fails here with a ClassCastException.
        return new ItemCurrentLiveRoomEmptyBinding((ConstraintLayout) rootView);
    }
}

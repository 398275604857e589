/*
 * Gives typed access to the room settings layout R.layout.activity_voice_room_set, including an
 * included title bar. inflate builds the tree and passes its root to bind. bind then looks up
 * three text inputs, the title bar, a list, a switch and a text view in turn, and throws on the
 * first one that is missing. The title bar is found as a plain View and then wrapped by
 * TitleBarBinding.bind, so the field holds that nested binding and not the view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.titlebar.TitleBarBinding;

import cn.lannenia.favo.R;

public final class ActivityLantaRenSetBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText etRoomAnnounce;

    @NonNull
    public final EditText etRoomName;

    @NonNull
    public final EditText etRoomWelcome;

    /**
     * Nested binding for the included title bar. Views inside it are reached through this object
     * rather than through fields of this class.
     */
    @NonNull
    public final TitleBarBinding includeTitleBar;

    @NonNull
    public final RecyclerView rvManager;

    @NonNull
    public final Switch switcher;

    @NonNull
    public final TextView tvRoomSet;

    public ActivityLantaRenSetBinding(@NonNull ConstraintLayout root,
                                       @NonNull EditText etRoomAnnounce, @NonNull EditText etRoomName,
                                       @NonNull EditText etRoomWelcome, @NonNull TitleBarBinding includeTitleBar,
                                       @NonNull RecyclerView rvManager, @NonNull Switch switcher,
                                       @NonNull TextView tvRoomSet) {
        // Stores its arguments unchecked. The title bar argument is expected to be a binding that
        // has already been built.
        this.root = root;
        this.etRoomAnnounce = etRoomAnnounce;
        this.etRoomName = etRoomName;
        this.etRoomWelcome = etRoomWelcome;
        this.includeTitleBar = includeTitleBar;
        this.rvManager = rvManager;
        this.switcher = switcher;
        this.tvRoomSet = tvRoomSet;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLantaRenSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLantaRenSetBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is the layout root that bind casts. addView does
        // any attaching afterwards, and the parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_voice_room_set, parent, false);
        // attachToParent set to true needs a non-null parent, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLantaRenSetBinding bind(@NonNull View rootView) {
        // Each lookup records the field name reported when that view is missing.
        String missingId;
        // Each break leaves the block with missingId naming the absent view. For example, a layout
        // without the switcher id produces a message ending in "switcher".
        missingId:
        {
            missingId = "etRoomAnnounce";
            EditText etRoomAnnounce = rootView.findViewById(R.id.et_room_announce);
            if (etRoomAnnounce == null) {
                break missingId;
            }

            missingId = "etRoomName";
            EditText etRoomName = rootView.findViewById(R.id.et_room_name);
            if (etRoomName == null) {
                break missingId;
            }

            missingId = "etRoomWelcome";
            EditText etRoomWelcome = rootView.findViewById(R.id.et_room_welcome);
            if (etRoomWelcome == null) {
                break missingId;
            }

            missingId = "includeTitleBar";
            // The view is looked up as a plain View because the include's root type comes from the
            // included layout. The null check runs before wrapping, so a missing include is
            // reported as "includeTitleBar".
            View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
            if (includeTitleBar == null) {
                break missingId;
            }
            // An exception thrown inside TitleBarBinding.bind propagates directly and skips the
            // throw at the end of this method.
            TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

            missingId = "rvManager";
            RecyclerView rvManager = rootView.findViewById(R.id.rv_manager);
            if (rvManager == null) {
                break missingId;
            }

            missingId = "switcher";
            Switch switcher = rootView.findViewById(R.id.switcher);
            if (switcher == null) {
                break missingId;
            }

            missingId = "tvRoomSet";
            TextView tvRoomSet = rootView.findViewById(R.id.tv_room_set);
            if (tvRoomSet == null) {
                break missingId;
            }

            // The cast requires the layout's top-level element to be a ConstraintLayout; otherwise
            // a ClassCastException is raised here.
            return new ActivityLantaRenSetBinding((ConstraintLayout) rootView, etRoomAnnounce, etRoomName,
                    etRoomWelcome, binding_includeTitleBar, rvManager, switcher, tvRoomSet);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the announcements popup layout, which is a ConstraintLayout root holding one required
 * TextView. inflate builds the tree from that layout and passes it to bind. bind checks that the
 * single child exists, returns a binding holding both references, and throws a
 * NullPointerException naming tvAnnouncements if the child is absent.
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

/**
 * Binding class for popup_window_voice_room_accnoucements.xml / AnnouncementsPopupBinding
 *
 */
public final class AnnouncementsPopupBinding {

  public final ConstraintLayout rootView;

  public final TextView tvAnnouncements;

  public AnnouncementsPopupBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView tvAnnouncements) {
    this.rootView = rootView;
    this.tvAnnouncements = tvAnnouncements;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AnnouncementsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_window_voice_room_accnoucements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementsPopupBinding bind(@NonNull View rootView) {
    String missingId;
    // There is only one lookup, so the only message this block can produce ends in
    // tvAnnouncements.
    missingId: {
      missingId = "tvAnnouncements";
      TextView tvAnnouncements = rootView.findViewById(R.id.tv_announcements);
      if (tvAnnouncements == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view passed to bind is not a ConstraintLayout.
      return new AnnouncementsPopupBinding((ConstraintLayout) rootView, tvAnnouncements);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

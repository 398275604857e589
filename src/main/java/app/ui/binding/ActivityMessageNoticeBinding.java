/*
 * Collects the message-notice screen's views into final public fields: two row layouts, their two
 * Switch widgets and the included title bar. Both inflate overloads end in bind. bind looks up
 * each child in a fixed order, then either returns a complete instance or throws
 * NullPointerException naming the first view it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.favo.R;

public final class ActivityMessageNoticeBinding {
  public final LinearLayout rootView;

  public final ConstraintLayout layoutNoticeSwitcher;

  public final ConstraintLayout layoutSoundSwitcher;

  public final Switch switcherMessageNotice;

  public final Switch switcherMessageSound;

  /**
   * A binding built from the title_bar view, not the bare View.
   */
  public final TitleBarBinding titleBar;

  public ActivityMessageNoticeBinding(LinearLayout rootView,
      ConstraintLayout layoutNoticeSwitcher,
      ConstraintLayout layoutSoundSwitcher, Switch switcherMessageNotice,
      Switch switcherMessageSound, TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.layoutNoticeSwitcher = layoutNoticeSwitcher;
    this.layoutSoundSwitcher = layoutSoundSwitcher;
    this.switcherMessageNotice = switcherMessageNotice;
    this.switcherMessageSound = switcherMessageSound;
    this.titleBar = titleBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMessageNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMessageNoticeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root. A non-null parent still
    // supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_message_notice, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMessageNoticeBinding bind(View rootView) {
    // Every child view is required; the first one missing is reported by name.
    String missingId;
    // A miss breaks out to the throw below. Success returns from inside the block, so the throw
    // runs only after a miss.
    missingId: {
      ConstraintLayout layoutNoticeSwitcher = rootView.findViewById(R.id.layout_notice_switcher);
      if (layoutNoticeSwitcher == null) {
        missingId = "layoutNoticeSwitcher";
        break missingId;
      }

      ConstraintLayout layoutSoundSwitcher = rootView.findViewById(R.id.layout_sound_switcher);
      if (layoutSoundSwitcher == null) {
        missingId = "layoutSoundSwitcher";
        break missingId;
      }

      Switch switcherMessageNotice = rootView.findViewById(R.id.switcher_message_notice);
      if (switcherMessageNotice == null) {
        missingId = "switcherMessageNotice";
        break missingId;
      }

      Switch switcherMessageSound = rootView.findViewById(R.id.switcher_message_sound);
      if (switcherMessageSound == null) {
        missingId = "switcherMessageSound";
        break missingId;
      }

      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }
      // Runs only after the null check above, so TitleBarBinding.bind never gets null from here.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityMessageNoticeBinding((LinearLayout) rootView, layoutNoticeSwitcher,
          layoutSoundSwitcher, switcherMessageNotice, switcherMessageSound, binding_titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the chat settings header under a LinearLayout root: three Switch toggles, the
 * pick-up container, and a title and hint text for each setting. Both inflate overloads produce
 * the layout and pass it to bind. bind resolves the ten children in order and returns a complete
 * instance, or throws an exception naming the first child not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class LayoutHeaderChatSettingBinding {
  public final LinearLayout rootView;

  public final ConstraintLayout csPickup;

  public final Switch switcherAudioReceive;

  public final Switch switcherPickUp;

  public final Switch switcherVideoReceive;

  public final TextView tvTitleAudioReceive;

  public final TextView tvTitleAudioReceiveHint;

  public final TextView tvTitlePickUp;

  public final TextView tvTitlePickUpHint;

  public final TextView tvTitleVideoReceive;

  public final TextView tvTitleVideoReceiveHint;

  /**
   * The constructor stores the references without validation, so only bind guarantees that every
   * field is non-null.
   */
  public LayoutHeaderChatSettingBinding(LinearLayout rootView,
      ConstraintLayout csPickup, Switch switcherAudioReceive,
      Switch switcherPickUp, Switch switcherVideoReceive,
      TextView tvTitleAudioReceive, TextView tvTitleAudioReceiveHint,
      TextView tvTitlePickUp, TextView tvTitlePickUpHint,
      TextView tvTitleVideoReceive, TextView tvTitleVideoReceiveHint) {
    this.rootView = rootView;
    this.csPickup = csPickup;
    this.switcherAudioReceive = switcherAudioReceive;
    this.switcherPickUp = switcherPickUp;
    this.switcherVideoReceive = switcherVideoReceive;
    this.tvTitleAudioReceive = tvTitleAudioReceive;
    this.tvTitleAudioReceiveHint = tvTitleAudioReceiveHint;
    this.tvTitlePickUp = tvTitlePickUp;
    this.tvTitlePickUpHint = tvTitlePickUpHint;
    this.tvTitleVideoReceive = tvTitleVideoReceive;
    this.tvTitleVideoReceiveHint = tvTitleVideoReceiveHint;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutHeaderChatSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. The root is added to it afterwards
   * when attachToParent is true, which requires the parent to be non-null in that case.
   */
  public static LayoutHeaderChatSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ten lookups run container, switches, then texts. The method stops at the first null, so a
   * later gap stays unreported until the earlier one is resolved.
   */
  public static LayoutHeaderChatSettingBinding bind(View rootView) {
    // Keeps the field name of the view being looked up so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "csPickup";
      // The ids in this layout match the field names exactly, so the reported label is also the id
      // to search for in the layout.
      ConstraintLayout csPickup = (ConstraintLayout) rootView.findViewById(R.id.csPickup);
      if (csPickup == null) {
        break missingId;
      }

      missingId = "switcherAudioReceive";
      // Each toggle is cast to the platform Switch class. The layout must use Switch or a subclass
      // at these ids, or the cast throws ClassCastException.
      Switch switcherAudioReceive = (Switch) rootView.findViewById(R.id.switcherAudioReceive);
      if (switcherAudioReceive == null) {
        break missingId;
      }

      missingId = "switcherPickUp";
      Switch switcherPickUp = (Switch) rootView.findViewById(R.id.switcherPickUp);
      if (switcherPickUp == null) {
        break missingId;
      }

      missingId = "switcherVideoReceive";
      Switch switcherVideoReceive = (Switch) rootView.findViewById(R.id.switcherVideoReceive);
      if (switcherVideoReceive == null) {
        break missingId;
      }

      missingId = "tvTitleAudioReceive";
      TextView tvTitleAudioReceive = (TextView) rootView.findViewById(R.id.tvTitleAudioReceive);
      if (tvTitleAudioReceive == null) {
        break missingId;
      }

      missingId = "tvTitleAudioReceiveHint";
      TextView tvTitleAudioReceiveHint =
          (TextView) rootView.findViewById(R.id.tvTitleAudioReceiveHint);
      if (tvTitleAudioReceiveHint == null) {
        break missingId;
      }

      missingId = "tvTitlePickUp";
      TextView tvTitlePickUp = (TextView) rootView.findViewById(R.id.tvTitlePickUp);
      if (tvTitlePickUp == null) {
        break missingId;
      }

      missingId = "tvTitlePickUpHint";
      TextView tvTitlePickUpHint = (TextView) rootView.findViewById(R.id.tvTitlePickUpHint);
      if (tvTitlePickUpHint == null) {
        break missingId;
      }

      missingId = "tvTitleVideoReceive";
      TextView tvTitleVideoReceive = (TextView) rootView.findViewById(R.id.tvTitleVideoReceive);
      if (tvTitleVideoReceive == null) {
        break missingId;
      }

      missingId = "tvTitleVideoReceiveHint";
      TextView tvTitleVideoReceiveHint =
          (TextView) rootView.findViewById(R.id.tvTitleVideoReceiveHint);
      if (tvTitleVideoReceiveHint == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a LinearLayout. With any other root class it
      // throws after all the child lookups have passed.
      return new LayoutHeaderChatSettingBinding((LinearLayout) rootView, csPickup,
          switcherAudioReceive, switcherPickUp, switcherVideoReceive, tvTitleAudioReceive,
          tvTitleAudioReceiveHint, tvTitlePickUp, tvTitlePickUpHint, tvTitleVideoReceive,
          tvTitleVideoReceiveHint);
    }
    // For example, a missing tvTitleVideoReceiveHint gives "Missing required view with ID:
    // tvTitleVideoReceiveHint".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the eleven child views of the room-enter message layout, from avatar and nickname to
 * time text and a background view, into final public fields. Both inflate overloads end in bind.
 * bind checks each id in declaration order, throws NullPointerException with the first absent
 * field name, and builds an instance only from a complete set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.example.work.view.MultiNetImageView;

/**
 * 进房消息
 */
public final class MeetRoomEnterBinding {
  public final ConstraintLayout rootView;

  public final MultiNetImageView avatarView;

  public final ConstraintLayout csContent;

  public final ImageView ivRedHint;

  public final NetImageView ivTag;

  public final LinearLayout llTags;

  public final TextView tvHintBt;

  public final TextView tvMessage;

  public final TextView tvNickName;

  public final TextView tvOfficial;

  public final TextView tvTime;

  /**
   * Declared as plain View, so any view class under view_bg is accepted without a cast failure.
   */
  public final View viewBg;

  /**
   * Takes the root plus eleven children and keeps them as given, unchecked.
   */
  public MeetRoomEnterBinding(ConstraintLayout rootView,
      MultiNetImageView avatarView, ConstraintLayout csContent,
      ImageView ivRedHint, NetImageView ivTag, LinearLayout llTags,
      TextView tvHintBt, TextView tvMessage, TextView tvNickName,
      TextView tvOfficial, TextView tvTime, View viewBg) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.csContent = csContent;
    this.ivRedHint = ivRedHint;
    this.ivTag = ivTag;
    this.llTags = llTags;
    this.tvHintBt = tvHintBt;
    this.tvMessage = tvMessage;
    this.tvNickName = tvNickName;
    this.tvOfficial = tvOfficial;
    this.tvTime = tvTime;
    this.viewBg = viewBg;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MeetRoomEnterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MeetRoomEnterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root, which bind needs. The
    // parent, if any, still shapes the layout params.
    View root = inflater.inflate(R.layout.layout_meet_room_enter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static MeetRoomEnterBinding bind(View rootView) {
    // Every child view is required; the first one missing is reported by name.
    String missingId;
    // A break leaves this block for the throw below. Reaching the end means every lookup
    // succeeded, and the constructor call returns.
    missingId: {
      // findViewById is generic, so this assignment casts. A view of another class under
      // avatar_view throws ClassCastException instead of being reported missing.
      MultiNetImageView avatarView = rootView.findViewById(R.id.avatar_view);
      if (avatarView == null) {
        missingId = "avatarView";
        break missingId;
      }

      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        missingId = "csContent";
        break missingId;
      }

      ImageView ivRedHint = rootView.findViewById(R.id.iv_red_hint);
      if (ivRedHint == null) {
        missingId = "ivRedHint";
        break missingId;
      }

      NetImageView ivTag = rootView.findViewById(R.id.iv_tag);
      if (ivTag == null) {
        missingId = "ivTag";
        break missingId;
      }

      LinearLayout llTags = rootView.findViewById(R.id.ll_tags);
      if (llTags == null) {
        missingId = "llTags";
        break missingId;
      }

      TextView tvHintBt = rootView.findViewById(R.id.tv_hint_bt);
      if (tvHintBt == null) {
        missingId = "tvHintBt";
        break missingId;
      }

      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        missingId = "tvMessage";
        break missingId;
      }

      TextView tvNickName = rootView.findViewById(R.id.tv_nick_name);
      if (tvNickName == null) {
        missingId = "tvNickName";
        break missingId;
      }

      TextView tvOfficial = rootView.findViewById(R.id.tv_official);
      if (tvOfficial == null) {
        missingId = "tvOfficial";
        break missingId;
      }

      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        missingId = "tvTime";
        break missingId;
      }

      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        missingId = "viewBg";
        break missingId;
      }

      // Fails with ClassCastException when the root passed to bind is not a ConstraintLayout.
      return new MeetRoomEnterBinding((ConstraintLayout) rootView, avatarView, csContent,
          ivRedHint, ivTag, llTags, tvHintBt, tvMessage, tvNickName, tvOfficial, tvTime, viewBg);
    }
    // Example: if tv_time and view_bg are both absent, only tvTime is named, because lookups stop
    // at the first miss.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

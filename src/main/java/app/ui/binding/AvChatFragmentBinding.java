/*
 * Gives typed access to the views of the fragment_av_chat layout, so callers do not have to look
 * them up one by one. Both inflate overloads end in bind. bind resolves nine views under the root
 * and wraps the five included sub-layouts in their own binding objects. It stops at the first
 * missing id with a NullPointerException that names it. Once the constructor runs, the fields are
 * final and keep pointing at the same view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

/** ViewBinding for R.layout.fragment_av_chat. */
@SuppressWarnings("all")
public final class AvChatFragmentBinding {

  @NonNull public final ConstraintLayout root;

  /**
   * Found through R.id.iv_app_tag; if that lookup fails, the error reports ivAppTag, not this
   * field's name.
   */
  @NonNull public final ImageView appTagIv;

  /**
   * Not a plain view: bind builds it from the included sub-layout under
   * R.id.include_av_chat_with_bg, as it does for the other four include fields.
   */
  @NonNull public final AvChatWithBgBinding withBgInclude;

  @NonNull public final FrameLayout remoteViewContainer;

  @NonNull public final ImageView bgIv;

  @NonNull public final TextView remoteVideoMaskTip;

  @NonNull public final CpPropsBinding cpPropsInclude;

  @NonNull public final AvChatMatchingBinding matchingInclude;

  @NonNull public final AvChattingBinding chattingInclude;

  @NonNull public final AvChatGiftBinding giftInclude;


  /**
   * The parameter order differs from the field order, so bind must pass its locals in exactly this
   * sequence. Swapping two arguments of the same type, such as appTagIv and bgIv, would still
   * compile and would silently mix up the fields.
   */
  public AvChatFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout remoteViewContainer, @NonNull AvChatGiftBinding giftInclude,
      @NonNull AvChatMatchingBinding matchingInclude, @NonNull AvChatWithBgBinding withBgInclude,
      @NonNull AvChattingBinding chattingInclude, @NonNull CpPropsBinding cpPropsInclude,
      @NonNull ImageView appTagIv, @NonNull ImageView bgIv, @NonNull TextView remoteVideoMaskTip) {
    this.root = root;
    this.appTagIv = appTagIv;
    this.withBgInclude = withBgInclude;
    this.remoteViewContainer = remoteViewContainer;
    this.bgIv = bgIv;
    this.remoteVideoMaskTip = remoteVideoMaskTip;
    this.cpPropsInclude = cpPropsInclude;
    this.matchingInclude = matchingInclude;
    this.chattingInclude = chattingInclude;
    this.giftInclude = giftInclude;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's layout_* attributes are dropped until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent create matching layout params
    // while attaching stays under this method's control. parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_av_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvChatFragmentBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the lookup that follows it fails.
    int id;
    String idName;
    // Any failed lookup breaks out of this labeled block, skips the constructor call and reaches
    // the throw below with the id and idName that were set last.
    missingId: {
      id = R.id.fl_remote_view_container;
      idName = "flRemoteViewContainer";
      FrameLayout remoteViewContainer = rootView.findViewById(id);
      if (remoteViewContainer == null) {
        break missingId;
      }

      id = R.id.include_av_chat_gift;
      idName = "includeAvChatGift";
      View includeAvChatGift = rootView.findViewById(id);
      if (includeAvChatGift == null) {
        break missingId;
      }
      // Only the include's root is checked here; the nested binding object comes from
      // AvChatGiftBinding.bind.
      AvChatGiftBinding giftInclude = AvChatGiftBinding.bind(includeAvChatGift);

      id = R.id.include_av_chat_matching;
      idName = "includeAvChatMatching";
      View includeAvChatMatching = rootView.findViewById(id);
      if (includeAvChatMatching == null) {
        break missingId;
      }
      AvChatMatchingBinding matchingInclude = AvChatMatchingBinding.bind(includeAvChatMatching);

      id = R.id.include_av_chat_with_bg;
      idName = "includeAvChatWithBg";
      View includeAvChatWithBg = rootView.findViewById(id);
      if (includeAvChatWithBg == null) {
        break missingId;
      }
      AvChatWithBgBinding withBgInclude = AvChatWithBgBinding.bind(includeAvChatWithBg);

      id = R.id.include_av_chatting;
      idName = "includeAvChatting";
      View includeAvChatting = rootView.findViewById(id);
      if (includeAvChatting == null) {
        break missingId;
      }
      AvChattingBinding chattingInclude = AvChattingBinding.bind(includeAvChatting);

      id = R.id.include_cp_props;
      idName = "includeCpProps";
      View includeCpProps = rootView.findViewById(id);
      if (includeCpProps == null) {
        break missingId;
      }
      CpPropsBinding cpPropsInclude = CpPropsBinding.bind(includeCpProps);

      id = R.id.iv_app_tag;
      idName = "ivAppTag";
      ImageView appTagIv = rootView.findViewById(id);
      if (appTagIv == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      idName = "ivBg";
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.tv_remote_video_mask_tip;
      idName = "tvRemoteVideoMaskTip";
      TextView remoteVideoMaskTip = rootView.findViewById(id);
      if (remoteVideoMaskTip == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has already passed.
      return new AvChatFragmentBinding((ConstraintLayout) rootView, remoteViewContainer,
          giftInclude, matchingInclude, withBgInclude, chattingInclude, cpPropsInclude, appTagIv,
          bgIv, remoteVideoMaskTip);
    }
    // Reached only through a break, so idName names the lookup that failed. For example, a missing
    // iv_bg gives "Missing required view with ID: ivBg".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}

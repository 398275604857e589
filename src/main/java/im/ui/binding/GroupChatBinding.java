/*
 * Binds the group chat screen layout, whose root is a FrameLayout, to typed view references. The
 * inflate overloads build the tree from fragment_group_chat and hand it to bind. bind looks up
 * each required child by ID and also runs ChatInputBinding.bind on the included input layout. It
 * throws with the name of the first view it cannot find. The finished object only stores the
 * references and exposes the root through getRoot.
 */
package im.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;

public final class GroupChatBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FrameLayout centerContainer;

  @NonNull
  public final LinearContentContainer contentContainer;

  @NonNull
  public final TextView contentTxt;

  @NonNull
  public final NetImageView imageEndImg;

  @NonNull
  public final NetImageView imageStartImg;

  @NonNull
  public final FrameLayout listContain;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final ConstraintLayout peopleEnterCs;

  @NonNull
  public final ConstraintLayout peopleEnterRootCs;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final ViewStub viewStubAudioRecord;

  @NonNull
  public final NetImageView wealthImg;

  /**
   * Stores each view reference without checks; non-null values are guaranteed only when the call
   * comes from bind.
   */
  public GroupChatBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomContainer,
      @NonNull FrameLayout centerContainer,
      @NonNull LinearContentContainer contentContainer, @NonNull TextView contentTxt,
      @NonNull NetImageView imageEndImg, @NonNull NetImageView imageStartImg,
      @NonNull ChatInputBinding includeLayout, @NonNull FrameLayout listContain,
      @NonNull PanelContainer panelContainer, @NonNull PanelSwitchLayout panelSwitchLayout,
      @NonNull ConstraintLayout peopleEnterCs, @NonNull ConstraintLayout peopleEnterRootCs,
      @NonNull RecyclerView rvList, @NonNull FrameLayout topContainer,
      @NonNull ViewStub viewStubAudioRecord, @NonNull NetImageView wealthImg) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.centerContainer = centerContainer;
    this.contentContainer = contentContainer;
    this.contentTxt = contentTxt;
    this.imageEndImg = imageEndImg;
    this.imageStartImg = imageStartImg;
    this.listContain = listContain;
    this.panelContainer = panelContainer;
    this.panelSwitchLayout = panelSwitchLayout;
    this.peopleEnterCs = peopleEnterCs;
    this.peopleEnterRootCs = peopleEnterRootCs;
    this.rvList = rvList;
    this.topContainer = topContainer;
    this.viewStubAudioRecord = viewStubAudioRecord;
    this.wealthImg = wealthImg;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into LayoutParams
   * until the root is added to some container.
   */
  @NonNull
  public static GroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. attachToRoot is
    // always false, and attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.fragment_group_chat, parent, false);
    // With attachToParent true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up 16 children in the written order and stops at the first missing one. That includes
   * one nested binding, whose own checks run in the middle of this sequence.
   */
  @NonNull
  public static GroupChatBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "bottomContainer";
      FrameLayout bottomContainer = rootView.findViewById(R.id.bottom_container);
      if (bottomContainer == null) {
        break missingId;
      }

      missingId = "centerContainer";
      FrameLayout centerContainer = rootView.findViewById(R.id.center_container);
      if (centerContainer == null) {
        break missingId;
      }

      missingId = "contentContainer";
      LinearContentContainer contentContainer = rootView.findViewById(R.id.content_container);
      if (contentContainer == null) {
        break missingId;
      }

      missingId = "contentTxt";
      TextView contentTxt = rootView.findViewById(R.id.content_txt);
      if (contentTxt == null) {
        break missingId;
      }

      missingId = "imageEndImg";
      NetImageView imageEndImg = rootView.findViewById(R.id.image_end_img);
      if (imageEndImg == null) {
        break missingId;
      }

      missingId = "imageStartImg";
      NetImageView imageStartImg = rootView.findViewById(R.id.image_start_img);
      if (imageStartImg == null) {
        break missingId;
      }

      missingId = "includeLayout";
      // Fetched as a plain View because the nested binding decides its type; ChatInputBinding.bind
      // then requires it to be a ConstraintLayout.
      View includeLayout = rootView.findViewById(R.id.include_layout);
      if (includeLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining outer lookups. If a view inside the included
      // layout is missing, that call's own exception, naming the inner view, propagates instead of
      // the outer message. For example, a missing tv_send inside it reports tvSend even if
      // list_contain is also absent.
      ChatInputBinding binding_includeLayout = ChatInputBinding.bind(includeLayout);

      missingId = "listContain";
      FrameLayout listContain = rootView.findViewById(R.id.list_contain);
      if (listContain == null) {
        break missingId;
      }

      missingId = "panelContainer";
      PanelContainer panelContainer = rootView.findViewById(R.id.panel_container);
      if (panelContainer == null) {
        break missingId;
      }

      missingId = "panelSwitchLayout";
      PanelSwitchLayout panelSwitchLayout = rootView.findViewById(R.id.panel_switch_layout);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      missingId = "peopleEnterCs";
      ConstraintLayout peopleEnterCs = rootView.findViewById(R.id.people_enter_cs);
      if (peopleEnterCs == null) {
        break missingId;
      }

      missingId = "peopleEnterRootCs";
      ConstraintLayout peopleEnterRootCs = rootView.findViewById(R.id.people_enter_root_cs);
      if (peopleEnterRootCs == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "topContainer";
      FrameLayout topContainer = rootView.findViewById(R.id.top_container);
      if (topContainer == null) {
        break missingId;
      }

      missingId = "viewStubAudioRecord";
      // The ViewStub must still be in the hierarchy when bind runs. An inflated stub removes
      // itself from its parent, so binding after that would find null here.
      ViewStub viewStubAudioRecord = rootView.findViewById(R.id.view_stub_audio_record);
      if (viewStubAudioRecord == null) {
        break missingId;
      }

      missingId = "wealthImg";
      NetImageView wealthImg = rootView.findViewById(R.id.wealth_img);
      if (wealthImg == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException here,
      // after every lookup has passed.
      return new GroupChatBinding((FrameLayout) rootView, bottomContainer, centerContainer,
          contentContainer, contentTxt, imageEndImg, imageStartImg, binding_includeLayout,
          listContain, panelContainer, panelSwitchLayout, peopleEnterCs, peopleEnterRootCs, rvList,
          topContainer, viewStubAudioRecord, wealthImg);
    }
    // Reached only via a break; for example, a missing rv_list reports rvList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

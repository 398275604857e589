/*
 * Looks up the views of the fragment_group_profile layout once and keeps each in a public final
 * field, so callers reach them without searching the tree again. A caller either inflates the
 * layout through one of the two inflate methods, which then call bind, or passes an existing root
 * straight to bind. bind searches 44 ids under the root in a fixed order and stops at the first
 * one it does not find, throwing a NullPointerException that names that field. Only when every id
 * is found does it build the object through the constructor. An instance holds no other state and
 * never changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;
import cn.lannenia.maybe.view.TypeFontTextView;

/**
 * Holds 45 view references: the root plus 44 children found by id. None is reassigned after
 * construction, and the class has no other fields.
 */
public final class GroupProfileBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot returns exactly this
   * reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csExtraInfo;

  @NonNull
  public final ConstraintLayout csGroupBaseInfo;

  @NonNull
  public final ConstraintLayout csGroupMember;

  @NonNull
  public final LinearLayoutCompat csGroupSetting;

  /**
   * Filled from the id cs_group_voice_room, not from an id that matches the field name, so a
   * search of the layout for this view must use that id.
   */
  @NonNull
  public final ConstraintLayout csGroupLantaRen;

  @NonNull
  public final ConstraintLayout csGroupWealth;

  @NonNull
  public final ConstraintLayout csReputation;

  @NonNull
  public final EmptyView errorView;

  @NonNull
  public final LinearLayoutCompat groupAutoJoinLl;

  @NonNull
  public final TextView groupAutoJoinStatusTv;

  @NonNull
  public final TextView groupAutoJoinTv;

  @NonNull
  public final NetImageView ivGroupAvatar;

  @NonNull
  public final ImageView ivGroupWealth;

  /**
   * Typed as AppCompatTextView even though its prefix matches the image fields, so it takes text
   * calls, not image calls. The same holds for ivReputationTitle below.
   */
  @NonNull
  public final AppCompatTextView ivGroupWealthTitle;

  @NonNull
  public final ImageView ivReputation;

  @NonNull
  public final AppCompatTextView ivReputationTitle;

  @NonNull
  public final LinearLayoutCompat llGroupMuteMessage;

  @NonNull
  public final LinearLayout llGroupTags;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ProgressBar progressbarReputation;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView rvGroupMember;

  @NonNull
  public final RecyclerView rvGroupLantaRen;

  @NonNull
  public final Switch switcherMuteMessage;

  @NonNull
  public final TextView tvBottomAction;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TypeFontTextView tvGroupCurrentLevel;

  @NonNull
  public final TextView tvGroupData;

  @NonNull
  public final TextView tvGroupDisband;

  @NonNull
  public final TextView tvGroupId;

  @NonNull
  public final TextView tvGroupInfoEdit;

  @NonNull
  public final TextView tvGroupMemberCount;

  @NonNull
  public final TextView tvGroupMemberTitle;

  @NonNull
  public final TextView tvGroupMuteMessage;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TypeFontTextView tvGroupNextLevel;

  @NonNull
  public final TextView tvGroupSign;

  @NonNull
  public final TextView tvGroupVoiceMember;

  @NonNull
  public final TypeFontTextView tvGroupWealthValue;

  @NonNull
  public final TextView tvReputationProgress;

  @NonNull
  public final TypeFontTextView tvReputationValue;

  @NonNull
  public final View viewDividerGroupAutoJoin;

  @NonNull
  public final View viewDividerGroupData;

  @NonNull
  public final View viewDividerGroupInfoEdit;

  public GroupProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csExtraInfo, @NonNull ConstraintLayout csGroupBaseInfo,
      @NonNull ConstraintLayout csGroupMember, @NonNull LinearLayoutCompat csGroupSetting,
      @NonNull ConstraintLayout csGroupLantaRen, @NonNull ConstraintLayout csGroupWealth,
      @NonNull ConstraintLayout csReputation, @NonNull EmptyView errorView,
      @NonNull LinearLayoutCompat groupAutoJoinLl, @NonNull TextView groupAutoJoinStatusTv,
      @NonNull TextView groupAutoJoinTv, @NonNull NetImageView ivGroupAvatar,
      @NonNull ImageView ivGroupWealth, @NonNull AppCompatTextView ivGroupWealthTitle,
      @NonNull ImageView ivReputation, @NonNull AppCompatTextView ivReputationTitle,
      @NonNull LinearLayoutCompat llGroupMuteMessage, @NonNull LinearLayout llGroupTags,
      @NonNull LoadingView loadingView, @NonNull ProgressBar progressbarReputation,
      @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvGroupMember,
      @NonNull RecyclerView rvGroupLantaRen, @NonNull Switch switcherMuteMessage,
      @NonNull TextView tvBottomAction, @NonNull TextView tvExpand,
      @NonNull TypeFontTextView tvGroupCurrentLevel, @NonNull TextView tvGroupData,
      @NonNull TextView tvGroupDisband, @NonNull TextView tvGroupId,
      @NonNull TextView tvGroupInfoEdit, @NonNull TextView tvGroupMemberCount,
      @NonNull TextView tvGroupMemberTitle, @NonNull TextView tvGroupMuteMessage,
      @NonNull TextView tvGroupName, @NonNull TypeFontTextView tvGroupNextLevel,
      @NonNull TextView tvGroupSign, @NonNull TextView tvGroupVoiceMember,
      @NonNull TypeFontTextView tvGroupWealthValue, @NonNull TextView tvReputationProgress,
      @NonNull TypeFontTextView tvReputationValue, @NonNull View viewDividerGroupAutoJoin,
      @NonNull View viewDividerGroupData, @NonNull View viewDividerGroupInfoEdit) {
    this.rootView = rootView;
    this.csExtraInfo = csExtraInfo;
    this.csGroupBaseInfo = csGroupBaseInfo;
    this.csGroupMember = csGroupMember;
    this.csGroupSetting = csGroupSetting;
    this.csGroupLantaRen = csGroupLantaRen;
    this.csGroupWealth = csGroupWealth;
    this.csReputation = csReputation;
    this.errorView = errorView;
    this.groupAutoJoinLl = groupAutoJoinLl;
    this.groupAutoJoinStatusTv = groupAutoJoinStatusTv;
    this.groupAutoJoinTv = groupAutoJoinTv;
    this.ivGroupAvatar = ivGroupAvatar;
    this.ivGroupWealth = ivGroupWealth;
    this.ivGroupWealthTitle = ivGroupWealthTitle;
    this.ivReputation = ivReputation;
    this.ivReputationTitle = ivReputationTitle;
    this.llGroupMuteMessage = llGroupMuteMessage;
    this.llGroupTags = llGroupTags;
    this.loadingView = loadingView;
    this.progressbarReputation = progressbarReputation;
    this.pullRefresh = pullRefresh;
    this.rvGroupMember = rvGroupMember;
    this.rvGroupLantaRen = rvGroupLantaRen;
    this.switcherMuteMessage = switcherMuteMessage;
    this.tvBottomAction = tvBottomAction;
    this.tvExpand = tvExpand;
    this.tvGroupCurrentLevel = tvGroupCurrentLevel;
    this.tvGroupData = tvGroupData;
    this.tvGroupDisband = tvGroupDisband;
    this.tvGroupId = tvGroupId;
    this.tvGroupInfoEdit = tvGroupInfoEdit;
    this.tvGroupMemberCount = tvGroupMemberCount;
    this.tvGroupMemberTitle = tvGroupMemberTitle;
    this.tvGroupMuteMessage = tvGroupMuteMessage;
    this.tvGroupName = tvGroupName;
    this.tvGroupNextLevel = tvGroupNextLevel;
    this.tvGroupSign = tvGroupSign;
    this.tvGroupVoiceMember = tvGroupVoiceMember;
    this.tvGroupWealthValue = tvGroupWealthValue;
    this.tvReputationProgress = tvReputationProgress;
    this.tvReputationValue = tvReputationValue;
    this.viewDividerGroupAutoJoin = viewDividerGroupAutoJoin;
    this.viewDividerGroupData = viewDividerGroupData;
    this.viewDividerGroupInfoEdit = viewDividerGroupInfoEdit;
  }

  /**
   * Returns the layout's top view, the one passed to bind; after a successful bind it is never
   * null.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller has to add it to a hierarchy.
   */
  @NonNull
  public static GroupProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and wraps it. When attachToParent is true, parent must be non-null,
   * because parent.addView is called without a null check.
   */
  @NonNull
  public static GroupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attaching, makes inflate return the layout's own root instead
    // of the parent. A non-null parent still supplies layout parameters for that root. Attaching
    // is then done by hand below, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_group_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If an id is missing, the exception is thrown while the
    // view is already in the parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing view tree whose root must be a ConstraintLayout, as the cast
   * before the constructor call requires. Each id is searched with findViewById on rootView, which
   * covers rootView itself and all its descendants. A found view whose type does not match its
   * local variable raises ClassCastException at that assignment, not the NullPointerException
   * below.
   */
  @NonNull
  public static GroupProfileBinding bind(@NonNull View rootView) {
    // Holds the field name of the lookup in progress, so when the block is left early it names
    // exactly the view that was not found.
    String missingId;
    // A labeled block serves as an early exit: break jumps past the return straight to the throw,
    // and passing all 44 checks returns from inside the block. For example, if tv_group_id and
    // tv_group_name were both absent, the 29 earlier lookups would pass and the 30th would break
    // with missingId set to "tvGroupId". tv_group_name would never be searched.
    missingId: {
      // The message carries the Java field name, not the resource id. The two differ for the two
      // voice-room lookups below.
      missingId = "csExtraInfo";
      ConstraintLayout csExtraInfo = rootView.findViewById(R.id.cs_extra_info);
      if (csExtraInfo == null) {
        break missingId;
      }

      missingId = "csGroupBaseInfo";
      ConstraintLayout csGroupBaseInfo = rootView.findViewById(R.id.cs_group_base_info);
      if (csGroupBaseInfo == null) {
        break missingId;
      }

      missingId = "csGroupMember";
      ConstraintLayout csGroupMember = rootView.findViewById(R.id.cs_group_member);
      if (csGroupMember == null) {
        break missingId;
      }

      missingId = "csGroupSetting";
      LinearLayoutCompat csGroupSetting = rootView.findViewById(R.id.cs_group_setting);
      if (csGroupSetting == null) {
        break missingId;
      }

      missingId = "csGroupLantaRen";
      // If this id is absent, the error reports "csGroupLantaRen", not the id name that was
      // searched.
      ConstraintLayout csGroupLantaRen = rootView.findViewById(R.id.cs_group_voice_room);
      if (csGroupLantaRen == null) {
        break missingId;
      }

      missingId = "csGroupWealth";
      ConstraintLayout csGroupWealth = rootView.findViewById(R.id.cs_group_wealth);
      if (csGroupWealth == null) {
        break missingId;
      }

      missingId = "csReputation";
      ConstraintLayout csReputation = rootView.findViewById(R.id.cs_reputation);
      if (csReputation == null) {
        break missingId;
      }

      missingId = "errorView";
      EmptyView errorView = rootView.findViewById(R.id.error_view);
      if (errorView == null) {
        break missingId;
      }

      missingId = "groupAutoJoinLl";
      LinearLayoutCompat groupAutoJoinLl = rootView.findViewById(R.id.group_auto_join_ll);
      if (groupAutoJoinLl == null) {
        break missingId;
      }

      missingId = "groupAutoJoinStatusTv";
      TextView groupAutoJoinStatusTv = rootView.findViewById(R.id.group_auto_join_status_tv);
      if (groupAutoJoinStatusTv == null) {
        break missingId;
      }

      missingId = "groupAutoJoinTv";
      TextView groupAutoJoinTv = rootView.findViewById(R.id.group_auto_join_tv);
      if (groupAutoJoinTv == null) {
        break missingId;
      }

      missingId = "ivGroupAvatar";
      NetImageView ivGroupAvatar = rootView.findViewById(R.id.iv_group_avatar);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      missingId = "ivGroupWealth";
      ImageView ivGroupWealth = rootView.findViewById(R.id.iv_group_wealth);
      if (ivGroupWealth == null) {
        break missingId;
      }

      missingId = "ivGroupWealthTitle";
      // If the layout puts a non-text view under this id, the assignment fails with
      // ClassCastException before the null check is reached.
      AppCompatTextView ivGroupWealthTitle = rootView.findViewById(R.id.iv_group_wealth_title);
      if (ivGroupWealthTitle == null) {
        break missingId;
      }

      missingId = "ivReputation";
      ImageView ivReputation = rootView.findViewById(R.id.iv_reputation);
      if (ivReputation == null) {
        break missingId;
      }

      missingId = "ivReputationTitle";
      AppCompatTextView ivReputationTitle = rootView.findViewById(R.id.iv_reputation_title);
      if (ivReputationTitle == null) {
        break missingId;
      }

      missingId = "llGroupMuteMessage";
      LinearLayoutCompat llGroupMuteMessage = rootView.findViewById(R.id.ll_group_mute_message);
      if (llGroupMuteMessage == null) {
        break missingId;
      }

      missingId = "llGroupTags";
      LinearLayout llGroupTags = rootView.findViewById(R.id.ll_group_tags);
      if (llGroupTags == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "progressbarReputation";
      ProgressBar progressbarReputation = rootView.findViewById(R.id.progressbar_reputation);
      if (progressbarReputation == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvGroupMember";
      RecyclerView rvGroupMember = rootView.findViewById(R.id.rv_group_member);
      if (rvGroupMember == null) {
        break missingId;
      }

      missingId = "rvGroupLantaRen";
      // Filled from rv_group_voice_room. A failure reports "rvGroupLantaRen", so the exception
      // text will not match the id in the layout.
      RecyclerView rvGroupLantaRen = rootView.findViewById(R.id.rv_group_voice_room);
      if (rvGroupLantaRen == null) {
        break missingId;
      }

      missingId = "switcherMuteMessage";
      Switch switcherMuteMessage = rootView.findViewById(R.id.switcher_mute_message);
      if (switcherMuteMessage == null) {
        break missingId;
      }

      missingId = "tvBottomAction";
      TextView tvBottomAction = rootView.findViewById(R.id.tv_bottom_action);
      if (tvBottomAction == null) {
        break missingId;
      }

      missingId = "tvExpand";
      TextView tvExpand = rootView.findViewById(R.id.tv_expand);
      if (tvExpand == null) {
        break missingId;
      }

      missingId = "tvGroupCurrentLevel";
      TypeFontTextView tvGroupCurrentLevel = rootView.findViewById(R.id.tv_group_current_level);
      if (tvGroupCurrentLevel == null) {
        break missingId;
      }

      missingId = "tvGroupData";
      TextView tvGroupData = rootView.findViewById(R.id.tv_group_data);
      if (tvGroupData == null) {
        break missingId;
      }

      missingId = "tvGroupDisband";
      TextView tvGroupDisband = rootView.findViewById(R.id.tv_group_disband);
      if (tvGroupDisband == null) {
        break missingId;
      }

      missingId = "tvGroupId";
      TextView tvGroupId = rootView.findViewById(R.id.tv_group_id);
      if (tvGroupId == null) {
        break missingId;
      }

      missingId = "tvGroupInfoEdit";
      TextView tvGroupInfoEdit = rootView.findViewById(R.id.tv_group_info_edit);
      if (tvGroupInfoEdit == null) {
        break missingId;
      }

      missingId = "tvGroupMemberCount";
      TextView tvGroupMemberCount = rootView.findViewById(R.id.tv_group_member_count);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      missingId = "tvGroupMemberTitle";
      TextView tvGroupMemberTitle = rootView.findViewById(R.id.tv_group_member_title);
      if (tvGroupMemberTitle == null) {
        break missingId;
      }

      missingId = "tvGroupMuteMessage";
      TextView tvGroupMuteMessage = rootView.findViewById(R.id.tv_group_mute_message);
      if (tvGroupMuteMessage == null) {
        break missingId;
      }

      missingId = "tvGroupName";
      TextView tvGroupName = rootView.findViewById(R.id.tv_group_name);
      if (tvGroupName == null) {
        break missingId;
      }

      missingId = "tvGroupNextLevel";
      TypeFontTextView tvGroupNextLevel = rootView.findViewById(R.id.tv_group_next_level);
      if (tvGroupNextLevel == null) {
        break missingId;
      }

      missingId = "tvGroupSign";
      TextView tvGroupSign = rootView.findViewById(R.id.tv_group_sign);
      if (tvGroupSign == null) {
        break missingId;
      }

      missingId = "tvGroupVoiceMember";
      TextView tvGroupVoiceMember = rootView.findViewById(R.id.tv_group_voice_member);
      if (tvGroupVoiceMember == null) {
        break missingId;
      }

      missingId = "tvGroupWealthValue";
      TypeFontTextView tvGroupWealthValue = rootView.findViewById(R.id.tv_group_wealth_value);
      if (tvGroupWealthValue == null) {
        break missingId;
      }

      missingId = "tvReputationProgress";
      TextView tvReputationProgress = rootView.findViewById(R.id.tv_reputation_progress);
      if (tvReputationProgress == null) {
        break missingId;
      }

      missingId = "tvReputationValue";
      TypeFontTextView tvReputationValue = rootView.findViewById(R.id.tv_reputation_value);
      if (tvReputationValue == null) {
        break missingId;
      }

      missingId = "viewDividerGroupAutoJoin";
      View viewDividerGroupAutoJoin = rootView.findViewById(R.id.view_divider_group_auto_join);
      if (viewDividerGroupAutoJoin == null) {
        break missingId;
      }

      missingId = "viewDividerGroupData";
      View viewDividerGroupData = rootView.findViewById(R.id.view_divider_group_data);
      if (viewDividerGroupData == null) {
        break missingId;
      }

      // The last of the 44 lookups. Adding a view to the binding needs a new check here, a new
      // field, a new constructor parameter and a new argument in the same position below.
      missingId = "viewDividerGroupInfoEdit";
      View viewDividerGroupInfoEdit = rootView.findViewById(R.id.view_divider_group_info_edit);
      if (viewDividerGroupInfoEdit == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout, and it does so after all child lookups have
      // already run.
      return new GroupProfileBinding((ConstraintLayout) rootView, csExtraInfo, csGroupBaseInfo,
          csGroupMember, csGroupSetting, csGroupLantaRen, csGroupWealth, csReputation, errorView,
          groupAutoJoinLl, groupAutoJoinStatusTv, groupAutoJoinTv, ivGroupAvatar, ivGroupWealth,
          ivGroupWealthTitle, ivReputation, ivReputationTitle, llGroupMuteMessage, llGroupTags,
          loadingView, progressbarReputation, pullRefresh, rvGroupMember, rvGroupLantaRen,
          switcherMuteMessage, tvBottomAction, tvExpand, tvGroupCurrentLevel, tvGroupData,
          tvGroupDisband, tvGroupId, tvGroupInfoEdit, tvGroupMemberCount, tvGroupMemberTitle,
          tvGroupMuteMessage, tvGroupName, tvGroupNextLevel, tvGroupSign, tvGroupVoiceMember,
          tvGroupWealthValue, tvReputationProgress, tvReputationValue, viewDividerGroupAutoJoin,
          viewDividerGroupData, viewDividerGroupInfoEdit);
    }
    // Reached only through a break. concat appends the field name, giving for instance "Missing
    // required view with ID: tvGroupId".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the twenty views of R.layout.user_profile_dialog and its ConstraintLayout root into
 * public final fields. Both inflate overloads create the tree and hand the root to bind, the
 * single place where views are resolved. bind can also be given a tree inflated elsewhere. It
 * searches each id in field order and either returns a complete binding or throws a
 * NullPointerException naming the first field whose view is absent. Ids mix snake_case, such as
 * tv_nick, with camelCase, such as tvCharm, while every field name is camelCase.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.TagListView;

public final class UserProfileDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csWealthAndCharm;

  @NonNull
  public final NetImageView ivAvatar;

  @NonNull
  public final NetImageView ivCharm;

  @NonNull
  public final NetImageView ivGuardAvatar;

  @NonNull
  public final NetImageView ivGuardDress;

  @NonNull
  public final NetImageView ivWealth;

  @NonNull
  public final TagListView llTags;

  @NonNull
  public final LinearLayout muteStatusLl;

  @NonNull
  public final TextView muteTxt;

  @NonNull
  public final TextView tvAt;

  @NonNull
  public final TextView tvCharm;

  @NonNull
  public final TextView tvCharmLevel;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvSendGift;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvWealth;

  @NonNull
  public final TextView tvWealthLevel;

  @NonNull
  public final View viewDivider;

  /**
   * Takes the root followed by the twenty views in field order, without null checks; bind supplies
   * only non-null views.
   */
  public UserProfileDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csWealthAndCharm, @NonNull NetImageView ivAvatar,
      @NonNull NetImageView ivCharm, @NonNull NetImageView ivGuardAvatar,
      @NonNull NetImageView ivGuardDress, @NonNull NetImageView ivWealth,
      @NonNull TagListView llTags, @NonNull LinearLayout muteStatusLl, @NonNull TextView muteTxt,
      @NonNull TextView tvAt, @NonNull TextView tvCharm, @NonNull TextView tvCharmLevel,
      @NonNull TextView tvId, @NonNull TextView tvLike, @NonNull TextView tvNick,
      @NonNull TextView tvSendGift, @NonNull TextView tvSignature, @NonNull TextView tvWealth,
      @NonNull TextView tvWealthLevel, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.csWealthAndCharm = csWealthAndCharm;
    this.ivAvatar = ivAvatar;
    this.ivCharm = ivCharm;
    this.ivGuardAvatar = ivGuardAvatar;
    this.ivGuardDress = ivGuardDress;
    this.ivWealth = ivWealth;
    this.llTags = llTags;
    this.muteStatusLl = muteStatusLl;
    this.muteTxt = muteTxt;
    this.tvAt = tvAt;
    this.tvCharm = tvCharm;
    this.tvCharmLevel = tvCharmLevel;
    this.tvId = tvId;
    this.tvLike = tvLike;
    this.tvNick = tvNick;
    this.tvSendGift = tvSendGift;
    this.tvSignature = tvSignature;
    this.tvWealth = tvWealth;
    this.tvWealthLevel = tvWealthLevel;
    this.viewDivider = viewDivider;
  }

  /**
   * Gives back the exact view bind received.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to produce layout
   * params, and the view is left detached.
   */
  @NonNull
  public static UserProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent, because true would make inflate return
    // parent and bind needs the inflated root.
    View root = inflater.inflate(R.layout.user_profile_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all twenty ids; a binding is returned only if
   * every findViewById call, which also matches rootView itself, yields a view.
   */
  @NonNull
  public static UserProfileDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the exception names the first missing view.
    String missingId;
    // Each break jumps past the return to the throw after the block; only the final return leaves
    // it normally.
    missingId: {
      missingId = "csWealthAndCharm";
      // Here the id and the field share the spelling csWealthAndCharm, unlike snake_case ids such
      // as iv_avatar, so the message matches the id only for the camelCase ones.
      ConstraintLayout csWealthAndCharm = rootView.findViewById(R.id.csWealthAndCharm);
      if (csWealthAndCharm == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      NetImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivCharm";
      NetImageView ivCharm = rootView.findViewById(R.id.ivCharm);
      if (ivCharm == null) {
        break missingId;
      }

      missingId = "ivGuardAvatar";
      NetImageView ivGuardAvatar = rootView.findViewById(R.id.iv_guard_avatar);
      if (ivGuardAvatar == null) {
        break missingId;
      }

      missingId = "ivGuardDress";
      NetImageView ivGuardDress = rootView.findViewById(R.id.iv_guard_dress);
      if (ivGuardDress == null) {
        break missingId;
      }

      missingId = "ivWealth";
      NetImageView ivWealth = rootView.findViewById(R.id.ivWealth);
      if (ivWealth == null) {
        break missingId;
      }

      missingId = "llTags";
      // If ll_tags exists but names a view that is not a TagListView, this assignment throws
      // ClassCastException before the remaining lookups run.
      TagListView llTags = rootView.findViewById(R.id.ll_tags);
      if (llTags == null) {
        break missingId;
      }

      missingId = "muteStatusLl";
      LinearLayout muteStatusLl = rootView.findViewById(R.id.mute_status_ll);
      if (muteStatusLl == null) {
        break missingId;
      }

      missingId = "muteTxt";
      TextView muteTxt = rootView.findViewById(R.id.mute_txt);
      if (muteTxt == null) {
        break missingId;
      }

      missingId = "tvAt";
      TextView tvAt = rootView.findViewById(R.id.tv_at);
      if (tvAt == null) {
        break missingId;
      }

      missingId = "tvCharm";
      TextView tvCharm = rootView.findViewById(R.id.tvCharm);
      if (tvCharm == null) {
        break missingId;
      }

      missingId = "tvCharmLevel";
      TextView tvCharmLevel = rootView.findViewById(R.id.tvCharmLevel);
      if (tvCharmLevel == null) {
        break missingId;
      }

      missingId = "tvId";
      // Worked case: with tv_id absent, every earlier lookup has passed, and the exception reads
      // Missing required view with ID: tvId.
      TextView tvId = rootView.findViewById(R.id.tv_id);
      if (tvId == null) {
        break missingId;
      }

      missingId = "tvLike";
      TextView tvLike = rootView.findViewById(R.id.tv_like);
      if (tvLike == null) {
        break missingId;
      }

      missingId = "tvNick";
      TextView tvNick = rootView.findViewById(R.id.tv_nick);
      if (tvNick == null) {
        break missingId;
      }

      missingId = "tvSendGift";
      TextView tvSendGift = rootView.findViewById(R.id.tv_send_gift);
      if (tvSendGift == null) {
        break missingId;
      }

      missingId = "tvSignature";
      TextView tvSignature = rootView.findViewById(R.id.tv_signature);
      if (tvSignature == null) {
        break missingId;
      }

      missingId = "tvWealth";
      TextView tvWealth = rootView.findViewById(R.id.tvWealth);
      if (tvWealth == null) {
        break missingId;
      }

      missingId = "tvWealthLevel";
      TextView tvWealthLevel = rootView.findViewById(R.id.tvWealthLevel);
      if (tvWealthLevel == null) {
        break missingId;
      }

      missingId = "viewDivider";
      // viewDivider is a plain View, so any view class under view_divider satisfies this lookup.
      View viewDivider = rootView.findViewById(R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached with all twenty views non-null; the root cast is the final check and throws
      // ClassCastException if the root is another view class.
      return new UserProfileDialogBinding((ConstraintLayout) rootView, csWealthAndCharm, ivAvatar,
          ivCharm, ivGuardAvatar, ivGuardDress, ivWealth, llTags, muteStatusLl, muteTxt, tvAt,
          tvCharm, tvCharmLevel, tvId, tvLike, tvNick, tvSendGift, tvSignature, tvWealth,
          tvWealthLevel, viewDivider);
    }
    // missingId here is the field name assigned just before the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

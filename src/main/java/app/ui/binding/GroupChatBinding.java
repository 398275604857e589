/*
 * Collects typed references to the fifteen child views of the group chat layout, plus its root,
 * into one holder. The inflate overloads inflate the layout unattached, optionally add it to a
 * parent, and pass the root to bind. bind looks up each child by ID in a fixed order. It builds
 * the holder only when every lookup succeeds; otherwise it throws a NullPointerException naming
 * the first child not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.CpRankEntranceView;

public final class GroupChatBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given root to ConstraintLayout, so it
   * fails with ClassCastException for any other type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView applyCountTxt;

  @NonNull
  public final ImageView arrowNextImg;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView bannerCloseImg;

  @NonNull
  public final NetImageView checkInImg;

  @NonNull
  public final CpRankEntranceView cpRankView;

  @NonNull
  public final View diversionBgView;

  @NonNull
  public final ImageView diversionCloseImg;

  @NonNull
  public final ConstraintLayout diversionCs;

  @NonNull
  public final ImageView diversionImg;

  @NonNull
  public final TextView diversionTitleTxt;

  @NonNull
  public final ConstraintLayout groupApplyCs;

  @NonNull
  public final ImageView groupApplyImg;

  @NonNull
  public final TextView groupApplyTxt;

  @NonNull
  public final NetImageView manorEntranceImg;

  /**
   * Only stores references and checks none of them, so a caller that skips bind must supply all
   * fifteen children itself.
   */
  public GroupChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyCountTxt, @NonNull ImageView arrowNextImg, @NonNull Banner banner,
      @NonNull ImageView bannerCloseImg, @NonNull NetImageView checkInImg,
      @NonNull CpRankEntranceView cpRankView, @NonNull View diversionBgView,
      @NonNull ImageView diversionCloseImg, @NonNull ConstraintLayout diversionCs,
      @NonNull ImageView diversionImg, @NonNull TextView diversionTitleTxt,
      @NonNull ConstraintLayout groupApplyCs, @NonNull ImageView groupApplyImg,
      @NonNull TextView groupApplyTxt, @NonNull NetImageView manorEntranceImg) {
    this.rootView = rootView;
    this.applyCountTxt = applyCountTxt;
    this.arrowNextImg = arrowNextImg;
    this.banner = banner;
    this.bannerCloseImg = bannerCloseImg;
    this.checkInImg = checkInImg;
    this.cpRankView = cpRankView;
    this.diversionBgView = diversionBgView;
    this.diversionCloseImg = diversionCloseImg;
    this.diversionCs = diversionCs;
    this.diversionImg = diversionImg;
    this.diversionTitleTxt = diversionTitleTxt;
    this.groupApplyCs = groupApplyCs;
    this.groupApplyImg = groupApplyImg;
    this.groupApplyTxt = groupApplyTxt;
    this.manorEntranceImg = manorEntranceImg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root, which bind needs. The parent
    // is only used for layout parameters at this step.
    View root = inflater.inflate(R.layout.layout_group_chat, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by name.
    String missingId;
    // Every failed lookup breaks to the throw after this block, skipping the constructor call.
    // missingId is assigned before each lookup, so it always holds the name of the view being
    // sought.
    missingId: {
      missingId = "applyCountTxt";
      TextView applyCountTxt = rootView.findViewById(R.id.apply_count_txt);
      if (applyCountTxt == null) {
        break missingId;
      }

      missingId = "arrowNextImg";
      // findViewById is generic, so a view of another class under this ID fails with
      // ClassCastException at the assignment rather than returning null.
      ImageView arrowNextImg = rootView.findViewById(R.id.arrow_next_img);
      if (arrowNextImg == null) {
        break missingId;
      }

      missingId = "banner";
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      missingId = "bannerCloseImg";
      ImageView bannerCloseImg = rootView.findViewById(R.id.banner_close_img);
      if (bannerCloseImg == null) {
        break missingId;
      }

      missingId = "checkInImg";
      NetImageView checkInImg = rootView.findViewById(R.id.check_in_img);
      if (checkInImg == null) {
        break missingId;
      }

      missingId = "cpRankView";
      CpRankEntranceView cpRankView = rootView.findViewById(R.id.cp_rank_view);
      if (cpRankView == null) {
        break missingId;
      }

      missingId = "diversionBgView";
      // Declared as plain View, so any view class under diversion_bg_view passes this lookup.
      View diversionBgView = rootView.findViewById(R.id.diversion_bg_view);
      if (diversionBgView == null) {
        break missingId;
      }

      missingId = "diversionCloseImg";
      ImageView diversionCloseImg = rootView.findViewById(R.id.diversion_close_img);
      if (diversionCloseImg == null) {
        break missingId;
      }

      missingId = "diversionCs";
      ConstraintLayout diversionCs = rootView.findViewById(R.id.diversion_cs);
      if (diversionCs == null) {
        break missingId;
      }

      missingId = "diversionImg";
      ImageView diversionImg = rootView.findViewById(R.id.diversion_img);
      if (diversionImg == null) {
        break missingId;
      }

      missingId = "diversionTitleTxt";
      TextView diversionTitleTxt = rootView.findViewById(R.id.diversion_title_txt);
      if (diversionTitleTxt == null) {
        break missingId;
      }

      missingId = "groupApplyCs";
      ConstraintLayout groupApplyCs = rootView.findViewById(R.id.group_apply_cs);
      if (groupApplyCs == null) {
        break missingId;
      }

      missingId = "groupApplyImg";
      ImageView groupApplyImg = rootView.findViewById(R.id.group_apply_img);
      if (groupApplyImg == null) {
        break missingId;
      }

      missingId = "groupApplyTxt";
      TextView groupApplyTxt = rootView.findViewById(R.id.group_apply_txt);
      if (groupApplyTxt == null) {
        break missingId;
      }

      // Last lookup. If only this view is absent, the message still reads Missing required view
      // with ID: manorEntranceImg, even though the other fourteen were found.
      missingId = "manorEntranceImg";
      NetImageView manorEntranceImg = rootView.findViewById(R.id.manor_entrance_img);
      if (manorEntranceImg == null) {
        break missingId;
      }

      // Runs only after all fifteen children were found; the root cast can still fail if the root
      // is not a ConstraintLayout.
      return new GroupChatBinding((ConstraintLayout) rootView, applyCountTxt, arrowNextImg, banner,
          bannerCloseImg, checkInImg, cpRankView, diversionBgView, diversionCloseImg, diversionCs,
          diversionImg, diversionTitleTxt, groupApplyCs, groupApplyImg, groupApplyTxt,
          manorEntranceImg);
    }
    // The exception text is the fixed prefix with missingId appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

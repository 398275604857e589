/*
 * Collects the views of R.layout.dialog_manor_buy_godds into a single object: the ConstraintLayout
 * root and nineteen views found by id under it. Each inflate overload creates the tree and
 * delegates to bind. bind looks up every id in field order and returns a binding only if all
 * nineteen exist; otherwise it throws a NullPointerException that names the first absent field.
 * Fields are public final, so the binding stays fixed to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogManorBuyGoddsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionCs;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final ImageView amountIv;

  @NonNull
  public final TextView amountTitleTv;

  @NonNull
  public final TextView amountTv;

  /**
   * contentCs and csContent are two distinct ConstraintLayouts from the ids content_cs and
   * cs_content; both must exist for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout contentCs;

  @NonNull
  public final ConstraintLayout countCs;

  @NonNull
  public final ImageView countDecreaseIv;

  @NonNull
  public final ImageView countIncreaseIv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final NetImageView imgIv;

  @NonNull
  public final LinearLayout imgLl;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView qualifiedTv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the twenty views in the order bind passes them; it accepts whatever it is given, so only
   * bind guarantees they are non-null.
   */
  public DialogManorBuyGoddsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionCs, @NonNull TextView actionTv, @NonNull ImageView amountIv,
      @NonNull TextView amountTitleTv, @NonNull TextView amountTv,
      @NonNull ConstraintLayout contentCs, @NonNull ConstraintLayout countCs,
      @NonNull ImageView countDecreaseIv, @NonNull ImageView countIncreaseIv,
      @NonNull TextView countTv, @NonNull ConstraintLayout csContent, @NonNull TextView descTv,
      @NonNull NetImageView imgIv, @NonNull LinearLayout imgLl, @NonNull ImageView ivClose,
      @NonNull TextView nameTv, @NonNull TextView qualifiedTv, @NonNull TextView tagTv,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionCs = actionCs;
    this.actionTv = actionTv;
    this.amountIv = amountIv;
    this.amountTitleTv = amountTitleTv;
    this.amountTv = amountTv;
    this.contentCs = contentCs;
    this.countCs = countCs;
    this.countDecreaseIv = countDecreaseIv;
    this.countIncreaseIv = countIncreaseIv;
    this.countTv = countTv;
    this.csContent = csContent;
    this.descTv = descTv;
    this.imgIv = imgIv;
    this.imgLl = imgLl;
    this.ivClose = ivClose;
    this.nameTv = nameTv;
    this.qualifiedTv = qualifiedTv;
    this.tagTv = tagTv;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root that bind was given, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root is inflated detached, with no parent to
   * supply its layout params.
   */
  @NonNull
  public static DialogManorBuyGoddsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManorBuyGoddsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater returns parent, while bind
    // needs the inflated root; the parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_manor_buy_godds, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; attachToParent true with a null parent throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout holding all nineteen ids; findViewById also
   * checks rootView itself, not only its descendants.
   */
  @NonNull
  public static DialogManorBuyGoddsBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the exception names the first missing view.
    String missingId;
    // Every failed lookup breaks out of this labeled block to the throw; the only normal exit is
    // the return at its end.
    missingId: {
      missingId = "actionCs";
      ConstraintLayout actionCs = rootView.findViewById(R.id.action_cs);
      if (actionCs == null) {
        break missingId;
      }

      missingId = "actionTv";
      TextView actionTv = rootView.findViewById(R.id.action_tv);
      if (actionTv == null) {
        break missingId;
      }

      missingId = "amountIv";
      ImageView amountIv = rootView.findViewById(R.id.amount_iv);
      if (amountIv == null) {
        break missingId;
      }

      missingId = "amountTitleTv";
      TextView amountTitleTv = rootView.findViewById(R.id.amount_title_tv);
      if (amountTitleTv == null) {
        break missingId;
      }

      missingId = "amountTv";
      TextView amountTv = rootView.findViewById(R.id.amount_tv);
      if (amountTv == null) {
        break missingId;
      }

      missingId = "contentCs";
      // Worked case: if content_cs is absent but cs_content is present, the search stops here and
      // the message reads Missing required view with ID: contentCs.
      ConstraintLayout contentCs = rootView.findViewById(R.id.content_cs);
      if (contentCs == null) {
        break missingId;
      }

      missingId = "countCs";
      ConstraintLayout countCs = rootView.findViewById(R.id.count_cs);
      if (countCs == null) {
        break missingId;
      }

      missingId = "countDecreaseIv";
      // If count_decrease_iv names a view that is not an ImageView, this assignment throws
      // ClassCastException, since findViewById takes its type from the variable.
      ImageView countDecreaseIv = rootView.findViewById(R.id.count_decrease_iv);
      if (countDecreaseIv == null) {
        break missingId;
      }

      missingId = "countIncreaseIv";
      ImageView countIncreaseIv = rootView.findViewById(R.id.count_increase_iv);
      if (countIncreaseIv == null) {
        break missingId;
      }

      missingId = "countTv";
      TextView countTv = rootView.findViewById(R.id.count_tv);
      if (countTv == null) {
        break missingId;
      }

      missingId = "csContent";
      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      missingId = "descTv";
      TextView descTv = rootView.findViewById(R.id.desc_tv);
      if (descTv == null) {
        break missingId;
      }

      missingId = "imgIv";
      // imgIv must be a NetImageView, while imgLl must be a LinearLayout; each is found
      // independently, so their nesting in the layout does not matter to bind.
      NetImageView imgIv = rootView.findViewById(R.id.img_iv);
      if (imgIv == null) {
        break missingId;
      }

      missingId = "imgLl";
      LinearLayout imgLl = rootView.findViewById(R.id.img_ll);
      if (imgLl == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "nameTv";
      TextView nameTv = rootView.findViewById(R.id.name_tv);
      if (nameTv == null) {
        break missingId;
      }

      missingId = "qualifiedTv";
      TextView qualifiedTv = rootView.findViewById(R.id.qualified_tv);
      if (qualifiedTv == null) {
        break missingId;
      }

      missingId = "tagTv";
      TextView tagTv = rootView.findViewById(R.id.tag_tv);
      if (tagTv == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all nineteen views found; the root cast follows them and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogManorBuyGoddsBinding((ConstraintLayout) rootView, actionCs, actionTv,
          amountIv, amountTitleTv, amountTv, contentCs, countCs, countDecreaseIv, countIncreaseIv,
          countTv, csContent, descTv, imgIv, imgLl, ivClose, nameTv, qualifiedTv, tagTv, tvTitle);
    }
    // missingId holds the field name set just before the failing lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Keeps direct references to the views of the manor screen layout, so callers reach them through
 * fields instead of repeated lookups. Control runs from inflate, which builds the view tree from
 * the layout resource, to bind, which finds each view by id, checks it is present and passes them
 * all to the constructor. bind can also be called on its own for a tree inflated elsewhere. Two
 * included sub-layouts are stored as their own binding objects rather than as bare views. All
 * fields are final and set once, so a binding reflects the tree as it stood when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.titlebar.TitleBarBinding;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.CustomViewPager;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Instances come from the public constructor or from bind; none of the stored references is
 * checked again later, so a view removed from the tree afterwards stays reachable through its
 * field.
 */
public final class ActivityManorBinding {
  /**
   * The top of the tree and the value getRoot returns; this is the view a caller places on screen
   * or in a parent.
   */
  public final ConstraintLayout rootView;

  public final NetImageView avatarIv;

  public final TextView canStealTv;

  public final ImageView changeLeftIv;

  public final ImageView changeRightIv;

  public final ImageView collectFundsBgIv;

  public final ImageView collectFundsIv;

  public final TextView collectFundsTv;

  public final Guideline collectGuide;

  public final ImageView energyIv;

  public final TextView energyTv;

  public final ConstraintLayout fundsCs;

  public final ImageView fundsIv;

  public final ViewFlipper fundsRankFlipper;

  public final TextView fundsTv;

  public final SVGAImageView giftShopIv;

  public final TextView groupStealTv;

  /**
   * Typed as a plain View, as is guide1, so bind checks only that a view with this id exists and
   * accepts any view class.
   */
  public final View guide;

  public final View guide1;

  public final ImageView hisGroupIv;

  public final NetImageView houseDressIv;

  /**
   * Holds a binding of the included title bar rather than the view itself; bind builds it from the
   * view found under include_title_bar.
   */
  public final TitleBarBinding includeTitleBar;

  public final ConstraintLayout infoCs;

  public final ImageView landBgIv;

  /**
   * Likewise a binding object, built in bind from the view found under lands_layout.
   */
  public final GuidelineLayoutBinding landsLayout;

  public final LinearLayout menuBottomLl;

  public final LinearLayout menuRightLl;

  public final SVGAImageView moreIv;

  public final LinearLayout moreMenusLl;

  public final ImageView myManorIv;

  /**
   * The ViewStub as found at bind time; when a stub is inflated Android takes it out of the tree,
   * so this field then refers to the detached stub, not to the content it produced.
   */
  public final ViewStub newbieGuideVs;

  public final ConstraintLayout plantListCs;

  public final ImageView plantListIvClose;

  public final RecyclerView plantListRecyclerView;

  public final TextView plantListTitleTv;

  public final ImageView seedsIv;

  /**
   * Same rule as newbieGuideVs: the field holds the stub itself, never whatever it inflates later.
   */
  public final ViewStub shopGuideVs;

  public final ConstraintLayout stealCs;

  public final TextView stealMyPlantTv;

  public final CustomViewPager stealViewPager;

  public final ImageView taskIv;

  public final ImageView treasureBoxIv;

  public final NetImageView treeIv;

  public final SVGAImageView treeSiv;

  public final ImageView trendIv;

  public final ViewFlipper viewFlipper;

  public final ImageView warehouseIv;

  /**
   * Stores every argument as given, with no null or type checks; bind is the path that checks
   * presence first, so a direct caller must supply non-null views itself.
   */
  public ActivityManorBinding(ConstraintLayout rootView, NetImageView avatarIv,
      TextView canStealTv, ImageView changeLeftIv,
      ImageView changeRightIv, ImageView collectFundsBgIv,
      ImageView collectFundsIv, TextView collectFundsTv,
      Guideline collectGuide, ImageView energyIv, TextView energyTv,
      ConstraintLayout fundsCs, ImageView fundsIv,
      ViewFlipper fundsRankFlipper, TextView fundsTv,
      SVGAImageView giftShopIv, TextView groupStealTv, View guide,
      View guide1, ImageView hisGroupIv, NetImageView houseDressIv,
      TitleBarBinding includeTitleBar, ConstraintLayout infoCs,
      ImageView landBgIv, GuidelineLayoutBinding landsLayout,
      LinearLayout menuBottomLl, LinearLayout menuRightLl,
      SVGAImageView moreIv, LinearLayout moreMenusLl,
      ImageView myManorIv, ViewStub newbieGuideVs,
      ConstraintLayout plantListCs, ImageView plantListIvClose,
      RecyclerView plantListRecyclerView, TextView plantListTitleTv,
      ImageView seedsIv, ViewStub shopGuideVs,
      ConstraintLayout stealCs, TextView stealMyPlantTv,
      CustomViewPager stealViewPager, ImageView taskIv,
      ImageView treasureBoxIv, NetImageView treeIv,
      SVGAImageView treeSiv, ImageView trendIv,
      ViewFlipper viewFlipper, ImageView warehouseIv) {
    // Plain assignments; nothing here reads or changes the views, so construction cannot fail.
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.canStealTv = canStealTv;
    this.changeLeftIv = changeLeftIv;
    this.changeRightIv = changeRightIv;
    this.collectFundsBgIv = collectFundsBgIv;
    this.collectFundsIv = collectFundsIv;
    this.collectFundsTv = collectFundsTv;
    this.collectGuide = collectGuide;
    this.energyIv = energyIv;
    this.energyTv = energyTv;
    this.fundsCs = fundsCs;
    this.fundsIv = fundsIv;
    this.fundsRankFlipper = fundsRankFlipper;
    this.fundsTv = fundsTv;
    this.giftShopIv = giftShopIv;
    this.groupStealTv = groupStealTv;
    this.guide = guide;
    this.guide1 = guide1;
    this.hisGroupIv = hisGroupIv;
    this.houseDressIv = houseDressIv;
    this.includeTitleBar = includeTitleBar;
    this.infoCs = infoCs;
    this.landBgIv = landBgIv;
    this.landsLayout = landsLayout;
    this.menuBottomLl = menuBottomLl;
    this.menuRightLl = menuRightLl;
    this.moreIv = moreIv;
    this.moreMenusLl = moreMenusLl;
    this.myManorIv = myManorIv;
    this.newbieGuideVs = newbieGuideVs;
    this.plantListCs = plantListCs;
    this.plantListIvClose = plantListIvClose;
    this.plantListRecyclerView = plantListRecyclerView;
    this.plantListTitleTv = plantListTitleTv;
    this.seedsIv = seedsIv;
    this.shopGuideVs = shopGuideVs;
    this.stealCs = stealCs;
    this.stealMyPlantTv = stealMyPlantTv;
    this.stealViewPager = stealViewPager;
    this.taskIv = taskIv;
    this.treasureBoxIv = treasureBoxIv;
    this.treeIv = treeIv;
    this.treeSiv = treeSiv;
    this.trendIv = trendIv;
    this.viewFlipper = viewFlipper;
    this.warehouseIv = warehouseIv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached; same as inflate(inflater, null, false).
   */
  public static ActivityManorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityManorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only supplies layout params, and
    // attaching is left to addView below, which appends the root as the parent's last child.
    View root = inflater.inflate(R.layout.activity_manor, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already in the parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout holding these ids; findViewById searches
   * the root and all its descendants, so the views may sit at any depth. Each cast must match the
   * view's real class, or a ClassCastException is thrown instead of the missing-view exception.
   */
  public static ActivityManorBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // A labeled block: a failed check breaks out of it to the throw below, while full success
    // leaves the method through the return inside it, so the throw is reached only when a view is
    // absent.
    missingId: {
      // missingId is set before each lookup so it names the view being checked; the name is the
      // field name, such as avatarIv, not the resource id avatar_iv. Lookups run in field order,
      // so if both avatar_iv and tree_iv are absent the exception names avatarIv.
      missingId = "avatarIv";
      NetImageView avatarIv = (NetImageView) rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

      missingId = "canStealTv";
      TextView canStealTv = (TextView) rootView.findViewById(R.id.can_steal_tv);
      if (canStealTv == null) {
        break missingId;
      }

      missingId = "changeLeftIv";
      ImageView changeLeftIv = (ImageView) rootView.findViewById(R.id.change_left_iv);
      if (changeLeftIv == null) {
        break missingId;
      }

      missingId = "changeRightIv";
      ImageView changeRightIv = (ImageView) rootView.findViewById(R.id.change_right_iv);
      if (changeRightIv == null) {
        break missingId;
      }

      missingId = "collectFundsBgIv";
      ImageView collectFundsBgIv = (ImageView) rootView.findViewById(R.id.collect_funds_bg_iv);
      if (collectFundsBgIv == null) {
        break missingId;
      }

      missingId = "collectFundsIv";
      ImageView collectFundsIv = (ImageView) rootView.findViewById(R.id.collect_funds_iv);
      if (collectFundsIv == null) {
        break missingId;
      }

      missingId = "collectFundsTv";
      TextView collectFundsTv = (TextView) rootView.findViewById(R.id.collect_funds_tv);
      if (collectFundsTv == null) {
        break missingId;
      }

      missingId = "collectGuide";
      Guideline collectGuide = (Guideline) rootView.findViewById(R.id.collect_guide);
      if (collectGuide == null) {
        break missingId;
      }

      missingId = "energyIv";
      ImageView energyIv = (ImageView) rootView.findViewById(R.id.energy_iv);
      if (energyIv == null) {
        break missingId;
      }

      missingId = "energyTv";
      TextView energyTv = (TextView) rootView.findViewById(R.id.energy_tv);
      if (energyTv == null) {
        break missingId;
      }

      missingId = "fundsCs";
      ConstraintLayout fundsCs = (ConstraintLayout) rootView.findViewById(R.id.funds_cs);
      if (fundsCs == null) {
        break missingId;
      }

      missingId = "fundsIv";
      ImageView fundsIv = (ImageView) rootView.findViewById(R.id.funds_iv);
      if (fundsIv == null) {
        break missingId;
      }

      missingId = "fundsRankFlipper";
      ViewFlipper fundsRankFlipper = (ViewFlipper) rootView.findViewById(R.id.funds_rank_flipper);
      if (fundsRankFlipper == null) {
        break missingId;
      }

      missingId = "fundsTv";
      TextView fundsTv = (TextView) rootView.findViewById(R.id.funds_tv);
      if (fundsTv == null) {
        break missingId;
      }

      missingId = "giftShopIv";
      SVGAImageView giftShopIv = (SVGAImageView) rootView.findViewById(R.id.gift_shop_iv);
      if (giftShopIv == null) {
        break missingId;
      }

      missingId = "groupStealTv";
      TextView groupStealTv = (TextView) rootView.findViewById(R.id.group_steal_tv);
      if (groupStealTv == null) {
        break missingId;
      }

      missingId = "guide";
      // No cast here, so no ClassCastException can come from this id or from guide1.
      View guide = rootView.findViewById(R.id.guide);
      if (guide == null) {
        break missingId;
      }

      missingId = "guide1";
      View guide1 = rootView.findViewById(R.id.guide1);
      if (guide1 == null) {
        break missingId;
      }

      missingId = "hisGroupIv";
      ImageView hisGroupIv = (ImageView) rootView.findViewById(R.id.his_group_iv);
      if (hisGroupIv == null) {
        break missingId;
      }

      missingId = "houseDressIv";
      NetImageView houseDressIv = (NetImageView) rootView.findViewById(R.id.house_dress_iv);
      if (houseDressIv == null) {
        break missingId;
      }

      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The included view is checked for presence first and only then wrapped; the constructor
      // receives the resulting binding, not the raw view.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "infoCs";
      ConstraintLayout infoCs = (ConstraintLayout) rootView.findViewById(R.id.info_cs);
      if (infoCs == null) {
        break missingId;
      }

      missingId = "landBgIv";
      ImageView landBgIv = (ImageView) rootView.findViewById(R.id.land_bg_iv);
      if (landBgIv == null) {
        break missingId;
      }

      missingId = "landsLayout";
      View landsLayout = rootView.findViewById(R.id.lands_layout);
      if (landsLayout == null) {
        break missingId;
      }
      // Same order as the title bar include: presence check first, then the wrap by
      // GuidelineLayoutBinding.bind.
      GuidelineLayoutBinding binding_landsLayout = GuidelineLayoutBinding.bind(landsLayout);

      missingId = "menuBottomLl";
      LinearLayout menuBottomLl = (LinearLayout) rootView.findViewById(R.id.menu_bottom_ll);
      if (menuBottomLl == null) {
        break missingId;
      }

      missingId = "menuRightLl";
      LinearLayout menuRightLl = (LinearLayout) rootView.findViewById(R.id.menu_right_ll);
      if (menuRightLl == null) {
        break missingId;
      }

      missingId = "moreIv";
      SVGAImageView moreIv = (SVGAImageView) rootView.findViewById(R.id.more_iv);
      if (moreIv == null) {
        break missingId;
      }

      missingId = "moreMenusLl";
      LinearLayout moreMenusLl = (LinearLayout) rootView.findViewById(R.id.more_menus_ll);
      if (moreMenusLl == null) {
        break missingId;
      }

      missingId = "myManorIv";
      ImageView myManorIv = (ImageView) rootView.findViewById(R.id.my_manor_iv);
      if (myManorIv == null) {
        break missingId;
      }

      missingId = "newbieGuideVs";
      // bind has to run before either stub is inflated: an inflated stub is no longer in the tree,
      // so this lookup would no longer find a ViewStub under this id.
      ViewStub newbieGuideVs = (ViewStub) rootView.findViewById(R.id.newbie_guide_vs);
      if (newbieGuideVs == null) {
        break missingId;
      }

      missingId = "plantListCs";
      ConstraintLayout plantListCs = (ConstraintLayout) rootView.findViewById(R.id.plant_list_cs);
      if (plantListCs == null) {
        break missingId;
      }

      missingId = "plantListIvClose";
      ImageView plantListIvClose = (ImageView) rootView.findViewById(R.id.plant_list_iv_close);
      if (plantListIvClose == null) {
        break missingId;
      }

      missingId = "plantListRecyclerView";
      RecyclerView plantListRecyclerView = (RecyclerView) rootView.findViewById(R.id.plant_list_recycler_view);
      if (plantListRecyclerView == null) {
        break missingId;
      }

      missingId = "plantListTitleTv";
      TextView plantListTitleTv = (TextView) rootView.findViewById(R.id.plant_list_title_tv);
      if (plantListTitleTv == null) {
        break missingId;
      }

      missingId = "seedsIv";
      ImageView seedsIv = (ImageView) rootView.findViewById(R.id.seeds_iv);
      if (seedsIv == null) {
        break missingId;
      }

      missingId = "shopGuideVs";
      ViewStub shopGuideVs = (ViewStub) rootView.findViewById(R.id.shop_guide_vs);
      if (shopGuideVs == null) {
        break missingId;
      }

      missingId = "stealCs";
      ConstraintLayout stealCs = (ConstraintLayout) rootView.findViewById(R.id.steal_cs);
      if (stealCs == null) {
        break missingId;
      }

      missingId = "stealMyPlantTv";
      TextView stealMyPlantTv = (TextView) rootView.findViewById(R.id.steal_my_plant_tv);
      if (stealMyPlantTv == null) {
        break missingId;
      }

      missingId = "stealViewPager";
      CustomViewPager stealViewPager = (CustomViewPager) rootView.findViewById(R.id.steal_view_pager);
      if (stealViewPager == null) {
        break missingId;
      }

      missingId = "taskIv";
      ImageView taskIv = (ImageView) rootView.findViewById(R.id.task_iv);
      if (taskIv == null) {
        break missingId;
      }

      missingId = "treasureBoxIv";
      ImageView treasureBoxIv = (ImageView) rootView.findViewById(R.id.treasure_box_iv);
      if (treasureBoxIv == null) {
        break missingId;
      }

      missingId = "treeIv";
      NetImageView treeIv = (NetImageView) rootView.findViewById(R.id.tree_iv);
      if (treeIv == null) {
        break missingId;
      }

      missingId = "treeSiv";
      SVGAImageView treeSiv = (SVGAImageView) rootView.findViewById(R.id.tree_siv);
      if (treeSiv == null) {
        break missingId;
      }

      missingId = "trendIv";
      ImageView trendIv = (ImageView) rootView.findViewById(R.id.trend_iv);
      if (trendIv == null) {
        break missingId;
      }

      missingId = "viewFlipper";
      ViewFlipper viewFlipper = (ViewFlipper) rootView.findViewById(R.id.view_flipper);
      if (viewFlipper == null) {
        break missingId;
      }

      missingId = "warehouseIv";
      ImageView warehouseIv = (ImageView) rootView.findViewById(R.id.warehouse_iv);
      if (warehouseIv == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is cast to ConstraintLayout only here,
      // so a root of another type fails with ClassCastException after all lookups have passed.
      return new ActivityManorBinding((ConstraintLayout) rootView, avatarIv, canStealTv,
          changeLeftIv, changeRightIv, collectFundsBgIv, collectFundsIv, collectFundsTv,
          collectGuide, energyIv, energyTv, fundsCs, fundsIv, fundsRankFlipper, fundsTv, giftShopIv,
          groupStealTv, guide, guide1, hisGroupIv, houseDressIv, binding_includeTitleBar, infoCs,
          landBgIv, binding_landsLayout, menuBottomLl, menuRightLl, moreIv, moreMenusLl, myManorIv,
          newbieGuideVs, plantListCs, plantListIvClose, plantListRecyclerView, plantListTitleTv,
          seedsIv, shopGuideVs, stealCs, stealMyPlantTv, stealViewPager, taskIv, treasureBoxIv,
          treeIv, treeSiv, trendIv, viewFlipper, warehouseIv);
    }
    // The message joins a fixed prefix with the field name; for example, when funds_tv is absent
    // it reads Missing required view with ID: fundsTv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

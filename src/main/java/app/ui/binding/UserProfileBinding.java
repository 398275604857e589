/*
 * Holds direct references to the views of the activity_user_profile layout, so callers reach them
 * without repeated findViewById calls. Both inflate methods end in bind, which walks the required
 * ids in a fixed order and keeps each found view in a local. Only when all of them exist does it
 * hand the full set to the constructor, in the order of the fields. The first absent id stops the
 * walk and becomes a NullPointerException naming that view, so a binding object is either complete
 * or never created. Every field is final and is assigned once, in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.maybe.view.TypeFontTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class UserProfileBinding {
    /**
     * Top of the inflated hierarchy and the value getRoot returns. bind fills it by casting its
     * own argument to CoordinatorLayout, so it is the same object that was passed to bind.
     */
    public final CoordinatorLayout rootView;

    /**
     * Checked first in bind, so if app_bar is absent the error names appBar even when later ids
     * are missing too.
     */
    public final AppBarLayout appBar;

    public final ImageView audioPlayIv;

    public final LottieAnimationView audioPlayLottieView;

    public final NetImageView avatarIv;

    public final NetImageView bottomBgIv;

    /**
     * Container of the charm block. bind checks it just before its three charm views, so a layout
     * missing only that whole block reports charmCs rather than one of its children.
     */
    public final ConstraintLayout charmCs;

    public final TextView charmLevelTv;

    public final TextView charmValueTitleTv;

    /**
     * Typed as TypeFontTextView rather than a plain TextView. A layout that declares
     * charm_value_tv as an ordinary TextView passes the null check in bind but fails the typed
     * assignment.
     */
    public final TypeFontTextView charmValueTv;

    public final ConstraintLayout constraintLayout;

    public final ImageView contentBgIv;

    public final ConstraintLayout contentCs;

    public final NetImageView contentTopBgIv;

    public final ImageView copyIv;

    public final ConstraintLayout csAction;

    public final LinearLayout csActionLeft;

    public final ConstraintLayout csTitle;

    /**
     * bind looks up this container and its charm and wealth children independently across the
     * whole subtree, so how they are nested in the layout does not affect binding.
     */
    public final ConstraintLayout csWealthAndCharm;

    public final ImageView guardArrowIv;

    public final ConstraintLayout guardCs;

    public final TextView guardDescTitleTv;

    public final TypeFontTextView guardDescTv;

    public final TextView guardTitleTv;

    /**
     * Declared only as View, so any view class carrying house_click_view satisfies bind; most
     * other fields require their declared subclass.
     */
    public final View houseClickView;

    public final NetImageView houseIv;

    public final ImageView iconCharmIv;

    public final ImageView iconWealthIv;

    /**
     * This class does not connect the indicator to viewPager; any pairing of the two is left to
     * the caller.
     */
    public final MagicIndicator indicator;

    public final ConstraintLayout indicatorCs;

    public final IconButtonTextView ivBack;

    public final ImageView ivChatAudio;

    public final ImageView ivChatVideo;

    public final NetImageView ivGuardAvatar;

    public final NetImageView ivGuardDress;

    public final ImageView ivLike;

    public final IconButtonTextView ivMore;

    public final NetImageView ivRecentAchievement;

    public final ImageView ivReward;

    public final LinearLayout llAudio;

    public final LinearLayout llChatOrPickUp;

    public final LoadingView loadView;

    public final LinearLayout maybeIdLl;

    public final TextView maybeIdTv;

    /**
     * Bound as a bare RecyclerView; this class sets no adapter or layout manager on it or on
     * rvVerifyInfo.
     */
    public final RecyclerView mediasRv;

    public final TextView nickTv;

    /**
     * Filled from the root_view id. findViewById also matches the view it is called on, so if the
     * inflated root carries that id, this field points to the same object as rootView. Otherwise
     * it is a nested CoordinatorLayout.
     */
    public final CoordinatorLayout rootView2;

    public final RecyclerView rvVerifyInfo;

    public final CollapsingToolbarLayout toolbar;

    public final NetImageView topBgIv;

    public final ConstraintLayout topContentCs;

    public final ConstraintLayout topCs;

    public final TypeFontTextView tvAudioDuration;

    public final TextView tvChatOrPickUp;

    public final TextView tvEdit;

    public final TextView tvOnlineStatus;

    public final TextView verifyTitleTv;

    public final ViewPager viewPager;

    /**
     * Like houseClickView, typed as View, so bind checks only that view_status_bar exists, not its
     * class.
     */
    public final View viewStatusBar;

    /**
     * Container of the wealth block, checked before wealthLevelTv, wealthValueTitleTv and
     * wealthValueTv, in the same order bind uses for the charm block.
     */
    public final ConstraintLayout wealthCs;

    public final TextView wealthLevelTv;

    public final TextView wealthValueTitleTv;

    public final TypeFontTextView wealthValueTv;

    /**
     * Stores each argument in the field of the same name and checks nothing itself, so nulls
     * passed here end up in the fields; only bind guarantees non-null views. The parameter order
     * must match the argument list in bind. Many neighbouring parameters share a type, such as
     * charmLevelTv and charmValueTitleTv, so a swap would still compile but wire the wrong view.
     */
    public UserProfileBinding(CoordinatorLayout rootView, AppBarLayout appBar, ImageView audioPlayIv,
            LottieAnimationView audioPlayLottieView, NetImageView avatarIv, NetImageView bottomBgIv,
            ConstraintLayout charmCs, TextView charmLevelTv, TextView charmValueTitleTv,
            TypeFontTextView charmValueTv, ConstraintLayout constraintLayout, ImageView contentBgIv,
            ConstraintLayout contentCs, NetImageView contentTopBgIv, ImageView copyIv,
            ConstraintLayout csAction, LinearLayout csActionLeft, ConstraintLayout csTitle,
            ConstraintLayout csWealthAndCharm, ImageView guardArrowIv, ConstraintLayout guardCs,
            TextView guardDescTitleTv, TypeFontTextView guardDescTv, TextView guardTitleTv,
            View houseClickView, NetImageView houseIv, ImageView iconCharmIv, ImageView iconWealthIv,
            MagicIndicator indicator, ConstraintLayout indicatorCs, IconButtonTextView ivBack,
            ImageView ivChatAudio, ImageView ivChatVideo, NetImageView ivGuardAvatar,
            NetImageView ivGuardDress, ImageView ivLike, IconButtonTextView ivMore,
            NetImageView ivRecentAchievement, ImageView ivReward, LinearLayout llAudio,
            LinearLayout llChatOrPickUp, LoadingView loadView, LinearLayout maybeIdLl,
            TextView maybeIdTv, RecyclerView mediasRv, TextView nickTv,
            CoordinatorLayout rootView2, RecyclerView rvVerifyInfo, CollapsingToolbarLayout toolbar,
            NetImageView topBgIv, ConstraintLayout topContentCs, ConstraintLayout topCs,
            TypeFontTextView tvAudioDuration, TextView tvChatOrPickUp, TextView tvEdit,
            TextView tvOnlineStatus, TextView verifyTitleTv, ViewPager viewPager, View viewStatusBar,
            ConstraintLayout wealthCs, TextView wealthLevelTv, TextView wealthValueTitleTv,
            TypeFontTextView wealthValueTv) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.audioPlayIv = audioPlayIv;
        this.audioPlayLottieView = audioPlayLottieView;
        this.avatarIv = avatarIv;
        this.bottomBgIv = bottomBgIv;
        this.charmCs = charmCs;
        this.charmLevelTv = charmLevelTv;
        this.charmValueTitleTv = charmValueTitleTv;
        this.charmValueTv = charmValueTv;
        this.constraintLayout = constraintLayout;
        this.contentBgIv = contentBgIv;
        this.contentCs = contentCs;
        this.contentTopBgIv = contentTopBgIv;
        this.copyIv = copyIv;
        this.csAction = csAction;
        this.csActionLeft = csActionLeft;
        this.csTitle = csTitle;
        this.csWealthAndCharm = csWealthAndCharm;
        this.guardArrowIv = guardArrowIv;
        this.guardCs = guardCs;
        this.guardDescTitleTv = guardDescTitleTv;
        this.guardDescTv = guardDescTv;
        this.guardTitleTv = guardTitleTv;
        this.houseClickView = houseClickView;
        this.houseIv = houseIv;
        this.iconCharmIv = iconCharmIv;
        this.iconWealthIv = iconWealthIv;
        this.indicator = indicator;
        this.indicatorCs = indicatorCs;
        this.ivBack = ivBack;
        this.ivChatAudio = ivChatAudio;
        this.ivChatVideo = ivChatVideo;
        this.ivGuardAvatar = ivGuardAvatar;
        this.ivGuardDress = ivGuardDress;
        this.ivLike = ivLike;
        this.ivMore = ivMore;
        this.ivRecentAchievement = ivRecentAchievement;
        this.ivReward = ivReward;
        this.llAudio = llAudio;
        this.llChatOrPickUp = llChatOrPickUp;
        this.loadView = loadView;
        this.maybeIdLl = maybeIdLl;
        this.maybeIdTv = maybeIdTv;
        this.mediasRv = mediasRv;
        this.nickTv = nickTv;
        this.rootView2 = rootView2;
        this.rvVerifyInfo = rvVerifyInfo;
        this.toolbar = toolbar;
        this.topBgIv = topBgIv;
        this.topContentCs = topContentCs;
        this.topCs = topCs;
        this.tvAudioDuration = tvAudioDuration;
        this.tvChatOrPickUp = tvChatOrPickUp;
        this.tvEdit = tvEdit;
        this.tvOnlineStatus = tvOnlineStatus;
        this.verifyTitleTv = verifyTitleTv;
        this.viewPager = viewPager;
        this.viewStatusBar = viewStatusBar;
        this.wealthCs = wealthCs;
        this.wealthLevelTv = wealthLevelTv;
        this.wealthValueTitleTv = wealthValueTitleTv;
        this.wealthValueTv = wealthValueTv;
    }

    /**
     * Returns the outer rootView, never rootView2; the two are the same object only when the
     * inflated root itself carries the root_view id.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * unattached; the caller must place getRoot() into a window or container itself.
     */
    public static UserProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach set to false lets the inflater build the root's layout params
     * from that parent without adding it. A null parent leaves the root with no parent-derived
     * params.
     */
    public static UserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(cn.lannenia.favo.R.layout.activity_user_profile, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so if bind throws, the root stays inside
            // parent. A null parent with attachToParent true throws NullPointerException here
            // instead.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view, not only one inflated by this class. Each lookup searches the subtree
     * under rootView, including rootView itself, and with duplicate ids the first match found is
     * the one kept.
     */
    public static UserProfileBinding bind(View rootView) {
        // Looks up every required child view; the first one missing is reported by name.
        String missingId;
        // Each failed check records a name and leaves the labelled block, which skips the
        // constructor call and falls through to the throw below. A full pass returns from inside
        // the block, so the throw is reached only when an id is missing.
        missingId: {
            // Each lookup assigns through findViewById's generic return type. A view that has the
            // right id but the wrong class therefore raises ClassCastException at the assignment
            // rather than the missing-view message.
            AppBarLayout appBar = rootView.findViewById(cn.lannenia.favo.R.id.app_bar);
            if (appBar == null) {
                missingId = "appBar";
                break missingId;
            }

            ImageView audioPlayIv = rootView.findViewById(cn.lannenia.favo.R.id.audio_play_iv);
            if (audioPlayIv == null) {
                missingId = "audioPlayIv";
                break missingId;
            }

            LottieAnimationView audioPlayLottieView = rootView.findViewById(cn.lannenia.favo.R.id.audio_play_lottie_view);
            if (audioPlayLottieView == null) {
                missingId = "audioPlayLottieView";
                break missingId;
            }

            NetImageView avatarIv = rootView.findViewById(cn.lannenia.favo.R.id.avatar_iv);
            if (avatarIv == null) {
                missingId = "avatarIv";
                break missingId;
            }

            NetImageView bottomBgIv = rootView.findViewById(cn.lannenia.favo.R.id.bottom_bg_iv);
            if (bottomBgIv == null) {
                missingId = "bottomBgIv";
                break missingId;
            }

            ConstraintLayout charmCs = rootView.findViewById(cn.lannenia.favo.R.id.charm_cs);
            if (charmCs == null) {
                missingId = "charmCs";
                break missingId;
            }

            TextView charmLevelTv = rootView.findViewById(cn.lannenia.favo.R.id.charm_level_tv);
            if (charmLevelTv == null) {
                missingId = "charmLevelTv";
                break missingId;
            }

            TextView charmValueTitleTv = rootView.findViewById(cn.lannenia.favo.R.id.charm_value_title_tv);
            if (charmValueTitleTv == null) {
                missingId = "charmValueTitleTv";
                break missingId;
            }

            TypeFontTextView charmValueTv = rootView.findViewById(cn.lannenia.favo.R.id.charm_value_tv);
            if (charmValueTv == null) {
                missingId = "charmValueTv";
                break missingId;
            }

            // Unlike most ids here, constraintLayout and viewPager use camelCase resource names;
            // the R.id field must match the layout's id spelling exactly.
            ConstraintLayout constraintLayout = rootView.findViewById(cn.lannenia.favo.R.id.constraintLayout);
            if (constraintLayout == null) {
                missingId = "constraintLayout";
                break missingId;
            }

            ImageView contentBgIv = rootView.findViewById(cn.lannenia.favo.R.id.content_bg_iv);
            if (contentBgIv == null) {
                missingId = "contentBgIv";
                break missingId;
            }

            ConstraintLayout contentCs = rootView.findViewById(cn.lannenia.favo.R.id.content_cs);
            if (contentCs == null) {
                missingId = "contentCs";
                break missingId;
            }

            NetImageView contentTopBgIv = rootView.findViewById(cn.lannenia.favo.R.id.content_top_bg_iv);
            if (contentTopBgIv == null) {
                missingId = "contentTopBgIv";
                break missingId;
            }

            ImageView copyIv = rootView.findViewById(cn.lannenia.favo.R.id.copy_iv);
            if (copyIv == null) {
                missingId = "copyIv";
                break missingId;
            }

            ConstraintLayout csAction = rootView.findViewById(cn.lannenia.favo.R.id.cs_action);
            if (csAction == null) {
                missingId = "csAction";
                break missingId;
            }

            LinearLayout csActionLeft = rootView.findViewById(cn.lannenia.favo.R.id.cs_action_left);
            if (csActionLeft == null) {
                missingId = "csActionLeft";
                break missingId;
            }

            ConstraintLayout csTitle = rootView.findViewById(cn.lannenia.favo.R.id.cs_title);
            if (csTitle == null) {
                missingId = "csTitle";
                break missingId;
            }

            ConstraintLayout csWealthAndCharm = rootView.findViewById(cn.lannenia.favo.R.id.cs_wealth_and_charm);
            if (csWealthAndCharm == null) {
                missingId = "csWealthAndCharm";
                break missingId;
            }

            ImageView guardArrowIv = rootView.findViewById(cn.lannenia.favo.R.id.guard_arrow_iv);
            if (guardArrowIv == null) {
                missingId = "guardArrowIv";
                break missingId;
            }

            // Example: a layout lacking both copy_iv and guard_cs reports copyIv, because copy_iv
            // is looked up earlier; guard_cs is then never queried.
            ConstraintLayout guardCs = rootView.findViewById(cn.lannenia.favo.R.id.guard_cs);
            if (guardCs == null) {
                missingId = "guardCs";
                break missingId;
            }

            TextView guardDescTitleTv = rootView.findViewById(cn.lannenia.favo.R.id.guard_desc_title_tv);
            if (guardDescTitleTv == null) {
                missingId = "guardDescTitleTv";
                break missingId;
            }

            TypeFontTextView guardDescTv = rootView.findViewById(cn.lannenia.favo.R.id.guard_desc_tv);
            if (guardDescTv == null) {
                missingId = "guardDescTv";
                break missingId;
            }

            TextView guardTitleTv = rootView.findViewById(cn.lannenia.favo.R.id.guard_title_tv);
            if (guardTitleTv == null) {
                missingId = "guardTitleTv";
                break missingId;
            }

            // Because the local is a plain View, this check fails only when the id is absent,
            // never because of the view's class.
            View houseClickView = rootView.findViewById(cn.lannenia.favo.R.id.house_click_view);
            if (houseClickView == null) {
                missingId = "houseClickView";
                break missingId;
            }

            NetImageView houseIv = rootView.findViewById(cn.lannenia.favo.R.id.house_iv);
            if (houseIv == null) {
                missingId = "houseIv";
                break missingId;
            }

            ImageView iconCharmIv = rootView.findViewById(cn.lannenia.favo.R.id.icon_charm_iv);
            if (iconCharmIv == null) {
                missingId = "iconCharmIv";
                break missingId;
            }

            ImageView iconWealthIv = rootView.findViewById(cn.lannenia.favo.R.id.icon_wealth_iv);
            if (iconWealthIv == null) {
                missingId = "iconWealthIv";
                break missingId;
            }

            MagicIndicator indicator = rootView.findViewById(cn.lannenia.favo.R.id.indicator);
            if (indicator == null) {
                missingId = "indicator";
                break missingId;
            }

            ConstraintLayout indicatorCs = rootView.findViewById(cn.lannenia.favo.R.id.indicator_cs);
            if (indicatorCs == null) {
                missingId = "indicatorCs";
                break missingId;
            }

            // Bound as IconButtonTextView despite the iv prefix, like ivMore; code that uses
            // either field as an ImageView does not compile against this type.
            IconButtonTextView ivBack = rootView.findViewById(cn.lannenia.favo.R.id.iv_back);
            if (ivBack == null) {
                missingId = "ivBack";
                break missingId;
            }

            ImageView ivChatAudio = rootView.findViewById(cn.lannenia.favo.R.id.iv_chat_audio);
            if (ivChatAudio == null) {
                missingId = "ivChatAudio";
                break missingId;
            }

            ImageView ivChatVideo = rootView.findViewById(cn.lannenia.favo.R.id.iv_chat_video);
            if (ivChatVideo == null) {
                missingId = "ivChatVideo";
                break missingId;
            }

            NetImageView ivGuardAvatar = rootView.findViewById(cn.lannenia.favo.R.id.iv_guard_avatar);
            if (ivGuardAvatar == null) {
                missingId = "ivGuardAvatar";
                break missingId;
            }

            NetImageView ivGuardDress = rootView.findViewById(cn.lannenia.favo.R.id.iv_guard_dress);
            if (ivGuardDress == null) {
                missingId = "ivGuardDress";
                break missingId;
            }

            ImageView ivLike = rootView.findViewById(cn.lannenia.favo.R.id.iv_like);
            if (ivLike == null) {
                missingId = "ivLike";
                break missingId;
            }

            IconButtonTextView ivMore = rootView.findViewById(cn.lannenia.favo.R.id.iv_more);
            if (ivMore == null) {
                missingId = "ivMore";
                break missingId;
            }

            NetImageView ivRecentAchievement = rootView.findViewById(cn.lannenia.favo.R.id.iv_recent_achievement);
            if (ivRecentAchievement == null) {
                missingId = "ivRecentAchievement";
                break missingId;
            }

            ImageView ivReward = rootView.findViewById(cn.lannenia.favo.R.id.iv_reward);
            if (ivReward == null) {
                missingId = "ivReward";
                break missingId;
            }

            LinearLayout llAudio = rootView.findViewById(cn.lannenia.favo.R.id.ll_audio);
            if (llAudio == null) {
                missingId = "llAudio";
                break missingId;
            }

            LinearLayout llChatOrPickUp = rootView.findViewById(cn.lannenia.favo.R.id.ll_chat_or_pick_up);
            if (llChatOrPickUp == null) {
                missingId = "llChatOrPickUp";
                break missingId;
            }

            LoadingView loadView = rootView.findViewById(cn.lannenia.favo.R.id.load_view);
            if (loadView == null) {
                missingId = "loadView";
                break missingId;
            }

            LinearLayout maybeIdLl = rootView.findViewById(cn.lannenia.favo.R.id.maybe_id_ll);
            if (maybeIdLl == null) {
                missingId = "maybeIdLl";
                break missingId;
            }

            TextView maybeIdTv = rootView.findViewById(cn.lannenia.favo.R.id.maybe_id_tv);
            if (maybeIdTv == null) {
                missingId = "maybeIdTv";
                break missingId;
            }

            RecyclerView mediasRv = rootView.findViewById(cn.lannenia.favo.R.id.medias_rv);
            if (mediasRv == null) {
                missingId = "mediasRv";
                break missingId;
            }

            TextView nickTv = rootView.findViewById(cn.lannenia.favo.R.id.nick_tv);
            if (nickTv == null) {
                missingId = "nickTv";
                break missingId;
            }

            // When root_view is absent, the message reads rootView, not rootView2. A report naming
            // rootView therefore refers to this child lookup, because the outer root itself is
            // never looked up and cannot be reported missing.
            CoordinatorLayout rootView2 = rootView.findViewById(cn.lannenia.favo.R.id.root_view);
            if (rootView2 == null) {
                missingId = "rootView";
                break missingId;
            }

            RecyclerView rvVerifyInfo = rootView.findViewById(cn.lannenia.favo.R.id.rv_verify_info);
            if (rvVerifyInfo == null) {
                missingId = "rvVerifyInfo";
                break missingId;
            }

            // The toolbar id resolves to a CollapsingToolbarLayout, so the field named toolbar is
            // the collapsing container, not a Toolbar widget.
            CollapsingToolbarLayout toolbar = rootView.findViewById(cn.lannenia.favo.R.id.toolbar);
            if (toolbar == null) {
                missingId = "toolbar";
                break missingId;
            }

            NetImageView topBgIv = rootView.findViewById(cn.lannenia.favo.R.id.top_bg_iv);
            if (topBgIv == null) {
                missingId = "topBgIv";
                break missingId;
            }

            ConstraintLayout topContentCs = rootView.findViewById(cn.lannenia.favo.R.id.top_content_cs);
            if (topContentCs == null) {
                missingId = "topContentCs";
                break missingId;
            }

            ConstraintLayout topCs = rootView.findViewById(cn.lannenia.favo.R.id.top_cs);
            if (topCs == null) {
                missingId = "topCs";
                break missingId;
            }

            TypeFontTextView tvAudioDuration = rootView.findViewById(cn.lannenia.favo.R.id.tv_audio_duration);
            if (tvAudioDuration == null) {
                missingId = "tvAudioDuration";
                break missingId;
            }

            TextView tvChatOrPickUp = rootView.findViewById(cn.lannenia.favo.R.id.tv_chat_or_pick_up);
            if (tvChatOrPickUp == null) {
                missingId = "tvChatOrPickUp";
                break missingId;
            }

            TextView tvEdit = rootView.findViewById(cn.lannenia.favo.R.id.tv_edit);
            if (tvEdit == null) {
                missingId = "tvEdit";
                break missingId;
            }

            TextView tvOnlineStatus = rootView.findViewById(cn.lannenia.favo.R.id.tv_online_status);
            if (tvOnlineStatus == null) {
                missingId = "tvOnlineStatus";
                break missingId;
            }

            TextView verifyTitleTv = rootView.findViewById(cn.lannenia.favo.R.id.verify_title_tv);
            if (verifyTitleTv == null) {
                missingId = "verifyTitleTv";
                break missingId;
            }

            // Reported names are literal strings kept apart from the R.id references. Renaming an
            // id in the layout changes the lookup but not the message unless this string is edited
            // too.
            ViewPager viewPager = rootView.findViewById(cn.lannenia.favo.R.id.viewPager);
            if (viewPager == null) {
                missingId = "viewPager";
                break missingId;
            }

            View viewStatusBar = rootView.findViewById(cn.lannenia.favo.R.id.view_status_bar);
            if (viewStatusBar == null) {
                missingId = "viewStatusBar";
                break missingId;
            }

            ConstraintLayout wealthCs = rootView.findViewById(cn.lannenia.favo.R.id.wealth_cs);
            if (wealthCs == null) {
                missingId = "wealthCs";
                break missingId;
            }

            TextView wealthLevelTv = rootView.findViewById(cn.lannenia.favo.R.id.wealth_level_tv);
            if (wealthLevelTv == null) {
                missingId = "wealthLevelTv";
                break missingId;
            }

            TextView wealthValueTitleTv = rootView.findViewById(cn.lannenia.favo.R.id.wealth_value_title_tv);
            if (wealthValueTitleTv == null) {
                missingId = "wealthValueTitleTv";
                break missingId;
            }

            // Last lookup; a layout missing only wealth_value_tv passes every earlier check before
            // failing here.
            TypeFontTextView wealthValueTv = rootView.findViewById(cn.lannenia.favo.R.id.wealth_value_tv);
            if (wealthValueTv == null) {
                missingId = "wealthValueTv";
                break missingId;
            }

            // Reached only after every lookup succeeded. The cast of rootView comes last, so a
            // root that is not a CoordinatorLayout goes through all the lookups before it fails
            // with ClassCastException.
            return new UserProfileBinding((CoordinatorLayout) rootView, appBar, audioPlayIv, audioPlayLottieView,
                    avatarIv, bottomBgIv, charmCs, charmLevelTv, charmValueTitleTv, charmValueTv,
                    constraintLayout, contentBgIv, contentCs, contentTopBgIv, copyIv, csAction,
                    csActionLeft, csTitle, csWealthAndCharm, guardArrowIv, guardCs, guardDescTitleTv,
                    guardDescTv, guardTitleTv, houseClickView, houseIv, iconCharmIv, iconWealthIv,
                    indicator, indicatorCs, ivBack, ivChatAudio, ivChatVideo, ivGuardAvatar,
                    ivGuardDress, ivLike, ivMore, ivRecentAchievement, ivReward, llAudio,
                    llChatOrPickUp, loadView, maybeIdLl, maybeIdTv, mediasRv, nickTv,
                    rootView2, rvVerifyInfo, toolbar, topBgIv, topContentCs, topCs,
                    tvAudioDuration, tvChatOrPickUp, tvEdit, tvOnlineStatus, verifyTitleTv, viewPager,
                    viewStatusBar, wealthCs, wealthLevelTv, wealthValueTitleTv, wealthValueTv);
        }
        // concat joins the fixed prefix with the recorded name. For example, a root lacking only
        // wealth_value_tv yields "Missing required view with ID: wealthValueTv". Every path to
        // this line assigns missingId first, which Java's definite-assignment rule requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

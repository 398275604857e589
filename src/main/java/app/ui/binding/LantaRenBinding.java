/*
 * Binds the activity_voice_room layout to a set of typed, final view references: the root
 * ConstraintLayout plus every child the screen code needs, from containers and image views to two
 * RecyclerViews, a Lottie animation view and a ViewStub. Both inflate overloads create the tree
 * and hand it to bind. bind looks up each child by id in a fixed order and calls the constructor
 * only when all are found. The first absent child ends the lookups and produces a
 * NullPointerException carrying that child's field name. The class holds no state besides these
 * references and does no work on them after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Building through bind guarantees that no field is null. Building an instance directly with the
 * public constructor skips that check, because the constructor only copies its arguments.
 */
public final class LantaRenBinding {
    /**
     * The same object as the View handed to bind, cast to ConstraintLayout. getRoot returns it,
     * and every other field points to this view or a view inside it, since each was found by
     * searching from it.
     */
    public final ConstraintLayout rootView;

    public final Banner banner;

    /**
     * A ConstraintLayout Barrier draws nothing and only positions constrained views from the edges
     * of the views it references, yet bind still requires it to be present.
     */
    public final Barrier barrier;

    public final LinearLayout bottomLl;

    public final ConstraintLayout csBottom;

    public final ConstraintLayout csBottomApplyList;

    public final ConstraintLayout csOnlineUser;

    public final ConstraintLayout csPeopleEnter;

    public final ConstraintLayout csPeopleEnterRoot;

    public final ConstraintLayout csRoomInfo;

    /**
     * Found by R.id.cs_root like any child. findViewById also matches the view it is called on, so
     * this is the same object as rootView if the root itself carries that id.
     */
    public final ConstraintLayout csRoot;

    public final ConstraintLayout csTop;

    public final ImageView ivBottomChat;

    public final ImageView ivBottomEmotion;

    public final ImageView ivBottomMicrophone;

    public final ImageView ivBottomSeatApply;

    public final ImageView ivBottomSet;

    public final ImageView ivCrownFirst;

    public final ImageView ivCrownSecond;

    public final ImageView ivCrownThird;

    public final NetImageView ivImageEnd;

    public final NetImageView ivImageStart;

    public final ImageView ivLeaveRoom;

    public final ImageView ivMore;

    public final NetImageView ivOnlineUser1;

    public final NetImageView ivOnlineUser2;

    public final NetImageView ivOnlineUser3;

    public final NetImageView ivRoomBg;

    public final NetImageView ivWealth;

    public final LoadingView loadingView;

    public final LottieAnimationView lottieGift;

    /**
     * Neither RecyclerView gets a layout manager or adapter here. A RecyclerView without a layout
     * manager lays out no items, so the owning code must attach both before any rows appear.
     */
    public final RecyclerView recyclerviewSeat;

    public final RecyclerView rvList;

    public final TextView tvAnnouncements;

    public final TextView tvBottomMessage;

    public final TextView tvChatRoomCollect;

    public final TextView tvChatRoomId;

    public final TextView tvChatRoomName;

    public final TextView tvContent;

    public final TextView tvContributionsList;

    public final TextView tvOnlineNumber;

    /**
     * This field and the next two are typed as plain View, so bind applies no cast and accepts a
     * view of any type under their ids.
     */
    public final View viewRedHintApply;

    public final View viewRedHintGift;

    public final View viewStatusBar;

    /**
     * Holds the stub itself, not the view it inflates. ViewStub.inflate replaces the stub in its
     * parent and can be called only once. After that, this field points at a detached stub, and
     * the inflated view must be taken from the return value of inflate.
     */
    public final ViewStub viewStubLivingEnd;

    /**
     * Copies each argument into the field of the same name. Many parameters share a type, so two
     * swapped arguments at the call in bind would still compile and would silently attach views to
     * the wrong fields.
     */
    public LantaRenBinding(ConstraintLayout rootView, Banner banner, Barrier barrier,
            LinearLayout bottomLl, ConstraintLayout csBottom, ConstraintLayout csBottomApplyList,
            ConstraintLayout csOnlineUser, ConstraintLayout csPeopleEnter,
            ConstraintLayout csPeopleEnterRoot, ConstraintLayout csRoomInfo,
            ConstraintLayout csRoot, ConstraintLayout csTop, ImageView ivBottomChat,
            ImageView ivBottomEmotion, ImageView ivBottomMicrophone, ImageView ivBottomSeatApply,
            ImageView ivBottomSet, ImageView ivCrownFirst, ImageView ivCrownSecond,
            ImageView ivCrownThird, NetImageView ivImageEnd, NetImageView ivImageStart,
            ImageView ivLeaveRoom, ImageView ivMore, NetImageView ivOnlineUser1,
            NetImageView ivOnlineUser2, NetImageView ivOnlineUser3, NetImageView ivRoomBg,
            NetImageView ivWealth, LoadingView loadingView, LottieAnimationView lottieGift,
            RecyclerView recyclerviewSeat, RecyclerView rvList, TextView tvAnnouncements,
            TextView tvBottomMessage, TextView tvChatRoomCollect, TextView tvChatRoomId,
            TextView tvChatRoomName, TextView tvContent, TextView tvContributionsList,
            TextView tvOnlineNumber, View viewRedHintApply, View viewRedHintGift, View viewStatusBar,
            ViewStub viewStubLivingEnd) {
        this.rootView = rootView;
        this.banner = banner;
        this.barrier = barrier;
        this.bottomLl = bottomLl;
        this.csBottom = csBottom;
        this.csBottomApplyList = csBottomApplyList;
        this.csOnlineUser = csOnlineUser;
        this.csPeopleEnter = csPeopleEnter;
        this.csPeopleEnterRoot = csPeopleEnterRoot;
        this.csRoomInfo = csRoomInfo;
        this.csRoot = csRoot;
        this.csTop = csTop;
        this.ivBottomChat = ivBottomChat;
        this.ivBottomEmotion = ivBottomEmotion;
        this.ivBottomMicrophone = ivBottomMicrophone;
        this.ivBottomSeatApply = ivBottomSeatApply;
        this.ivBottomSet = ivBottomSet;
        this.ivCrownFirst = ivCrownFirst;
        this.ivCrownSecond = ivCrownSecond;
        this.ivCrownThird = ivCrownThird;
        this.ivImageEnd = ivImageEnd;
        this.ivImageStart = ivImageStart;
        this.ivLeaveRoom = ivLeaveRoom;
        this.ivMore = ivMore;
        this.ivOnlineUser1 = ivOnlineUser1;
        this.ivOnlineUser2 = ivOnlineUser2;
        this.ivOnlineUser3 = ivOnlineUser3;
        this.ivRoomBg = ivRoomBg;
        this.ivWealth = ivWealth;
        this.loadingView = loadingView;
        this.lottieGift = lottieGift;
        this.recyclerviewSeat = recyclerviewSeat;
        this.rvList = rvList;
        this.tvAnnouncements = tvAnnouncements;
        this.tvBottomMessage = tvBottomMessage;
        this.tvChatRoomCollect = tvChatRoomCollect;
        this.tvChatRoomId = tvChatRoomId;
        this.tvChatRoomName = tvChatRoomName;
        this.tvContent = tvContent;
        this.tvContributionsList = tvContributionsList;
        this.tvOnlineNumber = tvOnlineNumber;
        this.viewRedHintApply = viewRedHintApply;
        this.viewRedHintGift = viewRedHintGift;
        this.viewStatusBar = viewStatusBar;
        this.viewStubLivingEnd = viewStubLivingEnd;
    }

    /**
     * Returns rootView typed as ConstraintLayout, so callers need no cast to use layout-specific
     * methods.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build LayoutParams from. The layout
     * root's own layout_width and layout_height are therefore not applied until the caller adds
     * the view somewhere.
     */
    public static LantaRenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot true would make the inflater return the parent instead of the
     * layout root. Adding the view by hand afterwards keeps root as the layout's own root, which
     * bind needs. A null parent combined with attachToParent true throws at addView.
     */
    public static LantaRenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_voice_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the children in field order and casts each found view to its declared type. A view of
     * the wrong type under an id throws ClassCastException at its cast, while an absent one breaks
     * out to the NullPointerException below. rootView must be a ConstraintLayout, since it is cast
     * after the lookups.
     */
    public static LantaRenBinding bind(View rootView) {
        // Each lookup records the field name first, so the error names the first missing view.
        String missingId;
        missingView: {
            // banner is looked up first, so a tree lacking all of these children reports banner
            // rather than any later name.
            missingId = "banner";
            Banner banner = (Banner) rootView.findViewById(R.id.banner);
            if (banner == null) {
                break missingView;
            }

            missingId = "barrier";
            Barrier barrier = (Barrier) rootView.findViewById(R.id.barrier);
            if (barrier == null) {
                break missingView;
            }

            missingId = "bottomLl";
            LinearLayout bottomLl = (LinearLayout) rootView.findViewById(R.id.bottom_ll);
            if (bottomLl == null) {
                break missingView;
            }

            missingId = "csBottom";
            ConstraintLayout csBottom = (ConstraintLayout) rootView.findViewById(R.id.cs_bottom);
            if (csBottom == null) {
                break missingView;
            }

            missingId = "csBottomApplyList";
            ConstraintLayout csBottomApplyList = (ConstraintLayout) rootView.findViewById(R.id.cs_bottom_apply_list);
            if (csBottomApplyList == null) {
                break missingView;
            }

            missingId = "csOnlineUser";
            ConstraintLayout csOnlineUser = (ConstraintLayout) rootView.findViewById(R.id.cs_online_user);
            if (csOnlineUser == null) {
                break missingView;
            }

            missingId = "csPeopleEnter";
            ConstraintLayout csPeopleEnter = (ConstraintLayout) rootView.findViewById(R.id.cs_people_enter);
            if (csPeopleEnter == null) {
                break missingView;
            }

            missingId = "csPeopleEnterRoot";
            ConstraintLayout csPeopleEnterRoot = (ConstraintLayout) rootView.findViewById(R.id.cs_people_enter_root);
            if (csPeopleEnterRoot == null) {
                break missingView;
            }

            missingId = "csRoomInfo";
            ConstraintLayout csRoomInfo = (ConstraintLayout) rootView.findViewById(R.id.cs_room_info);
            if (csRoomInfo == null) {
                break missingView;
            }

            missingId = "csRoot";
            ConstraintLayout csRoot = (ConstraintLayout) rootView.findViewById(R.id.cs_root);
            if (csRoot == null) {
                break missingView;
            }

            missingId = "csTop";
            ConstraintLayout csTop = (ConstraintLayout) rootView.findViewById(R.id.cs_top);
            if (csTop == null) {
                break missingView;
            }

            missingId = "ivBottomChat";
            ImageView ivBottomChat = (ImageView) rootView.findViewById(R.id.iv_bottom_chat);
            if (ivBottomChat == null) {
                break missingView;
            }

            missingId = "ivBottomEmotion";
            ImageView ivBottomEmotion = (ImageView) rootView.findViewById(R.id.iv_bottom_emotion);
            if (ivBottomEmotion == null) {
                break missingView;
            }

            missingId = "ivBottomMicrophone";
            ImageView ivBottomMicrophone = (ImageView) rootView.findViewById(R.id.iv_bottom_microphone);
            if (ivBottomMicrophone == null) {
                break missingView;
            }

            missingId = "ivBottomSeatApply";
            ImageView ivBottomSeatApply = (ImageView) rootView.findViewById(R.id.iv_bottom_seat_apply);
            if (ivBottomSeatApply == null) {
                break missingView;
            }

            missingId = "ivBottomSet";
            ImageView ivBottomSet = (ImageView) rootView.findViewById(R.id.iv_bottom_set);
            if (ivBottomSet == null) {
                break missingView;
            }

            missingId = "ivCrownFirst";
            ImageView ivCrownFirst = (ImageView) rootView.findViewById(R.id.iv_crown_first);
            if (ivCrownFirst == null) {
                break missingView;
            }

            missingId = "ivCrownSecond";
            ImageView ivCrownSecond = (ImageView) rootView.findViewById(R.id.iv_crown_second);
            if (ivCrownSecond == null) {
                break missingView;
            }

            missingId = "ivCrownThird";
            ImageView ivCrownThird = (ImageView) rootView.findViewById(R.id.iv_crown_third);
            if (ivCrownThird == null) {
                break missingView;
            }

            missingId = "ivImageEnd";
            NetImageView ivImageEnd = (NetImageView) rootView.findViewById(R.id.iv_image_end);
            if (ivImageEnd == null) {
                break missingView;
            }

            missingId = "ivImageStart";
            NetImageView ivImageStart = (NetImageView) rootView.findViewById(R.id.iv_image_start);
            if (ivImageStart == null) {
                break missingView;
            }

            missingId = "ivLeaveRoom";
            ImageView ivLeaveRoom = (ImageView) rootView.findViewById(R.id.iv_leave_room);
            if (ivLeaveRoom == null) {
                break missingView;
            }

            missingId = "ivMore";
            ImageView ivMore = (ImageView) rootView.findViewById(R.id.iv_more);
            if (ivMore == null) {
                break missingView;
            }

            // The three numbered views iv_online_user1 to iv_online_user3 are looked up one by
            // one, and each is required. Removing any of them from the layout makes bind stop at
            // that name.
            missingId = "ivOnlineUser1";
            NetImageView ivOnlineUser1 = (NetImageView) rootView.findViewById(R.id.iv_online_user1);
            if (ivOnlineUser1 == null) {
                break missingView;
            }

            missingId = "ivOnlineUser2";
            NetImageView ivOnlineUser2 = (NetImageView) rootView.findViewById(R.id.iv_online_user2);
            if (ivOnlineUser2 == null) {
                break missingView;
            }

            missingId = "ivOnlineUser3";
            NetImageView ivOnlineUser3 = (NetImageView) rootView.findViewById(R.id.iv_online_user3);
            if (ivOnlineUser3 == null) {
                break missingView;
            }

            missingId = "ivRoomBg";
            NetImageView ivRoomBg = (NetImageView) rootView.findViewById(R.id.iv_room_bg);
            if (ivRoomBg == null) {
                break missingView;
            }

            missingId = "ivWealth";
            NetImageView ivWealth = (NetImageView) rootView.findViewById(R.id.iv_wealth);
            if (ivWealth == null) {
                break missingView;
            }

            missingId = "loadingView";
            LoadingView loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
            if (loadingView == null) {
                break missingView;
            }

            missingId = "lottieGift";
            LottieAnimationView lottieGift = (LottieAnimationView) rootView.findViewById(R.id.lottie_gift);
            if (lottieGift == null) {
                break missingView;
            }

            missingId = "recyclerviewSeat";
            RecyclerView recyclerviewSeat = (RecyclerView) rootView.findViewById(R.id.recyclerview_seat);
            if (recyclerviewSeat == null) {
                break missingView;
            }

            missingId = "rvList";
            RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
            if (rvList == null) {
                break missingView;
            }

            missingId = "tvAnnouncements";
            TextView tvAnnouncements = (TextView) rootView.findViewById(R.id.tv_announcements);
            if (tvAnnouncements == null) {
                break missingView;
            }

            missingId = "tvBottomMessage";
            TextView tvBottomMessage = (TextView) rootView.findViewById(R.id.tv_bottom_message);
            if (tvBottomMessage == null) {
                break missingView;
            }

            missingId = "tvChatRoomCollect";
            TextView tvChatRoomCollect = (TextView) rootView.findViewById(R.id.tv_chat_room_collect);
            if (tvChatRoomCollect == null) {
                break missingView;
            }

            missingId = "tvChatRoomId";
            TextView tvChatRoomId = (TextView) rootView.findViewById(R.id.tv_chat_room_id);
            if (tvChatRoomId == null) {
                break missingView;
            }

            missingId = "tvChatRoomName";
            TextView tvChatRoomName = (TextView) rootView.findViewById(R.id.tv_chat_room_name);
            if (tvChatRoomName == null) {
                break missingView;
            }

            missingId = "tvContent";
            TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingView;
            }

            missingId = "tvContributionsList";
            TextView tvContributionsList = (TextView) rootView.findViewById(R.id.tv_contributions_list);
            if (tvContributionsList == null) {
                break missingView;
            }

            missingId = "tvOnlineNumber";
            TextView tvOnlineNumber = (TextView) rootView.findViewById(R.id.tv_online_number);
            if (tvOnlineNumber == null) {
                break missingView;
            }

            missingId = "viewRedHintApply";
            View viewRedHintApply = rootView.findViewById(R.id.view_red_hint_apply);
            if (viewRedHintApply == null) {
                break missingView;
            }

            missingId = "viewRedHintGift";
            View viewRedHintGift = rootView.findViewById(R.id.view_red_hint_gift);
            if (viewRedHintGift == null) {
                break missingView;
            }

            missingId = "viewStatusBar";
            View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
            if (viewStatusBar == null) {
                break missingView;
            }

            missingId = "viewStubLivingEnd";
            // Once the stub has been inflated it is no longer in the tree. Binding such a tree
            // again therefore fails here unless another view now carries this id.
            ViewStub viewStubLivingEnd = (ViewStub) rootView.findViewById(R.id.view_stub_living_end);
            if (viewStubLivingEnd == null) {
                break missingView;
            }

            // Reached only after every lookup has succeeded, so the cast of rootView runs last. A
            // root that is not a ConstraintLayout fails with ClassCastException, and only once all
            // children have been found.
            return new LantaRenBinding((ConstraintLayout) rootView, banner, barrier, bottomLl,
                    csBottom, csBottomApplyList, csOnlineUser, csPeopleEnter, csPeopleEnterRoot,
                    csRoomInfo, csRoot, csTop, ivBottomChat, ivBottomEmotion, ivBottomMicrophone,
                    ivBottomSeatApply, ivBottomSet, ivCrownFirst, ivCrownSecond, ivCrownThird,
                    ivImageEnd, ivImageStart, ivLeaveRoom, ivMore, ivOnlineUser1, ivOnlineUser2,
                    ivOnlineUser3, ivRoomBg, ivWealth, loadingView, lottieGift, recyclerviewSeat,
                    rvList, tvAnnouncements, tvBottomMessage, tvChatRoomCollect, tvChatRoomId,
                    tvChatRoomName, tvContent, tvContributionsList, tvOnlineNumber,
                    viewRedHintApply, viewRedHintGift, viewStatusBar, viewStubLivingEnd);
        }
        // Only the break statements lead here. For example, if banner, barrier and bottom_ll are
        // found but cs_bottom is absent, missingId was last set to csBottom. The message then ends
        // in csBottom, the field name, so the layout must be searched for cs_bottom.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

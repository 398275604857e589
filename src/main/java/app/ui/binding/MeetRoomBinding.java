/*
 * Collects the views of the meeting-room screen layout into final fields. These include animation
 * views from the Lottie and SVGA libraries, a custom image view and loading view, a ViewStub, and
 * a nested TitleBarBinding for the included title bar. inflate builds the layout and passes its
 * root to bind, which looks up twenty-five children by id in a fixed order. bind either returns a
 * populated binding or throws NullPointerException naming the first missing id. The root itself
 * must be a ConstraintLayout, and no field changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.titlebar.TitleBarBinding;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

public final class MeetRoomBinding {
    public final ConstraintLayout root;

    public final TextView autoLeaveText;

    public final NetImageView avatarView;

    public final LinearLayout bottomLayout;

    public final SVGAImageView burstSvgaImage;

    /**
     * Found by id cs_root inside the tree, so it is a separate field from root, which holds the
     * view bind was given.
     */
    public final ConstraintLayout csRoot;

    public final NetImageView fundsImage;

    public final SVGAImageView giftShopImage;

    public final ImageView girlsTitleImage;

    /**
     * Holds the ViewStub as it exists at bind time. Once the stub is inflated it removes itself
     * from the hierarchy, so the inflated content must be taken from the view that
     * ViewStub.inflate returns, not from this field.
     */
    public final ViewStub guideViewStub;

    public final ConstraintLayout hostSeatLayout;

    /**
     * Nested binding for the included title bar, produced by TitleBarBinding.bind from the view
     * with id include_title_bar.
     */
    public final TitleBarBinding titleBar;

    public final ImageView muteStatusImage;

    public final ImageView emptySeatImage;

    public final ImageView lightImage;

    public final LoadingView loadingView;

    public final LottieAnimationView micActiveAnimation;

    public final ImageView microphoneStatusImage;

    public final TextView onlineCountText;

    public final RecyclerView onlineRecyclerView;

    public final ImageView redPackageImage;

    public final LinearLayout rightMenuLayout;

    public final RecyclerView listRecyclerView;

    public final ImageView seatActionImage;

    public final ImageView taskImage;

    public final ImageView nickImage;

    /**
     * Several parameters share a type, such as the many ImageView ones and the two NetImageView,
     * SVGAImageView and RecyclerView pairs. The order used by bind must match this one exactly, or
     * views are silently swapped.
     */
    public MeetRoomBinding(ConstraintLayout root, TextView autoLeaveText, NetImageView avatarView,
                           LinearLayout bottomLayout, SVGAImageView burstSvgaImage,
                           ConstraintLayout csRoot, NetImageView fundsImage,
                           SVGAImageView giftShopImage, ImageView girlsTitleImage,
                           ViewStub guideViewStub, ConstraintLayout hostSeatLayout,
                           TitleBarBinding titleBar, ImageView muteStatusImage,
                           ImageView emptySeatImage, ImageView lightImage, LoadingView loadingView,
                           LottieAnimationView micActiveAnimation, ImageView microphoneStatusImage,
                           TextView onlineCountText, RecyclerView onlineRecyclerView,
                           ImageView redPackageImage, LinearLayout rightMenuLayout,
                           RecyclerView listRecyclerView, ImageView seatActionImage,
                           ImageView taskImage, ImageView nickImage) {
        this.root = root;
        this.autoLeaveText = autoLeaveText;
        this.avatarView = avatarView;
        this.bottomLayout = bottomLayout;
        this.burstSvgaImage = burstSvgaImage;
        this.csRoot = csRoot;
        this.fundsImage = fundsImage;
        this.giftShopImage = giftShopImage;
        this.girlsTitleImage = girlsTitleImage;
        this.guideViewStub = guideViewStub;
        this.hostSeatLayout = hostSeatLayout;
        this.titleBar = titleBar;
        this.muteStatusImage = muteStatusImage;
        this.emptySeatImage = emptySeatImage;
        this.lightImage = lightImage;
        this.loadingView = loadingView;
        this.micActiveAnimation = micActiveAnimation;
        this.microphoneStatusImage = microphoneStatusImage;
        this.onlineCountText = onlineCountText;
        this.onlineRecyclerView = onlineRecyclerView;
        this.redPackageImage = redPackageImage;
        this.rightMenuLayout = rightMenuLayout;
        this.listRecyclerView = listRecyclerView;
        this.seatActionImage = seatActionImage;
        this.taskImage = taskImage;
        this.nickImage = nickImage;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given layout params from a
     * container.
     */
    public static MeetRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeetRoomBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the layout root is returned instead of the parent.
        // Attachment, when requested, happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_meet_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeetRoomBinding bind(View rootView) {
        String missingId;
        // Each lookup first records its camel-case name in missingId, and a null result breaks to
        // the throw after the block, so the exception names exactly the first view that was
        // absent.
        missingId:
        {
            missingId = "autoLeaveTv";
            // findViewById is generic and casts its result to the declared type. Each view must
            // therefore have the type shown, or a ClassCastException is thrown instead of the
            // NullPointerException below.
            TextView autoLeaveText = rootView.findViewById(R.id.auto_leave_tv);
            if (autoLeaveText == null) {
                break missingId;
            }

            missingId = "avatarView";
            NetImageView avatarView = rootView.findViewById(R.id.avatar_view);
            if (avatarView == null) {
                break missingId;
            }

            missingId = "bottomLl";
            LinearLayout bottomLayout = rootView.findViewById(R.id.bottom_ll);
            if (bottomLayout == null) {
                break missingId;
            }

            missingId = "burstSvgaImg";
            SVGAImageView burstSvgaImage = rootView.findViewById(R.id.burst_svga_img);
            if (burstSvgaImage == null) {
                break missingId;
            }

            missingId = "csRoot";
            ConstraintLayout csRoot = rootView.findViewById(R.id.cs_root);
            if (csRoot == null) {
                break missingId;
            }

            missingId = "fundsIv";
            NetImageView fundsImage = rootView.findViewById(R.id.funds_iv);
            if (fundsImage == null) {
                break missingId;
            }

            missingId = "giftShopIv";
            SVGAImageView giftShopImage = rootView.findViewById(R.id.gift_shop_iv);
            if (giftShopImage == null) {
                break missingId;
            }

            missingId = "girlsTitleTv";
            ImageView girlsTitleImage = rootView.findViewById(R.id.girls_title_tv);
            if (girlsTitleImage == null) {
                break missingId;
            }

            missingId = "guideViewStub";
            // The stub must still be in the hierarchy when bind runs. Binding after the stub has
            // been inflated finds nothing for this id and throws with guideViewStub.
            ViewStub guideViewStub = rootView.findViewById(R.id.guide_view_stub);
            if (guideViewStub == null) {
                break missingId;
            }

            missingId = "hostSeatCs";
            ConstraintLayout hostSeatLayout = rootView.findViewById(R.id.host_seat_cs);
            if (hostSeatLayout == null) {
                break missingId;
            }

            missingId = "includeTitleBar";
            // The included layout's root is found by the include's id and only then wrapped by
            // TitleBarBinding.bind, so that method always receives a non-null view.
            View titleBarView = rootView.findViewById(R.id.include_title_bar);
            if (titleBarView == null) {
                break missingId;
            }
            TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);

            missingId = "ivMuteStatus";
            ImageView muteStatusImage = rootView.findViewById(R.id.iv_mute_status);
            if (muteStatusImage == null) {
                break missingId;
            }

            missingId = "ivSeatEmpty";
            ImageView emptySeatImage = rootView.findViewById(R.id.iv_seat_empty);
            if (emptySeatImage == null) {
                break missingId;
            }

            missingId = "lightIv";
            ImageView lightImage = rootView.findViewById(R.id.light_iv);
            if (lightImage == null) {
                break missingId;
            }

            missingId = "loadingView";
            LoadingView loadingView = rootView.findViewById(R.id.loading_view);
            if (loadingView == null) {
                break missingId;
            }

            missingId = "lottieViewMicActive";
            LottieAnimationView micActiveAnimation = rootView.findViewById(R.id.lottie_view_mic_active);
            if (micActiveAnimation == null) {
                break missingId;
            }

            missingId = "microphoneStatusIv";
            ImageView microphoneStatusImage = rootView.findViewById(R.id.microphone_status_iv);
            if (microphoneStatusImage == null) {
                break missingId;
            }

            missingId = "onlineCountTv";
            TextView onlineCountText = rootView.findViewById(R.id.online_count_tv);
            if (onlineCountText == null) {
                break missingId;
            }

            missingId = "onlineRecycleView";
            RecyclerView onlineRecyclerView = rootView.findViewById(R.id.online_recycle_view);
            if (onlineRecyclerView == null) {
                break missingId;
            }

            missingId = "redPackageIv";
            ImageView redPackageImage = rootView.findViewById(R.id.red_package_iv);
            if (redPackageImage == null) {
                break missingId;
            }

            missingId = "rightMenuLl";
            LinearLayout rightMenuLayout = rootView.findViewById(R.id.right_menu_ll);
            if (rightMenuLayout == null) {
                break missingId;
            }

            missingId = "rvList";
            RecyclerView listRecyclerView = rootView.findViewById(R.id.rv_list);
            if (listRecyclerView == null) {
                break missingId;
            }

            missingId = "seatActionIv";
            ImageView seatActionImage = rootView.findViewById(R.id.seat_action_iv);
            if (seatActionImage == null) {
                break missingId;
            }

            missingId = "taskIv";
            ImageView taskImage = rootView.findViewById(R.id.task_iv);
            if (taskImage == null) {
                break missingId;
            }

            missingId = "tvNick";
            // Typed as ImageView like the other image lookups, so the view with id tv_nick must be
            // an ImageView for the cast to succeed.
            ImageView nickImage = rootView.findViewById(R.id.tv_nick);
            if (nickImage == null) {
                break missingId;
            }

            // The cast of rootView happens only after every lookup has succeeded, so a root that
            // is not a ConstraintLayout fails with ClassCastException, not with a missing-id
            // message.
            return new MeetRoomBinding(
                    (ConstraintLayout) rootView,
                    autoLeaveText,
                    avatarView,
                    bottomLayout,
                    burstSvgaImage,
                    csRoot,
                    fundsImage,
                    giftShopImage,
                    girlsTitleImage,
                    guideViewStub,
                    hostSeatLayout,
                    titleBar,
                    muteStatusImage,
                    emptySeatImage,
                    lightImage,
                    loadingView,
                    micActiveAnimation,
                    microphoneStatusImage,
                    onlineCountText,
                    onlineRecyclerView,
                    redPackageImage,
                    rightMenuLayout,
                    listRecyclerView,
                    seatActionImage,
                    taskImage,
                    nickImage);
        }
        // Reached only by a break. For example, a layout without light_iv passes the first
        // thirteen lookups and throws Missing required view with ID: lightIv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the fragment_message layout under a ConstraintLayout
 * root. These include a title bar with status icons, an entrance area with a NetImageView and an
 * SVGA animation view, a tab indicator paired with a ViewPager, inform text and close controls,
 * several guide images, and four ViewStubs for content inflated later. The inflate overloads
 * inflate that layout and hand the root to bind. bind looks up all twenty-one children in a fixed
 * order and throws NullPointerException naming the first one absent. An instance built by bind
 * therefore has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMessageBinding {
    public final ConstraintLayout rootView;
    
    /**
     * Stored as a ViewStub, not as the view it will become; inflating the stub replaces it in the
     * hierarchy, so the inflated content must be taken from the stub's inflate result rather than
     * from this field.
     */
    public final ViewStub chatRedPackageVs;
    
    public final ConstraintLayout clLayout;
    
    public final NetImageView entranceImg;
    
    public final FrameLayout entranceLayout;
    
    public final SVGAImageView entranceSvga;
    
    public final ViewStub femaleMatchVs;
    
    public final MagicIndicator indicator;
    
    public final ImageView interactFriendsGuideIv;
    
    public final ImageView ivInformClose;
    
    public final ImageView ivOneKeyPickup;
    
    public final ImageView ivStatus;
    
    public final ImageView ivStatusGuide;
    
    public final ImageView meetRoomRedPackageIv;
    
    public final ImageView messageGuideBorderIv;
    
    /**
     * An inner ConstraintLayout found by R.id.title_bar, separate from rootView.
     */
    public final ConstraintLayout titleBar;
    
    public final TextView tvInformOpen;
    
    public final TextView tvInformTitle;
    
    public final ViewPager viewPager;
    
    /**
     * Typed as plain View, so any view type placed under this ID satisfies the binding.
     */
    public final View viewStatusBar;
    
    public final ViewStub vsOnlineFriendEntrance;
    
    public final ViewStub vsVideoInvite;
    
    public FragmentMessageBinding(ConstraintLayout rootView, ViewStub chatRedPackageVs,
            ConstraintLayout clLayout, NetImageView entranceImg, FrameLayout entranceLayout,
            SVGAImageView entranceSvga, ViewStub femaleMatchVs, MagicIndicator indicator,
            ImageView interactFriendsGuideIv, ImageView ivInformClose, ImageView ivOneKeyPickup,
            ImageView ivStatus, ImageView ivStatusGuide, ImageView meetRoomRedPackageIv,
            ImageView messageGuideBorderIv, ConstraintLayout titleBar, TextView tvInformOpen,
            TextView tvInformTitle, ViewPager viewPager, View viewStatusBar,
            ViewStub vsOnlineFriendEntrance, ViewStub vsVideoInvite) {
        this.rootView = rootView;
        this.chatRedPackageVs = chatRedPackageVs;
        this.clLayout = clLayout;
        this.entranceImg = entranceImg;
        this.entranceLayout = entranceLayout;
        this.entranceSvga = entranceSvga;
        this.femaleMatchVs = femaleMatchVs;
        this.indicator = indicator;
        this.interactFriendsGuideIv = interactFriendsGuideIv;
        this.ivInformClose = ivInformClose;
        this.ivOneKeyPickup = ivOneKeyPickup;
        this.ivStatus = ivStatus;
        this.ivStatusGuide = ivStatusGuide;
        this.meetRoomRedPackageIv = meetRoomRedPackageIv;
        this.messageGuideBorderIv = messageGuideBorderIv;
        this.titleBar = titleBar;
        this.tvInformOpen = tvInformOpen;
        this.tvInformTitle = tvInformTitle;
        this.viewPager = viewPager;
        this.viewStatusBar = viewStatusBar;
        this.vsOnlineFriendEntrance = vsOnlineFriendEntrance;
        this.vsVideoInvite = vsVideoInvite;
    }
    
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static FragmentMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static FragmentMessageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then calls addView only when asked. The parent still supplies
        // layout parameters, and bind always receives the inflated root. When attachToParent is
        // true the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static FragmentMessageBinding bind(View rootView) {
        String missingId;
        // Each of the twenty-one lookups sets missingId before searching, and a null result breaks
        // to the throw after the block. If tv_inform_title is absent, sixteen lookups succeed and
        // the message ends in "tvInformTitle"; the views after it are never searched.
        missingId: {
            missingId = "chatRedPackageVs";
            // This ID is written in camel case, unlike most others here; the name reported on
            // failure matches it either way.
            ViewStub chatRedPackageVs = rootView.findViewById(R.id.chatRedPackageVs);
            if (chatRedPackageVs == null) {
                break missingId;
            }
            
            missingId = "clLayout";
            ConstraintLayout clLayout = rootView.findViewById(R.id.cl_layout);
            if (clLayout == null) {
                break missingId;
            }
            
            missingId = "entranceImg";
            NetImageView entranceImg = rootView.findViewById(R.id.entrance_img);
            if (entranceImg == null) {
                break missingId;
            }
            
            missingId = "entranceLayout";
            FrameLayout entranceLayout = rootView.findViewById(R.id.entrance_layout);
            if (entranceLayout == null) {
                break missingId;
            }
            
            missingId = "entranceSvga";
            // SVGAImageView from the SVGA player library; findViewById infers this type, so a view
            // of another class under this ID throws ClassCastException.
            SVGAImageView entranceSvga = rootView.findViewById(R.id.entrance_svga);
            if (entranceSvga == null) {
                break missingId;
            }
            
            missingId = "femaleMatchVs";
            ViewStub femaleMatchVs = rootView.findViewById(R.id.female_match_vs);
            if (femaleMatchVs == null) {
                break missingId;
            }
            
            missingId = "indicator";
            // MagicIndicator and the ViewPager below are both bound here, but nothing in this
            // class links them; any pairing is left to callers.
            MagicIndicator indicator = rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }
            
            missingId = "interactFriendsGuideIv";
            ImageView interactFriendsGuideIv = rootView.findViewById(R.id.interact_friends_guide_iv);
            if (interactFriendsGuideIv == null) {
                break missingId;
            }
            
            missingId = "ivInformClose";
            ImageView ivInformClose = rootView.findViewById(R.id.iv_inform_close);
            if (ivInformClose == null) {
                break missingId;
            }
            
            missingId = "ivOneKeyPickup";
            ImageView ivOneKeyPickup = rootView.findViewById(R.id.iv_one_key_pickup);
            if (ivOneKeyPickup == null) {
                break missingId;
            }
            
            missingId = "ivStatus";
            ImageView ivStatus = rootView.findViewById(R.id.iv_status);
            if (ivStatus == null) {
                break missingId;
            }
            
            missingId = "ivStatusGuide";
            ImageView ivStatusGuide = rootView.findViewById(R.id.iv_status_guide);
            if (ivStatusGuide == null) {
                break missingId;
            }
            
            missingId = "meetRoomRedPackageIv";
            ImageView meetRoomRedPackageIv = rootView.findViewById(R.id.meet_room_red_package_iv);
            if (meetRoomRedPackageIv == null) {
                break missingId;
            }
            
            missingId = "messageGuideBorderIv";
            ImageView messageGuideBorderIv = rootView.findViewById(R.id.message_guide_border_iv);
            if (messageGuideBorderIv == null) {
                break missingId;
            }
            
            missingId = "titleBar";
            ConstraintLayout titleBar = rootView.findViewById(R.id.title_bar);
            if (titleBar == null) {
                break missingId;
            }
            
            missingId = "tvInformOpen";
            TextView tvInformOpen = rootView.findViewById(R.id.tv_inform_open);
            if (tvInformOpen == null) {
                break missingId;
            }
            
            missingId = "tvInformTitle";
            TextView tvInformTitle = rootView.findViewById(R.id.tv_inform_title);
            if (tvInformTitle == null) {
                break missingId;
            }
            
            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }
            
            missingId = "viewStatusBar";
            View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
            if (viewStatusBar == null) {
                break missingId;
            }
            
            missingId = "vsOnlineFriendEntrance";
            // bind expects the stubs still in place. Once a stub is inflated it leaves the
            // hierarchy, so a later bind on the same root can fail at this lookup.
            ViewStub vsOnlineFriendEntrance = rootView.findViewById(R.id.vs_online_friend_entrance);
            if (vsOnlineFriendEntrance == null) {
                break missingId;
            }
            
            missingId = "vsVideoInvite";
            ViewStub vsVideoInvite = rootView.findViewById(R.id.vs_video_invite);
            if (vsVideoInvite == null) {
                break missingId;
            }
            
            // Reached only when every lookup succeeded; the root must be a ConstraintLayout or the
            // cast throws ClassCastException.
            return new FragmentMessageBinding((ConstraintLayout) rootView, chatRedPackageVs,
                    clLayout, entranceImg, entranceLayout, entranceSvga, femaleMatchVs, indicator,
                    interactFriendsGuideIv, ivInformClose, ivOneKeyPickup, ivStatus, ivStatusGuide,
                    meetRoomRedPackageIv, messageGuideBorderIv, titleBar, tvInformOpen,
                    tvInformTitle, viewPager, viewStatusBar, vsOnlineFriendEntrance, vsVideoInvite);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

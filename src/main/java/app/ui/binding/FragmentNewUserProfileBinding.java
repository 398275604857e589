/*
 * Binds the fragment_new_user_profile layout to typed fields, so callers reach its twenty-three
 * child views and root without repeated lookups. Either inflate overload builds the tree and
 * passes it to bind, which may also be called directly on an existing view. bind fetches each
 * child by ID in a fixed order and records a label before each lookup. It stops at the first miss
 * by throwing NullPointerException with that label. The constructor is called only when every
 * lookup succeeds, so a binding returned from bind holds no null child views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.FlowLayout;

public final class FragmentNewUserProfileBinding
{
    /**
     * This is the view passed to bind, cast to ConstraintLayout, and getRoot returns this same
     * reference unchanged.
     */
    public final ConstraintLayout root;

    public final LinearLayout contentLayout;

    public final ConstraintLayout userFishpondLayout;

    public final ConstraintLayout userGroupLayout;

    public final ImageView fishpondHintImage;

    /**
     * Typed as FlowLayout, so the fl_label view must be that class or a subclass, or bind throws
     * ClassCastException.
     */
    public final FlowLayout labelLayout;

    public final ConstraintLayout giftLayout;

    public final ConstraintLayout infoLayout;

    public final LinearLayout infoContentLayout;

    public final LoadingView loadView;

    public final RecyclerView achievementList;

    public final RecyclerView giftWallList;

    public final RecyclerView userFishpondList;

    public final RecyclerView userGroupList;

    public final RecyclerView userInfoList;

    public final NestedScrollView scrollView;

    public final ImageView signatureImage;

    public final TextView achievementText;

    public final TextView giftWallText;

    public final TextView giftWallCountText;

    public final TextView labelText;

    public final TextView signatureText;

    public final TextView userFishpondText;

    public final TextView userGroupText;

    /**
     * Stores the references as given, with no null checks. bind is the path that ensures each
     * argument is non-null, so direct callers must supply valid views themselves.
     */
    public FragmentNewUserProfileBinding(ConstraintLayout rootView, LinearLayout contentLayout, ConstraintLayout userFishpondLayout, ConstraintLayout userGroupLayout, ImageView fishpondHintImage, FlowLayout labelLayout, ConstraintLayout giftLayout, ConstraintLayout infoLayout, LinearLayout infoContentLayout, LoadingView loadView, RecyclerView achievementList, RecyclerView giftWallList, RecyclerView userFishpondList, RecyclerView userGroupList, RecyclerView userInfoList, NestedScrollView scrollView, ImageView signatureImage, TextView achievementText, TextView giftWallText, TextView giftWallCountText, TextView labelText, TextView signatureText, TextView userFishpondText, TextView userGroupText) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.userFishpondLayout = userFishpondLayout;
        this.userGroupLayout = userGroupLayout;
        this.fishpondHintImage = fishpondHintImage;
        this.labelLayout = labelLayout;
        this.giftLayout = giftLayout;
        this.infoLayout = infoLayout;
        this.infoContentLayout = infoContentLayout;
        this.loadView = loadView;
        this.achievementList = achievementList;
        this.giftWallList = giftWallList;
        this.userFishpondList = userFishpondList;
        this.userGroupList = userGroupList;
        this.userInfoList = userInfoList;
        this.scrollView = scrollView;
        this.signatureImage = signatureImage;
        this.achievementText = achievementText;
        this.giftWallText = giftWallText;
        this.giftWallCountText = giftWallCountText;
        this.labelText = labelText;
        this.signatureText = signatureText;
        this.userFishpondText = userFishpondText;
        this.userGroupText = userGroupText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams and
     * the view stays unattached.
     */
    public static FragmentNewUserProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, then adds the view with addView, so
     * attachToParent true with a null parent throws NullPointerException at addView. The returned
     * binding's root is the inflated view itself, not the parent.
     */
    public static FragmentNewUserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_user_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on a view inflated elsewhere, provided its root is a ConstraintLayout containing all
     * twenty-three IDs below.
     */
    public static FragmentNewUserProfileBinding bind(View rootView) {
        // name of the view reported when it is missing
        String name;
        // The labelled block lets every failed lookup jump with one break to the single throw
        // after it, which skips the constructor.
        missingId : {
            // The label is assigned before each lookup, so at a break name always matches the view
            // just found missing. Swapping the two lines would report the previous view instead.
            name = "contentLl";
            // Each cast checks the view's class at runtime. A view with the right ID but a
            // different type throws ClassCastException, not the missing-view exception.
            LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.content_ll);
            if (contentLayout == null) {
                break missingId;
            }
            name = "csUserFishpond";
            ConstraintLayout userFishpondLayout = (ConstraintLayout) rootView.findViewById(R.id.cs_user_fishpond);
            if (userFishpondLayout == null) {
                break missingId;
            }
            name = "csUserGroup";
            ConstraintLayout userGroupLayout = (ConstraintLayout) rootView.findViewById(R.id.cs_user_group);
            if (userGroupLayout == null) {
                break missingId;
            }
            name = "fishpondHintIv";
            ImageView fishpondHintImage = (ImageView) rootView.findViewById(R.id.fishpond_hint_iv);
            if (fishpondHintImage == null) {
                break missingId;
            }
            name = "flLabel";
            FlowLayout labelLayout = (FlowLayout) rootView.findViewById(R.id.fl_label);
            if (labelLayout == null) {
                break missingId;
            }
            name = "giftCs";
            ConstraintLayout giftLayout = (ConstraintLayout) rootView.findViewById(R.id.gift_cs);
            if (giftLayout == null) {
                break missingId;
            }
            // Reported labels follow the layout IDs, not the field names: a missing info_cs is
            // reported as infoCs, even though the field is infoLayout.
            name = "infoCs";
            ConstraintLayout infoLayout = (ConstraintLayout) rootView.findViewById(R.id.info_cs);
            if (infoLayout == null) {
                break missingId;
            }
            name = "infoLl";
            LinearLayout infoContentLayout = (LinearLayout) rootView.findViewById(R.id.info_ll);
            if (infoContentLayout == null) {
                break missingId;
            }
            name = "loadView";
            LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
            if (loadView == null) {
                break missingId;
            }
            // Lookups stop at the first miss. For example, if rv_achievement and tv_label are both
            // absent, only rvAchievement is reported and tv_label is never searched for.
            name = "rvAchievement";
            RecyclerView achievementList = (RecyclerView) rootView.findViewById(R.id.rv_achievement);
            if (achievementList == null) {
                break missingId;
            }
            name = "rvGiftWall";
            RecyclerView giftWallList = (RecyclerView) rootView.findViewById(R.id.rv_gift_wall);
            if (giftWallList == null) {
                break missingId;
            }
            name = "rvUserFishpond";
            RecyclerView userFishpondList = (RecyclerView) rootView.findViewById(R.id.rv_user_fishpond);
            if (userFishpondList == null) {
                break missingId;
            }
            name = "rvUserGroup";
            RecyclerView userGroupList = (RecyclerView) rootView.findViewById(R.id.rv_user_group);
            if (userGroupList == null) {
                break missingId;
            }
            name = "rvUserInfo";
            RecyclerView userInfoList = (RecyclerView) rootView.findViewById(R.id.rv_user_info);
            if (userInfoList == null) {
                break missingId;
            }
            name = "scrollView";
            // findViewById searches rootView and its descendants, so this view may sit at any
            // depth under rootView.
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
            if (scrollView == null) {
                break missingId;
            }
            name = "signatureIv";
            ImageView signatureImage = (ImageView) rootView.findViewById(R.id.signature_iv);
            if (signatureImage == null) {
                break missingId;
            }
            name = "tvAchievement";
            TextView achievementText = (TextView) rootView.findViewById(R.id.tv_achievement);
            if (achievementText == null) {
                break missingId;
            }
            name = "tvGiftWall";
            TextView giftWallText = (TextView) rootView.findViewById(R.id.tv_gift_wall);
            if (giftWallText == null) {
                break missingId;
            }
            name = "tvGiftWallCount";
            TextView giftWallCountText = (TextView) rootView.findViewById(R.id.tv_gift_wall_count);
            if (giftWallCountText == null) {
                break missingId;
            }
            name = "tvLabel";
            TextView labelText = (TextView) rootView.findViewById(R.id.tv_label);
            if (labelText == null) {
                break missingId;
            }
            name = "tvSignature";
            TextView signatureText = (TextView) rootView.findViewById(R.id.tv_signature);
            if (signatureText == null) {
                break missingId;
            }
            name = "tvUserFishpond";
            TextView userFishpondText = (TextView) rootView.findViewById(R.id.tv_user_fishpond);
            if (userFishpondText == null) {
                break missingId;
            }
            name = "tvUserGroup";
            TextView userGroupText = (TextView) rootView.findViewById(R.id.tv_user_group);
            if (userGroupText == null) {
                break missingId;
            }
            // Reached only after all twenty-three lookups succeeded. The cast of rootView throws
            // ClassCastException if the root is any other layout type.
            return new FragmentNewUserProfileBinding((ConstraintLayout) rootView, contentLayout, userFishpondLayout, userGroupLayout, fishpondHintImage, labelLayout, giftLayout, infoLayout, infoContentLayout, loadView, achievementList, giftWallList, userFishpondList, userGroupList, userInfoList, scrollView, signatureImage, achievementText, giftWallText, giftWallCountText, labelText, signatureText, userFishpondText, userGroupText);
        }
        // Reached only through a break. concat appends the last label, so a missing tv_user_group
        // gives "Missing required view with ID: tvUserGroup".
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}

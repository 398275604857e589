/*
 * Gathers typed references to the children of the dialog_gift_send layout. Its LinearLayout root
 * holds banner, left and right panels, send-target avatars, counters, two lists, a tab indicator
 * and a pager. inflate builds the layout and hands the root to bind. bind looks up each child by
 * ID, stops at the first one that is absent, and otherwise passes them all to the constructor in
 * one call. Every field is final and set once, so a binding holds no state beyond references into
 * the single view tree it was made from; nothing here sets text, listeners or adapters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.CircleProgressBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class GiftSendDialogBinding {
    /**
     * This is the view handed to bind, cast to LinearLayout, so the layout's root must be a
     * LinearLayout. Any other class gives ClassCastException, and only after every child lookup
     * has succeeded, because the cast happens inside the final constructor call.
     */
    public final LinearLayout rootView;

    /**
     * The banner fields come from IDs that start with banner_. These are the first lookups bind
     * makes, so a layout that lacks any of them fails before any other view is checked.
     */
    public final ConstraintLayout bannerContentCs;

    public final TextView bannerDescTxt;

    public final NetImageView bannerGiftImg;

    public final ConstraintLayout bannerTitleCs;

    public final TextView bannerTitleTxt;

    /**
     * The cs_all_seats, cs_send_target and cs_series_send containers are separate required views.
     * bind fails if any of them is absent, even when the code using the binding keeps one hidden.
     */
    public final ConstraintLayout csAllSeats;

    public final ConstraintLayout csSendTarget;

    public final ConstraintLayout csSeriesSend;

    public final ConstraintLayout discountCs;

    /**
     * A MagicIndicator from the imported indicator library. This class gives it no navigator and
     * doesn't connect it to viewPager, so any link between the tab strip and the pager must be
     * made by the code that uses the binding.
     */
    public final MagicIndicator indicatorTab;

    public final NetImageView ivImage;

    /**
     * A plain ImageView, unlike most image fields here, which are NetImageView. bind casts to
     * exactly this type, so changing the view class in the layout means changing this field and
     * its cast too; otherwise bind throws ClassCastException rather than the missing-view
     * exception.
     */
    public final ImageView ivRedPackageIcon;

    /**
     * This field and the three numbered fields after it come from four distinct IDs,
     * iv_send_target_avatar and iv_send_target_avatar1 to 3. bind treats each as its own required
     * view, so all four must exist in the layout.
     */
    public final NetImageView ivSendTargetAvatar;

    public final NetImageView ivSendTargetAvatar1;

    public final NetImageView ivSendTargetAvatar2;

    public final NetImageView ivSendTargetAvatar3;

    /**
     * The left fields and the right fields form matching sets: an avatar, a container, a name and
     * a title on each side. Each view is looked up on its own, so both sides must be present in
     * the layout even if one is hidden at run time.
     */
    public final NetImageView leftAvatarIv;

    public final ConstraintLayout leftCs;

    public final TextView leftNameTv;

    public final TextView leftTitleTv;

    public final LinearLayout llCharge;

    public final LinearLayout llTop;

    /**
     * Read from the ID ll_voice_room_anchor_action, so the field name and the ID differ. Because a
     * missing-view message carries the field name, search the layout for the ID rather than for
     * the message text when tracing a failure.
     */
    public final LinearLayout llLantaRenAnchorAction;

    /**
     * Cast to CircleProgressBar from the imported view package. A view under pb_continuous_send of
     * another class makes bind throw ClassCastException.
     */
    public final CircleProgressBar pbContinuousSend;

    /**
     * prePriceImg, prePriceLl and prePriceTxt come from the IDs pre_price_img, pre_price_ll and
     * pre_price_txt, and are checked in that order.
     */
    public final NetImageView prePriceImg;

    public final LinearLayout prePriceLl;

    public final TextView prePriceTxt;

    public final NetImageView rightAvatarIv;

    public final ConstraintLayout rightCs;

    public final TextView rightNameTv;

    public final TextView rightTitleTv;

    /**
     * rvCount and rvSeatUsers come from rv_count and rv_seat_users. This class sets no adapter on
     * either list; that is left to the code that uses the binding. rvCount is a different view
     * from the TextView tvCount.
     */
    public final RecyclerView rvCount;

    public final RecyclerView rvSeatUsers;

    public final TextView tvAllSeatUser;

    public final TextView tvCount;

    public final TextView tvDiamondCount;

    public final TextView tvElse;

    public final TextView tvSelectUser;

    public final TextView tvSend;

    public final TextView tvSendTargetNick;

    public final TextView tvSendTargetTitle;

    public final TextView tvUserProfile;

    /**
     * The six tvLantaRen fields from here on are read from IDs that begin with tv_voice_room_, not
     * from IDs matching their field names. The same name mismatch as llLantaRenAnchorAction
     * applies when reading error messages.
     */
    public final TextView tvLantaRenInviteSeat;

    public final TextView tvLantaRenKickSeat;

    public final TextView tvLantaRenKickUser;

    public final TextView tvLantaRenMuteUser;

    public final TextView tvLantaRenSeatMute;

    public final TextView tvLantaRenSetManager;

    /**
     * Looked up last in bind, because view_pager sorts last among the IDs. A binding that returned
     * successfully has this field set.
     */
    public final ViewPager viewPager;

    /**
     * The parameters follow the alphabetical ID order that bind uses, with the root first. Adding
     * a view means inserting it at the matching place here, in the field list, in bind's lookup
     * chain and in its final argument list. No argument is checked, so building a binding directly
     * bypasses bind's checks.
     */
    public GiftSendDialogBinding(LinearLayout rootView, ConstraintLayout bannerContentCs, TextView bannerDescTxt, NetImageView bannerGiftImg, ConstraintLayout bannerTitleCs, TextView bannerTitleTxt, ConstraintLayout csAllSeats, ConstraintLayout csSendTarget, ConstraintLayout csSeriesSend, ConstraintLayout discountCs, MagicIndicator indicatorTab, NetImageView ivImage, ImageView ivRedPackageIcon, NetImageView ivSendTargetAvatar, NetImageView ivSendTargetAvatar1, NetImageView ivSendTargetAvatar2, NetImageView ivSendTargetAvatar3, NetImageView leftAvatarIv, ConstraintLayout leftCs, TextView leftNameTv, TextView leftTitleTv, LinearLayout llCharge, LinearLayout llTop, LinearLayout llLantaRenAnchorAction, CircleProgressBar pbContinuousSend, NetImageView prePriceImg, LinearLayout prePriceLl, TextView prePriceTxt, NetImageView rightAvatarIv, ConstraintLayout rightCs, TextView rightNameTv, TextView rightTitleTv, RecyclerView rvCount, RecyclerView rvSeatUsers, TextView tvAllSeatUser, TextView tvCount, TextView tvDiamondCount, TextView tvElse, TextView tvSelectUser, TextView tvSend, TextView tvSendTargetNick, TextView tvSendTargetTitle, TextView tvUserProfile, TextView tvLantaRenInviteSeat, TextView tvLantaRenKickSeat, TextView tvLantaRenKickUser, TextView tvLantaRenMuteUser, TextView tvLantaRenSeatMute, TextView tvLantaRenSetManager, ViewPager viewPager) {
        this.rootView = rootView;
        this.bannerContentCs = bannerContentCs;
        this.bannerDescTxt = bannerDescTxt;
        this.bannerGiftImg = bannerGiftImg;
        this.bannerTitleCs = bannerTitleCs;
        this.bannerTitleTxt = bannerTitleTxt;
        this.csAllSeats = csAllSeats;
        this.csSendTarget = csSendTarget;
        this.csSeriesSend = csSeriesSend;
        this.discountCs = discountCs;
        this.indicatorTab = indicatorTab;
        this.ivImage = ivImage;
        this.ivRedPackageIcon = ivRedPackageIcon;
        this.ivSendTargetAvatar = ivSendTargetAvatar;
        this.ivSendTargetAvatar1 = ivSendTargetAvatar1;
        this.ivSendTargetAvatar2 = ivSendTargetAvatar2;
        this.ivSendTargetAvatar3 = ivSendTargetAvatar3;
        this.leftAvatarIv = leftAvatarIv;
        this.leftCs = leftCs;
        this.leftNameTv = leftNameTv;
        this.leftTitleTv = leftTitleTv;
        this.llCharge = llCharge;
        this.llTop = llTop;
        this.llLantaRenAnchorAction = llLantaRenAnchorAction;
        this.pbContinuousSend = pbContinuousSend;
        this.prePriceImg = prePriceImg;
        this.prePriceLl = prePriceLl;
        this.prePriceTxt = prePriceTxt;
        this.rightAvatarIv = rightAvatarIv;
        this.rightCs = rightCs;
        this.rightNameTv = rightNameTv;
        this.rightTitleTv = rightTitleTv;
        this.rvCount = rvCount;
        this.rvSeatUsers = rvSeatUsers;
        this.tvAllSeatUser = tvAllSeatUser;
        this.tvCount = tvCount;
        this.tvDiamondCount = tvDiamondCount;
        this.tvElse = tvElse;
        this.tvSelectUser = tvSelectUser;
        this.tvSend = tvSend;
        this.tvSendTargetNick = tvSendTargetNick;
        this.tvSendTargetTitle = tvSendTargetTitle;
        this.tvUserProfile = tvUserProfile;
        this.tvLantaRenInviteSeat = tvLantaRenInviteSeat;
        this.tvLantaRenKickSeat = tvLantaRenKickSeat;
        this.tvLantaRenKickUser = tvLantaRenKickUser;
        this.tvLantaRenMuteUser = tvLantaRenMuteUser;
        this.tvLantaRenSeatMute = tvLantaRenSeatMute;
        this.tvLantaRenSetManager = tvLantaRenSetManager;
        this.viewPager = viewPager;
    }

    // Looks up every child view; throws naming the first one that is missing.
    public static GiftSendDialogBinding bind(View view) {
        // Each level of nesting guards one lookup. The innermost return is reached only when every
        // lookup has returned a non-null view; each else branch records the name for the lookup
        // that failed at that depth, and control then falls to the single throw at the end.
        String str;
        NullPointerException nullPointerException;
        // findViewById checks the view itself and then its descendants, so every call walks the
        // tree. bind does this once per child, so keep one binding rather than calling bind again.
        // A second bind on the same root returns a new object holding the same view instances.
        ConstraintLayout bannerContentCs = (ConstraintLayout)view.findViewById(R.id.banner_content_cs);
        if (bannerContentCs != null) {
            TextView bannerDescTxt = (TextView)view.findViewById(R.id.banner_desc_txt);
            if (bannerDescTxt != null) {
                NetImageView bannerGiftImg = (NetImageView)view.findViewById(R.id.banner_gift_img);
                if (bannerGiftImg != null) {
                    ConstraintLayout bannerTitleCs = (ConstraintLayout)view.findViewById(R.id.banner_title_cs);
                    if (bannerTitleCs != null) {
                        TextView bannerTitleTxt = (TextView)view.findViewById(R.id.banner_title_txt);
                        if (bannerTitleTxt != null) {
                            ConstraintLayout csAllSeats = (ConstraintLayout)view.findViewById(R.id.cs_all_seats);
                            if (csAllSeats != null) {
                                ConstraintLayout csSendTarget = (ConstraintLayout)view.findViewById(R.id.cs_send_target);
                                if (csSendTarget != null) {
                                    ConstraintLayout csSeriesSend = (ConstraintLayout)view.findViewById(R.id.cs_series_send);
                                    if (csSeriesSend != null) {
                                        ConstraintLayout discountCs = (ConstraintLayout)view.findViewById(R.id.discount_cs);
                                        if (discountCs != null) {
                                            // If two views in the tree share an ID, findViewById
                                            // returns the first one its search reaches, and only
                                            // that one is stored and cast.
                                            MagicIndicator indicatorTab = (MagicIndicator)view.findViewById(R.id.indicator_tab);
                                            if (indicatorTab != null) {
                                                NetImageView ivImage = (NetImageView)view.findViewById(R.id.iv_image);
                                                if (ivImage != null) {
                                                    // A cast fails only when a view exists under this ID
                                                    // but is of another class. That raises
                                                    // ClassCastException at this line, not the
                                                    // NullPointerException thrown at the end of bind.
                                                    ImageView ivRedPackageIcon = (ImageView)view.findViewById(R.id.iv_red_package_icon);
                                                    if (ivRedPackageIcon != null) {
                                                        NetImageView ivSendTargetAvatar = (NetImageView)view.findViewById(R.id.iv_send_target_avatar);
                                                        if (ivSendTargetAvatar != null) {
                                                            NetImageView ivSendTargetAvatar1 = (NetImageView)view.findViewById(R.id.iv_send_target_avatar1);
                                                            if (ivSendTargetAvatar1 != null) {
                                                                NetImageView ivSendTargetAvatar2 = (NetImageView)view.findViewById(R.id.iv_send_target_avatar2);
                                                                if (ivSendTargetAvatar2 != null) {
                                                                    NetImageView ivSendTargetAvatar3 = (NetImageView)view.findViewById(R.id.iv_send_target_avatar3);
                                                                    if (ivSendTargetAvatar3 != null) {
                                                                        NetImageView leftAvatarIv = (NetImageView)view.findViewById(R.id.left_avatar_iv);
                                                                        if (leftAvatarIv != null) {
                                                                            ConstraintLayout leftCs = (ConstraintLayout)view.findViewById(R.id.left_cs);
                                                                            if (leftCs != null) {
                                                                                TextView leftNameTv = (TextView)view.findViewById(R.id.left_name_tv);
                                                                                if (leftNameTv != null) {
                                                                                    TextView leftTitleTv = (TextView)view.findViewById(R.id.left_title_tv);
                                                                                    if (leftTitleTv != null) {
                                                                                        LinearLayout llCharge = (LinearLayout)view.findViewById(R.id.ll_charge);
                                                                                        if (llCharge != null) {
                                                                                            LinearLayout llTop = (LinearLayout)view.findViewById(R.id.ll_top);
                                                                                            if (llTop != null) {
                                                                                                // The ID here is ll_voice_room_anchor_action, while
                                                                                                // the variable and the failure name use
                                                                                                // llLantaRenAnchorAction.
                                                                                                LinearLayout llLantaRenAnchorAction = (LinearLayout)view.findViewById(R.id.ll_voice_room_anchor_action);
                                                                                                if (llLantaRenAnchorAction != null) {
                                                                                                    CircleProgressBar pbContinuousSend = (CircleProgressBar)view.findViewById(R.id.pb_continuous_send);
                                                                                                    if (pbContinuousSend != null) {
                                                                                                        NetImageView prePriceImg = (NetImageView)view.findViewById(R.id.pre_price_img);
                                                                                                        if (prePriceImg != null) {
                                                                                                            LinearLayout prePriceLl = (LinearLayout)view.findViewById(R.id.pre_price_ll);
                                                                                                            if (prePriceLl != null) {
                                                                                                                TextView prePriceTxt = (TextView)view.findViewById(R.id.pre_price_txt);
                                                                                                                if (prePriceTxt != null) {
                                                                                                                    NetImageView rightAvatarIv = (NetImageView)view.findViewById(R.id.right_avatar_iv);
                                                                                                                    if (rightAvatarIv != null) {
                                                                                                                        ConstraintLayout rightCs = (ConstraintLayout)view.findViewById(R.id.right_cs);
                                                                                                                        if (rightCs != null) {
                                                                                                                            TextView rightNameTv = (TextView)view.findViewById(R.id.right_name_tv);
                                                                                                                            if (rightNameTv != null) {
                                                                                                                                TextView rightTitleTv = (TextView)view.findViewById(R.id.right_title_tv);
                                                                                                                                if (rightTitleTv != null) {
                                                                                                                                    RecyclerView rvCount = (RecyclerView)view.findViewById(R.id.rv_count);
                                                                                                                                    if (rvCount != null) {
                                                                                                                                        RecyclerView rvSeatUsers = (RecyclerView)view.findViewById(R.id.rv_seat_users);
                                                                                                                                        if (rvSeatUsers != null) {
                                                                                                                                            TextView tvAllSeatUser = (TextView)view.findViewById(R.id.tv_all_seat_user);
                                                                                                                                            if (tvAllSeatUser != null) {
                                                                                                                                                TextView tvCount = (TextView)view.findViewById(R.id.tv_count);
                                                                                                                                                if (tvCount != null) {
                                                                                                                                                    TextView tvDiamondCount = (TextView)view.findViewById(R.id.tv_diamond_count);
                                                                                                                                                    if (tvDiamondCount != null) {
                                                                                                                                                        TextView tvElse = (TextView)view.findViewById(R.id.tv_else);
                                                                                                                                                        if (tvElse != null) {
                                                                                                                                                            TextView tvSelectUser = (TextView)view.findViewById(R.id.tv_select_user);
                                                                                                                                                            if (tvSelectUser != null) {
                                                                                                                                                                TextView tvSend = (TextView)view.findViewById(R.id.tv_send);
                                                                                                                                                                if (tvSend != null) {
                                                                                                                                                                    TextView tvSendTargetNick = (TextView)view.findViewById(R.id.tv_send_target_nick);
                                                                                                                                                                    if (tvSendTargetNick != null) {
                                                                                                                                                                        TextView tvSendTargetTitle = (TextView)view.findViewById(R.id.tv_send_target_title);
                                                                                                                                                                        if (tvSendTargetTitle != null) {
                                                                                                                                                                            TextView tvUserProfile = (TextView)view.findViewById(R.id.tv_user_profile);
                                                                                                                                                                            if (tvUserProfile != null) {
                                                                                                                                                                                // The lookups from here to tv_voice_room_set_manager
                                                                                                                                                                                // use voice_room IDs and store the views under
                                                                                                                                                                                // LantaRen names. They keep alphabetical ID order,
                                                                                                                                                                                // invite_seat, kick_seat, kick_user, mute_user,
                                                                                                                                                                                // seat_mute, set_manager, which also fixes their
                                                                                                                                                                                // order in the constructor.
                                                                                                                                                                                TextView tvLantaRenInviteSeat = (TextView)view.findViewById(R.id.tv_voice_room_invite_seat);
                                                                                                                                                                                if (tvLantaRenInviteSeat != null) {
                                                                                                                                                                                    TextView tvLantaRenKickSeat = (TextView)view.findViewById(R.id.tv_voice_room_kick_seat);
                                                                                                                                                                                    if (tvLantaRenKickSeat != null) {
                                                                                                                                                                                        TextView tvLantaRenKickUser = (TextView)view.findViewById(R.id.tv_voice_room_kick_user);
                                                                                                                                                                                        if (tvLantaRenKickUser != null) {
                                                                                                                                                                                            TextView tvLantaRenMuteUser = (TextView)view.findViewById(R.id.tv_voice_room_mute_user);
                                                                                                                                                                                            if (tvLantaRenMuteUser != null) {
                                                                                                                                                                                                TextView tvLantaRenSeatMute = (TextView)view.findViewById(R.id.tv_voice_room_seat_mute);
                                                                                                                                                                                                if (tvLantaRenSeatMute != null) {
                                                                                                                                                                                                    TextView tvLantaRenSetManager = (TextView)view.findViewById(R.id.tv_voice_room_set_manager);
                                                                                                                                                                                                    if (tvLantaRenSetManager != null) {
                                                                                                                                                                                                        // This is the last lookup. Only when it succeeds
                                                                                                                                                                                                        // does control reach the constructor call below;
                                                                                                                                                                                                        // otherwise it falls to the name assignment.
                                                                                                                                                                                                        ViewPager viewPager = (ViewPager)view.findViewById(R.id.view_pager);
                                                                                                                                                                                                        if (viewPager != null)
                                                                                                                                                                                                            return new GiftSendDialogBinding((LinearLayout)view, bannerContentCs, bannerDescTxt, bannerGiftImg, bannerTitleCs, bannerTitleTxt, csAllSeats, csSendTarget, csSeriesSend, discountCs, indicatorTab, ivImage, ivRedPackageIcon, ivSendTargetAvatar, ivSendTargetAvatar1, ivSendTargetAvatar2, ivSendTargetAvatar3, leftAvatarIv, leftCs, leftNameTv, leftTitleTv, llCharge, llTop, llLantaRenAnchorAction, pbContinuousSend, prePriceImg, prePriceLl, prePriceTxt, rightAvatarIv, rightCs, rightNameTv, rightTitleTv, rvCount, rvSeatUsers, tvAllSeatUser, tvCount, tvDiamondCount, tvElse, tvSelectUser, tvSend, tvSendTargetNick, tvSendTargetTitle, tvUserProfile, tvLantaRenInviteSeat, tvLantaRenKickSeat, tvLantaRenKickUser, tvLantaRenMuteUser, tvLantaRenSeatMute, tvLantaRenSetManager, viewPager);
                                                                                                                                                                                                        // Reached only when every earlier view was found and
                                                                                                                                                                                                        // view_pager alone failed, so this is the one branch
                                                                                                                                                                                                        // whose message rules out every other missing view.
                                                                                                                                                                                                        str = "viewPager";
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        str = "tvLantaRenSetManager";
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    str = "tvLantaRenSeatMute";
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                str = "tvLantaRenMuteUser";
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            str = "tvLantaRenKickUser";
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        str = "tvLantaRenKickSeat";
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    str = "tvLantaRenInviteSeat";
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                str = "tvUserProfile";
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            str = "tvSendTargetTitle";
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        str = "tvSendTargetNick";
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    // If tv_send and view_pager are both absent, the
                                                                                                                                                                    // tv_send check fails here first, control never
                                                                                                                                                                    // reaches the view_pager lookup, and the exception
                                                                                                                                                                    // reads "Missing required view with ID: tvSend".
                                                                                                                                                                    // Fixing tv_send can then surface the next missing
                                                                                                                                                                    // view on the following run.
                                                                                                                                                                    str = "tvSend";
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                str = "tvSelectUser";
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            str = "tvElse";
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        str = "tvDiamondCount";
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    str = "tvCount";
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                str = "tvAllSeatUser";
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            str = "rvSeatUsers";
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        str = "rvCount";
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    str = "rightTitleTv";
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                str = "rightNameTv";
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            str = "rightCs";
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        str = "rightAvatarIv";
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    str = "prePriceTxt";
                                                                                                                }
                                                                                                            } else {
                                                                                                                str = "prePriceLl";
                                                                                                            }
                                                                                                        } else {
                                                                                                            str = "prePriceImg";
                                                                                                        }
                                                                                                    } else {
                                                                                                        // When pb_continuous_send is absent, every view from
                                                                                                        // banner_content_cs through
                                                                                                        // ll_voice_room_anchor_action was found. Later views
                                                                                                        // have not been looked up at all, so they may also
                                                                                                        // be missing.
                                                                                                        str = "pbContinuousSend";
                                                                                                    }
                                                                                                } else {
                                                                                                    str = "llLantaRenAnchorAction";
                                                                                                }
                                                                                            } else {
                                                                                                str = "llTop";
                                                                                            }
                                                                                        } else {
                                                                                            str = "llCharge";
                                                                                        }
                                                                                    } else {
                                                                                        str = "leftTitleTv";
                                                                                    }
                                                                                } else {
                                                                                    str = "leftNameTv";
                                                                                }
                                                                            } else {
                                                                                str = "leftCs";
                                                                            }
                                                                        } else {
                                                                            str = "leftAvatarIv";
                                                                        }
                                                                    } else {
                                                                        str = "ivSendTargetAvatar3";
                                                                    }
                                                                } else {
                                                                    str = "ivSendTargetAvatar2";
                                                                }
                                                            } else {
                                                                str = "ivSendTargetAvatar1";
                                                            }
                                                        } else {
                                                            str = "ivSendTargetAvatar";
                                                        }
                                                    } else {
                                                        str = "ivRedPackageIcon";
                                                    }
                                                } else {
                                                    str = "ivImage";
                                                }
                                            } else {
                                                str = "indicatorTab";
                                            }
                                        } else {
                                            str = "discountCs";
                                        }
                                    } else {
                                        str = "csSeriesSend";
                                    }
                                } else {
                                    str = "csSendTarget";
                                }
                            } else {
                                str = "csAllSeats";
                            }
                        } else {
                            str = "bannerTitleTxt";
                        }
                    } else {
                        str = "bannerTitleCs";
                    }
                } else {
                    str = "bannerGiftImg";
                }
            } else {
                str = "bannerDescTxt";
            }
        } else {
            // The first check failed. The message names bannerContentCs whatever else is missing,
            // since nothing after it was looked up.
            str = "bannerContentCs";
        }
        // str is always set on the way here, because every path that doesn't return assigns it.
        // String.concat adds the field name to the fixed prefix. The exception leaves bind
        // unhandled, so the caller of inflate or bind sees it directly.
        nullPointerException = new NullPointerException("Missing required view with ID: ".concat(str));
        throw nullPointerException;
    }

    /**
     * Inflates with no parent. The root's layout attributes then have no parent to build layout
     * parameters from, so they are not applied at inflation.
     */
    public static GiftSendDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GiftSendDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching. When attachToParent is true, the root is
        // added afterward with addView, which needs a non-null parent. In both cases the returned
        // binding comes from bind, so it throws as bind does when a child is missing.
        View view = inflater.inflate(R.layout.dialog_gift_send, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the rootView field itself, the same object bind received.
     */
    public LinearLayout getRootView() {
        return this.rootView;
    }
}

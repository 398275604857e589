/*
 * Binds the six children of the include_chat_room layout: a Banner with its close image, a
 * CpRankEntranceView, a CardView, and hello avatar and title views. bind walks the IDs in
 * field-name order and throws with the first missing name. inflate produces the layout detached,
 * optionally adds it to a parent, and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.CpRankEntranceView;

public final class IncludeChatRoomBinding {
    public final Banner banner;
    public final ImageView bannerCloseImg;
    /**
     * bind only casts and stores this view; it configures nothing on it.
     */
    public final CpRankEntranceView cpRankView;
    public final NetImageView helloAvatarImg;
    public final TextView helloTitleTxt;
    public final CardView localHelloCard;
    public final ConstraintLayout rootView;

    public IncludeChatRoomBinding(ConstraintLayout constraintLayout, Banner banner, ImageView imageView, CpRankEntranceView cpRankEntranceView, NetImageView netImageView, TextView textView, CardView cardView) {
        this.rootView = constraintLayout;
        this.banner = banner;
        this.bannerCloseImg = imageView;
        this.cpRankView = cpRankEntranceView;
        this.helloAvatarImg = netImageView;
        this.helloTitleTxt = textView;
        this.localHelloCard = cardView;
    }

    public static IncludeChatRoomBinding bind(View view) {
        // Banner is checked first, so a layout lacking banner fails with banner even if every
        // other view is present. After that, missingId moves to the next field name before each
        // lookup.
        String missingId = "banner";
        Banner banner = (Banner) view.findViewById(R.id.banner);
        if (banner != null) {
            missingId = "bannerCloseImg";
            ImageView imageView = (ImageView) view.findViewById(R.id.banner_close_img);
            if (imageView != null) {
                missingId = "cpRankView";
                // A view under cp_rank_view of any other class fails the cast with
                // ClassCastException rather than reaching the named null check.
                CpRankEntranceView cpRankEntranceView = (CpRankEntranceView) view.findViewById(R.id.cp_rank_view);
                if (cpRankEntranceView != null) {
                    missingId = "helloAvatarImg";
                    NetImageView netImageView = (NetImageView) view.findViewById(R.id.hello_avatar_img);
                    if (netImageView != null) {
                        missingId = "helloTitleTxt";
                        TextView textView = (TextView) view.findViewById(R.id.hello_title_txt);
                        if (textView != null) {
                            missingId = "localHelloCard";
                            CardView cardView = (CardView) view.findViewById(R.id.local_hello_card);
                            if (cardView != null) {
                                return new IncludeChatRoomBinding((ConstraintLayout) view, banner, imageView, cpRankEntranceView, netImageView, textView, cardView);
                            }
                        }
                    }
                }
            }
        }
        // Six nested checks funnel into this one throw; for example, a missing local_hello_card
        // reports localHelloCard.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static IncludeChatRoomBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static IncludeChatRoomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.include_chat_room, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Binds the six children of the dialog_chat_room_top_msg layout, which this class inflates: a
 * background image, avatar and wealth network images, and content, gender and nick texts. bind
 * resolves children in field-name order and either builds the binding or throws naming the first
 * absent view. inflate wraps creation, optional attachment and bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class UserRecommendBinding {
    public final ImageView bgTopImg;
    public final NetImageView ivAvatar;
    public final NetImageView ivWealth;
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    public final TextView tvGender;
    public final TextView tvNick;

    /**
     * ivAvatar and ivWealth are both NetImageView and adjacent, so swapping them compiles; the
     * call in bind passes them in field-name order.
     */
    public UserRecommendBinding(ConstraintLayout constraintLayout, ImageView imageView, NetImageView netImageView, NetImageView netImageView2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.bgTopImg = imageView;
        this.ivAvatar = netImageView;
        this.ivWealth = netImageView2;
        this.tvContent = textView;
        this.tvGender = textView2;
        this.tvNick = textView3;
    }

    public static UserRecommendBinding bind(View view) {
        // Trace: if bg_top_img and iv_avatar are found but iv_wealth is absent, missingId has just
        // been set to ivWealth and the thrown message ends with it.
        String missingId = "bgTopImg";
        ImageView imageView = (ImageView) view.findViewById(R.id.bg_top_img);
        if (imageView != null) {
            missingId = "ivAvatar";
            NetImageView netImageView = (NetImageView) view.findViewById(R.id.iv_avatar);
            if (netImageView != null) {
                missingId = "ivWealth";
                NetImageView netImageView2 = (NetImageView) view.findViewById(R.id.iv_wealth);
                if (netImageView2 != null) {
                    missingId = "tvContent";
                    TextView textView = (TextView) view.findViewById(R.id.tv_content);
                    if (textView != null) {
                        missingId = "tvGender";
                        TextView textView2 = (TextView) view.findViewById(R.id.tv_gender);
                        if (textView2 != null) {
                            missingId = "tvNick";
                            TextView textView3 = (TextView) view.findViewById(R.id.tv_nick);
                            if (textView3 != null) {
                                return new UserRecommendBinding((ConstraintLayout) view, imageView, netImageView, netImageView2, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static UserRecommendBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UserRecommendBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout resource inflated here is dialog_chat_room_top_msg; bind requires its root to
        // be a ConstraintLayout.
        View inflate = layoutInflater.inflate(R.layout.dialog_chat_room_top_msg, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        // Returns the view that bind cast and stored as the root.
        return this.rootView;
    }
}

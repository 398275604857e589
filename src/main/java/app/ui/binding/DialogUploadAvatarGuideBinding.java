/*
 * Binds the seven children of the dialog_upload_avatar_guide layout: a network avatar image, close
 * and guide images, and message, tips, title and upload texts. inflate creates the layout
 * detached, attaches it only when asked, then calls bind. bind resolves children in field-name
 * order and throws naming the first absent one.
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

public final class DialogUploadAvatarGuideBinding {
    /**
     * The only field typed as NetImageView; bind casts the avatar_iv view to that class.
     */
    public final NetImageView avatarIv;
    public final ImageView closeIv;
    public final ImageView guideIv;
    public final TextView messageTv;
    public final ConstraintLayout rootView;
    public final TextView tipsTv;
    public final TextView titleTv;
    public final TextView uploadTv;

    /**
     * The four TextView parameters arrive in field-name order: message, tips, title, upload. Since
     * they share a type, the compiler will not catch a reordering, so the call in bind must keep
     * this order.
     */
    public DialogUploadAvatarGuideBinding(ConstraintLayout constraintLayout, NetImageView netImageView, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.avatarIv = netImageView;
        this.closeIv = imageView;
        this.guideIv = imageView2;
        this.messageTv = textView;
        this.tipsTv = textView2;
        this.titleTv = textView3;
        this.uploadTv = textView4;
    }

    public static DialogUploadAvatarGuideBinding bind(View view) {
        // missingId starts at avatarIv and is overwritten before each later lookup. With
        // avatar_iv, close_iv and guide_iv found but message_tv absent, the exception message ends
        // in messageTv.
        String missingId = "avatarIv";
        NetImageView netImageView = (NetImageView) view.findViewById(R.id.avatar_iv);
        if (netImageView != null) {
            missingId = "closeIv";
            ImageView imageView = (ImageView) view.findViewById(R.id.close_iv);
            if (imageView != null) {
                missingId = "guideIv";
                ImageView imageView2 = (ImageView) view.findViewById(R.id.guide_iv);
                if (imageView2 != null) {
                    missingId = "messageTv";
                    TextView textView = (TextView) view.findViewById(R.id.message_tv);
                    if (textView != null) {
                        missingId = "tipsTv";
                        TextView textView2 = (TextView) view.findViewById(R.id.tips_tv);
                        if (textView2 != null) {
                            missingId = "titleTv";
                            TextView textView3 = (TextView) view.findViewById(R.id.title_tv);
                            if (textView3 != null) {
                                missingId = "uploadTv";
                                TextView textView4 = (TextView) view.findViewById(R.id.upload_tv);
                                if (textView4 != null) {
                                    return new DialogUploadAvatarGuideBinding((ConstraintLayout) view, netImageView, imageView, imageView2, textView, textView2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // No lookup after the first failure is attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogUploadAvatarGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogUploadAvatarGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup lets the inflater build layout params for the root even though
        // attachToRoot is false.
        View inflate = layoutInflater.inflate(R.layout.dialog_upload_avatar_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

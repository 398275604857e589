/*
 * Binds each interaction record into one row of item_interactive: the sender's avatar, gender
 * icon, name, formatted time and optional description, then an optional preview of the related
 * content with its title, image and video marker. Image loading switches between loadPlaceholder
 * and loadImage based on the unlock, payment and fee flags and on whether the uid matches the
 * session uid. Only the avatar is registered as a clickable child.
 */
package cn.lannenia.maybe.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.prefs.UserSession;
import app.util4.GenderIconHelper;
import app.core.time.DateUtils;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.InteractiveBean;
import cn.lannenia.maybe.bean.MediaBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InteractiveAdapter extends BaseQuickAdapter<InteractiveBean, BaseViewHolder> {

    public InteractiveAdapter() {
        super(R.layout.item_interactive);
    }

    @Override
    public void convert(BaseViewHolder helper, InteractiveBean data) {
        final NetImageView avatarIv = helper.getView(R.id.iv_avatar);
        final ImageView iv_sex = helper.getView(R.id.iv_sex);
        final TextView nickNameTv = helper.getView(R.id.tv_name);
        final TextView timeTv = helper.getView(R.id.tv_time);
        final TextView desc = helper.getView(R.id.tv_desc);
        ConstraintLayout cs_content = helper.getView(R.id.cs_content);
        final NetImageView iv_img = helper.getView(R.id.iv_image);
        final TextView tv_content = helper.getView(R.id.tv_content);
        final ImageView iv_video_tag = helper.getView(R.id.iv_video_tag);

        if (!data.unlock || UserSession.getUid() == data.uid) {
            avatarIv.loadPlaceholder(data.avatar, R.drawable.icon_avatar_default);
        } else {
            avatarIv.loadImage(data.avatar, R.drawable.icon_avatar_default);
        }

        iv_sex.setImageResource(GenderIconHelper.Companion.getIconRes(data.sex));

        timeTv.setText(DateUtils.formatFullDateTime(data.create_time));

        nickNameTv.setText(data.nick_name);

        // Rows are recycled, so each optional view gets its visibility set on both branches;
        // without the VISIBLE side, a row that once showed an empty description would stay hidden
        // for later records.
        if (TextUtils.isEmpty(data.desc)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(data.desc);
        }

        // A null content hides the whole preview block, leaving its title, image and video tag
        // unbound.
        if (data.content == null) {
            cs_content.setVisibility(View.GONE);
        } else {
            cs_content.setVisibility(View.VISIBLE);
            tv_content.setText(data.content.title);

            MediaBean media = data.content.media;
            if (media == null) {
                iv_img.setVisibility(View.GONE);
                iv_video_tag.setVisibility(View.GONE);
            } else {
                String photoUrl = media.getPhotoUrl();
                // Media without a photo URL is treated like no media: both the image and the video
                // tag are hidden.
                if (TextUtils.isEmpty(photoUrl)) {
                    iv_img.setVisibility(View.GONE);
                    iv_video_tag.setVisibility(View.GONE);
                } else {
                    iv_img.setVisibility(View.VISIBLE);
                    iv_video_tag.setVisibility(data.content.media.isVideo() ? View.VISIBLE : View.GONE);

                    // The placeholder path is taken only for another user's content that is unpaid
                    // and has fee 1; for example fee 0, or paid true, loads the real image.
                    if (data.content.uid != UserSession.getUid() && !data.content.paid && data.content.fee == 1) {
                        iv_img.loadPlaceholder(photoUrl, R.drawable.img_loading_placeholder);
                    } else {
                        iv_img.loadImage(photoUrl, R.drawable.img_loading_placeholder);
                    }
                }
            }
        }

        // BaseQuickAdapter passes this avatar tap to the item-child click listener that its owner
        // registers.
        helper.addOnClickListener(R.id.iv_avatar);
    }

}

/*
 * Binds each applicant's profile into one row of item_apply_for_list with a name, an avatar, agree
 * and refuse buttons, and a strip of tags. convert picks the button labels and enabled state from
 * apply_for_type. addTags then rebuilds the tag strip from the profile's tag list, using colorOf
 * to turn tag color strings into ints. Taps on the two buttons are reported as child clicks for
 * the owner to act on.
 */
package cn.lannenia.maybe.message.group.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.group.square.UserProfile;
import app.util2.DensityUtils;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.TagTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FamilyApplyAdapter extends BaseQuickAdapter<UserProfile, BaseViewHolder> {


    public FamilyApplyAdapter() {
        super(R.layout.item_apply_for_list);
    }

    @Override
    public void convert(BaseViewHolder helper, UserProfile data) {
        NetImageView iv_family_header = helper.getView(R.id.iv_family_header);
        TextView tv_family_consent = helper.getView(R.id.tv_family_consent);
        TextView tv_family_repulse = helper.getView(R.id.tv_family_repulse);
        // A blank nick falls back to the nick_name string.
        helper.setText(R.id.tv_family_name, !TextUtils.isEmpty(data.getNick()) ? data.getNick() : mContext.getString(R.string.nick_name));
        iv_family_header.loadImage(data.getAvatar(), R.drawable.icon_avatar_default);
        // Types 0, 1 and 2 are final states: each shows its own result label and disables both
        // buttons, with the refuse button dimmed to 0.3 alpha. Any other value is treated as
        // pending.
        if (data.getApply_for_type() == 0) {
            tv_family_repulse.setText(R.string.yet_refuse);
            tv_family_consent.setText(R.string.agree);
            tv_family_repulse.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
            tv_family_repulse.setAlpha(0.3f);
            tv_family_repulse.setEnabled(false);
            tv_family_consent.setEnabled(false);
        } else if (data.getApply_for_type() == 1) {
            tv_family_consent.setText(R.string.yet_agree);
            tv_family_repulse.setText(R.string.refuse);
            tv_family_repulse.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
            tv_family_repulse.setAlpha(0.3f);
            tv_family_repulse.setEnabled(false);
            tv_family_consent.setEnabled(false);
        } else if (data.getApply_for_type() == 2) {
            tv_family_consent.setText(R.string.fail);
            tv_family_repulse.setText(R.string.refuse);
            tv_family_repulse.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
            tv_family_repulse.setAlpha(0.3f);
            tv_family_repulse.setEnabled(false);
            tv_family_consent.setEnabled(false);
        } else {
            // The pending branch resets color, alpha and enabled state explicitly because a
            // recycled row may still carry a disabled state from an earlier binding.
            tv_family_consent.setText(R.string.agree);
            tv_family_repulse.setText(R.string.refuse);
            tv_family_repulse.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tv_family_repulse.setAlpha(1f);
            tv_family_repulse.setEnabled(true);
            tv_family_consent.setEnabled(true);
        }
        addTags(helper, data);
        helper.addOnClickListener(R.id.tv_family_repulse, R.id.tv_family_consent);
    }

    /**
     * 加载标签
     */
    public final void addTags(BaseViewHolder holder, UserProfile bean) {
        LinearLayoutCompat mLLTags = holder.getView(R.id.ll_tags);
        // Views from a previous binding are cleared first, so a profile without tags ends up with
        // an empty strip rather than stale tags.
        mLLTags.removeAllViews();

        LinearLayoutCompat.LayoutParams tagParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        // One params object with a 4dp right margin is shared by all text tags; image tags get
        // their own 40x16dp params with a 5dp margin.
        tagParams.setMargins(0, 0, DensityUtils.dipToPx(mContext, 4f), 0);

        if (bean.getTags() == null || bean.getTags().size() <= 0) {
            return;
        }

        for (int i = 0; i < bean.getTags().size(); i++) {
            UserProfile.ProfileTag profileTag = bean.getTags().get(i);
            // An image URL takes precedence: a tag that has one is drawn as a picture, whatever
            // its ext value.
            if (!profileTag.getImage_url().isEmpty()) {
                NetImageView img = new NetImageView(mContext);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayoutCompat.LayoutParams imgParams = new LinearLayoutCompat.LayoutParams(DensityUtils.dipToPx(mContext, 40f), DensityUtils.dipToPx(mContext, 16f));
                imgParams.setMargins(0, 0, DensityUtils.dipToPx(mContext, 5f), 0);
                mLLTags.addView(img, imgParams);
                img.loadDefault(profileTag.getImage_url());
            } else {
                if (profileTag.getExt().isEmpty()) {
                    // Plain tags and sex tags both go through colorOf.
                    TagTextView mTag = new TagTextView(mContext,
                            colorOf(profileTag.getFont_color()),
                            colorOf(profileTag.getBorder_color()),
                            profileTag.getDesc(), 0, Typeface.DEFAULT_BOLD);
                    mLLTags.addView(mTag, tagParams);
                } else if (profileTag.getExt().equals("sex")) {
                    // Sex 0 gets the girl icon and any other value the boy icon; tags whose ext is
                    // neither empty nor "sex" add no view.
                    int resOfSex = bean.getSex() == 0 ? R.drawable.icon_tag_girl : R.drawable.icon_tag_boy;
                    TagTextView mTag2 = new TagTextView(mContext,
                            colorOf(profileTag.getFont_color()),
                            colorOf(profileTag.getBorder_color()),
                            profileTag.getDesc(),
                            resOfSex,
                            Typeface.DEFAULT_BOLD);
                    mLLTags.addView(mTag2, tagParams);
                }
            }

        }
    }

    /**
     * Accepts colors with or without a leading '#': "ff3366" becomes "#ff3366" before parsing.
     * Null or empty gives 0, which is fully transparent, and a string Color.parseColor cannot read
     * makes it throw IllegalArgumentException.
     */
    public final int colorOf(String color) {
        if (!TextUtils.isEmpty(color)) {
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            return Color.parseColor(color);
        }
        return 0;
    }
}

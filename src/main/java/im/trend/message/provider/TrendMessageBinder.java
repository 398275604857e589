/*
 * Fills the trend card used by both the left and right trend rows. The card shows the content
 * text, a yyyy-MM-dd date, an optional image, a side-specific background and notice, and a click
 * that opens the trend detail route with the trend id.
 */
package im.trend.message.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.ChatListItem;
import app.core.time.DateUtils;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.TrendAttachment;

import com.alibaba.android.arouter.launcher.ARouter;
import app.bundle.BundleFactory;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class TrendMessageBinder {

    /**
     * Returns without changes unless the attachment is a CommandAttachment that holds a
     * TrendAttachment with a non-null trend.
     */
    public static void bindTrend(DefaultViewHolder helper, final ChatListItem data, boolean isRight) {
        MsgAttachment msgAttachment = data.getAttachment();
        if (!(msgAttachment instanceof CommandAttachment)) {
            return;
        }
        IAttachmentBean attachmentBean = ((CommandAttachment) msgAttachment).getData();
        if (!(attachmentBean instanceof TrendAttachment)) {
            return;
        }
        TrendAttachment.TrendAttBean trendBean = ((TrendAttachment) attachmentBean).trend;
        if (trendBean == null) {
            return;
        }
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        TextView title = helper.getView(R.id.tv_title);
        if (TextUtils.isEmpty(trendBean.content)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(trendBean.content);
        }
        // This sets the same content again whether or not the title is visible, so a hidden title
        // still holds the text.
        helper.setText(R.id.tv_title, trendBean.content);

        helper.setText(R.id.tv_time, DateUtils.formatTime(trendBean.create_time, "yyyy-MM-dd"));

        NetImageView ivImage = helper.getView(R.id.iv_image);
        TextView tvNotice = helper.getView(R.id.tv_notice);

        String imageUrl = trendBean.getEncryptUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            // An incoming trend with fee equal to 1 goes through loadPlaceholder instead of
            // loadImage. Outgoing trends always use loadImage.
            if (!isRight && trendBean.fee == 1) {
                ivImage.loadPlaceholder(imageUrl, R.drawable.img_loading_placeholder);
            } else {
                ivImage.loadImage(imageUrl, R.drawable.img_loading_placeholder);
            }
        }
        if (isRight) {
            rlRoot.setBackgroundResource(R.mipmap.chat_right_bg_grey);
            tvNotice.setText("发布了新的动态");
        } else {
            rlRoot.setBackgroundResource(R.mipmap.chat_left_bg);
            tvNotice.setText("TA发布了新动态，快来看看吧～");
        }
        // The listener captures trendBean, so a reused row always opens the trend from its most
        // recent bind.
        helper.getView(R.id.rl_root).setOnClickListener((View v) -> {
            ARouter.getInstance().build("/trend/trend_detail").with(BundleFactory.fromId(trendBean.id)).navigation();
        });
    }
}

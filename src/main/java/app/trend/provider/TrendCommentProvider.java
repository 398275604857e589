/*
 * Binds one comment row in a multi-type adapter: it fills avatar, gender icon, nickname and
 * formatted time from a TrendCommentBean, then builds the content as a span message so that a
 * reply target can be put in front and colored. The adapter picks this provider by view type 101
 * and inflates item_trend_comment for it.
 */
package app.trend.provider;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import app.span.DialogMessage;
import app.core.time.DateUtils;
import app.util4.GenderIconHelper;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.TrendCommentBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import androidx.core.content.ContextCompat;

/**
 * 动态评论
 */
public class TrendCommentProvider extends BaseItemProvider<TrendCommentBean, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 101;
    }

    @Override
    public int layout() {
        return R.layout.item_trend_comment;
    }

    @Override
    public void convert(DefaultViewHolder helper, TrendCommentBean data, int position) {
        if (data == null) {
            return;
        }

        NetImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView ivSex = helper.getView(R.id.iv_sex);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);

        // The avatar path depends on the relation: loadImage only when a relation exists and is
        // unlocked; a null or locked relation goes to loadPlaceholder.
        if (data.relation != null && data.relation.unlock) {
            ivAvatar.loadImage(data.avatar, R.drawable.icon_avatar_default);
        } else {
            ivAvatar.loadPlaceholder(data.avatar, R.drawable.icon_avatar_default);
        }
        ivSex.setImageResource(GenderIconHelper.Companion.getIcon(data.sex));
        tvName.setText(data.nick);
        tvTime.setText(DateUtils.formatFullDateTime(data.create_time));


        DialogMessage dialogMessage = new DialogMessage();
        // With reply_nick "A" and content "hi" the text becomes "回复 A：hi" (reply A: hi), colored
        // with color_472bff; an empty or null reply_nick gives just the content.
        if (!TextUtils.isEmpty(data.reply_nick)) {
            dialogMessage.append("回复 ");
            dialogMessage.append(data.reply_nick + "：");
            dialogMessage.setForegroundColor(ContextCompat.getColor(mContext, R.color.color_472bff));

        }
        dialogMessage.append(data.content);
        tvContent.setText(dialogMessage.build());
        // LinkMovementMethod lets clickable spans inside the built text receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

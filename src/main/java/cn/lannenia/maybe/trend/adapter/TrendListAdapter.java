/*
 * Feeds TrendBean rows into item_trend_list and hands the full bind to TrendItemBinder, along with
 * the user type and teen flag fixed at construction. Notifying a row with PAYLOAD_PRAISE takes the
 * partial path instead. That path refreshes only the praise count, its colour and animation, and
 * the comment count.
 */
package cn.lannenia.maybe.trend.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import app.trend.provider.TrendItemBinder;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.TrendBean;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrendListAdapter extends BaseQuickAdapter<TrendBean, BaseViewHolder> {

    public String userType;
    /**
     * Payload marker matched with equals; TrendDetailAdapter compares its payloads against this
     * same field.
     */
    public static String PAYLOAD_PRAISE = "NOTIFY_PRAISE";
    public boolean isTeenMode;

    public TrendListAdapter(String type) {
        super(R.layout.item_trend_list);
        userType = type;
        // TextUtils.equals accepts null, so a null type just gives false; only the exact string
        // "teen" turns teen mode on.
        isTeenMode = TextUtils.equals(type, "teen");
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, TrendBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        for (Object object : payloads) {
            if ((object instanceof String) && object.equals(PAYLOAD_PRAISE)) {
                TextView tvPraiseCount = helper.getView(R.id.tv_praise_count);
                LottieAnimationView mPraiseLottieView = helper.getView(R.id.praise_lottie_view);
                tvPraiseCount.setTextColor(mContext.getResources().getColor(item.is_praise ? R.color.color_666666 : R.color.color_999999));
                int praiseCount = item.praise_count;
                // Counts of 0 or below show the praise_text label rather than "0".
                tvPraiseCount.setText(praiseCount > 0 ? String.valueOf(praiseCount) : mContext.getString(R.string.praise_text));
                if (item.is_praise) {
                    mPraiseLottieView.post(mPraiseLottieView::playAnimation);
                } else {
                    mPraiseLottieView.setProgress(0f);
                }
                TextView tvCommentCount = helper.getView(R.id.tv_comment_count);
                int commentCount = item.comment_count;
                // The comment count is refreshed in the same pass and falls back to the
                // comment_text label when it is 0 or less.
                tvCommentCount.setText(commentCount > 0 ? String.valueOf(commentCount) : mContext.getString(R.string.comment_text));
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, TrendBean item) {
        // A fresh TrendItemBinder does the whole bind each time, using the userType and isTeenMode
        // set in the constructor.
        new TrendItemBinder().bindTrend(mContext, helper, item, true, userType, isTeenMode);
    }

}

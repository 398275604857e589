/*
 * Shows a trend and its comments in one list by mapping each item's class to a view type that the
 * registered providers render. A praise change can be redrawn without a full rebind by notifying
 * with TrendListAdapter.PAYLOAD_PRAISE. That redraws only the praise count, its colour and the
 * Lottie animation of a TrendBean row.
 */
package cn.lannenia.maybe.trend.adapter;

import android.widget.TextView;

import app.trend.provider.TrendCommentProvider;
import app.trend.provider.TrendListProvider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.bean.TrendCommentBean;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class TrendDetailAdapter extends MultipleItemRvAdapter<Object, DefaultViewHolder> {

    public TrendDetailAdapter(List<Object> data) {
        super(data);
        // finishInitialize is what calls registerItemProvider, so it has to come after super.
        // Without it no provider exists to draw a row.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TrendListProvider());        //动态
        mProviderDelegate.registerProvider(new TrendCommentProvider());     //评论
    }

    @Override
    public int getViewType(Object object) {
        // Any class other than TrendBean or TrendCommentBean falls through to type 0.
        int type = 0;
        if (object instanceof TrendBean) {
            type = 100;
        } else if (object instanceof TrendCommentBean) {
            type = 101;
        }
        return type;
    }

    @Override
    public void convertPayloads(DefaultViewHolder holder, Object item, List<Object> payloads) {
        super.convertPayloads(holder, item, payloads);
        if (!(item instanceof TrendBean)) {
            return;
        }
        for (Object object : payloads) {
            if ((object instanceof String) && (object.equals(TrendListAdapter.PAYLOAD_PRAISE))) {
                TextView tvPraiseCount = holder.getView(R.id.tv_praise_count);
                LottieAnimationView mPraiseLottieView = holder.getView(R.id.praise_lottie_view);
                tvPraiseCount.setTextColor(mContext.getResources().getColor(((TrendBean) item).is_praise ? R.color.color_666666 : R.color.color_999999));
                int praiseCount = ((TrendBean) item).praise_count;
                // A count of 0 or less shows the praise_text label instead of a number, so 0 gives
                // the label and 12 gives "12".
                tvPraiseCount.setText(praiseCount > 0 ? String.valueOf(praiseCount) : mContext.getString(R.string.praise_text));
                if (((TrendBean) item).is_praise) {
                    // Praising queues the animation on the view instead of starting it inline,
                    // while unpraising rewinds it to its first frame.
                    mPraiseLottieView.post(mPraiseLottieView::playAnimation);
                } else {
                    mPraiseLottieView.setProgress(0f);
                }
            }
        }
    }
}

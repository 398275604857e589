/*
 * Adapter provider for plain trend rows (view type 100, layout item_trend_list). It passes each
 * item to a new TrendItemBinder with actions off, an empty from and not-self, so the text is shown
 * in full and no tracking events fire.
 */
package app.trend.provider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.TrendBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class TrendListProvider extends BaseItemProvider<TrendBean, DefaultViewHolder> {
    @Override
    public int viewType() {
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_trend_list;
    }

    @Override
    public void convert(DefaultViewHolder helper, TrendBean data, int position) {
        TrendItemBinder binder = new TrendItemBinder();
        binder.bindTrend(mContext, helper, data, false, "", false);
    }
}

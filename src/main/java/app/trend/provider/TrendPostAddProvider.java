package app.trend.provider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.TrendPostImageWrapper;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class TrendPostAddProvider extends BaseItemProvider<TrendPostImageWrapper, DefaultViewHolder> {

    @Override
    public int viewType() {
        // Must stay different from the image row's type so the add cell inflates its own layout.
        return TrendPostImageWrapper.TYPE_ADD;
    }

    @Override
    public int layout() {
        return R.layout.item_trend_post_add;
    }

    @Override
    public void convert(DefaultViewHolder helper, TrendPostImageWrapper data, int position) {
        // Only the add button is clickable. The wrapper data is not read.
        helper.addOnClickListener(R.id.iv_add);
    }


}

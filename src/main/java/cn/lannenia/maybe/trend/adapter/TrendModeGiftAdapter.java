/*
 * Lays out gift icons with their names four to a row, each cell a quarter of the screen width
 * minus a fixed margin. In compact mode the margin is wider, the caption drops to 10dp and the
 * icon is forced to 40dp square.
 */
package cn.lannenia.maybe.trend.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.DensityUtils;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.work.bean.keep.GiftBean;

import java.util.List;

public class TrendModeGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public boolean isCompact;
    public int imageSize;
    public int itemWidth;

    public TrendModeGiftAdapter(Context context, List<GiftBean> data, boolean isCompact) {
        super(R.layout.layout_trend_mode_gift_item, data);
        this.isCompact = isCompact;
        imageSize = DensityUtils.dip2px(context, 40f);
        // Example at 1080px wide and density 3: compact gives 1080 - 450 = 630, non-compact gives
        // 1080 - 240 = 840.
        itemWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, isCompact ? 150f : 80f);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean item) {
        ConstraintLayout layout = helper.getView(R.id.cs_root);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // This is integer division, so 630 / 4 makes each cell 157px and the leftover pixels are
        // dropped.
        layoutParams.width = itemWidth / 4;
        layout.setLayoutParams(layoutParams);

        NetImageView img = helper.getView(R.id.iv_image);
        TextView tagView = helper.getView(R.id.tv_title);
        img.loadImage(item.icon, R.drawable.img_loading_placeholder);
        tagView.setText(item.name);
        if (isCompact) {
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            img.getLayoutParams().width = imageSize;
            img.getLayoutParams().height = imageSize;
        }
    }
}

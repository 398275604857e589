package app.core.feature.message.recent;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.MysteryPeopleEntranceBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * The mystery-people entry of the recent contacts (item type 3): its icon, title and line; a tap
 * is handled by the list (countdown or reveal).
 */
public class MysteryEntranceProvider extends BaseItemProvider<MysteryPeopleEntranceBean, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_recent_entry;
    }

    @Override
    public void convert(DefaultViewHolder helper, MysteryPeopleEntranceBean data, int position) {
        ((NetImageView) helper.getView(R.id.iv_avatar)).loadImage(data.icon, R.drawable.icon_avatar_default);
        helper.setText(R.id.tv_nick_name, data.title);
        helper.setText(R.id.tv_message, data.desc);
    }
}

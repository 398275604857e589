package cn.lannenia.maybe.message.mate.adapter;

import android.widget.TextView;

import app.chat2.ConversationItemHelper;
import app.user.bean.MateUserBean;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of the star-mark and intimate-friend lists (StarTargetMessageFragment): the avatar, which
 * has its own click (the user's voice room or the chat), the name, the online state and the
 * signature.
 */
public class StarTargetMessageAdapter extends BaseQuickAdapter<MateUserBean, BaseViewHolder> {

    public StarTargetMessageAdapter() {
        super(R.layout.item_star_target_message);
    }

    @Override
    public void convert(BaseViewHolder helper, MateUserBean item) {
        ((NetImageView) helper.getView(R.id.iv_avatar)).loadAvatar(item.avatar, R.drawable.icon_avatar_default);
        helper.setText(R.id.tv_nick_name, item.nick_name);
        helper.setText(R.id.tv_message, item.signature);
        ConversationItemHelper.setOnlineStatus((TextView) helper.getView(R.id.tv_hint_bt), item.online_status);
        helper.addOnClickListener(R.id.iv_avatar);
    }
}

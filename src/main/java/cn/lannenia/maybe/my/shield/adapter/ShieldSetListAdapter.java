/*
 * Binds each blocked user into the shield_set_item layout with avatar, nickname, an optional block
 * time and a remove button.
 */
package cn.lannenia.maybe.my.shield.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.time.DateUtils;
import app.shield.bean.BlockedUser;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShieldSetListAdapter extends BaseQuickAdapter<BlockedUser, BaseViewHolder> {

  public ShieldSetListAdapter() {
    super(R.layout.shield_set_item);
  }

  @Override
  public void convert(BaseViewHolder helper, BlockedUser item) {

    ((ConstraintLayout)helper.getView(R.id.cl_layout)).setVisibility(View.VISIBLE);

    ((NetImageView)helper.getView(R.id.iv_shield_user_avatar)).loadImage(item.getAvatar(),R.drawable.icon_avatar_default);

    // The nickname is set as given, even when it is empty.
    helper.setText(R.id.tv_shield_user_name, item.getNick());

    // A block time of zero or less shows no time line.
    if (item.getBlock_time() > 0) {
      helper.setVisible(R.id.tv_shield_user_info, true);
      helper.setText(R.id.tv_shield_user_info, "" + DateUtils.formatFullDateTime(item.getBlock_time()));
    } else {
      // The view library's setGone hides the view when its second argument is false, so the time
      // line is removed.
      helper.setGone(R.id.tv_shield_user_info, false);
    }

    // Taps on the remove button reach the owner's item-child click listener, not the row click.
    helper.addOnClickListener(R.id.iv_remove_shield_user);
  }
}

/*
 * Renders a low-diamond reminder under view type 49 from the NoDiamondRemindTip inside a
 * LessDiamondTipAttachment. convert sets the reminder text, wires a recharge button and, when
 * present, a free-diamond button. Each tap passes a URI string to the adapter's clickListener and
 * records a click. The recharge exposure is recorded on every bind, and the free-button exposure
 * only when that button is shown.
 */
package app.im.message.tip;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.tracking.EventTracker;
import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.keep.NoDiamondRemindTip;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.LessDiamondTipAttachment;

import app.chat.ChatListItem;

public class LessDiamondTipAdapter extends BaseMessageItem {

    @Override
    public int viewType() {
        return 49;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_less_diamond_tip;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        IAttachmentBean iAttachmentBean = CommandAttachmentUtil.getCommand(item);
        if (iAttachmentBean instanceof LessDiamondTipAttachment) {
            NoDiamondRemindTip lessDiamond = ((LessDiamondTipAttachment) iAttachmentBean).less_diamond_remind_tip;
            // A missing reminder stops binding before any view text, listener or tracking is
            // touched.
            if (lessDiamond == null) return;
            helper.setText(R.id.remind_tip_txt, lessDiamond.remind_tip);
            TextView freeView = helper.getView(R.id.free_diamond_txt);
            TextView chargeView = helper.getView(R.id.recharge_txt);
            // Visibility is only ever set to visible here, and only when charge_btn is present.
            if (lessDiamond.charge_btn != null) {
                chargeView.setVisibility(View.VISIBLE);
            }
            EventTracker.trackExpose(mContext, -1262, 5);
            chargeView.setOnClickListener(v -> {
                if (clickListener != null) {
                    // The target is read at tap time: charge_btn's schema_url when it is
                    // non-empty, otherwise the fixed fallback string. With no clickListener,
                    // neither the callback nor the click tracking runs.
                    clickListener.onResult(lessDiamond.charge_btn != null && !TextUtils.isEmpty(lessDiamond.charge_btn.schema_url) ? lessDiamond.charge_btn.schema_url : "wlmaybe://mine/shop/diamond?popup=1");
                    EventTracker.trackClick(mContext, -1262, 5);
                }
            });
            // A null free button hides its view. Otherwise the view's text and tap target both
            // come from free_diamond_btn.
            if (lessDiamond.free_diamond_btn == null) {
                freeView.setVisibility(View.GONE);
            } else {
                EventTracker.trackExpose(mContext, -1261, 5);
                freeView.setVisibility(View.VISIBLE);
                freeView.setText(lessDiamond.free_diamond_btn.btn_text);
                freeView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onResult(lessDiamond.free_diamond_btn.schema_url);
                        EventTracker.trackClick(mContext, -1261, 5);
                    }
                });
            }
        }
    }
}

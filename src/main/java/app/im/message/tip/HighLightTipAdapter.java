/*
 * Renders a HighLightTipAttachment command as a styled tip under view type 29, in the shared tip
 * layout. convert highlights tip_msg through UiUtils.highlightBean and may override the text
 * colour from tip_msg.message_color. It then chooses between a transparent, unpadded look and a
 * rounded coloured background, depending on bg_color.
 */
package app.im.message.tip;

import android.text.TextUtils;
import android.widget.TextView;

import app.util2.ViewBackgroundUtil;
import app.util2.UiUtils;
import app.util2.DensityUtils;
import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.HighLightTipAttachment;

import app.chat.ChatListItem;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class HighLightTipAdapter extends BaseMessageItem {
    @Override
    public int viewType() {
        return 29;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        MsgAttachment attachment = item.getAttachment();
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment) attachment).getData();
            if (bean instanceof HighLightTipAttachment) {
                TextView view = helper.getView(R.id.tv_tips);
                view.setText(UiUtils.highlightBean(mContext, ((HighLightTipAttachment) bean).tip_msg, R.color.color_999999));
                // The null check guards the nested field access. A missing or empty colour keeps
                // whatever text colour the view already has.
                if(((HighLightTipAttachment) bean).tip_msg!=null&&!TextUtils.isEmpty(((HighLightTipAttachment) bean).tip_msg.message_color)) {
                    view.setTextColor(UiUtils.parseColorSafe(((HighLightTipAttachment) bean).tip_msg.message_color));
                }
                // Without bg_color, both the background and the padding are reset, so a recycled
                // row that had a coloured background loses it.
                if(TextUtils.isEmpty(((HighLightTipAttachment) bean).bg_color)) {
                    view.setBackgroundResource(R.drawable.trans);
                    view.setPadding(0,0,0,0);
                }else {
                    // With bg_color, the padding is 10dp vertical and 15dp horizontal, which is
                    // 20px by 30px at density 2. The background uses a radius argument of 8.
                    int pH = DensityUtils.dpToPx(mContext, 10), pw = DensityUtils.dpToPx(mContext, 15);
                    ViewBackgroundUtil.setBackgroundRadius(view,8, UiUtils.parseColorSafe(((HighLightTipAttachment) bean).bg_color));
                    view.setPadding(pw, pH, pw, pH);
                }
            }
        }
    }
}

/*
 * Renders a red-package opening notice under view type 28 as one text, prefixed with the item's
 * name. convert takes red_pack_flow from an OpenRedPackageAttachment and passes its text and
 * highlight list to buildHighlightText, which colours each occurrence of each highlight phrase. It
 * then registers the text view for child clicks.
 */
package app.im.message.tip;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import app.util2.StringUtils;
import app.util2.UiUtils;
import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;

import app.chat.ChatListItem;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedPackageTipAdapter extends BaseMessageItem {
    @Override
    public int viewType() {
        return 28;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_red_package_tip;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        MsgAttachment attachment = item.getAttachment();
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment) attachment).getData();
            if (bean instanceof OpenRedPackageAttachment) {
                OpenRedPackageAttachment.RedPackageFlowBean redPackageFlowBean = ((OpenRedPackageAttachment) bean).red_pack_flow;
                if (redPackageFlowBean != null) {
                    helper.setText(R.id.tv_open_red_package_tips,
                            buildHighlightText(redPackageFlowBean.text, redPackageFlowBean.hl_text, (String) item.getName())
                    );
                    helper.addOnClickListener(R.id.tv_open_red_package_tips);

                }
            }
        }
    }


    /**
     * Matches are found in content alone and shifted by the prefix length into the combined span.
     * Example: with tip "xy: " (4 chars), content "got 5 coins" and highlight "5", the match at
     * 4..5 in content is coloured at 8..9 in the span.
     */
    public final SpannableString buildHighlightText(String content, List<OpenRedPackageAttachment.HighlightBean> hl_text, String tip) {
        try {
            SpannableString span = new SpannableString(tip + content);
            if (hl_text != null && !hl_text.isEmpty()) {
                int length = tip.length();
                for (OpenRedPackageAttachment.HighlightBean highlightBean : hl_text) {
                    if (TextUtils.isEmpty(highlightBean.text)) continue;
                    // The phrase goes through StringUtils.escapeRegex before compiling. find()
                    // then walks every non-overlapping occurrence in content, and each occurrence
                    // gets its own span. Entries with empty text are skipped.
                    Pattern pattern = Pattern.compile(StringUtils.escapeRegex(highlightBean.text));
                    Matcher matcher = pattern.matcher(content);
                    while (matcher.find()) {
                        if (!TextUtils.isEmpty(highlightBean.color)) {
                            int i = UiUtils.parseColorSafe(highlightBean.color);
                            // A colour that parses to 0 adds no span, so that occurrence keeps the
                            // view's default colour.
                            if (i != 0)//transparent color
                                span.setSpan(new ForegroundColorSpan(i), matcher.start() + length, matcher.end() + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            return span;
        } catch (Exception e) {
            // Any exception while building, for example a null name when highlights are present,
            // yields an empty text instead of failing the bind.
            e.printStackTrace();
            return new SpannableString("");
        }
    }
}

/*
 * Binds each chat-page bottom-bar action key to an icon and a label in a quick-adapter row,
 * matching keys by exact string.
 */
package cn.lannenia.im.utils.action;

import cn.lannenia.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 聊天页 底部action 适配器
 */
public class ChatActionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    public void convert(final BaseViewHolder helper, final String item) {
        // PICTURE shares its branch with default, so any unmatched key, such as "VIDEO", shows the
        // picture icon and label.
        switch (item) {
            case "PICTURE":
            default:
                helper.setImageResource(R.id.iv_icon, R.mipmap.im_icon_picture);
                helper.setText(R.id.tv_name, "发图片");
                break;
            case "PHOTO":
                helper.setImageResource(R.id.iv_icon, R.mipmap.im_icon_camera);
                helper.setText(R.id.tv_name, "拍照片");
                break;
            case "GIFT":
                helper.setImageResource(R.id.iv_icon, R.mipmap.im_icon_gift);
                helper.setText(R.id.tv_name, "表达好感");
                break;
        }
    }

    protected ChatActionAdapter() {
        super(0);
    }
}

/*
 * Binds one menu row of the mine list from the item's UserTabItem. Consecutive rows form a single
 * white card: custom_type chooses a rounded top, a rounded bottom with extra bottom margin, or a
 * plain middle. It then sets the icon, title and optional description, description icon and new
 * marker, each color falling back to a resource when the color string parses to 0, and sends a
 * view event for the pack-list route.
 */
package app.mine.provider;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.userprofile.MineListItem;
import app.util2.DensityUtils;
import app.util2.UiUtils;
import app.tracking.EventTracker;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.UserTabItem;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.example.work.view.AvatarView;

public class MineItemProvider extends BaseItemProvider<MineListItem, DefaultViewHolder> {

    /**
     * Fifteen dp in pixels, computed on the first bind because mContext is needed; 0 means not yet
     * computed.
     */
    public int itemMargin = 0;

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.include_layout_mine_item;
    }

    @Override
    public void convert(DefaultViewHolder helper, MineListItem data, int position) {

        if (itemMargin==0){
            itemMargin = DensityUtils.dpToPx(mContext,15.0F);
        }

        UserTabItem item = data.getUserTab();

        ConstraintLayout layout = helper.getView(R.id.cl_mine_constraint);
        ConstraintLayout.LayoutParams clParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        // custom_type must not be null; for example a card of three rows would carry "0", any
        // other value, then "end".
        if (item.custom_type.equals("0")) {
            clParams.setMargins(itemMargin, 0, itemMargin, 0);
            layout.setBackgroundResource(R.drawable.shape_white_top_r10);
        }else if (item.custom_type.equals("end")){
            clParams.setMargins(itemMargin, 0, itemMargin, itemMargin);
            layout.setBackgroundResource(R.drawable.shape_white_bottom_r10);
        }else {
            clParams.setMargins(itemMargin, 0, itemMargin, 0);
            layout.setBackgroundResource(R.color.white);
        }

        NetImageView netImageView=helper.getView(R.id.iv_left_icon);
        netImageView.loadDefault(item.icon);
        helper.setText(R.id.tv_item_title,item.title);
        // A result of 0 is treated as no color: the title falls back to color_333333 and the icon
        // tint is cleared.
        int textColor = UiUtils.parseColorSafe(item.title_rgb);
        if (textColor!=0){
            helper.setTextColor(R.id.tv_item_title,textColor);
            netImageView.setImageTintList(ColorStateList.valueOf(textColor));
        }else {
            helper.setTextColor(R.id.tv_item_title, ContextCompat.getColor(mContext,R.color.color_333333));
            netImageView.setImageTintList(null);
        }


        TextView descTextView=helper.getView(R.id.tv_hint);
        if (TextUtils.isEmpty(item.desc)){
            descTextView.setVisibility(View.GONE);
        }else {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(item.desc);
            int descTextColor = UiUtils.parseColorSafe(item.desc_rgb);
            descTextView.setTextColor(descTextColor==0?ContextCompat.getColor(mContext,R.color.color_999999):descTextColor);
        }


        AvatarView iconImg=helper.getView(R.id.hint_img);
        if (TextUtils.isEmpty(item.desc_icon)){
            iconImg.setVisibility(View.GONE);
        }else {
            iconImg.setVisibility(View.VISIBLE);
            // desc_icon goes into the dress slot with an empty avatar, not into the avatar slot.
            iconImg.setAvatarAndDress("",item.desc_icon);
            iconImg.clearAvatar();
        }

        TextView textView=helper.getView(R.id.tv_new);
        // Any red_dot above 0 shows the marker here, unlike MineTabAdapter, which needs exactly 1.
        textView.setVisibility(item.red_dot<=0? View.GONE :View.VISIBLE);

        helper.setGone(R.id.iv_next,!TextUtils.isEmpty(data.getJumpUrl()));
        // getJumpUrl is used without a null check here, so items of this type need a non-null jump
        // URL.
        if (data.getJumpUrl().startsWith("wlmaybe://back/pack/list")){
            //背包统计
            EventTracker.trackViewWithExtras(mContext, -109L, 6, "", "", "");
        }

    }

}

/*
 * Fills the profile header of the mine list. Most fields come from the session's UserInfo rather
 * than the list item; the item's own UserInfo is used only for the VIP card. Besides text and
 * counts it picks the reward banner and real-name badge images, then registers the header's click
 * targets for the owning adapter.
 */
package app.mine.provider;

import android.view.View;
import android.widget.TextView;

import app.userprofile.MineListItem;
import app.prefs.UserSession;
import app.util2.JsonBuilder;
import app.tracking.EventTracker;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.UserInfo;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.example.work.view.AvatarView;

public class MineInfoProvider extends BaseItemProvider<MineListItem, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.layout_mine_base_info;
    }


    @Override
    public void convert(DefaultViewHolder holder, MineListItem data, int position) {
        // Without a session user the bind stops here, so every view keeps whatever a recycled
        // holder last showed.
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            return;
        }
        View vipCs = holder.getView(R.id.vip_cs);
        // The VIP card needs three things: not under review, an item UserInfo, and its vip_info; a
        // view event tagged vip or ordinary is sent on every such bind.
        if (!UserSession.isUnderReview() && data.getUserInfo() != null && data.getUserInfo().vip_info != null) {
            vipCs.setVisibility(View.VISIBLE);
            JsonBuilder builder = JsonBuilder.create();
            builder.put("status", UserSession.isVipActive() ? "vip" : "ordinary");
            EventTracker.trackView(mContext, -1010L, 6, builder.getJson().toString());
            TextView vipOperationTv = holder.getView(R.id.vip_operation_tv);
            TextView vipStatusTV = holder.getView(R.id.vip_status_tv);
            vipStatusTV.setText(data.getUserInfo().vip_info.getVip_status_tip());
            vipOperationTv.setText(data.getUserInfo().vip_info.getOperate_tip());
            holder.addOnClickListener(R.id.vip_cs);
        } else {
            vipCs.setVisibility(View.GONE);
        }

        TextView tvName = holder.getView(R.id.tv_user_name);
        tvName.setText(userInfo.nick_name);
        AvatarView avatarView = holder.getView(R.id.avatar_view);
        avatarView.setAvatarAndDress(userInfo.avatar, userInfo.avatar_dress);

        TextView tvId = holder.getView(R.id.tv_maybe_id);
        tvId.setText("" + userInfo.maybe_id);

        TextView myDiamondNum = holder.getView(R.id.tv_my_diamond);
        myDiamondNum.setText(mContext.getString(R.string.recharge_tips, ""));

        holder.setText(R.id.tv_friend_count, "" + userInfo.friends)
                .setText(R.id.tv_follower_count, "" + userInfo.my_lovers)
                .setText(R.id.tv_love_me_count, "" + userInfo.admirers);

        TextView newVisitor = holder.getView(R.id.tv_new_visitor);
        // Zero or negative counts hide the badge; 1 to 99 show the number, for example 42 shows
        // 42; 100 or more show the holder_99 string.
        newVisitor.setVisibility(userInfo.new_visitors > 0 ? View.VISIBLE : View.GONE);
        if (userInfo.new_visitors < 100) {
            newVisitor.setText(String.valueOf(userInfo.new_visitors));
        } else {
            newVisitor.setText(R.string.holder_99);
        }

        // Sex value 0 counts as male; every other value falls to the last branch below.
        boolean isMale = UserSession.getSex() == 0;
        holder.setGone(R.id.iv_reward, true);
        // Image priority: a complete profile wins over sex, so a male with a complete profile
        // still gets the user-info image.
        if (UserSession.isProfileComplete()) {
            holder.setImageResource(R.id.iv_reward, R.drawable.img_my_tab_user_info);
        }else if (isMale){
            holder.setImageResource(R.id.iv_reward, R.drawable.img_my_tab_red_package_reward);
        }else {
            holder.setImageResource(R.id.iv_reward, R.drawable.img_my_tab_coin_reward);
        }

        holder.setVisible(R.id.iv_real_auth_status, true);
        // Pass is checked before pending and deny; if none of them holds, the none icon stays.
        int realAuthResId = R.drawable.icon_real_auth_none;
        if (userInfo.isRealAuthPass()) {
            realAuthResId = R.drawable.icon_real_auth_pass;
        } else if (userInfo.isRealAuthPending()) {
            realAuthResId = R.drawable.icon_real_auth_pending;
        } else if (userInfo.isRealAuthDeny()) {
            realAuthResId = R.drawable.icon_real_auth_deny;
        }
        holder.setImageResource(R.id.iv_real_auth_status, realAuthResId);

        // Only registers ids; the owning adapter's child-click listener decides what each tap
        // does.
        holder.addOnClickListener(R.id.tv_user_name, R.id.avatar_view, R.id.mine_click_view, R.id.ll_my_follower, R.id.ll_my_love_me, R.id.ll_my_friends, R.id.ll_my_visitor,
                R.id.ll_my_dress_up, R.id.ll_my_diamond, R.id.ll_my_award, R.id.iv_reward, R.id.tv_maybe_id, R.id.iv_real_auth_status);

    }

}

/*
 * Binds the tab-grid section of the mine list: a non-scrolling four-column MineTabAdapter over the
 * item's MineTabDataBean items, rebuilt on every bind. A tap either routes to the tab's URL, after
 * sending a click event for two known route prefixes, or, when the URL is empty, opens the
 * invite-code input dialog or an informational dialog built from the tab's description.
 */
package app.mine.provider;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.core.EventType;
import app.dialog.ConfirmDialog;
import app.userprofile.MineListItem;
import app.router.AppRouter;
import app.ui.binding.IncludeInviteCodeBinding;
import app.tracking.EventTracker;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.MineTabDataBean;
import cn.lannenia.maybe.bean.UserTabItem;
import cn.lannenia.maybe.dialog.BaseDialog;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class MineTabProvider extends BaseItemProvider<MineListItem, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.include_layout_mine_item_list;
    }

    @Override
    public void convert(DefaultViewHolder helper, MineListItem data, int position) {
        MineTabDataBean dataBean = data.getMineTabData();
        RecyclerView mRecyclerView = helper.getView(R.id.rv_mine_tab_list);
        MineTabAdapter adapter = new MineTabAdapter(mContext, dataBean.getItems());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.setOnTabClickListener(i -> {
            // The adapter reports the bound position, which indexes the same list the adapter was
            // built from.
            UserTabItem item = dataBean.getItems().get(i);
            // url and desc must not be null, since isEmpty is called on them directly.
            if (item.url.isEmpty()) {
                if (TextUtils.equals(item.type, "FILL_INVITE_CODE")) {
                    // mContext is cast to Activity, so this provider needs an Activity context to
                    // open the invite dialog.
                    IncludeInviteCodeBinding binding = IncludeInviteCodeBinding.inflate(((Activity)mContext).getLayoutInflater());
                    binding.etInviteCode.setTransformationMethod(new InviteCodeTransformation(this));
                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                    confirmDialog.setTitleText("");
                    confirmDialog.setMessage("请仔细填写邀请码,一经填写无法修改");
                    confirmDialog.setButtonColor(R.color.color_666666);
                    confirmDialog.setTextSize(13);
                    confirmDialog.setButtonText("");
                    confirmDialog.setCustomView(binding.getRoot());
                    // Auto-dismiss is off so a rejected or failed code keeps the dialog open;
                    // InviteCodeCallback dismisses it only on cancel or after a successful submit.
                    confirmDialog.setAutoDismiss(false);
                    confirmDialog.setCallback(new InviteCodeCallback(this, confirmDialog, binding));
                    confirmDialog.showDialog();
                }else if (!item.desc.isEmpty()) {
                    BaseDialog dialog = new ConfirmDialog(mContext);
                    dialog.setTitle("");
                    dialog.setMessage(item.desc);
                    dialog.setSingleButton(true);
                    dialog.setButtonText("");
                    dialog.setCancelableOutside(false);
                    dialog.showDialog();
                }
                // An empty URL whose type is not the invite code and whose desc is empty does
                // nothing.
                return;
            }
            // Events are chosen by URL prefix and sent before routing; every non-empty URL is then
            // opened.
            if (item.url.startsWith("wlmaybe://vip/unlock/shop")) {
                EventTracker.track(mContext, EventType.CLICK.getValue(), -108L, 6, 1, "", "", "");
            }else if (item.url.startsWith("wlmaybe://back/pack/list")){
                //背包统计
                EventTracker.trackClickWithExtras(mContext, -109L, 6, "", "", "");
            }
            AppRouter.openRoute(item.url);
        });
    }

}

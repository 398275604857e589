/*
 * Shows the paged list of blocked users and lets the user unblock one after confirming. The list
 * kind comes from the "type" fragment argument, which is handed to ShieldPresenter. Loads go
 * through presenter.getBlockList, and pages come back to showPage. A tap on a row's remove icon
 * opens a confirm dialog. Confirming calls presenter.setTrendBlock and shows a loading state.
 * Success then shows a toast, reloads the list and hides the loading state. Load failures go to
 * onRequestFailed.
 */
package app.shield.view;

import android.os.Bundle;
import android.view.View;

import app.ads.api.StatusView;
import app.anim.EmptyErrorView;
import app.dialog.ActionCallback;
import app.dialog.ConfirmDialog;
import app.dialog.DialogEvent;
import app.mvp.base.BaseMvpListFragment;
import app.net.error.ApiException;
import app.shield.bean.BlockedUser;
import app.shield.presenter.ShieldPresenter;
import app.ui.list.PageListView;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.BasePageBean;
import cn.lannenia.maybe.my.shield.adapter.ShieldSetListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShieldFragment extends BaseMvpListFragment<ShieldPresenter, PageListView, BlockedUser, BaseViewHolder>
        implements PageListView {

    @Override
    public Class<ShieldPresenter> getPresenterClass() {
        return ShieldPresenter.class;
    }

    @Override
    public Class<PageListView> getModelClass() {
        return PageListView.class;
    }

    @Override
    public StatusView createStatusView() {
        return EmptyErrorView.create(getContext(), getString(R.string.not_shield_user));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the presenter's type stays null, and the ordinary block list is used.
        if (getArguments() != null) {
            String type = getArguments().getString("type", "");
            presenter.setType(type);
        }
        // Runs after setType so the first load already targets the right endpoint.
        refresh();
    }

    @Override
    public void loadData(boolean pullToRefresh, int nextPageIndex, boolean showStatus) {
        // pullToRefresh becomes the presenter's isRefresh flag. showStatus is not passed on.
        presenter.getBlockList(nextPageIndex, pullToRefresh);
    }

    @Override
    public BaseQuickAdapter<BlockedUser, BaseViewHolder> createAdapter() {
        return new ShieldSetListAdapter();
    }

    @Override
    public void showPage(BasePageBean<BlockedUser> result, boolean pullToRefresh) {
        // A null page is dropped and the list stays as it was. has_next decides whether more pages
        // can load.
        if (result != null) {
            setDataWithLoadMore(result.content, pullToRefresh, result.has_next);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Skips the click when no item is found at that position.
        final BlockedUser blockedUser = getItemAt(position);
        if (blockedUser == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_remove_shield_user:
                // The int uid is widened to long here. The room id matters only for the voice-room
                // list.
                confirmRemoveBlock(blockedUser.getUid(), blockedUser.getVoice_room_id(), position);

                break;
        }
    }

    public final void confirmRemoveBlock(final long uid, final long roomId, final int position) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitle(getString(R.string.relieve_block));
        // The dialog text depends on the list kind, and the title and buttons stay the same.
        if (presenter.isLantaRenBlockList()) {
            confirmDialog.setContent(getString(R.string.relieve_voice_room_block_text));
        } else {
            confirmDialog.setContent(getString(R.string.relieve_block_text));
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setNegativeText(getString(R.string.think_again));
        confirmDialog.setPositiveText(getString(R.string.confirm_block));
        confirmDialog.setActionCallback(new ActionCallback() {

            @Override
            public void onSelected(DialogEvent e) {
            }

            @Override
            public void onDataChanged(Object obj) {
                presenter.setTrendBlock(uid, roomId, position);
                showLoading();
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showItem(ApiException e) {
        onRequestFailed();
    }

    @Override
    public void showMessage(String s, int position) {
        showToastMessage(getString(R.string.remove_blacklist));
        refresh();
        hideLoading();
    }
}

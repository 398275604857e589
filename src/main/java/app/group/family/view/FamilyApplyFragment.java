/*
 * List screen for a group's join applications, driven by FamilyApplyPresenter. onViewCreated gives
 * the fragment arguments to the presenter before calling refresh, so the group id is set before
 * the first page request. Tapping accept or reject on a row remembers that row and the chosen
 * code, sends the decision and shows loading. The result callback writes a code onto the
 * remembered row, redraws it and hides loading.
 */
package app.group.family.view;

import android.os.Bundle;
import android.view.View;

import app.ads.api.StatusView;
import app.anim.EmptyErrorView;
import app.contact.presenter.FamilyApplyPresenter;
import app.group.family.contract.FamilyApplyView;
import app.group.square.UserProfile;
import app.mvp.base.BaseMvpListFragment;
import app.net.error.ApiException;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.BasePageBean;
import cn.lannenia.maybe.message.group.adapter.FamilyApplyAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FamilyApplyFragment extends BaseMvpListFragment<FamilyApplyPresenter, FamilyApplyView, UserProfile, BaseViewHolder> implements FamilyApplyView {
    /**
     * Row whose decision is pending; set by onItemChildClick and read by both result callbacks.
     */
    public UserProfile selectedApply = null;
    /**
     * Code written to the row when the result arrives: 1 for accept, 0 for reject, 2 after a
     * failed decision, -1 until a button is tapped.
     */
    public int applyType = -1;


    @Override
    public BaseQuickAdapter<UserProfile, BaseViewHolder> createAdapter() {
        return new FamilyApplyAdapter();
    }

    @Override
    public StatusView createStatusView() {
        return EmptyErrorView.create(getContext(), getString(R.string.not_group_info));
    }

    @Override
    public Class<FamilyApplyPresenter> getPresenterClass() {
        return FamilyApplyPresenter.class;
    }

    @Override
    public void loadData(boolean refresh, int pageNum, boolean hasMore) {
        presenter.setFamilyApplyForList(pageNum, refresh);
    }

    @Override
    public Class<FamilyApplyView> getModelClass() {
        return FamilyApplyView.class;
    }

    @Override
    public void showApplyList(BasePageBean<UserProfile> pageBean, boolean isFresh) {
        // A null page leaves the list unchanged.
        if (pageBean != null) {
            setDataWithLoadMore(pageBean.content, isFresh, pageBean.has_next);
        }
    }

    @Override
    public void showError(ApiException error) {
        onRequestFailed();
    }

    @Override
    public void showApplySuccess(String s,int position) {
        selectedApply.setApply_for_type(applyType);
        notifyItemChangedAt(position);
        hideLoading();
    }

    @Override
    public void showApplyError(ApiException apiException,int position) {
        showToastMessage(apiException == null ? getString(R.string.server_error) : apiException.getMessage());
        // A failed decision marks the row with 2 rather than restoring its earlier value.
        applyType = 2;
        selectedApply.setApply_for_type(applyType);
        notifyItemChangedAt(position);
        hideLoading();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only one pending decision is tracked, so a second tap before the first result replaces
        // both selectedApply and applyType.
        selectedApply = getItemAt(position);
        if (selectedApply == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_family_consent:
                applyType = 1;
                presenter.setFamilyApplyForList(1, selectedApply.getUid(), position);
                break;
            case R.id.tv_family_repulse:
                applyType = 0;
                presenter.setFamilyApplyForList(0, selectedApply.getUid(), position);
                break;
            default:
                break;
        }
        showLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come before refresh; otherwise the first page request uses group id 0.
        presenter.init(getArguments());
        refresh();
    }
}

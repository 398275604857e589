/*
 * Presenter for a group's join applications: it lists applicants page by page and sends accept or
 * reject decisions, reporting each result to FamilyApplyView. Both requests use the group id read
 * by init, so init must run first or they go out for group 0.
 */
package app.contact.presenter;

import android.os.Bundle;

import app.base.presenter.EmptyPresenter;
import app.group.api.GroupRequests;
import app.group.family.contract.FamilyApplyView;
import app.group.square.UserProfile;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;

import cn.lannenia.maybe.bean.BasePageBean;

public class FamilyApplyPresenter extends EmptyPresenter {
    /**
     * Created in the constructor from the view's provider.
     */
    public GroupRequests mGroupChatModel;
    public long mGroupId = 0;
    public FamilyApplyView mFamilyApplyForView;

    public FamilyApplyPresenter(FamilyApplyView view) {
        super(view);
        this.mFamilyApplyForView = view;
        mGroupChatModel = new GroupRequests(view.getRxProvider());
    }

    public void init(Bundle bundle) {
        if (bundle != null) {
            // A null bundle or a missing key leaves the id at 0.
            mGroupId = bundle.getLong("group_id", 0);
        }
    }

    /**
     * isRefresh is passed back to the view unchanged, together with the page it belongs to.
     */
    public void setFamilyApplyForList(int page, boolean isRefresh) {
        mGroupChatModel.fetchGroupMemberProfiles(mGroupId, page, new DefaultObserver<BasePageBean<UserProfile>>() {
            @Override
            public void onNext(BasePageBean<UserProfile> pageBean) {
                mFamilyApplyForView.showApplyList(pageBean, isRefresh);
            }

            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
                mFamilyApplyForView.showError(apiException);
            }
        });
    }

    /**
     * type is the decision code sent to editGroupMember; the fragment passes 1 to accept and 0 to
     * reject. position is echoed back so the view can redraw that row.
     */
    public void setFamilyApplyForList(int type, long uid, int position) {
        mGroupChatModel.editGroupMember(type, mGroupId, uid,
                new DefaultObserver<String>() {
                    @Override
                    public void onError(ApiException apiException) {
                        super.onError(apiException);
                        mFamilyApplyForView.showApplyError(apiException,position);
                    }

                    @Override
                    public void onNext(String s) {
                        mFamilyApplyForView.showApplySuccess(s,position);
                    }
                });
    }

}

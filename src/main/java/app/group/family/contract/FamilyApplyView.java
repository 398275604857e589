/*
 * Callbacks FamilyApplyPresenter uses to deliver the applicant page, list failures, and the
 * outcome of a decision along with the row position it concerns.
 */
package app.group.family.contract;

import app.group.square.UserProfile;
import app.mvp.view.MvpView;
import app.net.error.ApiException;

import cn.lannenia.maybe.bean.BasePageBean;

public interface FamilyApplyView extends MvpView {

    void showError(ApiException error);


    public void showApplyError(ApiException apiException,int position);

    public void showApplySuccess(String s,int position);

    void showApplyList(BasePageBean<UserProfile> pageBean, boolean isFresh);
}

/*
 * Links a StarTargetMessageView to a UserApi built from the view's Rx provider. getMateUserList
 * loads one page of mate users and passes it to showStarTargetPage with the caller's refresh flag,
 * or passes the error to showLoadError. postStarTarget sends updateAction for a user and template,
 * then reports the returned string through onStarTargetPosted or shows a toast.
 */
package app.starmark.presenter;

import app.base.presenter.EmptyPresenter;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.starmark.contract.StarTargetMessageView;
import app.user.api.UserApi;
import app.user.bean.MateUserBean;
import app.core.module.util.ResUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.BasePageBean;

public class StarTargetMessagePresenter extends EmptyPresenter {
  public StarTargetMessageView mView;

  public UserApi mStarTargetMessageModel;

  public StarTargetMessagePresenter(StarTargetMessageView mView) {
    super(mView);
    this.mView = mView;
    this.mStarTargetMessageModel = new UserApi(mView.getRxProvider());
  }

  public void getMateUserList(String type, int page, final boolean refresh) {
    // The refresh flag is captured by the anonymous observer, so each response is reported with
    // the flag of the request that produced it.
    mStarTargetMessageModel.loadMatePage(type, page, new DefaultObserver<BasePageBean<MateUserBean>>() {
      @Override public void onNext(BasePageBean<MateUserBean> data) {
        mView.showStarTargetPage(data, refresh);
      }

      @Override public void onError(ApiException e) {
        super.onError(e);
        mView.showLoadError(e);
      }
    });
  }

  public void postStarTarget(long uid, int templateId) {
    mStarTargetMessageModel.updateAction(uid, templateId, new DefaultObserver<String>() {
      @Override public void onNext(String s) {
        mView.onStarTargetPosted(s);
      }

      @Override public void onError(ApiException e) {
        // Errors from the post become a toast on the view; a null exception falls back to the
        // server_error string.
        mView.showToastMessage(e == null ? ResUtils.getString(R.string.server_error) : e.getMessage());
      }
    });
  }
}

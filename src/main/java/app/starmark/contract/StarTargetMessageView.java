/*
 * MVP view contract for a paged list of MateUserBean items. It receives each page with its refresh
 * flag, the result string of a post, and load errors.
 */
package app.starmark.contract;

import app.mvp.view.MvpView;
import app.net.error.ApiException;
import app.user.bean.MateUserBean;

import cn.lannenia.maybe.bean.BasePageBean;

public interface StarTargetMessageView extends MvpView {
  void showStarTargetPage(BasePageBean<MateUserBean> data, boolean isRefresh);

  void onStarTargetPosted(String s);

  void showLoadError(ApiException e);
}

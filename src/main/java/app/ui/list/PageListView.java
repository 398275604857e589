/*
 * View callbacks for a paged list of blocked users: a typed message, a loaded page with a refresh
 * flag, and an API error.
 */
package app.ui.list;

import app.mvp.view.MvpView;
import app.net.error.ApiException;
import app.shield.bean.BlockedUser;

import cn.lannenia.maybe.bean.BasePageBean;

public interface PageListView extends MvpView {
    void showMessage(String msg, int type);

    void showPage(BasePageBean<BlockedUser> newItem, boolean refresh);

    void showItem(ApiException e);
}

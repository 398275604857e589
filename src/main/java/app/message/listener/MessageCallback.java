package app.message.listener;

import app.couples.model.bean.CouplesMatchBean;
import app.mvp.view.MvpView;

/**
 * The couples-match page as its presenter sees it: the match result, or a tip when matching failed.
 */
public interface MessageCallback extends MvpView {

    void handleMessage(CouplesMatchBean couplesMatchBean);

    void showTip(String tip);
}

/*
 * Chooses between the ordinary and the voice-room block list according to a type string set by the
 * view. It routes both loading and unblocking to the matching ShieldModel call. Results go back
 * through PageListView: pages to showPage, load errors to showItem, unblock success to
 * showMessage. Unblock failures become a toast followed by onViewReady. setType must run before
 * the first getBlockList, or the ordinary list is used.
 */
package app.shield.presenter;

import app.base.presenter.EmptyPresenter;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.core.module.util.ResUtils;
import app.shield.bean.BlockedUser;
import app.shield.model.ShieldModel;
import app.ui.list.PageListView;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.BasePageBean;

public class ShieldPresenter extends EmptyPresenter {

    /**
     * Kept under its PageListView type so the anonymous observers can reach the list-specific
     * callbacks.
     */
    public PageListView view;
    public ShieldModel mModel;
    /**
     * Null until setType is called. Any value other than VOICE_ROOM, in any letter case, selects
     * the ordinary block list.
     */
    public String mType;

    public ShieldPresenter(PageListView view) {
        super(view);
        this.view = view;
        mModel = new ShieldModel(view.getRxProvider());
    }

    /**
     * Both branches pass isRefresh through unchanged, so the view can tell a refresh from an
     * appended page.
     */
    public void getBlockList(int nextPageIndex, boolean isRefresh) {
        if (isLantaRenBlockList()) {
            mModel.loadLantaRenBlockList(nextPageIndex, new DefaultObserver<BasePageBean<BlockedUser>>() {

                @Override
                public void onNext(BasePageBean<BlockedUser> result) {
                    super.onNext(result);
                    view.showPage(result, isRefresh);
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    view.showItem(e);
                }
            });
        } else {
            mModel.loadBlockList(nextPageIndex, new DefaultObserver<BasePageBean<BlockedUser>>() {

                @Override
                public void onNext(BasePageBean<BlockedUser> result) {
                    super.onNext(result);
                    view.showPage(result, isRefresh);
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    view.showItem(e);
                }
            });
        }
    }

    public boolean isLantaRenBlockList() {
        // Calling equalsIgnoreCase on the constant makes a null mType return false instead of
        // throwing. For example, "voice_room" returns true and "" returns false.
        return "VOICE_ROOM".equalsIgnoreCase(mType);
    }

    /**
     * Voice-room blocks are lifted by posting black=0 with the room id. Ordinary blocks are
     * changed with block_status=1, and roomId is not sent. The position is only handed back to
     * showMessage.
     */
    public void setTrendBlock(long targetUid, long roomId, final int position) {
        if (isLantaRenBlockList()) {
            mModel.unblockLantaRenUser(targetUid, roomId, new DefaultObserver<String>() {

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Falls back to the server_error string when no exception object arrives.
                    view.showToastMessage(e == null ? ResUtils.getString(R.string.server_error) : e.getMessage());
                    // Called after the toast so the view can leave its waiting state after the
                    // failure.
                    view.onViewReady();
                }

                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    view.showMessage(s, position);
                }
            });
        } else {
            mModel.updateBlockStatus(targetUid, 1, new DefaultObserver<String>() {

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    view.showToastMessage(e == null ? ResUtils.getString(R.string.server_error) : e.getMessage());
                    view.onViewReady();
                }

                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    view.showMessage(s, position);
                }
            });
        }
    }


    /**
     * Must be set before the first load, because every later call reads mType.
     */
    public void setType(String type) {
        mType = type;
    }
}

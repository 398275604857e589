/*
 * Presenter for creating and editing a group; each path builds a PostGroupBody and sends it
 * through GroupRequests. A successful create opens the new group's chat info, then closes the
 * screen. A successful edit posts the submitted body on the default EventBus for subscribers, then
 * closes the screen. Either failure shows a toast with the exception message, or the server_error
 * string when the exception is null.
 */
package app.contact.presenter;

import app.events.PostGroupBodyPayload;

import app.base.presenter.EmptyPresenter;
import app.group.api.GroupRequests;
import app.mvp.view.MvpView;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.router.AppRouter;
import org.greenrobot.eventbus.EventBus;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.message.group.bean.GroupChatInfo;
import cn.lannenia.maybe.message.group.bean.PostGroupBody;

public class GroupEditPresenter extends EmptyPresenter {

    /**
     * The view given to the constructor, used to close the screen and show toasts.
     */
    public MvpView mNewFlockView;
    public GroupRequests mGroupChatModel;

    public GroupEditPresenter(MvpView view) {
        super(view);
        this.mNewFlockView = view;
        mGroupChatModel = new GroupRequests(view.getRxProvider());
    }


    public void postCreateGroup(String url, String name, String declaration, String label) {
        PostGroupBody postGroupBody = new PostGroupBody();
        postGroupBody.cover = url;
        postGroupBody.name = name;
        // When creating, label fills type and declaration is set separately.
        postGroupBody.type = label;
        postGroupBody.declaration = declaration;
        mGroupChatModel.createGroup(postGroupBody, new DefaultObserver<GroupChatInfo>() {
            @Override
            public void onNext(GroupChatInfo groupChatInfo) {
                AppRouter.openGroupChatInfo(groupChatInfo);
                mNewFlockView.closeView();
            }

            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
                mNewFlockView.showToastMessage(apiException == null ?
                        MainApplication.getAppContext().getString(R.string.server_error) : apiException.getMessage());
            }
        });
    }

    public void postModificationGroup(String url, String name, String label,long group_id) {
        PostGroupBody postGroupBody = new PostGroupBody();
        postGroupBody.cover = url;
        postGroupBody.name = name;
        // When editing, the label argument fills declaration and type is left unset; group_id
        // selects the group to change.
        postGroupBody.declaration = label;
        postGroupBody.group_id = group_id;
        mGroupChatModel.submitGroupDetails(postGroupBody, new DefaultObserver<String>() {

            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
                mNewFlockView.showToastMessage(apiException == null ?
                        MainApplication.getAppContext().getString(R.string.server_error) : apiException.getMessage());
            }

            @Override
            public void onNext(String s) {
                // The posted payload wraps the same body object that was sent in the request.
                EventBus.getDefault().post(new PostGroupBodyPayload(postGroupBody));
                mNewFlockView.closeView();
            }
        });
    }
}

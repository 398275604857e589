/*
 * Paged list fragment of MateUserBean items whose kind comes from the "type" argument. loadData
 * asks the presenter for a page; results come back through showStarTargetPage into
 * setDataWithLoadMore, and failures go through showLoadError to onRequestFailed. A tap opens a
 * single chat. An avatar tap on a user whose live status is above 0 instead checks that user's
 * voice room and opens it. In the STAR_MARK list a long press offers a cancel action that posts
 * through the presenter and refreshes the list on success.
 */
package app.starmark.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.ads.api.StatusView;
import app.anim.ActionMenu;
import app.anim.EmptyErrorView;
import app.chat2.ActionItem;
import app.dialog.InputRoomPasswordDialog;
import app.mvp.base.BaseMvpListFragment;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.router.AppRouter;
import app.starmark.contract.StarTargetMessageView;
import app.starmark.presenter.StarTargetMessagePresenter;
import app.tracking.EventTracker;
import app.user.bean.MateUserBean;
import app.util.toast.ToastUtils;
import app.util2.JsonBuilder;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenMiniEntryManager;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.BasePageBean;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.message.mate.adapter.StarTargetMessageAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StarTargetMessageFragment
    extends BaseMvpListFragment<StarTargetMessagePresenter, StarTargetMessageView, MateUserBean, BaseViewHolder>
    implements StarTargetMessageView {

  /**
   * List kind read from the arguments. It picks the empty-view text, builds the source tag passed
   * to openSingleChat, and decides whether a long press offers the cancel action.
   */
  public String type = "";

  /**
   * Template id sent with postStarTarget; nothing in this class changes it from 0.
   */
  public int templateId = 0;

  @Override public BaseQuickAdapter<MateUserBean, BaseViewHolder> createAdapter() {
    return new StarTargetMessageAdapter();
  }

  @Override public StatusView createStatusView() {
    // INTIMATE_FRIEND shows the null_intimate_friend text; any other type, including an empty one,
    // shows null_star_mark.
    String slogan = getString(
        type.equals("INTIMATE_FRIEND") ? R.string.null_intimate_friend : R.string.null_star_mark);
    return EmptyErrorView.createEmptyView(getContext(), slogan);
  }

  @Override public Class<StarTargetMessagePresenter> getPresenterClass() {
    return StarTargetMessagePresenter.class;
  }

  @Override public Class<StarTargetMessageView> getModelClass() {
    return StarTargetMessageView.class;
  }

  @Override public void onStarTargetPosted(String s) {
    // After a successful post the cancel_text toast is shown and the list is reloaded through
    // refresh.
    ToastUtils.showToast(activity, getString(R.string.cancel_text));
    refresh();
  }

  @Override public void showLoadError(ApiException e) {
    onRequestFailed();
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    super.onItemChildClick(adapter, view, position);
    if (view.getId() == R.id.iv_avatar) {
      MateUserBean userProfileBean = getItemAt(position);
      if (userProfileBean == null) {
        return;
      }
      // A live status above 0 sends two tracking events carrying the uid, then checks the voice
      // room with an empty password. Otherwise the tap falls through to onItemClick, which opens a
      // chat.
      if (userProfileBean.getLive_status() > 0) {
        EventTracker.trackEvent(activity, "xx_head");
        JsonBuilder builder = JsonBuilder.create();
        builder.put("uid", userProfileBean.getUid() + "");
        EventTracker.trackEventWithArgs(activity, -1003L, 5, builder.getJson().toString());

        new LantaRenApi(activity).checkRoomPassword(userProfileBean.getVoice_room_id(), "",
            new DefaultObserver<LantaRenCombineInfo>() {
              @Override public void onNext(LantaRenCombineInfo combineInfo) {
                super.onNext(combineInfo);
                // The lambda given to openLantaRen reports whether LantaRenMiniEntryManager treats
                // the move to this room as a smooth switch. It returns false when the host is not
                // an Activity or the check throws.
                AppRouter.openLantaRen(combineInfo, 0L, () -> {
                  boolean isSmoothSwitch = false;
                  try {
                    if (activity instanceof Activity) {
                      isSmoothSwitch = LantaRenMiniEntryManager.Companion.getInstance()
                          .checkRoomSwitch(
                              (Activity) activity,
                              combineInfo.getVoice_room().getVoice_room_id());
                    }
                  } catch (Exception exception) {
                    exception.printStackTrace();
                  }
                  return isSmoothSwitch;
                });
              }

              @Override public void onError(ApiException e) {
                super.onError(e);
                // Error code 5150 opens InputRoomPasswordDialog for the user's room. Other errors
                // toast the message, or net_error when the message is empty.
                if (e.getCode() == 5150) {
                  new InputRoomPasswordDialog(activity).showOrJoin(
                      userProfileBean.getVoice_room_id());
                } else {
                  ToastUtils.showToast(activity,
                      !TextUtils.isEmpty(e.getMessage()) ? e.getMessage()
                          : getString(R.string.net_error));
                }
              }
            });
      } else {
        onItemClick(adapter, view, position);
      }
    }
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    MateUserBean userProfileBean = getItemAt(position);
    if (userProfileBean == null) {
      return;
    }
    // The source tag is type followed by _LIST, so STAR_MARK gives STAR_MARK_LIST; an empty type
    // also gives STAR_MARK_LIST.
    AppRouter.openSingleChat(userProfileBean.getNick_name(), userProfileBean.getAvatar(), "",
        userProfileBean.getUid(),
        TextUtils.isEmpty(type) ? "STAR_MARK_LIST" : type + "_LIST");
  }

  @Override public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    // Only the STAR_MARK list consumes long presses, and even a null item returns true there.
    // Every other type returns false.
    if (type.equals("STAR_MARK")) {
      MateUserBean userProfileBean = getItemAt(position);
      if (userProfileBean == null) {
        return true;
      }
      //取消星标
      ActionMenu.showMenu(activity, view, new CancelStarMarkAction(userProfileBean.getUid()));
      return true;
    }
    return false;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    if (getArguments() != null) {
      // type is set before super.onViewCreated and refresh run, so later reads of type, such as in
      // loadData, see the argument value.
      type = getArguments().getString("type");
    }
    super.onViewCreated(view, savedInstanceState);
    refresh();
  }

  /**
   * ActionMenu entry that serves as its own Runnable. Running it cancels the star mark for the
   * stored user id through postStarMark.
   */
  public class CancelStarMarkAction implements ActionItem, Runnable {

    public long userId;

    public CancelStarMarkAction(long userId) {
      this.userId = userId;
    }

    @Override public String getTitle() {
      return getString(R.string.cancel_star_sign);
    }

    @Override public Runnable getAction() {
      return this;
    }

    @Override public void run() {
      postStarMark(userId);
    }
  }

  public final void postStarMark(long userId) {
    // User ids of 0 or below send no request.
    if (userId > 0) {
      presenter.postStarTarget(userId, templateId);
    }
  }

  @Override public void loadData(boolean reset, int pageNum, boolean relaxTraffic) {
    // The page number and the reset flag go to the presenter together with the current type.
    presenter.getMateUserList(type, pageNum, reset);
  }

  @Override public void showStarTargetPage(BasePageBean<MateUserBean> data, boolean isRefresh) {
    // A null page is ignored; otherwise its content, the refresh flag and has_next go to
    // setDataWithLoadMore.
    if (data != null) {
      setDataWithLoadMore(data.content, isRefresh, data.has_next);
    }
  }
}

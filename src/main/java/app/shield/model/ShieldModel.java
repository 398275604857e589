/*
 * Builds and sends the four requests behind the block-list screen. Two paged reads fetch ordinary
 * blocks and voice-room blocks. Two writes update an ordinary block and lift a voice-room block.
 * Every request builds its common parameters with the application context from MainApplication
 * rather than a stored context, and subscribes through the lifecycle provider given to the
 * constructor. Both list reads ask for BasePageBean pages of BlockedUser.
 */
package app.shield.model;

import app.lifecycle.LifecycleBinder;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.observer.BaseObserver;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.shield.bean.BlockedUser;
import app.util2.JsonBuilder;

import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.BasePageBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import org.json.JSONObject;

public class ShieldModel extends LifecycleBinder {

    public ShieldModel(LifecycleProvider lifecycleProvider) {
        super(lifecycleProvider);
    }

    /**
     * Sends only the page index to trendBlockListUrl. The caller tracks which page comes next.
     */
    public void loadBlockList(int nextPageIndex, BaseObserver<BasePageBean<BlockedUser>> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("page", nextPageIndex);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.trendBlockListUrl, map,
                new ResponseTypeToken(BasePageBean.class, BlockedUser.class)), observer);
    }

    /**
     * Matches loadBlockList but targets shieldListUrl and adds shield_type=VOICE_ROOM. This is the
     * same string ShieldPresenter tests for.
     */
    public void loadLantaRenBlockList(int nextPageIndex, BaseObserver<BasePageBean<BlockedUser>> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("page", nextPageIndex);
        builder.put("shield_type", "VOICE_ROOM");
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.shieldListUrl, map,
                new ResponseTypeToken(BasePageBean.class, BlockedUser.class)), observer);
    }

    /**
     * Sends the given value as block_status in a GET. ShieldPresenter always passes 1 here.
     */
    public void updateBlockStatus(long targetUid, int black, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("target_uid", targetUid);
        builder.put("block_status", black);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.trendBlockUrl, map,
                new ResponseTypeToken(String.class)), observer);
    }

    /**
     * Keeps the ids out of the query, which holds only the common parameters. The JSON body
     * carries black=0, target_uid and voice_room_id. For example, user 7 in room 300 gives
     * {"black":0,"target_uid":7,"voice_room_id":300}.
     */
    public void unblockLantaRenUser(long targetUid, long roomId, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        JsonBuilder json = JsonBuilder.create();
        json.put("black", 0);
        json.put("target_uid", targetUid);
        json.put("voice_room_id", roomId);
        JSONObject mJsonParams = json.getJson();
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.lantaRenLiveUserBlackUrl,
                mJsonParams.toString(), map, new ResponseTypeToken(String.class)), observer);
    }
}

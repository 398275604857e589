/*
 * Issues pickup-related network requests, each tied to the lifecycle passed in at construction.
 * Every method builds the common parameter map from the context, asks the ApiClient singleton for
 * a request typed by a ResponseTypeToken, and hands it to subscribeUntilDestroy with an observer.
 * Most methods take the caller's observer. getAudioPickupEvent and sendAck supply their own, so
 * callers see no result from those two.
 */
package app.chat2;

import android.content.Context;

import app.lifecycle.LifecycleBinder;
import app.util2.JsonBuilder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.BaseObserver;
import app.net.observer.DefaultObserver;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.prefs.AppPrefs;

import cn.lannenia.maybe.bean.AudioPickupEventResult;
import cn.lannenia.maybe.bean.AudioPickupInfoResult;
import cn.lannenia.maybe.bean.ChattedPickUpUserResult;
import cn.lannenia.maybe.bean.EntranceInfo;
import cn.lannenia.maybe.bean.MysteryPeopleInfo;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PickupPresenter extends LifecycleBinder {

    /**
     * The context is used for the common request parameters, and the lifecycle provider bounds
     * each subscription made through subscribeUntilDestroy.
     */
    public PickupPresenter(Context context, LifecycleProvider provider) {
        super(context, provider);
    }

    public void getAudioPickupInfo(BaseObserver<AudioPickupInfoResult> observer) {
        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.pickupOneClickInfoUrl,
                map, new ResponseTypeToken(AudioPickupInfoResult.class)), observer);
    }

    public void getChattedPickUpUsers(BaseObserver<ChattedPickUpUserResult> observer) {
        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.chatPickupChattedUrl,
                map, new ResponseTypeToken(ChattedPickUpUserResult.class)), observer);
    }

    public void getAudioPickupEvent() {
        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.pickupOneClickEventUrl,
                map, new ResponseTypeToken(AudioPickupEventResult.class)), new DefaultObserver<AudioPickupEventResult>() {
            @Override
            public void onNext(AudioPickupEventResult bean) {
                if (bean != null) {
                    AppPrefs.saveNextVoicePickupTime(bean.next_show_time);
                }
            }
        });
    }

    /**
     * The uid list is sent as a JSON body of the form {"report_uid_list":[...]}. The common
     * parameters travel separately in the map, and the response is read as a plain Object.
     */
    public void reportUidList(List<Long> uidList, DefaultObserver<Object> observer) {
        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("report_uid_list", new JSONArray(uidList));

        String json = builder.getJson().toString();
        subscribeUntilDestroy(ApiClient.getInstance().requestWithBody(ApiEndpoints.chatPickupChattedEventUrl,
                json, map, new ResponseTypeToken(Object.class)), observer);
    }

    /**
     * Fires the request with a default observer that adds no handling, so any response is
     * discarded.
     */
    public void sendAck() {
        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.accountNewsTapUrl,
                map, new ResponseTypeToken(Object.class)), new DefaultObserver());
    }

    /**
     * 获取神秘人接口
     */
    public void getMysteryPeopleInfo(BaseObserver<MysteryPeopleInfo> observer) {
        // The response is parsed into MysteryPeopleInfo and passed to the caller's observer.
        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.pickupExposeUrl,
                map, new ResponseTypeToken(MysteryPeopleInfo.class)), observer);
    }


    /**
     * 获取入口信息接口
     */
    public void getEntranceInfo(DefaultObserver<EntranceInfo> observer) {
        // The response is parsed into EntranceInfo and delivered to the caller's observer.
        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.enterpriseWxRedPackUrl,
                map, new ResponseTypeToken(EntranceInfo.class)), observer);
    }
}

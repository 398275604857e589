/*
 * Builds and sends the gift requests: loading gift panel data, recording a gift click, sending a
 * gift and stopping a run of repeated sends. Each method adds its own fields to the common
 * parameters from CommonParams, calls ApiClient, and subscribes the caller's observer against a
 * lifecycle. Sending has two entry points: requestWallet fills in defaults and forwards to
 * requestGiftSend, which writes only the fields that are set into a JSON body. The methods are
 * static and keep no state between calls.
 */
package app.gift;

import android.content.Context;
import android.text.TextUtils;

import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.BaseObserver;
import app.net.observer.DefaultObserver;
import app.util2.JsonBuilder;

import cn.lannenia.maybe.bean.GiftClickResultBean;
import cn.lannenia.maybe.bean.GiftCombineBean;
import cn.lannenia.maybe.bean.WalletBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GiftRequests {

    /**
     * Fetches GiftCombineBean by GET, with gift_use_type, goods_id, goods_type and target_uid as
     * query parameters. The observer is subscribed against the given provider's lifecycle.
     */
    public static void requestGiftCombine(
            Context context,
            LifecycleProvider provider,
            String giftUseType,
            long targetUid,
            Long goodsId,
            String goodsType,
            BaseObserver<GiftCombineBean> observer
    ) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("gift_use_type", giftUseType);
        builder.put("goods_id", goodsId);
        builder.put("goods_type", goodsType);
        builder.put("target_uid", targetUid);
        Map<String, Object> map = builder.build(context);
        LifecycleBinder.subscribeWithProvider(
                provider,
                ApiClient.getInstance().get(ApiEndpoints.giftUrl
                        , map
                        , new ResponseTypeToken<>(GiftCombineBean.class)
                ),
                observer);
    }

    /**
     * Records a gift click by a POST with an empty body, with the fields sent as parameters. No
     * provider is taken, so a LifecycleBinder is built from the context and the subscription is
     * bound to it.
     */
    public static void requestGiftClick(
            Context context,
            long giftId,
            String tabType,
            String giftUseType,
            long targetUid,
            BaseObserver<GiftClickResultBean> observer
    ) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("gift_id", giftId);
        builder.put("tab_type", tabType);
        builder.put("gift_use_type", giftUseType);
        builder.put("target_uid", targetUid);
        Map<String, Object> map = builder.build(context);
        new LifecycleBinder(context).subscribeUntilDestroy(
                ApiClient.getInstance().post(ApiEndpoints.newGiftViewUrl
                        , ""
                        , map
                        , new ResponseTypeToken<>(GiftClickResultBean.class)
                ),
                observer
        );
    }
    /**
     * 发送礼物，其余参数使用默认值
     *
     */
    public static void requestWallet(
            Context context,
            LifecycleProvider provider,
            String env,
            long giftId,
            int giftNum,
            long sonUid,
            long backPackId,
            BaseObserver<WalletBean> observer
    ) {
        // With chat room, group, live record and business ids at 0, empty strings and null lists,
        // requestGiftSend writes only env, gift_id and gift_num, plus son_uid and back_pack_id
        // when those are above 0. For example, giftNum 3, sonUid 42 and backPackId 0 give a body
        // with env, gift_id, gift_num 3 and son_uid 42.
        requestGiftSend(context, provider, 0, 0, env, giftId, giftNum, sonUid, backPackId, 0, null, "", null, "", 0, observer);
    }

    /**
     * Sends a gift. The common parameters go in the map, the gift fields go in a JSON body posted
     * to tipGiftUrl, and the parsed WalletBean reaches the observer.
     */
    public static void requestGiftSend(
            Context context,
            LifecycleProvider provider,
            long chatRoomId,
            long groupId,
            String env,
            long giftId,
            int giftNum,
            long sonUid,
            long backPackId,
            long liveRecordId,
            List<Long> sonUids,
            String seriesSendId,
            List<Integer> targetSeats,
            String goodsType,
            long businessId,
            BaseObserver<WalletBean> observer
    ) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        // No gift fields are added to the common map; all of them go into the JSON body below.
        Map<String, Object> map = builder.build(context);
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.put("env", env);
        jsonBuilder.put("gift_id", giftId);
        jsonBuilder.put("gift_num", giftNum);
        // goods_type and business_id are written together or not at all, depending on whether
        // goodsType is non-empty. When goodsType is empty, businessId is dropped even if it is
        // set.
        if (!TextUtils.isEmpty(goodsType)) {
            jsonBuilder.put("goods_type", goodsType);
            jsonBuilder.put("business_id", businessId);
        }
        // Ids of 0 or below count as unset and are left out of the body rather than sent as 0. The
        // same rule applies to chat_room_id, group_id, back_pack_id and live_record_id below.
        if (sonUid > 0) {
            jsonBuilder.put("son_uid", sonUid);
        }
        if (chatRoomId > 0) {
            jsonBuilder.put("chat_room_id", chatRoomId);
        }
        if (groupId > 0) {
            jsonBuilder.put("group_id", groupId);
        }
        if (backPackId > 0) {
            jsonBuilder.put("back_pack_id", backPackId);
        }
        if (liveRecordId > 0) {
            jsonBuilder.put("live_record_id", liveRecordId);
        }
        // A list is sent as a JSON array only when it has at least one entry; null and empty lists
        // are both left out. The same holds for targetSeats below.
        if (sonUids != null && sonUids.size() > 0) {
            JSONArray jsonArray = new JSONArray(sonUids);
            jsonBuilder.put("son_uids", jsonArray);
        }

        if (!TextUtils.isEmpty(seriesSendId)) {
            jsonBuilder.put("series_send_id", seriesSendId);
        }

        if (targetSeats != null && targetSeats.size() > 0) {
            JSONArray jsonArray = new JSONArray(targetSeats);
            jsonBuilder.put("target_seats", jsonArray);
        }
        LifecycleBinder.subscribeWithProvider(
                provider,
                ApiClient.getInstance().post(ApiEndpoints.tipGiftUrl
                        , jsonBuilder.getJson().toString()
                        , map
                        , new ResponseTypeToken<>(WalletBean.class)),
                observer);
    }

    /**
     * 停止连发
     *
     * @param seriesSendId 连发的序号
     */
    public static void requestSeriesSend(
            Context context,
            LifecycleProvider provider,
            String seriesSendId
    ) {
        // A null or empty id sends nothing. The reply is read as a plain String and goes to an
        // observer that overrides nothing, so the caller never learns the outcome.
        if (!TextUtils.isEmpty(seriesSendId)) {
            CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
            builder.put("series_send_id", seriesSendId);
            Map<String, Object> map = builder.build(context);
            LifecycleBinder.subscribeWithProvider(
                    provider,
                    ApiClient.getInstance().get(ApiEndpoints.seriesStopUrl
                            , map
                            , new ResponseTypeToken<>(String.class)),
                    new DefaultObserver<String>() {
                    });
        }
    }

}

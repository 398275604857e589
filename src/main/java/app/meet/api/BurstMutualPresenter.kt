/*
 * Sends the meet feature's network requests and hands each typed result to an observer. Every
 * method builds CommonParamsBuilder parameters, adds its own fields, calls ApiClient get or post
 * with an endpoint from ApiEndpoints and a ResponseTypeToken, and subscribes the resulting call
 * with subscribeUntilDestroy. Most methods build parameters with the application context, while
 * loadVoiceMsgs, loadCombineInfo and loadSeatApply use the binder's context. The methods share no
 * state, so no order between them is required.
 */
package app.meet.api

import android.content.Context
import app.legal.ApiEndpoints
import app.legal.CommonParams.CommonParamsBuilder
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import app.net.observer.DefaultObserver
import app.util2.JSONObjectBuilder
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.CommonRedPackageBean
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.bean.VoiceSeatApply
import cn.lannenia.maybe.message.meet.bean.MeetBurstBean
import cn.lannenia.maybe.message.meet.bean.MeetPairBean
import cn.lannenia.maybe.message.meet.bean.MeetRedPackageCheckBean
import cn.lannenia.maybe.message.meet.bean.MeetTaskBean
import cn.lannenia.maybe.message.meet.bean.MeetTaskInfo
import cn.lannenia.maybe.message.meet.bean.MeetVoiceMsgBean

class BurstMutualPresenter : LifecycleBinder {
    /**
     * Either constructor just forwards its lifecycle owner to LifecycleBinder.
     */
    constructor(context: Context) : super(context)
    constructor(provider: com.trello.rxlifecycle2.LifecycleProvider<Any>) : super(provider)

    /**
     * POST with an empty body; target_uid travels in the parameters and the reply is parsed as
     * MeetBurstBean.
     */
    fun loadBurst(targetUid: Long, callback: BaseObserver<MeetBurstBean?>) {
        val params = CommonParamsBuilder()
                .put("target_uid", targetUid)
                .build(MainApplication.getAppContext())

        subscribeUntilDestroy(ApiClient.getInstance().post(
                ApiEndpoints.meetBurstUrl,
                "",
                params,
                ResponseTypeToken(MeetBurstBean::class.java)
        ), callback)
    }

    /**
     * A null pairId is passed to the builder unchanged under burst_pair_id.
     */
    fun loadPair(pairId: Long?, callback: BaseObserver<MeetPairBean?>) {
        val params = CommonParamsBuilder()
                .put("burst_pair_id", pairId)
                .build(MainApplication.getAppContext())

        subscribeUntilDestroy(ApiClient.getInstance().post(
                ApiEndpoints.meetPairUrl,
                "",
                params,
                ResponseTypeToken(MeetPairBean::class.java)
        ), callback)
    }

    /**
     * 任务相关
     */
    fun loadTaskInfo(taskType: String?, callback: BaseObserver<MeetTaskInfo?>) {
        // Same empty-body POST pattern, keyed by task_type, against the task award endpoint.
        val params = CommonParamsBuilder().put("task_type", taskType).build(MainApplication.getAppContext())

        subscribeUntilDestroy(ApiClient.getInstance().post(
                ApiEndpoints.meetTaskAwardUrl,
                "",
                params,
                ResponseTypeToken(MeetTaskInfo::class.java)
        ), callback)
    }

    fun loadMeetTask(callback: BaseObserver<MeetTaskBean?>) {
        // GET carrying only the common parameters, with no fields of its own.
        val commonParams = CommonParamsBuilder().build(MainApplication.getAppContext())
        subscribeUntilDestroy(ApiClient.getInstance().get(
                ApiEndpoints.meetTaskHomeUrl,
                commonParams,
                ResponseTypeToken(MeetTaskBean::class.java)
        ), callback)
    }

    fun sendEvent(eventType: String?) {
        // The response is read as a String and goes to a new EventTypeCallback, so the caller
        // receives no result.
        val commonParams = CommonParamsBuilder().put("event_type", eventType)
                .build(MainApplication.getAppContext())
        subscribeUntilDestroy(ApiClient.getInstance().get(
                ApiEndpoints.meetEventUrl,
                commonParams,
                ResponseTypeToken(String::class.java)
        ), EventTypeCallback())
    }

    /**
     * 红包相关
     */
    fun loadRedPackageCheck(callback: BaseObserver<MeetRedPackageCheckBean?>) {
        // GET with only the common parameters; the caller's observer gets the check result.
        val commonParams = CommonParamsBuilder().build(MainApplication.getAppContext())
        subscribeUntilDestroy(ApiClient.getInstance().get(
                ApiEndpoints.meetRedPackPreCheckUrl,
                commonParams,
                ResponseTypeToken(MeetRedPackageCheckBean::class.java)
        ), callback)
    }

    fun sendVoiceRedPackage(voiceFileUrl: String, duration: Long, flag: Long, callback: BaseObserver<CommonRedPackageBean?>) {
        // Duration is divided by 1000 with Long truncation before sending, so 2999 becomes 2 and
        // 3000 becomes 3.
        val commonParams = CommonParamsBuilder()
                .put("voice_file", voiceFileUrl)
                .put("duration", (duration / 1000))
                .put("red_pack_flag", flag)
                .build(MainApplication.getAppContext())
        // This GET passes an extra empty map between the parameters and the type token, unlike the
        // other GETs here.
        subscribeUntilDestroy(ApiClient.getInstance().get(
                ApiEndpoints.meetRedPackConfirmUrl,
                commonParams,
                emptyMap(),
                ResponseTypeToken(CommonRedPackageBean::class.java)
        ), callback)
    }

    fun loadVoiceMsgs(callback: DefaultObserver<MeetVoiceMsgBean?>) {
        // Parameters are built with the binder's context, not the application context.
        val params = CommonParamsBuilder().build(context)
        subscribeUntilDestroy(ApiClient.getInstance().get(
                ApiEndpoints.meetRedPackVoiceMsgUrl,
                params,
                ResponseTypeToken(MeetVoiceMsgBean::class.java)
        ), callback)
    }

    fun loadCombineInfo(meetRoomId: Long, callback: DefaultObserver<LantaRenCombineInfo?>) {
        // meet_room_id is added before build, which here also uses the binder's context.
        val commonParamsBuilder = CommonParamsBuilder().put("meet_room_id", meetRoomId)
        subscribeUntilDestroy(ApiClient.getInstance().get(
                ApiEndpoints.meetRoomUrl,
                commonParamsBuilder.build(context),
                ResponseTypeToken(LantaRenCombineInfo::class.java)
        ), callback)
    }

    fun loadSeatApply(meetRoomId: Long, callback: DefaultObserver<VoiceSeatApply?>) {
        val commonParams = CommonParamsBuilder().build(context)

        // Request fields go in a JSON body instead of the parameters: apply_mike is fixed at 0 and
        // meet_room_id carries the room.
        val b: JSONObjectBuilder = JSONObjectBuilder.build()
        b.put("apply_mike", 0)
        b.put("meet_room_id", meetRoomId)
        // Serialised to a string because post takes its body as text, as the empty strings in the
        // other POSTs show.
        val body = b.create().toString()
        subscribeUntilDestroy(ApiClient.getInstance().post(
                ApiEndpoints.meetApplyUrl,
                body,
                commonParams,
                ResponseTypeToken(VoiceSeatApply::class.java)
        ), callback)
    }
}

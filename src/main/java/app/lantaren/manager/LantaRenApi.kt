/*
 * Wraps each server call the room screens make in one method of LantaRenApi. Every method starts
 * from the common params that CommonParamsBuilder builds with the binder's context. GET requests
 * add their own fields to those params, while POST and PUT requests turn a JsonBuilder object into
 * a string body. Each request goes through ApiClient.instance with a ResponseTypeToken naming the
 * type to parse, and is handed to observe together with the caller's DefaultObserver. The class
 * keeps no fields of its own, so its calls do not depend on one another locally.
 */
package app.lantaren.manager

import android.content.Context
import app.legal.ApiEndpoints
import app.legal.CommonParams.CommonParamsBuilder
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.DefaultObserver
import app.util2.JsonBuilder
import cn.lannenia.maybe.bean.LantaRenBg
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.bean.LantaRenEndBean
import cn.lannenia.maybe.bean.LantaRenOnlineUserWrapper
import cn.lannenia.maybe.bean.LantaRenOpenDetailBean
import cn.lannenia.maybe.bean.VoiceSeatApply
import cn.lannenia.maybe.bean.VoiceSeatApproveWrapper
import cn.lannenia.maybe.bean.VoiceSeatWaitListWrapper
import cn.lannenia.maybe.bean.VoiceSeatWaitUser
import cn.lannenia.maybe.message.lantaren.model.bean.EmoticonCombineBean
import org.json.JSONArray

class LantaRenApi(context: Context) : LifecycleBinder(context) {

    /**
     * toggle is sent as the string "1" or "0", not as a JSON boolean. The request goes to
     * seatHeartRateToggleUrl and carries only the record id besides it.
     */
    fun setRecordEnabled(recordId: Long, isBoosted: Boolean, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("live_record_id", recordId)
            put("toggle", if (isBoosted) "1" else "0")
        }.build().toString()
        observe(ApiClient.instance.post<String>(ApiEndpoints.seatHeartRateToggleUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    /**
     * Both the room id and the hashed password travel as query params of a GET, because they are
     * put on the builder before build(context). Unlike createRoom's callback, this one is typed as
     * nullable.
     */
    fun checkRoomPassword(roomId: Long, passwordMd5: String, callback: DefaultObserver<LantaRenCombineInfo?>) {
        val params = CommonParamsBuilder().apply {
            put("voice_room_id", roomId)
            put("room_password", passwordMd5)
        }.build(context)
        observe(ApiClient.instance.get<LantaRenCombineInfo>(ApiEndpoints.lantaRenLiveInfoUrl, params, ResponseTypeToken(LantaRenCombineInfo::class.java)), callback)
    }

    fun getOpenDetail(callback: DefaultObserver<LantaRenOpenDetailBean>) {
        val params = CommonParamsBuilder().build(context)
        observe(ApiClient.instance.get<LantaRenOpenDetailBean>(ApiEndpoints.lantaRenDetailUrl, params, ResponseTypeToken(LantaRenOpenDetailBean::class.java)), callback)
    }

    fun queryLiveRecord(recordId: Long, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("live_record_id", recordId)
        }.build().toString()
        // This posts to lantaRenMikeCancelUrl with only the record id, whatever the method name
        // suggests.
        observe(ApiClient.instance.post<String>(ApiEndpoints.lantaRenMikeCancelUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    /**
     * Blank or null category and cover are sent as empty strings, and a blank or null privacy as
     * "CONSENT_REQUIRED", so those keys are always present. For example, privacy "   " yields
     * serving_type "CONSENT_REQUIRED". micCount is written as the boolean group_view, and
     * passwordMd5 is sent as given.
     */
    fun createRoom(roomId: Long, roomName: String, category: String?, cover: String?, privacy: String?, micCount: Boolean, passwordMd5: String, callback: DefaultObserver<LantaRenCombineInfo>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("voice_room_id", roomId)
            put("room_name", roomName)
            put("room_type", if (category.isNullOrBlank()) "" else category)
            put("cover_img", if (cover.isNullOrBlank()) "" else cover)
            put("serving_type", if (privacy.isNullOrBlank()) "CONSENT_REQUIRED" else privacy)
            put("group_view", micCount)
            put("room_password", passwordMd5)
        }.build().toString()
        observe(ApiClient.instance.post<LantaRenCombineInfo>(ApiEndpoints.lantaRenCreateUrl, body, params, ResponseTypeToken(LantaRenCombineInfo::class.java)), callback)
    }

    /**
     * Sends a PUT to lantaRenManagersUrl. operate is the number 1 when isKick is true and 0
     * otherwise.
     */
    fun operateSeatUser(isKick: Boolean, roomId: Long, userId: Long, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("voice_room_id", roomId)
            put("target_uid", userId)
            put("operate", if (isKick) 1 else 0)
        }.build().toString()
        observe(ApiClient.instance.put<String>(ApiEndpoints.lantaRenManagersUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    fun updateRoomInfo(roomId: Long?, recordId: Long?, title: String?, topic: String?, welcome: String?, status: String?, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            // roomId, recordId and title are passed to JsonBuilder as they are, nulls included.
            // topic, welcome and status get the same blank-value defaults used in createRoom.
            put("voice_room_id", roomId)
            put("live_record_id", recordId)
            put("room_name", title)
            put("room_announcement", if (topic.isNullOrBlank()) "" else topic)
            put("welcome_msg", if (welcome.isNullOrBlank()) "" else welcome)
            put("serving_type", if (status.isNullOrBlank()) "CONSENT_REQUIRED" else status)
        }.build().toString()
        observe(ApiClient.instance.post<String>(ApiEndpoints.lantaRenUpdateUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    fun endRoom(recordId: Long?, roomId: Long?, callback: DefaultObserver<LantaRenEndBean>) {
        // If either id is null, the method returns before any request and the callback is never
        // called, so a caller waiting on it gets neither a result nor an error.
        if (recordId == null || roomId == null) return
        val params = CommonParamsBuilder().apply {
            put("live_record_id", recordId)
            put("voice_room_id", roomId)
        }.build(context)
        observe(ApiClient.instance.get<LantaRenEndBean>(ApiEndpoints.lantaRenLiveStopUrl, params, ResponseTypeToken(LantaRenEndBean::class.java)), callback)
    }

    fun inviteUserToRoom(roomId: Long, targetUid: Long, chatRoomId: Long, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("voice_room_id", roomId)
            // An id of zero or below leaves its key out, so one call can target a user, a chat
            // room or both. For example, targetUid 0 and chatRoomId 55 send only voice_room_id and
            // target_chat_room_id 55.
            if (targetUid > 0) put("target_uid", targetUid)
            if (chatRoomId > 0) put("target_chat_room_id", chatRoomId)
        }.build().toString()
        observe(ApiClient.instance.post<String>(ApiEndpoints.lantaRenInviteUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    /**
     * Reads lantaRenBackgroundUrl with GET; updateRoomBackground writes the same URL with PUT.
     */
    fun getRoomBackgrounds(callback: DefaultObserver<LantaRenBg>) {
        val params = CommonParamsBuilder().build(context)
        observe(ApiClient.instance.get<LantaRenBg>(ApiEndpoints.lantaRenBackgroundUrl, params, ResponseTypeToken(LantaRenBg::class.java)), callback)
    }

    fun updateRoomBackground(roomId: Long, recordId: Long, bg: String?, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("live_record_id", recordId)
            put("voice_room_id", roomId)
            put("room_bg_img", bg)
        }.build().toString()
        observe(ApiClient.instance.put<String>(ApiEndpoints.lantaRenBackgroundUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    fun setLantaRenState(roomId: Long, isLocked: Boolean, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("voice_room_id", roomId)
        }.build().toString()
        // isLocked true picks the collection-cancel endpoint and false picks the collection-add
        // endpoint. The body is only the room id either way.
        val endpoint = if (isLocked) ApiEndpoints.lantaRenCollectionCancelUrl else ApiEndpoints.lantaRenCollectionAddUrl
        observe(ApiClient.instance.post<String>(endpoint, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    fun applyForSeat(isAuto: Boolean, seatIndex: Int, recordId: Long, callback: DefaultObserver<VoiceSeatApply>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("apply_mike", seatIndex)
            // isAuto true sends apply_type "PASSIVE" and false sends "INITIATIVE". seatIndex goes
            // out unchanged as apply_mike.
            put("apply_type", if (isAuto) "PASSIVE" else "INITIATIVE")
            put("live_record_id", recordId)
        }.build().toString()
        observe(ApiClient.instance.post<VoiceSeatApply>(ApiEndpoints.lantaRenMikeApplyUrl, body, params, ResponseTypeToken(VoiceSeatApply::class.java)), callback)
    }

    fun getSeatWaitList(page: Int, recordId: Long, callback: DefaultObserver<VoiceSeatWaitListWrapper>) {
        val params = CommonParamsBuilder().apply {
            put("page", page)
            put("live_record_id", recordId)
        }.build(context)
        observe(ApiClient.instance.get<VoiceSeatWaitListWrapper>(ApiEndpoints.lantaRenMikeAwaitUrl, params, ResponseTypeToken(VoiceSeatWaitListWrapper::class.java)), callback)
    }

    fun approveSeatApply(recordId: Long, targetUidList: List<Long>, roomId: Long, callback: DefaultObserver<VoiceSeatApproveWrapper>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("live_record_id", recordId)
            put("voice_room_id", roomId)
            // JSONArray copies the list into a JSON array of numbers, so an empty list sends
            // target_uid_list as [].
            put("target_uid_list", JSONArray(targetUidList))
        }.build().toString()
        observe(ApiClient.instance.put<VoiceSeatApproveWrapper>(ApiEndpoints.lantaRenMikeAwaitOperateUrl, body, params, ResponseTypeToken(VoiceSeatApproveWrapper::class.java)), callback)
    }

    /**
     * The page, record id and room id go out as query params, together with a type string chosen
     * from isAll.
     */
    fun getOnlineUsers(page: Int, recordId: Long, roomId: Long, isAll: Boolean, callback: DefaultObserver<LantaRenOnlineUserWrapper>) {
        val params = CommonParamsBuilder().apply {
            put("page", page)
            put("live_record_id", recordId)
            put("voice_room_id", roomId)
            put("type", if (isAll) "none_seat" else "all")
        }.build(context)
        observe(ApiClient.instance.get<LantaRenOnlineUserWrapper>(ApiEndpoints.lantaRenLiveOnlineUsersUrl, params, ResponseTypeToken(LantaRenOnlineUserWrapper::class.java)), callback)
    }

    fun removeOnlineUser(recordId: Long, userId: Long, roomId: Long, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("live_record_id", recordId)
            put("voice_room_id", roomId)
            put("target_uid", userId)
        }.build().toString()
        observe(ApiClient.instance.put<String>(ApiEndpoints.lantaRenMikeOperateUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    /**
     * As in endRoom, null ids skip the request silently. The request goes to
     * lantaRenLiveStartUrl.
     */
    fun finishLiveRecord(recordId: Long?, roomId: Long?, callback: DefaultObserver<String>) {
        if (recordId == null || roomId == null) return
        val params = CommonParamsBuilder().apply {
            put("live_record_id", recordId)
            put("voice_room_id", roomId)
        }.build(context)
        observe(ApiClient.instance.get<String>(ApiEndpoints.lantaRenLiveStartUrl, params, ResponseTypeToken(String::class.java)), callback)
    }

    fun getWaitUsers(roomId: Long, callback: DefaultObserver<List<VoiceSeatWaitUser>>) {
        val params = CommonParamsBuilder().apply {
            put("voice_room_id", roomId)
        }.build(context)
        // The token names both List and VoiceSeatWaitUser, matching the List<VoiceSeatWaitUser>
        // the observer expects. The request goes to lantaRenContributionUrl.
        observe(ApiClient.instance.get<List<VoiceSeatWaitUser>>(ApiEndpoints.lantaRenContributionUrl, params, ResponseTypeToken(List::class.java, VoiceSeatWaitUser::class.java)), callback)
    }

    /**
     * Takes no callback: each call creates a new StringCallback, which overrides nothing, so the
     * outcome is left to DefaultObserver's own handling. chat_room_id is filled from roomId.
     */
    fun setChatRoomState(isEnter: Boolean, recordId: Long, roomId: Long) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("live_record_id", recordId)
            put("chat_room_id", roomId)
        }.build().toString()
        // isEnter true posts to the user-enter URL and false to the user-leave URL, with the same
        // body in both cases.
        val endpoint = if (isEnter) ApiEndpoints.lantaRenLiveUserEnterUrl else ApiEndpoints.lantaRenLiveUserLeaveUrl
        observe(ApiClient.instance.post<String>(endpoint, body, params, ResponseTypeToken(String::class.java)), StringCallback())
    }

    fun lockSeats(recordId: Long, targetSeatsIndexList: List<Int>, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("live_record_id", recordId)
            // target_seats is the list of seat indexes sent as a JSON array. The request goes to
            // seatHeartRateClearUrl.
            put("target_seats", JSONArray(targetSeatsIndexList))
        }.build().toString()
        observe(ApiClient.instance.post<String>(ApiEndpoints.seatHeartRateClearUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    fun getEmoticons(scene: String, callback: DefaultObserver<EmoticonCombineBean>) {
        val params = CommonParamsBuilder().apply {
            put("scene_type", scene)
        }.build(context)
        observe(ApiClient.instance.get<EmoticonCombineBean>(ApiEndpoints.emoticonListUrl, params, ResponseTypeToken(EmoticonCombineBean::class.java)), callback)
    }

    fun setUserForbidden(isForbidden: Boolean, recordId: Long, userId: Long, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("live_record_id", recordId)
            // forbid is sent as a JSON boolean, unlike the string toggle in setRecordEnabled.
            put("forbid", isForbidden)
            put("forbid_uid", userId)
        }.build().toString()
        observe(ApiClient.instance.post<String>(ApiEndpoints.lantaRenLiveUserForbidSpeechUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    fun blockUserInChat(isBlocked: Boolean, chatRoomId: Long, roomId: Long, userId: Long, callback: DefaultObserver<String>) {
        val params = CommonParamsBuilder().build(context)
        val body = JsonBuilder.create().apply {
            put("chat_room_id", chatRoomId)
            put("voice_room_id", roomId)
            // The body carries both the chat room id and the voice room id, with block as a
            // boolean and the target user in kick_uid.
            put("block", isBlocked)
            put("kick_uid", userId)
        }.build().toString()
        observe(ApiClient.instance.post<String>(ApiEndpoints.lantaRenLiveUserKickUrl, body, params, ResponseTypeToken(String::class.java)), callback)
    }

    // Observer for requests whose result is not used
    class StringCallback : DefaultObserver<String>()
}

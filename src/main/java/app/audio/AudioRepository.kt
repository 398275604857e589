/*
 * Stateless facade that sends audio, record and topic requests to the server and hands the parsed
 * replies to a caller-supplied observer. Each function follows the same path: build common
 * parameters from the context, put the request fields into a JSON body, describe the expected
 * reply with a ResponseTypeToken, post through the ApiClient singleton, and subscribe the
 * resulting stream via LifecycleBinder together with the given provider. The object holds no
 * fields, so the calls share no state and can be made in any order.
 */
package app.audio

import android.content.Context
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import com.trello.rxlifecycle2.LifecycleProvider
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.DefaultObserver
import app.util2.JsonBuilder
import cn.lannenia.maybe.bean.AudioFateItem
import cn.lannenia.maybe.bean.AudioLikedItem
import cn.lannenia.maybe.bean.AudioRecommendItemWrapper
import cn.lannenia.maybe.bean.AudioRecordListWrapper
import cn.lannenia.maybe.bean.AudioSceneDetails
import cn.lannenia.maybe.bean.AudioSceneItem
import cn.lannenia.maybe.bean.BasePageBean

object AudioRepository {

    // ---- Liked Audios ----

    fun fetchLikedAudios(context: Context?, page: Int, provider: LifecycleProvider<*>?, callback: DefaultObserver<BasePageBean<AudioLikedItem>>) {
        // Common parameters are rebuilt on every call; nothing is cached between requests.
        val common = CommonParams.CommonParamsBuilder().build(context)
        val body = JsonBuilder.create()
        // The page value is sent unchanged, with no range check here, so the caller alone decides
        // which page number comes first.
        body.put("page", page)
        val json = body.build().toString()

        // The token takes the outer and element classes separately because the JVM erases
        // generics, so the parser needs both to rebuild BasePageBean<AudioLikedItem>.
        val type = ResponseTypeToken<BasePageBean<AudioLikedItem>>(BasePageBean::class.java, AudioLikedItem::class.java)
        // post returns the request stream without subscribing; subscribeWithProvider starts it,
        // passing along the provider, and routes the reply or error to callback.
        LifecycleBinder.subscribeWithProvider(provider, ApiClient.getInstance().post(ApiEndpoints.voiceLoveFemaleListUrl, json, common, type), callback)
    }

    // ---- Fate Audios ----

    fun fetchFateAudios(context: Context?, page: Int, provider: LifecycleProvider<*>?, callback: DefaultObserver<BasePageBean<AudioFateItem>>) {
        val common = CommonParams.CommonParamsBuilder().build(context)
        val body = JsonBuilder.create()
        body.put("page", page)
        val json = body.build().toString()

        // Same two-class token form as the liked list, only with AudioFateItem as the element
        // class.
        val type = ResponseTypeToken<BasePageBean<AudioFateItem>>(BasePageBean::class.java, AudioFateItem::class.java)
        LifecycleBinder.subscribeWithProvider(provider, ApiClient.getInstance().post(ApiEndpoints.voiceLoveMaleListUrl, json, common, type), callback)
    }

    // ---- Record Audios ----

    fun fetchRecordList(context: Context?, page: Int, provider: LifecycleProvider<*>?, callback: DefaultObserver<AudioRecordListWrapper>) {
        val common = CommonParams.CommonParamsBuilder().build(context)
        val body = JsonBuilder.create()
        body.put("page", page)
        val json = body.build().toString()

        // The wrapper class is not generic, so a single-class token is enough to describe the
        // reply.
        val type = ResponseTypeToken(AudioRecordListWrapper::class.java)
        LifecycleBinder.subscribeWithProvider(provider, ApiClient.getInstance().post(ApiEndpoints.voiceRecordFemaleSelfListUrl, json, common, type), callback)
    }

    /**
     * The default DefaultObserver lets callers omit a callback when they don't need the String
     * reply.
     */
    fun deleteRecord(context: Context?, recordId: Long, targetUid: Long, provider: LifecycleProvider<*>?, callback: DefaultObserver<String> = DefaultObserver()) {
        val common = CommonParams.CommonParamsBuilder().build(context)
        val body = JsonBuilder.create()
        // Both ids go into the body as JSON numbers under snake_case keys.
        body.put("record_id", recordId)
        body.put("target_uid", targetUid)
        val json = body.build().toString()

        val type = ResponseTypeToken(String::class.java)
        LifecycleBinder.subscribeWithProvider(provider, ApiClient.getInstance().post(ApiEndpoints.voiceLoveReportUrl, json, common, type), callback)
    }

    /**
     * All four arguments go into one body; unlike deleteRecord, this function has no default
     * callback, so callers must supply one.
     */
    fun submitVoiceTopicReply(context: Context?, durationMs: Long, topicExampleId: Long, topicId: Long, voiceUrl: String, provider: LifecycleProvider<*>?, callback: DefaultObserver<String>) {
        val common = CommonParams.CommonParamsBuilder().build(context)
        val body = JsonBuilder.create()
        body.put("duration_ms", durationMs)
        body.put("topic_example_id", topicExampleId)
        body.put("topic_id", topicId)
        body.put("voice_url", voiceUrl)
        val json = body.build().toString()

        val type = ResponseTypeToken(String::class.java)
        LifecycleBinder.subscribeWithProvider(provider, ApiClient.getInstance().post(ApiEndpoints.voiceRecordFemaleSaveUrl, json, common, type), callback)
    }

    fun fetchRecommendedAudios(context: Context?, page: Int, topicId: Long, provider: LifecycleProvider<*>?, callback: DefaultObserver<AudioRecommendItemWrapper>) {
        val common = CommonParams.CommonParamsBuilder().build(context)
        val body = JsonBuilder.create()
        body.put("page", page)
        // Both page and topic_id go into the body, so this list is paged within a single topic.
        body.put("topic_id", topicId)
        val json = body.build().toString()

        val type = ResponseTypeToken(AudioRecommendItemWrapper::class.java)
        LifecycleBinder.subscribeWithProvider(provider, ApiClient.getInstance().post(ApiEndpoints.voiceRecordRecommendUrl, json, common, type), callback)
    }

    // ---- Scene / Topic ----

    fun fetchSceneList(context: Context?, page: Int, provider: LifecycleProvider<*>?, callback: DefaultObserver<BasePageBean<AudioSceneItem>>, shortName: Boolean) {
        val common = CommonParams.CommonParamsBuilder().build(context)
        val body = JsonBuilder.create()
        body.put("page", page)
        // The flag is sent as a JSON boolean under the short_name key.
        body.put("short_name", shortName)
        val json = body.build().toString()

        val type = ResponseTypeToken<BasePageBean<AudioSceneItem>>(BasePageBean::class.java, AudioSceneItem::class.java)
        LifecycleBinder.subscribeWithProvider(provider, ApiClient.getInstance().post(ApiEndpoints.voiceTopicListUrl, json, common, type), callback)
    }

    /**
     * This is the only request here with no page field; it fetches one topic by id.
     */
    fun fetchSceneDetails(context: Context?, topicId: Long, provider: LifecycleProvider<*>?, callback: DefaultObserver<AudioSceneDetails>) {
        val common = CommonParams.CommonParamsBuilder().build(context)
        val body = JsonBuilder.create()
        body.put("topic_id", topicId)
        val json = body.build().toString()

        val type = ResponseTypeToken(AudioSceneDetails::class.java)
        LifecycleBinder.subscribeWithProvider(provider, ApiClient.getInstance().post(ApiEndpoints.voiceTopicDetailUrl, json, common, type), callback)
    }
}

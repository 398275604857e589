/*
 * Issues the red-packet network calls: sending a group or team packet, previewing a packet's
 * status and opening it. Each method builds common parameters, adds chat-room or team scope only
 * when the matching id is positive, and requests through ApiClient. It then hands the observable
 * and callback to subscribeUntilDestroy from LifecycleBinder, which is built from the given
 * lifecycle provider. Sending posts a JSON body, while preview and open are GETs that put the
 * packet id in the path. No state is kept between calls.
 */
package redpacket

import android.content.Context
import app.legal.ApiEndpoints as APIConfigure
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import app.prefs.UserSession
import app.util2.JSONObjectBuilder
import cn.lannenia.maybe.bean.RedPackageBean
import com.trello.rxlifecycle2.LifecycleProvider

class RedPacketRequest(lifecycleProvider: LifecycleProvider<*>) : LifecycleBinder(lifecycleProvider) {

    /**
     * 发送群红包
     * descText 红包描述
     */
    fun sendRedPacket(context: Context, chatRoomId: Long, teamId: Long, descText: String, money: Int, number: Int, type: String, callback: BaseObserver<String>) {
        val builder = CommonParams.CommonParamsBuilder()
        // Common params carry no scope here; the chat-room or team fields go into the JSON body
        // below.
        val params = builder.build(context)
        val helper: JSONObjectBuilder = JSONObjectBuilder.build()
        helper.put("total_amount", money)
        helper.put("desc_text", descText)
        helper.put("total_count", number)
        helper.put("red_pack_type", type)
        helper.put("uid", UserSession.getUid())

        if (chatRoomId > 0) {
            helper.put("chat_room_id", chatRoomId)
            helper.put("red_packet_source", "GROUP_RANDOM_GIFT")
        }

        // Runs after the chat-room check, so when both ids are positive the team source is put
        // last.
        if (teamId > 0) {
            helper.put("group_id", teamId)
            helper.put("red_packet_source", "TEAM_RANDOM_GIFT")
        }
        val requestBody = helper.create().toString()
        val observable = ApiClient.getInstance().post(APIConfigure.groupRedPackUrl, requestBody, params, ResponseTypeToken(String::class.java))
        subscribeUntilDestroy(observable, callback)
    }

    //预览红包信息
    fun queryRedPacketStatus(context: Context, chatRoomId: Long, teamId: Long, redPacketId: Long, callback: BaseObserver<RedPackageBean>) {
        val builder = CommonParams.CommonParamsBuilder()
        // Unlike sending, scope goes into the query parameters, and ids of zero or less add no
        // scope keys.
        if (chatRoomId > 0) {
            builder.put("chat_room_id", chatRoomId)
            builder.put("red_packet_source", "GROUP_RANDOM_GIFT")
        }
        if (teamId > 0) {
            builder.put("group_id", teamId)
            builder.put("red_packet_source", "TEAM_RANDOM_GIFT")
        }
        val params = builder.build(context)
        // The packet id is appended as a path segment; for example, id 42 gives
        // GET_RED_PACKAGE_STATUS + "/42".
        val formatUrl = APIConfigure.GET_RED_PACKAGE_STATUS + "/" + redPacketId
        val observable = ApiClient.getInstance().get(formatUrl, params, ResponseTypeToken(RedPackageBean::class.java))
        subscribeUntilDestroy(observable, callback)

    }

    //打开领红包
    fun openRedPacket(context: Context, chatRoomId: Long, teamId: Long, redPacketId: Long, callback: BaseObserver<RedPackageBean>) {
        val builder = CommonParams.CommonParamsBuilder()
        if (chatRoomId > 0) {
            builder.put("chat_room_id", chatRoomId)
            builder.put("red_packet_source", "GROUP_RANDOM_GIFT")
        }
        if (teamId > 0) {
            builder.put("group_id", teamId)
            builder.put("red_packet_source", "TEAM_RANDOM_GIFT")
        }
        val params = builder.build(context)
        // Uses the same path scheme as the preview call, but against the open endpoint.
        val formatUrl = APIConfigure.OPEN_RED_PACKAGE + "/" + redPacketId
        val observable = ApiClient.getInstance().get(formatUrl, params, ResponseTypeToken(RedPackageBean::class.java))
        subscribeUntilDestroy(observable, callback)
    }

}

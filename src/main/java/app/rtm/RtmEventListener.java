package app.rtm;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

import java.util.Map;

/**
 * Callbacks forwarded by RtmEventDispatcher; one listener receives both client events and call
 * invitation events. Register it through RtmManager.addEventListener after init.
 */
public interface RtmEventListener {
    /**
     * Token 过期（RtmClientListener 回调）。当前 token 已经失效，用户必须重新获取 token，再调用  renewToken  来更新 RTM 系统的 token
     */
    void onTokenExpired();

    /**
     * 远端用户的在线状态发生改变（RtmClientListener 回调）。
     *
     * @param peersStatus 订阅的用户的在线状态。键为用户的 userId，值为对应用户的在线状态。
     */
    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);

    /**
     * RTM SDK 与 Agora RTM 系统的连接状态发生改变（RtmClientListener 回调）。
     *
     * @param state  RTM 的连接状态
     * @param reason 连接状态改变的原因
     */
    void onConnectionStateChanged(int state, int reason);

    /**
     * 本地用户收到远端用户的点对点呼叫邀请时的回调。你可以在此回调中选择接受或拒绝该邀请。（RtmCallEventListener 回调）
     *
     * @param remoteInvitation 收到的呼叫邀请的 RemoteInvitation 类实例。
     */
    void onRemoteInvitationReceived(RemoteInvitation remoteInvitation);

    /**
     * 被呼叫方收到本地用户发出的呼叫邀请时的回调。（RtmCallEventListener 回调）
     *
     * @param localInvitation 作为呼叫方的本地用户发出的 LocalInvitation 类实例
     */
    void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation);

    /**
     * 呼叫方取消呼叫邀请时被呼叫方的回调。（RtmCallEventListener 回调）
     *
     * @param remoteInvitation 收到的呼叫邀请的  RemoteInvitation 类实例。
     */
    void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation);

    /**
     * 被呼叫方收到的呼叫邀请失败时的回调。（RtmCallEventListener 回调）
     *
     * @param remoteInvitation 收到的呼叫邀请的  RemoteInvitation 类实例。
     * @param errorCode        失败原因的错误码。
     */
    void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode);

    /**
     * 本地用户（被呼叫方）收到呼叫邀请时接受邀请的回调。（RtmCallEventListener 回调）。
     *
     * @param remoteInvitation 收到的呼叫邀请的  RemoteInvitation 类实例。
     */
    void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation);

    /**
     * 本地用户（被呼叫方）收到呼叫邀请时拒绝邀请的回调。（RtmCallEventListener 回调）。
     *
     * @param remoteInvitation 收到的呼叫邀请的  RemoteInvitation 类实例。
     */
    void onRemoteInvitationRefused(RemoteInvitation remoteInvitation);

    /**
     * 远端用户（被呼叫方）接受呼叫邀请时的回调。（RtmCallEventListener 回调）。该回调表明本次呼叫邀请流程（包括呼叫邀请、接受或拒绝邀请）已结束。
     *
     * @param localInvitation 作为呼叫方的本地用户发出的 LocalInvitation 类实例。
     * @param response        被呼叫方附带的响应内容。
     */
    void onLocalInvitationAccepted(LocalInvitation localInvitation, String response);

    /**
     * 远端用户（被呼叫方）拒绝呼叫邀请时的回调。（RtmCallEventListener 回调）。
     *
     * @param localInvitation 作为呼叫方的本地用户发出的 LocalInvitation 类实例。
     * @param response        被呼叫方附带的响应内容。
     */
    void onLocalInvitationRefused(LocalInvitation localInvitation, String response);

    /**
     * 本地用户（呼叫方）取消呼叫邀请时的回调。（RtmCallEventListener 回调）。
     *
     * @param localInvitation 作为呼叫方的本地用户发出的 LocalInvitation 类实例。
     */
    void onLocalInvitationCanceled(LocalInvitation localInvitation);

    /**
     * @param localInvitation 本地 LocalInvitation 实例
     * @param errorCode       错误码
     */
    void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode);
}

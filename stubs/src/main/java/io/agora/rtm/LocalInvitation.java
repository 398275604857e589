// Stand-in for Agora RTM SDK 1.x (io.agora.rtm), whose client is native code talking to Agora servers.
// A call invitation as the caller holds it; RtmCallManager pairs it with the callee's RemoteInvitation.
package io.agora.rtm;

public class LocalInvitation {
    final String calleeId;
    String content;
    String channelId;
    String response;
    RemoteInvitation remote;
    RtmCallManager caller;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getResponse() {
        return response;
    }
}

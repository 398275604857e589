// Stand-in for Agora RTM SDK 1.x (io.agora.rtm), whose client is native code talking to Agora servers.
// A call invitation as the callee receives it.
package io.agora.rtm;

public class RemoteInvitation {
    final LocalInvitation local;
    final String callerId;
    String response;

    RemoteInvitation(LocalInvitation local, String callerId) {
        this.local = local;
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return local.content;
    }

    public String getChannelId() {
        return local.channelId;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}

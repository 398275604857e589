/*
 * Plain holder of the listener, session id and session type that ChatRoomSession passes on to its
 * base panel; the fields are public, so they can be read or changed without the getters.
 */
package app.chat.session;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionInfo {
    public String sessionId;
    public MessagePanelListener listener;
    public SessionTypeEnum sessionType;

    public SessionInfo(MessagePanelListener listener, String sessionId, SessionTypeEnum sessionType) {
        this.listener = listener;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public MessagePanelListener getListener() {
        return listener;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }
}

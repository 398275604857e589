/*
 * Carries one voice signature, the nested UserInfo type, in a public field.
 */
package app.events;

import cn.lannenia.maybe.bean.UserInfo;

public class VoiceSignaturePayload {

    public UserInfo.VoiceSignature signature;

    public VoiceSignaturePayload(UserInfo.VoiceSignature signature) {
        this.signature = signature;
    }
}

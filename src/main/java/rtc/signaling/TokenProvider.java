/*
 * Supplies a token for a given long uid asynchronously, through the RequestCallback rather than a
 * return value.
 */
package rtc.signaling;

import com.netease.nimlib.sdk.RequestCallback;

public interface TokenProvider {
    void fetchToken(long nertcUid, RequestCallback<String> callback);
}

/*
 * Checked exception holding either a wrapped cause or a numeric code, which getMessage reports
 * together with the session uid.
 */
package cn.lannenia.maybe.match.util;

import androidx.annotation.Keep;

import app.prefs.UserSession;

@Keep
public class DoCallingException extends Exception {

    public int code = 0;

    public DoCallingException(Throwable cause) {
        super(cause);
    }

    public DoCallingException(int code){
        super();
        this.code = code;
    }

    @Override
    public String getMessage() {
        // Code 0, the default, falls back to Exception's message, which for a wrapped cause is the
        // cause's toString.
        if(code != 0) {
            return "do calling exception code=" + code + " account=" + UserSession.getUid();
        }else {
            return super.getMessage();
        }
    }
}

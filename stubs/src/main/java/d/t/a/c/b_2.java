// Stand-in for the face-verification SDK that app.userprofile.IdCardVerifier calls under renamed
// names (d.t.a.*; no registry or file in the tree names the library): a camera and liveness check
// against the vendor's cloud. There is no camera or face on this machine, so a started check fails
// ("no face detected") unless a test's own call answerNextWith(...) stands for the face before the
// camera; the orders that passed are kept for the server side (passed). Logging in needs the order's inputData with its face id, order number, nonce, user id and sign.
package d.t.a.c;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private static final Set<String> PASSED = new HashSet<>();
    private e_2 input;
    private Boolean nextFace;

    /** The order a check runs for: face id, order number, app id, version, nonce, user id, sign, mode, licence. */
    public static class e_2 implements Serializable {
        final String faceId, orderNo, appId, version, nonce, userId, sign, licence;
        final d.t.a.e.a_2.c_2 mode;

        public e_2(String faceId, String orderNo, String appId, String version, String nonce, String userId, String sign,
                d.t.a.e.a_2.c_2 mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }

    public static b_2 F0() {
        return INSTANCE;
    }

    /** A test's own call: the face the next check sees matches (true) or not (false). */
    public static void answerNextWith(boolean matches) {
        INSTANCE.nextFace = matches;
    }

    /** The vendor's record, which its server side asks: whether the order's face check passed. */
    public static synchronized boolean passed(String orderNo) {
        return PASSED.contains(orderNo);
    }

    /** Logs in for the order in config's "inputData". */
    public void a(Context context, Bundle config, d.t.a.c.c.a_2 listener) {
        Serializable data = config == null ? null : config.getSerializable("inputData");
        if (!(data instanceof e_2)) {
            listener.a(new d.t.a.c.d.a_2("no inputData"));
            return;
        }
        e_2 order = (e_2) data;
        for (String field : new String[] {order.faceId, order.orderNo, order.nonce, order.userId, order.sign}) {
            if (TextUtils.isEmpty(field)) {
                listener.a(new d.t.a.c.d.a_2("incomplete inputData"));
                return;
            }
        }
        input = order;
        listener.a();
    }

    /** Runs the check for the logged-in order; the result tells whether the face matched. */
    public void a(Context context, d.t.a.c.c.b_2 listener) {
        e_2 order = input;
        Boolean face = nextFace;
        input = null;
        nextFace = null;
        if (order == null) {
            listener.a(new d.t.a.c.d.b_2(false, "not logged in"));
        } else if (face == null) {
            listener.a(new d.t.a.c.d.b_2(false, "no face detected"));
        } else {
            if (face) {
                synchronized (b_2.class) {
                    PASSED.add(order.orderNo);
                }
            }
            listener.a(new d.t.a.c.d.b_2(face, face ? order.sign : "face does not match"));
        }
    }
}

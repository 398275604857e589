// Stand-in for the Getui push SDK (com.igexin.sdk): its client talks to Getui's push cloud, which
// this host can't reach. It keeps the alias and tags the app binds in memory and reports success;
// no client id is issued and no message arrives unless a caller hands one to the app's
// GTIntentService, as the SDK would.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private String alias;
    private Tag[] tags = new Tag[0];

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    }

    public boolean bindAlias(Context context, String alias) {
        if (!initialized || alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    /** 0 is success, as in the SDK; tags are refused before initialize. */
    public int setTag(Context context, Tag[] tags, String sn) {
        if (!initialized) {
            return 20001;
        }
        this.tags = tags != null ? tags : new Tag[0];
        return 0;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return initialized;
    }
}

package app.util;

import app.util2.KvStore;

/**
 * Records that the shake guide has been triggered; AppPrefs.hasShownShakeGuidePopup reads it, so
 * the delayed shake popup of the home screen is not offered again.
 */
public class ShakeTrigger {

    public static void setTriggered(boolean triggered) {
        KvStore.putBool("HAS_SHOW_SHAKE_GUIDE_POPUP", triggered);
    }
}

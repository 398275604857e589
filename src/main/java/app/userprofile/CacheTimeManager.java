/*
 * Keeps one SetCache record in KvStore under "last_cache_time" and changes it at most once per
 * calendar day. updateCache reads the record, adjusts it and writes it back, and clearCache resets
 * it in place.
 */
package app.userprofile;

import app.util2.KvStore;
import app.reflect.RandomUtils;
import app.core.time.DateUtils;

import cn.lannenia.maybe.bean.SetCache;

import java.util.Random;

public class CacheTimeManager {

    /**
     * With no stored record, a new one starts at RandomUtils.randomInt(5) plus a Random float in
     * [0, 1). When noCache() holds, the value is reseeded only if the clear happened on an earlier
     * day. Otherwise a lastCacheTime from an earlier day adds one more float to the value, so
     * repeated calls on the same day leave it unchanged.
     */
    public static SetCache updateCache() {
        SetCache cacheBean = KvStore.getParcelable("last_cache_time", SetCache.class);
        if (cacheBean == null) {
            cacheBean = new SetCache();
            cacheBean.lastCacheTime = System.currentTimeMillis();
            cacheBean.cacheValue = RandomUtils.randomInt(5) + new Random().nextFloat();
        } else if (cacheBean.noCache()) {
            if (!DateUtils.isToday(cacheBean.clearCacheTime)) {
                cacheBean.lastCacheTime = System.currentTimeMillis();
                cacheBean.cacheValue = RandomUtils.randomInt(5) + new Random().nextFloat();
            }
        } else {
            if (!DateUtils.isToday(cacheBean.lastCacheTime)) {
                cacheBean.cacheValue = cacheBean.cacheValue + new Random().nextFloat();
                cacheBean.lastCacheTime = System.currentTimeMillis();
            }
        }
        KvStore.putParcelable("last_cache_time", cacheBean);
        return cacheBean;
    }

    public static void clearCache() {
        SetCache cacheBean = KvStore.getParcelable("last_cache_time", SetCache.class);
        // Does nothing when no record is stored yet, so the next updateCache still builds a fresh
        // one.
        if (cacheBean != null) {
            cacheBean.clear();
            KvStore.putParcelable("last_cache_time", cacheBean);
        }
    }
}

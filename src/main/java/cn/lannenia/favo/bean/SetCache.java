/*
 * Tracks a cache size in megabytes along with a clear time and a last time, formats the size for
 * display and parcels all three values. A new instance and a cleared one both hold NO_CACHE as the
 * size, which noCache tests for. Only clear stamps the current time.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

public class SetCache implements Parcelable {
    public long clearCacheTime;
    public long lastCacheTime;
    public float cacheValue;

    /**
     * Zero size marks an empty cache, and noCache compares against it exactly, so a tiny nonzero
     * float still counts as cache.
     */
    public static final float NO_CACHE = 0;

    public SetCache() {
        clearCacheTime = 0;
        lastCacheTime = 0;
        cacheValue = NO_CACHE;
    }

    /**
     * Resets the size and last time to zero and records the current time in milliseconds as the
     * clear time.
     */
    public void clear() {
        cacheValue = NO_CACHE;
        clearCacheTime = System.currentTimeMillis();
        lastCacheTime = 0;
    }

    public String getCacheString() {
        // The pattern prints at least one integer digit and one decimal, with M as a literal
        // suffix: 12.34 gives 12.3M and 0 gives 0.0M.
        DecimalFormat dm = new DecimalFormat("##0.0M");
        try {
            return dm.format(cacheValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if formatting throws, and returns the same text a zero size would produce.
        return "0.0M";
    }

    public boolean noCache() {
        return cacheValue == NO_CACHE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.clearCacheTime);
        dest.writeLong(this.lastCacheTime);
        dest.writeFloat(this.cacheValue);
    }

    /**
     * Reads the two longs and the float in the order writeToParcel writes them.
     */
    public SetCache(Parcel in) {
        this.clearCacheTime = in.readLong();
        this.lastCacheTime = in.readLong();
        this.cacheValue = in.readFloat();
    }

    public static final Creator<SetCache> CREATOR = new Creator<SetCache>() {
        @Override
        public SetCache createFromParcel(Parcel source) {
            return new SetCache(source);
        }

        @Override
        public SetCache[] newArray(int size) {
            return new SetCache[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

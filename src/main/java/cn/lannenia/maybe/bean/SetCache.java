/*
 * Tracks cache size and clear times for a cleanup setting and formats the size for display. clear
 * zeroes the size and stamps clearCacheTime with the current time, after which noCache holds.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

/**
 * 清理
 */

public class SetCache implements Parcelable {

    //清理缓存时间
    public long clearCacheTime;
    //上次获取缓存时间
    public long lastCacheTime;
    //缓存大小
    public float cacheValue;

    public static final float NO_CACHE = 0.0F;

    public SetCache() {
        this.clearCacheTime = 0L;
        this.lastCacheTime = 0L;
        this.cacheValue = 0.0f;
    }

    public void clear() {
        this.cacheValue = 0.0f;
        this.clearCacheTime = System.currentTimeMillis();
        this.lastCacheTime = 0L;
    }

    /**
     * Exact float comparison: only a value of exactly 0.0 counts as no cache.
     */
    public boolean noCache() {
        return cacheValue == NO_CACHE;
    }

    /**
     * The pattern's M suffix is literal and one decimal is kept, so 1.26f gives "1.3M" and 1234.5f
     * gives "1234.5M", since the pattern has no grouping; "0.0M" is returned if formatting throws.
     */
    public String getCacheString() {
        DecimalFormat df = new DecimalFormat("##0.0M");
        try {
            return df.format(cacheValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0M";
    }

    public static final Creator<SetCache> CREATOR = new Creator<SetCache>() {
        @Override
        public SetCache createFromParcel(Parcel in) {
            return new SetCache(in);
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.clearCacheTime);
        dest.writeLong(this.lastCacheTime);
        dest.writeFloat(this.cacheValue);
    }

    /**
     * Reads the two longs and then the float, in writeToParcel's order.
     */
    public SetCache(Parcel in) {
        this.clearCacheTime = in.readLong();
        this.lastCacheTime = in.readLong();
        this.cacheValue = in.readFloat();
    }
}

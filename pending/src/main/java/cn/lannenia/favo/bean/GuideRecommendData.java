/*
 * Specializes BaseConfig so that its value is a single RecommendData. The parcel carries the
 * inherited key first and then value, and the constructor reads them in that order.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ClassName：GuideRecommendData
 *
 */

public class GuideRecommendData extends BaseConfig implements Parcelable {

    public RecommendData value;

    public GuideRecommendData(Parcel in) {
        // super(in) must run first because the key precedes value in the parcel.
        super(in);
        value = in.readParcelable(RecommendData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.value, flags);
    }

    /**
     * Overrides getValue with a narrower return type. Because RecommendData is Parcelable,
     * BaseConfig.cache takes its Parcelable branch for it.
     */
    @Override
    public RecommendData getValue() {
        return value;
    }

    public static final Parcelable.Creator<GuideRecommendData> CREATOR = new Creator<GuideRecommendData>() {
        @Override
        public GuideRecommendData createFromParcel(Parcel in) {
            return new GuideRecommendData(in);
        }

        @Override
        public GuideRecommendData[] newArray(int size) {
            return new GuideRecommendData[size];
        }
    };
}

/*
 * Post detail: the post itself plus a page of its comments, each nested as a Parcelable, written
 * trend first and read back in that order.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态详情 bean
 */

public class TrendDetailBean implements Parcelable {
    /**
     * 动态
     */
    public TrendBean trend;

    public BasePageBean<TrendCommentBean> comment_page_wrapper;


    public TrendDetailBean(Parcel in) {
        this.trend = in.readParcelable(TrendBean.class.getClassLoader());
        // Read with BasePageBean's class loader; either field comes back null when null was
        // written.
        this.comment_page_wrapper = in.readParcelable(BasePageBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without swapping the reads would hand each field the other's
        // data.
        dest.writeParcelable(this.trend, flags);
        dest.writeParcelable(this.comment_page_wrapper, flags);
    }

    public static final Creator<TrendDetailBean> CREATOR = new Creator<TrendDetailBean>() {
        @Override
        public TrendDetailBean createFromParcel(Parcel source) {
            return new TrendDetailBean(source);
        }

        @Override
        public TrendDetailBean[] newArray(int size) {
            return new TrendDetailBean[size];
        }
    };
}

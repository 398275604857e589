/*
 * Holds a preset value and a list of SelectBean options, and moves them through a Parcel.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description:弹出单选框
 */
public class ListSelectBean implements Parcelable {

    public String preset;//预选
    public List<SelectBean> list;//选项

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, then preset; the Parcel constructor reads them in this order, so
        // both sides must change together.
        dest.writeTypedList(this.list);
        dest.writeString(this.preset);
    }

    public ListSelectBean(Parcel in) {
        // Each option is rebuilt through SelectBean.CREATOR.
        this.list = in.createTypedArrayList(SelectBean.CREATOR);
        this.preset = in.readString();
    }

    public static final Creator<ListSelectBean> CREATOR = new Creator<ListSelectBean>() {
        @Override
        public ListSelectBean createFromParcel(Parcel source) {
            return new ListSelectBean(source);
        }

        @Override
        public ListSelectBean[] newArray(int size) {
            return new ListSelectBean[size];
        }
    };
}

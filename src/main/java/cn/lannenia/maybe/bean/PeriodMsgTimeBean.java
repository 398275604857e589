/*
 * Parcelable wrapper around one list of Long times, passed through a Parcel as a single serialized
 * ArrayList rather than element by element.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PeriodMsgTimeBean implements Parcelable {
    public ArrayList<Long> periodTimes;

    public static final Creator<PeriodMsgTimeBean> CREATOR = new Creator<PeriodMsgTimeBean>() {
        public PeriodMsgTimeBean createFromParcel(Parcel paramParcel) {
            return new PeriodMsgTimeBean( paramParcel);
        }

        public PeriodMsgTimeBean[] newArray(int paramInt) {
            return new PeriodMsgTimeBean[paramInt];
        }
    };

    /**
     * Leaves periodTimes null until a caller assigns it.
     */
    public PeriodMsgTimeBean() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.periodTimes);
    }

    /**
     * The cast is unchecked, so element types are not verified when the list is read back.
     */
    public PeriodMsgTimeBean(Parcel in) {
        this.periodTimes = (ArrayList<Long>) in.readSerializable();
    }
}

/*
 * Minimal person record of avatar, nickname and uid. It is Parcelable so it can travel inside
 * DailyBean's typed lists.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyPerson implements Parcelable {

    public String avatar = "";
    public String nick_name = "";
    public long uid;

    /**
     * Leaves avatar and nick_name as empty strings and uid as 0.
     */
    public DailyPerson() {
    }

    /**
     * Reads the three fields in the order writeToParcel writes them. A string comes back null if
     * null was written, despite the empty-string defaults.
     */
    public DailyPerson(Parcel in) {
        avatar = in.readString();
        nick_name = in.readString();
        uid = in.readLong();
    }

    public static final Creator<DailyPerson> CREATOR = new Creator<DailyPerson>() {
        @Override
        public DailyPerson createFromParcel(Parcel in) {
            return new DailyPerson(in);
        }

        @Override
        public DailyPerson[] newArray(int size) {
            return new DailyPerson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(nick_name);
        dest.writeLong(uid);
    }
}

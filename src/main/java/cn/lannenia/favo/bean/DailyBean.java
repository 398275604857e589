/*
 * Daily result summary holding win and loss counts, the people on each side, and a rank change
 * with its description. It is passed between components through a Parcel.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * ClassName：DailyBean
 *
 */

public class DailyBean implements Parcelable {

    public static final Creator<DailyBean> CREATOR = new Creator<DailyBean>() {
        @Override
        public DailyBean createFromParcel(Parcel in) {
            return new DailyBean(in);
        }

        @Override
        public DailyBean[] newArray(int size) {
            return new DailyBean[size];
        }
    };
    public int lose_count;
    public int win_count;
    public List<DailyPerson> loses;
    public List<DailyPerson> wins;
    public String rank_change_desc = "";
    public int rank_change;

    /**
     * Reads the counts, then loses before wins, then the rank fields, which is the same order
     * writeToParcel uses. Both lists are rebuilt through DailyPerson.CREATOR.
     */
    public DailyBean(Parcel in) {
        lose_count = in.readInt();
        win_count = in.readInt();
        loses = in.createTypedArrayList(DailyPerson.CREATOR);
        wins = in.createTypedArrayList(DailyPerson.CREATOR);
        rank_change_desc = in.readString();
        rank_change = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the constructor would swap loses and wins or
        // misread every later field.
        dest.writeInt(lose_count);
        dest.writeInt(win_count);
        dest.writeTypedList(loses);
        dest.writeTypedList(wins);
        dest.writeString(rank_change_desc);
        dest.writeInt(rank_change);
    }
}
